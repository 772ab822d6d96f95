package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): a full
 * screen ad. No ad service is reached: a load delivers the ad a test handed to
 * setNextInterstitialAd, once, and otherwise answers "no fill"; showing it reports to its
 * callback and draws nothing.
 */
public class InterstitialAd {
    private static InterstitialAd nextAd;

    private FullScreenContentCallback fullScreenContentCallback;

    /** For tests only: the ad that the next load delivers. */
    public static void setNextInterstitialAd(InterstitialAd ad) {
        nextAd = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = nextAd;
        nextAd = null;
        if (ad == null) {
            callback.onAdFailedToLoad(LoadAdError.NO_FILL);
        } else {
            callback.onAdLoaded(ad);
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Only the shown event fires. The SDK also reports dismissal when the ad closes.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
    }
}
