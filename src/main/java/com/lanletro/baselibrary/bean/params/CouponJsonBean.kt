package com.lanletro.baselibrary.bean.params

/**
 * <pre>
 *     desc   :json参数优惠券对象
 *     json={"ID":"main.Id的值","YH":"优惠券","L":"apk中取出的userId值"}
 * </pre>
 */
data class CouponJsonBean(val ID: String, val YH: String, val L: String)
