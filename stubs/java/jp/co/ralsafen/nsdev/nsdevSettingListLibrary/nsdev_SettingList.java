// Replacement for the maker's settings-list library, written from its callers in this app
// (PgCommonMenu, PgCommonAds). Only the members the app uses are here.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Data types and helpers of the settings list. A caller fills an NSDEV_SETTING_INFO, puts it in
 * argumentList and starts nsdev_SettingList_Activity with its position as the "index" extra.
 */
public class nsdev_SettingList {

    /** The settings screens' data, addressed by the "index" extra of the activities. */
    public static ArrayList<NSDEV_SETTING_INFO> argumentList = new ArrayList<>();

    public static class NSDObject {
        public static boolean isNull(Object object) {
            return object == null;
        }
    }

    /** One choice of a range-select list. */
    public static class NSDEV_MENU_RANGE_SELECT_INFO {
        public String sDispName;
    }

    /** One sub-item of a row; the app only creates them. */
    public static class NSDEV_MENU_SUB_ITEM_INFO {
    }

    /** Handed to SettingListInfo.onBindViewHolder. itemViewHolder is null for other holders. */
    public static class NSDEV_ADAPTER_INFO {
        public nsdev_SettingListRecyclerViewAdapter.ItemViewHolder itemViewHolder;
        public Context context;
    }

    /** One row of the list. */
    public static class NSDEV_SETTINGLIST_VIEW_INFO {

        public interface SettingListInfo {
            RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view);

            void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo);

            void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO nsdevAdapterInfo);

            void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object object);

            void onMenuCancelClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo);
        }

        /** 0: the library's row layout, 1: the row's own layoutId. */
        public int ViewType;
        public int index;
        public int layoutId;
        public int iRangeSelectRadioButtonMinimumHeight;
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo;
        public int iTitleID;
        public int iSubTitleID;
        public SettingListInfo listInfo;
        /** 1: the right image shows bCheckOnOff as an on/off switch. */
        public int iViewClickStyle;
        public boolean bCheckOnOff;
        public NSDEV_MENU_SUB_ITEM_INFO[] menuSubItemInfo;
        public int index_sub;
    }

    /** One settings screen. */
    public static class NSDEV_SETTING_INFO {

        public interface StateInfo {
            void onCreate(Activity activity, Context context);

            void setInterstitialAd(Activity activity, Context context);

            void finishActivity(Activity activity);

            void onActivityResult(int requestCode, int resultCode, Intent data);

            void onResume();

            void onPause();

            void onDestroy();

            void setAdsView(Activity activity, NSDEV_SETTING_INFO nsdevSettingInfo);
        }

        public ArrayList<NSDEV_SETTINGLIST_VIEW_INFO> viewInfoArrayList = new ArrayList<>();
        public boolean bAds;
        public Object obj_AdsView;
        public Object obj_InterstitialAd;
        public StateInfo stateInfo;

        // Set by nsdev_SettingList_Activity when the screen is created.
        public Activity activity;
        public Context context;
        public int index;
        public LinearLayout lladView1;
        public nsdev_SettingListRecyclerViewAdapter settingListRecyclerViewAdapter;

        public int int_OrientationStyle;
        public String _sTitle;
        public boolean _bTitle_backButton;

        /** The row last tapped; its listInfo receives the select screen's pick. */
        public NSDEV_SETTINGLIST_VIEW_INFO selectViewInfo;

        private View selectView;
        private Drawable selectViewBackground;

        public void setSelectViewInfo(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            selectViewInfo = viewInfo;
        }

        /** Marks view with the highlight background and restores the one marked before. */
        public void setChangeItemSelectViewBackColor(View view) {
            if (selectView != null && selectView != view) {
                selectView.setBackground(selectViewBackground);
            }
            if (selectView != view) {
                selectViewBackground = view.getBackground();
                selectView = view;
            }
            view.setBackgroundResource(R.drawable.nsdev_settinglist_item_selected);
        }
    }

    /** One NSDEV_MENU_RANGE_SELECT_INFO per entry of the string array. */
    public static ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> getMenuRangeList(Context context, int iArrayID) {
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> list = new ArrayList<>();
        for (String s : context.getResources().getStringArray(iArrayID)) {
            NSDEV_MENU_RANGE_SELECT_INFO info = new NSDEV_MENU_RANGE_SELECT_INFO();
            info.sDispName = s;
            list.add(info);
        }
        return list;
    }

    /** Sets the click of the whole row. */
    public static void setCardViweClick(nsdev_SettingListRecyclerViewAdapter.ItemViewHolder itemViewHolder,
                                        View.OnClickListener listener) {
        itemViewHolder.itemView.setClickable(true);
        itemViewHolder.itemView.setOnClickListener(listener);
    }

    /**
     * Single-choice dialog over viewInfo.menuRangeSelectInfo with entry iCurrent checked. A pick
     * goes to listInfo.onMenuDialogClick with the Integer position, a cancel to onMenuCancelClick;
     * then the list is redrawn. iDialogStyle is not used (the app always passes -1).
     */
    public static void dispSubMenu(NSDEV_ADAPTER_INFO nsdevAdapterInfo, final NSDEV_SETTING_INFO settingInfo,
                                   final NSDEV_SETTINGLIST_VIEW_INFO viewInfo, int iDialogStyle, int iCurrent) {
        String[] items = new String[viewInfo.menuRangeSelectInfo.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = viewInfo.menuRangeSelectInfo.get(i).sDispName;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(nsdevAdapterInfo.context);
        builder.setTitle(viewInfo.iTitleID);
        builder.setSingleChoiceItems(items, iCurrent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewInfo.listInfo.onMenuDialogClick(viewInfo, Integer.valueOf(which));
                settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                viewInfo.listInfo.onMenuCancelClick(viewInfo);
                settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }
}
