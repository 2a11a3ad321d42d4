// Stand-in for AdMob's com.google.android.gms.ads.AdRequest: carries nothing; no ad is served.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
