/*
 * Shows one career-plan project: it reads two id extras, then asks the presenter for the project
 * detail and for recommended projects, and fills the page in the view callbacks. The detail
 * callback loads the cover, downloads the introduction image and slices it into strips for a list,
 * sets the price label, and records whether the user has joined. The bottom button checks login,
 * requests an order id, and then opens either the learning page or order creation. Recommended
 * rows can reopen this screen for another project or be joined in place.
 */
package com.lanletro.course.career_plan_project_detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.splitVertical
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.course.ProjectDetailModel
import com.lanletro.course.R
import com.lanletro.course.course_series.SeriesIntroduceAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaojinzi.component.impl.Router

class CareerPlanProjectDelActivity : BaseMvpActivity<CareerPlanProjectDelView,
        CareerPlanProjectDelPresenter>(),
        View.OnClickListener, CareerPlanProjectDelView{

    override fun createPresenter() = CareerPlanProjectDelPresenter()

    /**
     * Extra keys for the two ids; both travel as strings and are parsed to Int in loadData.
     */
    companion object CREATOR {
        private const val PROJECTID = "PROJECTID"
        private const val PROJECTID2 = "PROJECT_ID"

        // Either id may be null; the receiver then falls back to "0".
        fun startIntent(
                context: Context,
                projectId: String?, project_id: String?) {
            val intent = Intent(context, CareerPlanProjectDelActivity::class.java)
            intent.putExtra(PROJECTID, projectId)
            intent.putExtra(PROJECTID2, project_id)
            context.startActivity(intent)
        }
    }

    private var mIntroduceAdapter: SeriesIntroduceAdapter? = null
    private var projectId = "0"
    private var projectId2 = "0"
    /**
     * Replaced by the first detail record's COURSEID and sent when requesting the bottom button's
     * order id; it stays "0" if no detail has arrived yet.
     */
    private var productId = "0"
    /**
     * Both flags come from the detail response and pick onClick's branch; they stay false until it
     * arrives.
     */
    private var isFree = false
    private var isAlreadyJoin = false
    private lateinit var mRecommendAdapter: CareerPlanProjectAdapter
    private val mRecommendList: MutableList<ProjectDetailModel> = arrayListOf()
    private lateinit var mRecommendLoadingView: DotLoadingView
    override fun attachLayoutRes():Int {
        return R.layout.activity_career_plan_project_del
    }

    override fun initView() {
        super.initView()
        loadData()
        mRecommendLoadingView = findViewById(R.id.experience_loading_view)
    }

    private fun loadData() {
        // The page stays in the loading state until the introduction image settles or the detail
        // request fails or returns no record.
        switchLoadingStatus()
        projectId = intent.getStringExtra(PROJECTID) ?: "0"
        projectId2 = intent.getStringExtra(PROJECTID2) ?: "0"
        LogUtils.e("loadData==" +projectId)
        // Both requests use the same ids and user id; the extras must be decimal strings because
        // toInt() is applied, and a missing extra becomes 0.
        mPresenter?.getProjectDetail(projectId.toInt(), projectId2.toInt(),UserConfig.getInstance().userId)
        mPresenter?.getRecommendProject(
                projectId.toInt(), projectId2.toInt(),
                UserConfig.getInstance().userId)
        findViewById<LinearLayout>(R.id.llAsk).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_join).setOnClickListener(this)
    }

    /**
     * 将介绍图片切分为多个小图
     */
    private fun splitAndShowBitmap(bitmap: Bitmap) {
        // Strips are 200 dp tall in pixels for this screen's density; each strip becomes one row
        // of SeriesIntroduceAdapter.
        val splitBitmaps = bitmap
                .splitVertical(CommonUtil.dp2px(this, 200f))
        LogUtils.e("分割为 ${splitBitmaps.size} 张 bitmap")
        mIntroduceAdapter = SeriesIntroduceAdapter(splitBitmaps)
        // A new layout manager and adapter are installed on every call.
        findViewById<RecyclerView>(R.id.mRvSeries).layoutManager = LinearLayoutManager(this as Context)
        findViewById<RecyclerView>(R.id.mRvSeries).adapter = mIntroduceAdapter
    }

    /**
     * position indexes both mList and the adapter; the adapter travels through the presenter so
     * the success callback can mark the same row. When logged out, it only routes to login and
     * sends no request.
     */
    private fun checkLogin(mList: MutableList<ProjectDetailModel>, position: Int, mCourseAdapter: CareerPlanProjectAdapter) {
        if (UserConfig.getInstance().isLogin) {
            showLoadingDialog()
            mPresenter?.getOrderIdRecommand(position, mList[position].COURSEID.toString(), mCourseAdapter)
        } else {
            Router.with(this).host("login").path("main").forward()
        }
    }

    //------------ CareerPlanProjectDelView 接口实现区域 ----------------------
    override fun getProjectDetailSuccess(projectDetail: List<ProjectDetailModel>) {
        // Only the first record is used; an empty list shows the error status.
        if (projectDetail.isNotEmpty()) {
            productId = projectDetail[0].COURSEID.toString()
            Glide.with(this).load(projectDetail[0].cover.encodeUrl())
                    .placeholder(R.drawable.default_16_9)
                    .error(R.drawable.default_16_9)
                    .into(findViewById<ImageView>(R.id.iv_course_pic))
            // The bitmap is not kept in Glide's memory cache; content is shown on both success and
            // failure, so the loading state always ends once the image settles.
            Glide.with(this)
                    .asBitmap()
                    .load(projectDetail[0].introduce.encodeUrl())
                    .skipMemoryCache(true)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            LogUtils.e("系列课介绍图片加载失败")
                            switchContentStatus()
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            switchContentStatus()
                            splitAndShowBitmap(resource) }
                    })
            // The same exact "0.00" test as the adapter; a free project shows a text label instead
            // of a "¥" price.
            isFree = projectDetail[0].NOW_PRICE == "0.00"
            val settlementPrice = if (isFree) "免费" else "¥${projectDetail[0].NOW_PRICE}"
            findViewById<TextView>(R.id.tvNowPrice).text = settlementPrice
            // IF_BUY == 1 marks a joined project, as in the adapter.
            setIsJoin(projectDetail[0].IF_BUY == 1)
        } else {
            switchErrorStatus()
        }
    }

    override fun getProjectDetailError() {
        switchErrorStatus()
        dismissLoadingDialog()
    }


    /**
     * The isFree parameter shadows the field and is the flag passed to getOrderId; the free path
     * opens the learning page with the order id and marks the project joined, and the paid path
     * opens order creation with productId and the order id.
     */
    override fun getOrderIdSuccess(orderId: Int,isFree :Boolean) {
        dismissLoadingDialog()
        //免费
        if (isFree) {
            Router.with(this).host("evraLin").path("learnDetail")
                    .putString("key_main_id", orderId.toString())
                    .forward()
            setIsJoin(true)
        } else {
            Router.with(this).host("orderCenter").path("createOrder")
                    .putString("key_main_id",productId)
                    .putInt("key_order_id",orderId)
                    .forward()
        }
    }

    /**
     * A null message only closes the dialog.
     */
    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        if(msg !=null){
            ToastUtils.showShort(msg)
        }
    }

    /**
     * The adapter is the one passed into checkLogin, so the joined row is the one that was tapped.
     */
    override fun getOrderIdRecommendSuccess(position: Int, mProjectAdapter: CareerPlanProjectAdapter) {
        dismissLoadingDialog()
        mProjectAdapter.updateJoinStatus(position)
        ToastUtils.showShort("加入成功")
    }

    /**
     * The section is hidden when there are no recommendations; the adapter is built on
     * projectList, while the click handlers read mRecommendList.
     */
    override fun getRecommendProjectSuccess(projectList: List<ProjectDetailModel>) {
        if (projectList.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_recommend).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_recommend).visibility = View.VISIBLE
        }
        mRecommendList.addAll(projectList)
        mRecommendAdapter = CareerPlanProjectAdapter(this, projectList)
        // Reopens this screen with S_P_ID as the first id and COURSEID as the second.
        mRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            CareerPlanProjectDelActivity.startIntent(this, mRecommendList[position].S_P_ID.toString(), mRecommendList[position].COURSEID.toString())
        }
        with(findViewById<RecyclerView>(R.id.recycler_experience)) {
            layoutManager = LinearLayoutManager(this@CareerPlanProjectDelActivity)
            adapter = mRecommendAdapter
        }
        // Child clicks come only from the free-join button registered in convert.
        mRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            checkLogin(mRecommendList, position, mRecommendAdapter)
        }
    }

    /**
     * Only closes the dialog; the recommendation section keeps its previous visibility.
     */
    override fun getRecommendProjectError() {
        dismissLoadingDialog()
    }

    /**
     * Stores the flag that onClick reads and swaps the button text between the joined and enrol
     * labels.
     */
    private fun setIsJoin(ifBuy: Boolean) {
        this.isAlreadyJoin = ifBuy
        if (isAlreadyJoin) {
            findViewById<TextView>(R.id.tv_join).text="去学习"
        } else {
            findViewById<TextView>(R.id.tv_join).text="课程报名"
        }
    }

    //------------ CareerPlanProjectDelView 接口区域结束 ----------------------

    override fun onClick(v: View?) {
        // Views are matched by identity against fresh findViewById results.
        when (v) {
            findViewById<LinearLayout>(R.id.llAsk) -> {
                Router.with(this)
                        .host("userCenter")
                        .path("kf")
                        .putString("url", CommonUtil.k53Url)
                        .forward()
            }
            findViewById<TextView>(R.id.tv_join) -> {
                // Free or already joined passes true, which ends on the learning page; otherwise
                // the paid flow ends on order creation.
                if (isFree || isAlreadyJoin) {
                    //免费或已加入
                    checkJoinOrder(true)
                } else {
                    checkJoinOrder(false)
                }
            }
        }

    }

    private fun checkJoinOrder(isFree :Boolean) {
        // A logged-out user is sent to login and no order request is made.
        if (!UserConfig.getInstance().isLogin) {
            simpleRouterJump("login", "main")
        } else {
            showLoadingDialog()
            //请求订单 id
            mPresenter?.getOrderId(productId, isFree)
        }
    }

    /**
     * Navigates with no extras.
     */
    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this).host(host).path(path).forward()
    }
}
