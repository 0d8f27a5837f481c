package com.solvoza.model.response;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.SerializedName;
import com.solvoza.model.Place;
import com.solvoza.model.YahooPlace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class YahooPlaceResponse {

    @SerializedName("Feature")
    private final List<YahooPlace> results;

    private List<Place> places;

    /**
     * Builds a new list from results on every call, so changes to a returned list are not kept.
     */
    public final List<Place> getPlaces() {

        List<Place> list;
        List<YahooPlace> iterable = this.results;
        // A missing Feature array yields null, not an empty list.
        if (iterable != null) {
            Collection destination = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) iterable, 10)));

            Iterator iterator;
            iterator = iterable.iterator();

            YahooPlace item;
            while (iterator.hasNext()) {
                item = (YahooPlace) iterator.next();
                // Items are converted in order, so indices match results.
                destination.add(item.convertToPlace());
            }

            list = (List) destination;
        } else {
            list = null;
        }

        return list;
    }

    public final void setPlaces(List<Place> list) {
        this.places = list;
    }

    public YahooPlaceResponse(List<YahooPlace> results) {
        super();
        this.results = results;
    }

}
