package com.solvoza

/**
 * Intent extra keys, used by their names.
 */
enum class PlaceField {
    LATLNG,
    NAME,
    SNIPPET,
    WEBSITE,
    PHONE_NUMBER,
    PLACE,
    TITLE,
    URL,
    HAS_UNREAD_NEWS
}
