/*
 * Declares the points-mall HTTP calls as Retrofit suspend functions, which callers invoke from a
 * coroutine through the shared instance. Every call takes its parameters in an ArrayMap. With
 * @QueryMap they are encoded into the URL query even though the method is POST, and appended after
 * the r parameter already in the path. The two @FormUrlEncoded calls send their parameters as form
 * fields in the request body instead. Many methods post to the same "?r=Exam/Com/Lists" path and
 * differ only in the map the caller fills and the type the response is parsed into, so pairing a
 * map with the wrong method gives a mismatched parse. Calls annotated with @Headers add a url_name
 * header carrying the given value. Most responses are wrapped in Response, usually around
 * PointsMallList, while getExpressNo and getMyPointRank are parsed straight into ExpressNoData and
 * Any.
 */
package com.lanletro.pointsmall.api

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.data.ExpressItemData
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.data.GiftCategoryTabItemData
import com.lanletro.pointsmall.data.GiftConvertRuleData
import com.lanletro.pointsmall.data.GiftDetailData
import com.lanletro.pointsmall.data.GiftDetailImgData
import com.lanletro.pointsmall.data.GiftItemData
import com.lanletro.pointsmall.data.HomeNewTaskItemData
import com.lanletro.pointsmall.data.MyPointItemData
import com.lanletro.pointsmall.data.OrderDetailData
import com.lanletro.pointsmall.data.PointRankItemData
import com.lanletro.pointsmall.data.PointsMallList
import com.lanletro.pointsmall.data.RuleItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.data.WeekSignItemData

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 *积分商城api
 * */
interface PointsMallService {
    /**
     * Keeping the proxy in the companion object means every caller shares one instance, reached as
     * PointsMallService.instance. It is built once, when the companion is first accessed, rather
     * than for each request.
     */
    companion object {
        /**
         * Retrofit's create returns a proxy that implements these methods from their annotations.
         * It resolves each relative path against the base URL of the Retrofit object held by
         * RetrofitFactory.instance and uses that object's converters. Those settings therefore
         * apply to every call declared below, including how Response, PointsMallList and the plain
         * data classes are read from the body.
         */
        @JvmField
        val instance: PointsMallService = RetrofitFactory.instance.create(PointsMallService::class.java)
        fun getInstance() = instance
    }

    /**
     * 获取积分规则
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getPointRule(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<RuleItemData>>

    /**
     * 获取本周签到数据
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getWeekSignList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<WeekSignItemData>>

    /**
     * 获取积分总额
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getMyPointSum(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<TotalPointSumData>>

    /**
     * 获取首页签到和新手任务列表
     */
    @POST("?r=Exam/LiveTool/taskList")
    suspend fun getHomeNewTaskList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<HomeNewTaskItemData>>

    /**
     * 签到
     */
    @Headers("url_name:study")
    @POST("SignIntegral_integral.do")
    suspend fun doSign(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    /**
     * 获取积分列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getMyPointList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<MyPointItemData>>

    /**
     * 获取礼品列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getGiftList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<GiftItemData>>

    /**
     * 获取礼品分类tab 列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getGiftCategoryTabList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<GiftCategoryTabItemData>>

    /**
     * 获取礼品详情
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getGiftDetail(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<GiftDetailData>>

    /**
     * 获取礼品详情图片列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getGiftImgList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<GiftDetailImgData>>

    /**
     * 生成礼品订单
     */
    @Headers("url_name:study")
    @POST("SignIntegral_integral.do")
    suspend fun createGiftOrder(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    /**
     * 获取主订单详情
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getOrderDetail(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<OrderDetailData>>

    /**
     * 获取兑换规则
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getWarningDetail(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<GiftConvertRuleData>>

    /**
     * 确认礼品订单
     */
    @Headers("url_name:study")
    @POST("SignIntegral_integral.do")
    suspend fun confirmGiftOrder(@QueryMap param: ArrayMap<String, Any>): Response<Any>
    

    /**
     * 获取积分排行列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getPointRankList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<PointRankItemData>>

    /**
     * 获取物流信息
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getExpressList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<ExpressItemData>>


    /**
     * 获取物流单号
     */
    @Headers("url_name:study")
    @POST("express_getExpressInfo.do?")
    suspend fun getExpressNo(@QueryMap param: ArrayMap<String, Any>): ExpressNoData

    /**
     * 获取我的积分排名
     */
    @FormUrlEncoded
    @POST("?r=Exam/LiveTool/ranking")
    suspend fun getMyPointRank2(@FieldMap param: ArrayMap<String, Any>): Response<Any>
    /**
     * 获取我的积分排名
     */
    @Headers("url_name:apis")
    @FormUrlEncoded
    @POST("visitor_info/v1/rankings")
    suspend fun getMyPointRank(@FieldMap param: ArrayMap<String, Any>): Any

    /**
     * 绑定微信
     */
    @POST("stuLogin_upBinding.do")
    suspend fun bindWx(@QueryMap param: ArrayMap<String, Any>): Response<String>

    /**
     * 关注微信公众号后加积分
     */
    @POST("?r=Exam/LiveTool/addIntegral")
    suspend fun bindWeChatPublicAccount(@QueryMap param: ArrayMap<String, Any>): Response<String>

    /**
     * 获取收货信息列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getAddressList(@QueryMap param: ArrayMap<String, Any>): Response<PointsMallList<AddressItemData>>

    /**
     * 添加收货信息
     */
    @POST("?r=Exam/Com/Add")
    suspend fun addAddress(@QueryMap param: ArrayMap<String, Any>): Response<Int>

    /**
     * 编辑收货信息
     */
    @POST("?r=Exam/Com/Update")
    suspend fun editAddress(@QueryMap param: ArrayMap<String, Any>): Response<Int>

    /**
     * 删除收货信息
     */
    @POST("?r=Exam/Com/Delete")
    suspend fun delAddress(@QueryMap param: ArrayMap<String, Any>): Response<String>

    /**
     * 确认收货方式
     */
    @POST("?r=Exam/Com/Update")
    suspend fun confirmGiftOrderWay(@QueryMap param: ArrayMap<String, Any>): Response<Any>
}
