/*
 * Sends course-list and order requests through launchRequest and passes each result to the
 * attached view. Every callback uses mView?, so nothing is delivered when no view is attached.
 * getCourseList builds its query from login state and paging values. getOrderId wraps the id in
 * ParamsGetOrder and splits the response by its returned ID. The private builders assemble other
 * parameter maps from a stored preference and login state.
 */
package com.lanletro.course.tag_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

class TagFragmentPresenter : BasePresenter<TagFragmentView>() {

    // 按所选主标签拼装列表参数
    private fun getListMap(mainId: Int, start: Int): ArrayMap<String, Any> {
        // The stored main-tag selection chooses the condition code, and any other value falls
        // through to an empty condition.
        val strCond = when (spUtil().getString("tag_main_selected")) {
            "考试" -> {
                "24447"
            }
            "留学" -> {
                "29146"
            }
            else -> {
                ""
            }
        }
        val paramsAjaxList = ParamsAjaxList(
            "18073",
            strCond,
            1,
            start,
            20,
            "463",
            mainId.toString()
        ).params
        // These flags are written into the map that ParamsAjaxList returns, after it is built.
        paramsAjaxList["isInterFace"] = 1
        paramsAjaxList["sourceType"] = 1
        paramsAjaxList[CommonKeys.ifAjaxCount] = false
        return paramsAjaxList

    }

    private fun getListMap(mainName: String): ArrayMap<String, Any> {
        val map: ArrayMap<String, Any> = ArrayMap()
        map["tableId"] = "18073"
        map["pageId"] = "30383"
        // A logged-out user gets the fixed mainId "1" instead of a user id.
        map["mainId"] = if (UserConfig.instance.isLogin) UserConfig.instance.userId else "1"
        map["source"] = 1
        map["TYPE_d_dicCond_pld"] = 0
        map["TYPE_d_andOr"] = 0
        map["TYPEstrCond_dic"] = "3,5,10"
        map["MAJOR_TYPE_2_andOr"] = 0
        map["MAJOR_TYPE_strCond_pld"] = 0
        map["MAJOR_TYPE_strVal_pld"] = mainName
        return map
    }

    //标签课程列表
    fun getCourseList(mainId: Int, start: Int) {
        val map: ArrayMap<String, Any> = ArrayMap()
        // userId is sent only for a logged-in user; otherwise the key is left out.
        if (UserConfig.instance.isLogin) {
            map["userId"] = UserConfig.instance.userId
        }
        map["tagId"] = mainId
        // The caller's start value goes out as page, with a fixed page size of 10.
        map["page"] = start
        map["limit"] = 10
        launchRequest({
            CourseService.instance.getCourseTagList(map)
        }, { response ->
            mView?.getCourseListSuccess(response.data)
        }, { errorMsg ->
            mView?.getCourseListError(errorMsg)
        })
    }

    private fun getMap(mainId: Int, start: Int, isSetMeal: Int): ArrayMap<String, Any> {
        val map: ArrayMap<String, Any> = ArrayMap()
        map["mainId"] = mainId
        map["start"] = start
        map["limit"] = "20_flow"
        map["isSetMeal"] = isSetMeal
        return map
    }

    fun getOrderId(mainId: String, position: Int) {
        launchRequest({
            val paramsGetOrderId = ParamsGetOrder(mainId).params
            CourseService.instance.getOrderId(paramsGetOrderId)
        }, { response ->
            if (response.data.ID > 0) {
                // position comes from the caller and is passed back unchanged, not read from the
                // response.
                mView?.getOrderIdSuccess(position)
            } else {
                mView?.getOrderIdError(response.data.message)
            }
        }, { errorMsg ->
            mView?.getOrderIdError(errorMsg)
        })
    }
}
