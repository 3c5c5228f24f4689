/*
 * Holds one order record; numeric fields have zero defaults in the constructor, while text fields
 * are nullable with no default.
 */
package app.coupon.bean

data class OrderBean(
    val ORDER_ID: String?,
    val ORDER_NUM: String?,
    var ORDER_STATUS: Int = 0,
    val SHOP_ID: String?,
    val SHOP_NAME: String?,
    val AFM_25: String?,
    val AFM_26: String?,
    val DISCOUNT: Float = 0f,
    val COUPON_MONEY: Float = 0f,
    val ACTIVITY_MONEY: Float = 0f,
    val SOURCE_PRICE: String?,
    val NOW_PRICE: String?,
    val TOTAL_PRICE: Float = 0f,
    val SHOW_FIELD1: String?,
    val START_CLASS_DATE: String?,
    val STU_ID: Int = 0,
    val STU_NAME: String?,
    val STU_TEL: String?,
    val DIC_G_PAY_PLATFORM: String?,
)
