package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Umeng analytics (not served): each call is logged under "Umeng". */
public class MobclickAgent {
	public enum PageMode { AUTO }

	public static void setPageCollectionMode(PageMode mode) {
		Log.i("Umeng", "setPageCollectionMode(" + mode + ")");
	}

	public static void onEvent(Context context, String eventId) {
		Log.i("Umeng", "onEvent(" + eventId + ")");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i("Umeng", "onEvent(" + eventId + ", " + map + ")");
	}
}
