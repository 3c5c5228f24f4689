/*
 * Shows a series course's detail screen, with an introduction tab and a catalog tab in a
 * ViewPager2, and a join button whose action depends on login and enrollment state. On start,
 * loadData asks the presenter for the course detail and, separately, for the join status; the
 * presenter answers through the CourseSeriesView callbacks, which fill the header, price and
 * button. Tapping the button when not enrolled requests an order id. A free course is then marked
 * joined locally; a paid one opens the order screen. Login and payment events re-query the join
 * status.
 */
package com.lanletro.course.course_series

import android.graphics.Paint
import android.view.View

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.formatPriceWithPref
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.R
import com.lanletro.course.SeriesCourseDetailBean
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xiaojinzi.component.impl.Router

import kotlinx.android.synthetic.main.activity_course_series.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseSeriesActivity : BaseMvpActivity<CourseSeriesView, CourseSeriesPresenter>(),
    CourseSeriesView {

    /**
     * Set only by onGetJoinStatus; decides whether the join button switches tabs or starts an
     * order.
     */
    private var mIsJoin = false
    /**
     * Always replaced in initView, where a missing "id" extra yields "0".
     */
    private var mCourseId = "19287"
    /**
     * Stays -1 until the detail arrives, so isFree is false before then.
     */
    private var mNowPrice = -1f
    private val mTabNames = listOf("课程介绍", "课程目录")

    override fun attachLayoutRes(): Int {
        return R.layout.activity_course_series
    }

    override fun createPresenter(): CourseSeriesPresenter {
        return CourseSeriesPresenter()
    }

    override fun initView() {
        super.initView()
        // Must run before loadData and fragment creation, which all use this id.
        mCourseId = intent.getIntExtra("id", 0).toString()
        loadData()

        val adapter = CommonViewPager2Adapter(this)
        adapter.addFragment(SeriesIntroduceFragment.newInstance(mCourseId, 0))
        adapter.addFragment(SeriesLessonFragment.newInstance(mCourseId, 0))
        mSeriesVP2.adapter = adapter

        // Attached after the adapter is set; positions beyond mTabNames keep an empty label.
        TabLayoutMediator(
            mSeriesTabLayout,
            mSeriesVP2
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < mTabNames.size) {
                tab.text = mTabNames[position]
            }
        }.attach()

        setOnclickListener()
    }

    private fun setOnclickListener() {
        iv_back.onClick {
            onBackPressed()
        }
        tv_join.onClick {
            if (!UserConfig.getInstance().isLogin()) {
                simpleRouterJump("login", "main")
            } else {
                // Enrolled users go to the catalog tab (index 1), or get a hint if already there;
                // others start an order.
                if (mIsJoin) {
                    if (mSeriesVP2.currentItem != 1) {
                        mSeriesVP2.currentItem = 1
                    } else {
                        ToastUtils.showShort("请在课程目录中点击观看课程")
                    }

                } else {
                    checkOrder()
                }
            }
        }

        llAsk.onClick {
            Router.with(this)
                .host("userCenter")
                .path("kf")
                .putString("url", CommonUtil.k53Url)
                .forward()
        }
    }

    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this)
            .host(host)
            .path(path)
            .forward()
    }

    override fun retryOnLoadFailed() {
        loadData()
    }

    private fun loadData() {
        switchLoadingStatus()
        getMPresenter()?.getSeriesCourseDetail(mCourseId)

        // Detail and join status are requested independently, so their callbacks may arrive in
        // either order.
        getJoinStatus()
    }

    private fun getJoinStatus() {
        if (!UserConfig.getInstance().isLogin()) {
            onGetJoinStatus(false)
        } else {
            // Blocks taps until a result comes back; onGetJoinError leaves it disabled.
            tv_join.isEnabled = false
            getMPresenter()?.getJoinStatus(mCourseId)
        }
    }

    override fun onGetJoinStatus(isJoin: Boolean) {
        // Closes the dialog opened by the event handlers below.
        dismissLoadingDialog()
        tv_join.isEnabled = true
        mIsJoin = isJoin
        if (isJoin) {
            tv_join.text = "去学习"
        } else {
            tv_join.text = "立即报名"
        }
    }

    override fun onGetJoinError(errMsg: String) {
        dismissLoadingDialog()
        tv_join.isEnabled = false
        ToastUtils.showShort(errMsg)
    }

    override fun onGetCourseDetail(courseDetail: SeriesCourseDetailBean) {
        switchContentStatus()

        iv_course_pic.loadImage(courseDetail.COURSE_IMG.encodeUrl())
        tv_course_title.text = courseDetail.PRODUCT_NAME
        var time = "上课时间："
        // START_TIME and END_TIME are epoch milliseconds, shown as dates only.
        time += "${TimeUtils.millis2String(courseDetail.START_TIME, "yyyy-MM-dd")}"
        time += " 至 "
        time += "${TimeUtils.millis2String(courseDetail.END_TIME, "yyyy-MM-dd")}"
        tv_date.text = time

        tv_teacher_name.text = courseDetail.TEACHER_NAME ?: "考试规划师"
        courseDetail.TEACHER_HEAD?.let {
            iv_avatar.loadImage(it.encodeUrl(), true)
        }

        mNowPrice = courseDetail.NOW_PRICE

        tvNowPrice.text =
            if (isFree()) "免费" else mNowPrice.formatPriceWithPref()
        // The original price is shown struck through only when it differs, e.g. NOW_PRICE 99 with
        // SOURCE_PRICE 199; an equal or null value hides it.
        if (courseDetail.SOURCE_PRICE != null && courseDetail.SOURCE_PRICE != mNowPrice) {
            tvSourcePrice.text = courseDetail.SOURCE_PRICE!!.formatPriceWithPref()
            tvSourcePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvSourcePrice.visibility = View.VISIBLE
        } else {
            tvSourcePrice.visibility = View.GONE
        }
    }

    /**
     * Exact float match, so only a NOW_PRICE of exactly 0 counts as free.
     */
    private fun isFree() = mNowPrice == 0f

    val isJoin: Boolean get() {
        return mIsJoin
    }

    override fun onError(errMsg: String) {
        errMsg?.let { ToastUtils.showShort(it) }
        switchErrorStatus()
    }

    private fun checkOrder() {
        showLoadingDialog()
        getMPresenter()?.getOrderId(mCourseId)
    }

    override fun onGetOrderIdSuccess(orderId: Int) {
        dismissLoadingDialog()
        // For a free course, getting an order id counts as enrollment, so the button updates
        // locally without asking the server again.
        if (isFree()) {
            ToastUtils.showShort("报名成功")
            onGetJoinStatus(true)
        } else {
            Router.with(this)
                .host("orderCenter")
                .path("createOrder")
                .putString("key_main_id", mCourseId)
                .putInt("key_order_id", orderId)
                .forward()
        }
    }

    override fun onGetOrderIdError(errMsg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg ?: "创建订单失败")
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        // When logged out, getJoinStatus calls onGetJoinStatus(false) at once, which closes this
        // dialog straight away.
        showLoadingDialog()
        getJoinStatus()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PaySuccessEvent) {
        // After payment, the join status is queried again so the button can show the enrolled
        // state.
        showLoadingDialog()
        getJoinStatus()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
