/*
 * Maps a parsed place result, with geometry, name and formatted_address, into the app's own Place
 * model.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class GooglePlace(
        private val geometry: Geometory,
        private val name: String?,
        @SerializedName("formatted_address") private val address: String?
) {
    fun convertToPlace(): Place {
        // The address is passed fourth, so it becomes the Place snippet.
        return Place(geometry.location.lat, geometry.location.lng, name, address)
    }
}
