// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The view of a SupportMapFragment. It draws the map's overlays and takes input as the map does:
 * a tap on a marker icon clicks the marker, any other tap clicks the map (held for the long-press
 * timeout: a long click), a drag past the touch slop moves the camera. With zoom controls enabled
 * it shows two Buttons, "Zoom in" and "Zoom out" (their content descriptions), at the bottom right.
 */
final class MapCanvasView extends FrameLayout {
    private final GoogleMap map;
    private final LinearLayout zoomControls;
    private final Button zoomIn;
    private final Button zoomOut;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean tracking;
    private boolean pastSlop;
    private boolean dragging;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        zoomIn = zoomButton(context, "+", "Zoom in", 1f);
        zoomOut = zoomButton(context, "\u2212", "Zoom out", -1f);
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomIn);
        zoomControls.addView(zoomOut);
        zoomControls.setVisibility(GONE);
        int margin = Math.round(12 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        addView(zoomControls, params);
    }

    private Button zoomButton(Context context, String text, String description, float delta) {
        Button button = new Button(context);
        button.setText(text);
        button.setContentDescription(description);
        button.setOnClickListener(v -> map.zoomBy(delta));
        return button;
    }

    void updateZoomControls(boolean enabled, boolean canZoomIn, boolean canZoomOut) {
        zoomControls.setVisibility(enabled ? VISIBLE : GONE);
        zoomIn.setEnabled(canZoomIn);
        zoomOut.setEnabled(canZoomOut);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger taps and drags are handled. Pinch, double-tap, rotate and tilt gestures,
        // which move the real map's camera, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                tracking = true;
                pastSlop = false;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!pastSlop && Math.hypot(x - downX, y - downY) > touchSlop) {
                    pastSlop = true;
                    if (map.isScrollGesturesEnabled()) {
                        dragging = true;
                        map.reportMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                    }
                }
                if (dragging && (x != lastX || y != lastY)) {
                    map.dragBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (dragging) {
                    dragging = false;
                    map.reportIdle();
                } else if (!pastSlop && Math.hypot(x - downX, y - downY) <= touchSlop) {
                    // A long click is reported only on release, after the finger was held past the
                    // timeout, whereas the real map reports it while the finger is still down.
                    boolean longPress = event.getEventTime() - event.getDownTime()
                            >= ViewConfiguration.getLongPressTimeout();
                    map.tap(x, y, longPress);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dragging) {
                    dragging = false;
                    map.reportIdle();
                }
                return true;
            default:
                return true;
        }
    }
}
