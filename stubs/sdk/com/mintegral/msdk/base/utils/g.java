package com.mintegral.msdk.base.utils;

import android.util.Log;

/** Stand-in for the Mintegral ad SDK's logger (not served). */
public class g {
	public static void d(String tag, String msg) {
		Log.d("Mintegral " + tag, msg);
	}
}
