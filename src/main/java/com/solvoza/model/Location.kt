/*
 * Latitude and longitude pair, filled from lat and lng keys.
 */
package com.solvoza.model

data class Location(val lat: Double, val lng: Double)
