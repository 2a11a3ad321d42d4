/*
 * Plain JUnit checks, without Robolectric, of PgCommon's geodesy and BigDecimal helpers: ellipsoid
 * distances, azimuths, a point offset by distance and bearing, and division by zero.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.math.BigDecimal;

public class PgCommonTest {
    /**
     * false gives 111319.49 m per equatorial degree, and 111319.49 × 180 / π ≈ 6378137 m is the
     * semi-major axis; the Bessel case below gives about 6377397 m.
     */
    private final PgCommon.EarthCalcInfo grs80 = PgCommon.getEarthCalcInfo(false);

    private double distance(LatLng a, LatLng b) {
        return PgCommon.getDistance(a, b, grs80).doubleValue();
    }

    @Test
    public void distanceMatchesKnownArcLengths() {
        // One degree of longitude on the equator: a * pi / 180.
        assertEquals(111319.49, distance(new LatLng(0, 0), new LatLng(0, 1)), 0.01);
        // One degree of latitude from the equator: about 110574 m on this ellipsoid.
        assertEquals(110574, distance(new LatLng(0, 0), new LatLng(1, 0)), 2);
        assertEquals(0, distance(new LatLng(35, 139), new LatLng(35, 139)), 0);
        // The Bessel ellipsoid is smaller: its a * pi / 180.
        double bessel = PgCommon.getDistance(new LatLng(0, 0), new LatLng(0, 1), PgCommon.getEarthCalcInfo(true)).doubleValue();
        assertEquals(111306.58, bessel, 0.01);
    }

    @Test
    public void azimuthIsClockwiseFromNorthWithinZeroTo360() {
        LatLng origin = new LatLng(0, 0);
        assertEquals(0, PgCommon.getAzimuthAngle(origin, new LatLng(1, 0)), 1e-9);
        assertEquals(90, PgCommon.getAzimuthAngle(origin, new LatLng(0, 1)), 1e-9);
        assertEquals(180, PgCommon.getAzimuthAngle(origin, new LatLng(-1, 0)), 1e-9);
        assertEquals(270, PgCommon.getAzimuthAngle(origin, new LatLng(0, -1)), 1e-9);
        // Near the equator a degree of longitude is longer than one of latitude, so
        // atan(111319/110574) ≈ 45.19°, which is within the 0.2 tolerance.
        assertEquals(45, PgCommon.getAzimuthAngle(origin, new LatLng(0.001, 0.001)), 0.2);
    }

    @Test
    public void offsetPointLiesAtTheDistanceAndBearingGiven() {
        LatLng tokyo = new LatLng(35.681236, 139.767125);
        BigDecimal metres = new BigDecimal(1000);

        // The bearing is in radians, hence getDo2Rad below; a zero bearing means due north, so the
        // longitude does not change.
        LatLng north = PgCommon.getLatLngToCenterAngle(tokyo, metres, BigDecimal.ZERO, grs80);
        assertEquals(tokyo.longitude, north.longitude, 1e-12);
        assertEquals(1000, distance(tokyo, north), 0.01);

        LatLng east = PgCommon.getLatLngToCenterAngle(tokyo, metres, PgCommon.getDo2Rad(90), grs80);
        assertEquals(1000, distance(tokyo, east), 0.01);
        assertEquals(90, PgCommon.getAzimuthAngle(tokyo, east), 0.01);

        // Across the antimeridian the longitude wraps.
        LatLng west = PgCommon.getLatLngToCenterAngle(new LatLng(0, 179.999), new BigDecimal(1000), PgCommon.getDo2Rad(90), grs80);
        // 1000 m is 1000 / 111319.49 ≈ 0.00898°, and 179.999 + 0.00898 = 180.00798 wraps to
        // −179.992.
        assertEquals(-179.992, west.longitude, 0.001);
    }

    @Test
    public void divisionByZeroGivesZero() {
        // A zero with scale 2 also counts as zero.
        assertEquals(BigDecimal.ZERO, PgCommon.bd_divide(BigDecimal.TEN, new BigDecimal("0.00"), 2, java.math.RoundingMode.HALF_UP));
        BigDecimal[] divides = PgCommon.bd_divideAndRemainder(new BigDecimal(-7), new BigDecimal(2));
        // −7 / 2 truncates toward zero, giving quotient −3 and remainder −1.
        assertEquals(new BigDecimal(-3), divides[0]);
        assertEquals(new BigDecimal(-1), divides[1]);
        assertEquals(BigDecimal.ZERO, PgCommon.bd_divideAndRemainder(BigDecimal.ONE, BigDecimal.ZERO)[0]);
    }
}
