// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker on the map, made by GoogleMap.addMarker. One info window is shown at a time. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Consumer<Object> remover;
    private final Consumer<Marker> infoWindowShower;
    private boolean removed;
    private boolean infoWindowShown;

    /**
     * Stand-in only: GoogleMap.addMarker makes markers. remover takes this marker off the map;
     * infoWindowShower tells the map this marker's info window is now the one shown.
     */
    public Marker(MarkerOptions options, Consumer<Object> remover, Consumer<Marker> infoWindowShower) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.remover = remover;
        this.infoWindowShower = infoWindowShower;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        if (!removed) {
            infoWindowShown = true;
            infoWindowShower.accept(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            remover.accept(this);
        }
    }
}
