package app.coupon.bean

/**
 * 校验优惠卷 可用 bean
 */
data class CheckCouponBean(
    /**是否重复使用**/
    val DIC_G_IF_REPEAT_USE: String?,
    /**是否用过**/
    val DIC_G_IF_USE_STU: String?,
    /** SP ID 可用课程  */
    val SPID: Int? = 0,
    /** YH 面值  */
    val YH_MONEY: Float = 0f,
    /** YH ID  */
    val YH_NUM: String
) {
    /**
     * A null SPID or one of zero or less means the coupon fits any course.
     */
    val isUnlimit: Boolean //优惠卷是否不限课程
        get() = SPID == null || SPID <= 0

    /**
     * Only an exact "否" blocks reuse; null or any other value allows it.
     */
    fun canRepeatUse(): Boolean { //优惠卷是否能重复使用
        return "否" != DIC_G_IF_REPEAT_USE
    }
    fun hasUsed():Boolean{return "是"==DIC_G_IF_USE_STU}
}
