/*
 * Builds the app's ads and drives its exit path around them. getAds and getAdsAddInfo create
 * AdViews that start loading at once, using the debug or release unit id from getAdsId;
 * getAdsAddInfo also returns a callback that puts that view into a setting list at a random row.
 * getInterstitialAd starts an asynchronous interstitial load and returns a holder that is filled
 * only on success. myPgEnd later reads that holder to either show the ad or finish the activity.
 * While an interstitial is on screen the music stream is muted, and the earlier level is kept in
 * the static iVolume_STREAM_MUSIC for the dismiss or failure handler to restore.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.ISActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

public class PgCommonAds {

    /**
     * Size codes for getAds; any other value falls back to a banner.
     */
    public static class NSDEV_ADS_SIZE_STYLE{
        public static final int style_BANNER = 0;
        public static final int style_MEDIUM_RECTANGLE = 1;
    }
    /**
     * 広告を取得
     */
    public static Object getAds(Context context, int iStyle) {
        // The view is sized, given its unit id and asked to load before it is returned, so the
        // caller may receive a view whose ad is still loading. It is typed as Object and must be
        // cast to AdView before it can be added to a layout.
        AdView mAdView = new AdView(context);

        switch (iStyle){
            case NSDEV_ADS_SIZE_STYLE.style_BANNER:
                mAdView.setAdSize(AdSize.BANNER);
                break;

            case NSDEV_ADS_SIZE_STYLE.style_MEDIUM_RECTANGLE:
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;

            // Unknown codes, such as 2, get the same banner size as style_BANNER.
            default:
                mAdView.setAdSize(AdSize.BANNER);
                break;
        }
        mAdView.setAdUnitId( getAdsId(context) );
        AdRequest.Builder builderAdRequest = new AdRequest.Builder();
        mAdView.loadAd( builderAdRequest.build() );

        return mAdView;
    }

    /**
     * 広告を取得
     */
    public static Object getInterstitialAd(final Activity activity, Context context) {

        // The interstitial unit id is chosen by BuildConfig.bDEBUG and is separate from the banner
        // ids returned by getAdsId.
        int iResId;
        if(BuildConfig.bDEBUG==true) {
            iResId = R.string.admob_id_is_debug;
        }else{
            iResId = R.string.admob_id_is;
        }

        AdRequest.Builder builderAdRequest = new AdRequest.Builder();

        AdRequest adRequest = builderAdRequest.build();

        // The holder is returned at once, before loading ends. Its mInterstitialAd is assigned a
        // loaded ad only in onAdLoaded, and it is set to null on load failure, on show, on
        // dismissal and on a failed show.
        final nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = new nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO();

        // InterstitialAd.load returns immediately, and the callback below runs later to fill the
        // holder captured above.
        InterstitialAd.load(
                context,
                context.getString(iResId),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        nsdevInterstitialadInfo.mInterstitialAd = interstitialAd;
                        // The full-screen callback is attached as soon as the ad arrives, before
                        // anything can call show, so every show of this ad goes through the volume
                        // save and restore below.
                        nsdevInterstitialadInfo.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                                //デバイス音量を元に戻す
                                AudioManager audioManager;
                                audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
                                // Only a level that the shown handler saved is put back.
                                if (iVolume_STREAM_MUSIC >= 0) {
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
                                }

                                // A failed show ends the activity just as a dismissal does, so the
                                // exit requested through myPgEnd completes whether or not the ad
                                // could be displayed.
                                activity.finish();
                                nsdevInterstitialadInfo.mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();

                                //デバイス音量を保存してミュートにする
                                AudioManager audioManager;
                                audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
                                // The music volume is saved in a static field before muting, so
                                // the dismiss handler can restore it. A second interstitial shown
                                // before then would overwrite the saved level.
                                iVolume_STREAM_MUSIC = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                                // The holder is cleared as soon as the ad is on screen, so a
                                // second myPgEnd call finds no ad and takes its no-interstitial
                                // branch.
                                nsdevInterstitialadInfo.mInterstitialAd = null;

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                //デバイス音量を元に戻す
                                AudioManager audioManager;
                                audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
                                // Restores the level saved when the ad was shown, then resets the
                                // saved value to -1 so a later failed show does not apply it
                                // again.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iVolume_STREAM_MUSIC, 0);
                                iVolume_STREAM_MUSIC = -1;

                                // Dismissing the ad is what finishes the activity that asked to
                                // exit.
                                activity.finish();
                                nsdevInterstitialadInfo.mInterstitialAd = null;
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // After a failed load the holder holds null, so myPgEnd takes its
                        // no-interstitial branch.
                        nsdevInterstitialadInfo.mInterstitialAd = null;
                    }
                });

        return nsdevInterstitialadInfo;
    }

    //広告表示前のデバイス音量 (-1 while none is saved)
    public static int iVolume_STREAM_MUSIC = -1;

    /**
     * 終了
     */
    static public void myPgEnd(final Activity activity, final Object data)
    {
        // data is the holder returned by getInterstitialAd, checked with NSDObject.isNull. Null
        // data finishes the activity at once. With a loaded ad only show is called here, and
        // finishing is left to the ad's callbacks.
        if(nsdev_SettingList.NSDObject.isNull(data)==false){

            //広告ありの場合
            nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO nsdevInterstitialadInfo = (nsdev_AdCommon.NSDEV_INTERSTITIALAD_INFO)data;
            if(nsdev_SettingList.NSDObject.isNull(nsdevInterstitialadInfo.mInterstitialAd)==false){
                nsdevInterstitialadInfo.mInterstitialAd.show(activity);
            }else{
                // Without a ready interstitial, the main info's bInterstitialAdChangeMyAd flag
                // decides between two outcomes: start ISActivity for a result with request code
                // 1000002, or finish directly.
                if(PgCommonAd.getMainInfo().bInterstitialAdChangeMyAd == true){
                    Intent data_Intent;
                    data_Intent = new Intent(activity, ISActivity.class);
                    activity.startActivityForResult(data_Intent, 1000002);
                }else{
                    activity.finish();
                }
            }
        }else{
            //広告なしの場合
            activity.finish();
        }
    }

    /**
     * Bare holder for the ad row; the row's item view itself serves as the container that receives
     * the AdView.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder{

        AdViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Returns null when nsdev_AdView.isHiddenAdv reports ads as hidden, so callers must handle a
     * null result. Otherwise one AdView is built here and starts loading, and every bind of the
     * row reuses it.
     */
    static public PgCommonMenu.SelectInfo getAdsAddInfo(Activity activity, final Context context){

        PgCommonMenu.SelectInfo selectInfo_AdAdd = null;
        if(nsdev_AdView.isHiddenAdv(activity).bAdHidden == false) {
            final AdView adView_list = new AdView(context);

            // The size is random: a value of 5 or less from IntRandom(0, 10) gives a medium
            // rectangle, and any larger value gives a banner.
            int iRandom = Nsdev_stdCommon.NSDNumeric.IntRandom(0, 10);
            if(iRandom<=5){
                adView_list.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }else{
                adView_list.setAdSize(AdSize.BANNER);
            }
            adView_list.setAdUnitId(getAdsId(context));
            adView_list.loadAd(new AdRequest.Builder().build());

            // The returned SelectInfo changes nothing until onSetSettingInfo is called with the
            // list info; only then is the ad row inserted.
            selectInfo_AdAdd = new PgCommonMenu.SelectInfo() {
                @Override
                public void onSetSettingInfo(final nsdev_SettingList.NSDEV_SETTING_INFO Info) {

                    nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO settinglist_view_add_Info = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
                    settinglist_view_add_Info.ViewType = 1;
                    settinglist_view_add_Info.layoutId = R.layout.banner_ad_container;

                    // The row's position is drawn between 0 and size-1 of the current list.
                    // listInfo is assigned after the add, but the list holds the same object, so
                    // it sees the assignment.
                    int iRow = Nsdev_stdCommon.NSDNumeric.IntRandom(0, Info.viewInfoArrayList.size()-1);
                    Info.viewInfoArrayList.add(iRow, settinglist_view_add_Info);

                    settinglist_view_add_Info.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
                        @Override
                        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View itemView) {
                            return new AdViewHolder(itemView);
                        }

                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                                     int iItemPos,
                                                     final nsdev_SettingList.NSDEV_ADAPTER_INFO adapter_info) {

                            // The single AdView moves into whichever holder binds this row. The
                            // container is emptied first, and the view is detached from any
                            // earlier parent, because a View can have only one parent and addView
                            // throws otherwise.
                            ViewGroup banner_container = (ViewGroup)((AdViewHolder)holder).itemView;

                            if(banner_container.getChildCount()>0){
                                banner_container.removeAllViews();
                            }

                            if(adView_list.getParent()!=null){
                                ((ViewGroup)adView_list.getParent()).removeView(adView_list);
                            }
                            banner_container.addView( adView_list );
                        }

                        // The ad row takes no action on the before-bind hook or on menu clicks and
                        // cancels.
                        @Override
                        public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int iItemPos,
                                                            nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO settinglist_view_info) {

                        }

                        @Override
                        public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO settinglist_view_info, Object data) {

                        }

                        @Override
                        public void onMenuCancelClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO settinglist_view_info) {

                        }
                    };

                }
            };
        }
        return selectInfo_AdAdd;
    }

    /**
     * Chooses the banner unit id by BuildConfig.bDEBUG; getAds and getAdsAddInfo both use it.
     */
    static public String getAdsId(final Context context)
    {
        int iId;
        if(BuildConfig.bDEBUG==true) {
            iId = R.string.admob_id_debug;
        }else{
            iId = R.string.admob_id;
        }
        return context.getString(iId);
    }
}
