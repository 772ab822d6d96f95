package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): why an
 * ad did not load.
 */
public class LoadAdError extends AdError {
    /** Error code 3: the request succeeded but no ad was there to serve. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
