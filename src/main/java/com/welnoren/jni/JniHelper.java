/*
 * Connects a Cocos2d-x game's native code to Android. Native code calls the static methods here,
 * and the native methods send results and events back into the game. Manifest meta-data is read
 * through getMetaDataByKey and cached in static fields on first successful read, and telephony and
 * package lookups go through gApplication, which must be assigned before init or any of those
 * lookups runs. Ads, purchases, login, sharing and analytics calls are forwarded to the running
 * Cocos2dxActivity through IJniHelper: void calls are posted to the UI thread, while queries are
 * answered on the calling thread. init computes the operator code and pushes it, with the channel,
 * to native code.
 */
package com.welnoren.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Holds only static state and static methods, so every caller in the process shares the same
 * cached values and the same gApplication.
 */
public final class JniHelper {
	/**
	 * Operator codes that getOprFromManager returns and init reports to native code;
	 * OPERATOR_IVALID (0) is the result for any SIM operator string that matches none of the
	 * listed values.
	 */
	public static int OPERATOR_IVALID = 0;
	public static int OPERATOR_YD = 1;
	public static int OPERATOR_LT = 2;
	public static int OPERATOR_DX = 3;
	
	/**
	 * Stays OPERATOR_IVALID until init runs, because only init assigns it.
	 */
	public static int gOpr = OPERATOR_IVALID;
	/**
	 * Holds whatever setIsMusicEnabled last stored and is returned unchanged by getIsMusicEnabled;
	 * it starts at -1 until the first set call.
	 */
	public static int gIsMusicEnabled = -1;
	/**
	 * Filled as a side effect of getOprFromManager with the raw TelephonyManager value, so it
	 * stays null until init or a direct getOprFromManager call.
	 */
	public static String gSimOperator = null;
	/**
	 * Null in these cache fields means not read yet; a getter that stores a null result checks
	 * again and repeats the meta-data lookup on its next call.
	 */
	public static String gChanel = null;
	public static String gVersionName = null;
	public static String gAppName = null;
	public static String gWxAppId = null;
	public static String gAppLogId = null;
	public static String gAdsAppId = null;
	public static String gAdsAppKey = null;
	public static String gAdsRewardId = null;
	public static String gAdsIntId = null;

	/**
	 * Implemented in the game's native library; calling any of these before that library is loaded
	 * throws UnsatisfiedLinkError.
	 */
	public static native void LOG(String log);
	public static native void OnLoginedCallBack(int code,String account,String token);
	public static native void OnBuyProductCallBack(long errCode,String orderId,boolean succ,int data);
	public static native void OnGameExit();
	public static native void OnPushChanelAndOpr(String chanel,int opr);
	public static native void OnGetImei(String imei);
	public static native void OnGetImsi(String imsi);
	
	public static native void OnVADCompleted(String placement,boolean rewarded);//视频播放完成回调
	//视频广告回调
	public static native void onRewardedVideoAdRecived();
	public static native void onRewardedVideoAdClosed();
	public static native void onRewardedVideoAdClick();
	public static native void onRewardedVideoAdPlaying();
	public static native void onRewardedVideoAdRewarded();
	
	public static native void onInterAdRecived();
	public static native void onInterAdDis();
	public static native void onInterAdSkip();

	public static native void onPushInterAdRecived();
	public static native void onPushInterAdDis();
	public static native void onPushInterAdSkip();
	
	public static native void onSharedSuccess();
	public static native void onSharedImageSuccess();
	
	//统计相关
	public static native void nativeStartSession();//统计session开始
	public static native void nativeStopSession();//统计session结束
	
	public static native void OnVADHide();//隐藏视频广告图标

	/**
	 * Dereferenced by init, getMetaDataByKey, getOprFromManager, getPackId, getVersion and
	 * getAppName, so it must hold the running Application before any of them is called; no method
	 * in this class assigns it.
	 */
	public static Application gApplication = null;


	/**
	 * getOprFromManager runs first so gOpr and gSimOperator are filled before they are sent to
	 * native code and logged. The result is always true; failures, such as a null gApplication,
	 * surface as exceptions instead.
	 */
	public static boolean init() {
		gOpr = getOprFromManager();
		OnPushChanelAndOpr(JniHelper.getChanel(), gOpr);

		// The second getChanel call here takes the cached path, because the call on the line above
		// already stored the channel.
		Log.e("cocos2d,JniHelper",String.format("JniHelper.init,gChanel=%s,gOpr=%s,gSimOperator=%s,package=%s", JniHelper.getChanel(), gOpr, gSimOperator, JniHelper.getPackId()));
		return true;
	}
	/**
	 * Reads one string from the application's manifest meta-data bundle, fetched again from
	 * PackageManager on every call.
	 */
	public static String getMetaDataByKey(String key,String defaultValue){
		String value;
		try {     
			ApplicationInfo info = gApplication.getPackageManager()  
					.getApplicationInfo(gApplication.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle metaData = info.metaData;   
			// The default is used only when this block throws, for example when the app declares
			// no meta-data and metaData is null; a bundle that lacks the key returns null here,
			// not the default.
			value = metaData.getString(key);
		} catch (Exception e) {     
			e.printStackTrace();  
			value = defaultValue;
		}      
		Log.d("JniHelper", String.format("getMetaDataByKey,%s,%s,Value:%s", key,defaultValue,value));
		return value;
	}
	/**
	 * Like the other cached getters, returns the field once it is non-null; an empty string from a
	 * failed lookup is cached, but a null from a missing key is not, so that lookup repeats.
	 */
	public static String getWxAppId(){
		if(gWxAppId != null){
			Log.d("JniHelper", String.format("getWxAppId fast return,Value:%s", gWxAppId));
			return gWxAppId;
		}
		gWxAppId = getMetaDataByKey("wx_app_id", "");
		return gWxAppId;
	}
	public static String getAppLogId(){
		if(gAppLogId != null){
			Log.d("JniHelper", String.format("getAppLogId fast return,Value:%s", gAppLogId));
			return gAppLogId;
		}
		gAppLogId = getMetaDataByKey("app_log_id", "");
		return gAppLogId;
	}
	public static String getAdsAppId(){
		if(gAdsAppId != null){
			Log.d("JniHelper", String.format("getAdsAppId fast return,Value:%s", gAdsAppId));
			return gAdsAppId;
		}
		gAdsAppId = getMetaDataByKey("ads_app_id", "");
		return gAdsAppId;
	}
	public static String getAdsAppKey(){
		if(gAdsAppKey != null){
			Log.d("JniHelper", String.format("getAdsAppKey fast return,Value:%s", gAdsAppKey));
			return gAdsAppKey;
		}
		gAdsAppKey = getMetaDataByKey("ads_app_key", "");
		return gAdsAppKey;
	}
	
	public static String getAdsRewardId(){
		if(gAdsRewardId != null){
			Log.d("JniHelper", String.format("getAdsRewardId fast return,Value:%s", gAdsRewardId));
			return gAdsRewardId;
		}
		gAdsRewardId = getMetaDataByKey("reward_ads_id", "");
		return gAdsRewardId;
	}
	
	public static String getAdsIntId(){
		if(gAdsIntId != null){
			Log.d("JniHelper", String.format("getAdsIntId fast return,Value:%s", gAdsIntId));
			return gAdsIntId;
		}
		gAdsIntId = getMetaDataByKey("int_ads_id", "");
		return gAdsIntId;
	}

	/**
	 * The manifest key here is "channel", and the result is what init pushes to native code
	 * through OnPushChanelAndOpr.
	 */
	public static String getChanel(){
		if(gChanel != null){
			Log.d("JniHelper", String.format("getChanel fast return,Value:%s", gChanel));
			return gChanel;
		}
		gChanel = getMetaDataByKey("channel", "");
		return gChanel;
	}

	/**
	 * gVersionName is not assigned in this method, so each call queries PackageManager; "1.0.0"
	 * comes back only when that query throws.
	 */
	public static String getVersion(){
		if(gVersionName != null)
			return gVersionName;

		String lVersionName = "1.0.0";
		try {     
			lVersionName = gApplication.getPackageManager().getPackageInfo(gApplication.getPackageName(), 0).versionName;
		} catch (Exception e) {     
			e.printStackTrace();
		}      
		return lVersionName;
	}

	/**
	 * Turns the label resource id from the package's ApplicationInfo into a string. If either step
	 * throws, the fallback name is returned: for example, labelRes is 0 when the label is a
	 * literal, and getString(0) then fails.
	 */
	public static String getAppName(){
		if(gAppName != null)
			return gAppName;

		String lAppName = "Belvatix";
		try {     
			int lAppNameId = gApplication.getPackageManager().getPackageInfo(gApplication.getPackageName(), 0).applicationInfo.labelRes;
			lAppName = gApplication.getResources().getString(lAppNameId);
		} catch (Exception e) {     
			e.printStackTrace();
		}      
		return lAppName;
	}

	/**
	 * The bridge methods below that forward to the activity cast the current Cocos2dx context to
	 * IJniHelper, so the running activity must implement that interface or the cast throws
	 * ClassCastException. Calls that return void are posted to the UI thread because they come in
	 * on the native game thread.
	 */
	public static void onApplicationDidFinishLaunching(final String appId){
		// The context is cast and captured on the calling thread, so the Runnable later acts on
		// the activity that was current when native code called in.
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				jin.onApplicationDidFinishLaunching(appId);
			}
		});
	}
	
	/**
	 * Query wrappers such as this one call the activity directly and return its answer on the
	 * calling thread; they are not posted to the UI thread.
	 */
	public static Class getMainActivtyClass(){
		IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		return jin.getMainActivtyClass();
	}
	
	public static int getIconLauncher(){
		IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		return jin.getIconLauncher();
	}

	/**
	 * The four ad ids are passed unchanged to the activity's setupAds.
	 */
	public static void setupAds(final String bannerAdId,final String pushInterAdId,final String interAdId,final String rewardAdId){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				jin.setupAds(bannerAdId, pushInterAdId, interAdId, rewardAdId);
			}
		});
	}

	public static void hideBannerAd(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				jin.hideBannerAd();
			}
		});
	}

	public static void showBannerAd(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.showBannerAd();
			}
		});
	}

	/**
	 * Answered on the caller's thread, so the activity's readiness check must work when it is not
	 * called from the UI thread.
	 */
	public static boolean isRewardAdReady(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		return jin.isRewardAdReady();
	}

	/**
	 * Returns before the ad is shown, because the show call is only queued on the UI thread.
	 */
	public static void showRewardAd(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.showRewardAd();
			}
		});
	}

	public static boolean isPushInterAdReady(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		return jin.isPushInterAdReady();
	}

	public static void showPushInterAd(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.showPushInterAd();
			}
		});
	}
	
	public static boolean isInterAdReady(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		return jin.isInterAdReady();
	}

	public static void showInterAd(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.showInterAd();
			}
		});
	}
	
	
	
	/**
	 * Maps the SIM operator string to a code by exact string match. For example, "46001" gives
	 * OPERATOR_LT (2) and "46003" gives OPERATOR_DX (3), while any other value, including an empty
	 * string, gives OPERATOR_IVALID (0).
	 */
	public static int getOprFromManager(){
		int opr = OPERATOR_IVALID;
		TelephonyManager telManager = (TelephonyManager)gApplication.getSystemService(Application.TELEPHONY_SERVICE); 
		// The raw string is stored even when it matches no code, so getSimOperator still reports
		// it.
		gSimOperator = telManager.getSimOperator();
		if(gSimOperator != null){
			if (gSimOperator.equals("46000") || gSimOperator.equals("46002")  
					|| gSimOperator.equals("46007")) {  
				//中国移动    
				opr = OPERATOR_YD;
			} else if (gSimOperator.equals("46001")) {  
				//中国联通    
				opr = OPERATOR_LT;
			} else if (gSimOperator.equals("46003")) {  
				//中国电信    
				opr = OPERATOR_DX;
			}
		}

		return opr;
	}

	public static String getSystemVersion(){
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Returns the package name, or "android" when PackageManager cannot find the package; rate
	 * builds its store URI from this value.
	 */
	public static String getPackId(){
		PackageInfo pi = null;  
		try {  
			PackageManager pm = gApplication.getPackageManager();  
			pi = pm.getPackageInfo(gApplication.getPackageName(), PackageManager.GET_META_DATA);  
		} catch (PackageManager.NameNotFoundException e) {  
			pi = null;  
		}  
		if(pi == null){
			return "android";  
		}
		return pi.packageName;		
	}

	/**
	 * The request is only queued on the UI thread, so this returns before the purchase starts and
	 * gives the game no result directly.
	 */
	public static void buyProduct(final String itemId,final int count,final String gameInfo,final String ext){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.buyItem(itemId, count, gameInfo,ext);
			}
		});
	}

	public static void moreGame(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.moreGame();
			}
		});
	}

	public static void exitGame(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.exitGame();
			}
		});
	}

	public static void login(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.login();
			}
		});
	}
	
	/**
	 * This and the analytics wrappers below only queue one call to the activity with the same
	 * arguments, in the order they are called.
	 */
	public static void onLogined(final String userid){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onLogined(userid);
			}
		});
	}
	
	public static void onRegistered(final String account, final boolean isSucess){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onRegistered(account, isSucess);
			}
		});
	}
	
	public static void onEventPurchase(final String item, final String orderid, final String account, final int itemNumber, final String currencyType, final String currencyAmount, final boolean isSucess, final int paytype){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onEventPurchase(item, orderid, account, itemNumber, currencyType, currencyAmount, isSucess, paytype);
			}
		});
	}
	
	public static void setTag(final String tag){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.setTag(tag);
			}
		});
	}
		
	public static void delTag(final String tag){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.delTag(tag);
			}
		});
	}
	
	public static void changeUser(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.changeUser();
			}
		});
	}
	
	/**
	 * Returns an empty string when the telephony service reports no id or when the lookup throws,
	 * for example a SecurityException if the app lacks the phone-state permission.
	 */
	public static String getIMEI() {
		String ret = "";
		try{
			Activity activity = ((Cocos2dxActivity) Cocos2dxActivity.getContext());
			TelephonyManager phone = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			ret = phone.getDeviceId();
			if(ret == null){
				ret = "";
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Follows the same rules as getIMEI: a null subscriber id or any exception gives an empty
	 * string.
	 */
	public static String getIMSI() {
		String ret = "";
		try{
			Activity activity = ((Cocos2dxActivity) Cocos2dxActivity.getContext());
			TelephonyManager phone = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			ret = phone.getSubscriberId();
			if(ret == null){
				ret = "";
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Finds the interface that owns the address from getLocalInetAddress and formats its hardware
	 * address as colon-separated uppercase hex pairs.
	 */
	public static String getLocalMacAddressFromIp() { 
		String mac_s = null; 
		try { 
			byte[] mac; 
			// getByInetAddress throws NullPointerException when no local address was found, and
			// the empty catch below turns that into a null result.
			NetworkInterface ne = NetworkInterface.getByInetAddress(getLocalInetAddress()); 
			// A null hardware address makes mac.length throw in the loop, so the method also
			// returns null in that case.
			mac = ne.getHardwareAddress(); 
			StringBuffer stringBuffer = new StringBuffer(); 
			for (int i = 0; i < mac.length; i++) { 
				if (i != 0) { 
					stringBuffer.append(':'); 
				} 
				// Masking with 0xFF turns a negative byte into 0 to 255 before conversion. For
				// example, bytes 0x0A and 0xFF give "a", padded to "0a", and "ff", which are
				// joined and uppercased to "0A:FF".
				String temp = Integer.toHexString(mac[i] & 0xFF); 
				if (temp.length() == 1) { 
					temp = '0' + temp; 
				} 
				stringBuffer.append(temp); 
			} 
			mac_s = stringBuffer.toString().toUpperCase(); 
		} catch (Exception e) { 
		} 
		return mac_s; 
	}
	
	/**
	 * Returns the first non-loopback address whose text contains no ':', which leaves out IPv6
	 * forms, scanning interfaces in enumeration order. It returns null when no address qualifies
	 * or when listing the interfaces fails.
	 */
	public static InetAddress getLocalInetAddress() { 
		InetAddress ip = null; 
		try { 
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface .getNetworkInterfaces(); 
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement(); 
				Enumeration<InetAddress> en_ip = ni.getInetAddresses(); 
				while (en_ip.hasMoreElements()) { 
					// ip is reset to null for each rejected address, so the check after the inner
					// loop breaks the outer loop only on an accepted address.
					ip = en_ip.nextElement(); 
					if (!ip.isLoopbackAddress() 
							&& ip.getHostAddress().indexOf(":") == -1) break; 
					else ip = null; 
				} 
				if (ip != null) { 
					break; 
				} 
			} 
		} catch (SocketException e) { 
			e.printStackTrace(); 
		} 
		return ip; 
	} 
	
	public static int getOpr(){
		return gOpr;
	}
	
	public static String getSimOperator(){
		return gSimOperator;
	}
	
	public static int getIsMusicEnabled(){
		return gIsMusicEnabled;
	}
	
	public static void setIsMusicEnabled(int isMusicEnabled){
		gIsMusicEnabled = isMusicEnabled;
	}

	/**
	 * Opens the URL with an ACTION_VIEW intent. If no app handles the URL, the error is only
	 * logged.
	 */
	public static void redirectUrl(final String url){
		// The activity is cast on the calling thread, and the intent is built and started later on
		// the UI thread.
		final Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();                 
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(activity == null)
					return;
				Intent intent = new Intent();        
				intent.setAction("android.intent.action.VIEW");    
				Uri content_url = Uri.parse(url);   
				intent.setData(content_url);
				try {
					// If no installed app handles the URI, the method only logs an error and does
					// not report the failure to the game.
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("redirectUrl error", "no app handles " + url);
				}
			}
		});

	}

	public static void setupAds(){
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public static void setAdVisable(int visible){
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}
	
	public static void showVAD(final String placement){
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}
	
	public static int isVADReady(final String placement){
		return 0;
	}
	
	/**
	 * Replaces the primary clipboard content with the text as a plain-text clip under a fixed
	 * label; any earlier clip is lost.
	 */
	public static void copy(final String text){
		final Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Label", text);
				clipboard.setPrimaryClip(clip);
			}
		});
	}

	/**
	 * Forwards linkurl and iconurl unchanged as the activity's contentUrl and imageUrl.
	 */
	public static void share(final String linkurl,final String iconurl,final boolean isTimeLine){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.share(linkurl, iconurl, isTimeLine);
			}
		});
	}
	
	public static void shareImage(final String url,final boolean isTimeLine){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.shareImage(url, isTimeLine);
			}
		});
	}
	
	/**
	 * strMap is passed to the activity as a single string, and parsing it is left to the activity.
	 */
	public static void onEventWithAttributes(final String eventId, final String strMap){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onEventWithAttributes(eventId, strMap);
			}
		});
	}
	
	public static void onEvent(final String eventId){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onEvent(eventId);
			}
		});
	}
	
	public static void onStartLevel(final String level){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onStartLevel(level);
			}
		});
	}
	
	public static void onFinishLevel(final String level){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onFinishLevel(level);
			}
		});
	}
	
	public static void onFailLevel(final String level){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onFailLevel(level);
			}
		});
	}
	
	/**
	 * onUse and onBuy pass the same item, amount and price through unchanged.
	 */
	public static void onUse(final String item, final int amount, final double price){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onUse(item, amount, price);
			}
		});
	}
	
	public static void onBuy(final String item, final int amount, final double price){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onBuy(item, amount, price);
			}
		});
	}
	
	public static void onPay(final double cash,final double coin,final int source){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onPay(cash, coin, source);
			}
		});
	}
	
	public static void onBonus(final double coin,final int source){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onBonus(coin, source);
			}
		});
	}
	
	public static void onSetPlayerLevel(final int level){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jin.onSetPlayerLevel(level);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread like the readiness queries, and returns whatever string the
	 * activity generates.
	 */
	public static String genGUID(){
		final IJniHelper jin = (IJniHelper) Cocos2dxActivity.getContext();
		return jin.genGUID();
	}
	
	/**
	 * getPackId is called inside the Runnable, so a missing package gives an id of "android". If
	 * no app handles the market scheme, only an error is logged.
	 */
	public static void rate() {
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String uriString = "market://details?id="  + getPackId();
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(uriString));
				Context ct = Cocos2dxActivity.getContext();
				try {
					ct.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("callViewInMarket error", "16842961: " + e.getMessage());                    
				}
			}
		});
	}
	
	
	/**
	 * Shows a dialog with a single button that only dismisses it, and the dismiss listener then
	 * opens url through Cocos2dxHelper. setCancelable(false) blocks back-key and outside-touch
	 * cancel, so in practice the button is how the user reaches the URL.
	 */
	public static void AlertUpdateAndExit(final String title,final String msg,final String url){
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The builder uses the current Cocos2dx context, which must be an activity for the
                // dialog to be shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.getContext());
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton("马上升级-Upgrade", new DialogInterface.OnClickListener()  
                {  
                    @Override  
                    public void onClick(DialogInterface di, int arg1)
                    { 
                    	di.dismiss();
                    }  
                });  
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });
                // leaving the dialog in any way opens the upgrade URL
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Cocos2dxHelper.openURL(url);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Cocos2dxHelper.openURL(url);
                    }
                });
                dialog.show();
            }
        });
    }
	
	/**
	 * Contract that the activity returned by Cocos2dxActivity.getContext must implement, because
	 * every forwarding wrapper above casts to it. Void methods are called on the UI thread, while
	 * the boolean, int, Class and String queries run on whichever thread called the static
	 * wrapper.
	 */
	public interface IJniHelper{
		public void onApplicationDidFinishLaunching(String appId);
		public Class getMainActivtyClass();
		public int getIconLauncher();
		//广告接口
		public void setupAds(String bannerAdId, String pushInterAdId,
				String interAdId, String rewardAdId);
		public boolean isRewardAdReady();
		public void showRewardAd();
		public boolean isPushInterAdReady();
		public void showPushInterAd();
		public boolean isInterAdReady();
		public void showInterAd();
		public void  hideBannerAd();
		public void  showBannerAd();
		//账号相关函数
		public void buyItem(String item,int count,String gameInfo,String ext);
		public void moreGame();
		public void exitGame();
		public void login();
		public void changeUser();
		
		//分享
		public void share(String contentUrl,String imageUrl,boolean isTimeline);
		public void shareImage(String imagePath,boolean isTimeline);
		//统计相关
		public void onLogined(String userid);
		public void onRegistered(String account, boolean isSucess);
		public void onEventPurchase(String item, String orderid, String account, int itemNumber, String currencyType, String currencyAmount, boolean isSucess, int paytype);
		public void setTag(String tag);
		public void delTag(String tag);
		public void onEventWithAttributes(String eventId, String strMap);
		public void onEvent(String eventId);
		public void onStartLevel(String level);
		public void onFinishLevel(String level);
		public void onFailLevel(String level);
		public void onUse(String item, int amount, double price);
		public void onBuy(String item, int amount, double price);
		public void onPay(double cash, double coin, int source);
		public void onBonus(double coin, int source);
		public void onSetPlayerLevel(int level);
		/**
		 * Called synchronously by the genGUID wrapper, so its value goes straight back to native
		 * code.
		 */
		public String genGUID();
	}
}
