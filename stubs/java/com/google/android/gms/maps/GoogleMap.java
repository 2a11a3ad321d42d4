// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment: a camera over the fragment's view, the circles, polylines and
 * markers added to it, and the listeners told about camera moves and taps. No tiles are drawn.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double EARTH_RADIUS = 6371009.0;
    private static final int BACKGROUND_COLOR = 0xFFF2EFE9;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** An added circle, polyline or marker with the options it was drawn from. */
    private static final class Overlay {
        final Object shape;
        final Object options;
        final boolean marker;
        final float zIndex;

        Overlay(Object shape, Object options, boolean marker, float zIndex) {
            this.shape = shape;
            this.options = options;
            this.marker = marker;
            this.zIndex = zIndex;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings(this::updateZoomControls);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private MapCanvasView view;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    // ---- public API ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Changes the camera at once; onCameraMoveStarted(REASON_DEVELOPER_ANIMATION), onCameraMove
     * and onCameraIdle follow on the main thread after this call has returned.
     */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height(), density()));
        handler.post(() -> reportMove(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION));
    }

    /** A snapshot of the current camera over the view. */
    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        // Only stored here: drawing paints the same plain background and no tiles whatever the
        // type, unlike the real map, which renders the chosen map type.
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored: no traffic layer is ever drawn, unlike the real map, which overlays traffic
        // when this is on.
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** No location dot is drawn here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** No buildings are drawn here. */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this::removeOverlay);
        addOverlay(new Overlay(circle, options, false, options.getZIndex()));
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this::removeOverlay);
        addOverlay(new Overlay(polyline, options, false, options.getZIndex()));
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::removeOverlay);
        addOverlay(new Overlay(marker, options, true, options.getZIndex()));
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** Not kept: camera moves here are instant, so none is ever cancelled. */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- used by SupportMapFragment and the map view ----

    void setView(MapCanvasView view) {
        this.view = view;
        updateZoomControls();
    }

    boolean isScrollGesturesEnabled() {
        return uiSettings.scrollGesturesEnabled;
    }

    void reportMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    void reportMoving() {
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    void reportIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** Moves the camera so the map follows a finger that moved by (dx, dy) px. */
    void dragBy(float dx, float dy) {
        LatLng target = getProjection().fromScreen(width() / 2.0 - dx, height() / 2.0 - dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        reportMoving();
    }

    /** A zoom control: zoom by delta about the view's center. */
    void zoomBy(float delta) {
        setCamera(new CameraPosition(camera.target, camera.zoom + delta, camera.tilt, camera.bearing));
        reportMove(OnCameraMoveStartedListener.REASON_GESTURE);
    }

    /** A tap at (x, y) px in the view: a marker click, else a map click or long click. */
    void tap(float x, float y, boolean longPress) {
        LatLng latLng = getProjection().fromScreen(x, y);
        if (longPress) {
            if (mapLongClickListener != null) {
                mapLongClickListener.onMapLongClick(latLng);
            }
            return;
        }
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                return;
            }
            // The info window is marked shown, but draw never paints one, unlike the real map,
            // which displays it above the marker.
            marker.showInfoWindow();
            setCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
            reportMove(OnCameraMoveStartedListener.REASON_API_ANIMATION);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** Draws the background, then circles and polylines, then markers, each by zIndex. */
    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(BACKGROUND_COLOR);
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Overlay overlay : drawingOrder()) {
            if (overlay.options instanceof CircleOptions) {
                CircleOptions c = (CircleOptions) overlay.options;
                if (c.getCenter() != null) {
                    // Only the ring's outline is painted. A circle's fill color, which the real
                    // map paints inside the ring, is not drawn here.
                    paint.setColor(c.getStrokeColor());
                    paint.setStrokeWidth(c.getStrokeWidth());
                    Path path = toPath(projection, circlePoints(c.getCenter(), c.getRadius()), width);
                    path.close();
                    canvas.drawPath(path, paint);
                }
            } else if (overlay.options instanceof PolylineOptions) {
                PolylineOptions p = (PolylineOptions) overlay.options;
                paint.setColor(p.getColor());
                paint.setStrokeWidth(p.getWidth());
                canvas.drawPath(toPath(projection, linePoints(p.getPoints(), p.isGeodesic()), width), paint);
            } else {
                MarkerOptions m = (MarkerOptions) overlay.options;
                float[] box = iconBox(projection, m, width);
                if (box != null) {
                    canvas.drawBitmap(m.getIcon().getBitmap(), box[0], box[1], null);
                }
            }
        }
    }

    // ---- internals ----

    private int width() {
        return view == null ? 0 : view.getWidth();
    }

    private int height() {
        return view == null ? 0 : view.getHeight();
    }

    private float density() {
        return view == null ? 1f : view.getResources().getDisplayMetrics().density;
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        double latitude = Math.max(-Projection.MAX_LATITUDE,
                Math.min(Projection.MAX_LATITUDE, position.target.latitude));
        LatLng target = latitude == position.target.latitude
                ? position.target : new LatLng(latitude, position.target.longitude);
        camera = new CameraPosition(target, zoom, position.tilt, position.bearing);
        updateZoomControls();
        invalidate();
    }

    private void reportMove(int reason) {
        reportMoveStarted(reason);
        reportMoving();
        reportIdle();
    }

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    private void updateZoomControls() {
        if (view != null) {
            view.updateZoomControls(uiSettings.zoomControlsEnabled,
                    camera.zoom < MAX_ZOOM, camera.zoom > MIN_ZOOM);
        }
    }

    private void addOverlay(Overlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    private void removeOverlay(Object shape) {
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i).shape == shape) {
                overlays.remove(i);
                break;
            }
        }
        invalidate();
    }

    /** Shapes before markers (markers lie above all shapes), each group by zIndex, stable. */
    private List<Overlay> drawingOrder() {
        List<Overlay> sorted = new ArrayList<Overlay>(overlays);
        Collections.sort(sorted, (a, b) -> a.marker != b.marker
                ? (a.marker ? 1 : -1) : Float.compare(a.zIndex, b.zIndex));
        return sorted;
    }

    /** The topmost marker whose icon covers (x, y), or null. */
    private Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        List<Overlay> sorted = drawingOrder();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay overlay = sorted.get(i);
            if (overlay.marker) {
                float[] box = iconBox(projection, (MarkerOptions) overlay.options, width());
                if (box != null && x >= box[0] && x < box[2] && y >= box[1] && y < box[3]) {
                    return (Marker) overlay.shape;
                }
            }
        }
        return null;
    }

    /** left, top, right, bottom of a marker's icon on screen; null without icon or position. */
    private static float[] iconBox(Projection projection, MarkerOptions m, int width) {
        BitmapDescriptor icon = m.getIcon();
        // A marker without an icon is neither drawn nor tappable here, unlike the real map, which
        // shows its default marker icon when none is set.
        if (icon == null || m.getPosition() == null) {
            return null;
        }
        Bitmap bitmap = icon.getBitmap();
        double[] p = projection.toScreen(m.getPosition(), width / 2.0);
        float left = (float) (p[0] - m.getAnchorU() * bitmap.getWidth());
        float top = (float) (p[1] - m.getAnchorV() * bitmap.getHeight());
        return new float[] {left, top, left + bitmap.getWidth(), top + bitmap.getHeight()};
    }

    /** A path through the points, each on the copy of the world nearest the previous one. */
    private static Path toPath(Projection projection, List<LatLng> points, int width) {
        Path path = new Path();
        double nearX = width / 2.0;
        for (int i = 0; i < points.size(); i++) {
            double[] p = projection.toScreen(points.get(i), nearX);
            if (i == 0) {
                path.moveTo((float) p[0], (float) p[1]);
            } else {
                path.lineTo((float) p[0], (float) p[1]);
            }
            nearX = p[0];
        }
        return path;
    }

    /** Points radius meters from center on a sphere, every 5 degrees of bearing. */
    private static List<LatLng> circlePoints(LatLng center, double radius) {
        List<LatLng> points = new ArrayList<LatLng>();
        double lat1 = Math.toRadians(center.latitude);
        double lng1 = Math.toRadians(center.longitude);
        double d = radius / EARTH_RADIUS;
        for (int i = 0; i < 72; i++) {
            double bearing = 2 * Math.PI * i / 72;
            double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d)
                    + Math.cos(lat1) * Math.sin(d) * Math.cos(bearing));
            double lng2 = lng1 + Math.atan2(Math.sin(bearing) * Math.sin(d) * Math.cos(lat1),
                    Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
            points.add(new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2)));
        }
        return points;
    }

    /** The polyline's points; geodesic segments get a point about every degree of arc. */
    private static List<LatLng> linePoints(List<LatLng> points, boolean geodesic) {
        if (!geodesic || points.size() < 2) {
            return points;
        }
        List<LatLng> result = new ArrayList<LatLng>();
        result.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            double[] a = unitVector(points.get(i - 1));
            double[] b = unitVector(points.get(i));
            double d = Math.acos(Math.max(-1, Math.min(1, a[0] * b[0] + a[1] * b[1] + a[2] * b[2])));
            int steps = (int) Math.ceil(Math.toDegrees(d));
            for (int s = 1; s < steps && Math.sin(d) > 1e-9; s++) {
                double f = (double) s / steps;
                double wa = Math.sin((1 - f) * d) / Math.sin(d);
                double wb = Math.sin(f * d) / Math.sin(d);
                double x = wa * a[0] + wb * b[0];
                double y = wa * a[1] + wb * b[1];
                double z = wa * a[2] + wb * b[2];
                result.add(new LatLng(Math.toDegrees(Math.atan2(z, Math.hypot(x, y))),
                        Math.toDegrees(Math.atan2(y, x))));
            }
            result.add(points.get(i));
        }
        return result;
    }

    private static double[] unitVector(LatLng p) {
        double lat = Math.toRadians(p.latitude);
        double lng = Math.toRadians(p.longitude);
        return new double[] {Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat)};
    }
}
