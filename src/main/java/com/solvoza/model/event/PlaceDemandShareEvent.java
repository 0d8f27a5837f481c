/*
 * Immutable event holding a single Place, checked for null at construction and handed back
 * unchanged by getPlace.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDemandShareEvent {

    private final Place place;

    public PlaceDemandShareEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
