// Stand-in for Google Maps (Google Play services), used so the app runs under Robolectric here.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a GoogleMap. Its view is the map view: send it MotionEvents to tap or drag
 * the map. getMapAsync hands the map over once the view has a size.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapCanvasView view = new MapCanvasView(inflater.getContext(), map);
        map.setView(view);
        view.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> deliverIfSized());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.setView(null);
    }

    /**
     * Posts callback.onMapReady(map) to the main thread once the view has a size, so it runs
     * after what the first layout posted, such as a Spinner's first onItemSelected.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        deliverIfSized();
    }

    private void deliverIfSized() {
        View view = getView();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || pending.isEmpty()) {
            return;
        }
        List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            handler.post(() -> callback.onMapReady(map));
        }
    }
}
