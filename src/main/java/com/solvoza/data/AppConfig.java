package com.solvoza.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

/**
 * Device facts the app asks about: location support and permission, and the user's language and
 * country.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * True when the device offers a location service to build the location client on.
     */
    public final boolean isValid(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    /**
     * True once the fine location permission is granted.
     */
    public final boolean isLocationEnabled(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public final String language() {
        return Locale.getDefault().getLanguage();
    }

    public final boolean isJapan() {
        return "JP".equals(Locale.getDefault().getCountry());
    }

    public final boolean isJapanese() {
        return "ja".equals(language());
    }

    public static final AppConfig instance = new AppConfig();
}
