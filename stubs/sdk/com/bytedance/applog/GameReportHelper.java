/*
 * Each event only goes to the Android log here and is never reported as an analytics event.
 */
package com.bytedance.applog;

import android.util.Log;

/** Stand-in for ByteDance AppLog's game events (not served): each call is logged under "GameReportHelper". */
public class GameReportHelper {
	public static void onEventLogin(String method, boolean success) {
		Log.i("GameReportHelper", "onEventLogin(" + method + ", " + success + ")");
	}

	public static void onEventRegister(String method, boolean success) {
		Log.i("GameReportHelper", "onEventRegister(" + method + ", " + success + ")");
	}

	public static void onEventPurchase(String type, String name, String id, int count, String channel,
			String currency, boolean success, int amount) {
		Log.i("GameReportHelper", "onEventPurchase(" + type + ", " + name + ", " + id + ", " + count + ", " + channel
				+ ", " + currency + ", " + success + ", " + amount + ")");
	}
}
