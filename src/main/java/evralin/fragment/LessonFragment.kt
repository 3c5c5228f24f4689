/*
 * Loads the course tasks for a page id and main id, and shows them as expandable lessons. Each
 * task of type 5 becomes a numbered LessonBean. Its first sub item is the task itself, followed by
 * any other task whose PID equals that lesson's ID. The adapter shares lessonList and is refreshed
 * and fully expanded after each successful load. Tapping a type-5 task opens its on-demand
 * recording if it has one and the live stream if not. Other task types only show a toast.
 */
package evralin.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseLazyFragment
import app.live.LiveLauncher
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CourseTaskBean
import com.lanletro.evralin.bean.CourseTaskList
import com.lanletro.evralin.bean.LessonBean
import com.lanletro.evralin.ui.adapter.LessonAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import adapter.CourseTaskClickListener
import evralin.presenter.LessonPresenter
import view.LessonSuccessView

class LessonFragment : BaseLazyFragment<LessonSuccessView, LessonPresenter>(), LessonSuccessView {

    /**
     * Bound in initView, so addShadowHeader and the load callbacks depend on initView having run
     * first.
     */
    lateinit var rvLesson: RecyclerView

    var lessonAdapter: LessonAdapter? = null

    /**
     * Keeps repeated successful loads from stacking a second divider header.
     */
    private var isHeaderAdded = false

    /**
     * Both ids default to an empty string in initView when the arguments lack them.
     */
    private var pageId: String = ""
    private var mainId: String = ""

    val lessonList = arrayListOf<MultiItemEntity>()

    companion object {
        const val KEY_PAGE_ID = "key_page_id"
        const val KEY_MAIN_ID = "key_main_id"

        fun newInstance(pageId: String, mainId: String): LessonFragment {
            val fragment = LessonFragment()
            val bundle = Bundle()
            bundle.putString(KEY_PAGE_ID, pageId)
            bundle.putString(KEY_MAIN_ID, mainId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): LessonPresenter? {
        return LessonPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_lesson
    }

    override fun initView(view: View) {
        pageId = arguments?.getString(KEY_PAGE_ID) ?: ""
        mainId = arguments?.getString(KEY_MAIN_ID) ?: ""
        rvLesson = view.findViewById(R.id.rv_lesson)
        lessonAdapter = LessonAdapter(lessonList)
        rvLesson.layoutManager = LinearLayoutManager(mActivity)
        rvLesson.adapter = lessonAdapter
        lessonAdapter?.setOnTaskClickListener(object : CourseTaskClickListener {
            override fun onTaskClick(taskBean: CourseTaskBean) {
                this@LessonFragment.onItemClick(taskBean)
            }
        })
    }

    private fun onItemClick(taskBean: CourseTaskBean) {
        if (taskBean.TYPE == 5) {//直播/点播
            //点播逻辑
            if (taskBean.hasVod()) {
                // Each launcher call uses a fixed fallback token when the task's own token is
                // null.
                LiveLauncher.startVod(mActivity, taskBean.genseeNumber, taskBean.HK_TOKEN ?: "222222")
            } else {
                LiveLauncher.startLive(mActivity, taskBean.genseeNumber, taskBean.CLIENT_TOKEN ?: "333333")
            }
        } else {
            ToastUtils.showShort("暂不支持，敬请期待")
        }
    }


    private fun addShadowHeader() {
        // Passing the parent with false gives the header layout params for that parent without
        // attaching it there.
        val headerView = layoutInflater.inflate(R.layout.header_divider, rvLesson.parent as ViewGroup, false)
        lessonAdapter?.addHeaderView(headerView)
        isHeaderAdded = true
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getLessonTaskList(mainId, pageId)
    }

    override fun onGetLessonSuccess(courseTaskList: CourseTaskList) {
        // Clearing first means an empty result also removes lessons shown by an earlier load.
        lessonList.clear()
        val courses = courseTaskList.rows

        if (courses.isEmpty()) {
            lessonAdapter?.notifyDataSetChanged()
            switchEmptyStatus()
            return
        }

        val lessons = courses.filter { it.TYPE == 5 }
        // Stays null when every task is type 5, so the grouping loop below has nothing to scan.
        val tests = if (lessons.size < courses.size)
            courses.filter { it.TYPE != 5 }
        else null


        // Each lesson groups the other tasks whose parent id is the lesson's id
        for ((index, item) in lessons.withIndex()) {
            // index + 1 numbers lessons from 1; with lessons of ID "7" and "9", the second is
            // lesson 2, and a task with PID 9 is listed under it. PID is turned into a string to
            // match the string ID. A non-type-5 task whose PID matches no lesson is not shown.
            val bean = LessonBean(item.ID, item.NAME, index + 1)
            bean.addSubItem(item)
            tests?.forEach {
                if (item.ID == it.PID.toString()) {
                    bean.addSubItem(it)
                }
            }
            lessonList.add(bean)
        }

        if (!isHeaderAdded) {
            addShadowHeader()
        }

        lessonAdapter?.notifyDataSetChanged()
        // Expanding after the refresh opens every lesson, so its sub tasks are visible without a
        // tap.
        lessonAdapter?.expandAll()

        switchContentStatus()
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        LogUtils.e("errMsg: $errMsg")
        // The error view appears only when no lessons are shown; a failed reload leaves earlier
        // lessons on screen.
        if (lessonList.isEmpty()) {
            switchErrorStatus()
        }
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }
}
