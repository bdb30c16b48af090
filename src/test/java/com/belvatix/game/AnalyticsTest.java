/*
 * Sends events through JniHelper and PluginClass and reads back what each analytics back end
 * logged under its own tag.
 */
package com.belvatix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrotra.PluginClass;
import com.welnoren.jni.JniHelper;

import org.junit.Test;

public class AnalyticsTest extends LaunchedAppTest {
	@Test
	public void attributesReachAppLogAndUmengWithoutPairsLackingEquals() {
		JniHelper.onEventWithAttributes("buy", "item=sword&count=2&broken");
		// Cut from the buy event on, so lines from earlier events cannot satisfy the checks.
		String appLog = log("AppLog").substring(log("AppLog").indexOf("onEventV3(buy, {"));
		String umeng = log("Umeng").substring(log("Umeng").indexOf("onEvent(buy, {"));
		for (String pair : new String[] {"item=sword", "count=2"}) {
			assertTrue(appLog.contains(pair) && umeng.contains(pair));
		}
		assertTrue(appLog.contains("eventID=buy"));
		// The part without '=' is dropped by both back ends.
		assertFalse(appLog.contains("broken") || umeng.contains("broken"));
	}

	@Test
	public void gameEventsReachUmengAndAppLog() {
		JniHelper.onEvent("tutorial_done");
		JniHelper.onStartLevel("1");
		JniHelper.onFinishLevel("1");
		JniHelper.onFailLevel("2");
		JniHelper.onUse("potion", 2, 1.5);
		JniHelper.onBuy("sword", 1, 9.9);
		JniHelper.onPay(6, 60, 1);
		JniHelper.onBonus(10, 2);
		JniHelper.onSetPlayerLevel(3);
		assertTrue(log("AppLog").contains("onEvent(tutorial_done)") && log("Umeng").contains("onEvent(tutorial_done)"));
		// init and onResume come from the launch; pay and bonus amounts appear as doubles, so 6
		// becomes 6.0.
		assertEquals("init\nonResume\nstartLevel(1)\nfinishLevel(1)\nfailLevel(2)\nuse(potion, 2, 1.5)\nbuy(sword, 1, 9.9)\n"
				+ "pay(6.0, 60.0, 1)\nbonus(10.0, 2)\nsetPlayerLevel(3)\n", log("UMGameAgent"));
		JniHelper.onLogined("player");
		JniHelper.onRegistered("player", true);
		JniHelper.onEventPurchase("gem", "10gem", "g10", 1, "wechat", "¥", true, 6);
		// The first two lines come from the launch, and onLogined adds none.
		assertEquals("onEventRegister(wechat, true)\nonEventLogin(wechat, true)\nonEventRegister(player, true)\n"
				+ "onEventPurchase(gem, 10gem, g10, 1, wechat, ¥, true, 6)\n", log("GameReportHelper"));
	}

	@Test
	public void pluginEventsScaleTheBuyAndUsePrices() {
		PluginClass.UMBuy("sword", 2, 0.015);
		PluginClass.UMUse("potion", 1, 0.99);
		PluginClass.UMStartLevel("4");
		PluginClass.UMFailLevel("4");
		PluginClass.UmentEvent("shop", "tab", "gems");
		PluginClass.UMEvent("opened_shop");
		// Buy and use prices appear times 100 with no fraction, so 0.015 shows as 1 and 0.99 as
		// 99; AA_ event lines are removed before comparing.
		assertEquals("Buy == sword 2 1\nUse == potion 1 99\nStatusLevel == 4\nEndLevel == 4 fail\n"
				+ "Event == shop     tab       gems\nEvent == opened_shop\n", log("FireBaseAnalytics").replaceAll("(?m)^Event == AA_.*\n", ""));
		// UMEvent also reaches AppLog.
		assertTrue(log("AppLog").contains("onEvent(opened_shop)"));
	}
}
