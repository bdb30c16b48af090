package com.belvatix.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import device.PlayStore;
import game.JniHelperNatives;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as the start does; what reached the game is JniHelperNatives.calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {
	protected ActivityController<AppActivity> app;
	protected AppActivity activity;

	@Before
	public void launch() {
		JniHelperNatives.calls.clear();
		PlayStore.paid = false;
		PlayStore.install(RuntimeEnvironment.getApplication());
		app = Robolectric.buildActivity(AppActivity.class).setup();
		activity = app.get();
	}

	@After
	public void close() {
		app.pause().stop().destroy();
	}

	/** Callbacks come through timers and threads: waits up to 5 s for the call to reach the game. */
	protected static void awaitGame(String call) throws Exception {
		await(5, () -> JniHelperNatives.calls.contains(call));
		assertTrue(call + " not in " + JniHelperNatives.calls, JniHelperNatives.calls.contains(call));
	}

	/** Runs the main looper until done or the seconds have passed. */
	protected static void await(int seconds, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < seconds * 20 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}
}
