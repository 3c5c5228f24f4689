/*
 * Shows a social-practice course. It reads the course id and type from the launching intent, loads
 * the course detail and the user's enrolment status through the presenter, and hosts introduction
 * and lesson-list fragments in a two-tab pager. The join button drives the flow: a logged-out user
 * goes to login, an enrolled user jumps to the lessons tab, and otherwise an order id is
 * requested. After that, a free course is marked enrolled and a paid one opens order creation.
 * Login and payment events arrive through EventBus and re-query the enrolment status.
 */
package com.lanletro.course.social_practice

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
import com.lanletro.course.SocialCourseDetailData
import com.lanletro.course.course_series.SeriesIntroduceFragment
import com.lanletro.course.course_series.SeriesLessonFragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.xiaojinzi.component.impl.Router

import kotlinx.android.synthetic.main.activity_course_series.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseSocialPracticeActivity : BaseMvpActivity<CourseSocialPracticeView,CourseSocialPracticePresenter>(),
    CourseSocialPracticeView {

    private var mCourseId: String = "19287"
    private var mCourseType: Int = 0

    /**
     * Set only in onGetJoinStatus; it decides whether the join button opens the lessons tab or
     * starts an order.
     */
    private var mIsJoin: Boolean = false

    /**
     * Stays -1 until the detail arrives, so isFree() is false before then.
     */
    private var mNowPrice: Float = -1f

    private val mTabNames = listOf("课程介绍", "课程目录")

    override fun attachLayoutRes(): Int {
        return R.layout.activity_course_series
    }

    override fun createPresenter(): CourseSocialPracticePresenter {
        return CourseSocialPracticePresenter()
    }

    override fun initView() {
        super.initView()

        // Both extras default to 0 when absent, and the id is kept as a string because the
        // presenter and fragments take it that way.
        mCourseId = intent.getIntExtra("id", 0).toString()
        mCourseType = intent.getIntExtra("type", 0)
        loadData()

        // Page order must match mTabNames: index 0 is the introduction, and index 1 is the lesson
        // list that the join button jumps to.
        mSeriesVP2.adapter = CommonViewPager2Adapter(this).apply {
            addFragment(SeriesIntroduceFragment.newInstance(mCourseId, mCourseType))
            addFragment(SeriesLessonFragment.newInstance(mCourseId, mCourseType))
        }

        TabLayoutMediator(mSeriesTabLayout, mSeriesVP2) { tab, position ->
            if (position < mTabNames.size) {
                tab.text = mTabNames[position]
            }
        }.attach()

        setOnclickListener()
    }

    private fun setOnclickListener(){
        iv_back.onClick {
            onBackPressed()
        }
        tv_join.onClick {
            if (!UserConfig.instance.isLogin()){
                simpleRouterJump("login","main")
            }else{
                if (mIsJoin){
                    mSeriesVP2.currentItem = 1
                }else{
                    checkOrder()
                }
            }
        }
        llAsk.onClick {
            Router.with(this).host("userCenter").path("kf").putString("url", CommonUtil.k53Url).forward()
        }
    }

    private fun simpleRouterJump(host:String,path:String) {
        Router.with(this).host(host).path(path).forward()
    }

    override fun retryOnLoadFailed() {
        loadData()
    }

    private fun loadData(){
        switchLoadingStatus()
        mPresenter?.getSocialPic(mCourseId)
        getJoinStatus()
    }

    private fun getJoinStatus(){
        if (!UserConfig.instance.isLogin()){
            // Logged-out users are shown as not enrolled without sending a request.
            onGetJoinStatus(false)
        }else{
            // The button stays disabled until the reply arrives. onGetJoinStatus re-enables it,
            // while onGetJoinError leaves it disabled.
            tv_join.isEnabled = false
            mPresenter?.getJoinStatus(mCourseId)
        }
    }

    override fun onGetJoinStatus(isJoin: Boolean) {
        // Also reached after a free enrolment and for logged-out users, so it always dismisses the
        // dialog and re-enables the button.
        dismissLoadingDialog()
        tv_join.isEnabled = true
        mIsJoin = isJoin
        if (isJoin){
            tv_join.text = "去学习"
        }else{
            tv_join.text = "课程报名"
        }
    }

    override fun onGetJoinError(errMsg: String) {
        dismissLoadingDialog()
        tv_join.isEnabled = false
        ToastUtils.showShort(errMsg)
    }

    override fun onGetCourseDetail(courseDetail: SocialCourseDetailData) {
        switchContentStatus()
        iv_course_pic.loadImage(courseDetail.ASPECT_PICTURE.encodeUrl())
        tv_course_title.text = courseDetail.PRODUCT_NAME
        // Falls back to CLASS_TIME when COURSE_TIME is null.
        tv_date.text = "上课时间：${courseDetail.COURSE_TIME?:courseDetail.CLASS_TIME}"
        tv_teacher_name.text = courseDetail.TEACHER_NAME?:"考试规划师"
        courseDetail.TEACHER_HEAD?.let {
            iv_avatar.loadImage(it.encodeUrl(),true)
        }
        mNowPrice = courseDetail.NOW_PRICE
        tvNowPrice.text = if (isFree()) "免费" else mNowPrice.formatPriceWithPref()
        //原价 = 现价时 隐藏原价
        if (courseDetail.SOURCE_PRICE == null || courseDetail.SOURCE_PRICE == mNowPrice){
            tvSourcePrice.visibility = View.GONE
        }else{
            tvSourcePrice.text = courseDetail.SOURCE_PRICE.formatPriceWithPref()
            // Assigning flags, rather than adding to them, replaces any other paint flags on this
            // view with strike-through.
            tvSourcePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvSourcePrice.visibility = View.VISIBLE
        }
    }

    private fun isFree():Boolean{
        // Uses exact comparison, so a detail price of 0.0 counts as free and the initial -1 never
        // does.
        return mNowPrice == 0f
    }


    override fun onError(errMsg: String) {
        // The message is optional; the error state is shown either way.
        errMsg?.run {
            ToastUtils.showShort(errMsg)
        }
        switchErrorStatus()
    }

    /**
     * Exposes the current enrolment flag read-only.
     */
    val isJoin get() = mIsJoin

    private fun checkOrder(){
        showLoadingDialog()
        mPresenter?.getOrderId(mCourseId)
    }

    /**
     * 处理orderId后的逻辑，如果是免费的，直接报名成功，非免费的则去订单页
     */
    override fun onGetOrderIdSuccess(orderId: Int) {
        dismissLoadingDialog()
        if (isFree()){
            ToastUtils.showShort("报名成功")
            // Reuses the status callback to switch the button to its enrolled text locally,
            // without a new status request.
            onGetJoinStatus(true)
        }else{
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
        // The fallback message reads "Order creation failed".
        ToastUtils.showShort(errMsg ?: "创建订单失败")
    }

    //登录后刷新报名状态
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent){
        // The dialog is shown first because only the status callbacks dismiss it; if the user is
        // still logged out, onGetJoinStatus(false) dismisses it at once.
        showLoadingDialog()
        getJoinStatus()
    }

    //支付成功后会受到此事件
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PaySuccessEvent) {
        showLoadingDialog()
        getJoinStatus()
    }

    /**
     * Opting in to EventBus is what lets the two onEvent subscribers receive login and payment
     * events.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
