/*
 * Connects the game to the WeChat open SDK for login and sharing. regToWx has to run first: it
 * builds the shared static api handle from the current activity and the app id from JniHelper,
 * registers it, and installs a broadcast receiver once. sendAuthRequest and the two share methods
 * then build SDK request objects and send them through api. The share methods run on the
 * activity's UI thread and turn bitmaps into bytes for the payload. compressByQuality fits a
 * bitmap's JPEG encoding under a byte cap.
 */
package com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.belvatix.game.AppActivity;
import com.belvatix.game.MyApplication;
import com.welnoren.jni.JniHelper;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChat {
	/**
	 * Null until regToWx creates it; isWXAppInstalled and getTargetScene treat null as WeChat not
	 * being available.
	 */
	public static IWXAPI api;
	private static BroadcastReceiver receiver;
	private WeChat()
	{
	}

	public static void regToWx()
	{
		// Without an activity context nothing is created, so api keeps its previous value (null on
		// a first call).
		if( AppActivity.getContext() == null ){
			return;
		}
		api = WXAPIFactory.createWXAPI(AppActivity.getContext(), JniHelper.getWxAppId(), true);
		if( api == null )
			return;
		api.registerApp(JniHelper.getWxAppId());
		// WeChat sends this broadcast to ask the app to register again. The receiver repeats
		// registerApp with the same id. It is registered once, on the application, so a new
		// activity adds none and a destroyed one is not kept by it.
		if( receiver != null )
			return;
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// 将该app注册到微信
				api.registerApp(JniHelper.getWxAppId());
			}
		};
		AppActivity.getContext().getApplicationContext().registerReceiver(receiver
				, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
	}

	public static boolean isWXAppInstalled()
	{
		if( api == null )
			return false;
		return api.isWXAppInstalled();
	}

	public static void sendAuthRequest()
	{
		System.out.println("微信微信微信微信登陆登陆登陆登陆");
		// The state is the package name followed by the current millisecond count, so requests
		// made at different milliseconds carry different values.
		final String state = AppActivity.getContext().getPackageName()+String.valueOf(System.currentTimeMillis());

		// This also covers a null api, since isWXAppInstalled returns false in that case.
		if(! isWXAppInstalled()){
			System.out.print("微信 您还未安装微信客户端");
			return;
		}

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = state;

		api.sendReq(req);
	}

	public static int getTargetScene()
	{
		// With no api, the timeline scene is the default. Otherwise timeline is chosen only when
		// the reported support level is at least TIMELINE_SUPPORTED_SDK_INT.
		if( api == null )
			return SendMessageToWX.Req.WXSceneTimeline;
		return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	}

	private static String buildTransaction(final String type) {
		// A null type gives just the millisecond count; otherwise the type is the prefix, so "img"
		// gives "img" followed by the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public static void WXShareURL(final String url, final boolean isTimeline){
		((AppActivity) AppActivity.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				Bitmap bmp=null;
				// If the package lookup throws NameNotFoundException, it is caught and no request
				// is sent.
				try{
					PackageManager pm = MyApplication.getInstance().getApplicationContext().getPackageManager();
					String packageName = MyApplication.getInstance().getApplicationContext().getPackageName();

					Drawable drawable = pm.getApplicationInfo(packageName , 0).loadIcon(pm);

					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = JniHelper.getAppName();
					msg.description = "快来一起玩，挑战我！";


					// Draws the app icon into a bitmap of its intrinsic size. A non-opaque icon
					// needs ARGB_8888 to keep its transparency, while an opaque one uses the
					// smaller RGB_565.
					bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bmp);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					drawable.draw(canvas);


					int THUMB_SIZE = 100;
					// The thumbnail is forced to 100 by 100 whatever the icon's aspect ratio, and
					// the full-size bitmap is recycled once it has been scaled.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				}catch(PackageManager.NameNotFoundException e) {
				}
			}
		});
	}

	public static void WXShareImage(final String path, final boolean isTimeline)
	{
		((AppActivity) AppActivity.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				// Any exception is swallowed and no request is sent. For example, a failed decode
				// leaves bmp null, and the size log then throws.
				try{
					WXImageObject imgObj = new WXImageObject();
					imgObj.setImagePath(path);
					Bitmap bmp = BitmapFactory.decodeFile(path);
					Log.e("WeChat,shareImage", String.format("bmp.size=%d", bmp.getByteCount()));
					// Caps the JPEG at 250000 bytes; compressByQuality recycles bmp after encoding
					// it.
					imgObj.imageData = compressByQuality(bmp, 250000L, true);


					WXMediaMessage msg = new WXMediaMessage(imgObj);
					msg.mediaObject = imgObj;
					msg.title = JniHelper.getAppName();
					msg.description = "开心游戏，快乐赚钱！";


					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				}catch (Exception e)
				{

				}
			}
		});
	}

	// Encodes the bitmap as JPEG, binary-searching the quality to stay within maxByteSize
	public static byte[] compressByQuality(Bitmap bitmap, long maxByteSize, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] result;
		// A full-quality encoding that already fits is used as is.
		if (baos.size() <= maxByteSize) {
			result = baos.toByteArray();
		} else {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
			// If even quality 0 reaches maxByteSize, no lower setting exists, so that encoding is
			// returned.
			if (baos.size() >= maxByteSize) {
				result = baos.toByteArray();
			} else {
				int end = 100;
				int start = 0;
				int quality = 0;
				// Binary search over quality. With start 0 and end 100, the first try is 50. If
				// that is too big, end becomes 49 and the next try is 24; if it fits, start
				// becomes 51 and the next try is 75. An exact size match stops the loop early with
				// baos holding that encoding.
				while (start < end) {
					quality = (start + end) / 2;
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					long size = baos.size();
					if (size == maxByteSize) {
						break;
					}
					if (size > maxByteSize) {
						end = quality - 1;
					} else {
						start = quality + 1;
					}
				}
				// After the loop quality is decremented. When the last step lowered end (end ==
				// quality - 1), baos holds an oversized encoding, so it is re-encoded at start - 1,
				// the highest quality found to fit (0, which fits, when none was found).
				if (end == --quality) {
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(start - 1, 0), baos);
				}
				result = baos.toByteArray();
			}
		}
		// The bitmap is recycled only when the caller asks for it and it is not already recycled,
		// so the caller must not draw it afterwards.
		if (recycle && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return result;
	}
}
