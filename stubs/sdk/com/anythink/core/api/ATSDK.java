package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): init is logged under "ATSDK". */
public class ATSDK {
	public static void init(Context context, String appId, String appKey) {
		Log.i("ATSDK", "init(" + appId + ", " + appKey + ")");
	}
}
