/*
 * Robolectric tests that open the options screen from the map's menu and check two things: each
 * row writes its setting to preferences at once, and the map applies the settings when the options
 * screen returns. openOptions captures the intent the menu starts, builds the settings activity
 * from it and lays out its list. closeOptions backs out and hands a cancelled result to the map.
 * The row helpers read and click rows by position, so openOptions must run before them and
 * closeOptions after, because they share the screen, optionsIntent, options and list fields. Other
 * tests check coordinate notation, azimuth styles and compass-point sector edges.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;

@RunWith(RobolectricTestRunner.class)
public class OptionsScreenTest {
    /**
     * Row positions in the options list; every row helper indexes children by these, so a
     * reordered list breaks all the tests.
     */
    private static final int UNIT = 0, MAP_TYPE = 1, ZOOM = 2, TRAFFIC = 3, NOTATION = 4, AZIMUTH = 5, FONT = 6;

    /**
     * Set by each test first; openOptions fills the other three fields and the row helpers read
     * them.
     */
    private MapScreen screen;
    private Intent optionsIntent;
    private Activity options;
    private RecyclerView list;

    @Test
    public void eachRowIsSavedAtOnceAndAppliedOnReturn() {
        screen = MapScreen.start();
        ArrayList<View> zoomOut = new ArrayList<>();
        // The zoom button is found by its content description; zooming out first makes the
        // cancelled zoom reset checkable later, since the camera must stay at the initial value
        // minus 1.
        screen.mapView.findViewsWithText(zoomOut, "Zoom out", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        zoomOut.get(0).performClick();
        MapScreen.idle();
        float zoom = screen.map.getCameraPosition().zoom;
        assertEquals(NSDMap.fCamera_zoom_init_value - 1, zoom, 0);

        openOptions();
        assertEquals(7, list.getChildCount());
        choose(UNIT, 1);
        assertEquals("Yard (yd)", value(UNIT));
        // Read straight after the dialog closes, before the screen is left, which shows the choice
        // is saved at once.
        assertEquals(1, MapScreen.preferences().getInt("int_unit_no", 0));
        choose(MAP_TYPE, 1);
        assertEquals("Satellite", value(MAP_TYPE));
        // Menu item 1 is stored as 2, the Google map type code, not as the menu index.
        assertEquals(2, MapScreen.preferences().getInt("MapInfo_iMapType", 1));
        // Flipping zoom reset opens a confirmation dialog; its negative button leaves the switch
        // off and stores false.
        zoomReset(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(switchOn(ZOOM));
        assertFalse(MapScreen.preferences().getBoolean("bMapZoomInit", true));
        flip(TRAFFIC);
        assertTrue(switchOn(TRAFFIC));
        assertTrue(MapScreen.preferences().getBoolean("MapInfo_bTrafficEnabled", false));
        choose(NOTATION, 1);
        assertEquals(1, MapScreen.preferences().getInt("intllStyle", 0));
        choose(AZIMUTH, 3);
        assertEquals(3, MapScreen.preferences().getInt("intAzimuth_Angle_Style", 0));
        // Sub-items 1 and 2 of the font row set fStdDistanceFontSize and fDistanceFontSize, as the
        // checks below show.
        pickFontSize(1, "32");
        pickFontSize(2, "40");
        assertEquals("32", fontSize(1));
        assertEquals("40", fontSize(2));
        assertEquals(32f, MapScreen.preferences().getFloat("fStdDistanceFontSize", 0), 0);
        assertEquals(40f, MapScreen.preferences().getFloat("fDistanceFontSize", 0), 0);
        closeOptions();

        // Labels are yards: each lies label × 0.9144 m from the centre.
        LatLng centre = new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude);
        assertTrue(screen.labels().size() > 0);
        for (Marker label : PgCommon.PgInfo.markerArrayList) {
            // A snippet is yards with an optional k for thousands, and the comma is swapped so
            // decimal-comma locales parse; for example "1.5kyd" gives 1500 yd, which is 1371.6 m.
            String s = label.getSnippet();
            assertTrue(s, s.matches("[0-9.,]+k?yd"));
            double yd = Double.parseDouble(s.replaceAll("k?yd", "").replace(',', '.')) * (s.contains("k") ? 1000 : 1);
            double metres = PgCommon.getDistance(centre, label.getPosition(), PgCommon.getEarthCalcInfo(false)).doubleValue();
            // The tolerance is 1 m plus 0.1% of the distance, which is 2.37 m for 1371.6 m.
            assertEquals(s, yd * 0.9144, metres, 1 + metres / 1000);
        }
        assertEquals(2, screen.map.getMapType());
        assertEquals(zoom, screen.map.getCameraPosition().zoom, 0); // zoom reset was cancelled
        assertTrue(screen.map.isTrafficEnabled());
        // Notation 1 is degrees, minutes and seconds; num adjusts the decimal mark to the locale.
        assertEquals(num("N35°40'52.4496\""), screen.text(R.id.tvMapLat));
        assertEquals(num("E139°46'1.6500\""), screen.text(R.id.tvMapLon));
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.TRow_Azimuth).getVisibility());
        // The labels and the centre marker are drawn with the reloaded sizes.
        assertEquals(32f, PgCommon.PgInfo.fStdDistanceFontSize, 0);
        assertEquals(40f, PgCommon.PgInfo.fDistanceFontSize, 0);

        // The rows show the saved settings back; zoom reset starts off and OK turns it on.
        openOptions();
        assertEquals("Yard (yd)", value(UNIT));
        assertEquals("Satellite", value(MAP_TYPE));
        assertTrue(switchOn(TRAFFIC));
        assertEquals("Degrees, minutes, seconds", value(NOTATION));
        assertEquals("Angle + 8 points", value(AZIMUTH));
        assertFalse(switchOn(ZOOM));
        zoomReset(AlertDialog.BUTTON_POSITIVE);
        assertTrue(switchOn(ZOOM));
        assertTrue(MapScreen.preferences().getBoolean("bMapZoomInit", false));
        closeOptions();
        // With zoom reset on, returning from options puts the camera back at the initial zoom.
        assertEquals(NSDMap.fCamera_zoom_init_value, screen.map.getCameraPosition().zoom, 0);
    }

    @Test
    public void mapTypeMenuOrderMapsToGoogleMapTypesAndBack() {
        String[] names = {"Normal", "Satellite", "Terrain", "Hybrid", "None"};
        // The Google map type code for each menu item, in menu order; "None" is 0.
        int[] types = {1, 2, 3, 4, 0};
        screen = MapScreen.start();
        int shown = 0;
        // Each round starts from the previous pick, so shown holds what the row must display
        // before the choice; the first round expects Normal, the default.
        for (int pick : new int[] {1, 2, 3, 4, 0}) {
            openOptions();
            assertEquals(names[shown], value(MAP_TYPE));
            choose(MAP_TYPE, pick);
            assertEquals(names[pick], value(MAP_TYPE));
            closeOptions();
            assertEquals(types[pick], screen.map.getMapType());
            shown = pick;
        }
    }

    @Test
    public void eachNotationShowsASouthWesternPositionItsWay() {
        // commit writes synchronously, so the start below opens at this south-western point.
        MapScreen.preferences().edit().putString("MapInfo_BD_Latitude", "-22.906847")
                .putString("MapInfo_BD_Longitude", "-43.172897").commit();
        screen = MapScreen.start();
        // 0.906847° = 54.41082' = 54' 24.6492"; 0.172897° = 10.37382' = 10' 22.4292"
        String[][] expected = {
                {"-22.906847", "-43.172897"},
                {"S22°54'24.6492\"", "W43°10'22.4292\""},
                {"S22°54.4108'", "W43°10.3738'"},
                {"-82464.6492", "-155422.4292"}};
        // The expected rows are indexed by style: 0 decimal degrees, 1 DMS, 2 degrees and decimal
        // minutes, 3 signed total seconds; 22×3600 + 54×60 + 24.6492 = 82464.6492.
        for (int style = 3; style >= 0; style--) {
            setOption(NOTATION, style);
            assertEquals(num(expected[style][0]), screen.text(R.id.tvMapLat));
            assertEquals(num(expected[style][1]), screen.text(R.id.tvMapLon));
        }
    }

    @Test
    public void eachAzimuthStyleShowsTheBearingFromTheFixedCentre() {
        screen = MapScreen.start();
        // Fixing the centre keeps the bearing's start point fixed while the tap below moves the
        // position.
        screen.click(R.id.toggleCenterFixButton);
        // 200 px from the centre towards 210°: down and to the left.
        screen.tap(screen.mapView.getWidth() / 2f - 100, screen.mapView.getHeight() / 2f + 173);
        double bearing = bearing(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude,
                PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude);
        assertEquals(210, bearing, 1);
        // Suffixes by style: 2 uses four points, 3 eight, 4 sixteen and 5 thirty-two; 210° is
        // nearer SWbS (213.75) than SSW (202.5) in the 32-point rose. Style 0 hides the row.
        String[] names = {"", "", " [S]", " [SW]", " [SSW]", " [SWbS]"};
        for (int style = 5; style >= 0; style--) {
            setOption(AZIMUTH, style);
            assertEquals(style == 0 ? View.GONE : View.VISIBLE,
                    screen.activity.findViewById(R.id.TRow_Azimuth).getVisibility());
            String shown = screen.text(R.id.tvAzimuthAngle_1);
            int space = shown.indexOf(' ');
            String angle = space < 0 ? shown : shown.substring(0, space);
            assertEquals(bearing, Double.parseDouble(angle.replace(',', '.')), 1e-3);
            // The angle is the text before the first space; it must have four decimals and match
            // the test's own great-circle bearing within 0.001°.
            assertTrue(angle, angle.matches("\\d+[.,]\\d{4}"));
            if (style > 0) {
                assertEquals(names[style], space < 0 ? "" : shown.substring(space));
            }
        }
    }

    @Test
    public void compassPointSectorsAreCentredOnTheirNames() throws Exception {
        screen = MapScreen.start();
        // getOrientation is private, so it is called by reflection; its name and double parameter
        // must stay as they are for this test.
        Method orientation = MainFragmentMapsActivity.class.getDeclaredMethod("getOrientation", double.class);
        orientation.setAccessible(true);
        // Each case is style, bearing and expected name. Sectors are 360/n wide and centred on
        // their point, and an edge belongs to the sector before it going clockwise: with four
        // points, 45.0 is N and 45.1 is E.
        Object[][] cases = {
                {2, 45.0, "N"}, {2, 45.1, "E"}, {2, 225.0, "S"}, {2, 315.0, "W"}, {2, 315.1, "N"},
                {3, 22.5, "N"}, {3, 22.6, "NE"}, {3, 337.5, "NW"}, {3, 350.0, "N"},
                {4, 11.25, "N"}, {4, 11.3, "NNE"}, {4, 348.75, "NNW"}, {4, 348.8, "N"},
                {5, 0.0, "N"}, {5, 5.625, "N"}, {5, 5.7, "NbE"}, {5, 354.375, "NbW"}, {5, 354.4, "N"}};
        for (Object[] c : cases) {
            // The style is set on the static PgInfo before each call, which is where the style for
            // each case is supplied.
            PgCommon.PgInfo.intAzimuth_Angle_Style = (Integer) c[0];
            assertEquals(c[0] + " " + c[1], c[2], orientation.invoke(screen.activity, c[1]));
        }
    }

    /** Initial great-circle bearing in degrees, 0 = north, clockwise. */
    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double b = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        // atan2 gives −180..180; adding 360 and taking % 360 maps that to [0, 360), so −150
        // becomes 210.
        return (b + 360) % 360;
    }

    /** The app formats with the default locale. */
    private static String num(String s) {
        // Expected strings are written with dots, so in a comma locale "24.6492" becomes
        // "24,6492".
        return s.replace('.', DecimalFormatSymbols.getInstance().getDecimalSeparator());
    }

    private void openOptions() {
        // The menu starts the options screen for result with request code 3; Robolectric does not
        // launch it, so the test builds the activity from the captured intent.
        shadowOf(screen.activity).clickMenuItem(R.id.menu_option);
        MapScreen.idle();
        ShadowActivity.IntentForResult started = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        assertEquals(nsdev_SettingList_Activity.class.getName(), started.intent.getComponent().getClassName());
        optionsIntent = started.intent;
        options = Robolectric.buildActivity(nsdev_SettingList_Activity.class, optionsIntent).setup().get();
        list = options.findViewById(R.id.nsdev_settinglist_recyclerview);
        // Forces a first layout so the list has children before the tests count or click them.
        row(0);
    }

    private void closeOptions() {
        // Backing out finishes the options screen and the map gets RESULT_CANCELED with no data,
        // so the settings reach the map through preferences, not result data.
        options.onBackPressed();
        MapScreen.idle();
        assertTrue(options.isFinishing());
        shadowOf(screen.activity).receiveResult(optionsIntent, Activity.RESULT_CANCELED, null);
        MapScreen.idle();
    }

    private void setOption(int row, int item) {
        openOptions();
        choose(row, item);
        closeOptions();
    }

    private View row(int n) {
        // RecyclerView creates children only after measure and layout; 1000×3000 px fits all seven
        // rows, so child index equals row position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(n);
    }

    private String value(int n) {
        return ((TextView) row(n).findViewById(R.id.item_value_right)).getText().toString();
    }

    private void choose(int n, int item) {
        row(n).performClick();
        // Clicks the item with that index in the dialog the row opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        MapScreen.idle();
    }

    private boolean switchOn(int n) {
        // A switch's state is the activated state of its right-hand image.
        return row(n).findViewById(R.id.item_Image_right).isActivated();
    }

    private void flip(int n) {
        row(n).findViewById(R.id.item_Image_right).performClick();
        MapScreen.idle();
    }

    private void zoomReset(int button) {
        flip(ZOOM);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        MapScreen.idle();
    }

    private View fontItem(int sub) {
        // The font row holds several value views in ll_item_value; sub picks one of them.
        return ((ViewGroup) row(FONT).findViewById(R.id.ll_item_value)).getChildAt(sub);
    }

    private String fontSize(int sub) {
        return ((TextView) fontItem(sub).findViewById(R.id.tv_item_value)).getText().toString();
    }

    private void pickFontSize(int sub, String size) {
        fontItem(sub).performClick();
        // A font item starts a selection activity for result; the test builds it, clicks the radio
        // button whose text equals size, and passes its result back to options. If no text
        // matches, nothing is clicked and the finishing check fails.
        Intent intent = shadowOf(options).getNextStartedActivityForResult().intent;
        Activity select = Robolectric.buildActivity(nsdev_SettingList_select_Activity.class, intent).setup().get();
        RadioGroup group = select.findViewById(R.id.nsdev_settinglist_radiogroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(size)) {
                button.performClick();
            }
        }
        assertTrue(select.isFinishing());
        shadowOf(options).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        MapScreen.idle();
    }
}
