/*
 * Drives the points-mall home screen, showing the user's point total, this week's sign-in days, a
 * fixed daily-task list and a server-supplied new-user task grid, and lets the user sign in or
 * jump to other pages. Data loads as a strict chain through the presenter: point total, then the
 * week's sign list, then new tasks. Each success callback requests the next step, and only the
 * last one shows the content, ends pull-to-refresh and closes the loading dialog. The
 * mYesterdaySign flag is set while drawing the week and read when a sign-in succeeds. Failed steps
 * land in onError, which shows the error view.
 */
package com.lanletro.pointsmall.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.HomeDailyTaskItemData
import com.lanletro.pointsmall.data.HomeNewTaskItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.data.WeekSignItemData
import com.lanletro.pointsmall.presenter.PLHomePresenter
import com.lanletro.pointsmall.presenter.view.IPLHomeView
import com.lanletro.pointsmall.ui.adapter.PLHomeDailyTaskAdapter
import com.lanletro.pointsmall.ui.adapter.PLHomeNewTaskAdapter
import com.lanletro.pointsmall.utils.DateUtils
import com.lanletro.pointsmall.widget.GridDividerItemDecoration
import com.lanletro.pointsmall.widget.SignDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 *    积分商城首页
 */
class PLHomeActivity : BaseMvpActivity<IPLHomeView, PLHomePresenter>(), IPLHomeView,
    View.OnClickListener {
    /**
     * Total-points text, filled from the first entry of the point-sum result.
     */
    private lateinit var tvPLHomeMyPoint: TextView
    private lateinit var tvPLHomeSignDay: TextView
    /**
     * One badge per weekday; handleSignView restyles the badge whose weekday name matches a
     * returned sign record.
     */
    private lateinit var tvPLHomeMon: TextView
    private lateinit var tvPLHomeTue: TextView
    private lateinit var tvPLHomeWed: TextView
    private lateinit var tvPLHomeThu: TextView
    private lateinit var tvPLHomeFri: TextView
    private lateinit var tvPLHomeSat: TextView
    private lateinit var tvPLHomeSun: TextView
    /**
     * Sign button; it is disabled and relabelled once a record for today's weekday is found.
     */
    private lateinit var tvPLHomeSign: TextView
    /**
     * Holds the daily-task list first and is then reassigned in initView to the new-task grid, so
     * after initView it refers to the two-column list.
     */
    private lateinit var rvPLHomeDailyTask: RecyclerView

    private var mShareUrl = "https://m.school.example/geek/appRegister?userId="

    // 每日任务列表
    private val mDailyTaskList = mutableListOf(
        HomeDailyTaskItemData(
            R.string.pl_home_learn,
            "学习新课程",
            R.drawable.icon_pl_home_learn,
            HomeDailyTaskItemData.TypeId.LEARN
        ),
        HomeDailyTaskItemData(
            R.string.pl_home_comment,
            "评价已学课程",
            R.drawable.icon_pl_home_comment,
            HomeDailyTaskItemData.TypeId.COMMENT
        ),
        HomeDailyTaskItemData(
            R.string.pl_home_share,
            "用户分享",
            R.drawable.icon_pl_home_share,
            HomeDailyTaskItemData.TypeId.SHARE
        ),
        HomeDailyTaskItemData(
            R.string.pl_home_register,
            "邀请新用户注册",
            R.drawable.icon_pl_home_register,
            HomeDailyTaskItemData.TypeId.REGISTER
        ),
        HomeDailyTaskItemData(
            R.string.pl_home_buy,
            "邀请新用户购买",
            R.drawable.icon_pl_home_buy,
            HomeDailyTaskItemData.TypeId.BUY
        )
    )
    /**
     * The adapter gets this same list instance, so a click position indexes mDailyTaskList
     * directly.
     */
    private val mDailyTaskAdapter = PLHomeDailyTaskAdapter(mDailyTaskList)

    // 新人任务列表
    private var mNewTaskAdapter: PLHomeNewTaskAdapter? = null

    // 昨日是否有签到，有则点击签到则为连续签到
    private var mYesterdaySign = false


    override fun attachLayoutRes(): Int {
        return R.layout.activity_pl_home
    }

    override fun createPresenter(): PLHomePresenter {
        return PLHomePresenter()
    }

    /**
     * The lateinit views are assigned here, so every presenter callback that touches them relies
     * on this having run first.
     */
    override fun initView() {
        super.initView()
        tvPLHomeMyPoint = findViewById(R.id.tvPLHomeMyPoint)
        tvPLHomeSignDay = findViewById(R.id.tvPLHomeSignDay)
        tvPLHomeMon = findViewById(R.id.tvPLHomeMon)
        tvPLHomeTue = findViewById(R.id.tvPLHomeTue)
        tvPLHomeWed = findViewById(R.id.tvPLHomeWed)
        tvPLHomeThu = findViewById(R.id.tvPLHomeThu)
        tvPLHomeFri = findViewById(R.id.tvPLHomeFri)
        tvPLHomeSat = findViewById(R.id.tvPLHomeSat)
        tvPLHomeSun = findViewById(R.id.tvPLHomeSun)
        tvPLHomeSign = findViewById(R.id.tvPLHomeSign)

        // 每日任务
        rvPLHomeDailyTask = findViewById(R.id.rvPLHomeDailyTask)
        // 每日任务用的垂直线性的
        rvPLHomeDailyTask.layoutManager = LinearLayoutManager(this)
        rvPLHomeDailyTask.adapter = mDailyTaskAdapter

        // 新人任务
        rvPLHomeDailyTask = findViewById(R.id.rvPLHomeNewTask)
        // 新人任务用的两列
        rvPLHomeDailyTask.layoutManager = GridLayoutManager(this, 2)
        // 添加分割线
        rvPLHomeDailyTask.addItemDecoration(
            GridDividerItemDecoration(
                CommonUtil.dp2px(12.5f),
                CommonUtil.dp2px(8.5f),
                Color.parseColor("#FFFFFF")
                , false
            )
        )
        // Starts empty; getNewTaskListSuc fills it with replaceData when the load chain reaches
        // its last step.
        mNewTaskAdapter = PLHomeNewTaskAdapter(arrayListOf())
        rvPLHomeDailyTask.adapter = mNewTaskAdapter
        findViewById<TextView>(R.id.tvPLHomeToRule).onClick(this)
        findViewById<TextView>(R.id.tvPLHomeToRankList).onClick(this)
        tvPLHomeSign.onClick(this)
        // 初始化事件
        initEvent()
    }

    /**
     * Reloads on every resume, so coming back from a task or share page refreshes points, sign
     * days and tasks. The dialog opened here is closed by getNewTaskListSuc or onError.
     */
    override fun onResume() {
        super.onResume()
        showLoadingDialog("加载中")
        loadData()
    }

    /**
     * Only the first step is started here; getMyPointSumSuc and getWeekSignListSuc each request
     * the next step from their success callbacks.
     */
    private fun loadData() {
        // 获取我的总积分
        getMPresenter()?.getMyPointSum()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each menu click first records a note with its label and numeric code, then
            // navigates.
            R.id.tvPLHomeToRule -> {
                // 积分规则
                CommenOpenUtil.setNoteRecord(0, "积分规则", 120)
                // Opens the rule page by module and page name through CommenOpenUtil rather than
                // by class.
                CommenOpenUtil.sentActivity(this, "pointsMall", "PLGiftRulePage")
            }
            R.id.tvPLHomeToRankList -> {
                // 排行榜
                CommenOpenUtil.setNoteRecord(0, "积分排行榜", 121)
                PLPointRankListActivity.start(this)
            }
            R.id.tvPLHomeSign -> {
                // 签到
                showLoadingDialog("加载中...")
                // The result arrives in doSignSuc or doSignFail, and both of them close this
                // dialog.
                getMPresenter()?.doSign()
            }
        }
    }

    private fun initEvent() {
        // 每日任务
        mDailyTaskAdapter.setOnItemChildClickListener { _, _, position ->
            val selectedTask = mDailyTaskList[position]
            // The share, register and buy tasks all open the same share page; they differ only in
            // the note they record.
            when (selectedTask.typeId) {
                // Routes to the app's main page with a fromPage marker naming this screen.
                HomeDailyTaskItemData.TypeId.LEARN -> {
                    // 学习新课程
                    com.xiaojinzi.component.impl.Router.with(this@PLHomeActivity)
                        .host("app")
                        .path("main")
                        .putString(
                            "fromPage", "pointsMallHome"
                        )
                        .forward()
                }
                HomeDailyTaskItemData.TypeId.COMMENT -> {
                    // 评价已学课程
                    com.xiaojinzi.component.impl.Router.with(this@PLHomeActivity)
                        .host("evaluateCenter")
                        .path("myEvaluate")
                        .forward()
                }
                HomeDailyTaskItemData.TypeId.SHARE -> {
                    // 用户分享
                    CommenOpenUtil.setNoteRecord(0, "用户分享", 123)
                    startShare()
                }
                HomeDailyTaskItemData.TypeId.REGISTER -> {
                    // 邀请新用户注册
                    CommenOpenUtil.setNoteRecord(0, "邀请新用户注册", 124)
                    startShare()
                }
                HomeDailyTaskItemData.TypeId.BUY -> {
                    // 邀请新用户购买
                    CommenOpenUtil.setNoteRecord(0, "邀请新用户购买", 125)
                    startShare()
                }
            }
        }

        // 新人任务
        mNewTaskAdapter?.setOnItemClickListener { _, _, position ->
            val newTask = mNewTaskAdapter?.data?.get(position)
            // 已完成的任务不跳转
            if (newTask != null && newTask.STATUS != 1) {
                // Matched on the exact task-name text from the server. A name not listed here, and
                // the follow-account task, do nothing on click. Items with status 1 were already
                // filtered out above.
                when (newTask.TYPYNAME) {
                    "首次报名付费课程" -> {
                        // 1 首次报名付费课程
                        Router.with(this@PLHomeActivity)
                            .host("app")
                            .path("main")
                            .putString("fromPage", "pointsMallHome")
                            .forward()

                    }
                    "首次报名免费课程" -> {
                        // 2首次报名免费课程
                        Router.with(this@PLHomeActivity)
                            .host("app")
                            .path("main")
                            .putString("fromPage", "pointsMallHome")
                            .forward()

                    }
                    "关注公众号" -> {
                        // 3 关注公众号
                    }
                    "设置学习阶段及兴趣标签" -> {
                        // 4 设置学习阶段及兴趣标签
                        Router.with(this@PLHomeActivity)
                            .host("app")
                            .path("tag_e")
                            .putString(
                                "fromPage",
                                "pointsMallHome"
                            )
                            .forward()
                    }
                    "完善学员档案" -> {
                        // 5 完善学员档案
                        Router.with(this@PLHomeActivity)
                            .host("userCenter")
                            .path("userInfo")
                            .forward()
                    }
                    "绑定微信" -> {
                        // 6 绑定微信
                        Router.with(this@PLHomeActivity)
                            .host("userCenter")
                            .path("bindThird")
                            .forward()
                    }
                }
            }
        }
    }

    // 分享
    private fun startShare() {
        // 拼接二维码网址
        val url: String =
            CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().userId) + "host=app&path=main"
        // The QR content is the user's share URL from CommenOpenUtil with the route query
        // appended. The share page gets an empty shareUrl, courseId "0" and type 3.
        LogUtils.e("url = $url")
        Router.with(this@PLHomeActivity)
            .host("app")
            .path("WxSharePageAty")
            .putString("shareUrl", "")
            .putString("courseId", "0")
            .putString("qrContentUrl", url)
            .putInt("type", 3)
            .forward()
    }

    /**
     * Pull-to-refresh reruns the whole chain; endRefresh in getNewTaskListSuc or onError stops the
     * spinner.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        loadData()
    }

    override fun retryOnLoadFailed() {
        // Switches the page back to the loading state before restarting the chain, leaving the
        // error view set by onError.
        switchLoadingStatus()
        loadData()
    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
        // A null or empty result shows 0. Otherwise only the first entry's pointsum is shown, so a
        // list whose first item has pointsum 120 shows 120.
        tvPLHomeMyPoint.text = if (totalPointSumData.isNullOrEmpty()) {
            "0"
        } else {
            totalPointSumData[0].POINTSUM.toString()
        }

        // The week request goes out only after the total has been shown.
        getMPresenter()?.getWeekSignList()
    }

    /**
     * The sign-day text is the record count, with null counting as zero: three records give 3天.
     */
    override fun getWeekSignListSuc(signList: List<WeekSignItemData>?) {
        // 签到天数
        tvPLHomeSignDay.text = "${signList?.size ?: 0}天"
        mYesterdaySign = false
        // A record whose weekName is one of 周一 to 周日 restyles that day's badge; any other name is
        // ignored.
        signList?.forEach { weekSignItemData ->
            when (weekSignItemData.weekName) {
                "周一" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周一", weekSignItemData.ADDNUM, tvPLHomeMon
                    )
                }
                "周二" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周二", weekSignItemData.ADDNUM, tvPLHomeTue
                    )
                }
                "周三" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周三", weekSignItemData.ADDNUM, tvPLHomeWed
                    )
                }
                "周四" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周四", weekSignItemData.ADDNUM, tvPLHomeThu
                    )
                }
                "周五" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周五", weekSignItemData.ADDNUM, tvPLHomeFri
                    )
                }
                "周六" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周六", weekSignItemData.ADDNUM, tvPLHomeSat
                    )
                }
                "周日" -> {
                    handleSignView(
                        weekSignItemData.CREATDATE,
                        "周日", weekSignItemData.ADDNUM, tvPLHomeSun
                    )
                }
                else -> {
                }
            }

        }
        // Requested after the whole week has been processed, so mYesterdaySign and the sign button
        // are settled before the final step.
        getMPresenter()?.getNewTaskList()


    }

    /**
     * 处理签到View
     * @param addNum 每天可以获得的积分
     * @param tvWeek 每天的View
     * @param weekName 星期，周一，周二等
     * @param signTime 签到时间
     */
    private fun handleSignView(
        signTime: String,
        weekName: String,
        addNum: Int,
        tvWeek: TextView
    ) {
        // A badge is restyled only when a record exists for its day; days without a record keep
        // their layout look.
        tvWeek.setBackgroundResource(R.drawable.shape_gradient_e84118_to_e8641b_oval)
        tvWeek.text = "+$addNum"
        // Once any record sets the flag it stays true until getWeekSignListSuc clears it on the
        // next load.
        if (!mYesterdaySign) {
            // 判断昨天是否签到,默认未签到
            mYesterdaySign =
                DateUtils().isYesterday(signTime) == 0
        }
        // Compared with the weekday name DateUtils gives for today. A match means today is already
        // signed, so the button is turned off.
        if (weekName == DateUtils().getWeekOfToday()) {
            // 今天已签到
            tvPLHomeSign.isEnabled = false
            tvPLHomeSign.text = "已签到"
            tvPLHomeSign.setBackgroundResource(R.drawable.shape_gradient_r17_ffb880_to_fcb8ac)
        }
    }

    override fun doSignSuc(msg: String) {
        dismissLoadingDialog()
        // 签到成功之后弹框显示积分
        val signDialog = SignDialog(
            this
        )
        // The dialog gets 2 when yesterday was signed and 1 otherwise, so handleSignView must have
        // run before a sign-in succeeds. The reload that follows then marks today's badge.
        signDialog.builder(if (mYesterdaySign) "2" else "1")?.show()
        // 重新加载数据
        loadData()
    }

    /**
     * Only shows a toast and closes the dialog; the button stays enabled so the user can retry.
     */
    override fun doSignFail() {
        ToastUtils.showShort("签到失败，请稍后重试")
        dismissLoadingDialog()
    }

    override fun getNewTaskListSuc(newTaskList: List<HomeNewTaskItemData>?) {
        // A null list replaces the grid with an empty one instead of keeping old items.
        this.mNewTaskAdapter?.replaceData(newTaskList ?: arrayListOf())
        // Last step of the chain: shows the content, stops the refresh spinner and closes the
        // loading dialog.
        switchContentStatus()
        endRefresh()
        dismissLoadingDialog()
    }

    override fun bindSuc(data: Response<String>) {
        // Reloads before checking the result, and that reload's last step closes any open loading
        // dialog.
        loadData()
        // With status 200, the data text decides whether is_bind_wx becomes false or true; any
        // other text changes nothing. Status 401 shows the server message, and other statuses are
        // silent.
        if (data.status == 200) {
            if (data.data == "解绑成功") {
                usp().put("is_bind_wx", false)
                ToastUtils.showShort("解绑成功")
            } else if (data.data == "绑定成功") {
                usp().put("is_bind_wx", true)
                ToastUtils.showShort("绑定成功")
            }
        } else if (data.status == 401) {
            ToastUtils.showLong(data.msg)
        }
    }

    /**
     * Only shows a toast and closes the dialog, without reloading.
     */
    override fun bindFail(msg: String) {
        ToastUtils.showShort("绑定失败")
        dismissLoadingDialog()
    }

    override fun bindPublicSuc(data: Response<String>) {
    }

    override fun bindPublicFail(msg: String) {
    }

    /**
     * Handles any failed step: ends refresh, closes the dialog and shows the error view, from
     * which retryOnLoadFailed restarts the chain.
     */
    override fun onError(errMsg: String) {
        endRefresh()
        dismissLoadingDialog()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }
}
