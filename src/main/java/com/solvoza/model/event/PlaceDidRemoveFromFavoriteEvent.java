/*
 * Event carrying a single Place in a final field; the constructor throws on null, and getPlace
 * returns the stored instance.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDidRemoveFromFavoriteEvent {

    private final Place place;

    public PlaceDidRemoveFromFavoriteEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
