/*
 * Starts MainFragmentMapsActivity through its lifecycle, waits for the map and gives the tests its
 * views, preferences and touch input. Each action idles the main looper afterwards, so callbacks
 * posted by the app have run before a test asserts.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;

/**
 * Test helper: the main screen started as the system starts it, with the map stand-in's view
 * driven by touch events.
 */
final class MapScreen {
    final ActivityController<MainFragmentMapsActivity> controller;
    final MainFragmentMapsActivity activity;
    final View mapView;
    GoogleMap map;

    private MapScreen() {
        // A new process starts with fresh static state.
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        nsdev_SettingList.argumentList.clear();
        // setup drives create, start, resume and visible in turn.
        controller = Robolectric.buildActivity(MainFragmentMapsActivity.class).setup();
        activity = controller.get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fgt_map);
        // map stays null until this callback runs, and the idle below delivers it.
        fragment.getMapAsync(googleMap -> map = googleMap);
        idle();
        mapView = fragment.getView();
    }

    static MapScreen start() {
        return new MapScreen();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The app's preferences file. */
    static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        // Opened by the name in R.string.Preferences, in private mode.
        return context.getSharedPreferences(context.getString(R.string.Preferences), Context.MODE_PRIVATE);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the button that shows this text. */
    void clickText(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; with no match, get(0) throws.
        views.get(0).performClick();
        idle();
    }

    void tap(float x, float y) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap.
        touch(time, MotionEvent.ACTION_DOWN, x, y);
        touch(time + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    void drag(float x0, float y0, float x1, float y1) {
        long time = SystemClock.uptimeMillis();
        touch(time, MotionEvent.ACTION_DOWN, x0, y0);
        // The middle move point gives the gesture a step between start and end.
        touch(time + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(time + 100, MotionEvent.ACTION_MOVE, x1, y1);
        touch(time + 150, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    private void touch(long time, int action, float x, float y) {
        // Meta state is 0; the event is recycled after dispatch to return it to the pool.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        mapView.dispatchTouchEvent(event);
        event.recycle();
    }

    int circles() {
        return PgCommon.PgInfo.circleArrayList.size();
    }

    List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Marker marker : PgCommon.PgInfo.markerArrayList) {
            // Each label's text is its marker's snippet.
            labels.add(marker.getSnippet());
        }
        return labels;
    }
}
