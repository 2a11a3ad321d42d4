// Replacement for the maker's settings-list library, written from its callers in this app
// (PgCommonMenu, PgCommonAds). Only the members the app uses are here.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings list screen for nsdev_SettingList.argumentList.get(extra "index"): the title, the
 * list of rows and the ad area lladView1. Going back is left to the entry's stateInfo.
 */
public class nsdev_SettingList_Activity extends Activity {

    /** PgCommonAds.myPgEnd starts its substitute interstitial with this code; its end closes us. */
    private static final int REQUEST_CODE_INTERSTITIAL_SUBSTITUTE = 1000002;

    private nsdev_SettingList.NSDEV_SETTING_INFO settingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int index = getIntent().getIntExtra("index", 0);
        if (index < 0 || index >= nsdev_SettingList.argumentList.size()) {
            finish();
            return;
        }
        settingInfo = nsdev_SettingList.argumentList.get(index);
        settingInfo.activity = this;
        settingInfo.context = this;
        settingInfo.index = index;

        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onCreate(this, this);
        }

        if (settingInfo._sTitle != null) {
            setTitle(settingInfo._sTitle);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null && settingInfo._bTitle_backButton) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.nsdev_settinglist_activity);
        settingInfo.lladView1 = findViewById(R.id.lladView1);
        settingInfo.settingListRecyclerViewAdapter = new nsdev_SettingListRecyclerViewAdapter(settingInfo);
        RecyclerView recyclerView = findViewById(R.id.nsdev_settinglist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingInfo.settingListRecyclerViewAdapter);

        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.setAdsView(this, settingInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingInfo != null && settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (settingInfo != null && settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (settingInfo != null && settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        goBack();
    }

    /** The stateInfo finishes this screen itself, or starts another one first. */
    private void goBack() {
        if (settingInfo != null && settingInfo.stateInfo != null) {
            settingInfo.stateInfo.finishActivity(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (settingInfo == null) {
            return;
        }
        if (settingInfo.stateInfo != null) {
            settingInfo.stateInfo.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_CODE_INTERSTITIAL_SUBSTITUTE) {
            finish();
            return;
        }
        // A pick on nsdev_SettingList_select_Activity goes to the row that opened it.
        if (resultCode == RESULT_OK && data != null
                && data.hasExtra(nsdev_SettingList_select_Activity.EXTRA_SELECT_VALUE)) {
            nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.selectViewInfo;
            if (viewInfo != null && viewInfo.listInfo != null) {
                int value = data.getIntExtra(nsdev_SettingList_select_Activity.EXTRA_SELECT_VALUE, 0);
                viewInfo.listInfo.onMenuDialogClick(viewInfo, Integer.valueOf(value));
            }
            settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
