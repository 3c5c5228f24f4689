/*
 * Builds the route table for the "course" host by storing 25 RouterBean entries in the inherited
 * routerBeanMap, each holding an empty description and the class to open. Keys are plain strings
 * of the form "prefix/path", but the prefix is not always the host: 13 keys start with "course/",
 * 4 with "careercourse/" and 8 with "app/", all held in this one router's map. getHost still
 * returns "course", so the host and a key's prefix can differ, and each key must be used exactly
 * as written.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.course.career_plan_choose_course.ChooseCourseActivity;
import com.lanletro.course.career_plan_course.CareerPlanCourseActivity;
import com.lanletro.course.career_plan_course_all.CareerCourseActivity;
import com.lanletro.course.career_plan_course_all.CareerPlanCourseAllActivity;
import com.lanletro.course.career_plan_course_detail.CareerPlanCourseDelActivity;
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity;
import com.lanletro.course.career_plan_select_project.SelectProjectActivity;
import com.lanletro.course.course_detail.CourseDetailActivity;
import com.lanletro.course.course_meal.CourseMealActivity;
import com.lanletro.course.course_series.CourseSeriesActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoiceActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoiceActivity2;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingTextActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingintroDuceActivity;
import com.lanletro.course.flutter_activity.BigCoffeeCourseActivity;
import com.lanletro.course.live_course.LiveCourseActivity;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.course.playurlvideo.PlayUrlVideoActivity;
import com.lanletro.course.question_bank.QuestionActivity;
import com.lanletro.course.search.SearchActivity;
import com.lanletro.course.social_practice.CourseSocialPracticeActivity;
import com.lanletro.course.tag.TagDirectionActivity;
import com.lanletro.course.tag.TagEducationActivity;
import com.lanletro.course.tag_fragment.TagFragment;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = course 的实现类
 */
public final class CourseRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        // Runs before any entry here, so the parent's handling of routerBeanMap comes first and
        // the 25 puts follow it.
        super.initMap();
        // Every route repeats one pattern of four statements: new bean, empty description, target
        // class, put under its key. No entry reads another, so a route can be added or removed on
        // its own.
        RouterBean playUrlVideoActivityBean = new RouterBean();
        playUrlVideoActivityBean.setDesc("");
        playUrlVideoActivityBean.setTargetClass(PlayUrlVideoActivity.class);
        // The upper-case path "VIDEOPLAY" is stored as written, so "course/videoplay" is a
        // different string from this key.
        routerBeanMap.put("course/VIDEOPLAY", playUrlVideoActivityBean);

        // This is the first of four keys with the "careercourse/" prefix, even though getHost
        // returns "course". It opens CareerCourseActivity, while "course/chooseCourse" further
        // down opens ChooseCourseActivity.
        RouterBean careerCourseActivityBean = new RouterBean();
        careerCourseActivityBean.setDesc("");
        careerCourseActivityBean.setTargetClass(CareerCourseActivity.class);
        routerBeanMap.put("careercourse/careerChooseCourse", careerCourseActivityBean);

        RouterBean liveCourseActivityBean = new RouterBean();
        liveCourseActivityBean.setDesc("");
        liveCourseActivityBean.setTargetClass(LiveCourseActivity.class);
        routerBeanMap.put("course/livePage", liveCourseActivityBean);

        // The "app/" prefix here, and on seven more keys below, stores an app-prefixed route
        // inside the course router's map. This entry is found only under the exact text
        // "app/bigCoffeeClass".
        RouterBean bigCoffeeCourseActivityBean = new RouterBean();
        bigCoffeeCourseActivityBean.setDesc("");
        bigCoffeeCourseActivityBean.setTargetClass(BigCoffeeCourseActivity.class);
        routerBeanMap.put("app/bigCoffeeClass", bigCoffeeCourseActivityBean);

        // Key and class names cross over: "course/chooseAllCourse" opens
        // CareerPlanCourseAllActivity, while "careercourse/careerAllCourse" near the end opens
        // CareerPlanCourseActivity. Check the target class here rather than inferring it from the
        // path.
        RouterBean careerPlanCourseAllActivityBean = new RouterBean();
        careerPlanCourseAllActivityBean.setDesc("");
        careerPlanCourseAllActivityBean.setTargetClass(CareerPlanCourseAllActivity.class);
        routerBeanMap.put("course/chooseAllCourse", careerPlanCourseAllActivityBean);

        RouterBean studyAbroadVoicePlayingintroDuceActivityBean = new RouterBean();
        studyAbroadVoicePlayingintroDuceActivityBean.setDesc("");
        studyAbroadVoicePlayingintroDuceActivityBean.setTargetClass(StudyAbroadVoicePlayingintroDuceActivity.class);
        routerBeanMap.put("app/StudyAbroadVoiceInfo", studyAbroadVoicePlayingintroDuceActivityBean);

        RouterBean questionActivityBean = new RouterBean();
        questionActivityBean.setDesc("");
        questionActivityBean.setTargetClass(QuestionActivity.class);
        routerBeanMap.put("course/question", questionActivityBean);

        // The target is TagFragment, set through the same setTargetClass call as the activity
        // routes. Nothing in this entry marks it as a different kind of target.
        RouterBean tagFragmentBean = new RouterBean();
        tagFragmentBean.setDesc("");
        tagFragmentBean.setTargetClass(TagFragment.class);
        routerBeanMap.put("course/courseList", tagFragmentBean);

        // The path "career_course" gives no hint of its class; this key opens
        // CareerPlanCourseDelActivity.
        RouterBean careerPlanCourseDelActivityBean = new RouterBean();
        careerPlanCourseDelActivityBean.setDesc("");
        careerPlanCourseDelActivityBean.setTargetClass(CareerPlanCourseDelActivity.class);
        routerBeanMap.put("careercourse/career_course", careerPlanCourseDelActivityBean);

        // "app/StudyAbroadVoiceHome2" and "app/StudyAbroadVoiceHome" at the end are separate keys
        // for separate classes, StudyAbroadVoiceActivity2 and StudyAbroadVoiceActivity. The
        // trailing 2 is part of the key.
        RouterBean studyAbroadVoiceActivity2Bean = new RouterBean();
        studyAbroadVoiceActivity2Bean.setDesc("");
        studyAbroadVoiceActivity2Bean.setTargetClass(StudyAbroadVoiceActivity2.class);
        routerBeanMap.put("app/StudyAbroadVoiceHome2", studyAbroadVoiceActivity2Bean);

        // Several course pages use lower-case paths with underscores (normal_course,
        // series_course, meal_course, social_practice), unlike "NEWCOURSEDETAIL" below, so each
        // must be matched character for character.
        RouterBean courseDetailActivityBean = new RouterBean();
        courseDetailActivityBean.setDesc("");
        courseDetailActivityBean.setTargetClass(CourseDetailActivity.class);
        routerBeanMap.put("course/normal_course", courseDetailActivityBean);

        RouterBean chooseCourseActivityBean = new RouterBean();
        chooseCourseActivityBean.setDesc("");
        chooseCourseActivityBean.setTargetClass(ChooseCourseActivity.class);
        routerBeanMap.put("course/chooseCourse", chooseCourseActivityBean);

        RouterBean searchActivityBean = new RouterBean();
        searchActivityBean.setDesc("");
        searchActivityBean.setTargetClass(SearchActivity.class);
        routerBeanMap.put("course/search", searchActivityBean);

        // Among the voice routes, "app/studyvoice" is all lower case while "StudyAbroadVoiceInfo"
        // and "StudyAbroadVoiceWord" keep capitals, so the keys follow no shared case rule.
        RouterBean studyAbroadVoicePlayingActivityBean = new RouterBean();
        studyAbroadVoicePlayingActivityBean.setDesc("");
        studyAbroadVoicePlayingActivityBean.setTargetClass(StudyAbroadVoicePlayingActivity.class);
        routerBeanMap.put("app/studyvoice", studyAbroadVoicePlayingActivityBean);

        RouterBean courseSocialPracticeActivityBean = new RouterBean();
        courseSocialPracticeActivityBean.setDesc("");
        courseSocialPracticeActivityBean.setTargetClass(CourseSocialPracticeActivity.class);
        routerBeanMap.put("course/social_practice", courseSocialPracticeActivityBean);

        RouterBean selectProjectActivityBean = new RouterBean();
        selectProjectActivityBean.setDesc("");
        selectProjectActivityBean.setTargetClass(SelectProjectActivity.class);
        routerBeanMap.put("careercourse/careerProject", selectProjectActivityBean);

        // This key keeps the "course/" prefix, although its class comes from a career_plan package
        // like SelectProjectActivity just above, which is registered under "careercourse/".
        RouterBean careerPlanProjectDelActivityBean = new RouterBean();
        careerPlanProjectDelActivityBean.setDesc("");
        careerPlanProjectDelActivityBean.setTargetClass(CareerPlanProjectDelActivity.class);
        routerBeanMap.put("course/social_project_detail", careerPlanProjectDelActivityBean);

        RouterBean studyAbroadVoicePlayingTextActivityBean = new RouterBean();
        studyAbroadVoicePlayingTextActivityBean.setDesc("");
        studyAbroadVoicePlayingTextActivityBean.setTargetClass(StudyAbroadVoicePlayingTextActivity.class);
        routerBeanMap.put("app/StudyAbroadVoiceWord", studyAbroadVoicePlayingTextActivityBean);

        RouterBean newCourseDetailActivityBean = new RouterBean();
        newCourseDetailActivityBean.setDesc("");
        newCourseDetailActivityBean.setTargetClass(NewCourseDetailActivity.class);
        routerBeanMap.put("course/NEWCOURSEDETAIL", newCourseDetailActivityBean);

        RouterBean courseSeriesActivityBean = new RouterBean();
        courseSeriesActivityBean.setDesc("");
        courseSeriesActivityBean.setTargetClass(CourseSeriesActivity.class);
        routerBeanMap.put("course/series_course", courseSeriesActivityBean);

        RouterBean courseMealActivityBean = new RouterBean();
        courseMealActivityBean.setDesc("");
        courseMealActivityBean.setTargetClass(CourseMealActivity.class);
        routerBeanMap.put("course/meal_course", courseMealActivityBean);

        RouterBean careerPlanCourseActivityBean = new RouterBean();
        careerPlanCourseActivityBean.setDesc("");
        careerPlanCourseActivityBean.setTargetClass(CareerPlanCourseActivity.class);
        routerBeanMap.put("careercourse/careerAllCourse", careerPlanCourseActivityBean);

        // The short paths "tag_e" and "tag_d" are the full keys for TagEducationActivity and
        // TagDirectionActivity. Like the voice routes, they are stored with the "app/" prefix.
        RouterBean tagEducationActivityBean = new RouterBean();
        tagEducationActivityBean.setDesc("");
        tagEducationActivityBean.setTargetClass(TagEducationActivity.class);
        routerBeanMap.put("app/tag_e", tagEducationActivityBean);

        RouterBean tagDirectionActivityBean = new RouterBean();
        tagDirectionActivityBean.setDesc("");
        tagDirectionActivityBean.setTargetClass(TagDirectionActivity.class);
        routerBeanMap.put("app/tag_d", tagDirectionActivityBean);

        RouterBean studyAbroadVoiceActivityBean = new RouterBean();
        studyAbroadVoiceActivityBean.setDesc("");
        studyAbroadVoiceActivityBean.setTargetClass(StudyAbroadVoiceActivity.class);
        routerBeanMap.put("app/StudyAbroadVoiceHome", studyAbroadVoiceActivityBean);

    }
    /**
     * Returns "course" even though 12 of the 25 keys put above begin with "careercourse/" or
     * "app/", so the host and the key text are kept separately.
     */
    @Override
    public String getHost(){
        return "course";
    }
}
