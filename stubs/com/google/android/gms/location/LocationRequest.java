// Stand-in for Google Play services' LocationRequest: the accuracy and rate of location updates
// an app asks for.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * This request starts at high accuracy with zero intervals, unlike Play services, whose
     * default request uses balanced power accuracy and long intervals.
     */
    private int priority = PRIORITY_HIGH_ACCURACY;
    private long intervalMillis;
    private long fastestIntervalMillis;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        if (millis < 0) throw new IllegalArgumentException("interval must not be negative");
        intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) throw new IllegalArgumentException("fastest interval must not be negative");
        fastestIntervalMillis = millis;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + priority + ", interval=" + intervalMillis
                + "ms, fastestInterval=" + fastestIntervalMillis + "ms}";
    }
}
