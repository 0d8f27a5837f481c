package com.solvoza.model;

import a.d.b.l;

public final class PlaceTypeKt {
    /**
     * Only HISTORY, FAVORITE and ADDING count as special.
     */
    public static final boolean isSpecial(PlaceType placeType) {
        l.b(placeType, "receiver$0");
        return placeType == PlaceType.HISTORY || placeType == PlaceType.FAVORITE || placeType == PlaceType.ADDING;
    }
}
