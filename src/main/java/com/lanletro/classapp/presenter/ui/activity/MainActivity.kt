/*
 * Hosts the app's main screen, where a bottom bar of up to four selectors drives a
 * SingleSelectorManager. Its listener records the tab index in mCurrPos and calls switchFragment,
 * which hides the old fragment and adds or shows the new one in a single transaction. The index is
 * saved in onSaveInstanceState and read back in onCreate before the bar is built, so recreation
 * reopens the same tab. EventBus events can force a tab, rebuild the view or react to login
 * changes, while presenter callbacks update badges and shared music data. The network receiver
 * registered in initView is unregistered in onDestroy, and two back presses close the process.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseFragment
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.Jump2HomeFragmentEvent
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.RefreshEvraLinFragement
import com.lanletro.baselibrary.bean.event.SendEvraLinFragement
import com.lanletro.baselibrary.bean.event.TagChangeEvent
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.receiver.NetStateReceiver
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.AppShareImage
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.widgets.AppUpdateHelper
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList
import com.lanletro.baselibrary.widgets.selector.OnSelectorChangeListener
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.baselibrary.widgets.selector.SingleSelectorManager
import com.lanletro.classapp.R
import com.lanletro.classapp.presenter.MainPresenter
import com.lanletro.classapp.presenter.view.MainView
import com.lanletro.course.CourseList
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.main_fragment.HomeFlutterFragment
import com.lanletro.course.utils.StudyBroadVoiceUtil
import com.lanletro.evralin.ui.fragment.EvraLinFlutterFragment
import com.lanletro.usercenter.ui.fragment.MeNewFragment
import com.lanletro.vip.ui.fragment.VipFlutterViewFragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tcic.TCICInitProvider
import com.tencent.tcic.TCICManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class MainActivity : BaseMvpActivity<MainView, MainPresenter>(), MainView {

    /**
     * The fragment now on screen, or null before the first switch; switchFragment compares against
     * it to skip a transaction when the same tab is chosen again.
     */
    private var mCurrFragment: BaseFragment? = null
    /**
     * Each tab fragment is built lazily, once, on first use; the home fragment is also built on
     * the first selection of any tab, because every selection reports to it.
     */
    private val mHomeFragment: HomeFlutterFragment by lazy { HomeFlutterFragment() }
    /**
     * Assigned only when the stored "ifVip" value is "176", here or in the login handler; reading
     * it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mVipFragment: VipFlutterViewFragment
    private val mEvraLinFragment: EvraLinFlutterFragment by lazy { EvraLinFlutterFragment() }
    private val mMeFragment: MeNewFragment by lazy { MeNewFragment() }

    private val REQUEST_EXTERNAL_STORAGE = 1

    /**
     * Tab index: 0 home, 1 learn, 2 me, 3 vip; initBottomNavBar maps any value other than 0 to 2
     * onto the vip selector when the vip fragment exists, else onto home.
     */
    private var mCurrPos: Int = 0

    private var mAppUpdateHelper: AppUpdateHelper? = null

    private var screenWidth = 0

    override fun createPresenter() = MainPresenter()

    override fun attachLayoutRes() = R.layout.activity_main

    override fun useEventBus(): Boolean = true

    override fun useStatusBarColor() = false

    /**
     * Set in initView and unregistered in onDestroy, so initView must have run before the activity
     * is destroyed.
     */
    private lateinit var networkChangeReceiver: NetStateReceiver
    private lateinit var intentFilter: IntentFilter


    override fun onCreate(savedInstanceState: Bundle?) {
        //改变status状态
        transparentStatusBar()
        statusLightModel()

        // Read before super.onCreate so the restored tab is already in place; without saved state
        // it defaults to 0, the home tab.
        mCurrPos = savedInstanceState?.getInt("position") ?: 0
        super.onCreate(savedInstanceState)
        // The "first" flag reads true when absent and is then stored as false, so this branch runs
        // only on the first launch.
        val isFirstLaunch = spUtil().getBoolean("first", true)
        if (isFirstLaunch) {
            LogUtils.i("ispolicy==${isFirstLaunch}")
            spUtil().put("first", false)
        }
        // Logged-out users skip X5 and WeChat setup here; the LoginEvent handler performs it once
        // they log in.
        if (UserConfig.instance.isLogin()) {
            initTbsSettings()
            registerWxApi()
        }
    }


    override fun initView() {
        super.initView()
        initBottomNavBar()
        checkAppUpdate()
        getMPresenter()?.getTitleData()
        intentFilter= IntentFilter()
        // Connectivity broadcasts reach NetStateReceiver until onDestroy or a later initView unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        if (::networkChangeReceiver.isInitialized) unregisterReceiver(networkChangeReceiver)
        networkChangeReceiver = NetStateReceiver()
        registerReceiver(networkChangeReceiver, intentFilter)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Storing null under the support library's fragment key drops the saved fragment state, so
        // recreation does not restore old fragment copies beside the fresh lazy ones; only the tab
        // index is kept.
        outState.putParcelable("android:support:fragments", null)
        outState.putInt("position", mCurrPos)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only "pointsMallHome" switches tabs; any other or missing extra leaves the tab
            // alone, and nothing happens while manager is still null.
            when (intent.getStringExtra("fromPage")) {
                "pointsMallHome" -> {
                    manager?.select(mNavHomeSelector)
                }
            }
        }
    }

    private var manager: SingleSelectorManager? = null


    private fun initBottomNavBar() {
        // The VIP tab is revealed and its fragment created only for the stored value "176";
        // otherwise the selector keeps its layout visibility.
        if (usp().getString("ifVip") == "176") {
            mNavVipSelector.visibility = View.VISIBLE
            mVipFragment = VipFlutterViewFragment()
        }

        // The Me tab badge mirrors whether CommonUtil reports a newer app version.
        if (CommonUtil.hasNewVersion()) {
            mNavMeSelector.setBadgeVisible(true)
        } else {
            mNavMeSelector.setBadgeVisible(false)
        }
        manager = SingleSelectorManager()
        manager?.setOnSelectorChangeListener(object : OnSelectorChangeListener {
            override fun onSelected(selector: Selector) {

                when (selector) {
                    mNavHomeSelector -> {
                        mCurrPos = 0
                        switchFragment(mHomeFragment, "选课")
                    }
                    mNavLearnSelector -> {
                        mCurrPos = 1
                        switchFragment(mEvraLinFragment, "学习")
                        mNavLearnSelector.setBadgeVisible(false)
                    }
                    mNavMeSelector -> {
                        mCurrPos = 2
                        switchFragment(mMeFragment, "我的")
                    }
                    mNavVipSelector -> {
                        mCurrPos = 3
                        switchFragment(mVipFragment, "vip")
                    }
                }
                // Runs after every selection, including reselecting the home tab, so the home
                // fragment always learns the current index.
                mHomeFragment.sendCurrentFragment(mCurrPos)
            }
        })
        // For example, a restored mCurrPos of 2 picks the Me selector, while 3 or any unexpected
        // value picks the VIP selector when its fragment exists, else the home selector.
        val selector = when (mCurrPos) {
            0 -> {
                mNavHomeSelector
            }
            1 -> {
                mNavLearnSelector
            }
            2 -> {
                mNavMeSelector
            }
            else -> {
                if (::mVipFragment.isInitialized) mNavVipSelector else mNavHomeSelector
            }
        }
        // Registers all four selectors with the manager, then selects the one matching mCurrPos.
        manager?.manager(mNavHomeSelector)?.manager(mNavLearnSelector)?.manager(mNavMeSelector)?.manager(mNavVipSelector)?.select(selector)
    }

    private fun switchFragment(
            fragment: BaseFragment,
            title: String
    ) {
        // The log call comes before the equality check, so tapping the current tab is still logged
        // even though no transaction follows.
        getMPresenter()?.getOperateLogAdd(0, title, 0)
        if (fragment == mCurrFragment) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()

        mCurrFragment?.let { transaction.hide(it) }

        // Adding a fragment that is already added would throw, so it is added only on first
        // display and merely shown afterwards.
        if (!fragment.isAdded) {
            transaction.add(R.id.fl_container, fragment)
        }

        transaction.show(fragment)
        // Allowing state loss lets event-driven switches run even after state has been saved, at
        // the cost of that transaction not being restored.
        transaction.commitAllowingStateLoss()
        mCurrFragment = fragment
    }

    private fun checkTodayTask() {
        if (UserConfig.instance.isLogin()) {
            // The stored day string is written by onGetTodayTaskList, so the task list is
            // requested at most once per calendar day while it succeeds.
            val currDay = spNormal().getString("today_task")
            if (CommonUtil.formatDay(Date()) != currDay) {
                getMPresenter()?.getTodayTaskList(UserConfig.instance.getUserId())
            }
        }
    }

    override fun onGetTodayTaskList(taskList: CalendarTaskList) {
        // The Learn badge appears only when the day has at least one task; saving today's date
        // stops checkTodayTask from asking again today.
        mNavLearnSelector.setBadgeVisible(taskList.total > 0)
        spNormal().put("today_task", CommonUtil.formatDay(Date()))
    }

    override fun getLogSuccess(status: Any) {
        LogUtils.i("status")
    }

    private fun checkAppUpdate() {
        // One helper is created and reused across calls; onDestroy stops and destroys it.
        if (mAppUpdateHelper == null) {
            mAppUpdateHelper = AppUpdateHelper(this)
        }
        mAppUpdateHelper?.checkUpdate(this)
    }

    private fun checkLivePlatform() {
        getMPresenter()?.checkLivePlatform()
    }

    private var mLastPressedTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val currTime = System.currentTimeMillis()
            // The first press, or one more than 2000 ms after the last, only shows a toast.
            // Presses at 10000 and 11500 ms differ by 1500, so the app exits; presses at 10000 and
            // 12500 toast again.
            if (currTime - mLastPressedTime > 2000) {
                ToastUtils.showShort("再按一次退出")
                mLastPressedTime = currTime
            } else {
                finish()
                System.exit(0)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sendEvraLinFragement: SendEvraLinFragement) {
        manager?.select(mNavLearnSelector)
        if (mCurrFragment != mEvraLinFragment) switchFragment(mEvraLinFragment, "学习")
        // After switching to the learn center, posts a refresh event so that fragment reloads its
        // content.
        EventBus.getDefault().post(RefreshEvraLinFragement())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(jump2HomeFragmentEvent: Jump2HomeFragmentEvent) {
        Log.e("TAG", "切换到HomeFragment")
        manager?.select(mNavHomeSelector)
        if (mCurrFragment != mHomeFragment) switchFragment(mHomeFragment, "选课")
    }

    /**
     * POSTING runs on the poster's thread and repeats all of initView: the bar is rebuilt, an
     * update check runs, and a new receiver is registered and assigned to networkChangeReceiver.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(tagChangeEvent: TagChangeEvent) {
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: LoginEvent) {
        // On login, X5 setup and the update check run and the VIP tab may appear; on logout the
        // VIP tab is hidden. WeChat registration happens in both cases.
        if (loginEvent.isLogin) {
            runOnUiThread {
                //首次登陆需要初始化
                initTbsSettings()
                checkAppUpdate()
            }
            if (usp().getString("ifVip") == "176") {
                mNavVipSelector.visibility = View.VISIBLE
                mVipFragment = VipFlutterViewFragment()
            }

        } else if (loginEvent.isLogout) {
            mNavVipSelector.visibility = View.GONE

        }
        registerWxApi()
    }

    private fun initTbsSettings() {
        // X5 setup runs only in the main process, so other processes of the app skip it.
        if (TCICInitProvider.isMainProcess(this)) {
            LogUtils.e("isMainProcess===${""}")
            TCICManager.getInstance().initX5Core("YOUR_X5_LICENCE_KEY")
        }
    }

    private fun registerWxApi() {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun onDestroy() {
        // Resets the shared activity count held by BaseApplication to zero when this screen is
        // destroyed.
        BaseApplication.mActivityCount = 0
        mAppUpdateHelper?.stopUpdate()
        mAppUpdateHelper?.destroy()
        unregisterReceiver(networkChangeReceiver)
        super.onDestroy()
    }

    /**
     * Stores the title data globally, then for logged-in users requests page 1 of the play lists
     * with 10 items per page.
     */
    override fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData) {
        MusicConstant.voiceTitleData = titleData
        if (UserConfig.instance.isLogin()) {
            getMPresenter()?.getPlayLists(UserConfig.instance.getUserId(), "0", 1, 10)
        }
    }

    override fun getLastStudySuccess(result: LastStudyData) {
        TODO("Not yet implemented")
    }

    override fun getBgImageError(errMsg: String) {
        TODO("Not yet implemented")
    }

    override fun getBgImageSuccess(imageData: CourseList<AppShareImage>) {
        TODO("Not yet implemented")
    }

    override fun getPageInfoSuccess(pageData: CourseVoiceListData) {
        // Hands the page data to StudyBroadVoiceUtil for its playback setup.
        StudyBroadVoiceUtil.initStarrySkyData(pageData)
    }
}
