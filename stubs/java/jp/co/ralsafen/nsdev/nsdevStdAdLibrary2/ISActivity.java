// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the screen shown in place of an interstitial. No ad is available here, so
// it only says so and closes with RESULT_CANCELED.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

public class ISActivity extends AdmobHiddenActivity {
}
