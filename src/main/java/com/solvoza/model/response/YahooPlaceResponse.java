/*
 * Holds the list Gson reads from the JSON key Feature and turns it, on request, into Place objects
 * by calling convertToPlace on each item.
 */
package com.solvoza.model.response;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.SerializedName;
import com.solvoza.model.Place;
import com.solvoza.model.YahooPlace;

import java.util.ArrayList;
import java.util.List;

public final class YahooPlaceResponse {

    @SerializedName("Feature")
    private final List<YahooPlace> results;

    private List<Place> places;

    public final List<Place> getPlaces() {

        // When the Feature list is missing, this returns null rather than an empty list. Otherwise
        // it builds a new list sized to the results on every call, so callers never share it.
        if (this.results != null) {
            List<Place> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.results, 10));
            for (YahooPlace item : this.results) {
                destination.add(item.convertToPlace());
            }

            return destination;
        } else {
            return null;
        }
    }

    public final void setPlaces(List<Place> list) {
        this.places = list;
    }

    public YahooPlaceResponse(List<YahooPlace> results) {
        super();
        this.results = results;
    }

}
