/*
 * Callbacks for the points home screen: point totals, the week's sign-in list, new-user tasks, and
 * the outcomes of two binding requests and of signing in. Binding and public binding each report
 * success with a nullable Response<String>, or failure with a message, and sign-in success carries
 * a point string.
 * Declared in Java so overrides may take nullable or non-null types.
 */
package com.lanletro.pointsmall.presenter.view;

import com.lanletro.baselibrary.base.BaseView;
import com.lanletro.baselibrary.bean.Response;
import com.lanletro.pointsmall.data.HomeNewTaskItemData;
import com.lanletro.pointsmall.data.TotalPointSumData;
import com.lanletro.pointsmall.data.WeekSignItemData;
import java.util.List;

/**
 * Sign-in failure takes no argument, so the view gets no reason for it, while both bind failures
 * pass a message.
 */
public interface IPLHomeView extends BaseView {

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    void getMyPointSumSuc(List<TotalPointSumData> totalPointSumData);

    /**
     * 获取签到列表
     */
    void getWeekSignListSuc(List<WeekSignItemData> signList);

    /**
     * 获取新手任务列表
     * @param newTaskList 新手任务列表
     */
    void getNewTaskListSuc(List<HomeNewTaskItemData> newTaskList);

    /**
     * 绑定失败
     * @param msg 错误信息
     */
    void bindFail(String msg);

    /**
     * 绑定成功
     * @param data 绑定返回值
     */
    void bindSuc(Response<String> data);

    /**
     * 公开绑定失败
     * @param msg 错误信息
     */
    void bindPublicFail(String msg);

    /**
     * 公开绑定成功
     * @param data 绑定返回值
     */
    void bindPublicSuc(Response<String> data);

    /**
     * 签到成功
     */
    void doSignSuc(String point);

    /**
     * 签到失败
     */
    void doSignFail();

}
