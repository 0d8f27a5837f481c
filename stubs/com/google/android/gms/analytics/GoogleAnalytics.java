// Stand-in for Google Analytics' GoogleAnalytics: one per application, it makes Trackers and
// keeps every hit they send (nothing goes over the network).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleAnalytics {
    private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<>();

    private final List<Map<String, String>> sentHits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    /** The instance of the context's application. */
    public static GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            GoogleAnalytics analytics = INSTANCES.get(application);
            if (analytics == null) {
                analytics = new GoogleAnalytics();
                INSTANCES.put(application, analytics);
            }
            return analytics;
        }
    }

    /** A tracker configured by the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, configResId);
    }

    /** Not in the real API: every hit sent by this instance's trackers, oldest first, for tests. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return Collections.unmodifiableList(new ArrayList<>(sentHits));
        }
    }

    void record(Map<String, String> hit) {
        synchronized (sentHits) {
            sentHits.add(Collections.unmodifiableMap(hit));
        }
    }
}
