// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera. */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update. Zoom and latitude are clamped later by GoogleMap. */
    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (bounds == null) {
            return new CameraPosition(target, zoom != null ? zoom : current.zoom,
                    current.tilt, current.bearing);
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): "
                    + "Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        double fitWidth = Math.max(1, width - 2 * padding) / (256.0 * density);
        double fitHeight = Math.max(1, height - 2 * padding) / (256.0 * density);
        double scale = Math.min(fitWidth / (east - west), fitHeight / (south - north));
        float newZoom = (float) Math.min(GoogleMap.MAX_ZOOM, Math.log(scale) / Math.log(2));
        double latitude = north == south
                ? bounds.southwest.latitude : Projection.latitudeOf((north + south) / 2);
        LatLng center = new LatLng(latitude, Projection.longitudeOf((west + east) / 2));
        return new CameraPosition(center, newZoom, 0f, 0f);
    }
}
