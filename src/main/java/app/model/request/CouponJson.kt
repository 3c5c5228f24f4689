/*
 * Three-string data class that CouponParams serializes with Gson into its json entry.
 */
package app.model.request

data class CouponJson(val ID: String,
                      val YH: String,
                      val L: String) {
    override fun toString(): String {
        return "CouponJsonBean(ID=$ID, YH=$YH, L=$L)"
    }
}
