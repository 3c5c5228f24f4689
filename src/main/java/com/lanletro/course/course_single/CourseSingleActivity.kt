/*
 * Shows one course's detail page and drives its enroll button. initView reads the course id.
 * loadData then asks the presenter for the detail, the intro images and, when the user is logged
 * in, the join status; the results come back through the CourseSingleView callbacks. mIsJoin and
 * the button text, both set by setIsJoin, decide what a tap does: hint at the home page, open
 * login, fetch a class id, or request an order id. The first intro image is loaded as a bitmap and
 * split into strips for a vertical list.
 */
package com.lanletro.course.course_single

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.splitVertical
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.BannerItem
import com.lanletro.course.ClassIdBean
import com.lanletro.course.R
import com.lanletro.course.SeriesCourseDetailBean
import com.lanletro.course.course_series.SeriesIntroduceAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_course_single.*

/**
 * 单个课程详情页面
 */
class CourseSingleActivity :
    BaseMvpActivity<CourseSingleView, CourseSinglePresenter>(), CourseSingleView {

    // Chooses between fetching a class id (joined) and creating an order (not joined) when the
    // button is tapped.
    private var mIsJoin = false

    // Filled only by onGetCourseDetail, so until the detail arrives isFree() returns true.
    private var mNowPrice = 0.0f
    var mCourseId: String = ""

    override fun initView() {
        super.initView()
        // The id comes in as an Int extra, so a missing extra becomes the string "0".
        mCourseId = intent.getIntExtra("id", 0).toString()
        loadData()
        setOnClickListener()
    }


    private fun setOnClickListener() {
        iv_back.onClick {
            onBackPressed()
        }
        tv_join.onClick {
            // Compares against the label that setIsJoin writes, so this check runs before the
            // login and join checks.
            if(tv_join.text == "去学习"){
                ToastUtils.showLong("返回首页查看更多内容")
                return@onClick
            }
            if (!UserConfig.getInstance().isLogin()) {
                simpleRouterJump("login", "main")
            } else {
                if (mIsJoin) {
                    mPresenter?.getStuClassId(mCourseId)
                } else {
                    checkJoinOrder()
                }
            }
        }
    }

    private fun checkJoinOrder() {
        //报名前先获取订单 id
        showLoadingDialog()
        mPresenter?.getOrderId(mCourseId)
    }

    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this@CourseSingleActivity)
            .host(host)
            .path(path)
            .forward()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_course_single
    }

    override fun createPresenter(): CourseSinglePresenter {
        return CourseSinglePresenter()
    }

    private fun loadData() {
        // The loading state is replaced by content only in onGetCourseDetail.
        switchLoadingStatus()
        mPresenter?.getSeriesCourseDetail(mCourseId)
        mPresenter?.getSeriesIntroduce(mCourseId)
        getJoinStatus()
    }

    private fun getJoinStatus() {
        // A guest counts as not joined without any request, which also sets the label to "立即报名".
        if (!UserConfig.getInstance().isLogin()) {
            onGetJoinStatus(false)
        } else {
            // The button stays disabled until onGetJoinStatus enables it again or onGetJoinError
            // keeps it off.
            tv_join.isEnabled = false
            mPresenter?.getJoinStatus(mCourseId)
        }
    }

    override fun onGetOrderIdSuccess(orderId: Int) {
        dismissLoadingDialog()
        // A free course counts as joined once the order id returns, with no payment step. A paid
        // one opens order creation with both the course id and the order id.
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
        ToastUtils.showShort(errMsg?:"创建订单失败")
    }

    override fun retryOnLoadFailed() {
        // Runs all three requests again, not only the one that failed.
        loadData()
    }

    override fun onGetCourseDetail(courseDetail: SeriesCourseDetailBean) {
        switchContentStatus()
        iv_course_pic.loadImage(courseDetail.COURSE_IMG.encodeUrl())
        tv_course_title.text = courseDetail.PRODUCT_NAME
        // Both times are epoch milliseconds, shown as dates only, for example "2020-03-01 至
        // 2020-06-30".
        tv_date.text = "上课时间：${
            TimeUtils.millis2String(
                courseDetail.START_TIME,
                "yyyy-MM-dd"
            )
        } 至 ${TimeUtils.millis2String(courseDetail.END_TIME, "yyyy-MM-dd")}"
        tv_teacher_name.text = courseDetail.TEACHER_NAME ?: "考试规划师"
        courseDetail.TEACHER_HEAD?.let {
            iv_avatar.loadImage(it.encodeUrl(),true)
        }
        // Stored for isFree; an exact float comparison with 0 treats any nonzero price as paid.
        mNowPrice = courseDetail.NOW_PRICE
    }

    private fun isFree() = mNowPrice == 0f

    override fun getIntroduceResult(introduceList: List<BannerItem>) {
        // Items with a null or empty BG_FILE are dropped, and only the first remaining image is
        // shown.
        val mBitmapList = introduceList.filter { it.BG_FILE.isNullOrEmpty().not() }
        if (mBitmapList.isEmpty()) {
            tvNoIntro.visibility = View.VISIBLE
            return
        }
        Glide.with(this)
            .asBitmap()
            .load(mBitmapList.first().BG_FILE.encodeUrl())
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    LogUtils.e("系列课介绍图片加载失败")
                    tvNoIntro.visibility = View.VISIBLE
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    tvNoIntro.visibility = View.GONE
                    splitAndShowBitmap(resource)
                }

            })

    }

    private fun splitAndShowBitmap(bitmap: Bitmap) {
        // Cuts the bitmap into horizontal strips 200dp high in pixels. At density 3, for example,
        // a 1500px image gives strips of 600px.
        val list = bitmap.splitVertical(CommonUtil.dp2px(this, 200f))
        LogUtils.e("分割为 ${list.size} 张 bitmap")
        val mAdapter = SeriesIntroduceAdapter(list)
        mRvSingle.layoutManager = LinearLayoutManager(this)
        mRvSingle.canScrollVertically(-1)
        mRvSingle.adapter = mAdapter

    }

    override fun getIntroduceError(errMsg: String?) {
        TODO("Not yet implemented")
    }

    override fun onGetJoinStatus(isJoin: Boolean) {
        // Closes any dialog left over from the order flow, then re-enables the button that
        // getJoinStatus disabled.
        dismissLoadingDialog()
        tv_join.isEnabled = true
        mIsJoin = isJoin
        setIsJoin(isJoin)
    }

    override fun onGetJoinError(errMsg: String) {
        dismissLoadingDialog()
        // Leaves the button disabled, so the user cannot enroll until the page is reloaded.
        tv_join.isEnabled = false
        ToastUtils.showShort(errMsg)
    }

    override fun getSutClassIdSuccess(list: List<ClassIdBean>) {
        dismissLoadingDialog()
        // Without a class record there is no id for the learning page, so nothing opens.
        if (list.isEmpty()) {
            ToastUtils.showLong("没有获取到学习详情要用的id")
            return
        }
        Router.with(this)
            .host("evraLin")
            .path("learnDetail")
            .putString("key_main_id", list[0].ID.toString())
            .forward()
        // Marks the course as joined so the label switches to "去学习".
        setIsJoin(true)
    }

    override fun getSutClassIdError(msg: String?) {
        dismissLoadingDialog()
        ToastUtils.showLong(msg?:"没有获取到学习详情要用的id")
    }


    private fun setIsJoin(ifBuy: Boolean) {
        // Keeps the flag and the button label in step, since the tap handler reads both.
        mIsJoin = ifBuy
        tv_join.text = if (mIsJoin) "去学习" else "立即报名"
    }
}
