/*
 * Sets up the ads through JniHelper and checks, right after each call and without waiting, which
 * callbacks reached the game.
 */
package com.ixrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.belvatix.game.LaunchedAppTest;
import com.welnoren.jni.JniHelper;

import game.JniHelperNatives;

import java.util.Arrays;

import org.junit.Test;

public class AdsTest extends LaunchedAppTest {
	@Test
	public void rewardAdRewardsTheGameAndReloads() {
		JniHelper.setupAds("banner", "push", "inter", "reward");
		assertTrue(JniHelper.isRewardAdReady());
		JniHelper.showRewardAd();
		assertTrue(JniHelperNatives.calls.containsAll(Arrays.asList("onRewardedVideoAdRecived()",
				"onRewardedVideoAdPlaying()", "onRewardedVideoAdRewarded()", "onRewardedVideoAdClosed()")));
		// Ready again only because the closed ad reloads.
		assertTrue(JniHelper.isRewardAdReady());
	}

	@Test
	public void interstitialIsDismissedAndReloads() {
		JniHelper.setupAds("banner", "push", "inter", "reward");
		assertTrue(JniHelper.isInterAdReady());
		JniHelper.showInterAd();
		assertTrue(JniHelperNatives.calls.containsAll(Arrays.asList("onInterAdRecived()", "onInterAdDis()")));
		assertTrue(JniHelper.isInterAdReady());
	}

	@Test
	public void emptyPlacementIdsLeaveNoAdReady() {
		// Empty ids leave no ad ready; the finally block restores the null that other tests start
		// from.
		JniHelper.gAdsRewardId = JniHelper.gAdsIntId = "";
		try {
			JniHelper.setupAds("banner", "push", "inter", "reward");
			assertFalse(JniHelper.isRewardAdReady());
			assertFalse(JniHelper.isInterAdReady());
			JniHelper.showRewardAd();
			JniHelper.showInterAd();
			assertFalse(JniHelperNatives.calls.contains("onRewardedVideoAdRewarded()"));
			// The first and last onInterAdSkip sit two entries apart inclusive, e.g. indices 3 and
			// 4 give 4 - 3 + 1 = 2: one from the failed load and one from showing with no ad
			// ready.
			assertEquals(2, JniHelperNatives.calls.lastIndexOf("onInterAdSkip()") - JniHelperNatives.calls.indexOf("onInterAdSkip()") + 1);
		} finally {
			JniHelper.gAdsRewardId = JniHelper.gAdsIntId = null;
		}
	}

	@Test
	public void bannerShowsAtTheBottomAndHides() {
		JniHelper.showBannerAd();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is added last, so it is the final child of the content frame.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof ATBannerView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		JniHelper.hideBannerAd();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
