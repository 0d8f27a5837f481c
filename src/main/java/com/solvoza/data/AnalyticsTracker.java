/*
 * Sends screen-view hits to Google Analytics through one shared Tracker built from the
 * global_tracker XML config. initialize must be called first; until then trackScreen does nothing.
 */
package com.solvoza.data;

import android.content.Context;

import com.logging.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvoza.R;
import com.solvoza.Screen;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {

    private static Tracker tracker;

    private AnalyticsTracker() {
    }

    public final void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
    }

    public final void trackScreen(Screen screen) {
        Intrinsics.checkParameterIsNotNull(screen, "screen");

        // Read once into a local so the null check and the later uses see the same Tracker even if
        // initialize runs meanwhile.
        Tracker tracker = AnalyticsTracker.tracker;
        if (tracker != null) {
            Log.debug(screen.getRoute());
            tracker.setScreenName(screen.getRoute());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static final AnalyticsTracker instance = new AnalyticsTracker();
}
