package com.solvoza.model.event;

import a.d.b.l;

import com.solvoza.model.Place;

/**
 * Event raised with the place just added to history.
 */
public final class PlaceDidAppendToHistoryEvent {

    private final Place place;

    public PlaceDidAppendToHistoryEvent(Place place) {
        l.b(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
