/*
 * Checks that the launch sends the channel and operator to the game and registers for push, and
 * that a second launch does not report the registration again.
 */
package com.belvatix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.JniHelperNatives;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends LaunchedAppTest {
	@Test
	public void launchSendsChannelAndOperatorAndReportsRegistrationOnce() {
		assertTrue(JniHelperNatives.calls.contains("OnPushChanelAndOpr(belvatix, 0)"));
		assertTrue(log("UmengPush").contains("register -> push-"));
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("onEventRegister(wechat, true)\n", log("GameReportHelper"));
	}
}
