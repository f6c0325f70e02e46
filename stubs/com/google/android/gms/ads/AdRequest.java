// Stand-in for AdMob's AdRequest (not on Maven Central; the ad service is not rebuilt).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
