/*
 * Shows one course's detail screen. It reads the course id from the launching intent, links two
 * tabs to a two-page lesson pager, then asks the presenter for the course detail and the lesson
 * counts. The presenter answers through onGetLearnCourseDetail, which fills the header, may
 * inflate the premium block and applies the matching colours, and through onGetLessonCounts, which
 * sets the tab badges. mCourseDetail, stored by the detail callback, is the state later read by
 * the menu, teacher dialog and evaluation submit, so those have little to work with before the
 * detail arrives.
 */
package com.lanletro.evralin.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.widgets.CourseChoiceHelper
import com.lanletro.baselibrary.widgets.EvaluateDialog
import com.lanletro.baselibrary.widgets.OnChoiceSelectListener
import com.lanletro.baselibrary.widgets.TeacherDialog
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.baselibrary.widgets.UShareHelper
import com.lanletro.baselibrary.widgets.selector.OnSelectorChangeListener
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.baselibrary.widgets.selector.SingleSelectorManager
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CourseDetailData
import com.lanletro.evralin.common.LessonTaskPage
import com.lanletro.evralin.presenter.LearnCourseDetailPresenter
import com.lanletro.evralin.presenter.view.ILearnCourseDetailView
import com.lanletro.evralin.ui.fragment.LessonFragment
import com.lanletro.evralin.widgets.BadgeTabSelector
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

/**
 * 学习中心 - 课程详情
 */
class LearnCourseDetailActivity : BaseMvpActivity<ILearnCourseDetailView, LearnCourseDetailPresenter>(),
    ILearnCourseDetailView,
    View.OnClickListener,
    OnChoiceSelectListener,
    EvaluateDialog.SubmitEvaluateListener {

    companion object {

        /**
         * Intent extra key that start writes and initView reads back as the course id.
         */
        private const val KEY_MAIN_ID = "key_main_id"

        /**
         * @param mainId 课程主键id
         */
        fun start(context: Context, mainId: String) {
            val intent = Intent(context, LearnCourseDetailActivity::class.java)
            intent.putExtra(KEY_MAIN_ID, mainId)
            context.startActivity(intent)
        }

    }

    /**
     * Holds "0" both by default and when the extra is missing, so the requests and lesson
     * fragments always get a non-null id.
     */
    private var mMainId = "0"

    // 分享、评价
    private var mChoiceHelper: CourseChoiceHelper? = null
    /**
     * The dialog and helpers are created on first use and then reused.
     */
    private var mEvaluateDialog: EvaluateDialog? = null
    /**
     * Besides sharing, this helper is forwarded activity results and released in onDestroy.
     */
    private var mShareHelper: UShareHelper? = null

    // 课程数据
    private var mCourseDetail: CourseDetailData? = null
    // 教师微信
    private var mTeacherDialog: TeacherDialog? = null
    /**
     * initView assigns these before getCourseDetail sends any request, so presenter callbacks find
     * them set.
     */
    private lateinit var tvCourseTitle: TextView
    private lateinit var tvDuration: TextView
    private lateinit var ivService: ImageView
    private lateinit var ivCourseBg: ImageView
    private lateinit var tvTeacher: TextView
    private lateinit var ivTeacher: ImageView

    // 切换tab
    lateinit var tabNotLearn: BadgeTabSelector
    /**
     * Badge counts on these tabs come only from onGetLessonCounts.
     */
    lateinit var tabLearned: BadgeTabSelector
    private lateinit var vpLesson: ViewPager

    // 铂金课程数据
    private var mIsQualityViewLoaded = false
    /**
     * These stay null unless loadQualityView ran, so the safe-call writes in
     * onGetLearnCourseDetail skip them for non-premium courses.
     */
    private var tvLearnRank: TextView? = null
    private var tvCoinRank: TextView? = null
    private var tvCoinNum: TextView? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_learn_course_detail
    }

    override fun initView() {
        super.initView()

        mMainId = intent.getStringExtra(KEY_MAIN_ID) ?: "0"

        // 标题栏
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        // The right title-bar button opens the choice menu for share, evaluation and kuaifu.
        titleBar.onRightClick { showMoreChoice() }

        tvCourseTitle = findViewById(R.id.tv_course_title)
        tvDuration = findViewById(R.id.tv_duration)
        ivService = findViewById(R.id.iv_service)
        ivService.onClick(this)

        ivCourseBg = findViewById(R.id.iv_course_bg)
        tvTeacher = findViewById(R.id.tv_course_teacher)
        ivTeacher = findViewById(R.id.iv_avatar)

        // 切换tabs
        tabNotLearn = findViewById(R.id.tab_not_learn)
        tabLearned = findViewById(R.id.tab_learned)
        vpLesson = findViewById(R.id.vp_lesson)
        val tabManager = SingleSelectorManager()
        tabManager.setOnSelectorChangeListener(object: OnSelectorChangeListener {
            override fun onSelected(selector: Selector) {
                // Maps a tapped tab to its page: tabNotLearn gives page 0 and tabLearned gives
                // page 1.
                vpLesson.currentItem = when(selector) {
                    tabNotLearn -> 0
                    tabLearned -> 1
                    else -> 0
                }
            }
        })
        // Registers both tabs and selects the not-learned one; the pager has no adapter yet and
        // starts on page 0 anyway, matching this tab.
        tabManager.manager(tabNotLearn).manager(tabLearned).select(tabNotLearn)

        // One LessonFragment per tab, both for the same course; list order must match the tab
        // indices 0 and 1.
        val fragments = arrayListOf<Fragment>(
            LessonFragment.newInstance(LessonTaskPage.PAGE_NOT_LEARN, mMainId),
            LessonFragment.newInstance(LessonTaskPage.PAGE_LEARNED, mMainId)
        )

        // Fragments are added in list order, so a page index equals its list index.
        vpLesson.adapter = LazyViewPagerAdapter(supportFragmentManager).apply {
            fragments.forEach {
                addFragment(it)
            }
        }

        // 左右滑动时切换上方 Tab
        vpLesson.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    // Keeps the tab highlight in step with swipes; with two pages only positions 0
                    // and 1 occur.
                    0 -> tabManager.silentSelect(tabNotLearn)
                    1 -> tabManager.silentSelect(tabLearned)
                }
            }
        })

        // Sent last, once every view and the pager are bound.
        getCourseDetail()
    }

    /** 加载白金课程部分 */
    private fun loadQualityView() {
        if (mIsQualityViewLoaded) return
        mIsQualityViewLoaded = true
        // Clicks in the inflated block go to onClick by view id.
        val content = findViewById<ViewStub>(R.id.stub_quality).inflate()
        content.findViewById<View>(R.id.tv_course_mall).onClick(this)
        content.findViewById<View>(R.id.ll_learn_rank).onClick(this)
        content.findViewById<View>(R.id.ll_coin_rank).onClick(this)

        tvLearnRank = content.findViewById(R.id.tv_learn_rank)
        tvCoinRank = content.findViewById(R.id.tv_coin_rank)
        tvCoinNum = content.findViewById(R.id.tv_coin_num)
    }

    override fun createPresenter(): LearnCourseDetailPresenter = LearnCourseDetailPresenter()

    private fun getCourseDetail() {
        // Shows the loading state; only the detail callback or onError leaves it.
        switchLoadingStatus()
        getMPresenter()?.getLearnCourseDetail(mMainId)
        // The count request runs separately and its result only updates the badges.
        getMPresenter()?.getTaskCounts(mMainId)
    }

    override fun onGetLearnCourseDetail(courseDetail: CourseDetailData) {
        // 判断是否需要展示铂金课程部分
        if (courseDetail.isQualityStyle) {
            loadQualityView()
        }

        // Stored for later use by showMoreChoice, showTeacherDialog and submitEvaluate.
        this.mCourseDetail = courseDetail

        tvCourseTitle.text = courseDetail.COURSE_TITLE
        tvDuration.text = courseDetail.COURSE_TIME ?: ""
        courseDetail.TEA_NAME.let {
            // A null or empty teacher name falls back to the default label.
            tvTeacher.text = if (it.isNullOrEmpty()) "考试规划师" else it
        }

        // 加载老师头像
        courseDetail.TEACHER_HEAD?.let { ivTeacher.loadImage(it.encodeUrl(), true) }
        // The service icon is only made visible here, never hidden, and only when a WeChat account
        // is present.
        val isService = courseDetail.WX_ACCOUNT
        if (!isService.isNullOrEmpty()) {
            ivService.visibility = View.VISIBLE
        }

        // 学习排名、服币排名、我的服币
        tvLearnRank?.text = courseDetail.AFM_18 ?: "0"
        tvCoinRank?.text = courseDetail.AFM_19.toString()
        tvCoinNum?.text = courseDetail.AFM_20.toString()

        // Runs on every load; both branches set the same views, so the header always matches the
        // current style.
        configTheme(courseDetail.isQualityStyle)


        // Content appears only after all header fields are filled.
        switchContentStatus()
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        // Shows the error state; retryOnLoadFailed then repeats both requests through
        // getCourseDetail.
        switchErrorStatus()
    }

    override fun retryOnLoadFailed() {
        getCourseDetail()
    }

    /**
     * Premium style uses white text on the premium background, while the other style uses black
     * and sub colours on the experience background.
     */
    private fun configTheme(isQualityStyle: Boolean) {
        if (isQualityStyle) {
            val titleColor = ContextCompat.getColor(this, R.color.common_white)
            tvCourseTitle.setTextColor(titleColor)
            tvDuration.setTextColor(titleColor)
            tvTeacher.setTextColor(titleColor)
            ivCourseBg.setImageResource(R.drawable.course_quality_bg)
            ivService.setImageResource(R.drawable.service_quality)
        } else {
            val subColor = ContextCompat.getColor(this, R.color.common_text_sub_color)
            tvCourseTitle.setTextColor(ContextCompat.getColor(this, R.color.common_text_black_color))
            tvDuration.setTextColor(subColor)
            tvTeacher.setTextColor(subColor)
            ivCourseBg.setImageResource(R.drawable.course_experience_bg)
            ivService.setImageResource(R.drawable.service_experience)
        }
    }

    /**
     * The last three targets exist only after loadQualityView, so only premium courses can reach
     * them.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_service -> showTeacherDialog()
            R.id.tv_course_mall -> CourseMallActivity.start(this, mMainId)
            R.id.ll_learn_rank -> LearnRankActivity.start(this, mMainId)
            R.id.ll_coin_rank -> CoinRankActivity.start(this, mMainId)
        }
    }

    //region 分享、快服

    /** 列表分享 */
    private fun showMoreChoice() {
        // 避免数据为空时异常报错
        if (mCourseDetail == null) return

        // Built once with this activity as listener, so menu picks arrive in onEvaluateSelected,
        // onShareSelected and onKuaiFuSelected.
        if (mChoiceHelper == null) {
            mChoiceHelper = CourseChoiceHelper(this).apply {
                setOnChoiceSelectListener(this@LearnCourseDetailActivity)
            }
        }
        mChoiceHelper?.showChoice()
    }

    private fun showTeacherDialog() {
        if (mTeacherDialog == null) {
            mTeacherDialog = TeacherDialog(this)
        }
        // Falls back to empty strings when no detail has been stored.
        mTeacherDialog?.showWithWeChat(
            mCourseDetail?.WX_URL.encodeUrl() ?: "",
            mCourseDetail?.WX_ACCOUNT ?: ""
        )
    }

    override fun onEvaluateSelected() {
        if (mEvaluateDialog == null) {
            // Passes this activity as the submit listener, so submitEvaluate and dismiss receive
            // the dialog's events.
            mEvaluateDialog = EvaluateDialog(this, this)
        }
        mEvaluateDialog?.show()
    }

    override fun submitEvaluate(rating: Float, content: String) {
        // Sends the course id and the loaded detail's CM_ID_ATM_1_0_17401; the presenter reports
        // back through onEvaluateResult.
        getMPresenter()?.submitEvaluate(
            mMainId,
            mCourseDetail?.CM_ID_ATM_1_0_17401.toString(),
            rating,
            content
        )
    }

    override fun onEvaluateResult(success: Boolean) {
        ToastUtils.showShort(if (success) "课程评价成功" else "课程评价失败")
    }

    override fun onShareSelected() {
        if (mShareHelper == null) {
            mShareHelper = UShareHelper(this)
        }
        mShareHelper?.shareWeb("http://share.example/", "这里是分享标题", "这里是分享描描述述描描述述描描述述描描述述描描述述描描述述描描述述描描述述描描述述")
    }

    override fun onKuaiFuSelected() {
        routerJump("userCenter", "kf")
    }

    /**
     * Opens the route host/path with the url extra from CommonUtil.getK53Url; the kuaifu pick uses
     * host userCenter and path kf.
     */
    private fun routerJump(host: String, path: String) {
        Router.with(this)
            .host(host)
            .path(path)
            .putString("url", CommonUtil.getK53Url())
            .forward()
    }
    //endregion

    override fun onGetLessonCounts(notLearnCount: Int, learnedCount: Int) {
        tabNotLearn.setBadgeCount(notLearnCount)
        tabLearned.setBadgeCount(learnedCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the share helper receive results from the screens it opened while sharing.
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share helper when the activity goes away.
        mShareHelper?.release()
    }

    override fun dismiss() {
        // Only logs that the evaluation dialog was hidden; no state changes.
        LogUtils.e("隐藏评价框")
    }
}
