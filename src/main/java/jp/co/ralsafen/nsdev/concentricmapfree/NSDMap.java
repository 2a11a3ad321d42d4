/*
 * Keeps the map's display state in one static MapInfoC instance and moves parts of it to and from
 * SharedPreferences. Mapinitialize swaps in an instance with default values, and
 * load_preferences_MapInfo then overlays saved values, so a key never saved keeps its default.
 * save_preferences_MapInfo writes only the groups named by SaveFlag bits. Coordinates are stored
 * as strings, so their decimal text round-trips unchanged.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

/**
 * Map state: MapInfo holds the map type, the map and UI flags and the saved position and camera.
 * Like PgCommon, all state is static.
 */
public class NSDMap {

    /**
     * Not final: MapInfoC copies it into cp_zoom when an instance is built, so a change reaches
     * only instances created afterwards.
     */
    public static float fCamera_zoom_init_value = 15.0f;    // 初期ズーム

    public static class MapInfoC {
        public int iMapType = GoogleMap.MAP_TYPE_NORMAL;
        public boolean bTrafficEnabled = false;
        public boolean bMyLocationEnabled = true;
        public boolean bBuildingsEnabled = true;
        public boolean bAllGesturesEnabled = true;
        public boolean bCompassEnabled = true;
        public boolean bMyLocationButtonEnabled = true;
        public boolean bZoomControlsEnabled = true;
        public boolean bRotateGesturesEnabled = true;
        public boolean bScrollGesturesEnabled = true;
        public boolean bTiltGesturesEnabled = true;
        public boolean bZoomGesturesEnabled = true;
        public boolean bIndoorLevelPickerEnabled = false;
        /**
         * Of these flags only bTrafficEnabled belongs to a SaveFlag group below, so Mapinitialize
         * puts the others back to these values.
         */
        public boolean bMapToolbarEnabled = false;

        // 表示位置（初期値：東京駅）
        public BigDecimal BD_Latitude = new BigDecimal("35.681236");
        /**
         * Built from strings, so toString later gives back the same text, such as "139.767125",
         * for the preferences.
         */
        public BigDecimal BD_Longitude = new BigDecimal("139.767125");

        public float cp_zoom = fCamera_zoom_init_value;
        public float cp_bearing = 0.0f;
        public float cp_tilt = 0.0f;

        public LatLng getLatLng() {
            return new LatLng(BD_Latitude.doubleValue(), BD_Longitude.doubleValue());
        }
    }
    public static MapInfoC MapInfo = new MapInfoC();

    /**
     * Back to the defaults; load_preferences_MapInfo then overrides what was saved.
     */
    public static void Mapinitialize(Activity activity) {
        // Replaces the object rather than resetting its fields, so a reference kept to the old
        // MapInfo still shows the old values.
        MapInfo = new MapInfoC();
    }

    //---------------------------------------------
    // 設定値読み込み／書き込み
    //---------------------------------------------
    public static SharedPreferences prefShared;

    /**
     * Bit values combined with |; Position | Camera is 9, which writes latitude, longitude, zoom,
     * bearing and tilt but not map type or traffic.
     */
    public static class SaveFlag {
        public static final int Position = 1;
        public static final int MapType = 2;
        public static final int Camera = 8;
        public static final int Traffic = 16;
    }

    public static void load_preferences_MapInfo(SharedPreferences pref) {
        // A null argument falls back to prefShared, which must already be set. Each read passes
        // the current field as its default, so a missing key leaves the field as it was; a stored
        // coordinate that is not a number makes the BigDecimal constructor throw.
        if (pref == null) {
            pref = prefShared;
        }
        MapInfo.BD_Latitude = new BigDecimal(pref.getString("MapInfo_BD_Latitude", MapInfo.BD_Latitude.toString()));
        MapInfo.BD_Longitude = new BigDecimal(pref.getString("MapInfo_BD_Longitude", MapInfo.BD_Longitude.toString()));
        MapInfo.iMapType = pref.getInt("MapInfo_iMapType", MapInfo.iMapType);
        MapInfo.cp_zoom = pref.getFloat("MapInfo_cp_zoom", MapInfo.cp_zoom);
        MapInfo.cp_bearing = pref.getFloat("MapInfo_cp_bearing", MapInfo.cp_bearing);
        MapInfo.cp_tilt = pref.getFloat("MapInfo_cp_tilt", MapInfo.cp_tilt);
        MapInfo.bTrafficEnabled = pref.getBoolean("MapInfo_bTrafficEnabled", MapInfo.bTrafficEnabled);
    }

    /**
     * Writes only the groups flagged in iFlags (SaveFlag values, combined with |).
     */
    public static void save_preferences_MapInfo(SharedPreferences pref, int iFlags) {
        if (pref == null) {
            pref = prefShared;
        }
        SharedPreferences.Editor editor = pref.edit();
        // With iFlags 0 nothing is put before the commit.
        if ((iFlags & SaveFlag.Position) != 0) {
            editor.putString("MapInfo_BD_Latitude", MapInfo.BD_Latitude.toString());
            editor.putString("MapInfo_BD_Longitude", MapInfo.BD_Longitude.toString());
        }
        if ((iFlags & SaveFlag.MapType) != 0) {
            editor.putInt("MapInfo_iMapType", MapInfo.iMapType);
        }
        if ((iFlags & SaveFlag.Camera) != 0) {
            editor.putFloat("MapInfo_cp_zoom", MapInfo.cp_zoom);
            editor.putFloat("MapInfo_cp_bearing", MapInfo.cp_bearing);
            editor.putFloat("MapInfo_cp_tilt", MapInfo.cp_tilt);
        }
        if ((iFlags & SaveFlag.Traffic) != 0) {
            editor.putBoolean("MapInfo_bTrafficEnabled", MapInfo.bTrafficEnabled);
        }
        // commit writes synchronously, before the method returns.
        editor.commit();
    }

    /**
     * Equal when both coordinates round (half up) to the same value at iDecimalCount places.
     */
    public static boolean isEqualLatLng(LatLng ll1, LatLng ll2, int iDecimalCount) {
        // With iDecimalCount 4, latitudes 35.68124 and 35.68115 both round half up to 35.6812 and
        // match; compareTo ignores scale.
        return round(ll1.latitude, iDecimalCount).compareTo(round(ll2.latitude, iDecimalCount)) == 0
            && round(ll1.longitude, iDecimalCount).compareTo(round(ll2.longitude, iDecimalCount)) == 0;
    }

    private static BigDecimal round(double value, int iDecimalCount) {
        return BigDecimal.valueOf(value).setScale(iDecimalCount, RoundingMode.HALF_UP);
    }

    //---------------------------------------------
    // 住所をトースト表示
    //---------------------------------------------
    @SuppressWarnings("deprecation")
    public static void setLocationNameToast(Activity activity, double latitude, double longitude) {
        String sAddress = "";
        try {
            // Asks for at most one address on the calling thread; a failure such as an unavailable
            // service lands in the catch below.
            List<Address> addressList = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                // getMaxAddressLineIndex is -1 for an address without lines, so the loop is
                // skipped; otherwise the lines are joined with a newline between them.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sAddress += (i == 0 ? "" : "\n") + address.getAddressLine(i);
                }
            }
        } catch (Exception e) {
            // Any failure, even after some lines were added, drops the partial text so that the
            // no-address message is shown.
            sAddress = "";
        }
        if (Nsdev_stdCommon.NSDStr.isNull(sAddress)) {
            sAddress = activity.getString(R.string.msg_NoAddress);
        }
        Nsdev_stdCommon.NSDToast.dispToastMessage(activity, sAddress, Toast.LENGTH_LONG);
    }
}
