// Replacement for the maker's settings-list library, written from its callers in this app
// (PgCommonMenu). Only the members the app uses are here.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * Radio list over the menuRangeSelectInfo of the selected row of argumentList.get(extra "index").
 * With extra "iSetValueFiledType" 5, the only type the app uses, each entry's sDispName is its
 * number; the entry whose number equals extra "CheckValue" starts checked. A pick returns
 * RESULT_OK with the number in EXTRA_SELECT_VALUE.
 */
public class nsdev_SettingList_select_Activity extends Activity {

    public static final String EXTRA_SELECT_VALUE = "SelectValue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int index = intent.getIntExtra("index", 0);
        int checkValue = intent.getIntExtra("CheckValue", -1);
        if (index < 0 || index >= nsdev_SettingList.argumentList.size()) {
            finish();
            return;
        }
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = nsdev_SettingList.argumentList.get(index).selectViewInfo;
        if (viewInfo == null || viewInfo.menuRangeSelectInfo == null) {
            finish();
            return;
        }

        if (viewInfo.iSubTitleID != 0) {
            setTitle(viewInfo.iSubTitleID);
        }
        setContentView(R.layout.nsdev_settinglist_select_activity);
        RadioGroup radioGroup = findViewById(R.id.nsdev_settinglist_radiogroup);

        ArrayList<nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO> list = viewInfo.menuRangeSelectInfo;
        for (int i = 0; i < list.size(); i++) {
            final int value = Integer.parseInt(list.get(i).sDispName.trim());
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(View.generateViewId());
            radioButton.setText(list.get(i).sDispName);
            radioButton.setMinHeight(viewInfo.iRangeSelectRadioButtonMinimumHeight);
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            if (value == checkValue) {
                radioGroup.check(radioButton.getId());
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent result = new Intent();
                    result.putExtra(EXTRA_SELECT_VALUE, value);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
    }
}
