/*
 * Wraps one non-null Place in an immutable event object; the constructor rejects null, and
 * getPlace returns the stored reference.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDemandOpenWebEvent {

    private final Place place;

    public PlaceDemandOpenWebEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
