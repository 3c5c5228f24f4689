/*
 * Fragment counterpart of the base activity that keeps its inflated root view for the fragment's
 * whole life. When the view is recreated, for example on return from the back stack, onCreateView
 * hands back the same view and onViewCreated skips setup. mIsViewInit ensures the status view,
 * refresh layout and initView run once per inflation. mActivity is set in onCreate and is required
 * by the refresh header, the status-bar fix and the loading dialog.
 */
package com.lanletro.baselibrary.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.hasM
import com.lanletro.baselibrary.ext.statusBarHeight
import com.lanletro.baselibrary.refresh.RefreshHeader
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.multiplestatusview.MultipleStatusView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import org.greenrobot.eventbus.EventBus

/**
 * fragment基类封装
 *
 */
abstract class BaseFragment : Fragment(), PtrHandler {

    private var mView: View? = null

    private var mIsViewInit = false

    private var mLoadingDialog: BLLoadingDialog? = null

    private var mRefreshLayout: PtrFrameLayout? = null

    private var mLoadStatusView: MultipleStatusView? = null

    lateinit var mActivity: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is not attached or the host is not an AppCompatActivity.
        mActivity = activity as AppCompatActivity
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return if (mView != null) {
            // The cached view keeps its scroll position and state; initialisation is skipped for
            // it in onViewCreated.
            mView
        } else {
            mIsViewInit = false
            // With a null parent, the root view's layout_* attributes from the XML are not turned
            // into layout params here.
            mView = inflater.inflate(attachLayoutRes(), null)
            mView
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prevents listeners and a second header being attached to a reused view.
        if (!mIsViewInit) {
            initLoadStatusView(view)
            initRefreshLayout(view)
            initView(view)
            mIsViewInit = true
        }
    }

    override fun onDestroy() {
        mLoadingDialog?.dismiss()
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 修复状态栏高度
     */
    fun fixStatusBar(rootView: View) {
        // A missing placeholder view makes the method do nothing; otherwise its height becomes the
        // status bar height, and it turns light grey when hasM() is false.
        val statusView = rootView.findViewById<View>(R.id.view_status_bar_fix)
        statusView?.also {
            it.layoutParams.height = mActivity.statusBarHeight()
            //低于6.0时状态栏背景使用浅灰色
            if (!hasM()) {
                it.setBackgroundColor(Color.LTGRAY)
            }
        }
    }

    /**
     * 设置布局文件
     */
    @LayoutRes
    abstract fun attachLayoutRes(): Int

    /**
     * 初始化UI
     */
    abstract fun initView(view: View)

    /**
     * 是否需要EventBus
     */
    open fun useEventBus(): Boolean {
        return false
    }

    private fun initRefreshLayout(view: View) {
        mRefreshLayout = getRefreshLayout(view)
        mRefreshLayout?.also {
            // Wired the same way as in the activity, with the host activity as the header's
            // context.
            val header = RefreshHeader(mActivity)
            it.setPtrHandler(this)
            it.headerView = header
            it.disableWhenHorizontalMove(true)
        }
    }

    /**
     * bl_refresh_layout
     */
    open fun getRefreshLayout(view: View): PtrFrameLayout? {
        return view.findViewById(R.id.bl_refresh_layout)
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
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

    private fun initLoadStatusView(view: View) {
        mLoadStatusView = getLoadStatusView(view)
        mLoadStatusView?.also {
            it.setOnRetryClickListener {
                retryOnLoadFailed()
            }
        }
        customStatusViewColor()?.let {
            mLoadStatusView?.setBackgroundColor(it)
        }
    }

    open fun customStatusViewColor(): Int? {
        return null
    }

    open fun getLoadStatusView(view: View): MultipleStatusView? {
        return view.findViewById(R.id.status_view)
    }

    fun switchLoadingStatus() {
        mLoadStatusView?.showLoading()
    }

    fun switchErrorStatus(showTop: Boolean = false) {
        mLoadStatusView?.showError(showTop)
    }

    /**
     * Protected and accepting showTop, unlike the activity's version.
     */
    protected fun switchNoNetworkStatus(showTop: Boolean = false) {
        mLoadStatusView?.showNoNetwork(showTop)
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
        // Built once against the host activity and reused afterwards.
        if (mLoadingDialog == null) {
            mLoadingDialog = BLLoadingDialog(mActivity)
        }
        mLoadingDialog?.showWithMsg(msg)
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }
}
