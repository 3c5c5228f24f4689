/*
 * Builds the route table for the "evraLin" host. After the parent's initMap, it puts four
 * RouterBean entries into routerBeanMap, each with an empty description and a target class, under
 * keys that all start with "evraLin/", the same text getHost returns.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.evralin.ui.activity.ClassCourseListActivity;
import com.lanletro.evralin.ui.activity.LearnCourseDetailActivity;
import com.lanletro.evralin.ui.activity.MonthCalendarTaskActivity;
import com.lanletro.evralin.ui.activity.More1on1Activity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = evraLin 的实现类
 */
public final class EvraLinRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean monthCalendarTaskActivityBean = new RouterBean();
        monthCalendarTaskActivityBean.setDesc("");
        monthCalendarTaskActivityBean.setTargetClass(MonthCalendarTaskActivity.class);
        // The prefix keeps the capital C of "evraLin", matching getHost exactly. The path
        // "blAllScheduleVC" opens MonthCalendarTaskActivity, so the target cannot be read from the
        // path.
        routerBeanMap.put("evraLin/blAllScheduleVC", monthCalendarTaskActivityBean);

        RouterBean classCourseListActivityBean = new RouterBean();
        classCourseListActivityBean.setDesc("");
        classCourseListActivityBean.setTargetClass(ClassCourseListActivity.class);
        routerBeanMap.put("evraLin/learnMall", classCourseListActivityBean);

        RouterBean learnCourseDetailActivityBean = new RouterBean();
        learnCourseDetailActivityBean.setDesc("");
        learnCourseDetailActivityBean.setTargetClass(LearnCourseDetailActivity.class);
        routerBeanMap.put("evraLin/learnDetail", learnCourseDetailActivityBean);

        RouterBean more1on1ActivityBean = new RouterBean();
        more1on1ActivityBean.setDesc("");
        more1on1ActivityBean.setTargetClass(More1on1Activity.class);
        // The path "vipCourse" maps to More1on1Activity. Like every entry here, its description is
        // empty, so the key and the class are the only details stored.
        routerBeanMap.put("evraLin/vipCourse", more1on1ActivityBean);

    }
    @Override
    public String getHost(){
        return "evraLin";
    }
}
