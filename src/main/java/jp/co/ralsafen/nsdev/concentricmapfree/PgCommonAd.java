/*
 * Holds per-screen ad settings in argAdInfo. setAdInfo gives each screen's banner layout id to its
 * ad fragment activity and records the one flagged bMain as the shared static main info.
 * getBannerAdId reads that main info, so a setAdInfo call with bMain must come first.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.content.Context;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;

/**
 * The app's ad settings. The main screen's settings are kept as the main info, which the option
 * screen and the exit path read.
 */
public class PgCommonAd {

    public static class argAdInfo {
        public Activity activity;
        public Context context;
        public NSDEV_adViewFragmentStdActivity adViewFragmentStdActivity;

        public boolean bMain = false;
        public boolean bDEBUG = false;
        public boolean bDEBUG_releaseId = false;    // trueの場合、デバッグでもリリースIDを使う
        public int iLinearLayoutID = 0;             // バナーを置くLinearLayout
        public boolean bBannerAdChangeMyAd = false;
        public boolean bInterstitialAdChangeMyAd = false;

        public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity adViewFragmentStdActivity) {
            this.activity = activity;
            this.context = context;
            this.adViewFragmentStdActivity = adViewFragmentStdActivity;
        }
    }

    private static argAdInfo mainInfo = null;

    public static argAdInfo getMainInfo() {
        return mainInfo;
    }

    public void setAdInfo(argAdInfo adInfo) {
        if (adInfo.bMain) {
            mainInfo = adInfo;
        }
        // Runs for every adInfo, main or not.
        adInfo.adViewFragmentStdActivity.setAdLayoutID(adInfo.iLinearLayoutID);
    }

    public String getBannerAdId(boolean bDebug) {
        int iId = R.string.admob_id;
        // A call with bDebug false always gets admob_id; a debug call gets admob_id_debug unless
        // the main info's bDEBUG_releaseId is set.
        if (bDebug && !mainInfo.bDEBUG_releaseId) {
            iId = R.string.admob_id_debug;
        }
        return mainInfo.context.getString(iId);
    }
}
