/*
 * Pairs each coupon usage state with a fixed integer code.
 */
package app.coupon.bean

enum class CouponUsageStatus(private val value:Int) {
    UNUSED(1),//未使用
    USED(2),//已使用
    USELESS(3);//失效

    fun value(): Int {
        return value
    }

    companion object {
      /**
       * Codes other than 1 or 2, including 3, yield USELESS.
       */
      fun valueOf( value:Int):CouponUsageStatus{
          return when(value){
              1->UNUSED;
              2->USED;
              else ->USELESS
          }
      }
    }
}
