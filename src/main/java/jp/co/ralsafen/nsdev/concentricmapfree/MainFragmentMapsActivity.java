/*
 * Shows a Google Map with concentric distance circles around a center point, which follows the
 * selected position or stays pinned while the fixed-center toggle is on, along with distance
 * labels, a geodesic line from center to position, coordinate texts and an optional bearing.
 * onCreate loads preferences, parses the unit and circle rows from string-array resources into
 * unitInfoList and lineInfoList, and requests the map. onMapReady applies the saved map settings,
 * registers the listeners and moves to the saved position after layout. Map taps, location fixes,
 * camera moves and the return-to-center button all go through setMapLatLng, which writes
 * PgCommon.PgInfo, refreshes and saves the coordinates, and calls drawMapInfo. drawMapInfo clears
 * the old overlays and runs setUsedViewlineInfo before setMapCircle, because setMapCircle reads
 * what that step stores in distanceInfo and usedViewlineInfo; the drawing methods dereference
 * mMap, so they only work after onMapReady.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.function.Consumer;

import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.AzimuthAngleStyle;
import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.CircleLineWidthStyle;
import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.LLDispStyle;
import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.UnitChangeValue;
import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.UnitMarkStyle;
import jp.co.ralsafen.nsdev.concentricmapfree.PgCommonConstants.UnitStyle;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDNumeric;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDToast;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

/**
 * Receives the map through OnMapReadyCallback; the nested UnitInfo, LLCalcInfo, DistanceInfo and
 * LineInfo classes hold the parsed resource rows and the measurements taken on each redraw.
 */
public class MainFragmentMapsActivity extends NSDEV_adViewFragmentStdActivity implements OnMapReadyCallback {
    /**
     * Permission helper built in onCreate for ACCESS_FINE_LOCATION under request ID 60;
     * GetHereOnClick asks it about ID 60 before any location request, and both result callbacks
     * are forwarded to it.
     */
    private nsdev_permisson nsdevPermisson = null;

    /**
     * Its checked state is copied into PgCommon.PgInfo.bCenterFixedLocation by
     * SetFixedLocationOnClick and restored from it in setInit.
     */
    private ToggleButton toggleCenterFixButton;
    /**
     * Center texts show dCenterFixedLatitude and dCenterFixedLongitude, which equal the position
     * while the center is not fixed; tvMapLat and tvMapLon show the position itself.
     */
    private TextView tvCenterLat;
    private TextView tvCenterLon;
    private TextView tvMapLat;
    private TextView tvMapLon;
    /**
     * Holds the bearing from the fixed center to the position, written by setMapCircle on each
     * redraw; it is empty while the center follows the position.
     */
    private TextView tvAzimuthAngle_1;
    /**
     * Row holding the bearing text, hidden by setTVAzimuthAngle when the azimuth style is
     * Style_NoDisp.
     */
    private TableRow TRow_Azimuth;

    /**
     * Visible-region measurements recomputed by setUsedViewlineInfo on each redraw and read right
     * after by setMapCircle.
     */
    private DistanceInfo distanceInfo;
    /**
     * Hemisphere and degree, minute and second marks indexed by UnitMarkStyle, loaded once in
     * setInit and used by getLatitudeLongitude.
     */
    private String[] sUnitMark;
    private String[] sUnitNameList;

    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    /**
     * Marker for the position with its distance label; drawMapInfo replaces it on each redraw and
     * removeMarker takes it off the map.
     */
    private Marker marker_map_state;
    /**
     * Title for that marker, read from resources in onMapReady; it stays empty until then.
     */
    private String sMarkerTitle = "";

    /**
     * Camera target seen by the previous setCameraPosition call; when the next target equals it
     * the camera only zoomed, tilted or rotated, so a redraw alone is enough.
     */
    private LatLng ll_OldPosition = null;
    /**
     * Last position given to setMapLatLng, stored even when that call drew nothing; it is null
     * until the first call.
     */
    private LatLng ll_OldMapPosition = null;
    /**
     * Fraction digits used both for the style 0 coordinate format and for the position comparison
     * in setMapLatLng.
     */
    private int iDecimalCount_latlong = 6;


    /**
     * Gate for the camera listeners: onCameraMove and onCameraIdle save the camera and redraw only
     * while it is true. Code-driven moves set it beforehand, onCameraMoveStarted sets it for any
     * other move, and onCameraIdle clears it.
     */
    public boolean bonCameraChange_flag = false;
    /**
     * Set together with bonCameraChange_flag by code-driven moves; a cancelled camera move resets
     * both flags only while this one is set.
     */
    public boolean bonCameraChange_flag_Clear = false;

    /**
     * Built in setInit with exactly iDecimalCount_latlong fraction digits, so 35.68 prints as
     * 35.680000.
     */
    private DecimalFormat latlong_format;

    /**
     * Created only by GetHereOnClick, so it stays null until the user asks for the current
     * location; onDestroy checks for that before removing updates.
     */
    LocationManager mLocationManager;
    /**
     * Built by setLocationListener for the running API level; it receives the single fix requested
     * by setLocation_BeforeAPI30 and is unregistered in onDestroy.
     */
    private LocationListener locationlistener;

    /**
     * One entry per parsed row of R.array.unitlist, indexed by PgCommon.PgInfo.int_unit_no when
     * NumformatUnit picks the unit symbol.
     */
    private ArrayList<UnitInfo> unitInfoList = new ArrayList<UnitInfo>();
    /**
     * One entry per parsed row of R.array.circlelist in spinner order; choosing position 0
     * (circle_now_no 0) makes setUsedViewlineInfo pick an entry from the view instead.
     */
    private ArrayList<LineInfo> lineInfoList = new ArrayList<LineInfo>();
    /**
     * Spacing entry in use for the current redraw, chosen by setUsedViewlineInfo and read by
     * setMapCircle and drawMapInfo.
     */
    private LineInfo usedViewlineInfo;

    /**
     * Earth model settings passed to every distance and destination-point calculation in this
     * activity, so circles, labels and marker distances share the same figures.
     */
    private PgCommon.EarthCalcInfo earthCalcInfo = PgCommon.getEarthCalcInfo(false);

    /**
     * Activity reference for the anonymous location listeners, where this would mean the listener
     * itself.
     */
    final Context context = this;

    /**
     * Order matters here: layout, ad and menu settings go into _nsdev_std_info before
     * super.onCreate, preferences load before setInit because setInit restores the toggle and
     * spinner from them, and the map is requested last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //画面設定
        _nsdev_std_info._LayoutID = R.layout.main;

        NSDMap.Mapinitialize(this);

        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.MainFragmentMapsActivity);
        //広告設定
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this);
        adInfo.bMain = true;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladView1;
        (new PgCommonAd()).setAdInfo(adInfo);
        setAdMenuID(R.menu.menu);

        //メニュー設定
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;
        PgCommon.setAdMessage(this, this, _nsdev_std_info, this);
        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

        // setInit and the fragment lookup come after this call and dereference views of
        // R.layout.main, so those views must exist by then.
        super.onCreate(savedInstanceState);

        // Parallel arrays with one entry per permission: the permission name, its request ID 60,
        // which GetHereOnClick checks, and a check count of 2 handed to the helper.
        String[] sRequestList = new String[1];
        sRequestList[0] = Manifest.permission.ACCESS_FINE_LOCATION;
        Class<?> cls = MainFragmentMapsActivity.class;
        int[] iPermissonID = new int[1];
        iPermissonID[0] = 60;
        int[] iCheckcount = new int[1];
        iCheckcount[0] = 2;
        nsdevPermisson = new nsdev_permisson(this, this, cls, sRequestList, iPermissonID, iCheckcount);

        // PgCommon and NSDMap read the same preferences file, each through its own handle.
        PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
        PgCommon.load_preferences(this);

        NSDMap.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
        NSDMap.load_preferences_MapInfo(null);

        //位置情報
        setLocationListener();

        //設定
        setInit();

        // getMapAsync returns at once and onMapReady runs later, so mMap is still null for the
        // rest of onCreate; the spinner listener checks for that.
        mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.fgt_map);
        //Activityに描画されたViewが初期化されてから非同期で処理を行うように、Activity作成時にコールバックを設定する。
        mapFragment.getMapAsync(this);

        //画面再表示
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        // Shows or hides the azimuth row from the loaded style before the map appears.
        setTVAzimuthAngle();
    }

    /**
     * Both branches give a listener that reacts the same way: a fix sets both camera flags and
     * moves the map to it, and a disabled provider shows a toast. Below API 29 the variant that
     * also overrides onStatusChanged is used.
     */
    private void setLocationListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationlistener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Both flags are set first so the camera move started by setMapLatLng is saved
                    // by the camera listeners and can be reset if cancelled.
                    LatLng ll_Position = new LatLng(location.getLatitude(), location.getLongitude());
                    bonCameraChange_flag = true;
                    bonCameraChange_flag_Clear = true;
                    setMapLatLng(ll_Position, true);
                }

                @Override
                public void onProviderDisabled(@NonNull String provider) {
                    NSDToast.dispToastMessage(context, getString(R.string.msg_DisableGPS), Toast.LENGTH_SHORT);
                }

                @Override
                public void onProviderEnabled(@NonNull String provider) {

                }

            };

        } else {
            setLocationListener_BeforeAPI29();
        }

    }

    /**
     * Variant for API levels below 29 with onStatusChanged and both provider callbacks written
     * out; fix handling matches setLocationListener.
     */
    private void setLocationListener_BeforeAPI29() {
        locationlistener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                LatLng ll_Position = new LatLng(location.getLatitude(), location.getLongitude());
                bonCameraChange_flag = true;
                bonCameraChange_flag_Clear = true;
                setMapLatLng(ll_Position, true);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                NSDToast.dispToastMessage(context, getString(R.string.msg_DisableGPS), Toast.LENGTH_SHORT);
            }

        };
    }

    /**
     * Looks up the views, fills the unit and circle tables from string-array resources and wires
     * the circle spinner. Each resource row is split on commas and each field is trimmed.
     */
    private void setInit() {
        toggleCenterFixButton = findViewById(R.id.toggleCenterFixButton);
        toggleCenterFixButton.setChecked(PgCommon.PgInfo.bCenterFixedLocation);
        tvMapLat = findViewById(R.id.tvMapLat);
        tvMapLon = findViewById(R.id.tvMapLon);
        tvCenterLat = findViewById(R.id.tvCenterLat);
        tvCenterLon = findViewById(R.id.tvCenterLon);
        tvAzimuthAngle_1 = findViewById(R.id.tvAzimuthAngle_1);
        TRow_Azimuth = findViewById(R.id.TRow_Azimuth);
        distanceInfo = new DistanceInfo();
        // Four slots, one per corner of the visible region, filled by setUsedViewlineInfo.
        distanceInfo.bd_Distance = new BigDecimal[4];
        sUnitMark = new String[UnitMarkStyle.Count];
        sUnitMark[UnitMarkStyle.Style_North] = getString(R.string.ll_unit_north);
        sUnitMark[UnitMarkStyle.Style_South] = getString(R.string.ll_unit_south);
        sUnitMark[UnitMarkStyle.Style_East] = getString(R.string.ll_unit_east);
        sUnitMark[UnitMarkStyle.Style_West] = getString(R.string.ll_unit_west);
        sUnitMark[UnitMarkStyle.Style_Hour] = getString(R.string.ll_unit_hour);
        sUnitMark[UnitMarkStyle.Style_Minute] = getString(R.string.ll_unit_minute);
        sUnitMark[UnitMarkStyle.Style_Seconds] = getString(R.string.ll_unit_seconds);


        //単位
        String[] sArrayUnit = getResources().getStringArray(R.array.unitlist);
        String sName;
        sUnitNameList = new String[sArrayUnit.length];
        for (int i = 0; i < sArrayUnit.length; i++) {
            try {
                //sName, 文字, 赤道一周距離
                //赤道一周距離
                String[] sValue = sArrayUnit[i].split(",");
                // Row format: name, unit symbol, then a number kept as d_earth_length.
                UnitInfo unitInfo = new UnitInfo();
                sName = sValue[0].trim();
                unitInfo.sName = sName;
                sUnitNameList[i] = sName;
                unitInfo.sSymbol = sValue[1].trim();
                unitInfo.d_earth_length = NSDNumeric.ToDouble(sValue[2].trim());
                //設定情報に追加
                unitInfoList.add(unitInfo);
            } catch (Exception e) {
                // A row that fails to parse is only logged: unitInfoList then holds fewer entries
                // than the array, later units move down one index, and sUnitNameList keeps a null
                // in that slot.
                e.printStackTrace();
            }
        }

        //円定義
        String[] sArray = getResources().getStringArray(R.array.circlelist);
        int intDistanceWidth;
        String[] sArraycircle = new String[sArray.length];
        for (int i = 0; i < sArray.length; i++) {
            try {
                //sName, 強太線間隔, 太線間隔, 細線間隔, 文字表示間隔, 表示小数桁数
                String[] sValue = sArray[i].split(",");
                // As setMapCircle uses them: field 1 is the step between circles, field 2 marks
                // radii drawn with fCircleLineWidth3, field 3 those drawn with fCircleLineWidth2,
                // field 4 the label step and field 5 the label fraction digits.
                LineInfo lineInfo = new LineInfo();
                sName = sValue[0].trim();
                lineInfo.sName = sName;
                sArraycircle[i] = sName;
                //強太線
                intDistanceWidth = NSDNumeric.ToInt(sValue[1].trim());
                // Only the Meter and Yard slots are filled; each Yard value is the Meter value
                // times UnitChangeValue.Value_StdYard, and the int arrays keep just the Meter
                // integer.
                lineInfo.iDistanceWidth1[UnitStyle.Style_Meter] = intDistanceWidth;
                lineInfo.db_DistanceWidth1[UnitStyle.Style_Meter] = new BigDecimal(intDistanceWidth);
                lineInfo.db_DistanceWidth1[UnitStyle.Style_Yard] = lineInfo.db_DistanceWidth1[UnitStyle.Style_Meter].multiply(UnitChangeValue.Value_StdYard);
                //太線
                intDistanceWidth = NSDNumeric.ToInt(sValue[2].trim());
                lineInfo.iDistanceWidth3[UnitStyle.Style_Meter] = intDistanceWidth;
                lineInfo.db_DistanceWidth3[UnitStyle.Style_Meter] = new BigDecimal(intDistanceWidth);
                lineInfo.db_DistanceWidth3[UnitStyle.Style_Yard] = lineInfo.db_DistanceWidth3[UnitStyle.Style_Meter].multiply(UnitChangeValue.Value_StdYard);
                //細線
                intDistanceWidth = NSDNumeric.ToInt(sValue[3].trim());
                lineInfo.iDistanceWidth2[UnitStyle.Style_Meter] = intDistanceWidth;
                lineInfo.db_DistanceWidth2[UnitStyle.Style_Meter] = new BigDecimal(intDistanceWidth);
                lineInfo.db_DistanceWidth2[UnitStyle.Style_Yard] = lineInfo.db_DistanceWidth2[UnitStyle.Style_Meter].multiply(UnitChangeValue.Value_StdYard);
                //メートルかヤードの1
                lineInfo.intOneLen_M = NSDNumeric.ToInt(sValue[4].trim());
                // Label step in both unit slots, derived the same way as the widths.
                lineInfo.db_DistanceMojiDisp[UnitStyle.Style_Meter] = new BigDecimal(lineInfo.intOneLen_M);
                lineInfo.db_DistanceMojiDisp[UnitStyle.Style_Yard] = lineInfo.db_DistanceMojiDisp[UnitStyle.Style_Meter].multiply(UnitChangeValue.Value_StdYard);
                //文字の表示のキロ単位の1
                lineInfo.intOneLen_MFD = NSDNumeric.ToInt(sValue[5].trim());

                //設定情報に追加
                lineInfoList.add(lineInfo);
            } catch (Exception e) {
                // A row that fails to parse is only logged, so lineInfoList can hold fewer entries
                // than the spinner has positions.
                e.printStackTrace();
            }
        }

        //緯度経度
        latlong_format = new DecimalFormat("#.#");
        latlong_format.setMinimumFractionDigits(iDecimalCount_latlong);
        latlong_format.setMaximumFractionDigits(iDecimalCount_latlong);

        //アダプターにCircleの一覧を設定
        //SpinnerのArrayAdapter変数の設定
        ArrayAdapter<String> adapterCircle = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sArraycircle);
        //Spinnerの表示用のStyleを設定
        adapterCircle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //SpinnerにStyleの設定と付け加える
        Spinner spinner = findViewById(R.id.spinner_circlelist);
        // The adapter lists names in resource order, so a spinner position is used directly as an
        // index into lineInfoList.
        spinner.setAdapter(adapterCircle);
        // Restores the saved choice; the selection listener set next may still fire when the
        // spinner lays out, which re-saves the same index and redraws only if the map is ready by
        // then.
        spinner.setSelection(PgCommon.PgInfo.circle_now_no);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an entry saves it and redraws at once, once the map is ready; before
                // that, onMapReady's first move draws.
                PgCommon.PgInfo.circle_now_no = position;
                PgCommon.save_preferences();
                //円描画
                if (mMap != null) {
                    drawMapInfo();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Reads the position back so circle_now_no holds the index the spinner actually shows.
        PgCommon.PgInfo.circle_now_no = spinner.getSelectedItemPosition();

    }

    /**
     * Applies the saved map type, traffic, location layer and UI settings, registers the click and
     * camera listeners, then queues the first move to the saved position. An exception anywhere in
     * here is caught and dropped, and the remaining steps are not run.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //マップの初期化処理を行います
        //取得したGoogleMapオブジェクトの参照を取っておく
        mMap = googleMap;
        try {
            mMap.setMapType(NSDMap.MapInfo.iMapType);
            // The location layer below is switched on only with a location permission granted,
            // since setMyLocationEnabled throws SecurityException without one.
            mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);
            //条件を満たしたら位置情報の取得と設定します
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 位置情報利用に承諾している場合は、位置情報の取得を有効にします
                mMap.setMyLocationEnabled(NSDMap.MapInfo.bMyLocationEnabled);
            }
            //地図ビューの設定をします
            mMap.setBuildingsEnabled(NSDMap.MapInfo.bBuildingsEnabled);
            UiSettings uiSettings = mMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(NSDMap.MapInfo.bAllGesturesEnabled);
            uiSettings.setCompassEnabled(NSDMap.MapInfo.bCompassEnabled);
            uiSettings.setMyLocationButtonEnabled(NSDMap.MapInfo.bMyLocationButtonEnabled);
            uiSettings.setZoomControlsEnabled(NSDMap.MapInfo.bZoomControlsEnabled);
            uiSettings.setRotateGesturesEnabled(NSDMap.MapInfo.bRotateGesturesEnabled);
            uiSettings.setScrollGesturesEnabled(NSDMap.MapInfo.bScrollGesturesEnabled);
            uiSettings.setTiltGesturesEnabled(NSDMap.MapInfo.bTiltGesturesEnabled);
            uiSettings.setZoomGesturesEnabled(NSDMap.MapInfo.bZoomGesturesEnabled);
            uiSettings.setIndoorLevelPickerEnabled(NSDMap.MapInfo.bIndoorLevelPickerEnabled);
            uiSettings.setMapToolbarEnabled(NSDMap.MapInfo.bMapToolbarEnabled);

            // drawMapInfo gives this title to the position marker.
            sMarkerTitle = getString(R.string.map_marker_title);
            setMapClick();
            setMapLongClick();
            setCameraChange();
            setMarkerClick();

            // Posted to the map view so it runs after layout: CameraUpdateFactory.newLatLngBounds
            // without a padding size throws IllegalStateException if the map has not been laid out
            // yet.
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    //前回保存位置へ移動
                    LatLng ll = new LatLng(NSDMap.MapInfo.BD_Latitude.doubleValue(), NSDMap.MapInfo.BD_Longitude.doubleValue());
                    LatLngBounds latLngBounds = LatLngBounds.builder().include(ll).build();
                    //移動して示す
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
                    // This second move puts the saved position at the centre with the saved zoom,
                    // replacing the zoom produced by the bounds update.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, NSDMap.MapInfo.cp_zoom));
                    mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);
                    // Records the saved position through the usual path, which refreshes the texts
                    // and draws the circles; NSDMap.MapInfo.getLatLng supplies it.
                    setMapLatLng(NSDMap.MapInfo.getLatLng(), true);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the permission result to nsdevPermisson after the base class has handled it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //パーミッション
        nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Runs for any returned activity: nsdevPermisson sees the result first and preferences are
     * reloaded, but the map is updated only for OPTION_REQUEST_CODE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //パーミッション
        nsdevPermisson.onActivityResult(requestCode, resultCode, data);

        //設定から戻ってきたときまたは再開のとき
        PgCommon.load_preferences(this);
        // Reapplies the reloaded settings to the map: map type, traffic, circles and labels
        // through a redraw, the coordinate format through setViewLatLng, and the azimuth row.
        if (requestCode == PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE) {
            //マップタイプ
            mMap.setMapType(NSDMap.MapInfo.iMapType);
            //マップの初期表示
            if (PgCommon.PgInfo.bMapZoomInit) {
                // With bMapZoomInit on, the zoom resets to NSDMap.fCamera_zoom_init_value at the
                // saved position.
                NSDMap.MapInfo.cp_zoom = NSDMap.fCamera_zoom_init_value;
                LatLng ll = new LatLng(NSDMap.MapInfo.BD_Latitude.doubleValue(), NSDMap.MapInfo.BD_Longitude.doubleValue());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, NSDMap.MapInfo.cp_zoom));

            }
            //交通情報
            mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);
            //円描画
            drawMapInfo();
            //座標表示
            setViewLatLng();
            //方位角設定
            setTVAzimuthAngle();
        }
    }

    /**
     * Full screen is reapplied on every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //画面再表示
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Preferences are reloaded on each resume so values saved elsewhere are picked up before the
     * window shows again.
     */
    @Override
    protected void onResume() {
        //設定から戻ってきたときまたは再開のとき
        PgCommon.load_preferences(this);
        //画面再表示
        nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);

        super.onResume();
    }

    /**
     * Removes the overlays tracked in PgCommon.PgInfo and stops updates to locationlistener; the
     * manager is null when the user never asked for the current location.
     */
    @Override
    protected void onDestroy() {
        removeMarker();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationlistener);
        }
        super.onDestroy();
    }

    /**
     * Button handler: returns at once when permission 60 is not granted, otherwise picks a
     * provider, requests one fix and shows a toast naming the provider. The toast appears when the
     * request is made, not when the fix arrives.
     */
    public void GetHereOnClick(View view) {
        //ここを取得

        if (nsdevPermisson.isCheckPermissonOK(60) == false) {
            return;
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        //権限確認後であることから位置情報も有効か確認
        String strprovider = LocationManager.GPS_PROVIDER; //正確
        // Provider order: GPS when enabled, else network, else the best enabled provider with no
        // accuracy requirement, which is null when none is enabled.
        if (mLocationManager.isProviderEnabled(strprovider) == false) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                strprovider = LocationManager.NETWORK_PROVIDER;
            } else {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.NO_REQUIREMENT);
                strprovider = mLocationManager.getBestProvider(criteria, true);
            }
        }
        // With no usable provider the user gets a toast and no request is made.
        if (NSDStr.isNull(strprovider)) {
            NSDToast.dispToastMessage(this, getString(R.string.msg_DisableLM), Toast.LENGTH_LONG);
            return;
        }
        setLocation(strprovider);

        String sInfo = getString(R.string.msg_IIP) + "(" + strprovider + ")";
        NSDToast.dispToastMessage(this, sInfo, Toast.LENGTH_SHORT);
    }

    /**
     * Requests a single fix from the chosen provider: from API 30 through getCurrentLocation on
     * the main executor, below that through requestSingleUpdate and locationlistener. Without a
     * location permission nothing happens.
     */
    private void setLocation(String strprovider) {
        //Location取得
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // The fix moves the map through setMapLatLng without setting the camera flags
                    // first, unlike the listener path; a null result means no fix and is ignored,
                    // and IllegalArgumentException or SecurityException from the request is
                    // dropped.
                    mLocationManager.getCurrentLocation(strprovider, null, getMainExecutor(), new Consumer<Location>() {
                        @Override
                        public void accept(Location location) {
                            //位置が取得できなかった場合はnull
                            if (location == null) {
                                return;
                            }
                            LatLng ll_Position = new LatLng(location.getLatitude(), location.getLongitude());
                            setMapLatLng(ll_Position, true);
                        }
                    });
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                }
            } else {
                setLocation_BeforeAPI30(strprovider);
            }
        }
    }

    /**
     * One fix only, delivered to locationlistener on the main looper, so the request ends by
     * itself after that fix.
     */
    private void setLocation_BeforeAPI30(String strprovider) {
        mLocationManager.requestSingleUpdate(strprovider, locationlistener, getMainLooper());
    }

    /**
     * Turning the toggle on pins the circle center at the current camera target; turning it off
     * leaves the old values until setViewLatLng copies the position into them. Both cases redraw.
     */
    public void SetFixedLocationOnClick(View view) {
        CameraPosition cameraPosition = mMap.getCameraPosition();
        LatLng centerLatLng = cameraPosition.target;
        PgCommon.PgInfo.bCenterFixedLocation = toggleCenterFixButton.isChecked();
        if (PgCommon.PgInfo.bCenterFixedLocation) {
            PgCommon.PgInfo.dCenterFixedLatitude = centerLatLng.latitude;
            PgCommon.PgInfo.dCenterFixedLongitude = centerLatLng.longitude;
        }
        setViewLatLng();
        drawMapInfo();
    }

    /**
     * Moves the map to the pinned center; does nothing while the center follows the position.
     */
    public void GotoCircleCenterOnClick(View view) {
        if (PgCommon.PgInfo.bCenterFixedLocation) {
            LatLng ll = new LatLng(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude);
            bonCameraChange_flag = true;
            bonCameraChange_flag_Clear = true;
            setMapLatLng(ll, true);
        }

    }

    /**
     * A tap makes the tapped point the position and moves the camera there.
     */
    private void setMapClick() {
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
                bonCameraChange_flag = true;
                bonCameraChange_flag_Clear = true;
                setMapLatLng(latLng, true);
            }
        });
    }

    private void setMapLongClick() {
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            public void onMapLongClick(LatLng arg0) {
            }
        });
    }

    /**
     * Any move start turns the gate flag on; each move step and the final idle save the camera and
     * redraw through setCameraPosition while it is on; idle turns it off, and a cancelled
     * code-driven move resets both flags.
     */
    private void setCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            public void onCameraMoveStarted(int reason) {
                if (bonCameraChange_flag == false) {
                    bonCameraChange_flag = true;
                }
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            public void onCameraMove() {
                if (bonCameraChange_flag == true) {
                    CameraPosition cp = mMap.getCameraPosition();
                    setCameraPosition(cp);
                }
            }
        });
        mMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                // Only moves started by this code set the clear flag, so only their cancellation
                // resets the gate here; otherwise the flag stays on until idle.
                if (bonCameraChange_flag_Clear == true) {
                    bonCameraChange_flag = false;
                    bonCameraChange_flag_Clear = false;
                    //取り消し
                }
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            public void onCameraIdle() {
                if (bonCameraChange_flag == true) {
                    CameraPosition cp = mMap.getCameraPosition();
                    setCameraPosition(cp);
                }
                //変更なし
                bonCameraChange_flag = false;
            }
        });

    }

    /**
     * Saves bearing, tilt and zoom, then redraws. A changed target goes through setMapLatLng
     * without moving the camera, which is already there; an unchanged target, as when only
     * zooming, still calls drawMapInfo because the visible region and so the chosen spacing can
     * change.
     */
    private void setCameraPosition(CameraPosition cp) {
        try {
            NSDMap.MapInfo.cp_bearing = cp.bearing;
            NSDMap.MapInfo.cp_tilt = cp.tilt;
            NSDMap.MapInfo.cp_zoom = cp.zoom;
            NSDMap.save_preferences_MapInfo(null, NSDMap.SaveFlag.Camera);
            LatLng latLng = cp.target;
            boolean bupdate = false;
            if (ll_OldPosition != null) {
                if (ll_OldPosition.equals(latLng) == false) {
                    bupdate = true;
                }
            } else {
                bupdate = true;
            }
            if (bupdate) {
                setMapLatLng(latLng, false);
            } else {
                drawMapInfo();
            }
            ll_OldPosition = latLng;
        } catch (Exception e) {

        }
    }

    /**
     * Returning false keeps the map's default marker handling, which centers the camera on the
     * marker and opens its info window.
     */
    private void setMarkerClick() {
        //マップ置かれたマーカーがクリックされた場合の動作
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                //詳細表示のようにする
                marker.showInfoWindow();
                return false;
            }
        });
    }

    /**
     * Stores the position in PgCommon.PgInfo, refreshes and saves the coordinates, optionally
     * moves the camera and redraws, but only when ll differs from the previous call at
     * iDecimalCount_latlong decimals. When the camera move started here comes back through
     * setCameraPosition with a target equal to ll at those digits, that call draws nothing.
     */
    private void setMapLatLng(LatLng ll, boolean bCameraChange) {
        boolean bdraw = false;
        if (ll_OldMapPosition != null) {
            if (NSDMap.isEqualLatLng(ll, ll_OldMapPosition, iDecimalCount_latlong) == false) {
                bdraw = true;
            }
        } else {
            bdraw = true;
        }
        // A null ll never draws but is still remembered, so the next non-null position counts as
        // new.
        if (ll != null && bdraw) {
            PgCommon.PgInfo.latitude = ll.latitude; //緯度
            PgCommon.PgInfo.longitude = ll.longitude; //経度
            //座標設定
            setViewLatLng();
            //カメラ移動
            if (bCameraChange) {
                //移動のみ
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude));
                // newLatLng keeps zoom, tilt and bearing and only recenters.
                mMap.moveCamera(cameraUpdate);
            }
            //円描画
            drawMapInfo();
        }
        ll_OldMapPosition = ll;
    }

    /**
     * Formats the position and center for display and saves them. While the center is not fixed
     * the center fields are overwritten with the position here, which lets setUsedViewlineInfo
     * measure from dCenterFixedLatitude and dCenterFixedLongitude in both modes.
     */
    private void setViewLatLng() {
        //座標設定
        //PgCommon.PgInfo.intllStyle
        //0=見本通り(小数点以下６桁)
        //1=東西南北＋度分秒
        //2=東西南北＋度分
        //3=秒
        //北緯／南緯／東経／西経
        PgCommon.PgInfo.strlatitude = getLatitudeLongitude(PgCommon.PgInfo.latitude, true);
        tvMapLat.setText(PgCommon.PgInfo.strlatitude);
        PgCommon.PgInfo.strlongitude = getLatitudeLongitude(PgCommon.PgInfo.longitude, false);
        tvMapLon.setText(PgCommon.PgInfo.strlongitude);

        //中心の座標設定
        if (PgCommon.PgInfo.bCenterFixedLocation == false) {
            PgCommon.PgInfo.dCenterFixedLatitude = PgCommon.PgInfo.latitude;
            PgCommon.PgInfo.dCenterFixedLongitude = PgCommon.PgInfo.longitude;
        }
        PgCommon.PgInfo.sCenterFixedLatitude = getLatitudeLongitude(PgCommon.PgInfo.dCenterFixedLatitude, true);
        tvCenterLat.setText(PgCommon.PgInfo.sCenterFixedLatitude);
        PgCommon.PgInfo.sCenterFixedLongitude = getLatitudeLongitude(PgCommon.PgInfo.dCenterFixedLongitude, false);
        tvCenterLon.setText(PgCommon.PgInfo.sCenterFixedLongitude);

        // BigDecimal copies for NSDMap, which onMapReady and onActivityResult read back as the
        // saved position.
        NSDMap.MapInfo.BD_Latitude = new BigDecimal(PgCommon.PgInfo.latitude);
        NSDMap.MapInfo.BD_Longitude = new BigDecimal(PgCommon.PgInfo.longitude);

        //表示位置保存
        NSDMap.save_preferences_MapInfo(null, NSDMap.SaveFlag.Position);
        PgCommon.save_preferences();
    }

    /**
     * Full redraw. The z-index counter restarts at 0 and each overlay takes the next value, so
     * circles and labels lie below the center line and the position marker ends on top.
     */
    private void drawMapInfo() {
        PgCommon.PgInfo.fMapsZIndex = 0.0f;
        //全クリア
        removeMarker();
        //描画になる線の設定
        setUsedViewlineInfo();
        //マップ円描画
        setMapCircle();
        //マップ中心からの距離線
        setMapCenterLine();
        //マーカー追加処理
        LatLng llPosition = new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude);
        // Without a fixed center the distance stays zero, so the marker reads 0 followed by the
        // unit symbol.
        BigDecimal Distance = BigDecimal.ZERO;
        if (PgCommon.PgInfo.bCenterFixedLocation) {
            LatLng ll = new LatLng(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude);
            Distance = PgCommon.getDistance(llPosition, ll, earthCalcInfo).abs();
        }
        // Fraction digits come from the entry in use; bIntB true multiplies by
        // UnitChangeValue.Value_Yard for units other than Style_Meter, and bRound false keeps the
        // fraction.
        String sDistance = NumformatUnit(Distance, usedViewlineInfo.intOneLen_MFD, true, false);
        MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(llPosition);
        markerOpt.title(sMarkerTitle);
        // Red text with a white shadow on a transparent background plus the cross drawable; the
        // anchor comes from the generator for the composed icon.
        nsdev_IconGenerator iconFactory = new nsdev_IconGenerator(this);
        iconFactory.setTextColor(Color.RED);
        iconFactory.setBackgroundColor(Color.TRANSPARENT);
        //文字のサイズ倍率
        iconFactory.setTextSize(TypedValue.COMPLEX_UNIT_SP, PgCommon.PgInfo.fDistanceFontSize);
        iconFactory.setTextShadowLayer(true, 1.5f, 3f, 3f, Color.WHITE);
        iconFactory.setAddIconVisible(true);
        iconFactory.setAddIconID(R.drawable.cross);
        markerOpt.icon(BitmapDescriptorFactory.fromBitmap(iconFactory.createIcon(sDistance)));
        markerOpt.anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
        markerOpt.zIndex(PgCommon.PgInfo.fMapsZIndex);
        PgCommon.PgInfo.fMapsZIndex = PgCommon.PgInfo.fMapsZIndex + 1;
        marker_map_state = mMap.addMarker(markerOpt);
    }

    /**
     * Removes the position marker and every circle, label marker and center line tracked in
     * PgCommon.PgInfo, then empties those lists so the next redraw starts from nothing.
     */
    private void removeMarker() {
        if (marker_map_state != null) {
            marker_map_state.remove();
            marker_map_state = null;
        }
        if (PgCommon.PgInfo.circleArrayList.size() > 0) {
            //全クリア
            for (int i = 0; i < PgCommon.PgInfo.circleArrayList.size(); i++) {
                Circle circle = PgCommon.PgInfo.circleArrayList.get(i);
                circle.remove();
            }
            PgCommon.PgInfo.circleArrayList.clear();
        }
        if (PgCommon.PgInfo.markerArrayList.size() > 0) {
            //全クリア
            for (int i = 0; i < PgCommon.PgInfo.markerArrayList.size(); i++) {
                Marker marker = PgCommon.PgInfo.markerArrayList.get(i);
                marker.remove();
            }
            PgCommon.PgInfo.markerArrayList.clear();
        }
        if (PgCommon.PgInfo.polyline != null) {
            PgCommon.PgInfo.polyline.remove();
            PgCommon.PgInfo.polyline = null;
        }
    }

    /**
     * Draws circles at multiples of the spacing around the center and labels each multiple of the
     * label step along one bearing: from the fixed center to the position, or 180 degrees when the
     * center follows the position. Nothing is drawn when the circle count would exceed
     * PgCommon.PgInfo.bdMaxLineCount.
     */
    private void setMapCircle() {
        //円描画強調区分
        int drawCircleType = CircleLineWidthStyle.Line_1;
        LineInfo lineInfo = usedViewlineInfo;
        BigDecimal bd_Angle = PgCommon.getDo2Rad(180d);
        String sAngle = "";
        LatLng llCenter;
        if (PgCommon.PgInfo.bCenterFixedLocation) {
            llCenter = new LatLng(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude);
            // The bearing from center to position is converted to radians for the
            // destination-point calls, then back to degrees for the four-decimal display text.
            bd_Angle = PgCommon.getDo2Rad(PgCommon.getAzimuthAngle(llCenter, new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude)));
            double dAngle = PgCommon.getRad2Do(bd_Angle.doubleValue()).doubleValue();
            sAngle = String.format("%.4f", dAngle);
            // A direction name is appended only for the direction styles, not for the bare-angle
            // or no-display styles.
            if (PgCommon.PgInfo.intAzimuth_Angle_Style != AzimuthAngleStyle.Style_NoDisp
                    && PgCommon.PgInfo.intAzimuth_Angle_Style != AzimuthAngleStyle.Style_AzimuthAngle) {
                sAngle = sAngle + " [" + getOrientation(dAngle) + "]";
            }
        } else {
            llCenter = new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude);
        }
        tvAzimuthAngle_1.setText(sAngle);

        boolean bArrivalAppropriate = false;
        BigDecimal Distance_Value = BigDecimal.ZERO;
        BigDecimal startDistance = BigDecimal.ZERO;
        // Center on screen: circles start from the center, and the count is the farthest corner
        // distance over the spacing, rounded half up; 2340 over 100 gives 23.
        if (distanceInfo.bCenterOn == true) {
            //範囲内の場合-Y(距離)単位
            Distance_Value = distanceInfo.bd_Distance[distanceInfo.index_max];
            Distance_Value = PgCommon.bd_divide(Distance_Value, lineInfo.db_DistanceWidth1[PgCommon.PgInfo.int_unit_no], 0, RoundingMode.HALF_UP);
        } else {
            //範囲外の場合
            Distance_Value = distanceInfo.bd_Distance[distanceInfo.index_max]
                    .subtract(distanceInfo.bd_Distance[distanceInfo.index_min]);
            //　マップの範囲の近い辺「手前」から最大距離を引く
            BigDecimal start = distanceInfo.bd_Distance[distanceInfo.index_max]
                    .subtract(distanceInfo.bd_PaintDistance.add(lineInfo.db_DistanceWidth1[PgCommon.PgInfo.int_unit_no]));
            // Center off screen: circles begin near the view instead of at the center. The raw
            // start is the farthest corner distance minus bd_PaintDistance and one spacing, then
            // moved down to one db_DistanceWidth3 block below its quotient. With 5200, 3100,
            // spacing 100 and width3 1000: 5200 minus 3200 is 2000, quotient 2, start (2 minus 1)
            // times 1000 is 1000, first circle 1100.
            BigDecimal[] startArray
                    = PgCommon.bd_divideAndRemainder(start, lineInfo.db_DistanceWidth3[PgCommon.PgInfo.int_unit_no]);
            if (startArray[0].compareTo(BigDecimal.ZERO) == 0) {
                start = BigDecimal.ZERO;
            } else {
                startArray[0] = startArray[0].subtract(BigDecimal.ONE);
                start = startArray[0].multiply(lineInfo.db_DistanceWidth3[PgCommon.PgInfo.int_unit_no]);
            }
            startDistance = start;
            //本数は全体で
            Distance_Value = distanceInfo.bd_Distance[distanceInfo.index_max]
                    .subtract(distanceInfo.bd_Distance[distanceInfo.index_min]);
            // Count over the span between nearest and farthest corner, rounded half up.
            Distance_Value = PgCommon.bd_divide(Distance_Value, lineInfo.db_DistanceWidth1[PgCommon.PgInfo.int_unit_no], 0, RoundingMode.HALF_UP);
        }

        //線の本数が最大本数以下の場合のみ描画
        if (Distance_Value.compareTo(PgCommon.PgInfo.bdMaxLineCount) <= 0) {
            // Reached only when the count fits bdMaxLineCount; otherwise this redraw shows no
            // circles or labels.
            boolean loopEnd = false;
            BigDecimal distance = startDistance;
            // Each pass adds one spacing, so with the center on screen the radii are one spacing,
            // two spacings and so on up to the farthest corner.
            do {
                distance = distance.add(lineInfo.db_DistanceWidth1[PgCommon.PgInfo.int_unit_no]);
                // A radius beyond the farthest visible corner cannot show, so the loop ends;
                // continue in a do-while jumps to the while test, which loopEnd now fails.
                if (distanceInfo.bd_Distance[distanceInfo.index_max].compareTo(distance) < 0) {
                    //外になった場合終了
                    loopEnd = true;
                    continue;
                }
                bArrivalAppropriate = false;
                // Off screen, a circle is kept only if its point on the label bearing lies inside
                // the visible box.
                if (distanceInfo.bCenterOn == false) {
                    LatLng ll = PgCommon.getLatLngToCenterAngle(llCenter, distance, bd_Angle, earthCalcInfo);
                    bArrivalAppropriate = checklatLngRange(distanceInfo.llCalcInfo, ll);
                } else {
                    bArrivalAppropriate = true;
                }
                if (bArrivalAppropriate) {
                    //線の太さ
                    drawCircleType = CircleLineWidthStyle.Line_1;
                    // Stroke by divisibility: with spacing 100, width3 1000 and width2 500, radius
                    // 1000 uses fCircleLineWidth3, 500 uses fCircleLineWidth2 and 300 uses
                    // fCircleLineWidth1. width3 is tested first, so a radius divisible by both
                    // gets fCircleLineWidth3.
                    BigDecimal modValue
                            = PgCommon.bd_divideAndRemainder(distance, lineInfo.db_DistanceWidth3[PgCommon.PgInfo.int_unit_no])[1];
                    if (modValue.compareTo(BigDecimal.ZERO) == 0) {
                        drawCircleType = CircleLineWidthStyle.Line_3;
                    } else {
                        modValue = PgCommon.bd_divideAndRemainder(distance, lineInfo.db_DistanceWidth2[PgCommon.PgInfo.int_unit_no])[1];
                        if (modValue.compareTo(BigDecimal.ZERO) == 0) {
                            drawCircleType = CircleLineWidthStyle.Line_2;
                        }
                    }
                    //円設定
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(llCenter);
                    // CircleOptions.radius is read in metres; the distance value is passed
                    // unchanged.
                    circleOptions.radius(distance.doubleValue());
                    //枠線
                    circleOptions.strokeColor(PgCommon.PgInfo.iCircleLineColor);

                    //線の太さ
                    float linewidth;
                    switch (drawCircleType) {
                        case CircleLineWidthStyle.Line_3://太線
                            linewidth = PgCommon.PgInfo.fCircleLineWidth3;
                            break;
                        case CircleLineWidthStyle.Line_2://中線
                            linewidth = PgCommon.PgInfo.fCircleLineWidth2;
                            break;
                        case CircleLineWidthStyle.Line_1://細線
                        default:
                            linewidth = PgCommon.PgInfo.fCircleLineWidth1;
                            break;
                    }
                    circleOptions.strokeWidth(linewidth); //線の幅。ピクセル単位
                    circleOptions.zIndex(PgCommon.PgInfo.fMapsZIndex);
                    PgCommon.PgInfo.fMapsZIndex = PgCommon.PgInfo.fMapsZIndex + 1;
                    Circle circle = mMap.addCircle(circleOptions);
                    PgCommon.PgInfo.circleArrayList.add(circle);

                    // A label goes only on multiples of db_DistanceMojiDisp, placed where the
                    // circle meets the bearing line, and for units other than Style_Meter its
                    // value is rounded up to a whole number.
                    modValue = PgCommon.bd_divideAndRemainder(distance, lineInfo.db_DistanceMojiDisp[PgCommon.PgInfo.int_unit_no])[1];
                    if (modValue.compareTo(BigDecimal.ZERO) == 0) {
                        //方角の位置
                        LatLng ll = PgCommon.getLatLngToCenterAngle(llCenter, distance, bd_Angle, earthCalcInfo);

                        //表示文字
                        String sDistance = NumformatUnit(distance, lineInfo.intOneLen_MFD, true, true);
                        //マーカー追加処理
                        MarkerOptions markerOpt = new MarkerOptions();
                        markerOpt.position(ll);
                        markerOpt.snippet(sDistance);
                        nsdev_IconGenerator iconFactory = new nsdev_IconGenerator(this);
                        iconFactory.setTextColor(Color.RED);
                        iconFactory.setBackgroundColor(Color.WHITE);

                        //文字のサイズ倍率
                        iconFactory.setTextSize(TypedValue.COMPLEX_UNIT_SP, PgCommon.PgInfo.fStdDistanceFontSize);
                        // A centered anchor puts the label box on the circle itself.
                        markerOpt.anchor(0.5f, 0.5f);
                        markerOpt.icon(BitmapDescriptorFactory.fromBitmap(iconFactory.createIcon(sDistance)));
                        markerOpt.zIndex(PgCommon.PgInfo.fMapsZIndex);
                        PgCommon.PgInfo.fMapsZIndex = PgCommon.PgInfo.fMapsZIndex + 1;
                        Marker marker = mMap.addMarker(markerOpt);
                        marker.showInfoWindow();
                        PgCommon.PgInfo.markerArrayList.add(marker);
                    }
                }
            } while (loopEnd == false);
        }
    }

    /**
     * Measures the visible region against the circle center, stores the results in distanceInfo
     * and selects usedViewlineInfo. Corner order is south-west, south-east, north-west,
     * north-east.
     */
    private void setUsedViewlineInfo() {
        LatLng[] latLng = new LatLng[4];
        VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
        //対角座標
        latLng[0] = new LatLng(visibleRegion.latLngBounds.southwest.latitude, visibleRegion.latLngBounds.southwest.longitude);
        latLng[1] = new LatLng(visibleRegion.latLngBounds.southwest.latitude, visibleRegion.latLngBounds.northeast.longitude);
        latLng[2] = new LatLng(visibleRegion.latLngBounds.northeast.latitude, visibleRegion.latLngBounds.southwest.longitude);
        latLng[3] = new LatLng(visibleRegion.latLngBounds.northeast.latitude, visibleRegion.latLngBounds.northeast.longitude);
        //座標範囲設定
        distanceInfo.llCalcInfo = new LLCalcInfo();
        // The box is normalised so the *1 fields hold the smaller and the *2 fields the larger
        // latitude and longitude, which checklatLngRange relies on.
        if (visibleRegion.latLngBounds.northeast.latitude > visibleRegion.latLngBounds.southwest.latitude) {
            distanceInfo.llCalcInfo.source_latitude1 = visibleRegion.latLngBounds.southwest.latitude;
            distanceInfo.llCalcInfo.source_latitude2 = visibleRegion.latLngBounds.northeast.latitude;
        } else {
            distanceInfo.llCalcInfo.source_latitude1 = visibleRegion.latLngBounds.northeast.latitude;
            distanceInfo.llCalcInfo.source_latitude2 = visibleRegion.latLngBounds.southwest.latitude;
        }
        if (visibleRegion.latLngBounds.northeast.longitude > visibleRegion.latLngBounds.southwest.longitude) {
            distanceInfo.llCalcInfo.source_longitude1 = visibleRegion.latLngBounds.southwest.longitude;
            distanceInfo.llCalcInfo.source_longitude2 = visibleRegion.latLngBounds.northeast.longitude;
        } else {
            distanceInfo.llCalcInfo.source_longitude1 = visibleRegion.latLngBounds.northeast.longitude;
            distanceInfo.llCalcInfo.source_longitude2 = visibleRegion.latLngBounds.southwest.longitude;
        }

        //中心
        BigDecimal Distance;
        // The fixed-center fields equal the position while the center is not fixed, so this is the
        // circle center in both modes.
        LatLng ll = new LatLng(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude);
        for (int i = 0; i < 4; i++) {
            Distance = PgCommon.getDistance(latLng[i], ll, earthCalcInfo).abs();
            distanceInfo.bd_Distance[i] = Distance;
        }
        //最小距離
        distanceInfo.index_min = 0;
        distanceInfo.index_max = 0;
        // Finds the nearest and farthest corners; on equal distances the lower index wins.
        for (int i = 0; i < distanceInfo.bd_Distance.length; i++) {
            if (i == 0) {
                distanceInfo.index_min = i;
            } else {
                if (distanceInfo.bd_Distance[distanceInfo.index_min].compareTo(distanceInfo.bd_Distance[i]) > 0) {
                    distanceInfo.index_min = i;
                }
            }
            //最大距離
            if (distanceInfo.bd_Distance[distanceInfo.index_max].compareTo(distanceInfo.bd_Distance[i])
                    < 0) {
                distanceInfo.index_max = i;
            }
        }
        //中心が範囲内に入っているか
        distanceInfo.bCenterOn = checklatLngRange(distanceInfo.llCalcInfo, ll);

        //マップ端から中心への距離
        BigDecimal DistanceToCenter = BigDecimal.ZERO;
        // Center off screen: bd_PaintDistance becomes the corner span plus the distance from the
        // nearest corner to the center clamped into the box. Each coordinate is kept when inside
        // the box range and otherwise replaced by the nearer edge, so a center due north of the
        // view clamps to the top edge at its own longitude. With the center on screen the field
        // keeps its old value, which setMapCircle does not read then.
        if (distanceInfo.bCenterOn == false) {
            Distance = distanceInfo.bd_Distance[distanceInfo.index_max]
                    .subtract(distanceInfo.bd_Distance[distanceInfo.index_min]);
            distanceInfo.latLng_min = latLng[distanceInfo.index_min];
            double dSource_Lat = 0d;
            double dSource_Lng = 0d;
            dSource_Lat = distanceInfo.llCalcInfo.source_latitude2;
            dSource_Lng = distanceInfo.llCalcInfo.source_longitude2;
            if (distanceInfo.llCalcInfo.source_latitude1 <= PgCommon.PgInfo.dCenterFixedLatitude
                    && PgCommon.PgInfo.dCenterFixedLatitude <= distanceInfo.llCalcInfo.source_latitude2) {
                dSource_Lat = PgCommon.PgInfo.dCenterFixedLatitude;
            } else if (distanceInfo.llCalcInfo.source_latitude1 >= PgCommon.PgInfo.dCenterFixedLatitude) {
                dSource_Lat = distanceInfo.llCalcInfo.source_latitude1;
            }
            if (distanceInfo.llCalcInfo.source_longitude1 <= PgCommon.PgInfo.dCenterFixedLongitude
                    && PgCommon.PgInfo.dCenterFixedLongitude <= distanceInfo.llCalcInfo.source_longitude2) {
                dSource_Lng = PgCommon.PgInfo.dCenterFixedLongitude;
            } else if (distanceInfo.llCalcInfo.source_longitude1 >= PgCommon.PgInfo.dCenterFixedLongitude) {
                dSource_Lng = distanceInfo.llCalcInfo.source_longitude1;
            }

            DistanceToCenter = Distance.add(PgCommon.getDistance(latLng[distanceInfo.index_min], new LatLng(dSource_Lat, dSource_Lng), earthCalcInfo).abs());
            distanceInfo.bd_PaintDistance = DistanceToCenter;
        }

        //使用量の大きい項目の判定
        usedViewlineInfo = null;
        // circle_now_no 0 is the automatic choice: it sizes first from the north-east corner to
        // the camera target, and with a fixed center picks again from the farthest corner
        // distance, or from bd_PaintDistance when the center is off screen. Any other value
        // selects that entry directly.
        if (PgCommon.PgInfo.circle_now_no == 0) {
            int circleNo = intget_circle_now_no();
            usedViewlineInfo = lineInfoList.get(circleNo);
            if (PgCommon.PgInfo.bCenterFixedLocation) {
                BigDecimal usedDistance;
                if (distanceInfo.bCenterOn) {
                    //中心点はMAXより小さい
                    usedDistance = distanceInfo.bd_Distance[distanceInfo.index_max];
                } else {
                    //中心点をはMAXより大きい
                    usedDistance = DistanceToCenter;
                }
                circleNo = intget_circle_now_no(usedDistance);
                usedViewlineInfo = lineInfoList.get(circleNo);
            }
        } else {
            usedViewlineInfo = lineInfoList.get(PgCommon.PgInfo.circle_now_no);
        }

    }

    /**
     * Inclusive box test, so a point on an edge counts as inside; it expects the normalised bounds
     * from setUsedViewlineInfo.
     */
    private boolean checklatLngRange(LLCalcInfo llCalcInfo, LatLng targetLatLng) {
        boolean bArrivalAppropriate = true;
        if (llCalcInfo.source_latitude1 > targetLatLng.latitude) {
            bArrivalAppropriate = false;
        }
        if (bArrivalAppropriate == true) {
            if (llCalcInfo.source_latitude2 < targetLatLng.latitude) {
                bArrivalAppropriate = false;
            }
        }
        if (bArrivalAppropriate == true) {
            if (llCalcInfo.source_longitude1 > targetLatLng.longitude) {
                bArrivalAppropriate = false;
            }
        }
        if (bArrivalAppropriate == true) {
            if (llCalcInfo.source_longitude2 < targetLatLng.longitude) {
                bArrivalAppropriate = false;
            }
        }
        return bArrivalAppropriate;
    }

    /**
     * Parsed row of R.array.unitlist; NumformatUnit appends sSymbol to every distance text.
     */
    private class UnitInfo {
        String sName = "";
        String sSymbol = "";
        double d_earth_length = 0d;
    }

    /**
     * Turns a distance into label text: converts units other than Style_Meter, switches to
     * thousands with a k suffix from 1000 up, and appends the unit symbol. With the metre unit and
     * one fraction digit, 1234.5 gives 1.2k plus the symbol and 850 gives 850.
     */
    public String NumformatUnit(BigDecimal Distance, int iIntOneLen, boolean bIntB, boolean bRound) {
        String sDistance = "";

        // Default-locale number format, so grouping and decimal separators follow the device;
        // fractions are capped at iIntOneLen digits.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(iIntOneLen);

        BigDecimal disKilo = null;
        // bIntB chooses multiplying or dividing by UnitChangeValue.Value_Yard; bRound then rounds
        // up to a whole number, so 1093.2 becomes 1094.
        if (PgCommon.PgInfo.int_unit_no != UnitStyle.Style_Meter) {
            //単位0以外は変換
            if (bIntB) {
                Distance = Distance.multiply(UnitChangeValue.Value_Yard);
            } else {
                Distance = PgCommon.bd_divide(Distance, UnitChangeValue.Value_Yard, PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);
            }
            if (bRound) {
                Distance = PgCommon.bd_divide(Distance, BigDecimal.ONE, 0, RoundingMode.CEILING);
            }
        }
        BigDecimal bdOneKilo = new BigDecimal(1000);
        UnitInfo unitInfo = unitInfoList.get(PgCommon.PgInfo.int_unit_no);
        //キロ単位か
        if (Distance.compareTo(bdOneKilo) < 0) {
            //キロ以下
            sDistance = nf.format(Distance);
        } else {
            //キロ以上
            disKilo = Distance.divide(bdOneKilo);
            // Dividing by 1000 always gives a terminating decimal, so BigDecimal.divide without a
            // scale cannot throw here.
            sDistance = nf.format(disKilo) + "k";
        }
        // The unitInfoList index is int_unit_no itself, so unit rows must line up with the
        // UnitStyle values.
        sDistance = sDistance + unitInfo.sSymbol;
        return sDistance;
    }

    /**
     * Visible box after normalisation: the *1 fields are the southern and western limits, the *2
     * fields the northern and eastern ones.
     */
    private class LLCalcInfo {
        double source_latitude1 = 0d;
        double source_longitude1 = 0d;
        double source_latitude2 = 0d;
        double source_longitude2 = 0d;
    }

    /**
     * Measurements for one redraw: bd_Distance holds corner-to-center distances by corner index,
     * index_min and index_max point into it, and bd_PaintDistance is set only while the center is
     * off screen.
     */
    private class DistanceInfo {
        BigDecimal[] bd_Distance;
        BigDecimal bd_PaintDistance;
        boolean bCenterOn; //中心点が範囲内に入っているか
        int index_min = 0; //最小index
        int index_max = 0; //最大index
        LatLng latLng_min; //index_minの座標
        LLCalcInfo llCalcInfo;
    }

    /**
     * Parsed row of R.array.circlelist, arrays indexed by UnitStyle with only Meter and Yard
     * filled: width 1 is the circle step, widths 3 and 2 select the heavier strokes,
     * db_DistanceMojiDisp is the label step and intOneLen_MFD the label fraction digits.
     */
    private class LineInfo {
        String sName = "";
        int[] iDistanceWidth1 = new int[UnitStyle.Count];
        BigDecimal[] db_DistanceWidth1 = new BigDecimal[UnitStyle.Count];
        int[] iDistanceWidth2 = new int[UnitStyle.Count];
        BigDecimal[] db_DistanceWidth2 = new BigDecimal[UnitStyle.Count];
        int[] iDistanceWidth3 = new int[UnitStyle.Count];
        BigDecimal[] db_DistanceWidth3 = new BigDecimal[UnitStyle.Count];
        BigDecimal[] db_DistanceMojiDisp = new BigDecimal[UnitStyle.Count];
        int intOneLen_M;
        int intOneLen_MFD;
    }

    /**
     * Formats one coordinate. The sign picks the hemisphere mark, and zero counts as north or
     * east; styles 0 and 3 print the signed value with no mark. Example for 35.681236: style 1
     * gives 35 degrees, 40 minutes (0.681236 × 60 = 40.87416) and 52.4496 seconds (0.87416 × 60);
     * style 2 gives 35 degrees and 40.8742 minutes; style 3 gives 128452.4496. Unknown styles
     * return an empty string.
     */
    private String getLatitudeLongitude(double latitudeLongitude, boolean bNorthSouth) {
        boolean blatlongt = latitudeLongitude >= 0;
        BigDecimal bdLatlong = new BigDecimal(Math.abs(latitudeLongitude));
        String strninfo = "";
        switch (PgCommon.PgInfo.intllStyle) {
            case LLDispStyle.Style_DEG: //0=見本通り(小数点以下６桁)
                // Style 0 keeps the sign and always shows iDecimalCount_latlong fraction digits
                // through latlong_format.
                strninfo = latlong_format.format(blatlongt ? bdLatlong : bdLatlong.negate());
                break;
            case LLDispStyle.Style_DMS: //1=東西南北＋度分秒
                //1度 = 60分
                //1分 = 60秒
                //1秒 = 1/3600(1/60/60)度
                double dItem = bdLatlong.doubleValue();
                //度
                double dInt = Math.floor(dItem);
                int iMinute = 60;
                double dInt1 = dInt;
                dInt = dItem - dInt1;
                //分整数
                int iInt1 = (int) Math.floor(dInt * iMinute);
                double dInt2 = iInt1;
                dInt = dInt * iMinute;
                //秒少数点
                dInt2 = dInt - dInt2;
                String sMinute = String.valueOf(iInt1) + sUnitMark[UnitMarkStyle.Style_Minute];
                if (bNorthSouth) {
                    //北緯／南緯
                    strninfo = blatlongt ? sUnitMark[UnitMarkStyle.Style_North] : sUnitMark[UnitMarkStyle.Style_South];
                } else {
                    //西経／東経
                    strninfo = blatlongt ? sUnitMark[UnitMarkStyle.Style_East] : sUnitMark[UnitMarkStyle.Style_West];
                }
                strninfo = strninfo + String.valueOf((int) dInt1) + sUnitMark[UnitMarkStyle.Style_Hour];
                // Text order is hemisphere mark, degrees with the Style_Hour mark, minutes, then
                // seconds to four places in the default locale.
                strninfo = strninfo + sMinute + String.format("%.4f", (dInt2 * iMinute)) + sUnitMark[UnitMarkStyle.Style_Seconds];
                break;
            case LLDispStyle.Style_DMM: //2=東西南北＋度分
                //1度 = 60分
                dItem = bdLatlong.doubleValue();
                //度
                dInt = Math.floor(dItem);
                double dInt0 = dInt;
                dInt = dItem - dInt0;
                if (bNorthSouth) {
                    //北緯／南緯
                    strninfo = blatlongt ? sUnitMark[UnitMarkStyle.Style_North] : sUnitMark[UnitMarkStyle.Style_South];
                } else {
                    //西経／東経
                    strninfo = blatlongt ? sUnitMark[UnitMarkStyle.Style_East] : sUnitMark[UnitMarkStyle.Style_West];
                }
                //分
                strninfo = strninfo + String.valueOf((int) dInt0) + sUnitMark[UnitMarkStyle.Style_Hour] + String.format("%.4f", (dInt * 60)) + sUnitMark[UnitMarkStyle.Style_Minute];
                break;
            case LLDispStyle.Style_MILLISECOND: //3=秒
                //1秒 = 1/3600(1/60/60)度
                dItem = bdLatlong.doubleValue();
                //度 分を含めた秒
                dInt1 = dItem * 3600;
                strninfo = String.format("%.4f", blatlongt ? dInt1 : -dInt1);
                break;
            default:
                break;
        }
        return strninfo;
    }

    /**
     * Maps a bearing in degrees to a direction name. One name array serves 4, 8, 16 and 32
     * directions by stepping through it iArrayLen / divNum names at a time; sectors are 360 /
     * divNum degrees wide and the first boundary sits half a sector past zero.
     */
    private String getOrientation(double dAngle) {
        String[] sArrayStrPoint = getResources().getStringArray(R.array.azimuth_angle_name_list);
        int divNum = 0;
        switch (PgCommon.PgInfo.intAzimuth_Angle_Style) {
            case AzimuthAngleStyle.Style_AzimuthAnglePlusOrientation32: //32=32方位
                divNum = 32;
                break;
            case AzimuthAngleStyle.Style_AzimuthAnglePlusOrientation16: //16=16方位
                divNum = 16;
                break;
            case AzimuthAngleStyle.Style_AzimuthAnglePlusOrientation8: //８=８方位
                divNum = 8;
                break;
            case AzimuthAngleStyle.Style_AzimuthAnglePlusOrientation4: //４=４方位
                divNum = 4;
                break;
        }
        if (divNum > 0) {
            int iArrayLen = sArrayStrPoint.length;
            int iSepDegrees = iArrayLen / divNum;
            float fDegrees = (float) 360 / divNum;
            float fSepDegrees = (float) 360 / (divNum * 2);
            float fStartD = fSepDegrees;
            float fEndD = fSepDegrees + fDegrees;
            int iArrayNo = 0;
            // With 8 directions and a 32-name array the step is 4 and sectors span 45 degrees: for
            // 100 degrees the window 22.5 to 67.5 fails, moves to 67.5 to 112.5, and i=8 matches.
            // A bearing past the last boundary, such as 350, matches nothing and falls back to
            // name 0, like bearings up to the first boundary.
            for (int i = 0; i < iArrayLen; i = i + iSepDegrees) {
                if (i == 0) {
                    //北は0～最初の境界まで
                    if (dAngle <= fStartD) {
                        break;
                    }
                } else {
                    if (dAngle > fStartD && dAngle <= fEndD) {
                        iArrayNo = i;
                        break;
                    }
                    fStartD = fEndD;
                    fEndD = fEndD + fDegrees;
                }
            }
            return sArrayStrPoint[iArrayNo];
        } else {
            return "";
        }
    }

    /**
     * Only with a fixed center: a geodesic line from center to position, kept in
     * PgCommon.PgInfo.polyline so removeMarker can take it off.
     */
    private void setMapCenterLine() {
        if (PgCommon.PgInfo.bCenterFixedLocation) {
            PolylineOptions options = new PolylineOptions();
            options.add(new LatLng(PgCommon.PgInfo.dCenterFixedLatitude, PgCommon.PgInfo.dCenterFixedLongitude));
            options.add(new LatLng(PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude));
            options.geodesic(true);
            options.color(PgCommon.PgInfo.iLineColor);
            options.width(PgCommon.PgInfo.fLineWidth);
            options.zIndex(PgCommon.PgInfo.fMapsZIndex);
            PgCommon.PgInfo.fMapsZIndex = PgCommon.PgInfo.fMapsZIndex + 1;
            PgCommon.PgInfo.polyline = mMap.addPolyline(options);
        }
    }

    /**
     * Automatic choice from the current view: the distance from the north-east corner to the
     * camera target goes to the sizing overload.
     */
    public int intget_circle_now_no() {
        //マップの北東の角の座標を取得
        LatLng targetlatlng = mMap.getCameraPosition().target;
        LatLng ll = mMap.getProjection().getVisibleRegion().latLngBounds.northeast;
        //北東の角から中心点まで
        BigDecimal Distance = PgCommon.getDistance(ll, targetlatlng, earthCalcInfo);
        return intget_circle_now_no(Distance);
    }

    /**
     * Returns the first entry from 1 on whose spacing times bdMaxLineCount exceeds the distance,
     * capped at the last index; entry 0 comes back only when the list holds one entry. With
     * spacings 10, 100, 1000 at entries 1 to 3, a maximum of 50 and distance 3000: 500 is passed,
     * 5000 is not, giving entry 2.
     */
    public int intget_circle_now_no(BigDecimal Distance) {
        int circleNo = 1;
        for (int i = 1; i < lineInfoList.size(); i++) {
            LineInfo lineInfo = lineInfoList.get(i);
            BigDecimal bdTarget = lineInfo.db_DistanceWidth1[PgCommon.PgInfo.int_unit_no].multiply(PgCommon.PgInfo.bdMaxLineCount);
            if (Distance.compareTo(bdTarget) >= 0) {
                circleNo = i + 1;
            } else {
                break;
            }
        }
        if (circleNo >= lineInfoList.size()) {
            circleNo = lineInfoList.size() - 1;
        }
        return circleNo;
    }

    /**
     * The row stays hidden only for Style_NoDisp.
     */
    private void setTVAzimuthAngle() {
        TRow_Azimuth.setVisibility(View.GONE);
        if (PgCommon.PgInfo.intAzimuth_Angle_Style != AzimuthAngleStyle.Style_NoDisp) {
            TRow_Azimuth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the full-screen item's check mark in step with the saved flag, for both the options
     * and context menus.
     */
    private void setMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_fullscreen);
        if (menuItem != null) {
            menuItem.setChecked(PgCommon.PgInfo.bFullScreen);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        setMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setMenu(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Full screen saves the toggled flag before applying it; the address item looks up the
     * position through NSDMap; the settings item first counts the click for the interstitial and
     * decides whether it opens, then opens the settings through PgCommonMenu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_fullscreen: //アクションバーの表示／非表示
                PgCommon.PgInfo.bFullScreen = !PgCommon.PgInfo.bFullScreen;
                PgCommon.save_preferences();
                nsdev_view.setFullScreen(this, PgCommon.PgInfo.bFullScreen);
                break;
            case R.id.menu_getAddress: //住所を表示
                NSDMap.setLocationNameToast(this, PgCommon.PgInfo.latitude, PgCommon.PgInfo.longitude);
                break;
            case R.id.menu_option: //設定
                //クリックカウンター動作項目
                nsdev_AdView.AD_HIDDEN_INFO adHiddenInfo = nsdev_AdView.isHiddenAdv(this);
                //広告を表示するクリック回数
                nsdev_AdView.setAdOpenSetCount(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
                boolean bOpenAd = _isAdOpen(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd);
                PgCommonMenu.setMenu_Option(this, this, null, (adHiddenInfo.bAdHidden == false), bOpenAd);
                break;
            default:
                // Other items go to the shared menu handler.
                PgCommonMenu.onOptionsItemSelected(this, this,item);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
