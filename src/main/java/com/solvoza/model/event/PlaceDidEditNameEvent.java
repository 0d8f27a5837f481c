package com.solvoza.model.event;

import a.d.b.l;

import com.solvoza.model.Place;

/**
 * Event raised with the place whose name was just edited.
 */
public final class PlaceDidEditNameEvent {

    private final Place place;

    public PlaceDidEditNameEvent(Place place) {
        l.b(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
