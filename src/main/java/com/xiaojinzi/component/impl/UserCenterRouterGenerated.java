/*
 * Builds the routing table for the "userCenter" host. initMap fills the inherited routerBeanMap
 * with thirteen RouterBean entries, each binding a path string to the activity class it opens.
 * getHost names the host. Entries are added in one straight pass with no branches, so the table's
 * content is exactly this list.
 */
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

/**
 * <pre>
 *     desc: Routing table of the user center module
 * </pre>
 */
final public class UserCenterRouterGenerated extends ModuleRouterImpl {

    @SuppressWarnings({"UnusedDeclaration", "RedundantSuppression"})
    @Override
    public void initMap() {
        // The parent's initMap runs before any entry is added, so whatever it sets up is ready
        // first.
        super.initMap();
        // The variable is reused, but each route gets a fresh RouterBean. Sharing one object would
        // make every key point at the same bean and its last target.
        RouterBean bean;

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.CancelAccountActivity.class);
        routerBeanMap.put("userCenter/cancelAccount", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.ExamCountDownActivity.class);
        routerBeanMap.put("userCenter/examCountdown", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.evaluate.solution.EvaluateSolutionActivity.class);
        // This key starts with "evaluateCenter/", not the "userCenter" string that getHost
        // returns. It is stored as written, as is "evaluateCenter/myEvaluate" below, so lookups
        // must use that exact prefix.
        routerBeanMap.put("evaluateCenter/EVALUATESOLUTION", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.RecommendStuActivity.class);
        routerBeanMap.put("userCenter/recommendStudent", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.KF53Activity.class);
        // The path "userCenter/kf" leads to KF53Activity. When changing this route, search by the
        // key rather than by the class name.
        routerBeanMap.put("userCenter/kf", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.BindThirdActivity.class);
        routerBeanMap.put("userCenter/bindThird", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.evaluate.EvaluateListActivity.class);
        routerBeanMap.put("evaluateCenter/myEvaluate", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.TakePhotoActivity.class);
        routerBeanMap.put("userCenter/take_photo", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.ScanConfirmLoginActivity.class);
        routerBeanMap.put("userCenter/scanconfirmLogin", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.SettingActivity.class);
        routerBeanMap.put("userCenter/setting", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.UserInfoActivity.class);
        routerBeanMap.put("userCenter/userInfo", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.activity.FeedBackActivity.class);
        routerBeanMap.put("userCenter/feedback", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.usercenter.ui.evaluate.select.EvaluateSelectActivity.class);
        routerBeanMap.put("userCenter/blCheckEvaluationInfo", bean);
    }

    @Override
    public String getHost() {
        // This is the same host string that UserCenterModuleApplicationGeneratedDefault.getHost
        // returns.
        return "userCenter";
    }

}
