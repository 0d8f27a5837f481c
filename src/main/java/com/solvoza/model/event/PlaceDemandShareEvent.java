package com.solvoza.model.event;

import a.d.b.l;

import com.solvoza.model.Place;

/**
 * Event carrying the place to share, fixed at construction.
 */
public final class PlaceDemandShareEvent {

    private final Place place;

    public PlaceDemandShareEvent(Place place) {
        l.b(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
