package com.solvoza.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solvoza.model.Place;
import com.solvoza.model.RealmPlace;

import io.realm.m;
import io.realm.p;
import io.realm.r;
import io.realm.x;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class RealmManager {

    private static boolean initialized;
    private static final r migration = (r) SchemaMigration.instance;

    private RealmManager() {
    }

    private final p buildConfiguration() {
        p configuration = new p.a_2().a("solvoza.realm").a("REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER".getBytes(Charsets.UTF_8)).a(1L).b("solvoza.realm").a().b();
        Intrinsics.checkExpressionValueIsNotNull(configuration, "RealmConfiguration.Build\u2026                 .build()");
        return configuration;
    }

    /**
     * Returns null until initialize has run, so every caller must handle null.
     */
    private final m getRealm() {
        if (initialized) {
            return m.i();
        }
        return null;
    }

    private final void closeRealm() {
        m realm = this.getRealm();
        if (realm != null && !realm.f()) {
            realm.close();
        }
    }

    /**
     * Returns the places of the given type from the first non-empty box, or null when none of the
     * three boxes has any or Realm is not initialized.
     */
    public final List<Place> findNearbyPlaces(int type, double lat, double lng) {
        m realm = this.getRealm();
        if (realm != null) {
            // Widen the search box step by step until places of this type are found.
            Double[] searchRadii = new Double[]{0.01, 0.02, 0.04};
            for (Double radius : searchRadii) {
                // The box is lat and lng each plus or minus offset in degrees; at lat 35.0 with
                // offset 0.01 it spans 34.99 to 35.01.
                double offset = ((Number) radius).doubleValue();
                x places = realm.a(RealmPlace.class).a("type", Integer.valueOf(type)).a("lat", lat - offset).b("lat", lat + offset).a("lng", lng - offset).b("lng", lng + offset).a();
                if (places.size() > 0) {
                    instance.closeRealm();
                    Intrinsics.checkExpressionValueIsNotNull(places, "places");
                    Iterable realmPlaces = (Iterable) places;
                    Collection<Place> nearbyPlaces = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(realmPlaces, 10));
                    for (RealmPlace place : (Iterable<RealmPlace>) realmPlaces) {
                        nearbyPlaces.add(place.convertToPlace());
                    }

                    return (List<Place>) nearbyPlaces;
                }
            }
        }

        return null;
    }

    @SuppressLint("StaticFieldLeak")
    public final void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        m.a(context);
        m.b(this.buildConfiguration());
        // Set last, so getRealm still yields null if the configuration setup throws.
        initialized = true;
    }

    public static final RealmManager instance = new RealmManager();
}
