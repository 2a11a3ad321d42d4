// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the ad state kept in preferences. Nothing here ever earns hidden ads.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class nsdev_AdView {
    /** Preferences file of the ad state. */
    public static final String PREFERENCES_NAME = "nsdev_std_ad_preferences";
    /** boolean: ads hidden. Only a test writes it; nothing in this library or the app does. */
    public static final String KEY_AD_HIDDEN = "nsdev_std_bAdHidden";
    /** int: the interstitial counter of getInterstitialADCount / setInterstitialADNo. */
    public static final String KEY_INTERSTITIAL_AD_NO = "nsdev_std_iInterstitialADNo";

    private static final Map<Integer, Integer> adOpenSetCount = new HashMap<>();
    private static final Map<Integer, Integer> adOpenCount = new HashMap<>();

    public static class AD_HIDDEN_INFO {
        public boolean bAdHidden = false;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static AD_HIDDEN_INFO isHiddenAdv(Context context) {
        AD_HIDDEN_INFO info = new AD_HIDDEN_INFO();
        info.bAdHidden = getPreferences(context).getBoolean(KEY_AD_HIDDEN, false);
        return info;
    }

    public static int getInterstitialADCount(Context context) {
        return getPreferences(context).getInt(KEY_INTERSTITIAL_AD_NO, 0);
    }

    public static void setInterstitialADNo(Context context, int iInterstitialADNo) {
        getPreferences(context).edit().putInt(KEY_INTERSTITIAL_AD_NO, iInterstitialADNo).apply();
    }

    /** Whether the banner is shown: it is unless ads are hidden. */
    public static boolean loadBannerDispOnOff(nsdev_AdCommon.NSDEV_ACTIVITY_INFO activityInfo,
            nsdev_AdCommon.NSDEV_STD_INFO stdInfo) {
        return !isHiddenAdv(activityInfo.context != null ? activityInfo.context : activityInfo.activity).bAdHidden;
    }

    /** The banner height in pixels for stdInfo's banner size, 0 when the banner is off. */
    public static int loadBannerHeight(nsdev_AdCommon.NSDEV_ACTIVITY_INFO activityInfo,
            nsdev_AdCommon.NSDEV_STD_INFO stdInfo) {
        Context context = activityInfo.context != null ? activityInfo.context : activityInfo.activity;
        if (!loadBannerDispOnOff(activityInfo, stdInfo) || stdInfo._banneradInfo._BannerAd_AdSize == null) {
            return 0;
        }
        return stdInfo._banneradInfo._BannerAd_AdSize.getHeightInPixels(context);
    }

    /** An ad of this style may open once in every count calls of _isAdOpen (never for 0 or less). */
    public static void setAdOpenSetCount(int adStyle, int count) {
        synchronized (adOpenCount) {
            adOpenSetCount.put(adStyle, count);
        }
    }

    /** Counts a call for this style: true on every count-th call. */
    static boolean isAdOpen(int adStyle) {
        synchronized (adOpenCount) {
            Integer setCount = adOpenSetCount.get(adStyle);
            if (setCount == null || setCount <= 0) {
                return false;
            }
            Integer count = adOpenCount.get(adStyle);
            int next = (count == null ? 0 : count) + 1;
            if (next >= setCount) {
                adOpenCount.put(adStyle, 0);
                return true;
            }
            adOpenCount.put(adStyle, next);
            return false;
        }
    }
}
