// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
