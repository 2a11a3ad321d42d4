// Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback: the callbacks of a
// full-screen ad; no ad is served.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
