/*
 * Holds one non-null Place in a final field, checked in the constructor and returned unchanged
 * through getPlace.
 */
package com.solvoza.model.event;

import kotlin.jvm.internal.Intrinsics;

import com.solvoza.model.Place;

public final class PlaceDidEditNameEvent {

    private final Place place;

    public PlaceDidEditNameEvent(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
