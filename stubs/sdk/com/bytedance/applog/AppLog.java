/*
 * Every method here only writes one line to the Android log, where ByteDance's AppLog records
 * analytics events.
 */
package com.bytedance.applog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for ByteDance AppLog (not served): each call is logged under "AppLog". */
public class AppLog {
	public static void setEnableLog(boolean enable) {
		Log.i("AppLog", "setEnableLog(" + enable + ")");
	}

	public static void init(Context context, InitConfig config) {
		Log.i("AppLog", "init(" + config.appId + ", " + config.channel + ", uri " + config.uriConfig + ", play " + config.enablePlay + ")");
	}

	public static void onEvent(String event) {
		Log.i("AppLog", "onEvent(" + event + ")");
	}

	public static void onEventV3(String event, Bundle params) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			sb.append(sb.length() == 0 ? "" : ", ").append(key).append('=').append(params.get(key));
		}
		Log.i("AppLog", "onEventV3(" + event + ", {" + sb + "})");
	}

	public static void setOaidObserver(IOaidObserver observer) {
		Log.i("AppLog", "setOaidObserver");
	}
}
