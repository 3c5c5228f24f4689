package app.coupon.bean

//优惠卷信息
data class CouponJsonBean(val ID: String, val YH: String, val L: String)
