/*
 * Builds the parameter map for a coupon request. Fixed table, project, set and button keys go in
 * with the main ID. When a coupon number is given, the user's ID from UserSession is added too,
 * along with a Gson JSON copy of those three values.
 */
package app.model.request

import android.util.ArrayMap
import app.util.UserSession
import com.google.gson.Gson

/** mainId： 具体主键ID值*/
class CouponParams(mainId: String,
                 couponNum: String? = null) {
    val params = ArrayMap<String, Any>()
    init {
        params.apply {
            put("tableId", "18073")
            put("proId", "56df76b60cf2beac602aaed3")
            put("directSetIds", ",73")
            put("buttonType", "21")
            put("dataIds", mainId)  // 具体主键 ID 值
            put("source",1)
            // Without couponNum, none of the ID, YH, L or json keys are added.
            if (couponNum != null) {
                val userId = UserSession.getInstance().userId
                put("ID", mainId)
                put("YH", couponNum) // 优惠券号
                put("L", userId) // 用户 ID
                val jsonBean = CouponJson(mainId, couponNum, userId)
                put("json", Gson().toJson(jsonBean))
            }
        }
    }
}
