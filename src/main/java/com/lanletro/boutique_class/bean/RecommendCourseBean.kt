package com.lanletro.boutique_class.bean

/**
 * @param COURSEID 课程ID
 * @param PRODUCT_NAME 商品名称
 * @param OLD_PRICE 原价
 * @param NOW_PRICE 现价
 * @param F_MONGOID 课程图片
 * @param SHOW_1 课程标题
 * @param SHOW_2 课程概要
 * @param EP_TAB 售卖类型
 * @param IF_BUY 0是未购买1是已购买
 */
data class RecommendCourseBean(
   val COURSEID: String,
   val PRODUCT_NAME: String,
   val OLD_PRICE: String,
   val NOW_PRICE: String,
   val F_MONGOID: String,
   val SHOW_1: String,
   val SHOW_2: String,
   val EP_TAB: String,   //1 拼团 2 预约 3 体验 4 虚拟商品
   val IF_BUY: String    // 0是未购买1是已购买
)
