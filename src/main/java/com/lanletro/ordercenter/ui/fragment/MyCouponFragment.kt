/*
 * Shows a list of coupons for one status and reacts to taps on them. Depending on the mode, a tap
 * either hands the chosen coupon back to the calling screen or opens the product the coupon
 * belongs to. newInstance packs the mode, status and course id into arguments that initView reads
 * back. realLoad and pull-to-refresh both ask MyCouponPresenter for the list, which comes back
 * through getMyCouponSuccess or getMyCouponError. For coupons of type "21" the presenter creates
 * an order, and the result passes through getNewOrderInfoSuccess into sendOrderInfo. A
 * HistoryVideoDialog kept in the companion is shown or hidden by scroll direction and by
 * RefreshLastStudyData events.
 */
package com.lanletro.ordercenter.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.bean.event.RefreshSelectCoursePage
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.baselibrary.widgets.WaitDialog
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CouponNewBean
import com.lanletro.ordercenter.bean.NewOrderInfoBean
import com.lanletro.ordercenter.presenter.MyCouponPresenter
import com.lanletro.ordercenter.presenter.view.IMyCouponView
import com.lanletro.ordercenter.ui.adapter.MyCouponAdapter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCouponFragment : BaseLazyMVPFragment<IMyCouponView, MyCouponPresenter>(), IMyCouponView {
    private lateinit var rvCoupon: RecyclerView
    /**
     * Backing list owned by this fragment and shared by reference with the adapter, so it is
     * mutated in place and the adapter is then notified rather than replaced.
     */
    private val mCouponList = mutableListOf<CouponNewBean>()
    private var mCouponAdapter: MyCouponAdapter? = null
    private var mCouponStatus: Int = 0
    private var isRefresh = false
    /**
     * Caller mode: 1 and 2 return the tapped coupon as an activity result (codes 333 and 334), any
     * other value opens the coupon's product.
     */
    private var isFromOrder = 0
    /**
     * Filled from KEY_COURSEID and passed to the presenter with the status and mode when the list
     * is requested.
     */
    private var shopId = ""
    private var progressDialog: WaitDialog? = null


    companion object {
        const val KEY_STATUS = "coupon_status"
        const val KEY_ISFROMORDER = "ISFROMORDER"
        const val KEY_COURSEID = "courseId"

        /**
         * Companion storage, so every instance uses the dialog from the most recent newInstance
         * call, and the scroll listener and onEvent touch it without a null check.
         */
        lateinit var hDialog: HistoryVideoDialog
        /**
         * Arguments go into a Bundle so they survive fragment re-creation; initView reads them
         * back, and a missing int key reads as 0.
         */
        fun newInstance(
            isFromOrder: Int,
            status: Int,
            courseId: String,
            historyVideoDialog: HistoryVideoDialog
        ): MyCouponFragment {
            val fragment = MyCouponFragment()
            val bundle = Bundle()
            hDialog = historyVideoDialog
            bundle.putInt(KEY_ISFROMORDER, isFromOrder)
            bundle.putInt(KEY_STATUS, status)
            bundle.putString(KEY_COURSEID, courseId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): MyCouponPresenter = MyCouponPresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.layout_list
    }

    override fun initView(view: View) {
        rvCoupon = view.findViewById(R.id.recycler_view)
        // The scroll listener is only attached when GlobalLastStudyParams.name is non-empty, so
        // otherwise scrolling never shows or hides hDialog.
        if(GlobalLastStudyParams.name != ""){
            rvCoupon.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Starts at -1 so the first onScrolled call only records the position and neither
                // shows nor hides the dialog.
                var previousPosition = -1
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val currentFirstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                    if (previousPosition == -1) {
                        previousPosition = currentFirstVisibleItem
                    }
                    // Compares first visible item positions, not pixel deltas: moving from item 3
                    // to item 5 dismisses the dialog, and moving from 5 back to 2 calls show(0);
                    // small scrolls within one item change nothing.
                    if (currentFirstVisibleItem > previousPosition) {
                        // 向下滑动
                        hDialog.dismiss()
                    } else if (currentFirstVisibleItem < previousPosition) {
                        // 向上滑动
                        hDialog.show(0)
                    }
                    previousPosition = currentFirstVisibleItem
                }
            })
        }
        // Read here rather than in onCreate because this is the first point where the lazy base
        // class hands over the inflated view.
        mCouponStatus = arguments?.getInt(KEY_STATUS) ?: 0
        isFromOrder = arguments?.getInt(KEY_ISFROMORDER) ?: 0
        shopId = arguments?.getString(KEY_COURSEID) ?: ""
        rvCoupon.layoutManager = LinearLayoutManager(mActivity)
        mCouponAdapter = MyCouponAdapter(mCouponList)
        rvCoupon.adapter = mCouponAdapter
        // Child-view taps: tv_copy copies the coupon code, and tv_btn either returns the coupon or
        // navigates, using the same TZTYPE routing as a tap on the whole row.
        mCouponAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_copy -> {
                    // Copies the tapped row's coupon code; the toast reports whether the copy call returned true.
                    if(CommonUtil.copy2Clipboard(mActivity,mCouponList[position].CC_NUM)){
                        ToastUtils.showShort("复制成功")
                    }else{
                        ToastUtils.showShort("复制失败")
                    }
                }
                R.id.tv_btn -> {
                    // The three extras are converted to strings, so the receiving screen reads
                    // them with getStringExtra; finish() follows setResult so the caller gets the
                    // result right away.
                    if (1 == isFromOrder) {
                        val data = Intent()
                        data.putExtra("couponPrice",mCouponList[position].CC_MONEY.toString())
                        data.putExtra("couponNum",mCouponList[position].CC_NUM.toString())
                        data.putExtra("couponID",mCouponList[position].C_C_ID.toString())
                        mActivity.setResult(333, data)
                        mActivity.finish()
                    } else if (2 == isFromOrder) {
                        val data = Intent()
                        data.putExtra("couponPrice",mCouponList[position].CC_MONEY.toString())
                        data.putExtra("couponNum",mCouponList[position].CC_NUM.toString())
                        data.putExtra("couponID",mCouponList[position].C_C_ID.toString())
                        mActivity.setResult(334, data)
                        mActivity.finish()
                    }else{
                        // TZTYPE picks the destination: "9" is a course page tagged with an extra
                        // question-bank value, "15", "16" and "20" open Flutter pages through the
                        // router with JSON-encoded arguments, "21" creates an order, and
                        // everything else uses the default course page.
                        when(mCouponList[position].TZTYPE.toString()){
                            "9"->{
                                CommonUtil.sendCourseDel(
                                    mActivity,
                                    mCouponList[position].COUNSE_ID.toString(),
                                    position,
                                    "MyCouponFragment", "",
                                    "question_bank_home_page"
                                )
                            }
                            "15"->{
                                // The Flutter page gets its arguments as one JSON string under
                                // "toJson", here {"id": COUNSE_ID}.
                                val map = hashMapOf<String, Any>()
                                map["id"] = mCouponList[position].COUNSE_ID.toString()
                                val jsonStr = GsonUtils.toJson(map)
                                Router.with(mActivity)
                                    .host("app")
                                    .path("flutter")
                                    .putString("router", "liberalCourseDetailPage")
                                    .putString("toJson", jsonStr)
                                    .forward()
                            }
                            "16"->{
                                val map = hashMapOf<String, Any>()
                                map["id"] = mCouponList[position].COUNSE_ID.toString()
                                val jsonStr = GsonUtils.toJson(map)
                                Router.with(mActivity)
                                    .host("app")
                                    .path("flutter")
                                    .putString("router", "eliteSchoolInfo")
                                    .putString("toJson", jsonStr)
                                    .forward()
                            }
                            "20"->{
                                // Uses a linked map so id, title and shareFrome are written to the
                                // JSON in insertion order.
                                val map = linkedMapOf<String, Any?>()
                                map["id"] = mCouponList[position].COUNSE_ID.toString()
                                map["title"] = mCouponList[position].PRODUCT_NAME.toString()
                                map["shareFrome"] = "examQualityClass"
                                val jsonStr = GsonUtils.toJson(map)
                                Router.with(mActivity)
                                    .host("app")
                                    .path("flutter")
                                    .putString("router", "liberalCourseDetailPage")
                                    .putString("toJson", jsonStr)
                                    .forward()
                            }
                            "21"->{
                                // An order is only created when IF_USE equals 2; for any other
                                // value the tap does nothing. The reply arrives asynchronously in
                                // getNewOrderInfoSuccess or getNewOrderIdError.
                                if (2 == mCouponList[position].IF_USE) {
                                    val params = mapOf(
                                        "courseId" to mCouponList[position].COUNSE_ID.toString(),
                                        "sourceType" to "3"
                                    )

                                    mPresenter?.createNewOrder(params, false)
                                }
                            }
                            else->{
                                CommonUtil.sendCourseDel(
                                    mActivity,
                                    mCouponList[position].COUNSE_ID.toString(),
                                    position,
                                    "MyCouponFragment", ""
                                )
                            }
                        }
                    }
                }
            }
        }

        mCouponAdapter?.setOnItemClickListener { adapter, view, position ->
            if(position >= mCouponList.size){
                return@setOnItemClickListener
            }
            val bean = mCouponList[position]
            // In return-coupon modes (1 or 2) a row tap does nothing, and only the tv_btn child
            // tap hands a coupon back.
            if (1 != isFromOrder && 2 != isFromOrder) {
                when (bean.TZTYPE.toString()) {
                    "9" -> {
                        CommonUtil.sendCourseDel(
                            mActivity,
                            bean.COUNSE_ID.toString(),
                            position,
                            "MyCouponFragment", "",
                            "question_bank_home_page"
                        )
                    }
                    "15"->{
                        val map = hashMapOf<String, Any>()
                        map["id"] = bean.COUNSE_ID.toString()
                        val jsonStr = GsonUtils.toJson(map)
                        Router.with(mActivity)
                            .host("app")
                            .path("flutter")
                            .putString("router", "liberalCourseDetailPage")
                            .putString("toJson", jsonStr)
                            .forward()
                    }
                    "16"->{
                        val map = hashMapOf<String, Any>()
                        map["id"] = bean.COUNSE_ID.toString()
                        val jsonStr = GsonUtils.toJson(map)
                        Router.with(mActivity)
                            .host("app")
                            .path("flutter")
                            .putString("router", "eliteSchoolInfo")
                            .putString("toJson", jsonStr)
                            .forward()
                    }
                    "20"->{
                        val map = linkedMapOf<String, Any?>()
                        map["id"] = bean.COUNSE_ID.toString()
                        map["title"] = bean.PRODUCT_NAME
                        map["shareFrome"] = "examQualityClass"
                        val jsonStr = GsonUtils.toJson(map)
                        Router.with(mActivity)
                            .host("app")
                            .path("flutter")
                            .putString("router", "liberalCourseDetailPage")
                            .putString("toJson", jsonStr)
                            .forward()
                    }
                    "21"->{
                        if (2 == bean.IF_USE) {
                            val params = mapOf(
                                "courseId" to bean.COUNSE_ID.toString(),
                                "sourceType" to "3"
                            )

                            mPresenter?.createNewOrder(params, false)
                        }
                    }
                    else -> {
                        CommonUtil.sendCourseDel(
                            mActivity,
                            bean.COUNSE_ID.toString(),
                            position,
                            "MyCouponFragment", ""
                        )
                    }
                }
            }
        }
    }

    /**
     * Free orders only broadcast RefreshSelectCoursePage with the current user id and "1" for
     * other screens to reload, while paid orders open the order-center create-order page. orderId
     * must parse as an Int, since toInt() throws on anything else.
     */
    private fun sendOrderInfo(isFree: Boolean, courseId: String, orderId: String) {
        if (isFree) {
            EventBus.getDefault()
                .post(RefreshSelectCoursePage(UserConfig.getInstance().userId, "1"))
        } else {
            Router.with(this)
                .host("orderCenter")
                .path("createOrder")
                .putString("key_main_id", courseId)
                .putInt("key_order_id", orderId.toInt())
                .forward()
        }
    }

    /**
     * Shows the loading state first, so that getMyCouponSuccess or getMyCouponError can swap it
     * for content, empty or error.
     */
    override fun realLoad() {
        switchLoadingStatus()
        loadCouponList()
    }

    /**
     * Marks the load as a refresh so the success callback knows to end the pull-to-refresh
     * animation.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isRefresh = true
        loadCouponList()
    }

    /**
     * This performs the real request, using the status, mode and course id taken
     * from the arguments.
     */
    private fun loadCouponList() {
        mPresenter?.getCouponList(mCouponStatus, isFromOrder,shopId)
    }

    /**
     * An empty reply switches to the empty state and leaves mCouponList untouched. A non-empty
     * reply replaces the whole list, since this screen loads everything at once and has no paging.
     */
    override fun getMyCouponSuccess(couponListModel: MutableList<CouponNewBean>) {
        if (isRefresh) {
            endRefresh()
        }

        if (couponListModel.isEmpty()) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
            mCouponList.clear()
            mCouponList.addAll(couponListModel)
            mCouponAdapter?.notifyDataSetChanged()
        }
    }

    override fun getMyCouponError() {
        if (isRefresh) {
            endRefresh()
        }
        switchErrorStatus()
    }

    /**
     * Each course type maps to a route and path; an unlisted type shows a long toast instead of
     * navigating.
     */
    override fun getCourseTypeSuccess(courseType: Int, mainId: Int) {
        //3 普通课程 4 套餐课 5 联报课程 6 生涯规划课
        when (courseType) {
            3 -> go2Other("normal_course", mainId)
            4 -> go2Other("meal_course", mainId)
            5 -> go2Other("series_course", mainId)
            6 -> go2CareerCourse(mainId)
            else -> {
                ToastUtils.showLong("该课程开课时间待定，请联系客服或助教老师。")
            }
        }
    }

    override fun getCourseTypeError() {

    }

    /**
     * Career courses use their own route host and pass the id under "COURSEID" rather than "id".
     */
    private fun go2CareerCourse(courseId: Int) {
        Router.with(this)
            .host("careercourse")
            .path("career_course")
            .putInt("COURSEID", courseId)
            .forward()
    }

    private fun go2Other(toPath: String, courseId: Int) {
        Router.with(this)
            .host("course")
            .path(toPath)
            .putInt("id", courseId)
            .forward()
    }

    /**
     * Only the first entry of the reply is used: its S_O_ID becomes the order id, and courseId is
     * forwarded as the main id to sendOrderInfo. An empty list shows an error toast and stops.
     */
    override fun getNewOrderInfoSuccess(list: MutableList<NewOrderInfoBean>, courseId: String, isFree: Boolean) {
        progressDialog?.dismiss()
        if (list.isEmpty()) {
            ToastUtils.showShort("订单号出错")
            return
        }
        sendOrderInfo(isFree, courseId, list[0].S_O_ID.toString())
    }

    /**
     * Both dialogs are dismissed before the optional message is shown, so a null errMsg still
     * clears the loading UI.
     */
    override fun getNewOrderIdError(errMsg: String?) {
        progressDialog?.dismiss()
        dismissLoadingDialog()
        errMsg?.let {
            ToastUtils.showShort(it)
        }
    }

    /**
     * POSTING delivers the event on whatever thread posted it, which is why each branch hops to
     * the main thread before touching the dialog.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public fun onEvent(mRefreshLastStudyData: RefreshLastStudyData) {
        // Type 0 brings the dialog into view, and any other type asks it to update its progress.
        if(mRefreshLastStudyData.type == 0){
            ThreadUtils.runOnUiThread {
                hDialog.show(0)
            }
        }else{
            ThreadUtils.runOnUiThread {
                hDialog.changeProcess()
            }
        }
    }
}
