/*
 * Builds the points-mall home screen's requests and passes each result to the attached
 * IPLHomeView. Each public method fills a parameter map, usually with the current user id from
 * UserConfig, and gives launchRequest three blocks: the service call, a success handler and an
 * error handler. Handlers reach the view through mView?, so nothing is delivered once the view is
 * gone. The methods share no state and can be called in any order.
 */
package com.lanletro.pointsmall.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLHomeView
import com.blankj.utilcode.util.ToastUtils

class PLHomePresenter : BasePresenter<IPLHomeView>() {

    /**
     * 获取我的总积分
     */
    fun getMyPointSum() {
        // The two ids select the query, and the user id and the 0 flag are added as search
        // parameters; getWeekSignList builds its map the same way.
        val params = ParamsInfo("18401", "34292").params
        params.put("STUID_searchEleId", UserConfig.instance.userId)
        params.put("STUID_4_andOr", 0)
        launchRequest({
            PointsMallService.getInstance().getMyPointSum(params)
        }, {
            mView?.getMyPointSumSuc(it.data?.rows)
        }, {
            mView?.onError(it)
        })
    }

    /**
     * 获取本周签到
     */
    fun getWeekSignList() {
        val params = ParamsInfo("18404", "34298").params
        params.put("STUID_searchEleId", UserConfig.instance.userId)
        params.put("STUID_4_andOr", 0)
        launchRequest({
            PointsMallService.getInstance().getWeekSignList(params)
        }, {
            // With no data the view gets null instead of a list, so it must handle an empty state.
            if (it.data != null) {
                mView?.getWeekSignListSuc(it.data?.rows)
            } else {
                mView?.getWeekSignListSuc(null)
            }
        }, {
            mView?.onError(it)
        })
    }

    /**
     * 签到
     */
    fun doSign() {
        val map = ArrayMap<String, Any>()
        map["callname"] = "quick_student_integral"
        map["paramtype"] = "iatId_stuId_soId_addStuId"
        // values in the order given by paramtype
        map["paramvalue"] = "15_" + UserConfig.instance.userId + "_0_0"
        map["type"] = "app"
        launchRequest({
            PointsMallService.getInstance().doSign(map)
        }, {
            // Only a msg of exactly "1" counts as signed in; any other value, including null, is
            // reported as a failure.
            if (it.msg == "1") {
                mView?.doSignSuc(it.msg)
            } else {
                mView?.doSignFail()
            }
        }, {
            // Unlike the other requests, an error here shows a toast and is reported through
            // doSignFail, not onError.
            ToastUtils.showShort(it)
            mView?.doSignFail()
        })
    }

    /**
     * 获取新手任务数据
     */
    fun getNewTaskList() {
        val map = ArrayMap<String, Any>()
        map["device"] = 4
        map["userId"] = UserConfig.instance.userId
        launchRequest({
            PointsMallService.getInstance().getHomeNewTaskList(map)
        }, {
            if (it.data != null) {
                mView?.getNewTaskListSuc(it.data?.rows)
            } else {
                mView?.getNewTaskListSuc(null)
            }
        }, {
            mView?.onError(it)
        })
    }

    /**
     * 绑定微信
     */
    fun bindWeChat(phone: String, openId: String) {
        val map = ArrayMap<String, Any>()
        map["phone"] = phone
        map["openId"] = openId
        launchRequest({
            PointsMallService.getInstance().bindWx(map)
        }, {
            // Both bind methods share bindSuc and bindFail, so the view cannot tell which bind
            // finished.
            mView?.bindSuc(it)
        }, {
            mView?.bindFail(it)
        })
    }

    /**
     * 绑定微信公众号
     */
    fun bindWeChatPublicAccount() {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.instance.userId
        launchRequest({
            PointsMallService.getInstance().bindWeChatPublicAccount(map)
        }, {
            mView?.bindSuc(it)
        }, {
            mView?.bindFail(it)
        })
    }


}
