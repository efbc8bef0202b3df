/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: no ad ever loads.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a listener gets when no ad is had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
