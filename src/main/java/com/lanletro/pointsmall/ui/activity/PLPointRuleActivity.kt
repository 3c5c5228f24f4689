/*
 * Shows the points rules screen, with one sign-in remark text and six rule lists that each have
 * their own RecyclerView and adapter. The rules are fetched one request at a time: loadData issues
 * the first presenter request, and each success callback fills its section and then issues the
 * next request. Only the last callback closes the loading dialog and switches to content. A
 * failure at any step stops the chain, because no further request is made, and shows the error
 * status. Retrying starts again from the first request, so every section is fetched anew.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.RuleItemData
import com.lanletro.pointsmall.presenter.PLPointRulePresenter
import com.lanletro.pointsmall.presenter.view.IPLPointRuleView
import com.lanletro.pointsmall.ui.adapter.PLPointRuleAdapter
import com.blankj.utilcode.util.ToastUtils

/**
 * 积分规则
 */
class PLPointRuleActivity : BaseMvpActivity<IPLPointRuleView, PLPointRulePresenter>(), IPLPointRuleView {

    /**
     * Launches this screen with a plain explicit intent that carries no extras.
     */
    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, PLPointRuleActivity::class.java))
        }
    }

    private lateinit var tvPLGetSignRemark: TextView
    private lateinit var rvPLRuleNewTask: RecyclerView
    private lateinit var rvPLRuleCourse: RecyclerView
    private lateinit var rvPLRulePublicCourse: RecyclerView
    private lateinit var rvPLRulePhaseMilestone: RecyclerView
    private lateinit var rvPLRuleResultMilestone: RecyclerView
    private lateinit var rvPLRuleShare: RecyclerView

    /**
     * Each adapter starts with an empty list, so initView can attach it before any data arrives;
     * the callbacks later swap in the contents with replaceData.
     */
    private val mNewTaskAdapter: PLPointRuleAdapter = PLPointRuleAdapter(ArrayList())
    private val mCourseAdapter: PLPointRuleAdapter = PLPointRuleAdapter(ArrayList())
    private val mPublicCourseAdapter: PLPointRuleAdapter = PLPointRuleAdapter(ArrayList())
    private val mPhaseMilestoneAdapter: PLPointRuleAdapter = PLPointRuleAdapter(ArrayList())
    private val mResultMilestoneAdapter: PLPointRuleAdapter = PLPointRuleAdapter(ArrayList())
    private val mRuleShareAdapter: PLPointRuleAdapter = PLPointRuleAdapter(ArrayList())


    override fun attachLayoutRes(): Int {
        return R.layout.activity_pl_point_rule
    }

    override fun createPresenter(): PLPointRulePresenter {
        return PLPointRulePresenter()
    }


    /**
     * Views must be bound and adapters attached before loadData, because the success callbacks
     * write to these lateinit fields.
     */
    override fun initView() {
        super.initView()

        tvPLGetSignRemark = findViewById(R.id.tvPLGetSignRemark)
        rvPLRuleNewTask = findViewById(R.id.rvPLRuleNewTask)
        rvPLRuleCourse = findViewById(R.id.rvPLRuleCourse)
        rvPLRulePublicCourse = findViewById(R.id.rvPLRulePublicCourse)
        rvPLRulePhaseMilestone = findViewById(R.id.rvPLRulePhaseMilestone)
        rvPLRuleResultMilestone = findViewById(R.id.rvPLRuleResultMilestone)
        rvPLRuleShare = findViewById(R.id.rvPLRuleShare)

        initRecyclerView(rvPLRuleNewTask, mNewTaskAdapter)
        initRecyclerView(rvPLRuleCourse, mCourseAdapter)
        initRecyclerView(rvPLRulePublicCourse, mPublicCourseAdapter)
        initRecyclerView(rvPLRulePhaseMilestone, mPhaseMilestoneAdapter)
        initRecyclerView(rvPLRuleResultMilestone, mResultMilestoneAdapter)
        initRecyclerView(rvPLRuleShare, mRuleShareAdapter)

        showLoadingDialog("加载中...")
        loadData()
    }

    /**
     * Gives every rule list the same setup: a fixed size hint, nested scrolling turned off so the
     * list does not handle scroll gestures on its own, and a vertical linear layout.
     */
    private fun initRecyclerView(recyclerView: RecyclerView, adapter: PLPointRuleAdapter) {
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun loadData() {
        // Starts the request chain; its success handler, getRuleSignRemarkSuc, makes the next
        // request.
        mPresenter?.getPointRule(1, 0) //获取签到规则说明
    }

    /**
     * Returns the page to the loading state and replays the whole chain from the sign-in rule.
     */
    override fun retryOnLoadFailed() {
        switchLoadingStatus()
        loadData()
    }

    /**
     * A null item sets null text, which a TextView shows as empty, and the chain still moves on.
     */
    override fun getRuleSignRemarkSuc(ruleItemData: RuleItemData?) {
        tvPLGetSignRemark.text = ruleItemData?.MAOSHU
        mPresenter?.getPointRule(2, 0) //获取新手任务规则说明
    }

    override fun getRuleNewTaskSuc(ruleList: List<RuleItemData>?) {
        // A null list becomes an empty one, so the section is cleared rather than left with old
        // rows.
        mNewTaskAdapter.replaceData(ruleList ?: arrayListOf())
        mPresenter?.getPointRule(3, 1) //获取课程说明
    }

    override fun getRuleCourseSuc(ruleList: List<RuleItemData>?) {
        mCourseAdapter.replaceData(ruleList ?: arrayListOf())
        mPresenter?.getPointRule(3, 2)
    }

    override fun getRulePublicCourseSuc(ruleList: List<RuleItemData>?) {
        mPublicCourseAdapter.replaceData(ruleList ?: arrayListOf())
        mPresenter?.getPointRule(4, 3)
    }

    override fun getRulePhaseMilestoneSuc(ruleList: List<RuleItemData>?) {
        mPhaseMilestoneAdapter.replaceData(ruleList ?: arrayListOf())
        mPresenter?.getPointRule(4, 4)
    }

    override fun getRuleResultMilestoneSuc(ruleList: List<RuleItemData>?) {
        mResultMilestoneAdapter.replaceData(ruleList ?: arrayListOf())
        mPresenter?.getPointRule(5, 0)
    }

    /**
     * End of the chain: the dialog opened in initView is dismissed only here or in onError.
     */
    override fun getRuleShareSuc(ruleList: List<RuleItemData>?) {
        mRuleShareAdapter.replaceData(ruleList ?: arrayListOf())
        dismissLoadingDialog()
        switchContentStatus()
    }

    /**
     * Any failing step lands here, and the remaining requests are never made.
     */
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        dismissLoadingDialog()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }
}
