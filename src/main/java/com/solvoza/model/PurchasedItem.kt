/*
 * An immutable record of one purchase, with equality and copying generated from all seven fields.
 */
package com.solvoza.model

data class PurchasedItem(
    val productId: String,
    val orderId: String,
    val packageName: String,
    val developerPayload: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: Int
)
