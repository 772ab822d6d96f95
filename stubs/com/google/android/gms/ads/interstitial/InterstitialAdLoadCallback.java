package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): the
 * outcome of InterstitialAd.load.
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
