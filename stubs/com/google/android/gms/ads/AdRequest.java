package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): a request
 * with the extras each ad network adapter gets.
 */
public final class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}
