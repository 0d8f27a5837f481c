/*
 * Opens a read-only encrypted Realm database seeded from a bundled asset file and answers
 * nearby-place lookups against it. initialize must run first: it sets the default configuration
 * and the flag that getRealm checks, and before it findNearbyPlaces returns null. Each lookup
 * opens one Realm instance and closes it before returning.
 */
package com.solvoza.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solvoza.model.Place;
import com.solvoza.model.RealmPlace;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class RealmManager {

    private static boolean initialized;
    private static final RealmMigration migration = SchemaMigration.instance;

    private RealmManager() {
    }

    private final RealmConfiguration buildConfiguration() {
        // assetFile copies the bundled solvoza.realm as the initial file, and with readOnly
        // nothing is ever written to it.
        RealmConfiguration configuration = new RealmConfiguration.Builder().name("solvoza.realm").encryptionKey("REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER".getBytes(Charsets.UTF_8)).schemaVersion(1L).assetFile("solvoza.realm").readOnly().build();
        Intrinsics.checkExpressionValueIsNotNull(configuration, "RealmConfiguration.Build\u2026                 .build()");
        return configuration;
    }

    /**
     * Returns null before initialize so callers skip the query instead of opening Realm with no
     * default configuration.
     */
    private final Realm getRealm() {
        if (initialized) {
            return Realm.getDefaultInstance();
        }
        return null;
    }

    private final void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public final List<Place> findNearbyPlaces(int type, double lat, double lng) {
        Realm realm = this.getRealm();
        if (realm != null) {
            // Widen the search box step by step until places of this type are found.
            Double[] searchRadii = new Double[]{0.01, 0.02, 0.04};
            for (Double radius : searchRadii) {
                double offset = radius;
                // Bounds are strict and in the same degree units as the stored lat and lng: at lat
                // 10.0 and radius 0.01 only 9.99 < lat < 10.01 match. The first radius with any
                // match wins, so larger boxes are queried only when smaller ones find nothing.
                RealmResults<RealmPlace> places = realm.where(RealmPlace.class).equalTo("type", Integer.valueOf(type)).greaterThan("lat", lat - offset).lessThan("lat", lat + offset).greaterThan("lng", lng - offset).lessThan("lng", lng + offset).findAll();
                if (places.size() > 0) {
                    Intrinsics.checkExpressionValueIsNotNull(places, "places");
                    List<Place> nearbyPlaces = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(places, 10));
                    for (RealmPlace place : places) {
                        nearbyPlaces.add(place.convertToPlace());
                    }

                    // Closed only once the results are read, since results die with their realm.
                    closeRealm(realm);
                    return nearbyPlaces;
                }
            }
            closeRealm(realm);
        }

        // Null means either not initialized or nothing of this type inside the widest box of 0.04.
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    public final void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Realm.init must come before setDefaultConfiguration, and the flag is set last so
        // getRealm never opens Realm half set up.
        Realm.init(context);
        Realm.setDefaultConfiguration(this.buildConfiguration());
        initialized = true;
    }

    public static final RealmManager instance = new RealmManager();
}
