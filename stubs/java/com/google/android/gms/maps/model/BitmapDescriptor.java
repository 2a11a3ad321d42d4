// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image for a marker icon. Made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in only (not in the real API): the image the map view draws for a marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
