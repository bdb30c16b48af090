/*
 * Checks the platform actions the game can call through JniHelper and PluginClass: links and the
 * store page, email, the clipboard, upgrade dialogs, a push reward kept in preferences, and the
 * network check.
 */
package com.welnoren.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvatix.game.LaunchedAppTest;
import com.ixrotra.PluginClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class BridgeTest extends LaunchedAppTest {
	/**
	 * Takes the next recorded started intent, so calls are checked in order, and asserts that it
	 * is a VIEW intent.
	 */
	private String opened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void linksOpenTheUrlAndTheStorePageAndEmailGoesToSupport() {
		JniHelper.redirectUrl("https://studio.example/news");
		assertEquals("https://studio.example/news", opened());
		JniHelper.rate();
		// rate and callViewInMarket open the same market page for this package.
		assertEquals("market://details?id=com.belvatix.daren", opened());
		PluginClass.callViewInMarket();
		assertEquals("market://details?id=com.belvatix.daren", opened());
		PluginClass.sendEmail("Help", "It crashed");
		// The email intent arrives as EXTRA_INTENT of the started one, the way a chooser carries
		// it.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("support@studio.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Help", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It crashed", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		JniHelper.copy("invite-42");
		assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText());
		PluginClass.copyToClipboard("code-7");
		assertEquals("code-7", clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void upgradeDialogsAskAndUpgradeOpensTheUrl() {
		JniHelper.AlertUpdateAndExit("Update", "A new version is out", "https://studio.example/apk");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update", shadowOf(dialog).getTitle());
		assertEquals("A new version is out", shadowOf(dialog).getMessage());
		// The button label is fixed text, not one of the arguments.
		assertEquals("马上升级-Upgrade", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted before the started intent is read.
		ShadowLooper.idleMainLooper();
		assertEquals("https://studio.example/apk", opened());
		// The same New Version! dialog that a newer MinVersion brings up in ConfigTest.
		activity.showUpgradeTips_();
		assertEquals("New Version!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void pushRewardIsStoredForTheGame() {
		app.newIntent(new Intent());
		// An intent with no Reward extra stores nothing.
		assertFalse(activity.getSharedPreferences("Cocos2dxPrefsFile", 0).contains("pushReward"));
		app.newIntent(new Intent().putExtra("Reward", 50));
		// The int 50 is kept as the string 50 in the Cocos2dx preferences file.
		assertEquals("50", activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getString("pushReward", null));
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		assertTrue(PluginClass.isNetworkAvailable());
		for (NetworkInfo network : activity.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			// Disconnecting every network that the manager lists is enough to make the check
			// false.
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertFalse(PluginClass.isNetworkAvailable());
	}
}
