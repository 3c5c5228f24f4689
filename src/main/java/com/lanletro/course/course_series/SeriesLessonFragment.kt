/*
 * Lists the lessons of a series or social practice course and opens a lesson for playback when it
 * is tapped. The course id and type come from newInstance arguments read in initView. realLoad
 * maps the type to a table id and a page id and asks the presenter, whose result or error comes
 * back through onGetSeriesLessonsResult or onError. A tap is only acted on when the host activity
 * reports that the user has joined.
 */
package com.lanletro.course.course_series

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.course.R
import com.lanletro.course.SeriesLessonBean
import com.lanletro.course.social_practice.CourseSocialPracticeActivity
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_series_list.*

class SeriesLessonFragment :
    BaseLazyMVPFragment<SeriesLessonView, SeriesLessonPresenter>(), SeriesLessonView {

    companion object {
        private const val KEY_COURSE_ID = "key_course_id"

        private const val KEY_COURSE_TYPE = "key_course_type"

        fun newInstance(courseId: String, courseType: Int): SeriesLessonFragment {
            val fragment = SeriesLessonFragment()
            val bundle = Bundle().apply {
                putString(KEY_COURSE_ID, courseId)
                putInt(KEY_COURSE_TYPE, courseType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mCourseId: String
    private var mCourseType: Int = 0

    override fun attachLayoutRes() = R.layout.fragment_series_list

    override fun initView(view: View) {
        mCourseId = arguments?.getString(KEY_COURSE_ID) ?: ""
        mCourseType = arguments?.getInt(KEY_COURSE_TYPE) ?: 0
    }

    override fun createPresenter() = SeriesLessonPresenter()

    override fun retryOnLoadFailed() {
        realLoad()
    }

    override fun realLoad() {
        switchLoadingStatus()
        // Type 5 gets its own table id and page id, and type 0 keeps the default table id with its own
        // page id; every other type uses the defaults.
        val tableId = when(mCourseType) {
            5 -> "18093"
            else -> "18056"
        }
        val pageId = when (mCourseType) {
            5 -> "30453"
            0 -> "29363"
            else -> "30445"
        }
        mPresenter?.getSeriesLessons(mCourseId, tableId, pageId)
    }

    /**
     * 获取到课程列表数据成功
     */
    override fun onGetSeriesLessonsResult(lessonList: List<SeriesLessonBean>) {
        if (lessonList.isEmpty()) {
            switchEmptyStatus(true)
            return
        }
        switchContentStatus()
        val adapter = SeriesLessonAdapter(mActivity, lessonList)
        mRvSeries.layoutManager = LinearLayoutManager(mActivity)
        mRvSeries.adapter = adapter
        // The click looks up the lesson by its position in the same list that was handed to the
        // adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            onLessonClick(lessonList[position])
        }
    }

    private fun onLessonClick(lessonBean: SeriesLessonBean) {
        // Type 0 expects a CourseSeriesActivity host and any other type expects a
        // CourseSocialPracticeActivity; if the host is not that class, the user counts as not
        // joined.
        val isJoin = if(mCourseType == 0) {
            (mActivity as? CourseSeriesActivity)?.isJoin ?: false
        } else {
            (mActivity as? CourseSocialPracticeActivity)?.isJoin ?: false
        }
        // For a joined user, the lesson's playback fields are passed to PlayUtil, with isLiveEnd
        // choosing between replay and live; otherwise a short toast asks them to sign up first.
        if (isJoin) {
            PlayUtil().genseePlatform(
                mActivity,
                lessonBean.isLiveEnd,
                lessonBean.HK_URL,
                lessonBean.HK_TOKEN,
                lessonBean.STU_URL,
                lessonBean.APP_TOKEN,
                lessonBean.LMF_ID,
                lessonBean.SDKID
            )
        } else {
            ToastUtils.showShort("请先报名课程")
        }
    }

    /**
     * 获取数据失败
     */
    override fun onError(errMsg: String) {
        switchErrorStatus(true)
    }
}
