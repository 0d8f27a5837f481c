package com.solvoza

/**
 * In-app products; TEST is the store's test product.
 */
enum class ProductId(val sku: String) {
    FISH("com.solvoza.solvoza.samma"),
    TEST("android.test.purchased")
}
