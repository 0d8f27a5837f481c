/*
 * Carries the display_name of a namedetails object; it may be null.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class NameDetails(
        @SerializedName("display_name") val name: String?
)
