/*
 * Gson fills this product listing from JSON, and two snake_case keys are mapped through
 * SerializedName.
 */
package com.solvoza.model

import com.google.gson.annotations.SerializedName

data class SkuDetail(
    val productId: String,
    val type: String,
    val price: String,
    @SerializedName("price_amount_micros")
    val priceAmountMicros: Long,
    @SerializedName("price_currency_code")
    val priceCurrencyCode: String,
    val title: String,
    val description: String
)
