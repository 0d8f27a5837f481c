package com.solvoza;

import android.app.Application;

import com.logging.Log;
import com.solvoza.data.AnalyticsTracker;
import com.solvoza.data.LogcatLogger;
import com.solvoza.data.RealmManager;

/**
 * The app's start: sets up the logger, the bundled place database and analytics.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.add(new LogcatLogger());
        RealmManager.instance.initialize(this);
        AnalyticsTracker.instance.initialize(this);
    }
}
