/*
 * Gives Gson the List-of-Place type used to decode stored place lists.
 */
package com.solvoza.data;

import com.google.gson.reflect.TypeToken;
import com.solvoza.model.Place;

import java.util.List;

public final class PlaceListToken extends TypeToken<List<? extends Place>> {
    PlaceListToken() {
    }
}
