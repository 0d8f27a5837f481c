package com.solvoza.component.callback;

import com.solvoza.model.Place;

/**
 * Reports a place being added or removed, passing that place.
 */
public interface PlaceCallback {
    void onPlaceAdded(Place place);

    void onPlaceRemoved(Place place);
}
