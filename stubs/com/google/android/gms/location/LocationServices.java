// Stand-in for Google Play services' LocationServices: the location API to add to a
// GoogleApiClient, and the fused location provider (here the platform's GPS and network fixes).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    /** Fixes are passed on as they come, whatever the request's priority and intervals. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            if (request == null || listener == null) {
                throw new NullPointerException("request and listener must not be null");
            }
            client.requestPlatformLocationUpdates(listener);
        }
    };

    private LocationServices() {
    }
}
