// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the info types the app fills and the banner set-up. The banners it makes
// are AdMob stand-ins that stay empty.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

public class nsdev_AdCommon {

    public static class NSDEV_AD_STYLE {
        public static final int BannerAd = 0;
        public static final int InterstitialAd = 1;
    }

    /** A menu item (_menuItem_ID) whose submenu is filled from the menu XML _menuXmlFile_ID. */
    public static class NSDEV_EQUAL_MENU_IFNO {
        public int _menuItem_ID = 0;
        public int _menuXmlFile_ID = 0;
    }

    /** A menu item (_menu_ID) that opens the page _google_site_AddUrl. */
    public static class NSDEV_GOOGLE_SITE {
        public int _iSiteStyle = 0;
        public int _menu_ID = 0;
        public String _google_site_AddUrl = "";
    }

    public static class NSDEV_STARTUP_MESSAGE_DISP_INFO {
        public boolean bSetBackColor = false;
        public int iBackColor = 0;
        public boolean bSetTextColor = false;
        public int iTextColor = 0;
        public int iFrameSize = 0;
    }

    public static class NSDEV_STARTUP_MESSAGE_BUTTON_INFO {
        public interface Interface_State {
            void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO button_info);
        }

        public Interface_State Interface_State = null;
        public boolean bVisibled = true;
    }

    /** The ad service's startup message: its settings are kept, nothing shows it. */
    public static class NSDEV_STARTUP_MESSAGE_INFO {
        public static final int button_PositiveNo = 0;
        public static final int button_NeutralNo = 1;

        public boolean bPositiveRight = false;
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Title = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Message = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_CheckboxFrame = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Checkbox = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_BUTTON_INFO[] button = {
            new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO()
        };
    }

    public static class NSDEV_ACTIVITY_INFO {
        public Activity activity = null;
        public Context context = null;
        public int iActivityStyle = 0;
        public boolean bfinish = false;
    }

    /** _iBannerViewStyle 0 uses _adView_banner, 1 uses _adManagerAdView_banner. */
    public static class NSDEV_BANNERAD_INFO {
        public boolean _bBannerAdShow = true;
        public int _iBannerAdShowHeight = 0;
        public AdSize _BannerAd_AdSize = AdSize.BANNER;
        public int _iBannerViewStyle = 0;
        public boolean _bChangeMyAd = false;
        public String _BannerAd_ID = null;
        public AdView _adView_banner = null;
        public AdManagerAdView _adManagerAdView_banner = null;
    }

    public static class NSDEV_INTERSTITIALAD_INFO {
        public InterstitialAd mInterstitialAd = null;
    }

    /** What an activity hands to the base activity (see NSDEV_adViewFragmentStdActivity). */
    public static class NSDEV_STD_INFO {
        public int _LayoutID = 0;
        public int tv_appname_ID = 0;
        public int _app_name_string_ID = 0;
        public int _copyright_string_ID = 0;
        public int _btn_menu_ID = 0;
        public Class<?> _helpActivity = null;

        public int _menu_help_ID = 0;
        public int _menu_all_apps_ID = 0;
        public int _menu_friends_ID = 0;
        public int _menu_update_ID = 0;
        public int _menu_review_ID = 0;
        public int _menu_PrivacyPolicy_ID = 0;
        public int _menu_verinfo_ID = 0;
        public int _menu_end_ID = 0;
        public int _menu_ret_ID = 0;
        public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<>();
        public ArrayList<NSDEV_GOOGLE_SITE> googleSiteArrayList = new ArrayList<>();
        /** True: the context menu leaves the submenus of equalMenuIfnoArrayList to the activity. */
        public boolean _bSkipContextMenu = false;

        public NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = new NSDEV_STARTUP_MESSAGE_INFO();

        public NSDEV_ACTIVITY_INFO nsdevActivityInfo = null;
        public NSDEV_BANNERAD_INFO _banneradInfo = new NSDEV_BANNERAD_INFO();
        public LinearLayout _lladView1 = null;
        public View _adView1 = null;
    }

    /**
     * Puts an empty AdManagerAdView of _banneradInfo._BannerAd_AdSize into stdInfo._lladView1 and
     * returns it; null when there is no layout or the banner is off.
     */
    public static Object onCreate_AdManager_loadAd(NSDEV_ACTIVITY_INFO activityInfo, NSDEV_STD_INFO stdInfo) {
        if (stdInfo._lladView1 == null || !stdInfo._banneradInfo._bBannerAdShow) {
            return null;
        }
        Context context = activityInfo != null && activityInfo.context != null
            ? activityInfo.context : stdInfo._lladView1.getContext();
        AdManagerAdView adView = new AdManagerAdView(context);
        addBanner(adView, stdInfo._banneradInfo._BannerAd_AdSize, stdInfo._lladView1, stdInfo);
        stdInfo._banneradInfo._adManagerAdView_banner = adView;
        return adView;
    }

    /** Sizes _lladView1 to the banner height (0 while the banner is off). */
    public static void setAd_LinearLayoutViewSize(NSDEV_STD_INFO stdInfo) {
        if (stdInfo._lladView1 == null) {
            return;
        }
        int height = 0;
        if (stdInfo._banneradInfo._bBannerAdShow && stdInfo._banneradInfo._BannerAd_AdSize != null) {
            height = stdInfo._banneradInfo._BannerAd_AdSize.getHeightInPixels(stdInfo._lladView1.getContext());
        }
        ViewGroup.LayoutParams params = stdInfo._lladView1.getLayoutParams();
        if (params != null) {
            params.height = height;
            stdInfo._lladView1.setLayoutParams(params);
        }
    }

    /**
     * Used by the base activity: puts an empty banner into the LinearLayout layoutId, unless
     * there is none or ads are hidden.
     */
    static void setBanner(Activity activity, int layoutId, NSDEV_STD_INFO stdInfo) {
        View view = layoutId != 0 ? activity.findViewById(layoutId) : null;
        if (!(view instanceof LinearLayout) || nsdev_AdView.isHiddenAdv(activity).bAdHidden) {
            return;
        }
        AdView adView = new AdView(activity);
        addBanner(adView, AdSize.BANNER, (LinearLayout) view, stdInfo);
        stdInfo._banneradInfo._iBannerViewStyle = 0;
        stdInfo._banneradInfo._adView_banner = adView;
    }

    /** Puts adView, of adSize and stdInfo's unit id, into layout as stdInfo's banner and loads it. */
    private static void addBanner(AdView adView, AdSize adSize, LinearLayout layout, NSDEV_STD_INFO stdInfo) {
        adView.setAdSize(adSize);
        if (stdInfo._banneradInfo._BannerAd_ID != null) {
            adView.setAdUnitId(stdInfo._banneradInfo._BannerAd_ID);
        }
        stdInfo._lladView1 = layout;
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        stdInfo._adView1 = adView;
    }
}
