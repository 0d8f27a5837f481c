/*
 * Stores history and favorites as newest-first place lists capped at maxHistorySize, plus enabled
 * place types, the map arrow mode, a boolean mode flag and the last seen news and extracted URLs.
 * Each list change reads the stored JSON, rebuilds the list and rewrites the whole string through
 * savePlaces. Adding or removing history or favorite entries and changing enabled types post an
 * EventBus event after the write; renaming and mode changes post none.
 */
package com.solvoza.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvoza.MapMode;
import com.solvoza.model.Place;
import com.solvoza.model.PlaceType;
import com.solvoza.model.event.PlaceDidAppendToFavoriteEvent;
import com.solvoza.model.event.PlaceDidAppendToHistoryEvent;
import com.solvoza.model.event.PlaceDidRemoveFromFavoriteEvent;
import com.solvoza.model.event.PlaceDidRemoveFromHistoryEvent;
import com.solvoza.model.event.VisiblePlaceTypesDidUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Singleton over the private "solvoza" preferences file; list values are stored as Gson JSON
 * strings under PreferenceKey names.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    /**
     * Decodes the stored JSON through Gson and PlaceListToken; a missing key gives an empty
     * immutable list, so callers that change the result copy it first.
     */
    private final List<Place> readPlaces(PreferenceKey key, Context context) {
        String json = this.getPreferences(context).getString(key.getValue(), null);
        if (json != null) {
            Object places = (new Gson()).fromJson(json, new PlaceListToken().getType());
            Intrinsics.checkExpressionValueIsNotNull(places, "Gson().fromJson(json, ob\u2026n<List<Place>>() {}.type)");
            return (List) places;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Writes back every entry not equal to place, so all its duplicates go at once and an absent
     * place just rewrites the same list.
     */
    private final void removeFromList(Place place, PreferenceKey key, Context context) {
        List<Place> remaining = new ArrayList<>();
        for (Place item : this.readPlaces(key, context)) {
            if (!Intrinsics.areEqual(item, place)) {
                remaining.add(item);
            }
        }

        this.savePlaces(remaining, key, context);
    }

    /**
     * Renames every entry equal to place, compared before the rename, and saves the list in its
     * old order.
     */
    private final void renamePlaceInList(String name, Place place, PreferenceKey key, Context context) {
        List<Place> places = CollectionsKt.toMutableList(this.readPlaces(key, context));
        List<Place> renamed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(places, 10));
        for (Place item : places) {
            if (Intrinsics.areEqual(item, place)) {
                item.setName(name);
            }

            renamed.add(item);
        }

        this.savePlaces(renamed, key, context);
    }

    /**
     * Replaces the stored string with the whole list as JSON; apply updates the in-memory
     * preferences at once and writes to disk in the background, so the next read already sees the
     * change.
     */
    private final void savePlaces(List<Place> places, PreferenceKey key, Context context) {
        SharedPreferences.Editor editor = this.getPreferences(context).edit();
        editor.putString(key.getValue(), (new Gson()).toJson(places));
        editor.apply();
    }

    /**
     * No duplicate check: re-adding a place already present gives it a second entry at the front.
     */
    private final void prependPlace(Place place, PreferenceKey key, Context context) {
        List<Place> mutableList = CollectionsKt.toMutableList(this.readPlaces(key, context));
        mutableList.add(0, place);
        List<Place> places = CollectionsKt.toList(mutableList);
        // Trims from the end: with 100 stored, the prepend makes 101 and slice over 0 until 100
        // keeps indices 0 to 99, dropping the oldest; at exactly 100 nothing changes.
        if (places.size() >= maxHistorySize) {
            places = CollectionsKt.slice(places, RangesKt.until(0, maxHistorySize));
        }

        this.savePlaces(places, key, context);
    }

    private final void saveLastNewsUrl(Context context, String url) {
        SharedPreferences.Editor editor = this.getPreferences(context).edit();
        editor.putString(PreferenceKey.LAST_NEWS_URL.getValue(), url);
        editor.apply();
    }

    private final void saveLastExtractedUrl(Context context, String url) {
        SharedPreferences.Editor editor = this.getPreferences(context).edit();
        editor.putString(PreferenceKey.LAST_EXTRACTED_URL.getValue(), url);
        editor.apply();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; all keys of this class live in this one file.
     */
    private final SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("solvoza", 0);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
        return preferences;
    }

    public final List<Place> getHistory(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.readPlaces(PreferenceKey.HISTORY, context);
    }

    /**
     * Saves the constant's name for getArrowType to read back with valueOf, so renaming a MapMode
     * constant breaks values already saved.
     */
    public final void setArrowType(Context context, MapMode type) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(type, "type");
        SharedPreferences.Editor editor = this.getPreferences(context).edit();
        editor.putString(PreferenceKey.ARROW_TYPE.getValue(), type.name());
        editor.apply();
    }

    /**
     * Appends to the current list, which is the default list if none was saved yet; enabling a
     * type already on stores its name twice.
     */
    public final void enablePlaceType(Context context, PlaceType placeType) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(placeType, "placeType");
        this.setEnabledPlaceTypes(context, CollectionsKt.plus(this.getEnabledPlaceTypes(context), placeType));
    }

    /**
     * Replaces the saved list in full; an empty list is saved as an empty JSON array, which reads
     * back as no types rather than the defaults.
     */
    public final void setEnabledPlaceTypes(Context context, List<? extends PlaceType> placeTypes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(placeTypes, "placeTypes");
        Collection<String> typeNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(placeTypes, 10));
        for (PlaceType type : placeTypes) {
            typeNames.add(type.name());
        }

        SharedPreferences.Editor editor = this.getPreferences(context).edit();
        editor.putString(PreferenceKey.ENABLE_PLACE_TYPES.getValue(), (new Gson()).toJson(typeNames));
        editor.apply();
        // Posted after apply, so subscribers that reread getEnabledPlaceTypes get the new list.
        EventBus.getDefault().post(new VisiblePlaceTypesDidUpdateEvent());
    }

    public final void addToHistory(Place place, Context context) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.prependPlace(place, PreferenceKey.HISTORY, context);
        EventBus.getDefault().post(new PlaceDidAppendToHistoryEvent(place));
    }

    /**
     * History and favorites are each read and rewritten separately, and no event is posted for the
     * rename.
     */
    public final void setPlaceName(Place place, String name, Context context) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.renamePlaceInList(name, place, PreferenceKey.HISTORY, context);
        this.renamePlaceInList(name, place, PreferenceKey.FAVORITE, context);
    }

    /**
     * True when key equals the stored news URL and also on the first call, when none is stored; a
     * different key replaces the stored one and gives false. Example: stored A, a call with B
     * gives false and stores B, then B again gives true.
     */
    public final boolean checkNewsUrl(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        String prevKey = this.getPreferences(context).getString(PreferenceKey.LAST_NEWS_URL.getValue(), null);
        if (prevKey != null) {
            boolean isSame = TextUtils.equals(key, prevKey);
            if (!isSame) {
                instance.saveLastNewsUrl(context, key);
            }

            return isSame;
        } else {
            this.saveLastNewsUrl(context, key);
            return true;
        }
    }

    public final List<Place> getFavorites(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.readPlaces(PreferenceKey.FAVORITE, context);
    }

    public final void addToFavorites(Place place, Context context) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.prependPlace(place, PreferenceKey.FAVORITE, context);
        EventBus.getDefault().post(new PlaceDidAppendToFavoriteEvent(place));
    }

    /**
     * Unlike checkNewsUrl, the first call with nothing stored saves url and returns false;
     * afterwards it returns true only for a repeat of the stored value.
     */
    public final boolean checkExtractedUrl(Context context, String url) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        String prevUrl = this.getPreferences(context).getString(PreferenceKey.LAST_EXTRACTED_URL.getValue(), null);
        if (prevUrl != null) {
            if (!TextUtils.equals(url, prevUrl)) {
                instance.saveLastExtractedUrl(context, url);
            }

            return TextUtils.equals(url, prevUrl);
        } else {
            this.saveLastExtractedUrl(context, url);
            return false;
        }
    }

    /**
     * With a saved list, keeps only names that still match a PlaceType constant, in saved order
     * with duplicates kept.
     */
    public final List<PlaceType> getEnabledPlaceTypes(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String jsonString = this.getPreferences(context).getString(PreferenceKey.ENABLE_PLACE_TYPES.getValue(), null);
        if (jsonString != null) {
            Object storedNames = (new Gson()).fromJson(jsonString, new PlaceNameListToken().getType());
            Intrinsics.checkExpressionValueIsNotNull(storedNames, "Gson().fromJson(json, ob\u2026<List<String>>() {}.type)");
            List<String> enablingTypeNames = (List<String>) storedNames;
            PlaceType[] types = PlaceType.values();
            List<String> allPlaceTypeNames = new ArrayList<>(types.length);
            for (PlaceType type : types) {
                allPlaceTypeNames.add(type.name());
            }

            // Drop stored names that no longer match a place type.
            Collection<String> knownNames = new ArrayList<>();
            for (String typeName : enablingTypeNames) {
                if (allPlaceTypeNames.contains(typeName)) {
                    knownNames.add(typeName);
                }
            }

            Collection<PlaceType> enabledTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(knownNames, 10));
            for (String typeName : knownNames) {
                // Cannot throw, since every name passed the filter; valueOf throws
                // IllegalArgumentException for unknown names.
                enabledTypes.add(PlaceType.valueOf(typeName));
            }

            return (List<PlaceType>) enabledTypes;
        } else {
            return PlaceType.Companion.getDefaultShowingPlaceTypes();
        }
    }

    /**
     * Removes every copy of place from history, then posts the removal event.
     */
    public final void removeFromHistory(Place place, Context context) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.removeFromList(place, PreferenceKey.HISTORY, context);
        EventBus.getDefault().post(new PlaceDidRemoveFromHistoryEvent(place));
    }

    /**
     * Flag and arrow mode are set in two edits; isFishMode reads only the flag, so later
     * setArrowType calls can change the mode while the flag stays true.
     */
    public final void enableFishMode(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences.Editor editor = this.getPreferences(context).edit();
        editor.putBoolean(PreferenceKey.FISH_MODE.getValue(), true);
        editor.apply();
        this.setArrowType(context, MapMode.FISH);
    }

    public final void removeFromFavorites(Place place, Context context) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.removeFromList(place, PreferenceKey.FAVORITE, context);
        EventBus.getDefault().post(new PlaceDidRemoveFromFavoriteEvent(place));
    }

    public final boolean isFishMode(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.getPreferences(context).getBoolean(PreferenceKey.FISH_MODE.getValue(), false);
    }

    /**
     * Falls back to NORMAL when nothing is saved; a saved string that is no MapMode constant name
     * makes valueOf throw IllegalArgumentException.
     */
    public final MapMode getArrowType(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String value = this.getPreferences(context).getString(PreferenceKey.ARROW_TYPE.getValue(), MapMode.NORMAL.name());
        Intrinsics.checkExpressionValueIsNotNull(value, "value");
        return MapMode.valueOf(value);
    }

    public static final PreferenceStore instance;

    /**
     * Entry cap that prependPlace applies to both history and favorites.
     */
    private static int maxHistorySize = 100;

    static {
        instance = new PreferenceStore();
        maxHistorySize = 100;
    }

    /**
     * Each value is a key string in the preferences file; changing one leaves data saved under the
     * old string unread.
     */
    enum PreferenceKey {
        HISTORY("history"),
        FAVORITE("favorite"),
        ENABLE_PLACE_TYPES("enable_place_types"),
        LAST_EXTRACTED_URL("last_extracted_url"),
        LAST_NEWS_URL("last_news_url"),
        FISH_MODE("Purchased-com.solvoza.solvoza.samma"),
        ARROW_TYPE("arrow_type"),
        LAST_UPDATED_DB_APP_VERSION_CODE("last_updated_db_app_version_code");

        private final String value;

        public final String getValue() {
            return this.value;
        }

        private PreferenceKey(String value) {
            Intrinsics.checkParameterIsNotNull(value, "value");
            this.value = value;
        }
    }

}
