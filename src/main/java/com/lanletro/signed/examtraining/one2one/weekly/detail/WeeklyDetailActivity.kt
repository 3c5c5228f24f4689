/*
 * Shows one weekly learning report, identified by an ID passed in the launch intent, and lets the
 * student open class playback messages or download assignment files from it. initView binds the
 * user header and three lists, then asks the presenter for the detail. The presenter answers
 * through showMessage, which fills the title, progress arc, lists and the first report.
 * retryOnLoadFailed repeats the same query, so it relies on the ID that initView has already read
 * from the intent. Both adapters register a child click on the look button, and the activity's
 * listeners act on that click.
 */
package com.lanletro.signed.examtraining.one2one.weekly.detail

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.SimpleRatingBar
import com.lanletro.signed.ClassArrBean
import com.lanletro.signed.ClassAssignmentsArrBean
import com.lanletro.signed.R
import com.lanletro.signed.WeeklyDetailBean
import com.lanletro.signed.examtraining.one2one.related.playback.message.TeacherMessageActivity
import com.lanletro.signed.widget.PcTipsDialog
import com.lanletro.signed.widget.SimpleDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_signed_weekly_detail.*

class WeeklyDetailActivity : BaseMvpActivity<WeeklyDetailView, WeeklyDetailPresenter>(),
    WeeklyDetailView {

    companion object {
        @JvmStatic
        fun start(context: Context, jdid: String) {
            Intent(context, WeeklyDetailActivity::class.java).apply {
                putExtra("JDID", jdid)
            }.also {
                context.startActivity(it)
            }
        }
    }

    // Class rows react only to clicks on their look button. The row's APP_ID opens the teacher
    // message screen, and rows without an APP_ID never reach here because showMessage drops them.
    private val mAdapterArr: ArrListAdapter by lazy {
        ArrListAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    APP_ID?.apply {
                        TeacherMessageActivity.start(this@WeeklyDetailActivity, this)
                    }
                }
            }
        }
    }
    // Clicking an assignment row downloads its ASSIGNHOMEWORK file, showing the loading dialog
    // when the download starts and dismissing it in the final callback. Rows without a file are
    // skipped.
    private val mAdapterAssignmentArr: AssignmentArrListAdapter by lazy {
        AssignmentArrListAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    ASSIGNHOMEWORK?.let { url ->
                        DownloadFileUtil.download(this@WeeklyDetailActivity, url, {
                            this@WeeklyDetailActivity.showLoadingDialog()
                        }) {
                            this@WeeklyDetailActivity.dismissLoadingDialog()
                        }
                    }
                }
            }
        }
    }
    // Behaves the same as the assignment adapter, but is a separate instance so homework rows keep
    // their own data set.
    private val mAdapterHomeworkArr: AssignmentArrListAdapter by lazy {
        AssignmentArrListAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    ASSIGNHOMEWORK?.let { url ->
                        DownloadFileUtil.download(this@WeeklyDetailActivity, url, {
                            this@WeeklyDetailActivity.showLoadingDialog()
                        }) {
                            this@WeeklyDetailActivity.dismissLoadingDialog()
                        }
                    }
                }
            }
        }
    }
    // Replaced in initView by the intent extra, which is null if the screen was started without
    // that extra. A null ID makes toQueryDetail do nothing.
    private var mJDID: String? = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_weekly_detail
    }

    override fun createPresenter(): WeeklyDetailPresenter {
        return WeeklyDetailPresenter()
    }

    override fun initView() {
        super.initView()

        img_left.setOnClickListener { finish() }

        txt_userName.text = UserConfig.getInstance().userName
        val avatar = UserConfig.getInstance().stuHead
        CommonUtil.showAvatar(avatar, ivAvatar, true)

        recyclerView_classArr.apply {
            adapter = mAdapterArr
            // Each list gets the same 3.5 dp spacing, converted to pixels for the current screen
            // density.
            addItemDecoration(SimpleDecoration(0, this@WeeklyDetailActivity.dp2px(3.5f)))
        }

        recyclerView_classAssignmentsArr.apply {
            adapter = mAdapterAssignmentArr
            addItemDecoration(SimpleDecoration(0, this@WeeklyDetailActivity.dp2px(3.5f)))
        }

        recyclerView_homeworkArr.apply {
            adapter = mAdapterHomeworkArr
            addItemDecoration(SimpleDecoration(0, this@WeeklyDetailActivity.dp2px(3.5f)))
        }

        // Read last, just before the query, so all three lists already have their adapters when
        // results are bound.
        mJDID = intent.getStringExtra("JDID")
        toQueryDetail()
    }

    // Reloads with the same stored ID after a failed load.
    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        toQueryDetail()
    }

    private fun toQueryDetail() {
        mJDID?.apply {
            mPresenter?.getWeeklyDetail(this)
        }
    }

    override fun showMessage(message: WeeklyDetailBean) {
        txt_title.text = message.title

        // Fills the arc from classes learned against total class time, and a missing value counts
        // as 0.0.
        halfView_progress.setSweepAngle(message.learninClass ?: 0.0, message.totalClassTime ?: 0.0)

        // Only classes with an APP_ID are listed, since the row click needs it to open messages.
        // If classArr is null the result is null, and the list is hidden.
        message.classArr?.filter {
            !it.APP_ID.isNullOrEmpty()
        }.also {
            mAdapterArr.setNewData(it)
            // Here the list itself is hidden, while the other sections hide their shadow_
            // container instead.
            recyclerView_classArr.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // A null or empty assignment list clears the adapter and hides the whole section.
        message.classAssignmentsArr.also {
            mAdapterAssignmentArr.setNewData(it)
            shadow_classAssignmentsArr.visibility =
                if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        message.homeworkArr.also {
            mAdapterHomeworkArr.setNewData(it)
            shadow_homeworkArr.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // For example, with three reports the section is shown, and only reportArr[0] fills the
        // date, score and buttons.
        message.reportArr.let { reportArr ->
            if (reportArr.isNullOrEmpty()) {
                shadow_reportArr.visibility = View.GONE
            } else {
                shadow_reportArr.visibility = View.VISIBLE
                // Only the first report is shown
                reportArr[0].let { bean ->
                    txt_SRP_DATE.text = "测评日期：${bean.SRP_DATE}"
                    txt_TEST_SCORE.text = bean.TEST_SCORE
                    txt_SCOR_REPORT.apply {
                        // Each report button is shown only when its field is non-empty. Clicking
                        // it only shows a dialog telling the user to view the report on a PC; it
                        // does not open the report here.
                        visibility = if (!bean.SCOR_REPORT.isNullOrEmpty())View.VISIBLE else View.GONE
                        onClick {
                            PcTipsDialog(this@WeeklyDetailActivity).apply {
                                setTitle("报告已完成")
                                setTips("请登录PC端查看")
                            }.show()
                        }
                    }
                    txt_ANALYSIS_REPORT.apply {
                        visibility = if (!bean.ANALYSIS_REPORT.isNullOrEmpty())View.VISIBLE else View.GONE
                        onClick {
                            PcTipsDialog(this@WeeklyDetailActivity).apply {
                                setTitle("报告已完成")
                                setTips("请登录PC端查看")
                            }.show()
                        }
                    }
                }
            }
        }
    }

    class ArrListAdapter:BaseQuickAdapter<ClassArrBean, BaseViewHolder>(R.layout.item_course_weekly_detail_classarr_list) {
        /**
         * Registering txt_look here makes its taps reach the activity's item child click listener
         * rather than arriving as a whole-row click.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                addOnClickListener(R.id.txt_look)
            }
        }
        override fun convert(helper: BaseViewHolder, item: ClassArrBean?) {
            item?.apply {
                helper.setText(R.id.txt_COURSE_NAME, COURSE_NAME)

                helper.getView<SimpleRatingBar>(R.id.SCORE).apply {
                    // SCORE is converted to a float for the stars, and a null score shows 0 stars.
                    rating = item.SCORE?.toFloat()?:0f
                }
            }
        }
    }

    class AssignmentArrListAdapter:BaseQuickAdapter<ClassAssignmentsArrBean, BaseViewHolder>(R.layout.item_course_weekly_detail_classassignmentsarr_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                addOnClickListener(R.id.txt_look)
            }
        }
        override fun convert(helper: BaseViewHolder, item: ClassAssignmentsArrBean?) {
            item?.apply {
                helper.setText(R.id.txt_PLAN_FINISH_DATE, "计划完成时间${PLAN_FINISH_DATE}")
                // The look button is disabled when there is no file URL, which matches the null
                // check in the activity's download listener.
                helper.setEnabled(R.id.txt_look, !ASSIGNHOMEWORK.isNullOrEmpty())

                helper.getView<ImageView>(R.id.img_selected).apply {
                    // The check mark is selected only for the two finished states, completed or
                    // graded. Any other or null WORK_STATE leaves it cleared.
                    isSelected = (item.WORK_STATE == "已完成" || item.WORK_STATE == "已批改")
                }

            }
        }
    }
}
