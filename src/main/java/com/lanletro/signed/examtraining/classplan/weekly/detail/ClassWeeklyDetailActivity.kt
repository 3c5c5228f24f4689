/*
 * Shows a weekly class-plan detail screen: the current user's name and avatar, a half-circle
 * progress view, and four lists for classes, assignments, homework and tests. The companion start
 * builds the launch intent, initView reads its two ids back and asks the presenter for the detail,
 * and the presenter answers through showMessage, which fills all four adapters at once.
 * retryOnLoadFailed repeats the same query with the stored ids. Each adapter registers txt_look as
 * a child click, and the activity's lazy listeners turn that tap into navigation, a file download,
 * or a dialog.
 */
package com.lanletro.signed.examtraining.classplan.weekly.detail

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.ShadowLayout
import com.lanletro.baselibrary.widgets.SimpleRatingBar
import com.lanletro.signed.ClassArrBean
import com.lanletro.signed.ClassAssignmentsArrBean2
import com.lanletro.signed.ClassWeeklyDetailBean
import com.lanletro.signed.HomeworkBean2
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.classplan.related.playback.message.ClassTeacherMessageActivity
import com.lanletro.signed.widget.HalfCircleView
import com.lanletro.signed.widget.PcTipsDialog
import com.lanletro.signed.widget.SimpleDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ClassWeeklyDetailActivity : BaseMvpActivity<ClassWeeklyDetailView, ClassWeeklyDetailPresenter>(),
    ClassWeeklyDetailView {

    private val mAdapterArr by lazy {
        ArrListAdapter().apply {
            // The child click comes from txt_look, registered in
            // ArrListAdapter.onCreateDefViewHolder; rows with a null C_S_ID do nothing.
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.let {
                    it.C_S_ID?.let { cSid ->
                        ClassTeacherMessageActivity.start(this@ClassWeeklyDetailActivity, cSid)
                    }
                }
            }
        }
    }

    /**
     * A tap downloads the row's URL. The loading dialog opens and closes through the two callbacks
     * passed to DownloadFileUtil.
     */
    private val mAdapterAssignmentArr: AssignmentArrListAdapter by lazy {
        AssignmentArrListAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.let {
                    it.URL?.let { url ->
                        DownloadFileUtil.download(
                            this@ClassWeeklyDetailActivity,
                            url,
                            { showLoadingDialog() },
                            { dismissLoadingDialog() })
                    }
                }
            }
        }
    }

    /**
     * Homework and tests share HomeworkArrListAdapter and the same click handling, which only
     * shows a dialog and opens nothing in the app.
     */
    private val mAdapterHomeworkArr: HomeworkArrListAdapter by lazy {
        HomeworkArrListAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.let {
                    val dialog = PcTipsDialog(this@ClassWeeklyDetailActivity)
                    // ZD_IF_DO equal to "1" picks the first title; any other value, null included,
                    // picks the second.
                    dialog.setTitle(if (it.ZD_IF_DO == "1") "查看试卷" else "做卷子")
                    dialog.setTips("请登录PC端查看")
                    dialog.show()
                }
            }
        }
    }

    private val mAdapterTestArr: HomeworkArrListAdapter by lazy {
        HomeworkArrListAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.let {
                    val dialog = PcTipsDialog(this@ClassWeeklyDetailActivity)
                    dialog.setTitle(if (it.ZD_IF_DO == "1") "查看试卷" else "做卷子")
                    dialog.setTips("请登录PC端查看")
                    dialog.show()
                }
            }
        }
    }

    /**
     * Both start as empty strings but are overwritten by getStringExtra in initView, which returns
     * null when an extra is absent.
     */
    private var mSCID: String? = ""
    private var mCourseId: String? = ""

    override fun attachLayoutRes(): Int = R.layout.activity_signed_class_weekly_detail

    override fun createPresenter(): ClassWeeklyDetailPresenter = ClassWeeklyDetailPresenter()

    /**
     * Adapters are attached before the query starts, so showMessage always has them bound to their
     * RecyclerViews.
     */
    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.txt_userName).setText(UserConfig.getInstance().userName)
        CommonUtil.showAvatar(UserConfig.getInstance().stuHead, findViewById(R.id.ivAvatar), true)

        // Each list gets the same SimpleDecoration, built from 0 and 3.5dp converted to pixels for
        // this activity's display.
        findViewById<RecyclerView>(R.id.recyclerView_classArr).apply {
            adapter = mAdapterArr
            addItemDecoration(SimpleDecoration(0, this@ClassWeeklyDetailActivity.dp2px(3.5f)))
        }
        findViewById<RecyclerView>(R.id.recyclerView_classAssignmentsArr).apply {
            adapter = mAdapterAssignmentArr
            addItemDecoration(SimpleDecoration(0, this@ClassWeeklyDetailActivity.dp2px(3.5f)))
        }
        findViewById<RecyclerView>(R.id.recyclerView_homeworkArr).apply {
            adapter = mAdapterHomeworkArr
            addItemDecoration(SimpleDecoration(0, this@ClassWeeklyDetailActivity.dp2px(3.5f)))
        }
        findViewById<RecyclerView>(R.id.recyclerView_testArr).apply {
            adapter = mAdapterTestArr
            addItemDecoration(SimpleDecoration(0, this@ClassWeeklyDetailActivity.dp2px(3.5f)))
        }

        // mSCID is read from the "JDID" extra and mCourseId from "SCID", matching the keys that
        // start writes its scid and courseId under.
        mSCID = intent.getStringExtra("JDID")
        mCourseId = intent.getStringExtra("SCID")

        toQueryDetail()
    }

    /**
     * Reuses the ids captured in initView, so a retry sends exactly the same request.
     */
    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        toQueryDetail()
    }

    /**
     * Sends nothing if either extra was missing, and sends nothing if the presenter is null; in
     * both cases the screen just stays unfilled.
     */
    private fun toQueryDetail() {
        if (mSCID != null && mCourseId != null) {
            mPresenter?.getWeeklyDetail(mSCID!!, mCourseId!!)
        }
    }

    /**
     * setNewData replaces each list's whole content on every call, so a repeated load does not
     * append duplicate rows.
     */
    override fun showMessage(message: ClassWeeklyDetailBean) {
        findViewById<TextView>(R.id.txt_title).setText(message.title)

        // A null learned or total value is passed as 0.0 rather than skipped.
        findViewById<HalfCircleView>(R.id.halfView_progress).setSweepAngle(
            message.learninClass ?: 0.0,
            message.totalClassTime ?: 0.0
        )

        mAdapterArr.setNewData(message.classArr)

        mAdapterAssignmentArr.setNewData(message.classAssignmentsArr)
        // The assignment, homework and test sections are hidden when their list is null or empty;
        // the class list section is never toggled here.
        findViewById<ShadowLayout>(R.id.shadow_classAssignmentsArr).visibility =
            if (!message.classAssignmentsArr.isNullOrEmpty()) View.VISIBLE else View.GONE

        mAdapterHomeworkArr.setNewData(message.homeworkArr)
        findViewById<ShadowLayout>(R.id.shadow_homeworkArr).visibility =
            if (!message.homeworkArr.isNullOrEmpty()) View.VISIBLE else View.GONE

        mAdapterTestArr.setNewData(message.testArr)
        findViewById<ShadowLayout>(R.id.shadow_testArr).visibility =
            if (!message.testArr.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Rows show a course name and a star rating, plus a txt_look button that opens the teacher
     * message screen.
     */
    class ArrListAdapter : BaseQuickAdapter<ClassArrBean, BaseViewHolder>(R.layout.item_course_weekly_detail_classarr_list) {

        /**
         * Registering txt_look here is what makes setOnItemChildClickListener fire for that view.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            holder.addOnClickListener(R.id.txt_look)
            return holder
        }

        /**
         * A null SCORE shows a rating of 0.
         */
        override fun convert(helper: BaseViewHolder, item: ClassArrBean?) {
            item?.run {
                helper.setText(R.id.txt_COURSE_NAME, item.COURSE_NAME)
                    .getView<SimpleRatingBar>(R.id.SCORE)
                    .rating = item.SCORE?.toFloat() ?: 0f
            }
        }
    }

    class AssignmentArrListAdapter : BaseQuickAdapter<ClassAssignmentsArrBean2, BaseViewHolder>(R.layout.item_course_weekly_detail_classassignmentsarr_list) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            holder.addOnClickListener(R.id.txt_look)
            return holder
        }

        /**
         * txt_look is disabled when URL is null or empty, so such rows show the button but do not
         * trigger a download. img_selected is selected only when F_MONGOID is non-empty. A null
         * BU_DATE shows the fallback text.
         */
        override fun convert(helper: BaseViewHolder, item: ClassAssignmentsArrBean2?) {
            item?.run {
                helper.setText(R.id.txt_PLAN_FINISH_DATE, BU_DATE ?: "暂无")
                    .setEnabled(R.id.txt_look, !URL.isNullOrEmpty())
                    .getView<ImageView>(R.id.img_selected)
                    .setSelected(!F_MONGOID.isNullOrEmpty())
            }
        }
    }

    /**
     * Reuses the assignment row layout, putting TITLE where the date would go.
     */
    class HomeworkArrListAdapter : BaseQuickAdapter<HomeworkBean2, BaseViewHolder>(R.layout.item_course_weekly_detail_classassignmentsarr_list) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            holder.addOnClickListener(R.id.txt_look)
            return holder
        }

        /**
         * ZD_IF_DO equal to "1" sets both the button text and the selected check mark; any other
         * value, null included, clears the mark.
         */
        override fun convert(helper: BaseViewHolder, item: HomeworkBean2?) {
            item?.run {
                helper.setText(R.id.txt_PLAN_FINISH_DATE, item.TITLE)
                    .setText(R.id.txt_look, if (item.ZD_IF_DO == "1") "查看试卷" else "做试卷")

                helper.getView<ImageView>(R.id.img_selected)
                    .setSelected(item.ZD_IF_DO == "1")
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, scid: String, courseId: String) {
            // Callers pass scid and courseId, and initView later reads them from the "JDID" and
            // "SCID" extras.
            val intent = Intent(context, ClassWeeklyDetailActivity::class.java)
            intent.putExtra("JDID", scid)
            intent.putExtra("SCID", courseId)
            context.startActivity(intent)
        }
    }
}
