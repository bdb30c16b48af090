/*
 * Process-wide setup that runs before any activity. onCreate publishes the application object
 * through getInstance and JniHelper.gApplication, then initializes AppLog tracking, the ATSDK ad
 * SDK, Umeng configuration and push registration, in that order.
 */
package com.belvatix.game;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.welnoren.jni.JniHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class MyApplication extends MultiDexApplication{
	private static MyApplication instance_ = null;
	public static MyApplication getInstance(){
		return instance_;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

    @Override
    public void onCreate() {
    	// Both references are set before super.onCreate and before any SDK init, since initSdk
    	// reads instance_ and AppActivity's onEvent calls getInstance.
    	instance_ = this;
		JniHelper.gApplication = this;
        super.onCreate();
		initTracking();
		initSdk();

		// Umeng is configured before the push agent registers; the device token is only logged on
		// success, and failures are ignored.
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");

		PushAgent mPushAgent = PushAgent.getInstance(this);

		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回deviceToken deviceToken是推送消息的唯一标志
				Log.e("umeng deviceToken=", deviceToken);
			}
			@Override
			public void onFailure(String code, String message) {

			}
		});

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

	public static void initSdk(){
		ATSDK.init(instance_, JniHelper.getAdsAppId(), JniHelper.getAdsAppKey());
	}

	private void initTracking(){
		InitConfig config = new InitConfig(JniHelper.getAppLogId(), JniHelper.getChanel());
		config.setUriConfig(0);
		config.setEnablePlay(true);
		// Logging is switched off before AppLog.init; the ids come from JniHelper.getAppLogId and
		// getChanel.
		AppLog.setEnableLog(false);
		AppLog.init(this, config);
	}

}
