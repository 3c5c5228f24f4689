/*
 * Loads the career-plan course screen's data and passes each result to the attached view. Every
 * public method builds its request inside launchRequest, which takes three lambdas: the request, a
 * success handler and an error handler. The handlers reach the view through the nullable mView, so
 * a result is dropped when no view is attached. The methods share no state and can be called in
 * any order.
 */
package com.lanletro.course.career_plan_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

import com.blankj.utilcode.util.LogUtils

class CareerPlanCoursePresenter : BasePresenter<CareerPlanCourseView>() {
    /**
     * 获取Banner列表 */
    fun getBannerList(productType: String){
        // The error lambda only logs, so the view gets no callback when the banner request fails.
        launchRequest({CourseService.instance.getSPBannerList(productType)},{
            mView?.getBannerListSuccess(it.data.rows)


        },{LogUtils.e("getBannerList error: $it")})
    }

    /**
     * The returned map is the params object built by ParamsAjaxList, with the extra keys added to
     * it; only pageId and start vary between calls.
     */
    private fun getMap(pageId: String, start: Int): ArrayMap<String, Any> {
        val mParams= ParamsAjaxList("18073",pageId,1,start,3,"18497",getMainId())
        val mMap=mParams.params
        mMap["mainPageId"]="22591"
        mMap["isInterFace"]=1
        mMap["sourceType"]=1
        mMap[CommonKeys.ifAjaxCount]=false
        return mMap
    }


    private fun getListMap(TYPEstrCond_dic:String): ArrayMap<String,Any>{
        val params: ArrayMap<String, Any> = ArrayMap()
        params["tableId"]="18073"
        params["pageId"]="30383"
        // A guest user is sent mainId "1" in place of a user id.
        params["mainId"]=if (UserConfig.getInstance().isLogin) UserConfig.getInstance().userId else "1"
        params["source"]=1
        params["TYPE_d_dicCond_pld"]=0
        params["TYPE_d_andOr"]=0
        // This filter value is the only entry that varies between calls; the others are fixed.
        params["TYPEstrCond_dic"]=TYPEstrCond_dic;
        params["MAJOR_TYPE_2_andOr"]=0
        params["MAJOR_TYPE_strCond_pld"]=0
        params["MAJOR_TYPE_strVal_pld"]=""
     return params
    }

    fun getCourseType(mainId: Int){
        // mainId is passed back with the response so the view can tell which request the result
        // belongs to.
        launchRequest({CourseService.instance.getCourseType(mainId)},{
                mView?.getMealTypeSuccess(it,mainId)
        },{mView?.getMealTypeError()})
    }



    /**
     * position and mCourseAdapter play no part in the request; they are handed back to the view on
     * success so it can update that row.
     */
    fun getOrderId(position:Int,mainId:String,mCourseAdapter: CareerCourseAdapter){
        launchRequest({
            val mParams= ParamsGetOrder(mainId).params
            CourseService.instance.getOrderId(mParams)
        }, {
            // Only a positive ID counts as success; zero or a negative ID reports the server's
            // message as an error.
            if(it.data.ID>0){
                mView?.getOrderIdSuccess(position,mCourseAdapter)
            }else{
                mView?.getOrderIdError(it.data.message)
            }
        },{
            mView?.getOrderIdError(it)
        })
    }

    /** 获取mainId*/

    private fun getMainId():String{
        // Reads the value stored under "main_id" through spUtil and is used by getMap.
        return spUtil().getString("main_id")
    }

    fun getMasterCourseList(majorId:String,type:Int,start:Int,limit:Int){
           val params=ArrayMap<String,Any>()
        params["majorId"]=majorId
        params["type"]=type
        // The user id is read when the call is made, so it reflects the current login.
        params["userId"]= UserConfig.getInstance().userId
        params["start"]=start
        params["limit"]=limit
        launchRequest({
            CourseService.instance.getMasterCourseList(params)
        }, {
            // type is passed back on both success and error so the view knows which list the
            // result is for.
            mView?.getMasterCourseListSuccess(it.data.rows,it.data.category,type)
        },{
                mView?.getMasterCourseListError(type)

        })
    }

    fun getPlaybackCourseList(majorId:String,start:Int,limit:Int){
        val params=ArrayMap<String,Any>()
        params["majorId"]=majorId
        params["userId"]= UserConfig.getInstance().userId
        params["start"]=start
        params["limit"]=limit
        launchRequest({
            CourseService.instance.getPlaybackCourseList(params)
        }, {
            mView?.getPlaybackCourseListSuccess(it.data.rows,it.data.category)
        },{
            mView?.getPlaybackCourseListError()
        })
    }

    fun  getLiveCourseList(){
        launchRequest({
            CourseService.instance.getCurrentLiveCourseList()
        }, {
            mView?.getRecommendLiveSuccess(it.data.rows)
        },{
                mView?.getRecommendLiveError()
        })
    }

    fun getYearBillData(){
           val params=ArrayMap<String,Any>()
        // These are fixed values; only userId changes between calls.
        params["terminalType"]=2
        params["pageId"]=33
        params["userId"]=UserConfig.getInstance().userId
        launchRequest({
            CourseService.instance.getBillYearList(params)
        }, {
            mView?.getYearBillSuccess(it.data)
        },{
            mView?.getYearBillError()
        })
    }

}
