// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker on the map, made by GoogleMap.addMarker. No info-window bubble is drawn. */
public final class Marker {
    private final LatLng position;
    private final String snippet;
    private final Consumer<Object> remover;
    private boolean removed;

    /** Stand-in only: GoogleMap.addMarker makes markers. remover takes this marker off the map. */
    public Marker(MarkerOptions options, Consumer<Object> remover) {
        this.position = options.getPosition();
        this.snippet = options.getSnippet();
        this.remover = remover;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        if (!removed) {
            removed = true;
            remover.accept(this);
        }
    }
}
