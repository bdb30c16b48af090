/*
 * Runs purchases against the PlayStore service installed at launch, where PlayStore.paid decides
 * whether a buy intent is offered, and checks what reached the game.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belvatix.game.LaunchedAppTest;
import com.ixrotra.PluginClass;

import device.PlayStore;
import game.JniHelperNatives;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class BillingTest extends LaunchedAppTest {
	@Test
	public void unpaidPurchaseEndsWithoutPaymentAndNoSubscriptionIsOwned() {
		PluginClass.callLaunchPurchaseFlow("coin_100");
		// Unpaid, no buy screen is started.
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		assertFalse(JniHelperNatives.calls.toString().contains("paySucc"));
		assertFalse(PluginClass.checkSubscribe());
		assertEquals(0, PluginClass.getSubTime());
	}

	@Test
	public void paidPurchaseReachesTheGameAndOnlyItsResultIsHandled() {
		PlayStore.paid = true;
		PluginClass.callLaunchPurchaseFlow("coin_100");
		ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
		// The result goes back under the request code that the buy screen was started with.
		activity.onActivityResult(screen.requestCode, Activity.RESULT_OK, PlayStore.lastResult);
		// Entry 0 comes from the launch, so only later calls are compared.
		assertEquals("[paySucc(GPA.0000-1)]", JniHelperNatives.calls.subList(1, JniHelperNatives.calls.size()).toString());
		assertEquals("onActivityResult handled by IABUtil.\n", log("kll3"));
		activity.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
		activity.onActivityResult(screen.requestCode + 1, Activity.RESULT_OK, PlayStore.lastResult);
		// The canceled result is still claimed, adding a second kll3 line, while the other request
		// code is not; neither reaches the game.
		assertEquals(2, JniHelperNatives.calls.size());
		assertEquals(2, log("kll3").split("\n").length);
	}
}
