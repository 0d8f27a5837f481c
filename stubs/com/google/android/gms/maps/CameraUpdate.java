// Stand-in for the Google Maps SDK's CameraUpdate: a recipe for a new camera position, applied
// by GoogleMap.moveCamera / animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Width and height, in dp, of the whole world at zoom 0 (Web Mercator tiles). */
    static final double WORLD_DP = 256.0;

    private final LatLng target;          // newLatLngZoom
    private final float zoom;
    private final LatLngBounds bounds;    // newLatLngBounds
    private final int padding;
    private final CameraPosition position; // newCameraPosition

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.position = position;
    }

    /** The camera after this update, for a map view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
        if (position != null) {
            return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
        }
        if (target != null) {
            return new CameraPosition(target, clampZoom(zoom), current.tilt, current.bearing);
        }
        if (widthPx == 0 || heightPx == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
        }
        // Fit the box into the view less the padding on each side, looking straight down, north up.
        double widthDp = Math.max(1, widthPx - 2 * padding) / density;
        double heightDp = Math.max(1, heightPx - 2 * padding) / density;
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double fit = MAX_ZOOM;
        if (lngFraction > 0) fit = Math.min(fit, log2(widthDp / (WORLD_DP * lngFraction)));
        if (latFraction > 0) fit = Math.min(fit, log2(heightDp / (WORLD_DP * latFraction)));
        return new CameraPosition(bounds.getCenter(), clampZoom((float) fit), 0f, 0f);
    }

    /** Web Mercator y of a latitude, in radians of the projection (0 at the equator). */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
