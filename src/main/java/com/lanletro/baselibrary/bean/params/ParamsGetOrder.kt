/*
 * Builds a parameter map keyed on one data id, with fixed tableId, proId, directSetIds, buttonType
 * and sourceType values. When a coupon is given, its fields are added both as separate keys and as
 * one Gson-encoded JSON string.
 */
package com.lanletro.baselibrary.bean.params

import android.util.ArrayMap
import com.lanletro.baselibrary.utils.UserConfig
import com.google.gson.Gson

/**
 * <pre>
 *     desc   : 立即获取参数
 * </pre>
 */

class ParamsGetOrder {

    val params: ArrayMap<String, Any> = ArrayMap()

    constructor(mainId: String, couponNum: String? = null) {

        this.params["tableId"] = "18073"
        this.params["proId"] = "56df76b60cf2beac602aaed3"
        this.params["directSetIds"] = ",73"
        this.params["buttonType"] = "21"

        this.params["dataIds"] = mainId

        this.params["sourceType"] = 1

        // Coupon keys appear only when couponNum is non-null. ID, YH and L mirror the
        // CouponJsonBean fields.
        couponNum?.let {
            val userId = UserConfig.instance.userId
            this.params["ID"] = mainId
            this.params["YH"] = couponNum
            this.params["L"] = userId
            // For example, mainId "a" and couponNum "b" give a JSON object with ID "a", YH "b" and
            // L set to the current userId.
            val toJson = CouponJsonBean(mainId, couponNum, userId)
            this.params["json"] = Gson().toJson(toJson)
        }

    }

}
