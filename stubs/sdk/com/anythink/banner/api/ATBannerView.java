package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the AnyThink ad SDK's banner (an ad service, not rebuilt): a load with a placement
 * id fills the view with a plain grey 50dp strip in place of the ad.
 */
public class ATBannerView extends FrameLayout {
	private String placementId;

	public ATBannerView(Context context) {
		super(context);
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		if (placementId != null && !placementId.isEmpty()) {
			setBackgroundColor(Color.GRAY);
			setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
		}
	}

	public void destroy() {
		removeAllViews();
	}
}
