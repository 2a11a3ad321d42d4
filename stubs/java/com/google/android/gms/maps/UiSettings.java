// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps;

/**
 * Map UI flags. Zoom controls show or hide the view's "+"/"−" buttons; scroll gestures allow
 * dragging. The other flags have no effect here.
 */
public final class UiSettings {
    private final Runnable onZoomControlsChanged;
    boolean zoomControlsEnabled;
    boolean scrollGesturesEnabled = true;

    UiSettings(Runnable onZoomControlsChanged) {
        this.onZoomControlsChanged = onZoomControlsChanged;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onZoomControlsChanged.run();
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
