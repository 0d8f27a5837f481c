/*
 * Enumerates place categories, each with DB type codes and a title string resource, plus helpers
 * that choose which categories to show. HISTORY, FAVORITE and ADDING are special entries with an
 * empty code, left out of the general lists unless requested. Visibility comes from the enabled
 * types kept in PreferenceStore: the visible list returns them as stored, and the invisible list
 * returns every other non-special type.
 */
package com.solvoza.model

import android.content.Context
import com.solvoza.R
import com.solvoza.data.PreferenceStore

enum class PlaceType(val types: List<String>, val titleRes: Int) { // types in DB specifications
    HISTORY(listOf(""), R.string.place_type_history),
    FAVORITE(listOf(""), R.string.place_type_favorite),
    TRAIN_STATION(listOf("1"), R.string.place_type_trainstation),
    CONVENIENCE_STORE(listOf("0205001"), R.string.place_type_conveniencestore),
    CAFE(listOf("0115"), R.string.place_type_cafe),
    BUS_STATION(listOf("2"), R.string.place_type_busstation),
    RESTAURANT(listOf("01"), R.string.place_type_restaurant),
    PARK(listOf("0305007"), R.string.place_type_park),
    AMUSEMENT(listOf("0303","0305"), R.string.place_type_amusement),
    GAS_STATION(listOf("0412021"), R.string.place_type_gasstation),
    BANK(listOf("0416"), R.string.place_type_bank),
    HOSPITAL(listOf("0401"), R.string.place_type_hospital),
    BAR(listOf("0119"), R.string.place_type_bar),
    PHARMACY(listOf("0402001","0202"), R.string.place_type_pharmacy),
    POLICE(listOf("0423002"), R.string.place_type_police),
    POST_OFFICE(listOf("0411001"), R.string.place_type_postoffice),
    LODGING(listOf("0304"), R.string.place_type_lodging),
    BAKERY(listOf("0117"), R.string.place_type_bakery),
    ADDING(listOf(""), R.string.place_type_adding);

    companion object {
        /**
         * HISTORY, FAVORITE and ADDING are dropped unless containSpecialTypes is set.
         */
        fun getAllPlaceTypes(containSpecialTypes: Boolean = false): List<PlaceType> =
                values().asList().let { if (containSpecialTypes) it else it.filterNot { type -> type.isSpecial() } }

        /**
         * A fixed list of five categories, independent of stored preferences.
         */
        fun getDefaultShowingPlaceTypes(): List<PlaceType> =
                listOf(TRAIN_STATION, CONVENIENCE_STORE, CAFE, BUS_STATION, RESTAURANT)

        /**
         * Only the two station categories map to an integer DB type, by parsing their single code:
         * TRAIN_STATION gives 1 and BUS_STATION gives 2; every other entry gives null.
         */
        fun getDBType(placeType: PlaceType): Int? = when (placeType) {
            TRAIN_STATION, BUS_STATION -> placeType.types.first().toInt()
            else -> null
        }

        fun getInvisiblePlaceTypes(context: Context): List<PlaceType> {
            val visiblePlaceTypes = PreferenceStore.instance.getEnabledPlaceTypes(context)
            // Special types are excluded even when they are not enabled, so they never count as
            // invisible.
            return values().filterNot { visiblePlaceTypes.contains(it) or it.isSpecial() }
        }

        fun getVisiblePlaceTypes(context: Context, containSpecialTypes: Boolean = false): List<PlaceType> =
                PreferenceStore.instance.getEnabledPlaceTypes(context).let {
                    // With containSpecialTypes, HISTORY and FAVORITE lead and ADDING trails, e.g.
                    // enabled [CAFE] becomes [HISTORY, FAVORITE, CAFE, ADDING].
                    if (containSpecialTypes) listOf(HISTORY, FAVORITE) + it + ADDING else it
                }
    }
}

/**
 * True for exactly the three entries whose code is empty.
 */
fun PlaceType.isSpecial(): Boolean =
        this == PlaceType.HISTORY || this == PlaceType.FAVORITE || this == PlaceType.ADDING
