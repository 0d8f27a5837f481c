package com.solvoza.component.callback;

import com.solvoza.model.Place;

/**
 * Reports a tap on a place row or on its details button, passing that place.
 */
public interface PlaceCallback {
    void onPlaceSelected(Place place);

    void onPlaceShowDetail(Place place);
}
