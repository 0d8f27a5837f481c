// Stand-in for Google Analytics' Tracker: remembers the current screen name and sends hits,
// each completed with that screen name, to its GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private static final String SCREEN_NAME = "&cd";

    private final GoogleAnalytics analytics;
    private final int configResId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, int configResId) {
        this.analytics = analytics;
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a copy of the hit, with the current screen name unless the hit names its own. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>();
        if (screenName != null) {
            sent.put(SCREEN_NAME, screenName);
        }
        sent.putAll(hit);
        analytics.record(sent);
    }

    @Override
    public String toString() {
        return "Tracker{config=0x" + Integer.toHexString(configResId) + ", screen=" + screenName + "}";
    }
}
