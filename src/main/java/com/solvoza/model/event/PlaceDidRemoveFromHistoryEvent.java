/*
 * Wraps a non-null Place in an immutable event object; construction fails on null, and getPlace
 * returns the stored reference.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDidRemoveFromHistoryEvent {

    private final Place place;

    public PlaceDidRemoveFromHistoryEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
