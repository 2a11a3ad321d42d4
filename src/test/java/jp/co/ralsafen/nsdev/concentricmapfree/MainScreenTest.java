/*
 * Robolectric tests of the main map screen, each run through a fresh MapScreen. They cover the
 * default position and automatic circle interval at start, taps and drags that move and save the
 * position, zoom, the interval spinner, and fixed-centre mode with its line and azimuth. They also
 * cover the label icon, full screen and the address toast. Results come from the screen's text
 * views, the map camera, the preferences file and the static PgCommon.PgInfo lists.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Checks both text views, the camera target's latitude and every circle's centre longitude
     * against the expected point, each within 1e-6 degrees.
     */
    private static void assertPosition(MapScreen screen, LatLng expected) {
        assertEquals(expected.latitude, Double.parseDouble(screen.text(R.id.tvMapLat)), 1e-6);
        assertEquals(expected.longitude, Double.parseDouble(screen.text(R.id.tvMapLon)), 1e-6);
        assertEquals(expected.latitude, screen.map.getCameraPosition().target.latitude, 1e-6);
        for (Circle circle : PgCommon.PgInfo.circleArrayList) {
            assertEquals(expected.longitude, circle.getCenter().longitude, 1e-6);
        }
    }

    @Test
    public void startDrawsCirclesAndLabelsAroundTheDefaultPosition() {
        MapScreen screen = MapScreen.start();

        // The texts show the default position digit for digit.
        assertEquals("35.681236", screen.text(R.id.tvMapLat));
        assertEquals("139.767125", screen.text(R.id.tvMapLon));
        assertEquals("35.681236", screen.text(R.id.tvCenterLat));
        LatLng target = screen.map.getCameraPosition().target;
        assertEquals(35.681236, target.latitude, 1e-6);
        assertEquals(NSDMap.fCamera_zoom_init_value, screen.map.getCameraPosition().zoom, 0);
        // Automatic interval: every circle lies within the visible map's farthest corner.
        assertTrue(screen.circles() > 5);
        // At the default zoom the automatic choice gives more than five and at most 30 circles.
        assertTrue(screen.circles() <= 30);
        LatLngBounds bounds = screen.map.getProjection().getVisibleRegion().latLngBounds;
        // This is the distance from the centre to the visible region's northeast corner; the
        // largest circle may exceed it by at most 1%.
        double farthest = PgCommon.getDistance(target, bounds.northeast, PgCommon.getEarthCalcInfo(false)).doubleValue();
        double largest = PgCommon.PgInfo.circleArrayList.get(screen.circles() - 1).getRadius();
        assertTrue(largest <= farthest * 1.01);
        assertTrue(screen.labels().size() > 0);
        // Labels are digits followed by m or km, such as 500m or 1.5km.
        assertTrue(screen.labels().get(0).matches("[0-9.]+k?m"));
    }

    @Test
    public void tapMovesThePositionAndSavesIt() {
        MapScreen screen = MapScreen.start();
        // The expected point is read from the projection before tapping, because the tap moves the
        // camera and changes the projection.
        LatLng tapped = screen.map.getProjection().fromScreenLocation(new Point(60, 40));
        screen.tap(60, 40);

        assertPosition(screen, tapped);
        // The saved string parses back within 1e-9, a tighter bound than the screen checks.
        assertEquals(tapped.latitude, Double.parseDouble(MapScreen.preferences().getString("MapInfo_BD_Latitude", "")), 1e-9);
    }

    @Test
    public void dragAndZoomRedrawForTheVisibleRegionAndSaveTheCamera() {
        MapScreen screen = MapScreen.start();
        LatLng start = screen.map.getCameraPosition().target;
        double firstRadius = PgCommon.PgInfo.circleArrayList.get(0).getRadius();

        // Dragging from (200, 150) to (100, 100) moves the camera, and the position follows the
        // new target.
        screen.drag(200, 150, 100, 100);
        LatLng dragged = screen.map.getCameraPosition().target;
        assertNotEquals(start, dragged);
        assertPosition(screen, dragged);

        ArrayList<View> zoomOut = new ArrayList<>();
        // The zoom-out control is found by its content description.
        screen.mapView.findViewsWithText(zoomOut, "Zoom out", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (int i = 0; i < 3; i++) {
            zoomOut.get(0).performClick();
        }
        MapScreen.idle();
        // Three clicks from the initial zoom of 15 give exactly 12, and the same value is saved
        // under MapInfo_cp_zoom.
        assertEquals(NSDMap.fCamera_zoom_init_value - 3, screen.map.getCameraPosition().zoom, 0);
        assertEquals(screen.map.getCameraPosition().zoom, MapScreen.preferences().getFloat("MapInfo_cp_zoom", 0), 0);
        // Zoomed out, the automatic interval takes a larger circlelist entry.
        assertTrue(PgCommon.PgInfo.circleArrayList.get(0).getRadius() > firstRadius);
        assertTrue(screen.circles() <= 30);
    }

    @Test
    public void spinnerChoosesTheCircleInterval() {
        MapScreen screen = MapScreen.start();
        Spinner spinner = screen.activity.findViewById(R.id.spinner_circlelist);
        assertEquals("Auto", spinner.getSelectedItem());

        // Item 0 is Auto; item 5 is the fixed 100 interval, and its index is saved as
        // circle_now_no.
        spinner.setSelection(5);
        MapScreen.idle();
        assertEquals("100", spinner.getSelectedItem());
        assertEquals(5, MapScreen.preferences().getInt("circle_now_no", 0));
        for (int i = 0; i < screen.circles(); i++) {
            // With a fixed interval of 100, circle i has radius 100 * (i + 1): 100, 200, 300 and
            // so on.
            assertEquals(100.0 * (i + 1), PgCommon.PgInfo.circleArrayList.get(i).getRadius(), 1e-9);
        }
    }

    @Test
    public void fixedCentreStaysJoinedToThePositionAndGoToCentreReturnsToIt() {
        MapScreen screen = MapScreen.start();
        // The centre is captured before the toggle; once the centre is fixed, a tap moves only the
        // position.
        String centreLat = screen.text(R.id.tvCenterLat);
        LatLng centre = screen.map.getCameraPosition().target;
        screen.click(R.id.toggleCenterFixButton);
        LatLng tapped = screen.map.getProjection().fromScreenLocation(new Point(300, 20));
        screen.tap(300, 20);

        assertEquals(centreLat, screen.text(R.id.tvCenterLat));
        assertEquals(tapped.latitude, Double.parseDouble(screen.text(R.id.tvMapLat)), 1e-6);
        // The line has two points, the fixed centre and the tapped position, while every circle
        // stays on the centre.
        assertEquals(2, PgCommon.PgInfo.polyline.getPoints().size());
        for (Circle circle : PgCommon.PgInfo.circleArrayList) {
            assertEquals(centre.latitude, circle.getCenter().latitude, 1e-6);
        }
        double bearing = PgCommon.getAzimuthAngle(centre, new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude));
        // The azimuth text is the bearing from centre to position with four decimals.
        assertEquals(String.format("%.4f", bearing), screen.text(R.id.tvAzimuthAngle_1));

        // The Centre button brings the position back onto the fixed centre.
        screen.clickText("Centre");
        assertPosition(screen, centre);

        // Moving away and then releasing the fix joins the centre to the position again and
        // removes the line.
        screen.tap(300, 20);
        screen.click(R.id.toggleCenterFixButton);
        assertEquals(screen.text(R.id.tvMapLat), screen.text(R.id.tvCenterLat));
        assertNull(PgCommon.PgInfo.polyline);
    }

    @Test
    public void fixedCentreOffScreenTakesOneIntervalOnEitherSideOfTheMiddle() {
        MapScreen screen = MapScreen.start();
        screen.click(R.id.toggleCenterFixButton);
        int width = screen.mapView.getWidth();
        int middle = screen.mapView.getHeight() / 2;
        // The fixed centre ends up beyond the west edge, a little north of the middle...
        screen.drag(width - 5, middle, 5, middle - 20);
        double north = circleStep();
        // ...then a little south of it. Both measure to the same point of the west edge.
        screen.drag(5, middle, 5, middle + 40);
        // Exact equality: the same edge point gives the same measured distance and so the same
        // interval.
        assertEquals(north, circleStep(), 0);
    }

    /**
     * Gap between the first two radii, which is the interval in use; it needs at least two
     * circles.
     */
    private static double circleStep() {
        return PgCommon.PgInfo.circleArrayList.get(1).getRadius() - PgCommon.PgInfo.circleArrayList.get(0).getRadius();
    }

    @Test
    public void labelIconDropsTheCrossOnceTheIconIsTurnedOff() {
        // Built from the application context without the screen. The width grows once the cross is
        // added and returns to the plain width when it is turned off.
        nsdev_IconGenerator iconFactory = new nsdev_IconGenerator(RuntimeEnvironment.getApplication());
        int plain = iconFactory.createIcon("1km").getWidth();
        iconFactory.setAddIconVisible(true);
        iconFactory.setAddIconID(R.drawable.cross);
        assertTrue(iconFactory.createIcon("1km").getWidth() > plain);
        iconFactory.setAddIconVisible(false);
        assertEquals(plain, iconFactory.createIcon("1km").getWidth());
    }

    @Test
    public void fullScreenMenuHidesAndShowsTheBars() {
        MapScreen screen = MapScreen.start();
        shadowOf(screen.activity).clickMenuItem(R.id.menu_fullscreen);
        assertFalse(screen.activity.getActionBar().isShowing());
        assertTrue((screen.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MapScreen.preferences().getBoolean("bFullScreen", false));
        Menu menu = shadowOf(screen.activity).getOptionsMenu();
        // Called by hand so the menu item reflects the current mode before it is read.
        screen.activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_fullscreen).isChecked());

        shadowOf(screen.activity).clickMenuItem(R.id.menu_fullscreen);
        // idle lets queued UI work finish before the bar is checked.
        MapScreen.idle();
        assertTrue(screen.activity.getActionBar().isShowing());
        assertFalse(MapScreen.preferences().getBoolean("bFullScreen", true));
    }

    /** A geocoder that finds an address for every position. */
    @Implements(Geocoder.class)
    public static class ShadowFindingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Marunouchi");
            address.setAddressLine(1, "Tokyo " + latitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowFindingGeocoder.class)
    public void addressMenuShowsThePositionsAddress() {
        MapScreen screen = MapScreen.start();
        shadowOf(screen.activity).clickMenuItem(R.id.menu_getAddress);
        // setLocationNameToast joins the two lines with a newline.
        assertEquals("1 Marunouchi\nTokyo 35.681236", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressMenuSaysSoWhenNoAddressIsFound() {
        MapScreen screen = MapScreen.start();
        // Without the custom shadow no address comes back, so the toast shows msg_NoAddress.
        shadowOf(screen.activity).clickMenuItem(R.id.menu_getAddress);
        assertEquals(screen.activity.getString(R.string.msg_NoAddress), ShadowToast.getTextOfLatestToast());
    }
}
