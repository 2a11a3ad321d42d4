// Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd: it serves no ad,
// so every load fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /** The code of the "no fill" error. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static final String NO_AD_MESSAGE = "No ad is served here.";

    private FullScreenContentCallback fullScreenContentCallback;

    protected InterstitialAd() {
    }

    /** Always reports onAdFailedToLoad, posted to the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(
                        new LoadAdError(ERROR_CODE_NO_FILL, NO_AD_MESSAGE, ERROR_DOMAIN));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Nothing can be shown: the callback, if any, hears that showing failed. */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(ERROR_CODE_NO_FILL, NO_AD_MESSAGE, ERROR_DOMAIN));
        }
    }
}
