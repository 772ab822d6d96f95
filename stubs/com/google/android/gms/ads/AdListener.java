package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): events
 * of an ad loaded by an AdLoader.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
