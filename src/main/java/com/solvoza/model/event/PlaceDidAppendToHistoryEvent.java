/*
 * Immutable event object for a single Place, which the constructor refuses when null and getPlace
 * returns as stored.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDidAppendToHistoryEvent {

    private final Place place;

    public PlaceDidAppendToHistoryEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
