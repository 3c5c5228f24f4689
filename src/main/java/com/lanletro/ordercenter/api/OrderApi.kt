/*
 * Declares the order, payment, refund and coupon HTTP calls as a Retrofit service, built once by
 * the shared RetrofitFactory in the companion. Relative paths resolve against that Retrofit
 * instance's base URL, while absolute ones go to their own host. Most calls pass an ArrayMap
 * through @QueryMap, so its entries go into the URL query even on POST. The two @FormUrlEncoded
 * calls send their fields in a form body instead. Return shapes differ: some come in the shared
 * Response wrapper, two in ResponseApliPay, and others as bare beans, lists or numbers, so each
 * caller must read its own shape.
 */
package com.lanletro.ordercenter.api

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseApliPay
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.ordercenter.bean.CheckCouponResult
import com.lanletro.ordercenter.bean.CouponNewBean
import com.lanletro.ordercenter.bean.CreateOrderBean
import com.lanletro.ordercenter.bean.EnsureOrderDetail
import com.lanletro.ordercenter.bean.NewOrderInfoBean
import com.lanletro.ordercenter.bean.OrderBean
import com.lanletro.ordercenter.bean.OrderList
import com.lanletro.ordercenter.bean.OrderNumberData
import com.lanletro.ordercenter.bean.WxPrePayBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every method is a suspend function, so it must be called from a coroutine. Where the declared
 * return is not Retrofit's own Response type, a non-2xx HTTP status is thrown as an exception
 * rather than returned.
 */
interface OrderApi {
    /**
     * 单项下单
     */
    @POST("?r=Exam/Com/Other&url=update_dicrectTrigger.do")
    suspend fun createOrder(@QueryMap param: ArrayMap<String, Any>): Response<CreateOrderBean>

    /**
     * 购物车下单
     */
    @POST("createOrder_newOrder.do?")
    suspend fun createOrderNewUrl(@QueryMap param: ArrayMap<String, Any?>): MutableList<NewOrderInfoBean>

    /**
     * 获取预觉单信息
     */
    @POST("?r=Exam/Com/Other&url=wxXcxSet_interfaceToAdd.do")
    suspend fun getOrderNumber(@QueryMap param: ArrayMap<String, Any>): Response<OrderNumberData>

    /**
     * mainId goes as a single query parameter on a GET, and the course type comes back as an Int
     * inside Response.
     */
    @GET("?r=Exam/Course/CourseType")
    suspend fun getCourseType(@Query("mainId") mainId: String): Response<Int>

    /**
     * 预下单
     */
    @FormUrlEncoded
    @POST("https://study.example/edu_auto/wx_wechatAppPay.do")
    suspend fun wxPrePay(@Field("totalFee") totalFee: Float,
                         @Field("orderSn") orderSn: String,
                         @Field("flag") flag: Int): WxPrePayBean

    /**
     * The map entries are appended to the URL, so this POST carries no body, and the pay URL
     * arrives as a String inside Response.
     */
    @POST("?r=Exam/Pay/alipay")
    suspend fun getPayUrl(@QueryMap param: ArrayMap<String, Any>): Response<String>

    /**
     * 获取订单列表(不分模板)
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getOrderList(@QueryMap param: ArrayMap<String, Any>): Response<OrderList>

    /**
     * 获取订单详情
     */
    @GET("?r=Exam/Order/orderInfo")
    suspend fun getOrderDetail(@Query("outTradeNo") orderNum: String): Response<OrderList>

    /**
     * 微信返回查询订单
     */

    @FormUrlEncoded
    @POST("https://study.example/edu_auto/wx_wechatSearchOrder.do")
    suspend fun wxPayReturn(@Field("orderSn") orderSn: String): Int

    /**
     * Because the URL is absolute, the base URL is ignored. outTradeNo is sent under the query
     * name orderId.
     */
    @GET("https://study.example/edu_auto/wx_getAliPayOrderStatus.do")
    suspend fun aliPayReturn(@Query("orderId") outTradeNo: String): ResponseApliPay<String>

    /**
     * 支付宝预付订单
     */
    @GET("https://study.example/edu_auto/wx_toAliPay.do")
    suspend fun aliPrePay(
        @Query("total_fee") total_fee: Float,
        @Query("orderId") orderId: String,
        @Query("productName") productName: String,
        @Query("payMethod") payMethod: String
    ): ResponseApliPay<String>


    /**
     * 取消订单
     */
    @POST("?r=Exam/Com/Delete")
    suspend fun cancelOrder(@QueryMap param: ArrayMap<String, Any>): Response<String>

    /**
     * 取消订单
     */
    @POST("https://study.example/edu_auto/createOrder_cancelOrder.do")
    suspend fun cancelOrderNew(@QueryMap param: ArrayMap<String, Any>): String

    /**
     * 获取订单列表
     */
    @POST("https://study.example/edu_auto/createOrder_orderList.do")
    suspend fun getOrderInfoList(@QueryMap param: ArrayMap<String, Any?>): OrderList

    /**
     * 获取订单详情
     */
    @POST("https://study.example/edu_auto/createOrder_orderInfo.do")
    suspend fun getOrderInfoDetail(@QueryMap param: ArrayMap<String, Any>): OrderBean

    /**
     * 提交免费课程订单
     */
    @POST("https://study.example/edu_auto/SignIntegral_integral.do")
    suspend fun commitFreeOrder(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    /**
     * 提交退款申请
     */

    @POST("https://study.example/edu_auto/add_addInfo.do")
    suspend fun refundOrder(@QueryMap param: ArrayMap<String, Any>): Int

    /**
     * 提交修改优惠券信息
     */

    @POST("https://study.example/edu_auto/createOrder_useCoupons.do")
    suspend fun useCoupons(@QueryMap param: ArrayMap<String, Any>): Any

    /**
     * 获取订单列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun ensureOrderData(@QueryMap param: ArrayMap<String, Any>): Response<EnsureOrderDetail>

    /**
     * 获取优惠券列表信息
     */

    @POST("https://study.example/edu_auto/user_myCoupon.do")
    suspend fun getCouponList(@QueryMap param: ArrayMap<String, Any?>): MutableList<CouponNewBean>


    /**
     * 校验优惠券信息
     */

    @POST("https://study.example/edu_auto/model_ajaxList.do")
    suspend fun getCouponDetail(@QueryMap param: ArrayMap<String, Any>): CheckCouponResult


    /**
     * Holds one shared service, created when the companion is first used.
     */
    companion object {
        /**
         * Retrofit builds a proxy from the annotations above. A malformed annotation is reported
         * when its method is first called, unless RetrofitFactory's Retrofit validates eagerly.
         */
        @JvmField
        val instance: OrderApi = RetrofitFactory.instance.create(OrderApi::class.java)
        fun getInstance() = instance
    }
}
