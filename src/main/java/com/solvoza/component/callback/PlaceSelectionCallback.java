package com.solvoza.component.callback;

import com.solvoza.model.Place;
import com.solvoza.model.PlaceType;

/**
 * The search screen's button clicks plus a place chosen from a list of the given type.
 */
public interface PlaceSelectionCallback {
    void onPlaceChosen(Place place, PlaceType placeType);

    void onGoClick();

    void onCloseClick();

    void onSettingsClick();
}
