// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the screen that would offer hiding ads. No ad is available here, so it
// only says so and closes with RESULT_CANCELED; ads never get hidden.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdmobHiddenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        int padding = Nsdev_stdCommon.NSDResource.convertDpToPx(this, 16);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText(R.string.nsdev_std_no_ad);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);

        Button close = new Button(this);
        close.setText(R.string.nsdev_std_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(close);

        setContentView(layout);
    }
}
