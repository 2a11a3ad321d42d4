// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the base for a plain Activity, as far as the app uses it. Its banner is
// empty: it serves no ad.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;

public class NSDEV_adViewStdActivity extends Activity {
    protected nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();

    private int iAdLayoutID = 0;

    /** The id of the LinearLayout that gets the banner, once the subclass has set its content view. */
    public void setAdLayoutID(int layoutId) {
        iAdLayoutID = layoutId;
    }

    public void setStartupMsgPositiveRight(boolean bPositiveRight) {
        _nsdev_std_info.startupMessageInfo.bPositiveRight = bPositiveRight;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        nsdev_AdCommon.setBanner(this, iAdLayoutID, _nsdev_std_info);
    }

    @Override
    protected void onPause() {
        AdView banner = _nsdev_std_info._banneradInfo._adView_banner;
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdView banner = _nsdev_std_info._banneradInfo._adView_banner;
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    protected void onDestroy() {
        AdView banner = _nsdev_std_info._banneradInfo._adView_banner;
        if (banner != null) {
            banner.destroy();
            _nsdev_std_info._banneradInfo._adView_banner = null;
        }
        super.onDestroy();
    }
}
