/*
 * Turns a result whose coordinates arrive as lat and lon strings into a Place without a snippet.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class OsmPlace(
    @SerializedName("lat") private val latitude: String,
    @SerializedName("lon") private val longitude: String,
    @SerializedName("display_name") private val displayName: String,
    @SerializedName("namedetails") private val nameDetails: NameDetails?
) {
    fun convertToPlace(): Place {
        // Without a usable name in namedetails, the first comma-separated part of display_name is
        // used, e.g. "Tokyo Tower, Minato, Tokyo" gives "Tokyo Tower".
        val name = nameDetails?.name ?: displayName.split(", ").first()
        return Place(latitude.toDouble(), longitude.toDouble(), name)
    }
}
