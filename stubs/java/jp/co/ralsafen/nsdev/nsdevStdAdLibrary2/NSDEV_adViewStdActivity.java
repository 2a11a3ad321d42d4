// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the base for a plain Activity, as far as the app uses it (PgCommon's
// setAdMessage overload). It serves no ad.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;

public class NSDEV_adViewStdActivity extends Activity {
    protected nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();

    public void setStartupMsgPositiveRight(boolean bPositiveRight) {
        _nsdev_std_info.startupMessageInfo.bPositiveRight = bPositiveRight;
    }
}
