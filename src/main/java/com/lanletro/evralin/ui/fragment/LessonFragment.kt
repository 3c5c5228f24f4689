/*
 * Shows a course's tasks grouped under their lessons in an expandable list, and opens a task when
 * it is clicked. The page id and main id come from the arguments, and realLoad passes both to the
 * presenter. onGetLessonSuccess rebuilds lessonList from scratch, puts a divider header on the
 * adapter once and expands every group. A click on a task of TYPE 5 starts playback through
 * PlayUtil. Any other task opens a question page through Router.
 */
package com.lanletro.evralin.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CourseTaskBean
import com.lanletro.evralin.bean.CourseTaskList
import com.lanletro.evralin.bean.LessonBean
import com.lanletro.evralin.common.TaskType
import com.lanletro.evralin.presenter.LessonPresenter
import com.lanletro.evralin.presenter.view.LessonView
import com.lanletro.evralin.ui.adapter.LessonAdapter
import com.lanletro.evralin.ui.adapter.OnTaskClickListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xiaojinzi.component.impl.Router

class LessonFragment : BaseLazyMVPFragment<LessonView, LessonPresenter>(), LessonView {

    companion object {
        private const val KEY_PAGE_ID = "key_page_id"
        private const val KEY_MAIN_ID = "key_main_id"

        /**
         * Both ids go into the arguments Bundle, and initView reads them back, with an empty
         * string when they are absent.
         */
        fun newInstance(pageId: String, mainId: String): LessonFragment {
            return LessonFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PAGE_ID, pageId)
                    putString(KEY_MAIN_ID, mainId)
                }
            }
        }
    }

    override fun createPresenter(): LessonPresenter = LessonPresenter()
    override fun attachLayoutRes(): Int = R.layout.fragment_lesson

    private var pageId: String = ""
    private var mainId: String = ""
    private val lessonList = ArrayList<MultiItemEntity>()
    private var lessonAdapter: LessonAdapter? = null

    private lateinit var rvLesson: RecyclerView
    /**
     * Keeps the divider header from being added again when the list is reloaded.
     */
    private var isHeaderAdded = false

    override fun initView(view: View) {
        pageId = arguments?.getString(KEY_PAGE_ID) ?: ""
        mainId = arguments?.getString(KEY_MAIN_ID) ?: ""

        rvLesson = view.findViewById(R.id.rv_lesson)
        lessonAdapter = LessonAdapter(lessonList)

        rvLesson.layoutManager = LinearLayoutManager(mActivity)
        rvLesson.adapter = lessonAdapter

        lessonAdapter?.setOnTaskClickListener(object : OnTaskClickListener {
            override fun onTaskClick(taskBean: CourseTaskBean) {
                onItemClick(taskBean)
            }
        })
    }

    private fun onItemClick(taskBean: CourseTaskBean) {
        // TYPE 5 tasks are lessons. hasBCode picks bjyPlatform, which uses the room id. Otherwise
        // genseePlatform gets the URL and token fields.
        if (taskBean.TYPE == TaskType.LIVE) {
            if (taskBean.hasBCode()) {
                PlayUtil().bjyPlatform(
                    mActivity as FragmentActivity,
                    taskBean.ROOM_ID,
                    taskBean.isLiveEnd(),
                    taskBean.ID
                )
            } else {
                PlayUtil().genseePlatform(
                    mActivity,
                    taskBean.isLiveEnd(),
                    taskBean.HK_URL,
                    taskBean.HK_TOKEN,
                    taskBean.STU_URL,
                    taskBean.CLIENT_TOKEN,
                    taskBean.ID,
                    taskBean.SDKID
                )
            }
        } else {
            // Any other task opens a page for this user. A ZD_IF_DO of 5 picks the result page,
            // and every other value picks the test page. A missing S_E_P_ID or EXAM_PAPER_ID is
            // sent as 0.
            val userId = UserConfig.getInstance().userId
            val url = if (taskBean.ZD_IF_DO == 5) {
                "https://m.edu-portal.example/geek/result?uid=$userId&stuexamid=${taskBean.S_E_P_ID
                    ?: 0}&examid=${taskBean.EXAM_PAPER_ID ?: 0}"
            } else {
                "https://m.edu-portal.example/geek/test?uid=$userId&stuexamid=${taskBean.S_E_P_ID ?: 0}&examid=${taskBean.EXAM_PAPER_ID
                    ?: 0}"
            }
            // Forwards to the course/question route and passes the built url and the task name as
            // TITLE.
            Router.with(this)
                .host("course")
                .path("question")
                .putString("url", url)
                .putString("TITLE", taskBean.NAME)
                .forward()
        }
    }


    private fun addShadowHeader() {
        // The RecyclerView's parent is passed only for layout params, and attachToRoot is false,
        // because the adapter adds the view itself as a header.
        val headerView = layoutInflater.inflate(
            R.layout.header_divider,
            rvLesson.parent as ViewGroup,
            false
        )
        lessonAdapter?.addHeaderView(headerView)
        isHeaderAdded = true
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getLessonTaskList(mainId, pageId)
    }

    override fun onGetLessonSuccess(courseTaskList: CourseTaskList) {
        // Clearing first makes each successful load replace the list rather than append to it.
        lessonList.clear()

        if (courseTaskList.rows.isEmpty()) {
            // The adapter is notified so that items from an earlier load go away before the empty
            // state shows.
            lessonAdapter?.notifyDataSetChanged()
            switchEmptyStatus(true)
        } else {
            // Tasks of TYPE 5 are the lessons; the other tasks are attached to them by PID.
            val lessonTasks = courseTaskList.rows.filter { it.TYPE == TaskType.LIVE }
            // Null when every row is a lesson, which skips the inner matching loop.
            val otherTasks =
                if (lessonTasks.size < courseTaskList.rows.size) courseTaskList.rows.filter { it.TYPE != TaskType.LIVE } else null

            // Lessons are numbered from 1 in response order. For example, rows of lesson A (ID
            // "7"), a quiz with PID 7 and lesson B give A order 1 holding A and the quiz, and B
            // order 2 holding B.
            var order = 1
            for (bean in lessonTasks) {
                val lessonBean = LessonBean(bean.ID, bean.NAME, order++)
                lessonBean.addSubItem(bean)

                if (otherTasks != null) {
                    for (tmp in otherTasks) {
                        // PID is compared with ID as a string. A task whose PID matches no lesson
                        // is not shown.
                        if (bean.ID == tmp.PID.toString()) {
                            lessonBean.addSubItem(tmp)
                        }
                    }
                }

                lessonList.add(lessonBean)
            }

            if (!isHeaderAdded) {
                addShadowHeader()
            }

            lessonAdapter?.notifyDataSetChanged()
            // expandAll runs after the notify, so every lesson shows its tasks at once.
            lessonAdapter?.expandAll()

            switchContentStatus()
        }
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        LogUtils.e("errMsg: $errMsg")
        // After an earlier successful load the old list stays on screen, and the error is only
        // logged.
        if (lessonList.isEmpty()) {
            switchErrorStatus(true)
        }
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

}
