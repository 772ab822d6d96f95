package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): events
 * of an ad shown over the whole screen.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
