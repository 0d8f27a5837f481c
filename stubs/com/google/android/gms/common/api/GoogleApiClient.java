// Stand-in for Google Play services' GoogleApiClient: a connection to Play services on the
// device; here connecting always succeeds, and location updates come from the platform's
// android.location.LocationManager (GPS and network providers).
package com.google.android.gms.common.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        /**
         * This stub never calls it.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Status code reported when the platform refuses location updates (no permission). */
    private static final int LOCATION_REFUSED = 8;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<android.location.LocationListener> platformListeners = new ArrayList<>();
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    /** Connects; the ConnectionCallbacks hear onConnected(null) on the main looper. */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        // Connecting never fails in this stub: onConnected(null) is posted to the main looper
        // without any check for Play services, whereas the real client can report
        // onConnectionFailed instead.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return; // disconnected before the connection was made
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    /** Disconnects and stops the location updates requested through this client. */
    public void disconnect() {
        connecting = false;
        connected = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (android.location.LocationListener listener : platformListeners) {
            manager.removeUpdates(listener);
        }
        platformListeners.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Not in the real API; used by LocationServices.FusedLocationApi. Passes every fix of the GPS
     * and network providers to the listener on the main looper until disconnect(). Without
     * location permission the OnConnectionFailedListeners are told instead.
     */
    public void requestPlatformLocationUpdates(final LocationListener listener) {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            @SuppressWarnings("deprecation") // abstract before API 29
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Without location permission, the real FusedLocationApi throws SecurityException to the
        // caller; here it is caught, and the OnConnectionFailedListeners hear status 8 while the
        // call returns normally.
        try {
            if (!hasLocationPermission()) {
                throw new SecurityException("needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, forwarder, Looper.getMainLooper());
                }
            }
        } catch (SecurityException refused) {
            manager.removeUpdates(forwarder);
            ConnectionResult result = new ConnectionResult(LOCATION_REFUSED);
            for (OnConnectionFailedListener failed : new ArrayList<>(failedListeners)) {
                failed.onConnectionFailed(result);
            }
            return;
        }
        platformListeners.add(forwarder);
    }

    /** Checked here too, as the platform may not enforce it (Robolectric's LocationManager). */
    private boolean hasLocationPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            // The added Apis are only counted here, and the client behaves the same whichever ones
            // were added.
            if (apis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }
}
