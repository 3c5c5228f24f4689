/*
 * Shows the detail screen for one course. It reads a course id, an optional directory id and a
 * title from the launching intent, asks the presenter for the course detail and purchase status,
 * and fills the header, price and teacher views from the first row returned. Three tabs (intro,
 * directory, evaluation) are fragments in a ViewPager2 linked to a TabLayout. The join button
 * sends the user to login, straight into study (free or already bought) or to order creation.
 * Login and payment events from the event bus re-query purchase status so the button text stays
 * current.
 */
package com.lanletro.course.course_detail

import android.view.View

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.TeacherDialog
import com.lanletro.course.ClassIdBean
import com.lanletro.course.CourseDetail
import com.lanletro.course.CourseList
import com.lanletro.course.R
import com.lanletro.course.course_series.SeriesIntroduceFragment
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.xiaojinzi.component.impl.Router

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseDetailActivity : BaseMvpActivity<CourseDetailView, CourseDetailPresenter>(), View.OnClickListener,
    CourseDetailView {

    /**
     * Defaults to 0 when the intent has no "id". Every presenter call and all three fragments
     * receive this value.
     */
    private var courseId = 0
    /**
     * A nonzero value hides line1 and llBottom in initView, so the join and ask buttons cannot be
     * reached on that entry path.
     */
    private var directoryId = 0  // 哪个目录跳转进来的
    private var mCourseName: String? = null  // 课程名字，跳转进来的时候传递过来
    private val mTabNames = listOf("简介", "目录", "评价")
    /**
     * isFree is set only in getCourseDetailInfo, and isAlreadyJoin only through setIsJoin. Both
     * stay false until the responses arrive, so a tap before then is handled as a paid course that
     * is not yet joined.
     */
    private var isFree = false
    private var isAlreadyJoin = false
    private var mTeacherDialog: TeacherDialog? = null

    override fun initView() {
        super.initView()
        courseId = intent.getIntExtra("id", 0)
        directoryId = intent.getIntExtra("directoryId",0)
        mCourseName = intent.getStringExtra("title")
        if (directoryId != 0){
            line1.visibility = View.GONE
            llBottom.visibility = View.GONE
        }
        loadData()
        initViewPager()
        iv_back.setOnClickListener(this)
        iv_back1.setOnClickListener(this)
        llAsk.setOnClickListener(this)
        tv_join.setOnClickListener(this)
    }

    private fun loadData() {
        // Both requests start together. Only the detail callbacks switch to content or error
        // status, while the buy-status callbacks only close the dialog.
        switchLoadingStatus()
        mPresenter?.getCourseDetailInfo(courseId)
        mPresenter?.getBuyStatus(courseId)
    }

    private fun initViewPager() {
        CommonViewPager2Adapter(this).apply {
            addFragment(SeriesIntroduceFragment.newInstance(courseId.toString(), 0))
            addFragment(CourseDirectoryFragment.newInstance(courseId,directoryId))
            addFragment(CourseEvaluateFragment.newInstance(courseId))
            mCourseVP2.adapter = this
        }

        // The mediator labels tabs by position. The size check leaves any tab past the three names
        // unlabeled instead of throwing.
        TabLayoutMediator(mCourseDetailTabLayout, mCourseVP2) { tab, position ->
            if (position < mTabNames.size) {
                tab.text = mTabNames[position]
            }
        }.attach()
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back, iv_back1 -> finish()
            llAsk -> Router.with(this).host("userCenter").path("kf").putString("url", CommonUtil.k53Url).forward()
            // Passes true when the course is free or already bought. For example, NOW_PRICE 0.0
            // gives true even if the course was never bought.
            tv_join -> checkJoinOrder(isFree || isAlreadyJoin)
        }
    }

    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this)
            .host(host)
            .path(path)
            .forward()
    }

    /**
     * Opens learn detail keyed by the first item's ID and marks the course joined. An empty list
     * shows a toast and does neither.
     */
    override fun getSutClassIdSuccess(list: List<ClassIdBean>) {
        dismissLoadingDialog()
        if (list.isEmpty()) {
            ToastUtils.showLong("没有获取到学习详情要用的id")
            return
        }
        Router.with(this)
            .host("evraLin")
            .path("learnDetail")
            .putString("key_main_id", list[0].ID.toString())
            .forward()
        setIsJoin(true)
    }

    override fun getSutClassIdError(msg: String?) {
        dismissLoadingDialog()
        ToastUtils.showLong(msg ?: "没有获取到学习详情要用的id")
    }

    /**
     * 加入课程
     */
    private fun checkJoinOrder(isFree: Boolean) {
        // After login, LoginEvent makes onEvent re-query buy status, so the button text is correct
        // on return.
        if (!UserConfig.getInstance().isLogin) {
            simpleRouterJump("login", "main")
            return
        }
        showLoadingDialog()
        mPresenter?.getOrderId(courseId.toString(), isFree)
    }

    /**
     * isFree echoes the flag given to getOrderId. The free path uses orderId as the learn-detail
     * key and marks the course joined. The paid path opens order creation, and join state changes
     * only after PaySuccessEvent triggers a buy-status refresh.
     */
    override fun getOrderIdSuccess(orderId: Int, isFree: Boolean) {
        dismissLoadingDialog()
        if (isFree) {
            Router.with(this)
                .host("evraLin")
                .path("learnDetail")
                .putString("key_main_id", orderId.toString())
                .forward()
            setIsJoin(true)
        } else {
            Router.with(this)
                .host("orderCenter")
                .path("createOrder")
                .putString("key_main_id", courseId.toString())
                .putInt("key_order_id", orderId)
                .forward()
        }
    }

    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        // A null message shows nothing, but the dialog is still dismissed.
        msg?.let {
            ToastUtils.showShort(msg)
        }
    }

    override fun getCourseDetailInfo(courseDetails: CourseList<CourseDetail>) {
        switchContentStatus()
        dismissLoadingDialog()
        // Only the first row is used. Empty rows leave the screen in content status with the
        // header views unfilled.
        if (courseDetails.rows.isNotEmpty()) {
            val detail = courseDetails.rows[0]
            // The intent title wins over PRODUCT_NAME, and an empty title counts as missing.
            if (mCourseName.isNullOrEmpty()){
                tv_course_title.text = detail.PRODUCT_NAME
                tv_course_title1.text = detail.PRODUCT_NAME
            }else{
                tv_course_title.text = mCourseName
                tv_course_title1.text = mCourseName
            }
            // 如果图片有问题就显示默认的背景
            val aspectPicture = detail.ASPECT_PICTURE
            // A null picture, or one containing the default-image marker, shows the rl_top
            // fallback header. Otherwise ll_top is shown and the encoded URL is loaded into
            // iv_course_pic.
            if (aspectPicture == null || aspectPicture.contains("商城默认图片")) {
                ll_top.visibility = View.GONE
                rl_top.visibility = View.VISIBLE
            } else {
                ll_top.visibility = View.VISIBLE
                rl_top.visibility = View.GONE
                Glide.with(this).load(detail.ASPECT_PICTURE.encodeUrl()).into(iv_course_pic)
            }
            if (detail.SHOW_FIELD_1.isNullOrEmpty()) {
                tv_date.text = "上课时间请咨询老师或客服"
                tv_date1.text = "上课时间请咨询老师或客服"
            } else {
                tv_date.text = detail.SHOW_FIELD_1
                tv_date1.text = detail.SHOW_FIELD_1
            }
            if (detail.TEACHERS.isNullOrEmpty()) {
                tv_teacher_name.text = "考试规划师"
            } else {
                tv_teacher_name.text = detail.TEACHERS
            }
            // 老师头像
            detail.TEACHER_HEAD?.let {
                iv_avatar.loadImage(it.encodeUrl(), true)
            }

            // This is an exact comparison with 0.0. A price of 0.0 shows "免费" and sets isFree,
            // while 99.0 shows "¥99.0".
            isFree = detail.NOW_PRICE == 0.0
            val money = if (isFree) "免费" else "¥${detail.NOW_PRICE}"
            tvNowPrice.text = money

        }
    }

    override fun getBuyStatus(ifBuy: Boolean) {
        dismissLoadingDialog()
        setIsJoin(ifBuy)
    }

    override fun getBuyStatusError() {
        dismissLoadingDialog()
    }

    /**
     * isAlreadyJoin and the button text are written only here, so they always change together.
     */
    private fun setIsJoin(ifBuy: Boolean) {
        isAlreadyJoin = ifBuy
        tv_join.text = if (isAlreadyJoin) "去学习" else "立即报名"
    }

    /**
     * Shows the dialog and re-queries buy status. Either getBuyStatus or getBuyStatusError closes
     * the dialog again.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        showLoadingDialog()
        mPresenter?.getBuyStatus(courseId)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PaySuccessEvent) {
        showLoadingDialog()
        mPresenter?.getBuyStatus(courseId)
    }

    override fun getCourseDetailError(errorMsg: String?) {
        errorMsg?.let { ToastUtils.showLong(it) }
        // Shows the failure state. retryOnLoadFailed then runs loadData again, repeating both
        // requests.
        switchErrorStatus()
        dismissLoadingDialog()
    }

    override fun retryOnLoadFailed() {
        loadData()
    }

    private fun showTeacherDialog() {
        // The dialog is created once and reused on later calls.
        if (mTeacherDialog == null) {
            mTeacherDialog = TeacherDialog(this)
        }
        mTeacherDialog?.showWithWeChat(
            "https://image-doc.nos-eastchina1.126.net/other/test_pic_wechat.jpg",
            "X 的微信号"
        )
    }

    override fun createPresenter(): CourseDetailPresenter = CourseDetailPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_course_detail

    /**
     * Returning true lets the onEvent subscribers receive LoginEvent and PaySuccessEvent.
     */
    override fun useEventBus(): Boolean = true

}
