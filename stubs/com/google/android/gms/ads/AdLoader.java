package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): loads
 * native ads. No ad service is reached: a load delivers the ad a test handed to setNextNativeAd,
 * once, and otherwise answers "no fill".
 */
public final class AdLoader {
    private static NativeAd nextNativeAd;

    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded, AdListener listener) {
        this.onLoaded = onLoaded;
        this.listener = listener;
    }

    /** For tests only: the ad that the next load delivers. */
    public static void setNextNativeAd(NativeAd ad) {
        nextNativeAd = ad;
    }

    /**
     * Answers at once on the calling thread; the SDK loads over the network and answers later.
     */
    public void loadAd(AdRequest request) {
        NativeAd ad = nextNativeAd;
        nextNativeAd = null;
        if (ad == null) {
            if (listener != null) listener.onAdFailedToLoad(LoadAdError.NO_FILL);
            return;
        }
        ad.setAdListener(listener);
        if (onLoaded != null) onLoaded.onNativeAdLoaded(ad);
        if (listener != null) listener.onAdLoaded();
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded, listener);
        }
    }
}
