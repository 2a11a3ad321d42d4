// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A circle on the map, made by GoogleMap.addCircle. */
public final class Circle {
    private final LatLng center;
    private final double radius;
    private final Consumer<Object> remover;

    /** Stand-in only: GoogleMap.addCircle makes circles; remover takes this circle off the map. */
    public Circle(CircleOptions options, Consumer<Object> remover) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.remover = remover;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        remover.accept(this);
    }
}
