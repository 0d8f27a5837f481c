/*
 * Delivers the place type that was selected to the registered callback.
 */
package com.solvoza.component.callback;

import com.solvoza.model.PlaceType;

public interface PlaceTypeCallback {
    void onPlaceTypeSelected(PlaceType placeType);
}
