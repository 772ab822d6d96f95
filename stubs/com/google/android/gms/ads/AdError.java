package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): an error;
 * of its code, message and domain only the message is read.
 */
public class AdError {
    private final String message;

    /**
     * Code and domain are dropped; the SDK's AdError keeps both.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
