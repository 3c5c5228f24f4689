/*
 * Base screen that fixes the font scale, optionally tints the status bar and registers with
 * EventBus, then wires an optional pull-to-refresh layout and multi-state status view before
 * handing off to the subclass's initView. onCreate runs in a fixed order: status bar and display
 * defaults, setContentView, EventBus, status view, refresh layout, then initView. Both optional
 * views are found by id after the layout is set, so a layout without them simply leaves every
 * refresh and switch call a no-op. Touch coordinates and a reusable loading dialog are kept as
 * shared state for subclasses.
 */
package com.lanletro.baselibrary.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.statusBarColor
import com.lanletro.baselibrary.refresh.RefreshHeader
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.DisplayUtil
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.multiplestatusview.MultipleStatusView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import org.greenrobot.eventbus.EventBus

/**
 * activity基类
 *
 */
abstract class BaseActivity : AppCompatActivity(), PtrHandler {

    /**
     * x1/y1 hold the last ACTION_DOWN point and x2/y2 the last ACTION_UP point, written in
     * dispatchTouchEvent before any child sees the event; all start at 0.
     */
    var x1: Float = 0.toFloat()
    var x2: Float = 0.toFloat()
    var y1: Float = 0.toFloat()
    var y2: Float = 0.toFloat()

    private var mRefreshLayout: PtrFrameLayout? = null
    private var mLoadStatusView: MultipleStatusView? = null
    private var mLoadingDialog: BLLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (useStatusBarColor()) {
            statusBarColor(Color.WHITE)
        }
        DisplayUtil.setDefaultDisplay(this)
        // Must precede initLoadStatusView and initRefreshLayout, whose findViewById lookups would
        // otherwise return null.
        setContentView(attachLayoutRes())

        // The isRegistered check keeps a second registration of this subscriber from making
        // EventBus throw.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initLoadStatusView()
        initRefreshLayout()
        // Runs last so subclasses find the status view and refresh layout already configured.
        initView()
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of this activity goes through the context built below.
        super.attachBaseContext(getConfigurationContext(newBase))
    }

    /**
     * 重新设置 字体显示大小，固定为系统默认的正常大小
     */
    fun getConfigurationContext(context: Context): Context? {
        val configuration = context.resources.configuration
        // With fontScale pinned to 1.0, a 14sp text stays 14dp-sized even when the user's system
        // font scale is 1.3.
        configuration.fontScale = 1.0f // Font scale 1.0 corresponds to standard size
        return context.createConfigurationContext(configuration)
    }

    /**
     * 设置布局
     */
    @LayoutRes
    abstract fun attachLayoutRes(): Int

    /**
     * 初始化UI
     */
    abstract fun initView()

    /**
     * 是否需要EventBus
     */
    open fun useEventBus(): Boolean = false

    /**
     * 是否自定义状态栏颜色 默认使用 true
     */
    open fun useStatusBarColor(): Boolean = true

    override fun onDestroy() {
        mLoadingDialog?.dismiss()
        super.onDestroy()
        // Unregistering is guarded only by useEventBus, so an override must return the same value
        // here as it did in onCreate.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        CommonUtil.fixInputMethodManagerLeak(this)
    }

    /**
     * Makes this activity the PtrHandler, so pulls are vetted by checkCanDoRefresh and started
     * through onRefreshBegin; horizontal drags do not trigger a refresh.
     */
    private fun initRefreshLayout() {
        mRefreshLayout = getRefreshLayout()
        mRefreshLayout?.also {
            val header = RefreshHeader(this)
            it.setPtrHandler(this)
            it.headerView = header
            it.disableWhenHorizontalMove(true)
        }
    }

    /**
     * R.id.bl_refresh_layout
     */
    open fun getRefreshLayout(): PtrFrameLayout? {
        // Override to point at a different PtrFrameLayout, or return null to turn pull-to-refresh
        // off.
        return findViewById(R.id.bl_refresh_layout)
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        // Refresh is allowed only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    /**
     * Empty by default; subclasses load data here and call endRefresh when done.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {

    }

    fun endRefresh() {
        mRefreshLayout?.refreshComplete()
    }

    private fun initLoadStatusView() {
        // Retry clicks are routed to retryOnLoadFailed, and the background is set only when
        // customStatusViewColor returns a value.
        mLoadStatusView = getLoadStatusView()
        mLoadStatusView?.also {
            it.setOnRetryClickListener {
                retryOnLoadFailed()
            }
        }
        customStatusViewColor()?.let {
            mLoadStatusView?.setBackgroundColor(it)
        }
    }

    /**
     * 自定义指定页面 loadingView 的颜色
     */
    open fun customStatusViewColor(): Int? {
        return null
    }

    open fun getLoadStatusView(): MultipleStatusView? {
        return findViewById(R.id.status_view)
    }

    /**
     * Each switch call does nothing if no status view was found.
     */
    fun switchLoadingStatus() {
        mLoadStatusView?.showLoading()
    }

    fun switchErrorStatus(showTop: Boolean = false) {
        mLoadStatusView?.showError(showTop)
    }

    fun switchNoNetworkStatus() {
        mLoadStatusView?.showNoNetwork()
    }

    fun switchEmptyStatus(showTop: Boolean = false) {
        mLoadStatusView?.showEmpty(showTop)
    }

    fun switchContentStatus() {
        mLoadStatusView?.hide()
    }

    /**
     * 重试加载按钮点击事件回调
     */
    open fun retryOnLoadFailed() {

    }

    fun showLoadingDialog(msg: String = "请稍后...") {
        // The dialog is built once on first use and reused afterwards, with only its message
        // changing per call.
        if (mLoadingDialog == null) {
            mLoadingDialog = BLLoadingDialog(this)
        }
        mLoadingDialog?.showWithMsg(msg)
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips both captures; the event is always passed on unchanged to super.
        if (ev?.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = ev.getX()
            y1 = ev.getY()
        }
        if (ev?.getAction() == MotionEvent.ACTION_UP) {
            x2 = ev.getX()
            y2 = ev.getY()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
