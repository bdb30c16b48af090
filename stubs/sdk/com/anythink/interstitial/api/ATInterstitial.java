package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/** Stand-in for the AnyThink ad SDK's interstitial (an ad service, not rebuilt): a show plays show, close. */
public class ATInterstitial extends ATFullScreenAd {
	private ATInterstitialListener listener;

	public ATInterstitial(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(ATInterstitialListener listener) {
		this.listener = listener;
	}

	@Override
	protected void loaded() {
		listener.onInterstitialAdLoaded();
	}

	@Override
	protected void failed(AdError error) {
		listener.onInterstitialAdLoadFail(error);
	}

	@Override
	protected void play(ATAdInfo info) {
		listener.onInterstitialAdShow(info);
		listener.onInterstitialAdClose(info);
	}
}
