/*
 * Registers three screens for the "boutique" host by putting RouterBean entries into routerBeanMap
 * after the parent's initMap has run, each with an empty description and a target class. getHost
 * reports "boutique", the prefix every key here shares.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.boutique_class.BoutiqueCourseActivity;
import com.lanletro.boutique_class.ui.activity.PlayDetailActivity;
import com.lanletro.boutique_class.ui.activity.TeacherInfoActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = boutique 的实现类
 */
public final class BoutiqueRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean boutiqueCourseActivityBean = new RouterBean();
        boutiqueCourseActivityBean.setDesc("");
        boutiqueCourseActivityBean.setTargetClass(BoutiqueCourseActivity.class);
        routerBeanMap.put("boutique/classList", boutiqueCourseActivityBean);

        RouterBean teacherInfoActivityBean = new RouterBean();
        teacherInfoActivityBean.setDesc("");
        teacherInfoActivityBean.setTargetClass(TeacherInfoActivity.class);
        routerBeanMap.put("boutique/teacherDetail", teacherInfoActivityBean);

        // The entry is stored under the key string, not the class name, so
        // "boutique/boutiqueDetail" stays the same if PlayDetailActivity is renamed.
        RouterBean playDetailActivityBean = new RouterBean();
        playDetailActivityBean.setDesc("");
        playDetailActivityBean.setTargetClass(PlayDetailActivity.class);
        routerBeanMap.put("boutique/boutiqueDetail", playDetailActivityBean);

    }
    @Override
    public String getHost(){
        return "boutique";
    }
}
