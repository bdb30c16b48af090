package com.anythink.core.api;

import android.app.Activity;

/**
 * Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): what its reward ad and its
 * interstitial share. A load fills at once when the placement id is not empty and fails
 * otherwise; a show of a filled ad plays it at once.
 */
public abstract class ATFullScreenAd {
	private final String placementId;
	private boolean ready;

	protected ATFullScreenAd(String placementId) {
		this.placementId = placementId;
	}

	public void load() {
		ready = placementId != null && !placementId.isEmpty();
		if (ready) {
			loaded();
		} else {
			failed(new AdError("no placement id"));
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	public void show(Activity activity) {
		if (ready) {
			ready = false;
			play(new ATAdInfo(placementId));
		}
	}

	protected abstract void loaded();

	protected abstract void failed(AdError error);

	protected abstract void play(ATAdInfo info);
}
