package com.lanletro.ordercenter.bean

/**
 * @param SHOP_NAME   商品名称
 * @param ORDER_STATUS 订单状态
 * @param CREATE_DATE 创建时间
 * @param BUY_HOUR 购买课时数
 * @param START_CLASS_DATE 开课日期
 * @param STU_NAME 学生姓名
 * @param STU_TEL  学生联系电话
 * @param SHOW_FIELD1 校区
 * @param SOURCE_PRICE 价格
 * @param NOW_PRICE 优惠后价格
 */
data class OrderBean(
        val ORDER_ID: String,
        val ORDER_NUM: String?,          //订单号id
        var ORDER_STATUS: String,         //订单状态代码 0000未支付 2000已完成
        val SHOP_ID: String,
        val SHOP_NAME: String?,          //产品名称
        val CREATE_DATE: String?,        //下单时间
        val AFM_26: String?,             //学校
        val DISCOUNT: Float = 0f,        //优惠折扣
        val COUPON_MONEY: Float = 0f,    //优惠券面值
        val ACTIVITY_MONEY: Float = 0f,  //优惠多少钱
        val SOURCE_PRICE: String?,       //活动前价格
        val NOW_PRICE: Float = 0f,       //实付费用
        val TOTAL_PRICE: Float = 0f,     //价格
        val SHOW_FIELD1: String?,        //校区名称
        val START_CLASS_DATE: String?,   //购买时间,付款时间，开课时间，也可能是结课时间
        val STU_ID: Int = 0,
        val STU_NAME: String?,           //学生名称
        val STU_TEL: String?,            //学生电话
        val BUY_HOUR: Int? = 1,          //购买课时数
        val DIC_G_PAY_PLATFORM: String?,//支付方式id
        val PAY_PLATFORM: String?,//支付方式id
        val product_id: Int?,
        val typeid: Int,
        val TEACHERS: String?,           //开课老师名
        val IF_PAYED: Int?,              //是否已支付
        val ID: String?
) {
  //没有优惠券，NOW_PRICE = SOURCE_PRICE
  fun sourcePrice(): Float = NOW_PRICE


  /**
   * 优惠金额
   */
  fun discountPrice(): Float = sourcePrice() - NOW_PRICE
}
