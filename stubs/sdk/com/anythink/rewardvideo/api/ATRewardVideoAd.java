package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the AnyThink ad SDK's reward ad (an ad service, not rebuilt): a load fills at once
 * when the placement id is not empty and fails otherwise; a show plays at once: start, reward, close.
 */
public class ATRewardVideoAd {
	private final String placementId;
	private ATRewardVideoListener listener;
	private boolean ready;

	public ATRewardVideoAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	public void load() {
		ready = placementId != null && !placementId.isEmpty();
		if (ready) {
			listener.onRewardedVideoAdLoaded();
		} else {
			listener.onRewardedVideoAdFailed(new AdError("no placement id"));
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
		listener.onRewardedVideoAdPlayStart(info);
		listener.onReward(info);
		listener.onRewardedVideoAdClosed(info);
	}
}
