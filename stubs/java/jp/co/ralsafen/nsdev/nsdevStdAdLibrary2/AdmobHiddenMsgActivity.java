// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: the message screen about hiding ads. No ad is available here, so it only
// says so and closes with RESULT_CANCELED; ads never get hidden.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

public class AdmobHiddenMsgActivity extends AdmobHiddenActivity {
}
