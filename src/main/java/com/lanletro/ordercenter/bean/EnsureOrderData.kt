/*
 * Carries an order line's fields and derives its original price and discount.
 */
package com.lanletro.ordercenter.bean

data class EnsureOrderData(val SHOW_FIELD_1: String?,
                           val PRODUCT_NAME: String?,
                           val NOW_PRICE: Float = 0f,
                           val SOURCE_PRICE: Float?,
                           val TEACHERS: String?) {

    fun sourcePrice(): Float {
        // A null SOURCE_PRICE falls back to NOW_PRICE, making the discount zero.
        return SOURCE_PRICE ?: NOW_PRICE
    }

    fun discountPrice(): Float {
        return sourcePrice() - NOW_PRICE
    }

}
