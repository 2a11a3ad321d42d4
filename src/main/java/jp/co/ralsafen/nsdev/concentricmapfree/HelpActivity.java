package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help screen: a short text on the main screen's controls and menu.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
    }
}
