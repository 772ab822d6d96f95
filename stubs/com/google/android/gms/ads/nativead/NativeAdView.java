/*
 * In this stub, setNativeAd puts a plain click listener on each asset view set before it, passing
 * clicks straight to the loader's AdListener.onAdClicked; the real SDK tracks and reports clicks
 * itself.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): the
 * frame that shows a native ad; a click on any of its asset views is the ad's click.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View priceView;
    private View storeView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        for (View v : new View[]{headlineView, bodyView, callToActionView, priceView, storeView}) {
            if (v != null) v.setOnClickListener(clicked -> ad.performClick());
        }
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }
}
