/*
 * Gives Gson the List-of-String type for decoding stored type names.
 */
package com.solvoza.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlaceNameListToken extends TypeToken<List<? extends String>> {
    PlaceNameListToken() {
    }
}
