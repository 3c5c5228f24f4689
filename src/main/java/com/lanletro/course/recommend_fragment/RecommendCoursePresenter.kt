/*
 * Builds request parameters from saved preferences and the current user, runs each request through
 * the base presenter's launchRequest or tryCacheOnUI helpers, and passes every result or failure
 * to the attached RecommendCourseView. Inputs are read again on each call, so requests always
 * follow the selection currently stored through spUtil. The course list requests run two fetches
 * at once and report success only when both return Result.Success. Every view call goes through
 * mView?, so nothing is delivered while no view is attached.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseAdapter
import com.lanletro.course.CourseItem
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.async

class RecommendCoursePresenter : BasePresenter<RecommendCourseView>() {
    /**
     * 获取banner列表
     */
    fun getBannerListNew() {
        // The saved selection picks the plate id: "考试" gives 21, while "留学" and any other saved
        // value give 1.
        val mainSelected = spUtil().getString("tag_main_selected")//首页选中的哪个大项目 考试 留学 职业规划
        val id = if (mainSelected == "考试") {
            21
        } else
            if (mainSelected == "留学") {
                1
            } else {
                1
            }
        // label_id carries the saved COUNTRY_ID string, so the banners follow both the chosen
        // section and the chosen country.
        val paramsBuilder  =  ArrayMap<String, Any>().apply {
            this["recommend_plate_id"] = id
            this["label_id"] = spUtil().getString("COUNTRY_ID")
        }

        launchRequest({
            requestBannerListNew(paramsBuilder)
        }, {
            mView?.getBannerListSuccessNew(it)
        }, {
            LogUtils.e("getBannerList error: $it")
            mView?.getBannerListError()
        })
    }


    fun getMap(pageId: String, start: Int): ArrayMap<String, Any> {

        // pageId and start are forwarded to ParamsAjaxList with the saved main id, and the extra
        // keys are put after getParams so they end up in the same returned map.
        return ParamsAjaxList("18073", pageId, 1, start, 3, "18497", getMainId()).params.apply {
            put("mainPageId", "22591")
            put("isInterFace", 1)
            put("sourceType", 1)
            put(CommonKeys.ifAjaxCount, false)
        }
    }
    fun getListMap(courseType:String): ArrayMap<String, Any> {

        return ArrayMap<String, Any>().apply {
            put("tableId",  "18073")
            put("pageId", "30383")
            // A logged-out user is sent with mainId "1" instead of a user id.
            put("mainId", if(UserConfig.getInstance().isLogin) UserConfig.getInstance().userId else "1")
            put("source", 1)
            put("TYPE_d_dicCond_pld", 0)
            put("TYPE_d_andOr", 0)
            // Only courseType changes between calls; the other filter keys are fixed values.
            put("TYPEstrCond_dic", courseType)
            put("MAJOR_TYPE_2_andOr", 0)
            put("MAJOR_TYPE_strCond_pld", 0)
            put("MAJOR_TYPE_strVal_pld", "")

        }

    }
    /**
     * 获取体验课和精品课
     */
    fun getCourseNewList(page:Int) {
        val map =  ArrayMap<String, Any>().apply {
            this["userId"] = UserConfig.getInstance().userId
            this["productTypeId"] = spUtil().getString("COUNTRY_ID")//哪个国家的课程
            this["page"] = page
            this["limit"] = 10
        }




        // Both fetches start before either await, so they run concurrently; awaiting the
        // experience result first only fixes the order in which results are read.
        tryCacheOnUI({
            val experienceData = async {
                fetchExperienceWithMap(map)
            }
            val boutiqueData = async {
                fetchBoutiqueWithMap(map)
            }
            val dataOne = experienceData.await()
            val dataTwo = boutiqueData.await()
            // If either fetch fails, the view gets an empty message, so it cannot tell which
            // request failed.
            if (dataOne is Result.Success && dataTwo is Result.Success) {
                mView?.getCourseListSuccess(dataOne.data!!.data, dataTwo.data!!.data)
            } else {
                mView?.getCourseListError("")
            }
        }, {
            // This second lambda forwards whatever error value tryCacheOnUI hands it to the same
            // view callback.
            mView?.getCourseListError(it)
        })
    }





    /**
     * 获取体验课和精品课
     */
    fun getCourseList() {
        // Only the exact string "职业规划" selects the second pair of fetches; every other saved value
        // uses the first pair.
        val isCareerPlan = spUtil().getString("tag_main_selected") == "职业规划"//首页选中的哪个大项目 考试 留学 职业规划
        if (isCareerPlan) {
            getListTow()
        } else {
            getListOne()
        }
    }

    /**
     * 获取体验课和精品课
     */
    private fun getListOne() {
        tryCacheOnUI({
            val experienceData = async {
                ListOneExperienceLoader(this@RecommendCoursePresenter).load()
            }
            val boutiqueData = async {
                fetchBoutiqueOne()
            }
            val dataOne = experienceData.await()
            val dataTwo = boutiqueData.await()
            // A failure of either fetch gives the view an empty error message.
            if (dataOne !is Result.Success || dataTwo !is Result.Success) {
                mView?.getCourseListError("")
            }
        }, {
            mView?.getCourseListError(it)
        })
    }

    /**
     * 获取体验课和精品课
     */
    private fun getListTow() {
        tryCacheOnUI({
            val experienceData = async {
                ListTowExperienceLoader(this@RecommendCoursePresenter).load()
            }
            val boutiqueData = async {
                ListTowBoutiqueLoader(this@RecommendCoursePresenter).load()
            }
            val dataOne = experienceData.await()
            val dataTwo = boutiqueData.await()
            // Same rule as the first pair: one failed fetch is enough to report an error.
            if (dataOne !is Result.Success || dataTwo !is Result.Success) {
                mView?.getCourseListError("")
            }
        }, {
            mView?.getCourseListError(it)
        })
    }
    /**
     * 获取更多公开课
     */
    fun getMoreOpenClassList(page: Int) {
        // The page number goes straight to the request, and a failure is logged before the view is
        // told.
        launchRequest({
            MoreOpenClassListRequest(page).load()
        }, {
            mView?.getNewExperienceListSuccess(it.data)
        }, {
            LogUtils.e("getExperienceList error: $it")
            mView?.getExperienceListError()
        })
    }

    /**
     * 获取更多精品课
     */
    fun getNewMoreBoutiqueList(page: Int) {
        // These are the same parameters as getCourseNewList, so paging a boutique list matches the
        // country and page size of the first load.
        val paramsBuilder = ArrayMap<String, Any>().apply {
            this["userId"] = UserConfig.getInstance().userId
            this["productTypeId"] = spUtil().getString("COUNTRY_ID")//哪个国家的课程
            this["page"] = page
            this["limit"] = 10


        }
        launchRequest({
            NewMoreBoutiqueListRequest(paramsBuilder).load()
        }, {
            mView?.getNewBoutiqueListSuccess(it.data)
        }, {
            LogUtils.e("getBoutiqueList error: $it")
            mView?.getBoutiqueListError()
        })
    }

    /**
     * 根据课程的LMFID获取订单ID
     */
    fun getOrderId(position: Int, mList: MutableList<CourseItem>, mCourseAdapter: CourseAdapter) {
        // position must be a valid index into mList, or this lookup throws before any request is
        // sent.
        val courseId = mList[position].LMFID.toString()
        launchRequest({
            OrderIdRequest(courseId).load()
        }, {
            // An ID above zero counts as success. For example, an ID of 0 sends the server's
            // message to getOrderIdError instead.
            if (it.data.ID > 0) mView?.getOrderIdSuccess(position, mCourseAdapter)
            else mView?.getOrderIdError(it.data.message)
        }, {
            mView?.getOrderIdError(it)
        })
    }

    private fun getMainId(): String {
        // The preference is read twice, once for the log line and once for the return value.
        LogUtils.e("getMainId="+spUtil().getString("main_id"))
        return spUtil().getString("main_id")
    }

    /**
     * 获取年终账单数据
     */
    fun getYearBillData() {
        val paramsBuilder = ArrayMap<String, Any>().apply {
            this["terminalType"] = 2
            this["pageId"] = 33
            this["userId"] = UserConfig.getInstance().userId
        }
        launchRequest({
            requestYearBill(paramsBuilder)
        }, {
            mView?.getYearBillSuccess(it.data)
        }, {
            mView?.getYearBillError()
        })
    }

    /**
     * 获取科目和日期数据
     */
    fun getSubAndDate() {
        launchRequest({
            requestSubAndDate()
        }, {
            mView?.getNewSubjectListSuccess(it.data)
        }, {
            // The view is told first, and the error is logged after.
            mView?.getNewSubjectListError()
            LogUtils.e(it)
        })
    }


}
