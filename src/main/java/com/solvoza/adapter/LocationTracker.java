/*
 * Wraps a Google Play services API client so that it streams high-accuracy fused location fixes to
 * registered listeners. All state is static and shared through the single instance. buildClient
 * must run first: it stores the context and creates the client, but only when AppConfig accepts
 * that context. After that, connect opens the connection and onConnected asks for updates. Each
 * onLocationChanged passes the fix to every listener and then grades its accuracy. Adding or
 * removing a listener swaps in a new list rather than changing the old one, so a notify loop
 * already running keeps the list it started with.
 */
package com.solvoza.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.logging.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.solvoza.data.AppConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Set by the first connection failure. Later failures only log that a resolution is already
     * under way.
     */
    private static boolean resolvingError;

    private static GoogleApiClient apiClient;
    private static Context appContext;
    public static final LocationTracker instance = new LocationTracker();
    /**
     * Holds each listener at most once, since addListener checks with equals before adding.
     */
    private static List<? extends Listener> listeners = new ArrayList<>();

    /**
     * Last level reported. Because it starts at NORMAL, a first fix that is also normal triggers
     * no callback.
     */
    private static AccuracyLevel accuracyLevel = AccuracyLevel.NORMAL;

    public interface Listener {
        void onLocation(Location location);

        void onAccuracyLevel(AccuracyLevel level);
    }

    private LocationTracker() {
    }

    // Accuracy above 50 m is an error, above 30 m a warning; listeners hear only of changes
    private void updateAccuracyLevel(Location location) {
        AccuracyLevel level;
        if (location.getAccuracy() > 50)
            level = AccuracyLevel.ERROR;
        else if(location.getAccuracy() > 30)
            level = AccuracyLevel.WARNING;
        else
            level = AccuracyLevel.NORMAL;

        // Example: accuracies of 40 then 45 give WARNING once. An accuracy of exactly 50 counts as
        // WARNING and exactly 30 counts as NORMAL, because the tests are strict.
        if(accuracyLevel != level){
            notifyAccuracyLevel(level);
            accuracyLevel = level;
        }
    }


    private void notifyAccuracyLevel(AccuracyLevel level) {
        for (Listener listener : listeners) {
            listener.onAccuracyLevel(level);
        }
    }

    private void notifyLocation(Location location) {
        for (Listener listener : listeners) {
            listener.onLocation(location);
        }
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse permission counts. False when buildClient was never called.
        return appContext != null && (ActivityCompat.checkSelfPermission(appContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Does nothing when buildClient has not created a client. Otherwise the outcome arrives later
     * through onConnected or onConnectionFailed.
     */
    public final void connect() {
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    /**
     * The context is stored even when the config check fails, so hasLocationPermission can still
     * work. Each successful call builds a new client that reports back to this instance.
     */
    public final void buildClient(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        appContext = context;
        if (AppConfig.instance.isValid(context)) {
            apiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
    }

    public final void addListener(Listener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // indexOf compares with equals, so a listener equal to one already registered is not added
        // again.
        if (listeners.indexOf(listener) == -1) {
            listeners = CollectionsKt.plus(listeners, listener);
        }
    }

    public final void disconnect() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }


    public final void removeListener(Listener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Keeps every entry not equal to the argument, so all equal copies go. Removing an unknown
        // listener leaves the same contents in a new list.
        List<Listener> remaining = new ArrayList<>();
        for (Listener element : listeners) {
            if (!Intrinsics.areEqual(element, listener)) {
                remaining.add(element);
            }
        }
        listeners = remaining;
    }


    @Override
    public void onConnected(Bundle bundle) {
        // When the client reports itself connected, fine or coarse permission must be held before
        // updates are requested.
        if (apiClient != null && (!apiClient.isConnected() || hasLocationPermission())) {
            LocationRequest locationRequest = LocationRequest.create();

            Intrinsics.checkExpressionValueIsNotNull(locationRequest, "locationRequest");
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Zero intervals ask for fixes as often as the provider can deliver them. They arrive
            // in onLocationChanged, because this instance is passed as the listener.
            locationRequest.setInterval(0);
            locationRequest.setFastestInterval(0);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Log.debug("onConnectionFailed");
        if (resolvingError) {
            Log.debug("Already attempting to resolve an error");
        } else {
            resolvingError = true;
        }
    }

    /**
     * A suspension is ignored, and updates are not requested again here.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        Log.debug(location.getLatitude() + " : " + location.getLongitude());
        // Listeners get the location before any accuracy level change that it causes.
        notifyLocation(location);
        updateAccuracyLevel(location);
    }


}
