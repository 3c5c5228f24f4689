/*
 * The main screen's "Me" tab: a list of sections (header, button grids, banners...) that the
 * server sends for this user (MePresenter.getLists), drawn by MeNewAdapter, with the unread
 * message count (getTotalMsg) on the header. Taps the adapter reports as MeEvent are logged
 * through getOperateLogAdd; log-in changes reload the sections.
 */
package com.lanletro.usercenter.ui.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.MeNewBean
import com.lanletro.usercenter.event.MeEvent
import com.lanletro.usercenter.presenter.MePresenter
import com.lanletro.usercenter.presenter.view.IMeView
import com.lanletro.usercenter.ui.adapter.MeNewAdapter
import com.lanletro.usercenter.ui.adapter.MeNewInterface
import com.xiaojinzi.component.impl.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeNewFragment : BaseMvpFragment<IMeView, MePresenter>(), IMeView, MeNewInterface {

    /**
     * The adapter is created lazily on first use in initView, once mActivity is available, and it
     * starts with an empty list. The fragment is passed as MeNewInterface so the adapter can call
     * back into scanCode.
     */
    private val mAdapter: MeNewAdapter by lazy { MeNewAdapter(mActivity, mActivity, this, mutableListOf()) }

    override fun createPresenter() = MePresenter()

    override fun useEventBus(): Boolean = true

    override fun attachLayoutRes(): Int = R.layout.fragment_me_new

    override fun initView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Sections are reloaded on every resume, for example after returning from another screen.
        // The unread count is requested only for a logged-in user.
        mPresenter?.getLists()
        if (UserConfig.getInstance().isLogin()) {
            mPresenter?.getTotalMsg()
        }
    }

    override fun getListSuccess(lists: List<MeNewBean>) {
        // toMutableList() copies the list, so the adapter never holds the list the presenter
        // passed in.
        mAdapter.setNewData(lists.toMutableList())
    }

    override fun getListError() {
        // On error the section list is cleared rather than left showing stale sections.
        mAdapter.setNewData(mutableListOf())
    }

    override fun getUserInfoSuccess(userData: UserData) {
        // An answer with no rows changes nothing. Otherwise only the first row is saved, and every
        // section is redrawn.
        if (userData.rows.size > 0) {
            UserConfig.getInstance().saveUserInfo(userData.rows[0])
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getUserInfoError() {
    }

    override fun getLogSuccess(status: Any) {
    }

    override fun getTotalMsgSuccess(total: Any) {
        // The count arrives as Any and is read through its text: "3" or "3.0" gives 3, and "2.9"
        // truncates to 2. Text that is not a number gives 0.
        mAdapter.notifyTotal(total.toString().toDoubleOrNull()?.toInt() ?: 0)
    }

    override fun scanCode(context: AppCompatActivity) {
        // Opens the scanner through the router's "base" host and "QRCodeScanAty" path, using the
        // activity passed in by the adapter.
        Router.with(context).host("base").path("QRCodeScanAty").forward()
    }

    /**
     * Delivery on the main thread keeps presenter calls on the UI thread. Each tap event produces
     * one operate-log request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MeEvent) {
        mPresenter?.getOperateLogAdd(event.productId, event.visitName, event.btnId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // A log-in change reloads only the sections. The unread count waits for the next onResume,
        // which also skips it while logged out.
        mPresenter?.getLists()
    }
}
