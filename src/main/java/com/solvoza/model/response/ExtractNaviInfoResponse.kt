/*
 * Holds one extracted place, and convertToPlace copies its fields into a Place.
 */
package com.solvoza.model.response

import com.solvoza.model.Place

data class ExtractNaviInfoResponse(
    val name: String,
    val lat: Double,
    val lng: Double,
    val url: String,
    val topUrl: String,
    val address: String?,
    val detail: String?,
    val phone: String?
) {
    fun convertToPlace(): Place {
        // Arguments are positional, so their order must follow Place's parameters; topUrl and
        // detail are dropped.
        return Place(lat, lng, name, address, url, phone)
    }
}
