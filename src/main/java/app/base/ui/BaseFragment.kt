/*
 * Base for fragments that gives one-time view setup, optional EventBus registration, a
 * pull-to-refresh layout, a multi-state placeholder view and a lazily built loading dialog.
 * onCreateView inflates the subclass layout once and hands back the cached view on later calls.
 * onViewCreated then finds the status view, sets up the refresh layout and calls initView, in that
 * order, only while mIsViewInit is false, so a cached view is never set up twice. Subclasses
 * override the open hooks to pick other views, a background color or retry behaviour, and every
 * state helper does nothing when its view was not found.
 */
package app.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.common.ext.hasM
import app.common.ext.statusBarHeight
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.refresh.RefreshHeader
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.multiplestatusview.MultipleStatusView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), PtrHandler {
    /**
     * Set in onCreate by casting the host, so it is only usable from onCreate on and fails if the
     * host is not an AppCompatActivity; the refresh header, loading dialog and status bar sizing
     * all depend on it.
     */
    lateinit var mActivity: AppCompatActivity

    /**
     * MultipleStatusView需要覆盖的view，
     * 不设置后不能调用展示不同占位图的方法
     */
    private var mLoadStatusView: MultipleStatusView? = null
    private var mRefreshLayout: PtrFrameLayout? = null
    private var mLoadingDialog: BLLoadingDialog? = null

    /**
     * Reset only when a fresh view is inflated, so a reused cached view skips initialisation in
     * onViewCreated.
     */
    private var mIsViewInit = false

    /**
     * 子类布局ID
     */
    abstract fun attachLayoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as AppCompatActivity
        // The isRegistered check keeps a second onCreate on the same instance from registering
        // twice, which EventBus refuses with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Outlives the fragment's view, so returning to the fragment reuses the same inflated
     * hierarchy and the state it holds.
     */
    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView != null) {
            return mView
        }
        mIsViewInit = false
        mView = inflater.inflate(attachLayoutRes(), null)
        return mView
    }

    abstract fun initView(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mIsViewInit) {
            initLoadStatusView(view)
            initRefreshLayout(view)
            // Runs last so a subclass can already switch placeholder states or start a refresh
            // inside initView.
            initView(view)
            mIsViewInit = true
        }
    }

    /**
     * if subClass return true,it will register EventBus.
     */
    open fun useEventBus(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The dialog is dismissed first so it does not outlive the fragment.
        mLoadingDialog?.dismiss()
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun fixStatusBar(rootView: View) {
        val statusFixView = rootView.findViewById<View>(R.id.view_status_bar_fix)
        if (statusFixView != null) {
            val lp = statusFixView.getLayoutParams()
            // Sets the height on the existing layout params; when hasM() returns false the
            // placeholder also gets a light gray background.
            lp.height = statusBarHeight(mActivity)
            if (!hasM()) {
                statusFixView.setBackgroundColor(Color.LTGRAY)
            }
        }
    }

    private fun initRefreshLayout(view: View) {
        mRefreshLayout = getRefreshLayout(view)
        mRefreshLayout?.let {
            val ptrHeader = RefreshHeader(mActivity)
            // This fragment is the handler: onRefreshBegin is empty here for subclasses to
            // override, and they must call endRefresh to collapse the header.
            it.setPtrHandler(this)
            it.setHeaderView(ptrHeader)
            it.disableWhenHorizontalMove(true)
        }
    }

    open fun getRefreshLayout(view: View): PtrFrameLayout? {
        return view.findViewById(R.id.bl_refresh_layout)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {}

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // Pulling down only starts a refresh when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    fun endRefresh() {
        mRefreshLayout?.refreshComplete()
    }

    private fun initLoadStatusView(view: View) {
        mLoadStatusView = getLoadStatusView(view)
        // The placeholder's retry click is routed to retryOnLoadFailed, which does nothing unless
        // overridden.
        mLoadStatusView?.setOnRetryClickListener { retryOnLoadFailed() }
        val customStatusViewColor = customStatusViewColor()
        if (customStatusViewColor != null) {
            mLoadStatusView?.setBackgroundColor(customStatusViewColor)
        }
    }

    open fun customStatusViewColor(): Int? {
        return null
    }

    open fun retryOnLoadFailed() {
    }

    open fun getLoadStatusView(view: View): MultipleStatusView? {
        return view.findViewById(R.id.status_view)
    }

    fun switchLoadingStatus() {
        mLoadStatusView?.showLoading()
    }

    fun switchErrorStatus() {
        mLoadStatusView?.showError()
    }

    fun switchNoNetworkStatus() {
        mLoadStatusView?.showNoNetwork()
    }

    fun switchEmptyStatus() {
        mLoadStatusView?.showEmpty()
    }

    fun switchContentStatus() {
        mLoadStatusView?.hide()
    }


    fun showLoadingDialog(msg: String? = "请稍后...") {
        // Built on first use and reused for later messages.
        if (mLoadingDialog == null) {
            mLoadingDialog = BLLoadingDialog(mActivity)
        }
        mLoadingDialog?.showWithMsg(msg)
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

}
