package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/** Stand-in for the AnyThink ad SDK: a reward ad's events. */
public interface ATRewardVideoListener {
	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdFailed(AdError error);

	void onRewardedVideoAdPlayStart(ATAdInfo info);

	void onRewardedVideoAdPlayClicked(ATAdInfo info);

	void onReward(ATAdInfo info);

	void onRewardedVideoAdClosed(ATAdInfo info);
}
