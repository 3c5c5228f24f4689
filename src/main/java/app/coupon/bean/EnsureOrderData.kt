package app.coupon.bean

data class EnsureOrderData(
    /** chd 课程时长  */
    val CLASS_TIME:String?,
    /** kc 课程名  */
    val NAME: String?,
    /** kc 现价  */
    val NOW_PRICE: Float = 0f,
    /** kc 原价  */
    val SOURCE_PRICE: Float? ) {

    fun sourcePrice(): Float {
        return SOURCE_PRICE?: NOW_PRICE
    }

     /**
      * With no source price this is 0; source 99, now 79 gives 20.
      */
     fun discountPrice(): Float {
        return sourcePrice() - NOW_PRICE
    }

}
