/*
 * Builds the reward and interstitial ads once at startup from JniHelper's placement ids and turns
 * each SDK event into a JniHelper callback posted to the GL thread through toGame. Both ads reload
 * after they close, so their ready checks turn true again once the next load finishes. The banner
 * view is made on the first showBanner and after that is only shown or hidden, and onDestroy drops
 * all three objects.
 */
package com.ixrotra;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.belvatix.game.AppActivity;
import com.welnoren.jni.JniHelper;

/**
 * The game activity's ads on AnyThink: a reward ad, an interstitial and a banner. Ad events reach
 * the game through JniHelper's callbacks on the GL thread.
 */
public class fireBase
{
    public static String TAG = "fireBase";

    /**
     * Null before initMobileAds and after onDestroy, which isRewardedVideo allows for.
     */
    private static ATRewardVideoAd mRewardVideoAd;
    public static ATInterstitial mInterstitialAd;
    /**
     * Made by the first showBanner; onDestroy resets it so a later showBanner adds a new view.
     */
    private static ATBannerView mBannerView;

    public static void initMobileAds() {
        AppActivity activity = AppActivity.getInstance();
        mRewardVideoAd = new ATRewardVideoAd(activity, JniHelper.getAdsRewardId());
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                toGame(new Runnable() { public void run() { JniHelper.onRewardedVideoAdRecived(); } });
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                // Only logged: unlike an interstitial failure, the game gets no callback.
                Log.d(TAG, "reward ad failed: " + error.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                toGame(new Runnable() { public void run() { JniHelper.onRewardedVideoAdPlaying(); } });
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                toGame(new Runnable() { public void run() { JniHelper.onRewardedVideoAdClick(); } });
            }

            @Override
            public void onReward(ATAdInfo info) {
                toGame(new Runnable() { public void run() { JniHelper.onRewardedVideoAdRewarded(); } });
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                toGame(new Runnable() { public void run() { JniHelper.onRewardedVideoAdClosed(); } });
                // Reloading here lets isRewardedVideo turn true again; the game's closed callback
                // is queued before the load starts.
                mRewardVideoAd.load();
            }
        });
        mRewardVideoAd.load();

        mInterstitialAd = new ATInterstitial(activity, JniHelper.getAdsIntId());
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                toGame(new Runnable() { public void run() { JniHelper.onInterAdRecived(); } });
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                Log.d(TAG, "interstitial failed: " + error.getDesc());
                // The same skip callback that showInterstitial sends when no ad is ready.
                toGame(new Runnable() { public void run() { JniHelper.onInterAdSkip(); } });
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                toGame(new Runnable() { public void run() { JniHelper.onInterAdDis(); } });
                mInterstitialAd.load();
            }
        });
        mInterstitialAd.load();
    }

    private static void toGame(Runnable callback) {
        AppActivity.getInstance().runOnGLThread(callback);
    }

    /**
     * False until a load has finished, and false before initMobileAds or after onDestroy.
     */
    public static boolean isRewardedVideo() {
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    /**
     * index is unused, and with no ready ad the game gets no callback.
     */
    public static void showRewardedVideo(int index) {
        if (isRewardedVideo()) {
            mRewardVideoAd.show(AppActivity.getInstance());
        }
    }

    /**
     * Either the shown ad's close later sends onInterAdDis, or onInterAdSkip is posted at once.
     */
    public static void showInterstitial() {
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(AppActivity.getInstance());
        } else {
            toGame(new Runnable() { public void run() { JniHelper.onInterAdSkip(); } });
        }
    }

    public static void showBanner() {
        if (mBannerView == null) {
            AppActivity activity = AppActivity.getInstance();
            mBannerView = new ATBannerView(activity);
            // Read from the metadata key banner_ads_id, not through a JniHelper getter like the
            // other two ids.
            mBannerView.setPlacementId(JniHelper.getMetaDataByKey("banner_ads_id", ""));
            // Full width, only as tall as its content and pinned to the bottom; being added last
            // makes it the content frame's final child.
            activity.addContentView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mBannerView.loadAd();
        }
        // Runs on every call, so showing after hideBanner reuses the view that is already loaded.
        mBannerView.setVisibility(View.VISIBLE);
    }

    public static void hideBanner() {
        if (mBannerView != null) {
            mBannerView.setVisibility(View.GONE);
        }
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * Only the banner gets an SDK destroy; the other two ads are just dropped.
     */
    public static void onDestroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        mRewardVideoAd = null;
        mInterstitialAd = null;
    }
}
