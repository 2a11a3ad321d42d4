package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startDrawsCirclesAndLabelsAroundTheDefaultPosition() {
        MapScreen screen = MapScreen.start();

        assertEquals("35.681236", screen.text(R.id.tvMapLat));
        assertEquals("139.767125", screen.text(R.id.tvMapLon));
        assertEquals("35.681236", screen.text(R.id.tvCenterLat));
        LatLng target = screen.map.getCameraPosition().target;
        assertEquals(35.681236, target.latitude, 1e-6);
        assertEquals(NSDMap.fCamera_zoom_init_value, screen.map.getCameraPosition().zoom, 0);
        // Automatic interval: every circle lies within the visible map's farthest corner.
        assertTrue(screen.circles() > 5);
        assertTrue(screen.circles() <= 30);
        LatLngBounds bounds = screen.map.getProjection().getVisibleRegion().latLngBounds;
        double farthest = PgCommon.getDistance(target, bounds.northeast, PgCommon.getEarthCalcInfo(false)).doubleValue();
        double largest = PgCommon.PgInfo.circleArrayList.get(screen.circles() - 1).getRadius();
        assertTrue(largest <= farthest * 1.01);
        assertTrue(screen.labels().size() > 0);
        assertTrue(screen.labels().get(0).matches("[0-9.]+k?m"));
    }
}
