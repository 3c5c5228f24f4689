/*
 * Shows a VIP dashboard for the current user: four lists and two exam scores loaded through the
 * presenter, plus taps that lead to web pages, a Flutter screen or router destinations. initView
 * caches the four loading indicators, registers this fragment for every click and then calls
 * initData, which starts all indicators and sends five presenter requests keyed by the stored user
 * id. Pull-to-refresh runs initData again. Each success callback stops its indicator, hides that
 * section's no-data text and installs a new adapter, and each error callback stops the indicator
 * and shows the no-data text. Three taps fetch an H5 url and an open id in a coroutine before
 * navigating, so the loading dialog opened in onClick is closed later in go2WebView.
 */
package com.lanletro.vip.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.vip.R
import com.lanletro.vip.bean.CourseListBean
import com.lanletro.vip.bean.ExamData
import com.lanletro.vip.bean.Homework
import com.lanletro.vip.bean.KeyProgress
import com.lanletro.vip.bean.PlanFirst
import com.lanletro.vip.bean.VipList
import com.lanletro.vip.presenter.VipPresenter
import com.lanletro.vip.presenter.view.IVipView
import com.lanletro.vip.ui.adapter.CourseListAdapter
import com.lanletro.vip.ui.adapter.KeyProgressAdapter
import com.lanletro.vip.ui.adapter.MyHomeworkAdapter
import com.lanletro.vip.ui.adapter.PlanFirstAdapter
import com.blankj.utilcode.util.LogUtils
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the IVipView that the presenter reports results to, and as the one click listener for
 * every tappable card and link in the layout.
 */
class VipFragment : BaseMvpFragment<IVipView, VipPresenter>(), IVipView, View.OnClickListener {

    /**
     * These indicators are assigned only in initView, so initData and all result callbacks must
     * run after initView or the lateinit access throws.
     */
    private lateinit var dotPlanFirst: DotLoadingView
    private lateinit var dotKeyProgress: DotLoadingView
    private lateinit var dotCourse: DotLoadingView
    private lateinit var dotHomework: DotLoadingView

    override fun initView(view: View) {
        fixStatusBar(view)
        dotPlanFirst = view.findViewById(R.id.dotPlanFirst)
        dotKeyProgress = view.findViewById(R.id.dotKeyProgress)
        dotCourse = view.findViewById(R.id.dotCourse)
        dotHomework = view.findViewById(R.id.dotHomework)
        // Every listener is this fragment, and onClick tells the sources apart by looking up these
        // same ids again and comparing the views.
        requireView().findViewById<CardView>(R.id.saService).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.exGuide).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.soPractice).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvPlanFirstMore).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.ivInfo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvKeyProgressMore).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvHomeworkMore).setOnClickListener(this)
        // initData comes last so the indicators above are already assigned when their animations
        // start.
        initData()
    }

    private fun initData() {
        dotPlanFirst.startAnimation()
        dotKeyProgress.startAnimation()
        dotCourse.startAnimation()
        dotHomework.startAnimation()
        // The same user id feeds all five requests. The score request has no indicator or no-data
        // text here, so the score fields keep their previous text until a new result arrives.
        val userId = UserConfig.getInstance().userId
        mPresenter?.getPlanList(userId)
        mPresenter?.getKeyList(userId)
        mPresenter?.getHomeworkList(userId)
        mPresenter?.getScore(userId)
        mPresenter?.getCourseList(userId)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip
    }

    override fun createPresenter(): VipPresenter {
        return VipPresenter()
    }

    /**
     * Reloads every section, but only the plan-list callbacks call endRefresh, so the refresh
     * header closes when that one request answers, whatever the other four do.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        initData()
    }

    /**
     * Each success builds a new adapter and layout manager instead of updating the old ones, so a
     * refresh replaces the whole list.
     */
    override fun getPlanListSuccess(planList: VipList<PlanFirst>) {
        endRefresh()
        dotPlanFirst.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvPlanFirstNoData).visibility = View.GONE
        val adapter = PlanFirstAdapter(planList.rows)
        val rvPlanFirst = requireView().findViewById<RecyclerView>(R.id.rvPlanFirst)
        rvPlanFirst.layoutManager = LinearLayoutManager(activity)
        rvPlanFirst.adapter = adapter
    }

    override fun getPlanListError() {
        endRefresh()
        dotPlanFirst.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvPlanFirstNoData).visibility = View.VISIBLE
    }

    override fun getKeyProgressSuccess(keyList: VipList<KeyProgress>) {
        dotKeyProgress.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvKeyProgressNoData).visibility = View.GONE
        val adapter = KeyProgressAdapter(keyList.rows)
        val rvKeyProgress = requireView().findViewById<RecyclerView>(R.id.rvKeyProgress)
        // Key progress is the one list laid out horizontally; the other three scroll vertically.
        rvKeyProgress.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rvKeyProgress.adapter = adapter
    }

    override fun getKeyProgressError() {
        dotKeyProgress.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvKeyProgressNoData).visibility = View.VISIBLE
    }

    override fun getHomeworkSuccess(homeworkList: VipList<Homework>) {
        dotHomework.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvHomeworkNoData).visibility = View.GONE
        val adapter = MyHomeworkAdapter(homeworkList.rows)
        val rvHomework = requireView().findViewById<RecyclerView>(R.id.rvHomework)
        rvHomework.layoutManager = LinearLayoutManager(activity)
        rvHomework.adapter = adapter
        // The position indexes the same rows list given to the adapter, so a child click at
        // position 2 opens the homework page with the third row's LMF_ID and NAME.
        adapter.setOnItemChildClickListener { _, _, position ->
            go2FlutterActivity(
                "enter_homework_page",
                homeworkList.rows[position].LMF_ID.toString(),
                homeworkList.rows[position].NAME
            )
        }
    }

    override fun getHomeworkError() {
        dotHomework.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvHomeworkNoData).visibility = View.VISIBLE
    }

    override fun getCourseListSuccess(courseList: VipList<CourseListBean>) {
        dotCourse.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvCourseNoData).visibility = View.GONE
        val adapter = CourseListAdapter(courseList.rows)
        val rvCourse = requireView().findViewById<RecyclerView>(R.id.rvCourse)
        rvCourse.layoutManager = LinearLayoutManager(activity)
        rvCourse.adapter = adapter
    }

    override fun getCourseListError() {
        dotCourse.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvCourseNoData).visibility = View.VISIBLE
    }

    /**
     * Both texts come straight from initUpdateData with no formatting.
     */
    override fun getScoreSuccess(score: ExamData) {
        requireView().findViewById<TextView>(R.id.tvExamScore).text = score.initUpdateData.SCORE
        requireView().findViewById<TextView>(R.id.tvMkScore).text =
            score.initUpdateData.MK_SCORE
    }

    /**
     * Branches are tried in order against fresh lookups of each id; the first view that matches
     * wins, and a view matching none does nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<CardView>(R.id.saService) -> {
                go2VipWebView(CommonUtil.getAbroadServiceUrl(),"留学服务")
            }
            requireView().findViewById<CardView>(R.id.exGuide) -> {
                routerJump("signed", "exam_training")
            }
            requireView().findViewById<CardView>(R.id.soPractice) -> {
                go2VipWebView(CommonUtil.getSocialPracticeUrl(),"社会实践")
            }
            // The three detail taps pass types 2, 3 and 1; getDataFromNet hands the number
            // unchanged to getH5Url and uses the title for the web view.
            requireView().findViewById<TextView>(R.id.tvPlanFirstMore) -> {
                showLoadingDialog()
                getDataFromNet("规划先行", 2)
            }
            requireView().findViewById<TextView>(R.id.tvKeyProgressMore) -> {
                showLoadingDialog()
                getDataFromNet("关键进展", 3)
            }
            requireView().findViewById<CardView>(R.id.ivInfo) -> {
                showLoadingDialog()
                getDataFromNet("信息完善", 1)
            }
            requireView().findViewById<TextView>(R.id.tvHomeworkMore) -> {
                go2FlutterActivity("my_homework")
            }
        }
    }

    // Fetches the H5 page URL for the given type, then opens it with the user's open id appended.
    private fun getDataFromNet(title: String, type: Int) {
        // The calls run one after the other because the url from getH5Url is needed to build the
        // final link in getOpenId.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val url = getH5Url(type)
                getOpenId(title, url)
            } catch (e: Exception) {
                LogUtils.e(e)
                dismissLoadingDialog()
            }
        }
    }

    private suspend fun getH5Url(type: Int): String {
        val instance = ApiService.getInstance()
        val userId: String = UserConfig.getInstance().userId
        val response: Response<String> = instance.getH5Url(type, userId)
        // The data field is returned as-is and becomes the base of the link built in getOpenId.
        return response.data
    }

    private suspend fun getOpenId(title: String, url: String) {
        val instance = ApiService.getInstance()
        val userPhone: String = UserConfig.getInstance().userPhone
        val response: Response<Any> = instance.getOpenId(userPhone)
        // For a url "u?x=1" and open id "abc" the link is "u?x=1&app=abc&isNeedLogin=true"; the
        // parts are joined with '&', so the url is expected to carry a query string already.
        LogUtils.e("url==" + url + "&app=" + response.data + "&isNeedLogin=true")
        go2WebView(title, url + "&app=" + response.data + "&isNeedLogin=true")
    }

    /**
     * The empty-string defaults let the "my_homework" route open without a homework, and all three
     * extras are sent either way.
     */
    private fun go2FlutterActivity(
        router: String,
        homeworkId: String = "",
        homeworkName: String = ""
    ) {
        Router.with(this).host("app").path("flutter")
            .putString("router", router)
            .putString("homeworkId", homeworkId)
            .putString("homeworkName", homeworkName)
            .forward()
    }

    /**
     * Closes the loading dialog that onClick showed before getDataFromNet, then opens the generic
     * web view route.
     */
    private fun go2WebView(title: String, url: String) {
        dismissLoadingDialog()
        Router.with(this).host("app").path("webview")
            .putString("title", title)
            .putString("url", url)
            .forward()
    }

    private fun go2VipWebView(url: String, title: String){
        dismissLoadingDialog()
        val tid: String
        val pid: String
        // Users with a usable PID log in with it; otherwise fall back to the user's name
        if (UserConfig.getInstance().pID.isNotEmpty() && UserConfig.getInstance().pID != "null"){
            pid = UserConfig.getInstance().pID
            tid = "56df76b60cf2beac602aaed3"
        }else{
            pid = UserConfig.getInstance().pName
            tid = "5895423a5b470b3fb83068e7"
        }
        // USERNAME carries either the PID or the name, and loginProId carries the id chosen
        // together with it in the branch above.
        Router.with(this).host("app").path("VIPWebView")
            .putString("title", title)
            .putString("url", url)
            .putString("loginProId",tid)
            .putString("userId",  UserConfig.getInstance().userId)
            .putString("USERNAME",pid)
            .forward()
    }

    /**
     * Adds the "user.login" interceptor, so the jump goes ahead only if that interceptor lets it.
     * The exam guide tap is its only caller.
     */
    private fun routerJump(host: String, path: String) {
        Router.with(this).host(host).path(path).interceptorNames("user.login").forward()
    }
}
