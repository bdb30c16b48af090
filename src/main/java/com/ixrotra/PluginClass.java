/*
 * Links a Cocos2d-x game to Android services: billing, the store page, email, the clipboard, a
 * network check, analytics forwarding and a remote configuration for ads, share rewards, VIP and
 * rating prompts. The constructor stores itself in a static singleton that the static helpers
 * reach through getPluginClass(), so it must run before them. sendRequestWithHttpClient fetches
 * JSON on a background thread and overwrites the static config fields, which the getters and
 * getConfinValue return; until then they hold their defaults. If the fetched minimum version is
 * above the app's, showUpgradeTips shows a blocking dialog that opens AndroidURL.
 */
package com.ixrotra;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.welnoren.jni.JniHelper;
import com.utils.GooglePlayBillingUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PluginClass
{
    private static final String TAG = PluginClass.class.getSimpleName();

    /**
     * Config fields start at these defaults and are replaced only by keys present in the fetched
     * config; a missing key keeps the current value.
     */
    static int IsOpenRewardVideoAds=0;

    static int IsOpenBannerAds=0;
    static int IsOpenInterAds=0;

    static int ShowInterAdsBeginLevel = 1;

    static int ShowInterAdsBeginLevel2 = 1;


    static int ShowInterAdsEnterCount = 1;
    static int ShowInterAdsDelayTime = 0;

    static int ShareRewardFirst= 20;
    static int ShareRewardClick = 8;
    static int ShareRewardDailyLimit = 288;


    static int IsOpenVip = 1;
    static int OpenVipLevel = 6;

    static int BeginRequestRatingLevel = 14;
    static int RequestRatingLevelStep = 10;

    /**
     * The fetch assigns this before it runs the MinVersion check, so when a response holds both
     * keys, the upgrade dialog opens the fetched address.
     */
    static String AndroidURL = "https://studio.example/juice/";


    private static int videoCode;

    Cocos2dxActivity mActivity;

    /**
     * Holds the most recently constructed instance. It is null until the constructor runs, and
     * until then every static method that calls getPluginClass() throws NullPointerException.
     */
    private static PluginClass pluginClass;

    public static PluginClass getPluginClass()
    {
        return pluginClass;
    }

    public void	onResume()
    {
    }

    /**
     * Registers itself as the singleton first. A null appId skips billing initialization, but
     * onActivityResult and onDestroy still call the billing util.
     */
    public PluginClass(Cocos2dxActivity _activity,String appId, String appKey)
    {
        pluginClass = this;
        mActivity = _activity;
        if(appId != null)
            GooglePlayBillingUtil.getInstance().init(appId,appKey);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GooglePlayBillingUtil.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public void googleConnet(){
    }

    public void onDestroy(){
        GooglePlayBillingUtil.getInstance().onDestroy();
    }

    public void onPause(){
    }

    public static void payMoney(float value, int type, int reward)
    {

    }

    public Cocos2dxActivity getMainActivity()
    {
        return mActivity;
    }

    public static void callViewInMarket() {
        if (getPluginClass().getMainActivity() != null)
        {
            getPluginClass().getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "market://details?id=" + getPluginClass().getMainActivity().getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        getPluginClass().getMainActivity().startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e("callViewInMarket error", "16842961: "+anfe.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Implemented in native code; its library must be loaded before a call, or the JVM throws
     * UnsatisfiedLinkError.
     */
    public static native void paySucc(String orderID);

    public static void callLaunchPurchaseFlow(String itemInfo)
    {
        System.out.println("callLaunchPurchaseFlow:"+itemInfo);
        GooglePlayBillingUtil.getInstance().callLaunchPurchaseFlow(itemInfo);
    }

    public static boolean checkSubscribe(){
        return   GooglePlayBillingUtil.getInstance().checkSubscribe();
    }

    public static int getSubTime(){
        return GooglePlayBillingUtil.getInstance().getPushTime();
    }

    /**
     * Only "vipOpen" and "vipOpenLevel" are recognized. Any other key, including the names of
     * other config fields, returns 0, and a null key throws NullPointerException.
     */
    public static int getConfinValue(String itemKey){
        if(itemKey.equals("vipOpen")){
            return IsOpenVip;
        }else if(itemKey.equals("vipOpenLevel")){
            return OpenVipLevel;
        }

        return 0;
    }

    /**
     * Returns true as soon as any network listed by ConnectivityManager is CONNECTED. With no
     * service, no networks or none connected it returns false. It needs the singleton's activity.
     */
    public static boolean isNetworkAvailable() {
        System.out.println("isNetworkAvailable");
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getPluginClass().getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (null != allNetworkInfo) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void UMSetPlayerLevel(int level)
    {

    }

    /**
     * Level events go through FireBaseAnalytics; fail and finish differ only in the reason string,
     * "fail" or "finish", passed to EndLevel.
     */
    public static void UMStartLevel(String level)
    {
        FireBaseAnalytics.StatusLevel(level);
    }

    public static void UMFailLevel(String level)
    {
        FireBaseAnalytics.EndLevel(level,"fail");
    }

    public static void UMFinishLevel(String level)
    {
        FireBaseAnalytics.EndLevel(level,"finish");
    }

    public static void UMPay(double amount,double gp)
    {
    }

    public static void UMPay2(double amount, String source, int coin,double gp)
    {
    }

    /**
     * The price is multiplied by 100 and truncated, so 0.015 becomes 1. UMUse does the same.
     */
    public static void UMBuy(String itemName, int itemNum, double gp)
    {
        FireBaseAnalytics.Buy(itemName,itemNum,(int)(gp*100));
    }

    public static void UMUse(String itemName, int itemNum, double gp)
    {
        FireBaseAnalytics.Use(itemName,itemNum,(int)(gp*100));
    }

    public static void UMBonus(double amount)
    {

    }

    public static void UMBonus2(String source, int coin,double gp)
    {
    }

    public static void UMExchange(double cash,String source, double coin , int num, String debug)
    {

    }

    public static void UMEvent(String key)
    {
        FireBaseAnalytics.Event(key);

    }

    public static void UMEvent2(String key ,String label)
    {

    }

    /**
     * The overload is picked by the value's type: a String value goes into the bundle with
     * putString, an int with putInt.
     */
    public static void UmentEvent(String key ,String attributes,String value)
    {
        FireBaseAnalytics.Event(key,attributes,value);
    }

    public static void UmentEvent(String key ,String attributes,int value)
    {
        FireBaseAnalytics.Event(key,attributes,value);
    }

    public static void showLog(String log) {

        System.out.println("showLog "+log);
    }

    /**
     * Each call starts a new thread and makes a blocking GET. The body is used only on HTTP 200,
     * so any other status leaves every field unchanged.
     */
    public static void sendRequestWithHttpClient(){
        new Thread(new Runnable(){
            @Override
            public void run() {

                HttpClient httpClient = new DefaultHttpClient();

                // Channel and version come from JniHelper at the moment the request is built.
                String url = "https://api.studio.example/get_config?msg_id=1&appid=YOUR_APP_ID&chanel="+ JniHelper.getChanel()+"&version="+JniHelper.getVersion()+"&platform=Android&id=433443444";

                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if(httpResponse.getStatusLine().getStatusCode()==200){
                        HttpEntity entity = httpResponse.getEntity();
                        String response = EntityUtils.toString(entity,"utf-8");
                        // The response's "config" field holds the settings as a nested JSON string.
                        System.out.println("ULR1 "+response);
                        JSONTokener jsonParsers = new JSONTokener(response);
                        // nextValue is cast to JSONObject; if the body is not an object, this
                        // throws ClassCastException, which the catch below absorbs.
                        JSONObject responseJson = (JSONObject) jsonParsers.nextValue();

                        System.out.println("ULR--------- "+responseJson.getString("config"));

                        jsonParsers = new JSONTokener(responseJson.getString("config"));
                        JSONObject json = (JSONObject) jsonParsers.nextValue();

                        // Keys are applied in this order. getInt throws JSONException for a
                        // non-numeric value, which ends processing there: keys above it keep their
                        // new values, and the rest, including the MinVersion check, are skipped.
                        if(json.has("IsOpenRewardVideoAds")){IsOpenRewardVideoAds = json.getInt("IsOpenRewardVideoAds"); System.out.println("ULR2 IsOpenRewardVideoAds"+json.getInt("IsOpenRewardVideoAds"));}
                        if(json.has("IsOpenBannerAds")){IsOpenBannerAds = json.getInt("IsOpenBannerAds"); System.out.println("ULR3 IsOpenBannerAds"+json.getInt("IsOpenBannerAds"));}
                        if(json.has("IsOpenInterAds")){IsOpenInterAds = json.getInt("IsOpenInterAds"); System.out.println("ULR4 IsOpenInterAds"+json.getInt("IsOpenInterAds"));}
                        if(json.has("ShowInterAdsBeginLevel")){ShowInterAdsBeginLevel = json.getInt("ShowInterAdsBeginLevel"); System.out.println("ULR5 ShowInterAdsBeginLevel"+json.getInt("ShowInterAdsBeginLevel"));}
                        if(json.has("ShowInterAdsBeginLevel2")){ShowInterAdsBeginLevel2 = json.getInt("ShowInterAdsBeginLevel2"); System.out.println("ULR5 ShowInterAdsBeginLevel2"+json.getInt("ShowInterAdsBeginLevel2"));}

                        if(json.has("ShowInterAdsEnterCount")){ShowInterAdsEnterCount = json.getInt("ShowInterAdsEnterCount"); System.out.println("ULR6 ShowInterAdsEnterCount"+json.getInt("ShowInterAdsEnterCount"));}
                        if(json.has("ShowInterAdsDelayTime")){ShowInterAdsDelayTime = json.getInt("ShowInterAdsDelayTime"); System.out.println("ULR7 ShowInterAdsDelayTime"+json.getInt("ShowInterAdsDelayTime"));}

                        if(json.has("ShareRewardFirst")){ShareRewardFirst = json.getInt("ShareRewardFirst"); System.out.println("ULR8 ShareRewardFirst"+json.getInt("ShareRewardFirst"));}
                        if(json.has("ShareRewardClick")){ShareRewardClick= json.getInt("ShareRewardClick"); System.out.println("ULR8 ShareRewardClick"+json.getInt("ShareRewardClick"));}
                        if(json.has("ShareRewardDailyLimit")){ShareRewardDailyLimit = json.getInt("ShareRewardDailyLimit"); System.out.println("ULR8 ShareRewardDailyLimit"+json.getInt("ShareRewardDailyLimit"));}

                        if(json.has("IsOpenVip")){IsOpenVip = json.getInt("IsOpenVip"); System.out.println("ULR8 IsOpenVip"+json.getInt("IsOpenVip"));}
                        if(json.has("OpenVipLevel")){OpenVipLevel = json.getInt("OpenVipLevel"); System.out.println("ULR8 OpenVipLevel"+json.getInt("OpenVipLevel"));}

                        if(json.has("BeginRequestRatingLevel")){BeginRequestRatingLevel = json.getInt("BeginRequestRatingLevel"); System.out.println("BeginRequestRatingLevel"+json.getInt("BeginRequestRatingLevel"));}
                        if(json.has("RequestRatingLevelStep")){RequestRatingLevelStep = json.getInt("RequestRatingLevelStep"); System.out.println("RequestRatingLevelStepl"+json.getInt("RequestRatingLevelStep"));}

                        if(json.has("AndroidURL")){AndroidURL = json.getString("AndroidURL"); System.out.println("ULR8 AndroidURL"+json.getString("AndroidURL"));}

                        // The versions are compared part by part as numbers, so "1.10" is
                        // newer than "1.9".
                        if(json.has("MinVersion")){
                            // For example, app version "1.2" against MinVersion "1.2.1": the
                            // missing part of "1.2" counts as 0, and 0 < 1 gives a negative
                            // result, so the dialog appears. Equal versions show nothing.
                            String minVersion = json.getString("MinVersion");
                            System.out.println("ULR8 minVersion"+minVersion);
                            if(compareVersion(JniHelper.getVersion(), minVersion) < 0)  {
                                // This runs on the worker thread, which is why showUpgradeTips
                                // posts its dialog with runOnUiThread.
                                showUpgradeTips();
                            }
                        }
                    }
                }catch(Exception e){
                    // Network, parse and version errors all end here and are only printed. Fields
                    // set before the failure keep their new values.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compares dotted versions part by part as integers, counting missing parts as 0, and returns
     * the comparison of the first part that differs. "2.0" vs "1.9.9" is positive at the first
     * part, and "1.2" vs "1.2.0" gives 0. A part that is not an integer, such as "2b", throws
     * NumberFormatException.
     */
    static int compareVersion(String version, String other){
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for(int i = 0; i < Math.max(parts.length, otherParts.length); i++){
            int diff = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0,
                    i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if(diff != 0) return diff;
        }
        return 0;
    }

    /**
     * Each getter returns the field's current value, which stays the default until the background
     * fetch assigns it.
     */
    public static int getIsOpenRewardVideoAds(){
        return IsOpenRewardVideoAds;
    }
    public static int getIsOpenBannerAds(){
        return IsOpenBannerAds;
    }
    public static int getIsOpenInterAds(){
        return IsOpenInterAds;
    }
    public static int getShowInterAdsBeginLevel(){
        return ShowInterAdsBeginLevel;
    }
    public static int getShowInterAdsBeginLevel2(){
        return ShowInterAdsBeginLevel2;
    }


    public static int getShowInterAdsEnterCount(){
        return ShowInterAdsEnterCount;
    }
    public static int getShowInterAdsDelayTime(){
        return ShowInterAdsDelayTime;
    }

    public static int getShareRewardFirst() {
        return ShareRewardFirst;
    }

    public static int getShareRewardClick() {
        return ShareRewardClick;
    }

    public static int getShareRewardDailyLimit() {
        return ShareRewardDailyLimit;
    }

    public static int getBeginRequestRatingLevel() {
        return BeginRequestRatingLevel;
    }

    public static int getRequestRatingLevelStep() {
        return RequestRatingLevelStep;
    }
    /**
     * Builds an ACTION_SEND intent of type message/rfc822 with a fixed recipient and shows a
     * chooser with an empty title on the UI thread.
     */
    public static void sendEmail(final String subject, final String text)
    {
        getPluginClass().getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String[] recipients = new String[]{"support@studio.example"};
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, recipients);
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, text);
                getPluginClass().getMainActivity().startActivity(Intent.createChooser(email, ""));
            }
        });
    }


    /**
     * The clipboard write runs on the UI thread. The try covers only posting the runnable, so an
     * exception thrown inside run() is not caught here.
     */
    public static void copyToClipboard(final String text) {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", text);
                    clipboard.setPrimaryClip(clip);
                }
            };
            getPluginClass().mActivity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showUpgradeTips()  {

        getPluginClass().mActivity.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                // Takes Cocos2dxActivity.getContext() as the dialog's context rather than
                // mActivity.
                AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.getContext());

                builder.setTitle("New Version!");
                builder.setMessage("Need upgrade to new version now!");
                // Because the dialog is not cancelable, the back key and outside touches don't
                // close it. OK dismisses it, and the dismiss listener then opens AndroidURL.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });

                final AlertDialog dialog = builder.create();

                dialog.setOnShowListener( new DialogInterface.OnShowListener()  {
                    @Override
                    public void onShow(DialogInterface arg0) {
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        Cocos2dxHelper.openURL(AndroidURL);
                    }
                });

                // AndroidURL is read when the dismissal happens, so it uses the field's value at
                // that moment.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        Cocos2dxHelper.openURL(AndroidURL);
                    }
                });
                dialog.show();
            }}
        );

    }

}
