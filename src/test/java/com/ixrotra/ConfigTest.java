/*
 * Serves a config from a local HTTPS server and has PluginClass fetch it. Then checks the getters,
 * the upgrade prompt, and that a non-200 answer changes nothing.
 */
package com.ixrotra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belvatix.game.LaunchedAppTest;
import com.sun.net.httpserver.HttpsServer;

import device.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ConfigTest extends LaunchedAppTest {
	private HttpsServer server;

	/**
	 * Each test calls this once; stopServer stops the server it keeps.
	 */
	private void fetch(int status, String config) throws Exception {
		ConfigServer.trust();
		server = ConfigServer.start(status, config);
		PluginClass.sendRequestWithHttpClient();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void configChangesTheGettersAndUnknownKeysStayZero() throws Exception {
		fetch(200, "{\"IsOpenRewardVideoAds\":1,\"ShareRewardFirst\":50,\"IsOpenVip\":0,\"OpenVipLevel\":9,"
				+ "\"AndroidURL\":\"https://studio.example/new/\"}");
		// The answer arrives later, so the test polls until one value changes before checking the
		// rest.
		await(10, () -> PluginClass.getConfinValue("vipOpenLevel") == 9);
		assertEquals(1, PluginClass.getIsOpenRewardVideoAds());
		assertEquals(50, PluginClass.getShareRewardFirst());
		assertEquals(0, PluginClass.getConfinValue("vipOpen"));
		// vipOpenLevel is read from the OpenVipLevel key.
		assertEquals(9, PluginClass.getConfinValue("vipOpenLevel"));
		assertEquals(0, PluginClass.getConfinValue("unknown"));
		assertEquals("https://studio.example/new/", PluginClass.AndroidURL);
	}

	@Test
	public void newerMinVersionAsksForTheUpgradeAndOkOpensTheStorePage() throws Exception {
		// 1.1.10 is newer than the app's 1.1.3 only when version parts compare as numbers;
		// compared as text it would sort lower.
		fetch(200, "{\"MinVersion\":\"1.1.10\",\"AndroidURL\":\"https://studio.example/upgrade/\"}");
		await(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New Version!", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://studio.example/upgrade/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void answerOtherThan200ChangesNothing() throws Exception {
		int banner = PluginClass.getIsOpenBannerAds();
		fetch(500, "{\"IsOpenBannerAds\":" + (banner + 1) + "}");
		// Nothing can signal completion, so this runs the looper for the full two seconds.
		await(2, () -> false);
		assertEquals(banner, PluginClass.getIsOpenBannerAds());
	}
}
