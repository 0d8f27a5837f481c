/*
 * Represents a map place with fixed coordinates and editable name, snippet, website and phone
 * number. From these it derives display text, distance and bearing relative to a device Location,
 * and a Gson JSON round trip. The display getters fall back to string resources when a field is
 * null. toJson and makePlace pair up to store a place as text and read it back.
 */
package com.solvoza.model

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.solvoza.R

data class Place(
        val latitude: Double,
        val longitude: Double,
        var name: String? = null,
        var snippet: String? = null,
        var website: String? = null,
        var phoneNumber: String? = null
) {
    /**
     * Built from the coordinates at construction; as a body property it is left out of equals,
     * hashCode and toString.
     */
    var latLng: LatLng = LatLng(latitude, longitude)

    fun getDisplayName(context: Context): String {
        return name ?: context.getString(R.string.no_name)
    }

    fun getDisplayNameForPlaceItem(context: Context): String {
        return name ?: context.getString(R.string.rename_from_the_menu)
    }

    fun getDisplaySnippet(context: Context): String {
        return snippet ?: context.getString(R.string.unknown_address)
    }

    /**
     * Uses the first distanceBetween result, the distance in metres; a null location yields
     * Double.MAX_VALUE.
     */
    fun getDistance(location: Location?): Double {
        location?.run {
            val result = FloatArray(3)
            Location.distanceBetween(latitude, longitude, this@Place.latitude, this@Place.longitude, result)
            return result[0].toDouble()
        }
        return Double.MAX_VALUE
    }

    /**
     * Bearing in degrees east of true north, from the given location to this place, via a
     * temporary Location; a null location yields 0.0.
     */
    fun getAngle(location: Location?): Double {
        location?.run {
            val destLocation = Location("dummyprovider").apply {
                this.latitude = this@Place.latitude
                this.longitude = this@Place.longitude
            }
            return bearingTo(destLocation).toDouble()
        }
        return 0.0
    }

    fun getNameOrSnippet(): String? {
        return name ?: snippet
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    override fun toString(): String {
        return "Place(latitude=$latitude, longitude=$longitude, name='$name', snippet='$snippet', website='$website', phoneNumber='$phoneNumber')"
    }

    companion object {
        /**
         * Any parse failure yields null instead of throwing.
         */
        fun makePlace(json: String): Place? = try {
            Gson().fromJson<Place>(json, Place::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
