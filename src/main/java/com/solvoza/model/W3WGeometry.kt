/*
 * Holds a latitude and longitude pair, which W3WPlace reads when building a Place.
 */
package com.solvoza.model

data class W3WGeometry(
    val lat: Double,
    val lng: Double
)
