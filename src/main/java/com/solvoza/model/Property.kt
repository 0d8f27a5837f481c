/*
 * Holds the Address and Tel1 fields of a record, both nullable.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class Property(
        @SerializedName("Address") val address: String?,
        @SerializedName("Tel1") val phoneNumber: String?
)
