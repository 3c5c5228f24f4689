/*
 * Sends the course adjustment screen's two requests and passes their outcome to the attached view.
 * Time rows fetched for a class date are cached by that date, so getTimeList only returns them
 * after that query succeeds. Both requests show the loading dialog first and dismiss it on either
 * outcome, toasting errors.
 */
package com.lanletro.signed.examtraining.one2one.related.adjustment

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi
import com.lanletro.signed.TimeIdBean
import com.blankj.utilcode.util.ToastUtils

class CourseAdjustmentPresenter : BasePresenter<CourseAdjustmentView>() {

    /**
     * Keyed by the date string given to queryTimeIdList; querying the same date again replaces its
     * rows.
     */
    private val timeMap: ArrayMap<String, List<TimeIdBean>> = ArrayMap()

    /**
     * 查询某一天的一对一时间list
     * */
    fun queryTimeIdList(SQSXW: String) {
        val data = ArrayMap<String, Any>().apply {
            put("tableId", 17803)
            put("pageId", 37039)
            put("mainId", SQSXW)
        }
        mView?.showLoadingDialog()
        launchRequest({
            SignedApi.getInstance().getTimeIds(data)
        }, successBlock = {
            mView?.dismissLoadingDialog()
            timeMap[SQSXW] = it.data.rows
        }, catchBlock = {
            mView?.dismissLoadingDialog()
            ToastUtils.showShort(it)
        })
    }

    /**
     * Null when no query for this date has succeeded yet.
     */
    fun getTimeList(SQSXW: String): List<TimeIdBean>? = timeMap[SQSXW]


    /**
     * 课程调整
     * @param apid 报名id
     * @param TX1 原定课时id
     * @param TX2 原定时间id
     * @param REASON 原因
     * @param TKDATE 调整时间
     * @param SQSXW 上课时间
     * @param SQTKTIMEID 调整时间id
     * */
    fun getCourseAdjustment(
        apid: String,
        TX1: String,
        TX2: String,
        REASON: String,
        TKDATE: String,
        SQSXW: String,
        SQTKTIMEID: String,
    ) {
        // Fixed table and page ids go first; caller values are sent under their parameter names,
        // except apid, sent as APID.
        val data = ArrayMap<String, Any>().apply {
            put("tableId", 17381)
            put("pageId", 37269)
            put("TYPE", 1291)
            put("QJTYPE", 1647)
            put("APID", apid)
            put("TX1", TX1)
            put("TX2", TX2)
            put("REASON", REASON)
            put("TKDATE", TKDATE)
            put("SQSXW", SQSXW)
            put("SQTKTIMEID", SQTKTIMEID)
            put("source", 1)
            put("isInterFace", 1)
        }
        mView?.showLoadingDialog()
        // On success only the view callback runs; the response body is not read.
        launchRequest({
            SignedApi.getInstance().getCourseAdjustment(data)
        }, successBlock = {
            mView?.dismissLoadingDialog()
            mView?.adjustmentSuccess()
        }, catchBlock = {
            mView?.dismissLoadingDialog()
            ToastUtils.showShort(it)
        })
    }


}
