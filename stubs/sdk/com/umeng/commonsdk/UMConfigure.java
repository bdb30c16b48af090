package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's common SDK (not served): init is logged under "Umeng". */
public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void init(Context context, int deviceType, String appKey) {
		Log.i("Umeng", "init(" + deviceType + ", " + appKey + ")");
	}
}
