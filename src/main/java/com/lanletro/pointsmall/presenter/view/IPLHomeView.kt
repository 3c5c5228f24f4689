/*
 * Callbacks for the points home screen: point totals, the week's sign-in list, new-user tasks, and
 * the outcomes of two binding requests and of signing in. Binding and public binding each report
 * success with a Response<String>, or failure with a message, and sign-in success carries
 * a point string.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.pointsmall.data.HomeNewTaskItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.data.WeekSignItemData

/**
 * Sign-in failure takes no argument, so the view gets no reason for it, while both bind failures
 * pass a message.
 */
interface IPLHomeView : BaseView {

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?)

    /**
     * 获取签到列表
     */
    fun getWeekSignListSuc(signList: List<WeekSignItemData>?)

    /**
     * 获取新手任务列表
     * @param newTaskList 新手任务列表
     */
    fun getNewTaskListSuc(newTaskList: List<HomeNewTaskItemData>?)

    /**
     * 绑定失败
     * @param msg 错误信息
     */
    fun bindFail(msg: String)

    /**
     * 绑定成功
     * @param data 绑定返回值
     */
    fun bindSuc(data: Response<String>)

    /**
     * 公开绑定失败
     * @param msg 错误信息
     */
    fun bindPublicFail(msg: String)

    /**
     * 公开绑定成功
     * @param data 绑定返回值
     */
    fun bindPublicSuc(data: Response<String>)

    /**
     * 签到成功
     */
    fun doSignSuc(msg:String)

    /**
     * 签到失败
     */
    fun doSignFail()

}
