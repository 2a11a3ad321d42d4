/*
 * Builds and opens the app's option settings screen, and opens the screens that hide ads.
 * setMenu_Option reuses or creates entry 0 of nsdev_SettingList.argumentList. It fills that entry
 * with ad objects, an ad lifecycle callback and seven row descriptors, one per MenuIndex option
 * row, each built by a setViewInfo_option_* helper. It then starts nsdev_SettingList_Activity with
 * OPTION_REQUEST_CODE. The row callbacks run later on that screen; they read and write the shared
 * static settings in PgCommon.PgInfo and NSDMap.MapInfo and save each change at once.
 * onOptionsItemSelected sends the ad-hidden menu item to show_AdHidden.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.MapStyle;
import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.OPTION_FONTSIZE_STYLE;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingListRecyclerViewAdapter;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenMsgActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**
 * Holds only static constants and static helpers; nothing is stored per instance, so all menu
 * state lives in argumentList and the static setting holders.
 */
public class PgCommonMenu {

    /**
     * Request codes passed to startActivityForResult, so a result can be matched to the screen
     * that sent it: OPTION_REQUEST_CODE for the settings list and OPTION_REQUEST_FONTSIZE for the
     * font size picker.
     */
    public static class REQUEST_CODE_INFO{
        public static final int MAP_REQUEST_CODE = 1;
        public static final int REQUEST_ACCESS_FINE_LOCATION = 2;
        public static final int OPTION_REQUEST_CODE = 3;
        public static final int OPTION_REQUEST_FONTSIZE = 4;
    }

    public static class ACTIVITY_ID_INFO{
        public static final int MainFragmentMapsActivity=1;
        public static final int HelpActivity=1;
    }

    //メニューの並び順
    public static class MenuIndex {
        /**
         * Main menu positions; count_mainmenu is one past the last index.
         */
        public static final int index_mainmenu_option = 0;
        public static final int count_mainmenu = 1;

        /**
         * Option row positions, 0 to 6. setMenu_Option loops from 0 to count_option - 1 and
         * switches on these values, so a row's index is also its position in the list. A new row
         * needs a new index, a larger count_option and a new case in that switch.
         */
        public static final int index_option_distance_unit = 0;
        public static final int index_option_maptype = 1;
        public static final int index_option_mapzoom = 2;
        public static final int index_option_traffic = 3;
        public static final int index_option_ll_notation = 4;
        public static final int index_option_azimuth = 5;
        public static final int index_option_fontsize = 6;
        public static final int count_option = 7;

    }

    /**
     * Lets the caller change the finished setting info after all seven rows are built and before
     * the settings screen starts.
     */
    public interface SelectInfo{
        void onSetSettingInfo(nsdev_SettingList.NSDEV_SETTING_INFO settingInfo);
    }


        public static void setMenu(Context context, Menu menu){
        }

    //オプションメニューの表示
    public static void setMenu_Option(final Activity activity, final Context context,
        SelectInfo selectInfo, boolean bAds, boolean bOpenInterstitialAd) {
        // Steps run in this order: pick or create the entry, reset and rebuild the ad fields, set
        // the title, rebuild the rows, let the caller adjust them, store a new entry, then start
        // the screen. All of this must happen before startActivityForResult, because the screen is
        // handed the entry's position, not the entry itself.
        Intent intent = new Intent(context, nsdev_SettingList_Activity.class);

        // Position 0 in argumentList. A reused entry is entry 0, and a new entry is added only
        // when the list is empty, so it also lands at position 0.
        intent.putExtra("index", 0);

        boolean b_add = false;
        nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo;

        // True when the list has at least one entry. The old rows are cleared because the loop
        // below appends seven new ones; without the clear, a second open would show 14 rows.
        if (nsdev_SettingList.argumentList.size() - 1 >= 0) {
            nsdevSettingInfo = nsdev_SettingList.argumentList.get(0);
            nsdevSettingInfo.viewInfoArrayList.clear();
        } else {
            nsdevSettingInfo = new nsdev_SettingList.NSDEV_SETTING_INFO();
            // A new entry is appended at the end, after it is fully filled.
            b_add = true;
        }


        // All three ad fields are reset on every open. With bAds false they stay null, so nothing
        // carries over from an earlier open that had ads on.
        nsdevSettingInfo.bAds = bAds;
        nsdevSettingInfo.obj_AdsView = null;
        nsdevSettingInfo.obj_InterstitialAd = null;
        nsdevSettingInfo.stateInfo = null;

        if (nsdevSettingInfo.bAds){

            // The medium rectangle ad is always requested when ads are on. The interstitial is
            // requested only when the caller also asked for one.
            nsdevSettingInfo.obj_AdsView = PgCommonAds.getAds(context, PgCommonAds.NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE);
            if (bOpenInterstitialAd){
                nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
            }

            // Ad lifecycle hooks stored on the entry. The fields below keep their values between
            // calls: onCreate resets the one-time flag, setAdsView builds the banner once, and
            // onResume, onPause and onDestroy act on the banner that setAdsView set up.
            nsdevSettingInfo.stateInfo = new nsdev_SettingList.NSDEV_SETTING_INFO.StateInfo() {

                Activity _activity = null;
                Context _context = null;
                // Set by setAdsView so the banner is built only once per onCreate. Repeated
                // setAdsView calls return without doing anything until onCreate clears the flag
                // again.
                boolean _b_setAdsView = false;
                // Banner state used by the lifecycle hooks. setAdsView sets _iBannerViewStyle to
                // 1, so after it runs, the resume, pause and destroy switches act on
                // _adManagerAdView_banner.
                nsdev_AdCommon.NSDEV_STD_INFO nsdevStdInfo = new nsdev_AdCommon.NSDEV_STD_INFO();

                @Override
                public void onCreate(Activity createActivity, Context createContext) {
                    // The ad view is built with the activity and context that opened the option menu
                    _activity = activity;
                    _context = context;
                    _b_setAdsView = false;
                }

                // Requests a new interstitial for the given activity, but only when ads and
                // interstitials are both on; otherwise the stored interstitial is left as it is.
                @Override
                public void setInterstitialAd(Activity activity, Context context) {
                    if (nsdevSettingInfo.bAds){
                        if (bOpenInterstitialAd){
                            nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
                        }
                    }
                }

                @Override
                public void finishActivity(Activity activity) {
                    if (nsdevSettingInfo.bAds){
                        if (bOpenInterstitialAd) {
                            int iInterstitialADNo = nsdev_AdView.getInterstitialADCount(activity);
                            iInterstitialADNo++;
                            nsdev_AdView.setInterstitialADNo(activity, iInterstitialADNo);
                            // An exact match, so the message screen appears only on the step from
                            // 1 to 2 and not on later closes.
                            if (iInterstitialADNo == 2) {
                                PgCommonMenu.show_AdMsgHidden(activity, activity.getBaseContext());
                                activity.finish();
                            } else {
                                PgCommonAds.myPgEnd(activity, nsdevSettingInfo.obj_InterstitialAd);
                            }

                        }else{
                            activity.finish();
                        }

                    }
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                    // Ignores the request and result codes and only checks whether ads are now
                    // hidden on the settings activity. If so, the banner is taken out and
                    // destroyed, then an interstitial is requested and its inner loaded ad is
                    // dropped.
                    if (nsdev_AdView.isHiddenAdv(nsdevSettingInfo.activity).bAdHidden) {
                        //Admobを非表示にする
                        if (nsdevSettingInfo.obj_AdsView != null){
                            // The container is looked up on the settings activity and may be
                            // missing, so removal is skipped when it is null; the ad is still
                            // destroyed below.
                            LinearLayout linearLayout = nsdevSettingInfo.activity.findViewById(R.id.lladView1);
                            if (linearLayout != null) {
                                linearLayout.removeView((AdView)nsdevSettingInfo.obj_AdsView);
                            }
                            ((AdView)nsdevSettingInfo.obj_AdsView).destroy();
                            // Cleared so the null check above skips this block on later results.
                            nsdevSettingInfo.obj_AdsView = null;
                        }
                        if (nsdevSettingInfo.bAds) {
                            if (bOpenInterstitialAd) {
                                //Admob
                                nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
                                if (nsdevSettingInfo.obj_InterstitialAd != null) {
                                    nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO interstitialAD_info = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO)nsdevSettingInfo.obj_InterstitialAd;
                                    if (interstitialAD_info.mInterstitialAd != null) {
                                        interstitialAD_info.mInterstitialAd = null;
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onResume() {
                    // Style 0 uses the plain AdView and style 1 uses the ad manager view. Any
                    // other value, or a view that is still null, does nothing.
                    switch(nsdevStdInfo._banneradInfo._iBannerViewStyle){
                        case 0:
                        if(nsdevStdInfo._banneradInfo._adView_banner != null ) {
                                nsdevStdInfo._banneradInfo._adView_banner.resume();
                        }
                        break;
                        case 1:
                        if(nsdevStdInfo._banneradInfo._adManagerAdView_banner != null ) {
                                nsdevStdInfo._banneradInfo._adManagerAdView_banner.resume();
                            }
                        break;
                    }
                }

                @Override
                public void onPause() {
                    // Same style switch as onResume, pausing whichever banner exists.
                    switch(nsdevStdInfo._banneradInfo._iBannerViewStyle){
                        case 0:
                        if(nsdevStdInfo._banneradInfo._adView_banner != null ) {
                            nsdevStdInfo._banneradInfo._adView_banner.pause();
                        }
                        break;
                        case 1:
                        if(nsdevStdInfo._banneradInfo._adManagerAdView_banner != null ) {
                            nsdevStdInfo._banneradInfo._adManagerAdView_banner.pause();
                        }
                        break;
                    }
                }

                @Override
                public void onDestroy() {
                    // Each banner reference is set to null after destroy, so a second onDestroy,
                    // or a resume after it, finds null and does nothing.
                    switch(nsdevStdInfo._banneradInfo._iBannerViewStyle){
                        case 0:
                            if(nsdevStdInfo._banneradInfo._adView_banner != null ) {
                                nsdevStdInfo._banneradInfo._adView_banner.destroy();
                                nsdevStdInfo._banneradInfo._adView_banner = null;
                            }
                            break;
                        case 1:
                            if(nsdevStdInfo._banneradInfo._adManagerAdView_banner != null ) {
                                nsdevStdInfo._banneradInfo._adManagerAdView_banner.destroy();
                                nsdevStdInfo._banneradInfo._adManagerAdView_banner = null;
                            }
                            break;
                    }

                }

                @Override
                public void setAdsView(Activity activity, nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo) {
                    // Builds the banner once. The activity info is made from the activity and
                    // context saved in onCreate. Display on/off and height come from nsdev_AdView,
                    // the size is medium rectangle, the view style is 1, and the banner ID depends
                    // on the debug build flag. The nsdevSettingInfo parameter hides the outer
                    // variable of the same name, so the loaded ad goes into the parameter's
                    // obj_AdsView.
                    if (!_b_setAdsView){
                        _b_setAdsView = true;

                        nsdev_AdCommon.NSDEV_ACTIVITY_INFO nsdevActivityInfo = new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();
                        nsdevActivityInfo.activity = _activity;
                        nsdevActivityInfo.iActivityStyle = 0;
                        nsdevActivityInfo.context = _context;
                        nsdevActivityInfo.bfinish = false;

                        // The container comes from the entry passed in, so the banner is placed in
                        // that screen's lladView1.
                        nsdevStdInfo._lladView1 = nsdevSettingInfo.lladView1;
                        nsdevStdInfo.nsdevActivityInfo = nsdevActivityInfo;
                        nsdevStdInfo._banneradInfo._bBannerAdShow = nsdev_AdView.loadBannerDispOnOff(nsdevActivityInfo, nsdevStdInfo);
                        nsdevStdInfo._banneradInfo._iBannerAdShowHeight = nsdev_AdView.loadBannerHeight(nsdevActivityInfo, nsdevStdInfo);
                        nsdevStdInfo._banneradInfo._BannerAd_AdSize = AdSize.MEDIUM_RECTANGLE;
                        nsdevStdInfo._banneradInfo._iBannerViewStyle = 1;
                        PgCommonAd.argAdInfo adInfo = PgCommonAd.getMainInfo();
                        nsdevStdInfo._banneradInfo._bChangeMyAd = adInfo.bBannerAdChangeMyAd;
                        PgCommonAd pgCommonAd = new PgCommonAd();
                        nsdevStdInfo._banneradInfo._BannerAd_ID = pgCommonAd.getBannerAdId(BuildConfig.bDEBUG);
                        // The load result is stored before the container is sized. The check below
                        // needs both this result and _adView1 to be non-null.
                        nsdevSettingInfo.obj_AdsView = nsdev_AdCommon.onCreate_AdManager_loadAd(nsdevActivityInfo, nsdevStdInfo);
                        nsdev_AdCommon.setAd_LinearLayoutViewSize(nsdevStdInfo);
                        // Each view is set GONE and then VISIBLE, so both end up visible. Because
                        // the first call is a real visibility change, it asks for a new layout
                        // pass even if the view was already visible.
                        if ((nsdevSettingInfo.obj_AdsView != null) && (nsdevStdInfo._adView1 != null)){
                            nsdevStdInfo._adView1.setVisibility(View.GONE);
                            nsdevStdInfo._adView1.setVisibility(View.VISIBLE);
                            nsdevStdInfo._lladView1.setVisibility(View.GONE);
                            nsdevStdInfo._lladView1.setVisibility(View.VISIBLE);

                        }
                    }
                }
            };
        }


        // Screen settings for the entry: orientation style 0, the option menu title and a back
        // button in the title bar.
        nsdevSettingInfo.int_OrientationStyle = 0;
        nsdevSettingInfo._sTitle = context.getString(R.string.menu_option);
        nsdevSettingInfo._bTitle_backButton = true;

        // The map-zoom flag is set to false and saved each time the options open. The map-zoom row
        // reads this flag for its check mark, so that row always starts unchecked.
        PgCommon.PgInfo.bMapZoomInit = false;
        PgCommon.save_preferences();

        // One descriptor per option. Each has ViewType 0 and its own index, and the switch fills
        // in the title and callbacks for that index. Rows are added in index order, so list
        // position matches MenuIndex.
        for (int i = 0; i < MenuIndex.count_option; i++) {
            nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
            viewInfo.ViewType = 0;
            viewInfo.index = i;
            // Minimum radio button height of 48dp converted to pixels, for example 144px on a
            // display with density 3.
            viewInfo.iRangeSelectRadioButtonMinimumHeight = Nsdev_stdCommon.NSDResource.convertDpToPx(context,48);

            switch (i) {
                case MenuIndex.index_option_distance_unit:
                    setViewInfo_option_distance_unit(context, nsdevSettingInfo, viewInfo);
                    break;

                case MenuIndex.index_option_maptype:
                    setViewInfo_option_maptype(context, nsdevSettingInfo, viewInfo);
                    break;

                case MenuIndex.index_option_mapzoom:
                    setViewInfo_option_mapzoom(nsdevSettingInfo, viewInfo);
                    break;

                case MenuIndex.index_option_traffic:
                    setViewInfo_option_traffic(nsdevSettingInfo, viewInfo);
                    break;

                case MenuIndex.index_option_ll_notation:
                    setViewInfo_option_ll_notation(context, nsdevSettingInfo, viewInfo);
                    break;

                case MenuIndex.index_option_azimuth:
                    setViewInfo_option_azimuth(context, nsdevSettingInfo, viewInfo);
                    break;

                case MenuIndex.index_option_fontsize:
                    setViewInfo_option_fontsize(nsdevSettingInfo, viewInfo);
                    break;

            }
            nsdevSettingInfo.viewInfoArrayList.add(viewInfo);
        }

        //利用側へ設定項目を指定させる
        if (selectInfo != null){
            selectInfo.onSetSettingInfo(nsdevSettingInfo);
        }
        if (b_add){
            nsdev_SettingList.argumentList.add(nsdevSettingInfo);
        }
        // The entry is ready in argumentList before the screen starts. Its result comes back to
        // the calling activity with OPTION_REQUEST_CODE.
        activity.startActivityForResult(intent,REQUEST_CODE_INFO.OPTION_REQUEST_CODE);
    }

    /**
     * Distance unit row. The choices come from menu_unit_list, and the right-hand text is the
     * entry at position int_unit_no, so the stored unit must be a valid position in that list.
     * Tapping the card opens the library's sub menu; the chosen value comes back through
     * onMenuDialogClick.
     */
    private static void setViewInfo_option_distance_unit(final Context context,
        final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context,R.array.menu_unit_list);
        viewInfo.iTitleID = R.string.menu_unit;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_unit);

                // Read on every bind, so after onMenuDialogClick saves a new unit, the next redraw
                // shows it.
                nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.int_unit_no);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setText(menuRangeSelectInfo.sDispName);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is marked as selected before the sub menu opens, and the current
                        // unit number is passed along with it.
                        nsdevSettingInfo.setSelectViewInfo(viewInfo);
                        nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1,PgCommon.PgInfo.int_unit_no);
                    }
                });
            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
                // The dialog value must be an Integer; it replaces the unit number and is saved at
                // once, before the screen closes.
                PgCommon.PgInfo.int_unit_no = (Integer) object;
                PgCommon.save_preferences();
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }
    /**
     * Map type row. Menu positions are MapStyle values, while the stored setting is a GoogleMap
     * map type constant. getMapTypeMenu converts map type to menu position for display, and
     * onMenuDialogClick converts the chosen position back before saving.
     */
    private static void setViewInfo_option_maptype(final Context context,
        final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context, R.array.menu_maptype_list);
        viewInfo.iTitleID = R.string.menu_maptype;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_maptype);

                // Converted on every bind, so a map type changed elsewhere still shows the right
                // menu entry.
                int iMapTypeMenu = getMapTypeMenu();

                nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = viewInfo.menuRangeSelectInfo.get(iMapTypeMenu);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setText(menuRangeSelectInfo.sDispName);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nsdevSettingInfo.setSelectViewInfo(viewInfo);
                        // The current position is worked out again at tap time, not taken from the
                        // bind, so it matches the stored map type at that moment.
                        nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1,getMapTypeMenu());
                    }
                });
            }

            // Map type -> menu position (map type 1 and unknown types fall back to 0)
            private int getMapTypeMenu() {
                int iMapTypeMenu =MapStyle.Style_Normal;
                switch (NSDMap.MapInfo.iMapType) {
                    case GoogleMap.MAP_TYPE_NONE:
                        iMapTypeMenu =MapStyle.Style_None;
                        break;

                    case GoogleMap.MAP_TYPE_SATELLITE:
                        iMapTypeMenu =MapStyle.Style_Satellite;
                        break;

                    case GoogleMap.MAP_TYPE_TERRAIN:
                        iMapTypeMenu =MapStyle.Style_Terrain;
                        break;

                    case GoogleMap.MAP_TYPE_HYBRID:
                        iMapTypeMenu =MapStyle.Style_Hybrid;
                        break;
                }
                return iMapTypeMenu;
            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
                int iMapTypeMenu = (Integer) object;

                // A menu value that matches no case leaves iMapType unchanged, but the save below
                // still runs. Only the MapType flag is passed, so only that field is written.
                switch (iMapTypeMenu) {
                    case MapStyle.Style_Normal:
                        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_NORMAL;
                        break;

                    case MapStyle.Style_Satellite:
                        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_SATELLITE;
                        break;

                    case MapStyle.Style_Terrain:
                        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_TERRAIN;
                        break;

                    case MapStyle.Style_Hybrid:
                        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_HYBRID;
                        break;

                    case MapStyle.Style_None:
                        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_NONE;
                        break;
                }
                NSDMap.save_preferences_MapInfo(null, NSDMap.SaveFlag.MapType);
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }


    /**
     * Map-zoom row with no value text. Its check state comes from bMapZoomInit in
     * onBindViewHolder_before. Tapping the right image while the flag is false asks for
     * confirmation, and OK sets and saves it. When the flag is already true, a tap only redraws,
     * so this row cannot clear it; setMenu_Option clears it when the options open.
     */
    private static void setViewInfo_option_mapzoom(final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo,
                                                   final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        viewInfo.iTitleID = R.string.menu_mapzoom;
        viewInfo.iViewClickStyle = 1;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                // Runs before each bind, so the check mark follows the current flag after every
                // notifyDataSetChanged.
                viewInfo.bCheckOnOff = PgCommon.PgInfo.bMapZoomInit;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_mapzoom);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PgCommon.PgInfo.bMapZoomInit) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(nsdevSettingInfo.context);
                            builder.setTitle(nsdevSettingInfo.context.getString(R.string.menu_mapzoom));//タイトル
                            builder.setMessage(nsdevSettingInfo.context.getString(R.string.map_initzoom));
                            builder.setPositiveButton(nsdevSettingInfo.context.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the OK button sets the flag. It saves at once and
                                    // redraws so the check mark appears.
                                    PgCommon.PgInfo.bMapZoomInit = true;
                                    PgCommon.save_preferences();
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setNegativeButton(nsdevSettingInfo.context.getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel and back (through setCancelable below) change
                                    // nothing; they only redraw so the row shows the unchanged
                                    // flag.
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setCancelable(true);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                        // Runs right after show(), before the user answers, so the row first
                        // redraws with the old value. The dialog handlers redraw again once an
                        // answer is given.
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }


    /**
     * Traffic row, a check toggle with no value text. Its check state is read from
     * NSDMap.MapInfo.bTrafficEnabled before each bind.
     */
    private static void setViewInfo_option_traffic(final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo,
            final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        viewInfo.iTitleID = R.string.menu_Traffic;
        viewInfo.iViewClickStyle = 1;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
                viewInfo.bCheckOnOff = NSDMap.MapInfo.bTrafficEnabled;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_Traffic);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map settings are reloaded before the flip, so the toggle starts from
                        // the saved value, for example saved false becomes true. Only the Traffic
                        // flag is saved, and a redraw updates the check mark.
                        NSDMap.load_preferences_MapInfo(null);
                        NSDMap.MapInfo.bTrafficEnabled = !NSDMap.MapInfo.bTrafficEnabled;
                        NSDMap.save_preferences_MapInfo(null, NSDMap.SaveFlag.Traffic);
                        nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }

    /**
     * Latitude and longitude notation row, built the same way as the unit row. The choices come
     * from menu_ll_unit_list, and intllStyle must be a valid position in that list.
     */
    private static void setViewInfo_option_ll_notation(final Context context,
        final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context, R.array.menu_ll_unit_list);
        viewInfo.iTitleID = R.string.menu_ll_unit;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_ll_unit);

                nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.intllStyle);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setText(menuRangeSelectInfo.sDispName);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nsdevSettingInfo.setSelectViewInfo(viewInfo);
                        nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1,PgCommon.PgInfo.intllStyle);
                    }
                });
            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
                // The value must be an Integer; it is stored and saved at once.
                PgCommon.PgInfo.intllStyle = (Integer) object;
                PgCommon.save_preferences();
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }

    /**
     * Azimuth row, built the same way as the unit row. The choices come from
     * menu_azimuth_angle_list, and intAzimuth_Angle_Style must be a valid position in that list.
     */
    private static void setViewInfo_option_azimuth(final Context context,
        final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context, R.array.menu_azimuth_angle_list);
        viewInfo.iTitleID = R.string.menu_azimuth_angle;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_azimuth_angle);

                nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.intAzimuth_Angle_Style);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setText(menuRangeSelectInfo.sDispName);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nsdevSettingInfo.setSelectViewInfo(viewInfo);
                        nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1,PgCommon.PgInfo.intAzimuth_Angle_Style);
                    }
                });
            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
                // The value must be an Integer; it is stored and saved at once.
                PgCommon.PgInfo.intAzimuth_Angle_Style = (Integer) object;
                PgCommon.save_preferences();
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }

    /**
     * Font size row with one sub item per OPTION_FONTSIZE_STYLE value and iViewClickStyle 2. Each
     * sub item opens nsdev_SettingList_select_Activity. The chosen size comes back through
     * onMenuDialogClick, which uses index_sub, set when the sub item was tapped, to decide which
     * size to change.
     */
    private static void setViewInfo_option_fontsize(final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo,
        final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

        // The array gets one slot per font size style. The slots stay null until getViewHolder
        // fills them.
        viewInfo.menuSubItemInfo = new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO[OPTION_FONTSIZE_STYLE.count];
        viewInfo.iTitleID = R.string.menu_fontsize;
        viewInfo.iViewClickStyle = 2;
        viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) {
                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> item_subViewList = new ArrayList<>();

                // Refills every menuSubItemInfo slot each time a holder is created. Both known
                // styles use the menu_item_textsize layout; any other index gets no case, so no
                // layout ID is set.
                for (int i = 0; i < viewInfo.menuSubItemInfo.length; i++) {
                    nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView = new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
                    itemSubView.index = i;
                    viewInfo.menuSubItemInfo[i] = new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO();
                    switch (i) {
                        case OPTION_FONTSIZE_STYLE.style_concentric_font_size:
                            itemSubView.iLayoutID = R.layout.menu_item_textsize;
                            break;

                        case OPTION_FONTSIZE_STYLE.style_center_font_size:
                            itemSubView.iLayoutID = R.layout.menu_item_textsize;
                            break;
                    }
                    item_subViewList.add(itemSubView);
                }
                return new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(view, item_subViewList);
            }

            @Override
            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
                nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);

                nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_fontsize);
                nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
                nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

                // The value area is widened to match its parent, so the sub items span the row.
                LinearLayout.LayoutParams llLayoutParams_value = (LinearLayout.LayoutParams) nsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams();
                llLayoutParams_value.width = LinearLayout.LayoutParams.MATCH_PARENT;

                ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> item_subViewList = nsdevAdapterInfo.itemViewHolder.item_sub_ViewList();
                for(int i =0;i<item_subViewList.size();i++) {

                    nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView = item_subViewList.get(i);
                    // The left margin is set to 10dp, not added, so binding the same view again
                    // does not push it further right.
                    LinearLayout.LayoutParams llLayoutParams_Title = (LinearLayout.LayoutParams) itemSubView.view.getLayoutParams();
                    llLayoutParams_Title.leftMargin = Nsdev_stdCommon.NSDResource.convertDpToPx(
                            itemSubView.view.getContext(), 10);

                    switch(i) {
                        case OPTION_FONTSIZE_STYLE.style_concentric_font_size:
                            //同心円の文字サイズ
                            getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_fontsize_concentric_title);
                            // The stored size is a float cast to int, so 14.7 is shown as "14".
                            getItemValueTextView(itemSubView.view,String.valueOf((int)PgCommon.PgInfo.fStdDistanceFontSize));
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The size list is loaded and index_sub records which size is
                                    // being edited. The picker gets this entry's index, field type
                                    // 5 and the current size as CheckValue. It is started from the
                                    // settings activity, so the result returns there with
                                    // OPTION_REQUEST_FONTSIZE.
                                    viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.menu_fontsize_list);
                                    viewInfo.index_sub = OPTION_FONTSIZE_STYLE.style_concentric_font_size;
                                    viewInfo.iSubTitleID = R.string.menu_fontsize_concentric_title;
                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                    intent.putExtra("index", nsdevSettingInfo.index);
                                    intent.putExtra("iSetValueFiledType", 5);
                                    intent.putExtra("CheckValue", (int)PgCommon.PgInfo.fStdDistanceFontSize);
                                    nsdevSettingInfo.setSelectViewInfo(viewInfo);
                                    nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_FONTSIZE);
                                }
                            });
                            break;

                        case OPTION_FONTSIZE_STYLE.style_center_font_size:
                            //距離表示の文字サイズ
                            getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_fontsize_center_title);
                            // Same steps as the concentric case, but for the center distance size,
                            // with its own title and a different index_sub.
                            getItemValueTextView(itemSubView.view,String.valueOf((int)PgCommon.PgInfo.fDistanceFontSize));
                            itemSubView.view.setClickable(true);
                            itemSubView.view.setOnClickListener(null);
                            itemSubView.view.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context,R.array.menu_fontsize_list);
                                    viewInfo.index_sub = OPTION_FONTSIZE_STYLE.style_center_font_size;
                                    viewInfo.iSubTitleID = R.string.menu_fontsize_center_title;
                                    nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
                                    Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
                                    intent.putExtra("index", nsdevSettingInfo.index);
                                    intent.putExtra("iSetValueFiledType", 5);
                                    intent.putExtra("CheckValue", (int)PgCommon.PgInfo.fDistanceFontSize);
                                    nsdevSettingInfo.setSelectViewInfo(viewInfo);
                                    nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_FONTSIZE);
                                }
                            });
                            break;
                    }

                }

            }

            @Override
            public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object) {
                // Writes the value to the size chosen by index_sub; for example, index_sub
                // style_concentric_font_size with value 18 sets fStdDistanceFontSize to 18.0. When
                // no case matches, nothing changes and nothing is saved.
                boolean bSave = false;

                int value = (Integer)object;
                switch (viewInfo.index_sub){
                    case OPTION_FONTSIZE_STYLE.style_concentric_font_size:     //同心円
                        PgCommon.PgInfo.fStdDistanceFontSize =  value;
                        bSave = true;
                        break;

                    case OPTION_FONTSIZE_STYLE.style_center_font_size:     //センター
                        PgCommon.PgInfo.fDistanceFontSize =  value;
                        bSave = true;
                        break;
                }

                if (bSave) {
                    PgCommon.save_preferences();
                }
            }

            @Override
            public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            }
        };
    }

    /**
     * Sets the title text from a string resource. A resource ID of 0 gives an empty title instead
     * of a lookup, and the text view is returned to the caller.
     */
    private static TextView getItemTitleTextView(Context context,View view,int iResourceID){
        TextView textView =view.findViewById(R.id.tv_item_title);
        if (iResourceID == 0) {
            textView.setText("");
        }else{
            textView.setText(context.getString(iResourceID));
        }
        return textView;
    }

    /**
     * Sets the value text and returns the text view.
     */
    private static TextView getItemValueTextView(View view,String s) {
        TextView textView = view.findViewById(R.id.tv_item_value);
        textView.setText(s);
        return textView;
    }

    /**
     * Only the ad-hidden item is handled; any other item ID is ignored.
     */
    public static void onOptionsItemSelected(Activity activity,Context context,MenuItem item){

        if (item.getItemId() == R.id.menu_AdHidden) {
            show_AdHidden(activity,context);
        }
    }

    /**
     * Opens AdmobHiddenActivity with the debug flag, the reward timer and the hidden style number.
     * Style 1 also passes the banner ID resource and the reward ID list. The result comes back to
     * the calling activity with request code 0.
     */
    static void show_AdHidden(Activity activity,Context context){
        //リワード広告表示
        Intent intent = new Intent(context, AdmobHiddenActivity.class);

        //Debug
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);

        intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec);

        int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style;
        intent.putExtra("iAdHiddenStyleNo", iAdHiddenStyleNo);

        //広告ＩＤ
        if (iAdHiddenStyleNo == 1) {
            // The resource ID is passed, not the resolved string.
            intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);
            intent.putExtra("sAdHidden_admob_id_rw_list", activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));
        }

        activity.startActivityForResult(intent, 0);

    }
    /**
     * Called from finishActivity when the close counter reaches 2. It passes the same extras as
     * show_AdHidden, plus a check style that uses the same number as the request code. The intent
     * is built on the application object rather than the context parameter.
     */
    static void show_AdMsgHidden(Activity activity,Context context){
        //リワード広告表示
        Intent intent = new Intent(activity.getApplication(), AdmobHiddenMsgActivity.class);

        //Debug
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);

        intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec);

        int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style;
        intent.putExtra("iAdHiddenStyleNo", iAdHiddenStyleNo);

        //広告ＩＤ
        if (iAdHiddenStyleNo == 1) {
            intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);
            intent.putExtra("sAdHidden_admob_id_rw_list", activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));
        }

        intent.putExtra("iHiddenCheckStyle", 1000001);
        activity.startActivityForResult(intent, 1000001);

    }
}
