// Stand-in for the Google Maps SDK's GoogleMap: no tiles are drawn; the map is a FrameLayout in
// which each marker is an ImageView placed by a Web Mercator projection of the camera, and the
// info window is the adapter's view placed above its marker.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class GoogleMap {

    public interface OnCameraMoveStartedListener {
        /** The app moved the camera (moveCamera / animateCamera). */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface InfoWindowAdapter {
        /** The whole info window, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** True if the click was handled; false also shows the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout mapView;
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<>();
    private final AtomicReference<Marker> infoWindowMarker = new AtomicReference<>();
    private View infoWindowView;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM, 0f, 0f);
    private boolean myLocationEnabled;

    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;

    /** Made by SupportMapFragment over its view. */
    GoogleMap(FrameLayout mapView) {
        this.mapView = mapView;
        mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                placeViews();
            }
        });
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Not animated: the camera is at its new position when this returns. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        final Marker marker = new Marker(options, view, infoWindowMarker, new Runnable() {
            @Override
            public void run() {
                showInfoWindow();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        markerViews.put(marker, view);
        mapView.addView(view, wrapContent());
        placeViews();
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        infoWindowMarker.set(null);
        removeInfoWindowView();
        for (ImageView view : markerViews.values()) {
            mapView.removeView(view);
        }
        markerViews.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Not in the real API: the markers on the map, oldest first, for tests. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markerViews.keySet());
    }

    private void applyCamera(CameraUpdate update) {
        float density = mapView.getResources().getDisplayMetrics().density;
        CameraPosition next = update.apply(camera, mapView.getWidth(), mapView.getHeight(), density);
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        camera = next;
        placeViews();
    }

    /** Draws the info window of the marker in infoWindowMarker, replacing the one shown. */
    private void showInfoWindow() {
        removeInfoWindowView();
        final Marker marker = infoWindowMarker.get();
        View window = null;
        if (marker != null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            infoWindowMarker.set(null);
            return;
        }
        ViewParent parent = window.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowView = window;
        mapView.addView(window, wrapContent());
        placeViews();
    }

    private void removeInfoWindowView() {
        if (infoWindowView != null) {
            infoWindowView.setOnClickListener(null);
            if (infoWindowView.getParent() == mapView) {
                mapView.removeView(infoWindowView);
            }
            infoWindowView = null;
        }
    }

    /** Puts each marker's bottom centre on its position, and the info window above its marker. */
    private void placeViews() {
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            ImageView view = entry.getValue();
            float[] point = toScreen(entry.getKey().getPosition());
            view.setTranslationX(point[0] - view.getWidth() / 2f);
            view.setTranslationY(point[1] - view.getHeight());
        }
        Marker marker = infoWindowMarker.get();
        ImageView markerView = marker != null ? markerViews.get(marker) : null;
        if (infoWindowView != null && markerView != null) {
            float[] point = toScreen(marker.getPosition());
            infoWindowView.setTranslationX(point[0] - infoWindowView.getWidth() / 2f);
            infoWindowView.setTranslationY(point[1] - markerView.getHeight() - infoWindowView.getHeight());
        }
    }

    /** Pixel position in the map view of a point (the camera target is the view's centre). */
    private float[] toScreen(LatLng point) {
        double worldPx = CameraUpdate.WORLD_DP * Math.pow(2, camera.zoom)
                * mapView.getResources().getDisplayMetrics().density;
        double dLng = point.longitude - camera.target.longitude;
        dLng = ((dLng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double x = mapView.getWidth() / 2.0 + dLng / 360.0 * worldPx;
        double y = mapView.getHeight() / 2.0 + (CameraUpdate.mercatorY(camera.target.latitude)
                - CameraUpdate.mercatorY(point.latitude)) / (2 * Math.PI) * worldPx;
        return new float[] {(float) x, (float) y};
    }

    private static FrameLayout.LayoutParams wrapContent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
