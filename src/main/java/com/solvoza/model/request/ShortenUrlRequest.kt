/*
 * Carries the single long URL that a request asks to shorten.
 */
package com.solvoza.model.request

data class ShortenUrlRequest(
    val longUrl: String
)
