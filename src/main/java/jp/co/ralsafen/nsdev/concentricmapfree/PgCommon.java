/*
 * Holds the app-wide settings and map overlay state in one static PgInfoC instance, and moves that
 * state to and from SharedPreferences. It also provides ellipsoid geometry in BigDecimal for the
 * distance, bearing and destination point between latitude/longitude pairs. getEarthCalcInfo must
 * run first, because its EarthCalcInfo feeds getDistance and getLatLngToCenterAngle. All of these
 * rely on bd_divide and the degree/radian converters, which read the constants in PgInfo. The rest
 * configures the advertising library's startup message, menu ids, help submenus and a video help
 * site, and writes debug logs. prefShared must be assigned before load_preferences or
 * save_preferences is called without an explicit SharedPreferences.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommon {
    public static Context ct = null;

    //-----------------------------------------------------
    // Common variable
    //-----------------------------------------------------
    public static class PgInfoC {
        /**
         * Only the string forms strlatitude and strlongitude are persisted by load_preferences and
         * save_preferences; these double fields are not.
         */
        public double latitude = 0;
        public String strlatitude = "";    // 緯度
        public double longitude = 0;
        public String strlongitude = "";  // 経度
        public boolean bFullScreen = false;
        public int int_unit_no = 0;    // 距離単位

        public boolean bCenterFixedLocation = false;    // trueの場合、中心を固定位置で指定する
        /**
         * The fixed centre is kept both as a double and as a string; the doubles are persisted as
         * text under the keys "dCenterFixedLatitude" and "dCenterFixedLongitude".
         */
        public double dCenterFixedLatitude = 0;
        public String sCenterFixedLatitude = "";    // 緯度（中心固定用）
        public double dCenterFixedLongitude = 0;
        public String sCenterFixedLongitude = "";  // 経度（中心固定用）

        public int intllStyle = 0;
        public int intAzimuth_Angle_Style = 0;  // 方位角の表示方法

        public int circle_now_no = 0;

        public BigDecimal bdMaxLineCount = new BigDecimal(30);

        public float fMapsZIndex = 0.0f;
        public float fCircleLineWidth1 = 1.0f;            // 1単位目の境界線の太さ
        public float fCircleLineWidth2 = 2.0f;            // 2単位目の境界線の太さ
        public float fCircleLineWidth3 = 3.0f;            // 3単位目の境界線の太さ
        public int iCircleLineColor = Color.RED;        // デフォルトの境界線の色

        public float fLineWidth = 1.0f;            // 線の太さ
        public int iLineColor = Color.RED;            // デフォルトの線の色

        /**
         * These live map objects exist in memory only; neither save_preferences nor
         * load_preferences touches them.
         */
        public Polyline polyline = null;
        public ArrayList<Circle> circleArrayList = new ArrayList<Circle>();
        public ArrayList<Marker> markerArrayList = new ArrayList<Marker>();

        // 距離表示
        public float fStdDistanceFontSize = 0.0f;			// 文字の大きさ（基準サイズ）
        public float fDistanceFontSize = 24;			// 文字の大きさ

        public boolean bMapZoomInit = false;

        /**
         * bdPI and bd180 drive getDo2Rad and getRad2Do; db_Rad is the double factor
         * getAzimuthAngle divides by to turn radians back into degrees.
         */
        public BigDecimal bdPI = BigDecimal.valueOf(Math.PI);
        public BigDecimal bd180 = BigDecimal.valueOf(180);
        public double db_Rad = Math.PI / 180;
    }
    /**
     * One process-wide instance is shared by every static helper here; load_preferences overwrites
     * its fields in place rather than replacing the object.
     */
    public static PgInfoC PgInfo = new PgInfoC();

    //-----------------------------------------------------
    // Calculation information
    //-----------------------------------------------------
    public static class EarthCalcInfo {
        /**
         * bA and bB are the semi-major and semi-minor axes in metres; bE2 is the eccentricity
         * squared and bA1E2 is a(1−e²), the numerator of the meridian radius. bAspectRatio is a
         * fixed constant, not derived from bA and bB.
         */
        BigDecimal bA;
        BigDecimal bB;
        public BigDecimal bE2;
        public BigDecimal bA1E2;
        public BigDecimal bAspectRatio;
    }
    /**
     * Each call builds a fresh object; bBessel picks the Bessel axes, otherwise the second pair.
     * new BigDecimal(double) keeps the exact binary value of each literal, so the axes carry long
     * decimal tails.
     */
    public static EarthCalcInfo getEarthCalcInfo(boolean bBessel) {
        EarthCalcInfo info = new EarthCalcInfo();
        //--------------------------------------------
        // Earth basic information (A,B)
        //--------------------------------------------
        try {
            if (bBessel) {
                info.bA = new BigDecimal(6377397.155);
                info.bB = new BigDecimal(6356078.963);
            } else {
                info.bA = new BigDecimal(6378137.06);
                info.bB = new BigDecimal(6356752.314140356);
            }

            //--------------------------------------------
            // Earth eccentricity (e2) = (A^2 - B^2) / A^2
            // A * (1 - e2)
            //--------------------------------------------

            BigDecimal A2 = info.bA.multiply(info.bA);
            // Worked value for Bessel: (a−b)(a+b)/a² ≈ 21318.192 × 12733476.118 / 4.0671e13 ≈
            // 0.0066744. The second pair gives about 0.0066944.
            info.bE2 = bd_divide(A2.subtract(info.bB.multiply(info.bB)), A2, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);

            // Precomputed once, so every M calculation needs only a division by W³.
            info.bA1E2 = info.bA.multiply(BigDecimal.ONE.subtract(info.bE2));
            info.bAspectRatio = new BigDecimal(0.0033528106647474805);            // 扁平率
        } catch (Exception er) {
        }

        return info;
    }

    //-----------------------------------------------------
    // 2地点間の距離を算出する
    //-----------------------------------------------------
    static public BigDecimal getDistance(LatLng ll1, LatLng ll2, EarthCalcInfo info) {
        // Computes metres with the Hubeny approximation √((M·Δφ)² + (N·cosφm·Δλ)²). Here φm is the
        // mean latitude, and M and N are evaluated there. The point order does not matter because
        // both legs are squared. Any exception, such as a null point or info, leaves the result at
        // ZERO. Example with Bessel: two points 1° apart in latitude near the equator give M ≈
        // 6334837 and Δφ ≈ 0.0174533, so about 110.6 km.
        BigDecimal bdDistance = BigDecimal.ZERO;
        try {
            BigDecimal bd2 = BigDecimal.valueOf(2);

            //--------------------------------------------
            // 数値の変換（度→ラジアン）
            //--------------------------------------------
            BigDecimal bdLatDo1 = getDo2Rad(ll1.latitude);    // latitude=緯度
            BigDecimal bdLngDo1 = getDo2Rad(ll1.longitude);    // longitude=経度
            BigDecimal bdLatDo2 = getDo2Rad(ll2.latitude);
            BigDecimal bdLngDo2 = getDo2Rad(ll2.longitude);

            //--------------------------------------------
            // Calculate difference
            //--------------------------------------------
            BigDecimal bdLatDif = bdLatDo1.subtract(bdLatDo2);               // 緯度差
            BigDecimal bdLngDif = bdLngDo1.subtract(bdLngDo2);               // 経度差

            // Dividing by 2 always gives a terminating decimal, so divide without a scale cannot
            // throw here.
            BigDecimal bdLatAvg = (bdLatDo1.add(bdLatDo2)).divide(bd2);               // 緯度平均

            //--------------------------------------------
            // Calculate M, N
            //--------------------------------------------
            BigDecimal bdSinLatAvg = new BigDecimal(Math.sin(bdLatAvg.doubleValue()));
            BigDecimal BWval = (BigDecimal.ONE).subtract(info.bE2.multiply(bdSinLatAvg.multiply(bdSinLatAvg)));    // W^2 = 1 - e^2 * sin^2
            // The square root runs in double, so W and every value derived from it carry only
            // double precision despite the BigDecimal types.
            BigDecimal Wval = new BigDecimal(Math.sqrt(BWval.doubleValue()));
            BigDecimal BWval3 = BWval.multiply(Wval);    // W3=W^3
            // Mval holds the meridian radius M = a(1-e²)/W³, since BWval3 is W²·W. It scales the
            // north-south leg below.
            BigDecimal Mval = bd_divide(info.bA1E2, BWval3, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);    // M = (a(1-e^2)) / W3

            // Nval holds the prime vertical radius N = a/W, used for the east-west leg.
            BigDecimal Nval = bd_divide(info.bA, Wval, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);            // N = a / W

            //--------------------------------------------
            // Calculate Distance
            //--------------------------------------------
            // 南北距離(m) = M * 緯度差
            BigDecimal bdNorthSouthDistance = Mval.multiply(bdLatDif);
            // Squaring removes the sign of the latitude difference, so south-to-north and
            // north-to-south give the same leg.
            BigDecimal bdNorthSouthDistance2 = bdNorthSouthDistance.multiply(bdNorthSouthDistance);

            // 東西距離(m) = N * cos(緯度平均) * 経度差
            BigDecimal bdEasternDistance = (Nval.multiply(new BigDecimal(Math.cos(bdLatAvg.doubleValue())))).multiply(bdLngDif);
            BigDecimal bdEasternDistance2 = bdEasternDistance.multiply(bdEasternDistance);

            // The sum is converted to double for Math.sqrt, and the result is wrapped back with
            // new BigDecimal(double).
            BigDecimal sum = bdNorthSouthDistance2.add(bdEasternDistance2);
            double dbSum = sum.doubleValue();
            dbSum = Math.sqrt(dbSum);
            bdDistance = new BigDecimal(dbSum);

        } catch (Exception er) {
        }

        return bdDistance;
    }

    //-----------------------------------------------------
    // 2地点間の方位角（北を0とした角度）を算出する
    //-----------------------------------------------------
    static public double getAzimuthAngle(LatLng mMap1LatLon, LatLng mMap2LatLon) {
        // Uses the spherical bearing formula atan2(sinΔλ, cosφ1·tanφ2 − sinφ1·cosΔλ) with no
        // EarthCalcInfo, giving degrees clockwise from north from point 1 to point 2. Example:
        // point 2 straight north gives atan2(0, positive) = 0°. Point 2 due east along the equator
        // gives atan2(positive, 0) = 90°. Returns 0 if an exception occurs.
        double dblAzimuthAngle = 0;
        try {
            //--------------------------------------------
            // 数値の変換（度→ラジアン）
            //--------------------------------------------
            BigDecimal bdLatDo1 = getDo2Rad(mMap1LatLon.latitude);    // latitude=緯度
            BigDecimal bdLngDo1 = getDo2Rad(mMap1LatLon.longitude);    // longitude=経度
            BigDecimal bdLatDo2 = getDo2Rad(mMap2LatLon.latitude);
            BigDecimal bdLngDo2 = getDo2Rad(mMap2LatLon.longitude);

            double dblLat1 = bdLatDo1.doubleValue();
            double dblLat2 = bdLatDo2.doubleValue();
            double dblLng1 = bdLngDo1.doubleValue();
            double dblLng2 = bdLngDo2.doubleValue();

            double dblD = Math.atan2(Math.sin(dblLng2 - dblLng1), (Math.cos(dblLat1) * Math.tan(dblLat2) - Math.sin(dblLat1) * Math.cos(dblLng2 - dblLng1)));
            // atan2 yields −π…π, so the degrees arrive in −180…180 before normalising.
            dblAzimuthAngle = dblD / PgInfo.db_Rad;

            // 0～360の範囲に収める
            while (true) {
                // A value of exactly 360 is kept, because only values above 360 are reduced.
                // Example: −90 becomes 270 after one pass through the negative branch; −180
                // becomes 180.
                if (dblAzimuthAngle > 360.0) {
                    dblAzimuthAngle -= 360.0;
                } else if (dblAzimuthAngle < 0.0) {
                    dblAzimuthAngle += 360.0;
                } else {
                    break;
                }
            }

        } catch (Exception er) {
        }

        return dblAzimuthAngle;
    }

    //-----------------------------------------------------
    // 基準点の緯度経度、距離、方位角から対象地点の緯度経度を算出する
    // Latitude  = 基準Latitude  + (距離 * cos(方位角)) / M
    // Longitude = 基準Longitude + (距離 * sin(方位角)) / (N * cos(緯度))
    //-----------------------------------------------------
    static public LatLng getLatLngToCenterAngle(
        LatLng mMap1LatLon              // 基準点の緯度経度
        , BigDecimal dbRadiusMeter      // 中心点からの距離（m）
        , BigDecimal dbRadiusAngle_Rad  // 方位(中心点からの角度)
        , EarthCalcInfo info){

        //--------------------------------------------
        // 基準点の経緯度 -> ラジアン
        //--------------------------------------------
        BigDecimal ldblLat1Rad = getDo2Rad(mMap1LatLon.latitude);

        // W=√(1-e^2sin^2)
        BigDecimal bdSinLat = new BigDecimal(Math.sin(ldblLat1Rad.doubleValue()));
        // Finds the destination in two passes. M at the start latitude gives a rough latitude
        // change, and half of it gives a mid latitude. M and N are then recomputed at that mid
        // latitude for the final offsets. Unlike getDistance there is no try/catch, so a null
        // point or info throws to the caller.
        BigDecimal bdSinLat2 = bdSinLat.pow(2);
        BigDecimal bdE2SinLat2 = info.bE2.multiply(bdSinLat2);
        BigDecimal bdW2 = BigDecimal.ONE.subtract(bdE2SinLat2);
        BigDecimal bdW = new BigDecimal(Math.sqrt(bdW2.doubleValue()));
        // pow(3) of W gives the same W³ that getDistance forms as W²·W.
        BigDecimal bdW3 = bdW.pow(3);
        // This start-latitude M is used only for the rough estimate that locates the mid latitude.
        BigDecimal bdValM = bd_divide(info.bA1E2, bdW3, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);    // M = (a(1-e^2)) / W3

        //-----------------------------------------------------
        // 基準点と対象地点の中間の緯度を求める
        //-----------------------------------------------------
        // The bearing is in radians, clockwise from north. cos gives the north component and sin
        // (below) the east component, so 0 moves north and π/2 moves east.
        BigDecimal bdNorthMeter = dbRadiusMeter.multiply(new BigDecimal(Math.cos(dbRadiusAngle_Rad.doubleValue())));
        // Rough latitude change in radians. Example with Bessel near the equator: 1000 m north / M
        // ≈ 6334832 gives about 1.5786e-4 rad, roughly 0.00904°.
        BigDecimal latDifRough = bd_divide(bdNorthMeter, bdValM, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);
        // The mid latitude is the start plus half the rough change, so the final M and N reflect
        // the middle of the path rather than its start.
        BigDecimal midLat = ldblLat1Rad.add(bd_divide(latDifRough, new BigDecimal(2), PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP));

        //--------------------------------------------
        // 中間の緯度でW, M, Nを再計算する
        //--------------------------------------------
        BigDecimal bdSinMidLat = new BigDecimal(Math.sin(midLat.doubleValue()));
        BigDecimal bdSinMidLat2 = bdSinMidLat.pow(2);
        BigDecimal bdE2SinMidLat2 = info.bE2.multiply(bdSinMidLat2);
        BigDecimal bdMidW2 = BigDecimal.ONE.subtract(bdE2SinMidLat2);

        BigDecimal bdMidW = new BigDecimal(Math.sqrt(bdMidW2.doubleValue()));
        BigDecimal bdMidW3 = bdMidW.pow(3);
        // Meridian radius at the mid latitude; it replaces bdValM for the final latitude
        // difference.
        BigDecimal bdM = bd_divide(info.bA1E2, bdMidW3, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);
        // 緯度差（ラジアン）
        BigDecimal latDif = bd_divide(bdNorthMeter, bdM, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);

        // Math.cos(π/2) in double is about 6e-17, not zero, so a due-east bearing still yields a
        // tiny north offset.
        BigDecimal bdEastMeter = dbRadiusMeter.multiply(new BigDecimal(Math.sin(dbRadiusAngle_Rad.doubleValue())));
        BigDecimal bdCosMidLat = new BigDecimal(Math.cos(midLat.doubleValue()));
        // N = a / W
        BigDecimal bdN = bd_divide(info.bA, bdMidW, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);
        // N·cos(midLat) is the radius of the parallel, converting east metres into a longitude
        // change.
        BigDecimal bdNCos = bdN.multiply(bdCosMidLat);
        // 経度差（ラジアン）
        BigDecimal lngDif = bd_divide(bdEastMeter, bdNCos, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);

        //-----------------------------------------------------
        // 数値の変換（ラジアン→度）
        //-----------------------------------------------------
        BigDecimal bdLat = new BigDecimal(mMap1LatLon.latitude).add(getRad2Do(latDif.doubleValue()));
        // The offsets are converted to degrees and added to the start point's degree values; the
        // sums are not wrapped here.
        BigDecimal bdLng = new BigDecimal(mMap1LatLon.longitude).add(getRad2Do(lngDif.doubleValue()));
        // The Maps LatLng constructor clamps latitude to −90…90 and normalises longitude into
        // −180…180, so crossing the antimeridian wraps here.
        return new LatLng(bdLat.doubleValue(), bdLng.doubleValue());
    }

    //-----------------------------------------------------
    // 　　　　　　　度数　→　ラジアン
    //-----------------------------------------------------
    public static BigDecimal getDo2Rad(double dDo) {
        // degrees × π / 180, rounded to the shared scale; π is Math.PI, so accuracy is bounded by
        // double. Example: 90 gives about 1.5707963267948966.
        return bd_divide(BigDecimal.valueOf(dDo).multiply(PgInfo.bdPI), PgInfo.bd180, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);
    }

    //-----------------------------------------------------
    // 　　　　　ラジアン　→　度数
    //-----------------------------------------------------
    public static BigDecimal getRad2Do(double dRad) {
        // radians × 180 / π, the inverse of getDo2Rad; it takes a double, so callers convert
        // BigDecimal offsets with doubleValue first.
        return bd_divide(BigDecimal.valueOf(dRad).multiply(PgInfo.bd180), PgInfo.bdPI, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);
    }

    //-----------------------------------------------------
    // BigDecimalの割り算を行う。（指定の精度(scale)で丸める）
    // （0で割る場合、例外の場合は0を返す）
    //-----------------------------------------------------
    static public BigDecimal bd_divide(BigDecimal value, BigDecimal val, int scale, RoundingMode roundingMode) {
        // ZERO is also the result for a zero divisor. equals compares scale, so a zero such as
        // 0.00 passes this check, throws inside divide, and is caught as ZERO as well. A null val
        // throws before the try; a null value is caught and gives ZERO.
        BigDecimal bdRet = BigDecimal.ZERO;

        if (!val.equals(BigDecimal.ZERO)) {        // ０で割ることはできないので
            try {
                // The quotient always has exactly scale digits after the point; the callers in
                // this class pass PgCommonConstants.iBigDecimalScaleValue, 100.
                bdRet = value.divide(val, scale, roundingMode);
            } catch (java.lang.ArithmeticException ex) {
                // Besides a zero with another scale, HALF_UP never needs an exact result, so this
                // branch is reached mainly through that zero case.
                bdRet = BigDecimal.ZERO;
            } catch (Exception ex) {
                // Catches other failures, such as a null dividend, and reports them as ZERO too.
                bdRet = BigDecimal.ZERO;
            }
        }
        return bdRet;
    }

    //-----------------------------------------------------
    // 商と余りを取得する
    //  0: 商
    //  1: 余り
    // （0で割る場合、例外の場合は共に0）
    //-----------------------------------------------------
    static public BigDecimal[] bd_divideAndRemainder(BigDecimal value, BigDecimal val) {
        // divideAndRemainder gives the integer quotient truncated toward zero and a remainder with
        // the dividend's sign. Example: 7.5 and 2 give [3, 1.5]; −7.5 and 2 give [−3, −1.5]. On a
        // zero divisor or any failure, a new two-element array of zeros is returned, so callers
        // always get two entries.
        BigDecimal[] divides = null;
        if (!val.equals(BigDecimal.ZERO)) {        // ０で割ることはできないので
            try {
                divides = value.divideAndRemainder(val);
            } catch (Exception ex) {
                divides = null;
            }
        }
        if (divides == null) {
            divides = new BigDecimal[2];
            divides[0] = BigDecimal.ZERO;
            divides[1] = BigDecimal.ZERO;
        }

        return divides;
    }

    //---------------------------------------------
    // 設定値読み込み
    //---------------------------------------------
    public static SharedPreferences prefShared;

    /**
     * Reads from the static prefShared, which must already be assigned or the getString call
     * throws.
     */
    public static void load_preferences(Context ctxt) {
        load_preferences(ctxt, null);
    }

    public static void load_preferences(Context ctxt, SharedPreferences pref) {
        if (pref == null) {
            // A null pref falls back to the shared instance, so both overloads read the same store
            // unless a caller passes another one.
            pref = prefShared;
        }
        //---------------------------------------------
        PgInfo.strlatitude = pref.getString("strlatitude", PgInfo.strlatitude);
        PgInfo.strlongitude = pref.getString("strlongitude", PgInfo.strlongitude);
        PgInfo.bFullScreen = pref.getBoolean("bFullScreen", PgInfo.bFullScreen);
        // Unlike the neighbouring fields, a missing key resets the unit to 0 instead of keeping
        // the current value.
        PgInfo.int_unit_no = pref.getInt("int_unit_no", 0);
        PgInfo.bCenterFixedLocation = pref.getBoolean("bCenterFixedLocation", PgInfo.bCenterFixedLocation);
        PgInfo.sCenterFixedLatitude = pref.getString("sCenterFixedLatitude", PgInfo.sCenterFixedLatitude);    // 緯度（中心固定用）
        String sCenterFixedLatitude = pref.getString("dCenterFixedLatitude", String.valueOf(PgInfo.dCenterFixedLatitude));
        PgInfo.dCenterFixedLatitude = Nsdev_stdCommon.NSDNumeric.ToDouble(sCenterFixedLatitude);
        PgInfo.sCenterFixedLongitude = pref.getString("sCenterFixedLongitude", PgInfo.sCenterFixedLongitude);  // 経度（中心固定用）
        String sCenterFixedLongitude = pref.getString("dCenterFixedLongitude", String.valueOf(PgInfo.dCenterFixedLongitude));
        PgInfo.dCenterFixedLongitude = Nsdev_stdCommon.NSDNumeric.ToDouble(sCenterFixedLongitude);

        PgInfo.intllStyle = pref.getInt("intllStyle", PgInfo.intllStyle);
        PgInfo.intAzimuth_Angle_Style = pref.getInt("intAzimuth_Angle_Style", PgInfo.intAzimuth_Angle_Style);    // 方位角の表示方法

        PgInfo.circle_now_no = pref.getInt("circle_now_no", PgInfo.circle_now_no);
        PgInfo.bMapZoomInit = pref.getBoolean("bMapZoomInit", PgInfo.bMapZoomInit);

        // 距離表示
        PgInfo.fStdDistanceFontSize = pref.getFloat("fStdDistanceFontSize", PgInfo.fStdDistanceFontSize);
        // 0 means the size has never been stored (or was stored as 0). The default is then 24
        // divided by scaledDensity and truncated to an int. Examples: scaledDensity 2.0 gives 12,
        // 1.5 gives 16 and 3.0 gives 8. ctxt is needed only for this step.
        if (PgInfo.fStdDistanceFontSize == 0.0f) { // 未設定の場合、デフォルトサイズ設定
            final float scale = ctxt.getResources().getDisplayMetrics().scaledDensity;
            PgInfo.fStdDistanceFontSize = (int) (24.0f / scale);
        }
        // This uses the current field as default, so a missing key keeps 24 from PgInfoC.
        PgInfo.fDistanceFontSize = pref.getFloat("fDistanceFontSize", PgInfo.fDistanceFontSize);
    }

    //---------------------------------------------
    // 設定値書き込み
    //---------------------------------------------
    public static void save_preferences() {
        // Writes to the static prefShared, which must be assigned before this call.
        save_preferences(null);
    }

    /**
     * The parameter shadows the static field, which is why the fallback below must be written as
     * PgCommon.prefShared.
     */
    public static void save_preferences(SharedPreferences prefShared) {
        SharedPreferences.Editor pref = null;
        if (prefShared != null) {
            pref = prefShared.edit();
        } else {
            pref = PgCommon.prefShared.edit();
        }

        //---------------------------------------------
        pref.putString("strlatitude", PgInfo.strlatitude);
        pref.putString("strlongitude", PgInfo.strlongitude);
        pref.putBoolean("bFullScreen", PgInfo.bFullScreen);
        pref.putInt("int_unit_no", PgInfo.int_unit_no);
        pref.putBoolean("bCenterFixedLocation", PgInfo.bCenterFixedLocation);
        pref.putString("sCenterFixedLatitude", PgInfo.sCenterFixedLatitude);
        // The key must keep the same type in both directions; SharedPreferences throws
        // ClassCastException when a key is read as a different type than it was written.
        pref.putString("dCenterFixedLatitude", String.valueOf(PgInfo.dCenterFixedLatitude));
        pref.putString("sCenterFixedLongitude", PgInfo.sCenterFixedLongitude);
        pref.putString("dCenterFixedLongitude", String.valueOf(PgInfo.dCenterFixedLongitude));

        pref.putInt("intllStyle", PgInfo.intllStyle);
        pref.putInt("intAzimuth_Angle_Style", PgInfo.intAzimuth_Angle_Style);
        pref.putInt("circle_now_no", PgInfo.circle_now_no);

        pref.putBoolean("bMapZoomInit", PgInfo.bMapZoomInit);

        pref.putFloat("fStdDistanceFontSize", PgInfo.fStdDistanceFontSize);
        // Nothing is stored until commit below, which writes synchronously on the calling thread;
        // its success result is not checked.
        pref.putFloat("fDistanceFontSize", PgInfo.fDistanceFontSize);

        //---------------------------------------------
        pref.commit();
    }


    //------------------------------------------------
    // Advertisement Message
    //------------------------------------------------
    static void setAdMessage(Activity act, final Context ctxt
        , nsdev_AdCommon.NSDEV_STD_INFO stdInfo
        , NSDEV_adViewStdActivity adViewStdActivity) {

        // The two setAdMessage overloads differ only in which ad activity type receives
        // setStartupMsgPositiveRight(true); both then apply the same styling through
        // setAdMessage_setInfo.
        adViewStdActivity.setStartupMsgPositiveRight(true);

        setAdMessage_setInfo(act, ctxt, stdInfo);
    }
    static void setAdMessage(Activity act, final Context ctxt, nsdev_AdCommon.NSDEV_STD_INFO stdInfo
        , NSDEV_adViewFragmentStdActivity adViewFragmentStdActivity) {

        adViewFragmentStdActivity.setStartupMsgPositiveRight(true);

        setAdMessage_setInfo(act, ctxt, stdInfo);
    }
    /**
     * Styles the title, message, checkbox frame and checkbox entries of stdInfo.startupMessageInfo
     * in place. It then sets the positive button's click handler and hides the neutral button. act
     * and ctxt are final so the anonymous handler below can capture them.
     */
    static void setAdMessage_setInfo(final Activity act, final Context ctxt, nsdev_AdCommon.NSDEV_STD_INFO stdInfo) {
        nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = stdInfo.startupMessageInfo;

        nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo;

        // Title
        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_Title;
        // Each colour is paired with its bSet flag set to true, and colours come from app
        // resources through NSDResource.getColor.
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.gray);
        startupMessageDispInfo.bSetTextColor = true;
        startupMessageDispInfo.iTextColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.white);
        startupMessageDispInfo.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(ctxt, 1);     // Convert DIP into pixel dimension

        // Message
        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_Message;
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.black);
        startupMessageDispInfo.bSetTextColor = true;
        startupMessageDispInfo.iTextColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.white);
        startupMessageDispInfo.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(ctxt, 1);     // Convert DIP into pixel dimension

        // Checkbox - frame
        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_CheckboxFrame;
        // The checkbox frame gets only a background and a frame size; no text colour is set for
        // it.
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.white);
        startupMessageDispInfo.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(ctxt, 1);     // Convert DIP into pixel dimension

        // Checkbox
        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_Checkbox;
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.black);
        startupMessageDispInfo.bSetTextColor = true;
        startupMessageDispInfo.iTextColor = Nsdev_stdCommon.NSDResource.getColor(ctxt, R.color.white);

        // The handler is placed in the button array at the index button_PositiveNo, replacing any
        // handler already there.
        startupMessageInfo.button[startupMessageInfo.button_PositiveNo].Interface_State
            = new nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State() {
            @Override
            public void click(nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO button_info) {
                // The captured act and ctxt are the ones passed to setAdMessage_setInfo, so the
                // handler uses them at click time.
                PgCommonMenu.show_AdHidden(act, ctxt);
            }
        };

        startupMessageInfo.button[startupMessageInfo.button_NeutralNo].bVisibled = false;    // ボタンを消す
    }

    //------------------------------------------------
    // Menu Id
    //------------------------------------------------
    static class NSDevMenuIDInfo {
        /**
         * Styles 0 and 1 are main-screen menus ending with an end item or a return item; style 2
         * is a sub-screen menu. setMenuId and setHelpMenu both switch on them.
         */
        final static int Style_Main_End = 0;
        final static int Style_Main_Ret = 1;
        final static int Style_Sub_Ret = 2;
    }

    /**
     * The common ids are always assigned, then the style picks either the end id or the return id.
     * Any other iStyle sets neither, leaving both as stdInfo already had them.
     */
    public static void setMenuId(nsdev_AdCommon.NSDEV_STD_INFO stdInfo, int iStyle) {
        // help
        stdInfo._menu_help_ID = R.id.menu_help;
        // 他のアプリを見る
        stdInfo._menu_all_apps_ID = R.id.menu_all_apps;
        // Recommend Apps
        stdInfo._menu_friends_ID = R.id.menu_friends;
        // 最新を見る（アップデートチェック）.
        stdInfo._menu_update_ID = R.id.menu_update;
        // 評価する
        stdInfo._menu_review_ID = R.id.menu_review;
        // PrivacyPolicy.
        stdInfo._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
        // Version Info.
        stdInfo._menu_verinfo_ID = R.id.menu_verinfo;

        switch(iStyle){
            case NSDevMenuIDInfo.Style_Main_End:
                stdInfo._menu_end_ID = R.id.menu_end;    // MainMenu.
                break;
            case NSDevMenuIDInfo.Style_Main_Ret:
            case NSDevMenuIDInfo.Style_Sub_Ret:
                stdInfo._menu_ret_ID = R.id.menu_ret;    // Sub Menu.
                break;
        }
    }

    //------------------------------------------------
    // Add Help Menu.
    //------------------------------------------------
    public static void setHelpMenu(nsdev_AdCommon.NSDEV_STD_INFO stdInfo, int iStyle) {
        // A new entry is appended on each call, so calling twice adds the help submenu twice. For
        // an unknown iStyle the XML id is never assigned.
        nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equal_menu_info_help_sub = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
        switch (iStyle) {
            case NSDevMenuIDInfo.Style_Main_End:
            case NSDevMenuIDInfo.Style_Main_Ret:
                equal_menu_info_help_sub._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
                break;
            case NSDevMenuIDInfo.Style_Sub_Ret:
                equal_menu_info_help_sub._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
                break;
        }
        // menu_main_help is the host item whose submenu receives the inflated help XML in
        // setHelpMenu_onCreateContextMenu_After.
        equal_menu_info_help_sub._menuItem_ID = R.id.menu_main_help;
        stdInfo.equalMenuIfnoArrayList.add(equal_menu_info_help_sub);
    }
    public static void setHelpMenu_onCreateContextMenu_After(
        MenuInflater menuInflater
        ,final ContextMenu menu
        ,final nsdev_AdCommon.NSDEV_STD_INFO stdInfo) {

        // Acts only when _bSkipContextMenu is true. It walks every entry added by setHelpMenu and
        // inflates each XML into the submenu of its host item. Entries with a zero item id or XML
        // id are skipped.
        if (stdInfo._bSkipContextMenu) {
            int cntArray = stdInfo.equalMenuIfnoArrayList.size();
            for (int cntTrg = 0; cntTrg < cntArray; cntTrg++) {
                nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equal_menu_info = stdInfo.equalMenuIfnoArrayList.get(cntTrg);
                if (equal_menu_info._menuItem_ID != 0 && equal_menu_info._menuXmlFile_ID != 0) {
                    MenuItem menuItem = menu.findItem(equal_menu_info._menuItem_ID);
                    // findItem returns null when the host item is absent from this menu, so such
                    // entries are passed over.
                    if (menuItem != null) {    // Is here?.
                        menuInflater.inflate(equal_menu_info._menuXmlFile_ID, menuItem.getSubMenu());
                    }
                }
            }
        }

    }

    //------------------------------------------------
    // Video explanatory site add.
    //------------------------------------------------
    public static void setHelpMenu_VideoExplanatory(nsdev_AdCommon.NSDEV_STD_INFO stdInfo, Context ctxt) {
        // Help menu
        nsdev_AdCommon.NSDEV_GOOGLE_SITE site = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
        site._iSiteStyle = 3;
        site._menu_ID = R.id.menu_video_explanatory;
        // The URL comes from the string resource Help_Movie; each call appends one more site to
        // googleSiteArrayList.
        site._google_site_AddUrl = ctxt.getString(R.string.Help_Movie);
        stdInfo.googleSiteArrayList.add(site);
    }

    //------------------------------------
    // Debug log.
    //------------------------------------
    public static void setLog(String strMsg, final int iTrace) {
        // Passes no label/value pairs, so only the message and trace number are logged.
        setLog(strMsg, iTrace,null ,null);
    }
    public static void setLog(String strMsg, final int iTrace, String[] sArray, Object[] oArray) {
        // Logs only when the build flag bDEBUG is true, at info level under the tag "Test". The
        // trace number is appended after a space.
        if (BuildConfig.bDEBUG) {
            strMsg += (" " + String.valueOf(iTrace));
            // Only oArray is null-checked, and sArray is indexed in step with it, so sArray must
            // be non-null and at least as long. Example: ("draw", 3, {"n"}, {5}) logs "draw 3
            // n:5".
            if( oArray != null ) {
                for (int cnt = 0;cnt < oArray.length;cnt++){
                    strMsg += (" " + sArray[cnt] + ":" + oArray[cnt]);
                }
            }
            Log.i("Test", strMsg);
        }
    }
}
