/*
 * Tests each rule on its own, calling the stores, helpers and models directly with the Robolectric
 * application as context and asserting on what they return. PreferenceStore, LocationTracker and
 * RealmManager are used through their shared instances, so the test that registers a tracker
 * listener removes it before it ends.
 */
package com.solvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvoza.adapter.AccuracyLevel;
import com.solvoza.adapter.LocationTracker;
import com.solvoza.adapter.ViewExtensionsKt;
import com.solvoza.binding.MapBaseBinding;
import com.solvoza.data.PreferenceStore;
import com.solvoza.data.RealmManager;
import com.solvoza.model.AverageAngle;
import com.solvoza.model.OsmPlace;
import com.solvoza.model.Place;
import com.solvoza.model.PlaceType;
import com.solvoza.model.YahooPlace;
import com.solvoza.util.TextKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the screens rest on: stored lists and flags, text forms, thresholds and conversions. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance for each test, so this reads the application that Robolectric set
     * up for that test.
     */
    private final Context context = Phone.app();
    private final PreferenceStore store = PreferenceStore.instance;

    @Test
    public void historyKeepsTheNewestHundredFirst() {
        // Adds 101 places, one over the limit: P0 is dropped, P100 is newest at index 0, and P1 is
        // at index 99.
        for (int i = 0; i < 101; i++) {
            store.addToHistory(new Place(35, 139, "P" + i, null, null, null), context);
        }
        List<Place> history = store.getHistory(context);
        assertEquals(100, history.size());
        assertEquals("P100", history.get(0).getName());
        assertEquals("P1", history.get(99).getName());
    }

    @Test
    public void linksAndNewsAreNewOnlyWhenTheyChange() {
        // Returns whether the URL equals the stored one, then stores the new one: with nothing
        // stored it gives false, the same URL again gives true, and a different one gives false.
        assertFalse(store.checkExtractedUrl(context, "http://a.example/"));
        assertTrue(store.checkExtractedUrl(context, "http://a.example/"));
        assertFalse(store.checkExtractedUrl(context, "http://b.example/"));
        // News differs on the first call: with nothing stored it returns true, so the first news
        // URL seen is not unread.
        assertTrue(store.checkNewsUrl(context, "http://news.example/1"));
        assertFalse(store.checkNewsUrl(context, "http://news.example/2"));
        assertTrue(store.checkNewsUrl(context, "http://news.example/2"));
    }

    @Test
    public void enabledTypesDropUnknownNamesAndAnEmptyListStaysEmpty() {
        assertEquals(PlaceType.Companion.getDefaultShowingPlaceTypes(), store.getEnabledPlaceTypes(context));
        // Raw JSON is written to the store's file; "ZOO" matches no PlaceType and is dropped,
        // while the known names keep their order.
        context.getSharedPreferences("solvoza", Context.MODE_PRIVATE).edit()
                .putString("enable_place_types", new Gson().toJson(Arrays.asList("CAFE", "ZOO", "BANK"))).commit();
        assertEquals(Arrays.asList(PlaceType.CAFE, PlaceType.BANK), store.getEnabledPlaceTypes(context));
        // A stored empty list stays empty rather than falling back to the defaults.
        store.setEnabledPlaceTypes(context, new ArrayList<PlaceType>());
        assertTrue(store.getEnabledPlaceTypes(context).isEmpty());
    }

    @Test
    public void threePartNamesNeedThreeNonEmptyParts() {
        assertTrue(TextKt.isThreePartName("index.home.raft"));
        // The "・" separator counts as well as the dot.
        assertTrue(TextKt.isThreePartName("東京・駅・前"));
        assertFalse(TextKt.isThreePartName("index.home"));
        // An empty middle part fails the rule.
        assertFalse(TextKt.isThreePartName("index..raft"));
        // A comma with a space and "・" both become dots.
        assertEquals("a.b.c", TextKt.normalizeName("a, b・c"));
    }

    @Test
    public void accuracyWarnsOver30AndFailsOver50() {
        final List<AccuracyLevel> heard = new ArrayList<>();
        LocationTracker.Listener listener = new LocationTracker.Listener() {
            @Override
            public void onLocation(Location location) {
            }

            @Override
            public void onAccuracyLevel(AccuracyLevel level) {
                heard.add(level);
            }
        };
        LocationTracker.instance.addListener(listener);
        // Levels are reported only when they change, and the limits are exclusive: 30 stays
        // normal, 30.1 warns, 50 stays at warning, 50.1 fails, and 5 returns to normal.
        for (float accuracy : new float[] {30f, 30.1f, 50f, 50.1f, 5f}) {
            Location location = new Location("gps");
            location.setAccuracy(accuracy);
            LocationTracker.instance.onLocationChanged(location);
        }
        // The tracker is a shared instance, so the listener is removed before the test ends.
        LocationTracker.instance.removeListener(listener);
        assertEquals(Arrays.asList(AccuracyLevel.WARNING, AccuracyLevel.ERROR, AccuracyLevel.NORMAL), heard);
    }

    @Test
    public void distanceBadgeRoundsDownToTensAndShowsKilometresOver1000() {
        TextView badge = new TextView(context);
        // 987.6 rounds down to 980m, exactly 1000 stays in metres, and 1234.5 shows one decimal in
        // kilometres.
        ViewExtensionsKt.setDistanceText(badge, 987.6);
        assertEquals("980m", badge.getText().toString());
        ViewExtensionsKt.setDistanceText(badge, 1000);
        assertEquals("1000m", badge.getText().toString());
        ViewExtensionsKt.setDistanceText(badge, 1234.5);
        assertEquals("1.2km", badge.getText().toString());
    }

    @Test
    public void stationSearchWidensTheBoxUntilItFindsSome() {
        // Starting 0.015° north of 35.6984, the search still returns exactly one station.
        List<Place> near = RealmManager.instance.findNearbyPlaces(1, 35.6984 + 0.015, 139.7731);
        assertEquals(1, near.size());
        assertEquals("Akihabara Station", near.get(0).getName());
        List<String> names = new ArrayList<>();
        for (Place station : RealmManager.instance.findNearbyPlaces(1, 35.6848, 139.7664)) {
            names.add(station.getName());
        }
        assertTrue(names.toString(), names.contains("大手町駅"));
        // With 2 as the first argument at this point, the result is null, not an empty list.
        assertNull(RealmManager.instance.findNearbyPlaces(2, 35.6896, 139.7006));
    }

    @Test
    public void serviceAnswersConvertToPlaces() {
        // Coordinates come longitude first: "139.7,35.6" gives latitude 35.6 and longitude 139.7,
        // while Address and Tel1 fill the fourth and sixth Place fields.
        YahooPlace yahoo = new Gson().fromJson("{\"Name\":\"Cafe\",\"Geometry\":{\"Coordinates\":\"139.7,35.6\"},\"Property\":{\"Address\":\"Ginza\",\"Tel1\":\"03\"}}", YahooPlace.class);
        assertEquals(new Place(35.6, 139.7, "Cafe", "Ginza", null, "03"), yahoo.convertToPlace());
        OsmPlace osm = new Gson().fromJson("{\"lat\":\"35.6\",\"lon\":\"139.7\",\"display_name\":\"A, B, C\"}", OsmPlace.class);
        // The name is the first comma-separated part of display_name.
        assertEquals("A", osm.convertToPlace().getName());
        // Malformed JSON gives null instead of throwing.
        assertNull(Place.Companion.makePlace("{not json"));
    }

    @Test
    public void searchScreenBindsBeforeItsValuesAreSet() {
        // Inflated with no activity, through a ContextThemeWrapper on AppTheme, so themed
        // attributes resolve.
        MapBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)), R.layout.activity_search, null, false);
        // No variables are set, so the results list must already be GONE from the binding's
        // defaults alone.
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.resultsList.getVisibility());
    }

    @Test
    public void averageAngleUsesOnlyStoredValuesAndWrapsAroundPi() {
        AverageAngle average = new AverageAngle(2);
        // A single stored value averages to itself, so the unfilled slot of the two-value window
        // is not counted.
        average.putValue(3.1f);
        assertEquals(3.1, average.getAverage(), 0.001);
        // 3.1 and -3.1 lie either side of ±π, so their average has a size near π, not 0; the sign
        // is not checked.
        average.putValue(-3.1f);
        assertEquals(Math.PI, Math.abs(average.getAverage()), 0.01);
    }
}
