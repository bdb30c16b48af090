package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the AnyThink ad SDK's interstitial (an ad service, not rebuilt): a load fills at
 * once when the placement id is not empty and fails otherwise; a show plays at once: show, close.
 */
public class ATInterstitial {
	private final String placementId;
	private ATInterstitialListener listener;
	private boolean ready;

	public ATInterstitial(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATInterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		ready = placementId != null && !placementId.isEmpty();
		if (ready) {
			listener.onInterstitialAdLoaded();
		} else {
			listener.onInterstitialAdLoadFail(new AdError("no placement id"));
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	public void show(Activity activity) {
		if (!ready) {
			return;
		}
		ready = false;
		ATAdInfo info = new ATAdInfo(placementId);
		listener.onInterstitialAdShow(info);
		listener.onInterstitialAdClose(info);
	}
}
