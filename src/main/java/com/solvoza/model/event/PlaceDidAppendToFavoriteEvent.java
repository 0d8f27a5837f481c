package com.solvoza.model.event;

import a.d.b.l;

import com.solvoza.model.Place;

/**
 * Event raised with the place just added to favorites.
 */
public final class PlaceDidAppendToFavoriteEvent {

    private final Place place;

    public PlaceDidAppendToFavoriteEvent(Place place) {
        l.b(place, "place");
        this.place = place;
    }

    public final Place getPlace() {
        return this.place;
    }
}
