/*
 * Switches an activity in and out of full screen by hiding or showing its action bar and setting
 * or clearing the window's FLAG_FULLSCREEN.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.ActionBar;
import android.app.Activity;
import android.view.WindowManager;

/**
 * View helpers.
 */
public class nsdev_view {

    //---------------------------------------------
    // 全画面表示：アクションバーとステータスバーの表示／非表示
    //---------------------------------------------
    public static void setFullScreen(Activity activity, boolean bFullScreen) {
        ActionBar actionBar = activity.getActionBar();
        if (bFullScreen) {
            // An activity without an action bar still gets the window flag changed.
            if (actionBar != null) {
                actionBar.hide();
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (actionBar != null) {
                actionBar.show();
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
