/*
 * Click handlers for a place's help, arrow, share and map actions.
 */
package com.solvoza.component.callback;

public interface PlaceActionCallback {
    void onHelpClick();

    void onNormalArrowClick();

    void onFishArrowClick();

    void onShareClick();

    void onMapClick();
}
