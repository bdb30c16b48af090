package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service (a billing service, not rebuilt), bound on this
 * Robolectric device by install(). It answers unpaid: a purchase ends without payment (response 1,
 * the player leaves) and no subscription is owned. Only test code sets paid; then a purchase is
 * made and its purchase screen's answer for onActivityResult is lastResult.
 */
public class PlayStore extends IInAppBillingService.Stub {
	public static boolean paid = false;
	public static Intent lastResult;

	private final Context context;
	private final ArrayList<String> subscriptions = new ArrayList<String>();
	private int orders;

	private PlayStore(Context context) {
		this.context = context;
	}

	public static void install(Application app) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), new PlayStore(app));
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		if (!paid) {
			answer.putInt("RESPONSE_CODE", 1);
			return answer;
		}
		String purchase;
		try {
			purchase = new JSONObject().put("orderId", "GPA.0000-" + (++orders)).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", developerPayload).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if ("subs".equals(type)) {
			subscriptions.add(purchase);
		}
		lastResult = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase);
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, orders,
				new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", "subs".equals(type) ? subscriptions : new ArrayList<String>());
		return answer;
	}
}
