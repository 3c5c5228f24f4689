/*
 * Presenter for a course detail screen: it builds request parameters, runs each call through
 * launchRequest with a request, a success and an error lambda, and hands the result to the
 * attached view. Results are dropped when no view is attached, because every callback goes through
 * the nullable mView. User identity comes from the UserConfig singleton, and the referring student
 * id is read from spNormal preferences. requestSdkStatus is the exception: it makes its own OkHttp
 * call and answers through a LiveStatus callback instead of mView.
 */
package com.lanletro.course.new_course_detail

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class NewCourseDetailPresenter : BasePresenter<NewCourseDetailView>() {
    /**
     * 获取课程详细信息
     */
    fun getCourseDelInfo(courseId: String, stuComoId: String) {
        val params = ArrayMap<String, Any>()
        // A courseId of "0" switches the parameter set: stuComoId is sent alone as orderForm, and
        // neither courseId nor stuComoId is included.
        if (courseId == "0") {
            params["orderForm"] = stuComoId;
        } else {
            params["courseId"] = courseId
            params["stuComoId"] = stuComoId
        }
        // Guests send no userId at all, rather than an empty one.
        if (UserConfig.getInstance().isLogin) {
            params["userId"] = UserConfig.getInstance().userId
        }
        launchRequest(
                {
                    CourseService.getInstance().getCourseInfoDetail(params)
                },
                {
                    mView?.getCourseDelSuccess(it)
                },
                {
                    mView?.onError(it)
                }
        )
    }

    fun getOrderId(mainId: String, isFree: Boolean, postion: Int, type: Int) {
        launchRequest(
                {
                    CourseService.getInstance().getOrderId(ParamsGetOrder(mainId).params)
                },
                {
                    var orderId = it.data.ID
                    // Only a positive ID counts as an order. Otherwise the server's message goes
                    // to getOrderIdError, the same callback used for request failures.
                    if (orderId > 0) {
                        mView?.getOrderIdSuccess(orderId, isFree, postion, type)
                    } else {
                        mView?.getOrderIdError(it.data.message)
                    }
                },
                {
                    mView?.getOrderIdError(it)
                }
        )
    }

    fun getPlayBackList(sdkId: String) {
        launchRequest(
                {
                    CourseService.getInstance().getPlaybackList(sdkId)
                },
                {
                    // sdkId is passed back so the view can tell which room the list belongs to.
                    mView?.getPlayBackSuccess(it.data, sdkId)
                },
                {
                    mView?.getPlayBackError(it)
                }
        )
    }

    /**
     * 设置销售id并下单
     */
    fun getOrderIdAndSourceStuId(courseId: String, isFree: Boolean, postion: Int, type: Int) {
        val userId = UserConfig.getInstance().userId
        var stuId = "0"
        // The stored referral student is used only when this course matches the stored
        // SourceCourseId. For example, SourceCourseId "12", courseId "12" and SourceStudent "7"
        // give stuId "7"; any other course keeps "0".
        if (courseId == spNormal().getString("SourceCourseId")) {
            val sStudent = spNormal().getString("SourceStudent")
            if (!sStudent.isNullOrEmpty()) {
                stuId = sStudent
            }
        }

        val params = ArrayMap<String, Any>()
        // Values are matched by position to the underscore-separated names in paramtype, ten on
        // each side, so both strings must change together. courseId fills epId, userId fills
        // stuId, and stuId fills sourceStuId.
        params["paramvalue"] = "${courseId}_${userId}_0_0_0_0_${stuId}_56df76b60cf2beac602aaed3_0_@a"
        params["paramtype"] = "epId_stuId_qdUserId_sourceOpenId_maId_yhNum_sourceStuId_proId_marketId_content"
        params["callname"] = "exe_quick_shopping_order_new"
        params["isInterFace"] = 1
        params["source"] = 1
        launchRequest(
                {
                    CourseService.getInstance().setSourceStudent(params)
                },
                {
                    mView?.getNewOrderIdSuccess(it, isFree, postion, type)
                },
                {
                    mView?.getNewOrderIdError(it)
                }
        )
    }

    fun requestSdkStatus(sdkId: String, coverPhoto: String, forms: String, liveStatus: NewCourseDetailPresenter.LiveStatus, position: Int) {
        val url = "https://live.example/integration/site/training/query/status?sec=&loginName=developer@mail.example&password=YOUR_PASSWORD&roomId=$sdkId"
        val request = Request.Builder()
                .url(url)
                .get()
                .build()
        // A new client is built on every call.
        val client = OkHttpClient()
        val cal = client.newCall(request)
        // enqueue runs asynchronously, so both callbacks arrive on an OkHttp worker thread, not
        // the main thread. On failure the error is only logged and liveStatus is never called.
        cal.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                LogUtils.e("exception=$e")
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // A missing body becomes an empty string. If parsing yields nothing or throws, the
                // method returns without calling liveStatus.
                val string = response.body?.byteString()?.utf8() ?: ""
                val data = runCatching { GsonUtils.fromJson(string, CallData::class.java) }.getOrNull() ?: return
                // The numeric status is sent as a string, and coverPhoto, forms and position are
                // passed through unchanged.
                liveStatus.sendLiveStatus(data.status.toString(), coverPhoto, forms, position)
            }

        })
    }

    interface LiveStatus {
        fun sendLiveStatus(status: String, coverPhoto: String, forms: String, position: Int)
    }

    /**
     * Target type for the status JSON; only status is read.
     */
    class CallData(val code: String, val status: Int) {

    }

    fun saveCalendarAlarm(courseId: String, liveId: String) {
        val params = ArrayMap<String, Any>()
        params["courseId"] = courseId
        params["liveId"] = liveId
        params["userId"] = UserConfig.getInstance().userId
        launchRequest(
                {
                    CourseService.getInstance().getCourseCalendar(params)
                },
                {
                    mView?.getCourseCalendarSuccess(it)
                },
                {
                    mView?.onError(it)
                }
        )
    }

    fun updateSingleCourseNum(orderId: String, num: Int) {
        val params = ArrayMap<String, Any>()
        params["tableId"] = "18070"
        params["pageId"] = "41121"
        params["mainDataId"] = orderId
        // Sets the purchase quantity on the order identified by mainDataId. Failures are reported
        // through getNewOrderIdError, the same callback the order methods use.
        params["BUY_NUMBER"] = num
        params["isInterFace"] = 1
        params["sourceType"] = 2
        launchRequest(
                {
                    CourseService.getInstance().updateSingleCourse(params)
                },
                {
                    // orderId is returned so the view knows which order was updated.
                    mView?.updateSingleCourseSuccess(orderId, it)
                },
                {
                    mView?.getNewOrderIdError(it)
                }
        )
    }

    fun createNewOrder(courseId: String, isFree: Boolean, postion: Int, type: Int) {

        // Unlike getOrderIdAndSourceStuId, the stored SourceStudent is used whatever the course.
        var stuId = "0"
        val sStudent = spNormal().getString("SourceStudent")
        if (!sStudent.isNullOrEmpty()) {
            stuId = sStudent
        }

        val params = ArrayMap<String, Any>()
        params["courseId"] = courseId
        params["userId"] = UserConfig.getInstance().userId
        params["sourceUserId"] = stuId
        launchRequest(
                {
                    CourseService.getInstance().createOrderNewUrl(params)
                },
                {
                    mView?.getNewOrderInfoSuccess(it, isFree, postion, type)
                },
                {
                    mView?.getNewOrderIdError(it)
                }
        )
    }

    fun getTencentLive(F_ROOMID: String, teacherId: Int, roomUserId: String, sdkId: String, teachId: String) {
        val params = ArrayMap<String, Any>()
        // With a positive teacherId, a match with teachId sends roomUserId as userId; for example,
        // teacherId 3 with teachId "3" takes that path. Any other case sends the current user as
        // stuId. A non-empty teachId must be numeric, or toInt throws.
        if (teacherId > 0) {
            if (teacherId > 0 && teachId!!.isNotEmpty() && teacherId == teachId.toInt()) {
                params["userId"] = roomUserId
            } else {
                params["stuId"] = UserConfig.getInstance().userId
            }
        } else {
            val pid = UserConfig.getInstance().PID
            // An empty PID, or one that is literally the text "null", is treated as absent, so the
            // request falls back to the user's stuId.
            if (pid.isNullOrEmpty() || pid == "null") {
                params["stuId"] = UserConfig.getInstance().userId
            } else {
                params["parentId"] = pid
            }
        }
        LogUtils.e("params==${params.keys}")
        launchRequest(
                {
                    CourseService.getInstance().getTencentLiveToken(params)
                },
                {
                    // F_ROOMID and sdkId are not sent in the request; they are handed back so the
                    // view can enter the right room.
                    mView?.onTencentLiveSuccess(it, F_ROOMID, sdkId)
                },
                {
                    // The error callback gets no details about the failure.
                    mView?.onTencentLiveError()
                }
        )
    }
}
