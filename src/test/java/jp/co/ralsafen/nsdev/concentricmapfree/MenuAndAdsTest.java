/*
 * Robolectric tests of the menu and ad paths. They cover the menu button's context-menu dialog and
 * Help submenu, the intents each help item starts, the version dialog, End and the ad screens. The
 * ad test opens the options screen four times to follow the interstitial count. It then runs the
 * hide-ads screen to a cancel and checks that the main screen carries on with its banner.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenMsgActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {

    /** The list of the latest (context menu) dialog. */
    private static ListView menuList() {
        // The context menu shows as an AlertDialog, so its list holds the items.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem, and its title is the shown text.
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static void choose(ListView list, String title) {
        // Clicks by the title's position in the list; a title that is not in the list gives -1.
        shadowOf(list).performItemClick(titles(list).indexOf(title));
        MapScreen.idle();
    }

    @Test
    public void menuButtonOpensTheMenuAsAContextMenu() {
        MapScreen screen = MapScreen.start();
        screen.click(R.id.btn_menu);
        // Top-level items in order. Choosing Help opens its submenu, and Help there starts
        // HelpActivity.
        assertEquals(List.of("Full screen", "Address", "Options", "Hide ads", "Help", "End"), titles(menuList()));
        choose(menuList(), "Help");
        assertEquals(List.of("Help", "Explanatory video", "Other apps", "Recommend", "Update", "Review",
                "Privacy policy", "Version"), titles(menuList()));
        choose(menuList(), "Help");
        assertEquals(HelpActivity.class.getName(),
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());

        screen.click(R.id.btn_menu);
        // Full screen from the context menu sets the static flag and hides the action bar.
        choose(menuList(), "Full screen");
        assertTrue(PgCommon.PgInfo.bFullScreen);
        assertFalse(screen.activity.getActionBar().isShowing());
    }

    @Test
    public void helpItemsOpenTheirPagesShareAndVersion() {
        MapScreen screen = MapScreen.start();
        Activity activity = screen.activity;
        // The store page of this package, used by update, review and the share text.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        assertEquals(HelpActivity.class.getName(), pick(activity, R.id.menu_help).getComponent().getClassName());
        assertView(activity.getString(R.string.Help_Movie), pick(activity, R.id.menu_video_explanatory));
        Intent apps = pick(activity, R.id.menu_all_apps);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertTrue(apps.getDataString().startsWith("https://play.google.com/store/search?q="));
        // Share goes through a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the store
        // link in its text.
        Intent chooser = pick(activity, R.id.menu_friends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(store));
        assertView(store, pick(activity, R.id.menu_update));
        assertView(store, pick(activity, R.id.menu_review));
        assertEquals(Intent.ACTION_VIEW, pick(activity, R.id.menu_privacy_policy).getAction());

        // clickMenuItem returns true when the item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_verinfo));
        AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(version.isShowing());
        assertEquals("Concentric Map", shadowOf(version).getTitle().toString());
        // Title and message are compared exactly.
        assertEquals("Version 1.0\nCopyright (C) nsdev", shadowOf(version).getMessage().toString());
    }

    private static Intent pick(Activity activity, int id) {
        // Each call takes the next started intent off the queue, so each pick reads exactly one
        // intent.
        shadowOf(activity).clickMenuItem(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void endClosesTheApp() {
        MapScreen screen = MapScreen.start();
        shadowOf(screen.activity).clickMenuItem(R.id.menu_end);
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void adsShowEmptyBannersAndInterstitialClosesCountAndHideAdsCarriesOn() {
        MapScreen screen = MapScreen.start();
        ViewGroup banner = screen.activity.findViewById(R.id.lladView1);
        // The banner holds one AdView that has no children of its own.
        assertEquals(1, banner.getChildCount());
        assertEquals(0, ((AdView) banner.getChildAt(0)).getChildCount());

        // Every 2nd opening of the options screen is due an interstitial: 4 openings, 2 due closes.
        for (int i = 0; i < 4; i++) {
            int before = nsdev_AdView.getInterstitialADCount(screen.activity);
            shadowOf(screen.activity).clickMenuItem(R.id.menu_option);
            Intent intent = shadowOf(screen.activity).getNextStartedActivity();
            // The options screen is built from the started intent, since Robolectric only records
            // started activities.
            Activity options = Robolectric.buildActivity(nsdev_SettingList_Activity.class, intent).setup().get();
            ViewGroup optionsBanner = options.findViewById(R.id.lladView1);
            assertTrue(optionsBanner.getChildAt(0) instanceof AdView);
            // Back closes the options screen, and idle runs the work this posts.
            options.onBackPressed();
            MapScreen.idle();
            assertTrue(options.isFinishing());
            int after = nsdev_AdView.getInterstitialADCount(screen.activity);
            // Each opening raises the count by at most one.
            assertTrue(after == before || after == before + 1);
            Intent next = shadowOf(options).getNextStartedActivity();
            // Only the opening that takes the count from 1 to 2 starts AdmobHiddenMsgActivity;
            // every other opening starts nothing.
            if (after == 2 && before == 1) {
                assertEquals(AdmobHiddenMsgActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
            }
        }
        assertEquals(2, nsdev_AdView.getInterstitialADCount(screen.activity));

        shadowOf(screen.activity).clickMenuItem(R.id.menu_AdHidden);
        Intent hide = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(AdmobHiddenActivity.class.getName(), hide.getComponent().getClassName());
        // The hide-ads screen is built from its intent and left with back, which finishes it with
        // RESULT_CANCELED.
        Activity hidden = Robolectric.buildActivity(AdmobHiddenActivity.class, hide).setup().get();
        hidden.onBackPressed();
        assertTrue(hidden.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
        // The cancel result is delivered to the main screen by hand.
        shadowOf(screen.activity).receiveResult(hide, Activity.RESULT_CANCELED, null);
        assertFalse(screen.activity.isFinishing());
        // After a cancel the main screen stays open, ads are not marked hidden and the banner
        // keeps its single child.
        assertFalse(nsdev_AdView.isHiddenAdv(screen.activity).bAdHidden);
        assertEquals(1, banner.getChildCount());
    }
}
