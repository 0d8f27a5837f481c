/*
 * Converts a place record read by Gson into a Place by splitting its coordinate string and copying
 * the name, address and phone number.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class YahooPlace(
    @SerializedName("Geometry") private val geometry: YahooGeometry,
    @SerializedName("Property") private val property: Property,
    @SerializedName("Name") private val name: String?
) {

    // Coordinates are given as "longitude,latitude"
    fun convertToPlace(): Place {
        // For "139.7,35.6", longitude becomes 139.7 and latitude 35.6; a string with no comma
        // throws IndexOutOfBoundsException.
        return Place(
            longitude = geometry.coordinates.split(",")[0].toDouble(),
            latitude = geometry.coordinates.split(",")[1].toDouble(),
            name = name,
            snippet = property.address,
            phoneNumber = property.phoneNumber
        )
    }
}
