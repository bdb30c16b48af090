/*
 * Hosts the Cocos2d-x game and implements JniHelper.IJniHelper so native code can reach platform
 * services: WeChat login and share, ads through fireBase, analytics events sent to both
 * FireBaseAnalytics and MobclickAgent, level and economy tracking through UMGameAgent, and
 * purchase reporting through GameReportHelper. onCreate stores the static instance and then runs
 * each startup step in its own try block bracketed by onEvent calls, so one failing SDK does not
 * stop the rest. Lifecycle callbacks keep ads, analytics and the wake lock in step with pause and
 * resume. Push-notification intents are copied into the engine's preferences.
 */
package com.belvatix.game;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.welnoren.jni.JniHelper;
import com.ixrotra.FireBaseAnalytics;
import com.ixrotra.PluginClass;
import com.ixrotra.fireBase;
import com.ta.utdid2.device.UTDevice;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;
import com.utils.GooglePlayBillingUtil;
import com.utils.WeChat;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements JniHelper.IJniHelper{
	/**
	 * Set at the start of onCreate and never cleared here; getInstance returns null before the
	 * first onCreate.
	 */
	public static AppActivity instance_ =null;
	public static AppActivity getInstance(){
		return instance_;
	}

	private IOaidObserver.Oaid oaid;

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	@Override
    protected void onCreate(Bundle savedInstanceState){
    	// Assigned before super.onCreate so getInstance already returns this activity while the
    	// engine base class starts up.
    	instance_ = this;
		super.onCreate(savedInstanceState);
		// Created before JniHelper.init; onDestroy later calls
		// PluginClass.getPluginClass().onDestroy().
		new PluginClass(this, JniHelper.getPackId(), JniHelper.getMetaDataByKey("billing_key", null));
		// Each step logs a b event before it, an a event after it succeeds and an e event if it
		// throws, so the analytics trail shows which startup step failed. onEvent works this early
		// because MyApplication.onCreate has already set its instance.
		try{
			onEvent("AA_1_b");
			JniHelper.init();
			onEvent("AA_1_a");
		}catch(Exception e){
			onEvent("AA_1_e");
		}


		try{
			onEvent("AA_2_b");
			onHide();
			// Keeps the screen on while the window is shown, alongside the wake lock taken in
			// onResume.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			onEvent("AA_2_a");
		}catch(Exception e){
			onEvent("AA_2_e");
		}
		

		try{
			onEvent("AA_3_b");
			UMGameAgent.init(this);
			onEvent("AA_3_a");
		}catch(Exception e){
			onEvent("AA_3_e");
		}

		try{
			onEvent("AA_4_b");
			Log.e("Key =", printKeyHash(this));

			powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
			// onResume acquires this lock and onPause releases it, so both depend on this block
			// having created it.
			wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Game:My Lock");
			onEvent("AA_4_a");
		}catch(Exception e){
			onEvent("AA_5_e");
		}
		try {
			onEvent("AA_5_b");
			WeChat.regToWx();
			onEvent("AA_5_a");
		}catch(Exception e){
			onEvent("AA_5_e");
		}
		try{
			onEvent("AA_6_b");
			// initTracking reports only on the first launch, guarded by a flag in register_infor.
			initTracking();
			onEvent("AA_6_a");

			// 友盟推送
			PushAgent.getInstance(this).onAppStart();
		}catch (Exception e){
			onEvent("AA_6_e");
		}
    }
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		System.out.println(" click push");
		StringBuilder sb = new StringBuilder();
		// Push messages that reopen the running activity arrive here; every extra is logged, and a
		// Reward extra is saved through userReward as its toString value.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			for (String key : bundle.keySet()) {// 获取bundle里面的所有键，返回set集合
				Object value = bundle.get(key);// 获取每一个键对应的值
				System.out.println("键:" + key + "-" + "值:" + value);
				if (key.equals("Reward")) {
					System.out.println("reware value is " + value);
					userReward(value.toString());
				}
			}
		}
	}

	void userReward(String str) {
		System.out.println("Add cocos2dx userdata ");
		// Cocos2dxPrefsFile is the preferences file Cocos2d-x uses for its user defaults, so
		// native code can read the stored pushReward; commit writes synchronously and overwrites
		// any earlier unread reward.
		SharedPreferences sp = getApplicationContext().getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pushReward", str);
		editor.commit();
	}


	private void checkPermissionAndInitTracking() {
		new RxPermissions(this)
				.request(Manifest.permission.READ_PHONE_STATE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if (aBoolean) {
							initTracking();
						} else {
							initTracking();
						}
					}
				});
	}

	// 首次启动时上报注册事件，并在约三分钟后上报一次购买事件
	private void initTracking() {
		SharedPreferences sp = getSharedPreferences("register_infor", MODE_PRIVATE);
		// A missing flag reads as 0, so the register and purchase events go out once per install.
		// The flag is committed right after scheduling, so if the process ends within 180300 ms
		// (180.3 s), the delayed purchase event is never sent and is not retried.
		if (sp.getInt("isRegistered", 0) == 0) {
			onRegistered("wechat", true);
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					onEventPurchase("coin", "100coin", "1", 1, "wechat", "¥", true, 1);
				}
			}, 180300);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("isRegistered", 1);
			editor.commit();
		}
	}

	private void setOaid() {
		AppLog.setOaidObserver(new IOaidObserver() {
			@Override
			public void onOaidLoaded(@NonNull IOaidObserver.Oaid result) {
				oaid = result;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		fireBase.onPause();
		// Paired with acquire in onResume, so the full wake lock is held only while the activity
		// is in the foreground.
		wakeLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		onHide();
		UMGameAgent.onResume(this);
		fireBase.onResume();
		wakeLock.acquire();
	}

	@Override
	public void onDestroy(){
		fireBase.onDestroy();
		PluginClass.getPluginClass().onDestroy();
		super.onDestroy();
	}

	public void onHide(){
		// From KitKat on, the sticky immersive flags hide both the status and navigation bars and
		// let them return only briefly. On Jelly Bean the layout is made fullscreen and the status
		// bar hidden. Older versions are left unchanged.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper gets first chance at every result; only results it does not claim
		// reach Cocos2dxActivity.
		if(!GooglePlayBillingUtil.getInstance().onActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
		}else
		{
			Log.d("kll3", "onActivityResult handled by IABUtil.");
		}
	}

	public static boolean checkPermission(Context context, String permission){ 
		boolean result = false;
		// On Android 6.0 and later the runtime check Context.checkSelfPermission is called through
		// reflection, and any reflection failure gives false. Earlier versions ask PackageManager
		// whether the permission was granted to this package.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			try{
				Class<?> clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission", String.class);
				int rest = (Integer) method.invoke(context, permission);
				if(rest == PackageManager.PERMISSION_GRANTED){
					result = true;
				}else{
					result = false;
				}
			}catch(Exception e){
				result = false;
			}
		}else{
			PackageManager pm = context.getPackageManager();
			if(pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED){
				result = true; 
			}
		}
		return result;
	}
	
	/**
	 * Builds a JSON string with mac and device_id. device_id comes from TelephonyManager when
	 * READ_PHONE_STATE is granted, falls back to the MAC address when that is empty, then to
	 * Settings.Secure.ANDROID_ID. Any exception makes it return null, including the case where
	 * neither address file exists.
	 */
	public static String getDeviceInfo(Context context) {
		try{
			org.json.JSONObject json = new org.json.JSONObject();
		    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		    
		    String device_id = null;
		    if(checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
		    	device_id = tm.getDeviceId();
		    }
		    
		    String mac = null; 
		    FileReader fstream = null; 
		    final int BUFFER_SIZE = 1024;
		    try
		    {
		        // wlan0 is tried first; if it is missing, eth0 is opened, and a missing eth0
		        // throws out to the outer catch.
		        fstream = new FileReader("/sys/class/net/wlan0/address");
		    } 
		    catch (FileNotFoundException e) {
		        fstream = new FileReader("/sys/class/net/eth0/address");
		    }
		
		    BufferedReader in = null;
				if (fstream != null) {
					try {
						in = new BufferedReader(fstream, BUFFER_SIZE);
						mac = in.readLine();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (fstream != null) {
							try {
								fstream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// mac stays null if reading failed, and JSONObject.put with a null value removes
				// the key rather than storing null.
				json.put("mac", mac);
				
				if( TextUtils.isEmpty(device_id) ){
					device_id = mac;
				}

				if( TextUtils.isEmpty(device_id) ){
					device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
				}
				
				json.put("device_id", device_id);
				System.out.print("getTestInfo " + json.toString());
				return json.toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Returns the Base64 text of the SHA-1 digest of the app's signing certificate, with the
	 * trailing newline that Base64.DEFAULT adds. With several signatures only the last is
	 * returned, and any failure returns null.
	 */
	String printKeyHash(Activity context) {  
	    PackageInfo packageInfo;  
	    String key = null;  
	    Log.e("Package Name=", "111111111111");
	  
	    try {  
	        //getting application package name, as defined in manifest  
	        String packageName = context.getApplicationContext().getPackageName();  
	          
	        //Retrieving package info  
	        packageInfo = context.getPackageManager().getPackageInfo(packageName,  
	                PackageManager.GET_SIGNATURES);  
	          
	        Log.e("Package Name=", context.getApplicationContext().getPackageName());  
	  
	        for (Signature signature : packageInfo.signatures) {  
	            MessageDigest md = MessageDigest.getInstance("SHA");  
	            md.update(signature.toByteArray());  
	            key = new String(Base64.encode(md.digest(), Base64.DEFAULT));  
	              
	            Log.e("Key Hash=", key);  
	        }  
	    } catch (PackageManager.NameNotFoundException e1) {  
	        Log.e("Name not found", e1.toString());  
	    }
		catch (NoSuchAlgorithmException e) {  
	        Log.e("No such an algorithm", e.toString());  
	    } 
		catch (Exception e) {  
	        Log.e("Exception", e.toString());  
	    }
	  
	    return key;  
	} 

	/**
	 * Shows a dialog that cannot be cancelled; its only button just dismisses it and nothing else
	 * happens on confirm.
	 */
	public  void showUpgradeTips_() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("New Version!");
		builder.setMessage("Need upgrade to new version now!");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface arg) {
			}
		});
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg) {
			}
		});
		alert.show();
	}

	@Override
	public Class getMainActivtyClass() {
		return AppActivity.class;
	}

	public void tip(String string) {
	}

	@Override
	public void changeUser() {
	}


	@Override
	public void exitGame() {
	}

	@Override
	public void onApplicationDidFinishLaunching(String appId) {
	}

	@Override
	public void share(String contentUrl, String imageUrl, boolean isTimeline) {
		// Success comes back through WXEntryActivity.onResp, which calls
		// JniHelper.onSharedSuccess.
		WeChat.WXShareURL(contentUrl,isTimeline);
	}

	@Override
	public void shareImage(String imagePath, boolean isTimeline) {
		// Completion arrives in WXEntryActivity.onResp like a link share.
		WeChat.WXShareImage(imagePath,isTimeline);
	}

	@Override
	public void setTag(String string) {
	}

	@Override
	public void delTag(String string) {
	}

	@Override
	public void moreGame() {
	}

	@Override
	public void buyItem(String itemId, int count, String extra, String payload) {
	}

	@Override
	public void setupAds(String bannerAdId,String pushInterAdId,String interAdId,String rewardAdId) {
		try {
			// Exceptions from ad initialisation are caught and ignored, so the native caller
			// continues either way.
			fireBase.initMobileAds();
		}catch (Exception e){
		}
	}

	@Override
	public void hideBannerAd() {
		fireBase.hideBanner();
	}

	@Override
	public void showBannerAd() {
		fireBase.showBanner();
	}

	@Override
	public boolean isRewardAdReady() {
		return fireBase.isRewardedVideo();
	}

	@Override
	public void showRewardAd() {
		fireBase.showRewardedVideo(0);
	}

	@Override
	public boolean isInterAdReady() {
		// A null fireBase.mInterstitialAd means not ready here, and it makes showInterAd return
		// without showing anything.
		if(fireBase.mInterstitialAd == null)return false;
		return fireBase.mInterstitialAd.isAdReady();
	}

	@Override
	public void showInterAd() {
		if(fireBase.mInterstitialAd == null)return ;
		fireBase.showInterstitial();
	}

	@Override
	public boolean isPushInterAdReady() {
		return false;
	}

	@Override
	public void showPushInterAd() {
	}


	@Override
	public void login() {
		// Starts WeChat authorization; the result returns through WXEntryActivity.onResp and
		// onLoginAfter.
		WeChat.sendAuthRequest();
	}

	@Override
	public void onLogined(String userName) {
		// Always reports a successful WeChat login; userName is not passed on.
		GameReportHelper.onEventLogin("wechat", true);
	}

	@Override
	public void onRegistered(String userName, boolean success) {
		GameReportHelper.onEventRegister(userName, success);
	}

	@Override
	public void onEventPurchase(String itemType, String itemName, String itemId,
								int itemCount, String paymentType, String currencyType, boolean success, int activityType) {
		// Forwards all eight fields unchanged; initTracking uses this for its delayed first-launch
		// purchase event.
		GameReportHelper.onEventPurchase(itemType, itemName, itemId, itemCount,paymentType,currencyType,success,activityType);
	}

	@Override
	public int getIconLauncher(){
		return android.R.mipmap.sym_def_app_icon;
	}
	
	@Override
	public void onEventWithAttributes(String eventId,String str_params) {

		// str_params is a query-style string. For lvl=3&mode=hard, Firebase gets the raw string
		// and Umeng gets {lvl=3, mode=hard}. Pairs without = are dropped, a=b=c keeps only b, and
		// a repeated key keeps the last value.
		FireBaseAnalytics.Event(eventId, str_params);

		Map<String, String> parames=new HashMap<>();
		String[] items=str_params.split("&");
		for(String item : items){
			String[] args = item.split("=");
			if(args.length>=2)parames.put(args[0],args[1]);
		}
		MobclickAgent.onEvent(MyApplication.getInstance(), eventId, parames);
	}

	@Override
	public void onEvent(String eventId) {
		FireBaseAnalytics.Event(eventId);
		MobclickAgent.onEvent(MyApplication.getInstance(), eventId);
	}

	@Override
	public String genGUID() {
		String strUUid = UTDevice.getUtdid(this);
		// When the utdid equals this all-f value, an empty string is returned instead.
		if("ffffffffffffffffffffffff".equals(strUUid)){
			strUUid = "";
		}
		return strUUid;
	}

	@Override
	public void onStartLevel(String levelID) {
		// This and the level, item and payment calls below pass their arguments straight to
		// UMGameAgent.
		UMGameAgent.startLevel(levelID);
	}

	@Override
	public void onFinishLevel(String levelID) {
		UMGameAgent.finishLevel(levelID);
	}

	@Override
	public void onFailLevel(String levelID) {
		UMGameAgent.failLevel(levelID);
	}

	@Override
	public void onUse(String item, int number, double price) {
		UMGameAgent.use(item, number, price);
	}

	@Override
	public void onBuy(String item, int number, double price) {
		UMGameAgent.buy(item, number, price);
	}

	@Override
	public void onPay(double cash, double virtualCoin, int newReason) {
		UMGameAgent.pay(cash, virtualCoin, newReason);
	}

	@Override
	public void onBonus(double integral, int newReason) {
		UMGameAgent.bonus(integral, newReason);
	}

	public static void jniLog(final int n){
	}

	@Override
	public void onSetPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}
}
