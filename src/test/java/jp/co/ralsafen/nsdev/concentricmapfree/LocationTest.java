/*
 * Robolectric tests of the Here button. The location permission is requested under code 60, and a
 * fix from the chosen provider moves the position. A message shows when no provider is enabled,
 * and repeated denials lead to the app's settings screen. Permissions and fixes are fed in through
 * Robolectric's shadows.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    private static ShadowLocationManager locationManager(MapScreen screen) {
        return shadowOf((LocationManager) screen.activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Granting in the shadow application does not tell the activity, so the result callback is
     * delivered by hand, as the system would deliver it.
     */
    private static void grant(MapScreen screen) {
        shadowOf(screen.activity.getApplication()).grantPermissions(FINE);
        screen.activity.onRequestPermissionsResult(60, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void hereAsksForThePermissionThenMovesToTheFix() {
        MapScreen screen = MapScreen.start();
        screen.clickText("Here");
        // The first click only requests the permission and shows no toast yet.
        assertEquals(60, shadowOf(screen.activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowToast.getLatestToast());

        grant(screen);
        screen.clickText("Here");
        assertEquals("Getting the current location(gps)", ShadowToast.getTextOfLatestToast());
        // The fix goes to the registered listeners, and idle runs work queued on the main looper
        // before the text is read.
        locationManager(screen).simulateLocation(fix(LocationManager.GPS_PROVIDER, 43.068564, 141.350714));
        MapScreen.idle();

        // The latitude text shows the fix's six decimals as given.
        assertEquals("43.068564", screen.text(R.id.tvMapLat));
        assertEquals(141.350714, screen.map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void hereTellsWhenNoProviderIsOnAndFallsBackToNetwork() {
        MapScreen screen = MapScreen.start();
        grant(screen);
        ShadowLocationManager locationManager = locationManager(screen);
        // With all three providers off the click shows msg_DisableLM; enabling only the network
        // provider then makes it the one named in the toast.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        screen.clickText("Here");
        assertEquals(screen.activity.getString(R.string.msg_DisableLM), ShadowToast.getTextOfLatestToast());

        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        screen.clickText("Here");
        assertEquals("Getting the current location(network)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPermissionDeniedTwiceSendsTheUserToTheAppSettings() {
        MapScreen screen = MapScreen.start();
        // Two requests, each answered with a denial. A denial does not reset the ask count, so the
        // third click opens the settings screen with the msg_Permission toast instead of asking
        // again.
        for (int i = 0; i < 2; i++) {
            screen.clickText("Here");
            assertEquals(60, shadowOf(screen.activity).getLastRequestedPermission().requestCode);
            screen.activity.onRequestPermissionsResult(60, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        screen.clickText("Here");
        Intent settings = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(screen.activity.getString(R.string.msg_Permission), ShadowToast.getTextOfLatestToast());
    }
}
