package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): a native
 * ad's assets; a click on its view is reported to the listener of the loader that delivered it.
 */
public class NativeAd {
    private final String headline;
    private final String body;
    private final Image icon;
    private final String callToAction;
    private final String price;
    private final String store;
    private AdListener listener;

    /**
     * The SDK's NativeAd is abstract with no public constructor. Here tests build one directly.
     */
    public NativeAd(String headline, String body, Drawable icon, String callToAction, String price, String store) {
        this.headline = headline;
        this.body = body;
        this.icon = icon == null ? null : new Image(icon);
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public Image getIcon() {
        return icon;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    void performClick() {
        if (listener != null) listener.onAdClicked();
    }

    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
