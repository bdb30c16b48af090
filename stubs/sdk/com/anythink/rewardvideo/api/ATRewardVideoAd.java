package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/** Stand-in for the AnyThink ad SDK's reward ad (an ad service, not rebuilt): a show plays start, reward, close. */
public class ATRewardVideoAd extends ATFullScreenAd {
	private ATRewardVideoListener listener;

	public ATRewardVideoAd(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	@Override
	protected void loaded() {
		listener.onRewardedVideoAdLoaded();
	}

	@Override
	protected void failed(AdError error) {
		listener.onRewardedVideoAdFailed(error);
	}

	@Override
	protected void play(ATAdInfo info) {
		listener.onRewardedVideoAdPlayStart(info);
		listener.onReward(info);
		listener.onRewardedVideoAdClosed(info);
	}
}
