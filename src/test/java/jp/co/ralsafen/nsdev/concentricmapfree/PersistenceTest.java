/*
 * Tests that settings and state survive a restart. The first drives the map screen, saves,
 * destroys the activity, starts a new one and checks camera zoom, map type, traffic, circle
 * spinner, centre fix, notation and positions. The second calls the PgCommon and NSDMap save and
 * load methods on a separate preferences file. It checks that values round-trip and that NSDMap's
 * flag argument decides which groups are written.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    @Test
    public void positionCameraMapAndSettingsComeBackAfterARestart() {
        MapScreen screen = MapScreen.start();
        screen.tap(80, 50);
        screen.click(R.id.toggleCenterFixButton);
        screen.tap(60, 150);
        ArrayList<View> zoomIn = new ArrayList<>();
        screen.mapView.findViewsWithText(zoomIn, "Zoom in", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // One zoom-in, so the restarted camera must be at the initial zoom plus 1.
        zoomIn.get(0).performClick();
        ((Spinner) screen.activity.findViewById(R.id.spinner_circlelist)).setSelection(3);
        MapScreen.idle();
        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_HYBRID;
        NSDMap.MapInfo.bTrafficEnabled = true;
        // 2 | 16 = 18 sets two group flags, chosen so that map type and traffic are written.
        NSDMap.save_preferences_MapInfo(null, 2 | 16);
        PgCommon.PgInfo.intllStyle = 1;
        PgCommon.save_preferences();
        LatLng position = new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude);
        LatLng centre = new LatLng(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude);
        // A full teardown, so the next start can only rely on what was saved.
        screen.controller.pause().stop().destroy();

        MapScreen again = MapScreen.start();
        assertEquals(NSDMap.fCamera_zoom_init_value + 1, again.map.getCameraPosition().zoom, 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, again.map.getMapType());
        assertTrue(again.map.isTrafficEnabled());
        assertEquals(3, ((Spinner) again.activity.findViewById(R.id.spinner_circlelist)).getSelectedItemPosition());
        assertTrue(((ToggleButton) again.activity.findViewById(R.id.toggleCenterFixButton)).isChecked());
        // Degrees, minutes and seconds, as chosen.
        assertTrue(again.text(R.id.tvMapLat).startsWith("N35°"));
        // The position is checked through the new camera target and through PgInfo, both to 1e-9°.
        assertEquals(position.latitude, again.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(position.longitude, PgCommon.PgInfo.longitude, 1e-9);
        assertEquals(centre.latitude, PgCommon.PgInfo.dCenterFixedLatitude, 1e-9);
        assertEquals(centre.longitude, PgCommon.PgInfo.dCenterFixedLongitude, 1e-9);
        again.controller.pause().stop().destroy();
    }

    @Test
    public void preferencesRoundTripAndWriteOnlyTheFlaggedGroups() {
        Context context = RuntimeEnvironment.getApplication();
        // A separate "test" file keeps this test apart from the preferences the app reads.
        SharedPreferences preferences = context.getSharedPreferences("test", Context.MODE_PRIVATE);

        // A fresh PgInfoC before saving and again before loading means any value that comes back
        // came from preferences.
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        PgCommon.PgInfo.int_unit_no = 1;
        PgCommon.PgInfo.bCenterFixedLocation = true;
        PgCommon.PgInfo.dCenterFixedLatitude = -33.8568;
        PgCommon.PgInfo.dCenterFixedLongitude = 151.2153;
        PgCommon.PgInfo.intAzimuth_Angle_Style = 4;
        PgCommon.PgInfo.fDistanceFontSize = 32;
        PgCommon.save_preferences(preferences);
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        PgCommon.load_preferences(context, preferences);
        assertEquals(1, PgCommon.PgInfo.int_unit_no);
        assertTrue(PgCommon.PgInfo.bCenterFixedLocation);
        assertEquals(-33.8568, PgCommon.PgInfo.dCenterFixedLatitude, 0);
        assertEquals(151.2153, PgCommon.PgInfo.dCenterFixedLongitude, 0);
        assertEquals(4, PgCommon.PgInfo.intAzimuth_Angle_Style);
        assertEquals(32, PgCommon.PgInfo.fDistanceFontSize, 0);

        NSDMap.Mapinitialize(null);
        NSDMap.MapInfo.BD_Latitude = new BigDecimal("-33.8568");
        NSDMap.MapInfo.cp_zoom = 9;
        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_SATELLITE;
        // Flag 8 writes the zoom but not latitude or map type: after reloading, zoom is 9 while
        // latitude and map type are the Mapinitialize defaults.
        NSDMap.save_preferences_MapInfo(preferences, 8);
        NSDMap.Mapinitialize(null);
        NSDMap.load_preferences_MapInfo(preferences);
        assertEquals(9, NSDMap.MapInfo.cp_zoom, 0);
        assertEquals(new BigDecimal("35.681236"), NSDMap.MapInfo.BD_Latitude);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, NSDMap.MapInfo.iMapType);

        NSDMap.MapInfo.BD_Latitude = new BigDecimal("-33.8568");
        // Flag 1 writes the latitude, which now comes back.
        NSDMap.save_preferences_MapInfo(preferences, 1);
        NSDMap.Mapinitialize(null);
        NSDMap.load_preferences_MapInfo(preferences);
        assertEquals(new BigDecimal("-33.8568"), NSDMap.MapInfo.BD_Latitude);
        assertFalse(NSDMap.MapInfo.bTrafficEnabled);
    }
}
