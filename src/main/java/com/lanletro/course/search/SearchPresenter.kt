/*
 * Presenter for a course search screen. Each public method builds request parameters, runs a
 * CourseService call through launchRequest from BasePresenter, and passes the result to the
 * attached SearchView through mView. Because mView is accessed with a safe call, a result that
 * arrives after the view is detached is dropped. Some methods also pass a failure lambda so the
 * view can react to errors, while others report success only. The user id is read from the
 * UserConfig singleton each time a request is built.
 */
package com.lanletro.course.search

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

class SearchPresenter : BasePresenter<SearchView>() {

    private fun getHotSearchMap(): ArrayMap<String, Any> {
        // Returns the params map built by ParamsAjaxList from fixed arguments. Only that map is
        // exposed, not the ParamsAjaxList object.
        val paramsAjaxList = ParamsAjaxList("18498", "23354", 1, 0, 5, null, "1822", "56df76b60cf2beac602aaed3")
        return paramsAjaxList.params
    }

    /**
     * 获取热门搜索
     */
    fun getHotSearchData() {
        launchRequest(
            {
                CourseService.getInstance().getHotSearch()
            }, {
                mView?.getHotSearchListSuccess(it)
            }
        )
    }

    /**
     * 获取历史搜索
     */
    fun getHistorySearchData() {
        launchRequest(
            {
                // History is always fetched for the current userId, with the fixed arguments 20
                // and 1.
                CourseService.getInstance().getHistorySearch(UserConfig.getInstance().userId, 20, 1)
            }, {
                mView?.getHistorySearchListSuccess(it)
            }
        )
    }

    /**
     * 删除搜索记录
     */
    fun deleteSearchData(id:String) {
        val map = ArrayMap<String, Any>()
        // userId is added only for a logged-in user. toInt throws NumberFormatException if the
        // stored id is not numeric.
        if (UserConfig.getInstance().isLogin) {
            map["userId"] = UserConfig.getInstance().userId.toInt()
        }
        // An empty id leaves out the id key, so the request carries at most the userId.
        if (id.isNotEmpty()) {
            map["id"] = id.toInt()
        }
        launchRequest(
            {
                CourseService.getInstance().deleteSearchTag(map)
            }, {
                mView?.deleteSearchListSuccess(it)
            }
        )
    }

    /**
     *  搜索课程Map
     */
    private fun getSearchMap(start: Int, content: String): ArrayMap<String, Any> {
        // start is forwarded as ParamsAjaxList's fourth argument, and ifAjaxCount is then
        // overridden to false on the same map.
        val params = ParamsAjaxList("18073", "23364", 1, start, 20, null, null, "56df76b60cf2beac602aaed3").params
        params[CommonKeys.ifAjaxCount] = false
        params["NAME_2_andOr"] = 0
        params["NAME_strCond_pld"] = 0
        params["NAME_strVal_pld"] = content
        return params
    }

    /**
     * 根据关键字搜索课程
     */
    fun getSearchList(page: Int, name: String) {
        val map = ArrayMap<String, Any>()
        // Unlike deleteSearchData, userId is sent unconverted and even when logged out.
        map["userId"] = UserConfig.getInstance().userId
        map["searchName"] = name
        map["limit"] = 10
        // page is passed through unchanged, with 10 results requested per page.
        map["page"] = page

        launchRequest(
            {
                CourseService.getInstance().getSearchCourseList(map)
            },
            {
                mView?.getSearchListSuccess(it)
            }, {
                mView?.getSearchListError()
            }
        )
    }

    /**
     *  请求参数Map
     */
    private fun getMap(mainId: Int, start: Int, isSetMeal: Int): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map["mainId"] = mainId
        map["start"] = start
        // limit is the string "20_flow", not a number.
        map["limit"] = "20_flow"
        map["isSetMeal"] = isSetMeal
        return map
    }

    /**
     *  课程套餐获取课程类型
     */
    fun getCourseType(mainId: Int) {

        launchRequest(
            {
                CourseService.getInstance().getCourseType(mainId)
            },
            {
                // mainId is echoed back so the view can tell which request this type list belongs
                // to.
                mView?.getMealTypeSuccess(it, mainId)
            },
            {
                mView?.getMealTypeError()
            }
        )
    }

    /**
     *  获取订单id
     */
    fun getOrderId(mainId: String, position: Int) {
        launchRequest({ CourseService.getInstance().getOrderId(ParamsGetOrder(mainId).params) },
            { response ->
                if (response.data.ID > 0) {
                    mView?.getOrderIdSuccess(position)
                } else {
                    mView?.getOrderIdError(response.data.message)
                }
            },
            { msg ->
                mView?.getOrderIdError(msg)
            })
    }
}
