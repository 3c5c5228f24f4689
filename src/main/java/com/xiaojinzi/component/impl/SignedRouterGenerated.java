/*
 * Builds the routing table for the "signed" host. initMap fills the inherited routerBeanMap with
 * nine entries, each mapping a "signed/..." path string to the activity class that path opens, and
 * getHost names the host these paths belong to.
 */
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

/**
 * <pre>
 *     desc: Routing table of the signed module
 * </pre>
 */
final public class SignedRouterGenerated extends ModuleRouterImpl {

    @SuppressWarnings({"UnusedDeclaration", "RedundantSuppression"})
    @Override
    public void initMap() {
        // The parent's initMap runs first, so whatever it prepares is in place before the entries
        // below are added.
        super.initMap();
        // One variable is reused, but every route gets its own new RouterBean. Reusing one object
        // would leave all nine keys pointing at the same bean and its last target.
        RouterBean bean;

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.examtraining.classplan.related.homework.ClassHomeworkActivity.class);
        routerBeanMap.put("signed/vipClassHomeWork", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.examtraining.one2one.progress.detail.ClassProgressDetailActivity.class);
        routerBeanMap.put("signed/blStudyProgress", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.examtraining.one2one.related.homework.CourseHomeworkActivity.class);
        routerBeanMap.put("signed/vipOneToOneHomeWork", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.socialhomework.file.FileListActivity.class);
        // Keys are stored exactly as written, so a lookup has to match case too. This one is
        // "signed/FILELIST", while the other keys use other casing.
        routerBeanMap.put("signed/FILELIST", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.socialhomework.CheckHomeworkActivity.class);
        routerBeanMap.put("signed/check_homework", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.examtraining.one2one.related.courseware.CoursewareActivity.class);
        routerBeanMap.put("signed/blCourseware", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.utils.SignDownloadActivity.class);
        routerBeanMap.put("signed/SignDownloadActivity", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.utils.SignPreviewPictureActivity.class);
        routerBeanMap.put("signed/SignPreviewPictureActivity", bean);

        bean = new RouterBean();
        bean.setDesc("");
        bean.setTargetClass(com.lanletro.signed.examtraining.ExamTrainingActivity.class);
        routerBeanMap.put("signed/exam_training", bean);
    }

    @Override
    public String getHost() {
        // This is the same host string that SignedModuleApplicationGeneratedDefault.getHost
        // returns.
        return "signed";
    }

}
