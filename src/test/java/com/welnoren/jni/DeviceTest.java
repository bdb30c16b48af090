/*
 * Checks what JniHelper reads about the app and device: manifest metadata and app facts, the SIM
 * operator mapping, and phone ids without permission. Also checks the ids built from network
 * interfaces and from the device id library.
 */
package com.welnoren.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.belvatix.game.AppActivity;
import com.belvatix.game.LaunchedAppTest;
import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

public class DeviceTest extends LaunchedAppTest {
	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("belvatix", JniHelper.getChanel());
		assertEquals("YOUR_WX_APP_ID", JniHelper.getWxAppId());
		assertEquals("YOUR_APP_LOG_ID", JniHelper.getAppLogId());
		assertEquals("YOUR_ADS_APP_ID", JniHelper.getAdsAppId());
		assertEquals("YOUR_ADS_APP_KEY", JniHelper.getAdsAppKey());
		assertEquals("YOUR_REWARD_ADS_ID", JniHelper.getAdsRewardId());
		assertEquals("YOUR_INT_ADS_ID", JniHelper.getAdsIntId());
		assertNull(JniHelper.getMetaDataByKey("missing", "default"));
		assertEquals("1.1.3", JniHelper.getVersion());
		assertEquals("Belvatix", JniHelper.getAppName());
		assertEquals("com.belvatix.daren", JniHelper.getPackId());
		assertEquals(android.os.Build.VERSION.RELEASE, JniHelper.getSystemVersion());
		assertEquals(AppActivity.class, JniHelper.getMainActivtyClass());
		assertEquals(android.R.mipmap.sym_def_app_icon, JniHelper.getIconLauncher());
	}

	@Test
	public void simOperatorMapsToTheGamesOperator() {
		ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
		// Parallel arrays pairing each SIM code with the operator number the game expects, with 0
		// for a code outside the mapped ones.
		String[] codes = {"46000", "46002", "46007", "46001", "46003", "310260"};
		int[] operators = {1, 1, 1, 2, 3, 0};
		for (int i = 0; i < codes.length; i++) {
			phone.setSimOperator(codes[i]);
			assertEquals(codes[i], operators[i], JniHelper.getOprFromManager());
			// Reading the operator also keeps the raw code in gSimOperator.
			assertEquals(codes[i], JniHelper.gSimOperator);
		}
	}

	@Test
	public void phoneIdsAreEmptyWhenThePhoneRefuses() {
		// Without read-phone-state permission both ids come back empty, not null.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		assertEquals("", JniHelper.getIMEI());
		assertEquals("", JniHelper.getIMSI());
	}

	@Test
	public void deviceInfoTakesTheMacAsDeviceIdAndGuidIsTheDevicesId() throws Exception {
		File address = new File("/sys/class/net/wlan0/address");
		// The expected MAC comes from this host's wlan0 file, else from eth0, so the check follows
		// the machine it runs on.
		address = address.exists() ? address : new File("/sys/class/net/eth0/address");
		String info = AppActivity.getDeviceInfo(activity);
		if (address.exists()) {
			try (BufferedReader in = new BufferedReader(new FileReader(address))) {
				String mac = in.readLine();
				assertEquals(mac, new JSONObject(info).getString("mac"));
				// The MAC also serves as device_id.
				assertEquals(mac, new JSONObject(info).getString("device_id"));
			}
		} else {
			// With neither file, getDeviceInfo returns null.
			assertNull(info);
		}
		// genGUID returns the UTDevice id.
		assertEquals(UTDevice.getUtdid(activity), JniHelper.genGUID());
		InetAddress ip = JniHelper.getLocalInetAddress();
		// Either no address or a non-loopback IPv4 one.
		assertTrue(ip == null || ip instanceof Inet4Address && !ip.isLoopbackAddress());
		String mac = JniHelper.getLocalMacAddressFromIp();
		// Uppercase hex pairs joined by colons, e.g. 0A:1B:2C; the assertion message shows the
		// value on failure.
		assertTrue(mac, mac == null || mac.matches("([0-9A-F]{2}:)*[0-9A-F]{2}"));
	}
}
