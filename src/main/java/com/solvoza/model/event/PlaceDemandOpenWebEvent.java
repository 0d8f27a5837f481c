package com.solvoza.model.event;

import a.d.b.l;

import com.solvoza.model.Place;

/**
 * Event carrying the place to open on the web, fixed at construction.
 */
public final class PlaceDemandOpenWebEvent {

    private final Place place;

    public PlaceDemandOpenWebEvent(Place place) {
        l.b(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
