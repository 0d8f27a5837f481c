package com.solvoza.component.callback;

import com.solvoza.model.Place;
import com.solvoza.model.PlaceType;

/**
 * Navigation methods plus the type chosen for a given place.
 */
public interface PlaceSelectionCallback {
    void onPlaceTypeChosen(Place place, PlaceType placeType);

    void onBack();

    void onNext();

    void onCancel();
}
