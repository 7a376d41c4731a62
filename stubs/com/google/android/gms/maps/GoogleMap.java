/*
 * Stand-in for the map of Google Play services' Maps (com.google.android.gms.maps): it keeps the
 * camera, the markers and the click listeners; nothing is drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f);
    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), markers);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    /** Moves at once: there is no drawing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * A tap dx, dy density-independent pixels from the view's centre: at zoom z the world is
     * 256 * 2^z of them wide, as in web maps.
     */
    void click(float dx, float dy) {
        if (mapClickListener != null) {
            // Linear in both axes, so away from the equator latitudes differ from the real map's
            // Mercator projection.
            double degreesPerDp = 360.0 / (256.0 * Math.pow(2, camera.zoom));
            mapClickListener.onMapClick(new LatLng(camera.target.latitude - dy * degreesPerDp,
                    camera.target.longitude + dx * degreesPerDp));
        }
    }
}
