/*
 * Runs the app's main screen: three tab fragments hosted in one container and switched by a bottom
 * navigation bar. initView runs the setup in a fixed order: clear the first-launch flag, hand the
 * home fragment its tag list, wire the tabs and select the saved one, then check today's tasks and
 * app updates. The current tab index lives in mCurrPos, which is saved on recreation and reapplied
 * by selectTab. The presenter calls back onGetTodayTaskList to show or hide the badge on the
 * second tab, and a back press only exits when repeated within two seconds.
 */
package com.lanletro.classapp.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.lanletro.baselibrary.base.BaseFragment
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.tmpSp
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.baselibrary.util.DateUtil
import app.util.UserSession
import com.lanletro.baselibrary.widgets.AppUpdateHelper
import com.lanletro.classapp.R
import app.classapp.presenter.MainPresenter
import app.classapp.presenter.view.TodayTaskView
import com.lanletro.course.DirectionTag
import app.course.MainFragment
import app.calendar.task.CalendarTaskList
import evralin.fragment.EvraLinFragment
import usercenter.ui.me.MeFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_main.mBottomNavBar
import java.util.Date

class MainActivity : BaseMvpActivity<TodayTaskView, MainPresenter>(), TodayTaskView {

    /**
     * Fragment currently shown; switchFragment hides it before showing the next one, and null
     * means no tab has been shown yet.
     */
    private var mCurrFragment: BaseFragment? = null
    /**
     * The tab fragments are created lazily, so each is built on the first access, usually its
     * first tab selection.
     */
    private val mHomeFragment: MainFragment by lazy { MainFragment() }
    private val mEvraLinFragment: EvraLinFragment by lazy {
        EvraLinFragment()
    }
    private val mMeFragment: MeFragment by lazy {
        MeFragment()
    }

    /**
     * Index of the selected tab (0 home, 1 second tab, 2 me); any other value selects no fragment
     * in onTabSelected.
     */
    private var mCurrPos = 0
    private var mAppUpdateHelper: AppUpdateHelper? = null
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var mLastPressedTime = 0L

    override fun createPresenter(): MainPresenter = MainPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_main

    override fun useStatusBarColor(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        transparentStatusBar()
        statusLightModel()
        // Restored before super.onCreate so the saved tab is already set when initBottomNavBar
        // selects it; a fresh start defaults to tab 0.
        mCurrPos = savedInstanceState?.getInt("position") ?: 0
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // Clearing this flag makes SplashActivity open MainActivity directly on later launches.
        tmpSp().put("first", false)
        initTabLayoutData()
        initBottomNavBar()
        checkTodayTask()
        checkAppUpdate()
    }

    /**
     * Tags from the launching intent win and are cached as JSON under "tag_main". Without them the
     * cache is read back, and if it is empty the home fragment gets an empty bundle with no
     * "tagList".
     */
    private fun initTabLayoutData() {
        val tagList = intent.getParcelableArrayListExtra<DirectionTag>("tagList")
        val bundle = Bundle()
        if (tagList == null) {
            // Fall back to the tags cached from the last launch
            val json = tmpSp().getString("tag_main")
            val type = object : TypeToken<List<DirectionTag>>() {}.type
            if (json.isNotEmpty()) {
                val tags = GsonUtils.fromJson<ArrayList<DirectionTag>>(json, type)
                bundle.putParcelableArrayList("tagList", tags)
            }
        } else {
            val newJson = GsonUtils.toJson(tagList)
            tmpSp().put("tag_main", newJson)
            bundle.putParcelableArrayList("tagList", tagList)
        }
        // Arguments are set here, before initBottomNavBar adds the fragment through
        // switchFragment.
        mHomeFragment.arguments = bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drop the saved fragment state so fragments are not restored on recreation
        outState.putParcelable("android:support:fragments", null)
        // Combined with the dropped fragment state, the recreated activity builds fresh fragments
        // and reselects this tab.
        outState.putInt("position", mCurrPos)
    }

    private fun initBottomNavBar() {
        mBottomNavBar.setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
            override fun onTabReselected(position: Int) {

            }

            override fun onTabUnselected(position: Int) {

            }

            override fun onTabSelected(position: Int) {
                mCurrPos = position
                when (position) {
                    0 -> {
                        switchFragment(mHomeFragment)
                    }
                    1 -> {
                        switchFragment(mEvraLinFragment)
                        // Opening the second tab clears the badge set by onGetTodayTaskList.
                        mBottomNavBar.setLearnMsgBadgeVisible(false)
                    }
                    2 -> {
                        switchFragment(mMeFragment)
                    }
                }
            }
        })
        // Selecting the tab runs onTabSelected, which adds and shows the first fragment.
        mBottomNavBar.selectTab(mCurrPos)
    }

    /**
     * Hides the current fragment, adds the target only the first time, then shows it, all in one
     * transaction. Fragments stay added, so switching tabs keeps their state. The early return
     * skips a redundant transaction when the same fragment is requested.
     */
    private fun switchFragment(fragment: BaseFragment) {
        if (fragment == mCurrFragment) return
        val transaction = supportFragmentManager.beginTransaction()
        mCurrFragment?.let {
            transaction.hide(it)
        }
        if (!fragment.isAdded) {
            transaction.add(R.id.fragment_container, fragment)
        }
        transaction.show(fragment)
        transaction.commit()

        mCurrFragment = fragment
    }

    private fun checkTodayTask() {
        if (UserSession.getInstance().isLogin) {
            // Only query once per day
            val date = tmpSp().getString("today_task")
            // An empty or older stored day string differs from today's, so the first creation each
            // day queries. The day is stored only in onGetTodayTaskList, so a failed request is
            // retried the next time initView runs.
            if (DateUtil.formatDay(Date()) != date) {
                mPresenter?.getTodayTaskList(UserSession.getInstance().userId)
            }
        }
    }

    override fun onGetTodayTaskList(taskList: CalendarTaskList) {
        // The badge shows only for a positive total; the day is stored whatever the total, so a
        // zero result also blocks further queries that day.
        mBottomNavBar.setLearnMsgBadgeVisible(taskList.total > 0)
        tmpSp().put("today_task", DateUtil.formatDay(Date()))
    }

    /**
     * Reuses one helper per activity; onDestroy stops and destroys it.
     */
    private fun checkAppUpdate() {
        if (mAppUpdateHelper == null) {
            mAppUpdateHelper = AppUpdateHelper(this)
        }
        mAppUpdateHelper?.checkUpdate()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        // Require a second press within 2 seconds to exit
        val currPressedTime = System.currentTimeMillis()
        // Example: a first press at 10000 ms with no earlier press gives a gap above 2000, so it
        // shows the toast and records 10000. A second press at 11500 gives 1500, so it falls
        // through to the default back handling. A gap of exactly 2000 also falls through.
        return if (currPressedTime - mLastPressedTime > 2000) {
            ToastUtils.showShort("再按一次退出")
            mLastPressedTime = currPressedTime
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        mAppUpdateHelper?.stopUpdate()
        mAppUpdateHelper?.destroy()
        super.onDestroy()
    }
}
