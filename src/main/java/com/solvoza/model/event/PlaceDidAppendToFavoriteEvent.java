/*
 * Carries one Place as an immutable event; passing null to the constructor throws, and getPlace
 * returns that same instance.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDidAppendToFavoriteEvent {

    private final Place place;

    public PlaceDidAppendToFavoriteEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
