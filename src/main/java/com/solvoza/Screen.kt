/*
 * Analytics routes, one fixed path per screen, read through the route property.
 */
package com.solvoza

/**
 * Screens as reported to analytics.
 */
enum class Screen(val route: String) {
    NAVI("/navi"),
    SEARCH("/search"),
    SETTING("/setting"),
    UPGRADE("/upgrade"),
    WEB("/web"),
    PLACE_TYPE_SETTING("/place_type_setting"),
    PLACE_TYPE_ADDING("/place_type_adding")
}
