// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A polyline on the map, made by GoogleMap.addPolyline. */
public final class Polyline {
    private final List<LatLng> points;
    private final Consumer<Object> remover;

    /** Stand-in only: GoogleMap.addPolyline makes polylines; remover takes this one off the map. */
    public Polyline(PolylineOptions options, Consumer<Object> remover) {
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.remover = remover;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public void remove() {
        remover.accept(this);
    }
}
