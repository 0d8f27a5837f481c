// Stand-in for the Google Maps SDK's Marker: a pin on the map, shown as an ImageView inside the
// map's view, with an app-defined tag and an info window.
package com.google.android.gms.maps.model;

import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicReference;

public final class Marker {
    private final LatLng position;
    private final ImageView view;
    private final AtomicReference<Marker> infoWindowMarker;
    private final Runnable renderInfoWindow;
    private Object tag;

    /**
     * Made by GoogleMap.addMarker, not by the app: view is the marker's image in the map,
     * infoWindowMarker the map's record of whose info window is shown, and renderInfoWindow
     * redraws the map's info window for that record.
     */
    public Marker(MarkerOptions options, ImageView view, AtomicReference<Marker> infoWindowMarker,
            Runnable renderInfoWindow) {
        if (options.position == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.position = options.position;
        this.view = view;
        this.infoWindowMarker = infoWindowMarker;
        this.renderInfoWindow = renderInfoWindow;
        if (options.icon != null) {
            options.icon.applyTo(view);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Shows this marker's info window, replacing any other; does nothing once removed. */
    public void showInfoWindow() {
        if (view.getParent() == null) {
            return;
        }
        infoWindowMarker.set(this);
        renderInfoWindow.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowMarker.get() == this;
    }
}
