/*
 * Callbacks for a VIP screen that loads homework, key progress, reading plans, scores and courses;
 * each load reports a VipList on success or calls a separate error method.
 */
package com.lanletro.vip.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.vip.bean.CourseListBean
import com.lanletro.vip.bean.ExamData
import com.lanletro.vip.bean.Homework
import com.lanletro.vip.bean.KeyProgress
import com.lanletro.vip.bean.PlanFirst
import com.lanletro.vip.bean.VipList

/**
 * Score has no error callback and may deliver null ExamData; the course list and its items are
 * nullable too, so implementations must handle null.
 */
interface IVipView : BaseView {
    /**
     * 请求作业成功
     * @param homeworkList 作业列表
     */
    fun getHomeworkSuccess(homeworkList: VipList<Homework>)

    /**
     * 请求作业数据失败
     */
    fun getHomeworkError()

    /**
     * 请求　关键进度数据成功
     * @param keyList keyList
     */
    fun getKeyProgressSuccess(keyList: VipList<KeyProgress>)

    /**
     * 请求　关键进度数据失败
     */
    fun getKeyProgressError()

    /**
     * 获取　阅读计划　成功
     * @param planList planList
     */
    fun getPlanListSuccess(planList: VipList<PlanFirst>)

    /**
     * 获取阅读计划失败
     */
    fun getPlanListError()

    /**
     * 获取成绩成功
     */
    fun getScoreSuccess(score: ExamData)

    /**
     * 获取课程成功
     * @param courseList courseList
     */
    fun getCourseListSuccess(courseList: VipList<CourseListBean>)

    /**
     * 获取课程列表失败
     */
    fun getCourseListError()
}
