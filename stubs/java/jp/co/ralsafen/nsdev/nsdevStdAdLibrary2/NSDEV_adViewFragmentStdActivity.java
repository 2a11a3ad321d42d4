// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the base FragmentActivity with the app name, the (empty) banner and the
// standard menu. It serves no ad.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

public class NSDEV_adViewFragmentStdActivity extends FragmentActivity {
    /** Filled by the subclass before it calls super.onCreate. */
    protected nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();

    private int iAdActivityID = 0;
    private int iAdMenuID = 0;
    private int iAdLayoutID = 0;

    public void setAdActivityID(int activityId) {
        iAdActivityID = activityId;
    }

    public void setAdMenuID(int menuRes) {
        iAdMenuID = menuRes;
    }

    /** The id of the LinearLayout that gets the banner. */
    public void setAdLayoutID(int layoutId) {
        iAdLayoutID = layoutId;
    }

    public void setStartupMsgPositiveRight(boolean bPositiveRight) {
        _nsdev_std_info.startupMessageInfo.bPositiveRight = bPositiveRight;
    }

    /** True once in every N calls for this ad style (N from nsdev_AdView.setAdOpenSetCount). */
    public boolean _isAdOpen(int adStyle) {
        return nsdev_AdView.isAdOpen(adStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_nsdev_std_info._LayoutID != 0) {
            setContentView(_nsdev_std_info._LayoutID);
        }
        if (_nsdev_std_info.tv_appname_ID != 0 && _nsdev_std_info._app_name_string_ID != 0) {
            View tvAppName = findViewById(_nsdev_std_info.tv_appname_ID);
            if (tvAppName instanceof TextView) {
                ((TextView) tvAppName).setText(_nsdev_std_info._app_name_string_ID);
            }
        }
        nsdev_AdCommon.setBanner(this, iAdLayoutID, _nsdev_std_info);
        // The menu button opens the menu as a context menu, which works in full screen too.
        View btnMenu = _nsdev_std_info._btn_menu_ID != 0 ? findViewById(_nsdev_std_info._btn_menu_ID) : null;
        if (btnMenu != null) {
            registerForContextMenu(btnMenu);
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContextMenu(v);
                }
            });
        }
    }

    /** Inflates the menu of setAdMenuID and, when bEqualMenus, each equal menu into its item's submenu. */
    private void inflateMenu(Menu menu, boolean bEqualMenus) {
        if (iAdMenuID == 0) {
            return;
        }
        getMenuInflater().inflate(iAdMenuID, menu);
        if (!bEqualMenus) {
            return;
        }
        for (nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenu : _nsdev_std_info.equalMenuIfnoArrayList) {
            if (equalMenu._menuItem_ID == 0 || equalMenu._menuXmlFile_ID == 0) {
                continue;
            }
            MenuItem item = menu.findItem(equalMenu._menuItem_ID);
            if (item != null && item.getSubMenu() != null) {
                getMenuInflater().inflate(equalMenu._menuXmlFile_ID, item.getSubMenu());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        inflateMenu(menu, true);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        inflateMenu(menu, !_nsdev_std_info._bSkipContextMenu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    /** Handles the standard menu ids of _nsdev_std_info; the subclass calls it last. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        nsdev_AdCommon.NSDEV_STD_INFO info = _nsdev_std_info;
        int id = item.getItemId();
        if (id == 0) {
            return super.onOptionsItemSelected(item);
        }
        String storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        if (id == info._menu_help_ID) {
            if (info._helpActivity != null) {
                startActivity(new Intent(this, info._helpActivity));
            }
        } else if (id == info._menu_update_ID || id == info._menu_review_ID) {
            openUrl(storeUrl);
        } else if (id == info._menu_all_apps_ID) {
            // The maker's page, as a store search for the package prefix of this app.
            String packageName = getPackageName();
            int lastDot = packageName.lastIndexOf('.');
            String prefix = lastDot > 0 ? packageName.substring(0, lastDot) : packageName;
            openUrl("https://play.google.com/store/search?q=" + Uri.encode(prefix) + "&c=apps");
        } else if (id == info._menu_friends_ID) {
            String appName = getAppName();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, appName);
            send.putExtra(Intent.EXTRA_TEXT, appName + "\n" + storeUrl);
            startActivity(Intent.createChooser(send, appName));
        } else if (id == info._menu_PrivacyPolicy_ID) {
            openUrl(getString(R.string.nsdev_std_privacy_policy_url));
        } else if (id == info._menu_verinfo_ID) {
            showVersionInfo();
        } else if (id == info._menu_end_ID || id == info._menu_ret_ID) {
            finish();
        } else {
            for (nsdev_AdCommon.NSDEV_GOOGLE_SITE site : info.googleSiteArrayList) {
                if (site._menu_ID != 0 && id == site._menu_ID) {
                    openUrl(site._google_site_AddUrl);
                    return true;
                }
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private String getAppName() {
        if (_nsdev_std_info._app_name_string_ID != 0) {
            return getString(_nsdev_std_info._app_name_string_ID);
        }
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser or store app: nothing to open.
        }
    }

    private void showVersionInfo() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always there.
        }
        String message = getString(R.string.nsdev_std_version, versionName);
        if (_nsdev_std_info._copyright_string_ID != 0) {
            message += "\n" + getString(_nsdev_std_info._copyright_string_ID);
        }
        new AlertDialog.Builder(this)
            .setTitle(getAppName())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show();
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
