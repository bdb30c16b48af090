/*
 * Binds the Play Store billing service at init and keeps its binder in mService, which the
 * connection callbacks set and clear; purchase and subscription calls made while it is null return
 * at once with nothing. A purchase takes two steps: callLaunchPurchaseFlow starts the buy screen
 * for a result under REQUEST_PURCHASE, and the activity must then pass that result to
 * onActivityResult, which posts paySucc with the order id to the GL thread.
 */
package com.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.ixrotra.PluginClass;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Google Play in-app billing: connects to the Play Store's billing service, starts purchases from
 * the game activity and hands completed ones to the game through PluginClass.paySucc.
 */
public class GooglePlayBillingUtil {
	private static final String TAG = "GooglePlayBillingUtil";
	private static final int API_VERSION = 3;
	/**
	 * onActivityResult returns false for any other request code, leaving that result to the
	 * caller.
	 */
	private static final int REQUEST_PURCHASE = 10001;
	private static final int BILLING_RESPONSE_RESULT_OK = 0;

	private static GooglePlayBillingUtil instance_ = null;

	private Context mContext;
	private String mAppId;
	/**
	 * Null before the bind completes, after a disconnect and after onDestroy.
	 */
	private IInAppBillingService mService;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			Log.d(TAG, "billing service connected: " + (mService != null));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public static GooglePlayBillingUtil getInstance() {
		if (instance_ == null) {
			instance_ = new GooglePlayBillingUtil();
		}
		return instance_;
	}

	public void init(String appId, String appKey) {
		Log.d(TAG, "init " + appId);
		mAppId = appId;
		mContext = PluginClass.getPluginClass().getMainActivity().getApplicationContext();
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Naming the package makes the intent explicit, which bindService requires for service
		// intents on current Android.
		intent.setPackage("com.android.vending");
		// Binding is asynchronous, so a purchase made right after init finds mService null and is
		// only logged.
		mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void callLaunchPurchaseFlow(String itemInfo) {
		if (mService == null) {
			Log.e(TAG, "purchase of " + itemInfo + ": billing service not connected");
			return;
		}
		try {
			// The product id is also passed as the developer payload.
			Bundle buy = mService.getBuyIntent(API_VERSION, mAppId, itemInfo, "inapp", itemInfo);
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			// Any non-zero response code or a missing intent ends the flow before a screen opens.
			if (buy.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK || buyIntent == null) {
				Log.w(TAG, "purchase of " + itemInfo + " ended unpaid, response " + buy.getInt("RESPONSE_CODE"));
				return;
			}
			Activity activity = PluginClass.getPluginClass().getMainActivity();
			activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			Log.e(TAG, "purchase of " + itemInfo + " failed", e);
		}
	}

	/**
	 * True for every REQUEST_PURCHASE result, paid or not; only RESULT_OK with purchase data and a
	 * zero response code reaches the game, and a missing code counts as zero.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE) {
			return false;
		}
		String purchase = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (purchase == null || resultCode != Activity.RESULT_OK || data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
			Log.w(TAG, "purchase ended unpaid, result " + resultCode);
			return true;
		}
		try {
			// Parsed before posting; unreadable JSON or a missing orderId is logged and the game
			// gets nothing.
			final String orderID = new JSONObject(purchase).getString("orderId");
			Cocos2dxActivity activity = PluginClass.getPluginClass().getMainActivity();
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					PluginClass.paySucc(orderID);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "unreadable purchase " + purchase, e);
		}
		return true;
	}

	public boolean checkSubscribe() {
		return ownedSubscription() != null;
	}

	// the owned subscription's purchase time in seconds, 0 when there is none
	public int getPushTime() {
		String purchase = ownedSubscription();
		try {
			// purchaseTime is in milliseconds, and integer division truncates, so 2500 gives 2.
			return purchase == null ? 0 : (int) (new JSONObject(purchase).getLong("purchaseTime") / 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The first owned subscription's JSON, or null when the service is missing, the query throws,
	 * the code is non-zero or the list is empty; the null continuation token reads only the first
	 * page.
	 */
	private String ownedSubscription() {
		if (mService == null) {
			return null;
		}
		try {
			Bundle owned = mService.getPurchases(API_VERSION, mAppId, "subs", null);
			ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			return owned.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK || purchases == null || purchases.isEmpty() ? null : purchases.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	public void onDestroy() {
		// Unbinds through the same context that init bound with; clearing it makes a second
		// onDestroy skip the unbind.
		if (mContext != null) {
			mContext.unbindService(mConnection);
			mContext = null;
		}
		mService = null;
	}
}
