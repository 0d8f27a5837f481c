/*
 * Wraps a single coordinate string read from the JSON key Coordinates.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class YahooGeometry(
    @SerializedName("Coordinates")
    val coordinates: String
)
