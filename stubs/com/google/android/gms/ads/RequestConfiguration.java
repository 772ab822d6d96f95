package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK, which no served version provides (see README): the
 * settings applied to every request, here the test device ids.
 */
public final class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public static final class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null) testDeviceIds.addAll(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(new ArrayList<>(testDeviceIds));
        }
    }
}
