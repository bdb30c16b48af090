package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.ta.utdid2.device.UTDevice;

/** Stand-in for Umeng push (not served): calls are logged under "UmengPush"; register answers with a device token. */
public class PushAgent {
	private final Context context;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void register(IUmengRegisterCallback callback) {
		String deviceToken = "push-" + UTDevice.getUtdid(context);
		Log.i("UmengPush", "register -> " + deviceToken);
		callback.onSuccess(deviceToken);
	}

	public void onAppStart() {
		Log.i("UmengPush", "onAppStart");
	}
}
