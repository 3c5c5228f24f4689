/*
 * Shows one course's detail page and lets the user unlock, share or move to related courses. The
 * course id from the launching intent is sent to the presenter when the page is built, on every
 * resume and from the refresh button, and the detail callback fills the header, price, unlock
 * button, catalogue and teacher from the first row. A successful detail load then asks for
 * recommended courses, of which at most two are shown; tapping one asks for its course type and
 * routes by that type. Sharing is a chain of callbacks: fetch a QR string, load the share picture,
 * load the QR image, merge them and open the share dialog. The fields alreadyBuy, teacherId and
 * shareImageUrl are set by the detail callback and read later by click handlers and the share
 * chain.
 */
package com.lanletro.boutique_class.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.CatalogueBean
import com.lanletro.boutique_class.bean.DetailBean
import com.lanletro.boutique_class.bean.RecommendCourseBean
import com.lanletro.boutique_class.presenter.BoutiqueCourseDetailPresenter
import com.lanletro.boutique_class.presenter.view.CourseDetailView
import com.lanletro.boutique_class.ui.adapter.BoutiqueCourseDirectoryAdapter
import com.lanletro.boutique_class.ui.adapter.BoutiqueRecommendCourseAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

import kotlinx.android.synthetic.main.activity_boutique_course_detail.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Acts as its own CourseDetailView, so the presenter reports every result through the override
 * methods below, and handles the clicks of the four views wired in initView.
 */
class BoutiqueCourseDetailActivity : BaseMvpActivity<CourseDetailView, BoutiqueCourseDetailPresenter>(), CourseDetailView, View.OnClickListener {

    /**
     * Created in initView, because it needs courseId from the intent; any use before initView
     * throws.
     */
    lateinit var mCatalogueAdapter: BoutiqueCourseDirectoryAdapter
    /**
     * Backing list shared with the catalogue adapter; it is cleared and refilled in place so the
     * adapter keeps the same instance.
     */
    var data: MutableList<CatalogueBean> = ArrayList()

    // 推荐课程
    var mRecommendCourseList: MutableList<RecommendCourseBean> = ArrayList()
    /**
     * Built with the very list instance that getRecommendCoursesSuccess refills, so
     * notifyDataSetChanged alone shows the new items.
     */
    var mRecommendAdapter = BoutiqueRecommendCourseAdapter(this, mRecommendCourseList)

    var joinNum: String = ""
    /**
     * Empty when the extra is missing; it is passed unchanged to every presenter request.
     */
    var courseId: String = ""
    var alreadyBuy = false // 是否已购买
    var teacherId: String = "" // 老师id
    var isFree: Boolean = false   // 是否免费
    /**
     * Stays empty until a detail load succeeds; the share chain loads the picture from it.
     */
    var shareImageUrl: String = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_boutique_course_detail
    }

    override fun createPresenter(): BoutiqueCourseDetailPresenter {
        return BoutiqueCourseDetailPresenter()
    }

    override fun initView() {
        super.initView()
        // Falls back to "0" when the launching intent has no join count.
        joinNum = intent.getStringExtra("joinNum") ?: "0"
        courseId = intent.getStringExtra("courseId") ?: ""

        // The loading dialog shown here is closed only in startShare or getQRCodeError, so every
        // branch of the share chain must reach one of them.
        titleBar.onRightClick {
            showLoadingDialog()
            getSharePic() // 获取分享照片
        }

        tvChange.setOnClickListener(this)
        llAsk.setOnClickListener(this)
        rlTeacher.setOnClickListener(this)
        btnJoin.setOnClickListener(this)
        // 创建课程目录的适配器
        mCatalogueAdapter = BoutiqueCourseDirectoryAdapter(courseId, data)
        // 设置课程目录RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mCatalogueAdapter
        // 设置推荐课程RecyclerView
        rvRecommend.layoutManager = GridLayoutManager(rvRecommend.context, 2)
        rvRecommend.adapter = mRecommendAdapter
        // The position indexes mRecommendCourseList, which is the adapter's own list, so both
        // always agree.
        mRecommendAdapter.setOnItemClickListener { _, _, position ->
            mPresenter?.getCourseType(mRecommendCourseList[position].COURSEID)
        }
        // First load; onResume requests the detail again, so it also reloads after each return to
        // this page.
        mPresenter?.getCourseDetail(courseId)
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the synthetic view references.
        when (v) {
            tvChange -> {
                mPresenter?.getCourseDetail(courseId)
            }
            llAsk -> {
                Router.with().host("userCenter").path("kf")
                        .putString("url", CommonUtil.k53Url)
                        .forward()
            }
            rlTeacher -> {
                startActivity(Intent(this@BoutiqueCourseDetailActivity, TeacherInfoActivity::class.java).putExtra("teacherId", teacherId))
            }
            btnJoin -> {
                // A user who is not logged in is sent to the login route and nothing else happens.
                if (!UserConfig.getInstance().isLogin()) {
                    Router.with(this@BoutiqueCourseDetailActivity).host("login").path("main").forward()
                    return
                }

                if (alreadyBuy) {
                    ToastUtils.showShort("已解锁")
                } else {
                    // Opens the order page for a result with request code 1; only the callback
                    // below updates the button.
                    Router.with(this@BoutiqueCourseDetailActivity).host("orderCenter").path("createOrder")
                            .putString("key_main_id", courseId)
                            .requestCode(1)
                            .forwardForResult(object : BiCallback<ActivityResult> {
                                override fun onSuccess(result: RouterResult, t: ActivityResult) {
                                    val alreadyBought = t.data?.getBooleanExtra("alreadyBuy", false) ?: false
                                    // Needs both RESULT_OK (-1) and the alreadyBuy extra; the
                                    // alreadyBuy field itself is refreshed by the detail reload
                                    // that onResume triggers.
                                    if (Activity.RESULT_OK == t.resultCode && alreadyBought) {
                                        btnJoin.text = "已解锁"
                                        tvTotalPrice.setBackgroundResource(R.drawable.bg_btn_detail_left_two)
                                    }
                                }

                                override fun onCancel(originalRequest: RouterRequest?) {
                                    LogUtils.d(originalRequest?.requestCode)
                                }

                                override fun onError(errorResult: RouterErrorResult) {
                                    LogUtils.d(errorResult.error.message)
                                }
                            })
                }
            }
        }
    }

    override fun getCourseDetailSuccess(rows: List<DetailBean>) {
        // Only the first row is read; a null list or null introduce skips the header, price and
        // recommendation request.
        errorView.visibility = View.GONE
        val introduceBean = rows?.firstOrNull()?.introduce?.firstOrNull()
        if (introduceBean != null) {

            setImg(ivTop, introduceBean.courseImg)
            mCatalogueAdapter.setCourseImg(introduceBean.courseImg)
            // "1" in iF_BUY means bought; any other value locks the catalogue items.
            if ("1" == introduceBean.IF_BUY) {
                mCatalogueAdapter.setIfBuy(true)
            } else {
                mCatalogueAdapter.setIfBuy(false)
            }

            tvJoinNum.text = introduceBean.BUY_NUMBER + "人"
            // Shows learned over total hours, e.g. "3/10".
            tvCourseNum.text = "${introduceBean.learnHour}/${introduceBean.countHour}"
            tvName.text = introduceBean.SHOW_2
            if (introduceBean.OUT_NAME != null) {
                tvDes.text = introduceBean.OUT_NAME
            }
            // 获取头像
            ivAvatar.loadImageForth(introduceBean.USER_PHOTO, R.drawable.default_avatar,
                    false, R.drawable.default_avatar)

            shareImageUrl = introduceBean.SHARE_PICTURE

            setImg(ivIntroduce, introduceBean.introduce)

            alreadyBuy = "1" == introduceBean.IF_BUY

            // An empty price skips the parse; "0" or "0.00" both parse to 0.0 and mark the course
            // free.
            if (introduceBean.NOW_PRICE.isNotEmpty() && (introduceBean.NOW_PRICE.toDouble() == 0.0)) {
                isFree = true
            }

            val btnJoinStr = when {
                alreadyBuy -> {
                    tvTotalPrice.setBackgroundResource(R.drawable.bg_btn_detail_left_two)
                    "已解锁"
                }
                else -> "解锁全部"
            }
            btnJoin.text = btnJoinStr

            // A free course yields the label first, then the line below shows "¥0" instead; a
            // price of "99" shows as "¥99".
            val priceStr = when {
                isFree -> "限时免费"
                else -> "¥${introduceBean.NOW_PRICE}"
            }
            tvTotalPrice.text = if ("限时免费" == priceStr) "¥0" else priceStr

            teacherId = introduceBean.TEACHER_ID

            // Recommendations are requested only after a detail row with an introduce part
            // arrives.
            mPresenter?.getRecommendCourses(courseId)
        }

        // A null catalogue hides the whole catalogue section instead of showing an empty list.
        if (rows?.firstOrNull()?.catalogue != null) {
            llCourseCatalogue.visibility = View.VISIBLE
            data.clear()
            data.addAll(rows[0].catalogue!!)
            mCatalogueAdapter.notifyDataSetChanged()
        } else {
            llCourseCatalogue.visibility = View.GONE
        }
    }

    /**
     * Loads the URL into a bitmap and sizes the view to keep the picture's aspect ratio at screen
     * width minus 20 pixels.
     */
    private fun setImg(img: ImageView, url: String) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this@BoutiqueCourseDetailActivity, url,
                object : ResourceReadyInterface {
                    override fun onResourceReadyInterface(resource: Bitmap) {
                        // 按屏幕宽度等比计算最小高度
                        img.minimumHeight = resource.height * (ScreenUtils.getScreenWidth() - 20) / resource.width
                        img.setImageBitmap(resource)
                    }
                })
    }

    override fun getCourseDetailError() {
        errorView.visibility = View.VISIBLE
    }

    // 推荐课程加载成功
    override fun getRecommendCoursesSuccess(list: List<RecommendCourseBean>) {
        // A null or empty result leaves the earlier recommendations on screen.
        if (list != null && list.isNotEmpty()) {
            llRecommend.visibility = View.VISIBLE
            mRecommendCourseList.clear()
            // Keeps only the first two, filling one row of the two-column grid.
            if (list.size > 2) {
                mRecommendCourseList.addAll(list.subList(0, 2))
            } else {
                mRecommendCourseList.addAll(list)
            }
            mRecommendAdapter.notifyDataSetChanged()
        }
    }

    // 推荐课程加载失败
    override fun getRecommendCoursesError() {
        llRecommend.visibility = View.GONE
    }

    private fun getSharePic() {
        // The presenter reports back through getQRCodeSuccess or getQRCodeError, which continue or
        // end the share chain.
        GlobalScope.launch {
            mPresenter?.getSharePic(courseId)
        }
    }

    override fun getQRCodeSuccess(responseBody: ResponseBody) {
        // The body text is read once and used as the QR image's path.
        toBitmap1(shareImageUrl, responseBody.string())
    }

    override fun getQRCodeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("获取分享图片失败")
    }

    /**
     * First image stage: loads the share picture, then starts the QR stage with it.
     */
    private fun toBitmap1(url: String, qrCode: String) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this@BoutiqueCourseDetailActivity, url.trim(),
                object : ResourceReadyInterface {
                    override fun onResourceReadyInterface(resource: Bitmap) {
                        // The QR address is a fixed prefix followed by the string from the
                        // presenter.
                        val bitmap = Bitmap.createBitmap(resource)
                        // 获取二维码图片
                        toBitmap2("https://study.example/$qrCode", bitmap)
                    }

                    override fun onLoadFailedInterface() = getQRCodeError()
                })
    }

    fun toBitmap2(url: String, bitmap1: Bitmap) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this@BoutiqueCourseDetailActivity, url.trim(),
                object : ResourceReadyInterface {
                    override fun onResourceReadyInterface(resource: Bitmap) {
                        // The QR image is forced to 200x200 whatever its source size before
                        // merging.
                        val bitmap2 = Bitmap.createScaledBitmap(resource, 200, 200, true)
                        startShare(bitmap1, bitmap2)
                    }

                    override fun onLoadFailedInterface() = getQRCodeError()
                })
    }

    fun startShare(bitmap1: Bitmap, bitmap2: Bitmap) {
        // Closed before the merge so that both the failure and the share path leave no dialog
        // open.
        dismissLoadingDialog()
        val bitmap = bitmap1.mergeBitmap(bitmap2)
        // A failed merge ends the chain with the same toast as a failed QR request.
        if (bitmap == null) {
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        val shareContent = ShareUtil.ShareContent(2, SHARE_MEDIA.WEIXIN_CIRCLE,
                shareImageUrl, "分享图片", "", "", 0, bitmap)
        // courseId must be numeric here, because toInt throws on an empty or non-numeric id.
        ShareUtil(this).showPlatformDialog(shareContent, courseId.toInt())
    }

    override fun onResume() {
        super.onResume()
        // Reloads after returning from pages such as the order page, which picks up a changed
        // purchase state.
        mPresenter?.getCourseDetail(courseId)
    }

    override fun getShareLogSuccess(msg: Int) {
        // Only a code of 200 is logged.
        if (200 == msg) {
            LogUtils.e("msg=$msg")
        }
    }

    override fun getShareLogError() {
        LogUtils.e("getShareLogError=")
    }

    override fun getCourseTypeError() {
        ToastUtils.showLong("获取课程类型失败")
    }

    override fun getCourseTypeSuccess(courseType: Int, mainId: Int) {
        // Types 3, 4 and 5 go to course routes, 6 opens this page again for the new id, and any
        // other type shows a toast.
        when (courseType) {
            3 -> { // 普通课程
                go2Other("normal_course", mainId)
            }
            4 -> { // 套餐课
                go2Other("meal_course", mainId)
            }
            5 -> {// 系列课学习页
                go2Other("series_course", mainId)
            }
            // No joinNum is passed, so the new page shows its default of "0".
            6 -> {
                startActivity(Intent(this@BoutiqueCourseDetailActivity, BoutiqueCourseDetailActivity::class.java)
                        .putExtra("courseId", mainId.toString()))
            }
            else -> {
                // 该课程开课时间待定，请联系客服或助教老师
                ToastUtils.showLong("该课程开课时间待定，请联系客服或助教老师。")
            }
        }
    }

    private fun go2Other(path: String, mainId: Int) {
        // Every course route takes the id as an int extra named "id".
        Router.with(this@BoutiqueCourseDetailActivity).host("course").path(path).putInt("id", mainId).forward()
    }
}
