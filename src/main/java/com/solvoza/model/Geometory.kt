/*
 * Holds the location nested under a place's geometry object when parsing.
 */
package com.solvoza.model

data class Geometory(val location: Location)
