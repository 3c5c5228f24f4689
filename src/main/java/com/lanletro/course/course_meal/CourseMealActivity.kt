/*
 * Shows a course bundle: a price bar, a paged list of the courses it contains, and a button that
 * either opens learning or starts an order. initView wires the list and click listeners, reads the
 * bundle id from the intent and fires the detail and list requests, whose results return through
 * the CourseMealView callbacks. Paging state (mStart, mTotal, isRefresh, isInitData) is shared by
 * pull-to-refresh, load-more and the list callback, which decides whether to replace or append
 * mList. Login and payment events and the retry action all restart from the first page.
 */
package com.lanletro.course.course_meal

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseDetail
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseList
import com.lanletro.course.R
import com.lanletro.course.course_detail.CourseDetailActivity
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseMealActivity : BaseMvpActivity<CourseMealView, CourseMealPresenter>(), CourseMealView,
    View.OnClickListener {

    private var courseId: Int = 0

    /**
     * Set from the list response's ifBuy; it picks the join button label and where
     * getOrderIdSuccess routes.
     */
    private var isAlreadyJoin = false

    /**
     * Offset of the next page to request; reset to 0 on refresh and advanced after every
     * successful list response.
     */
    private var mStart = 0

    /**
     * Total reported by the server; compared with mList.size to decide whether load-more is
     * finished.
     */
    private var mTotal = 0

    /**
     * True for pull-to-refresh, false for load-more; tells changeRefreshStatus whether to end the
     * refresh and clear the list or only finish the load-more footer.
     */
    private var isRefresh = true

    /**
     * True only until the first refresh or load-more, so the first response switches the page to
     * content instead of going through changeRefreshStatus.
     */
    private var isInitData = true

    private val mList: MutableList<CourseItem> = ArrayList()

    /**
     * Holds the same mList instance, so the list is changed in place and then notifyDataSetChanged
     * is called.
     */
    private val mCourseAdapter = CourseMealAdapter(this, mList)

    override fun createPresenter(): CourseMealPresenter = CourseMealPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_course_meal

    override fun useEventBus(): Boolean = true

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tv_join).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAsk).setOnClickListener(this)

        mCourseAdapter.apply {
            setEnableLoadMore(true)
            // Fires when the list scrolls near its end and requests the page starting at mStart.
            setOnLoadMoreListener({
                getMoreCourseList()
            }, findViewById(R.id.recyclerView))
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager =
                LinearLayoutManager(this@CourseMealActivity)
            adapter = mCourseAdapter
        }

        // Defaults to 0 when no id extra was passed.
        courseId = intent.getIntExtra("id", 0)

        mPresenter?.getCourseDetailInfo(courseId)

        // Loads the first page, since mStart is still 0 here.
        mPresenter?.isMeal(courseId, mStart, 1)
    }

    override fun getCourseDetailSuccess(response: Response<CourseList<CourseDetail>>) {
        // Only the first row's price is shown; with no rows the bottom bar keeps its layout
        // visibility.
        if (response.data.rows.isNotEmpty()) {
            setCoursePrice(
                response.data.rows[0].SOURCE_PRICE, response.data.rows[0].NOW_PRICE
            )
        }
    }

    private fun setCoursePrice(sourcePrice: Double?, nowPrice: Double) {
        findViewById<View>(R.id.llMealBottom).visibility = View.VISIBLE
        // A price of exactly 0.0 shows the free label; otherwise 99.0 becomes "¥99.0", because
        // Double's string form keeps the decimal.
        val price = if (nowPrice == 0.0) {
            "免费"
        } else {
            "¥$nowPrice"
        }
        findViewById<TextView>(R.id.tvNowPrice).text = price
    }

    override fun getMealTypeSuccess(response: Response<CourseList<CourseItem>>) {
        if (isInitData) {
            switchContentStatus()
        } else {
            // On refresh this clears mList before the new rows are added below; on load-more it
            // only ends the loading footer.
            changeRefreshStatus(true)
        }
        // Pages are requested 20 items at a time
        mStart += 20
        mTotal = response.data.total
        mList.addAll(response.data.rows)

        // Checked after adding, so the empty state appears only when no rows remain at all, for
        // example a refresh that returns nothing.
        if (mList.size == 0) {
            mCourseAdapter.notifyDataSetChanged()
            switchEmptyStatus()
            return
        }

        isAlreadyJoin = response.data.ifBuy
        checkJoin()

        mCourseAdapter.notifyDataSetChanged()
        // Opens the detail for the tapped course, passing the bundle id plus that row's LMFID and
        // NAME.
        mCourseAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(this, CourseDetailActivity::class.java).apply {
                    putExtra("id", courseId)
                    putExtra("directoryId", mList[position].LMFID)
                    putExtra("title", mList[position].NAME)
                }
            )
        }


        // Example: with total 45, pages of 20, 20 and 5 rows bring the size to 45, which reaches
        // the total and ends load-more.
        if (mTotal <= mList.size) {
            mCourseAdapter.loadMoreEnd()
        } else {
            mCourseAdapter.loadMoreComplete()
        }

    }

    override fun getMealTypeError() {
        switchErrorStatus()
    }

    /**
     * Also called with null by the login, payment and retry handlers, so those paths always
     * restart at offset 0 and replace the list.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isInitData = false
        isRefresh = true
        mStart = 0
        mPresenter?.isMeal(courseId, mStart, 1)
    }

    private fun getMoreCourseList() {
        isInitData = false
        isRefresh = false
        mPresenter?.isMeal(courseId, mStart, 1)
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<LinearLayout>(R.id.llAsk) -> {
                Router.with(this).host("userCenter").path("kf")
                    .putString("url", CommonUtil.getK53Url()).forward()
            }
            findViewById<TextView>(R.id.tv_join) -> {
                // When not logged in, go to the login route and send no order request.
                if (!UserConfig.getInstance().isLogin) {
                    simpleRouterJump("login", "main")
                    return
                }

                showLoadingDialog()
                // The loading dialog stays until getOrderIdSuccess or getOrderIdError dismisses
                // it.
                mPresenter?.getOrderId(courseId.toString())
            }
        }
    }

    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this).host(host).path(path).forward()
    }

    override fun getOrderIdSuccess(orderId: Int) {
        dismissLoadingDialog()

        // If already bought, the returned id goes to the learning page as a class id; otherwise
        // order creation opens with the bundle id and order id.
        if (isAlreadyJoin) {
            Router.with(this).host("evraLin").path("learnMall").putString(
                "key_class_id", orderId.toString()
            ).forward()
            return
        }
        Router.with(this).host("orderCenter").path("createOrder")
            .putString("key_main_id", courseId.toString())
            .putInt("key_order_id", orderId)
            .forward()
    }

    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort(msg)
    }

    private fun checkJoin() {
        findViewById<TextView>(R.id.tv_join).text = if (isAlreadyJoin) "去学习" else "立即报名"
    }

    /**
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        onRefreshBegin(null)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PaySuccessEvent) {
        onRefreshBegin(null)
    }

    override fun retryOnLoadFailed() {
        onRefreshBegin(null)
    }

    /**
     * isSuccess only matters on refresh: true clears the old rows so the new first page replaces
     * them.
     */
    private fun changeRefreshStatus(isSuccess: Boolean) {
        if (isRefresh) {
            endRefresh()
            clearData(isSuccess)
        } else {
            mCourseAdapter.loadMoreComplete()
        }
    }

    private fun clearData(isRefreshSuccess: Boolean) {
        if (isRefreshSuccess) {
            mList.clear()
        }
    }
}
