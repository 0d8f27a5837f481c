/*
 * Converts a words-and-coordinates result into a Place, or into null when either part is missing.
 */
package com.solvoza.model

data class W3WPlace(
    private val words: String?,
    private val geometry: W3WGeometry?
) {
    fun convertToPlace(): Place? {
        // An empty words string also yields null.
        if (words.isNullOrEmpty() || geometry == null) {
            return null
        }

        return Place(
            latitude = geometry.lat,
            longitude = geometry.lng,
            name = words
        )
    }
}
