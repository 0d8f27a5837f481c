/*
 * Holds a status, title, URL, a flag and a Google API key.
 */
package com.solvoza.model.response

data class HelloResponse(
    val status: String,
    val googleApiKey: String,
    val localInfoFg: Boolean,
    val title: String,
    val url: String
)
