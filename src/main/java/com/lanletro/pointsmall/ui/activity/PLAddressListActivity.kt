/*
 * Shows the user's saved addresses and lets them pick one or go on to add one. The presenter's
 * getAddressList result arrives in getAddressListSuc, which fills the shared adapter or switches
 * to the empty layout. Picking a row posts a PLAddressActionEvent carrying that item and closes
 * the screen. The same event type comes back in through onEvent, and only events with refreshList
 * set trigger a reload. This split keeps the events this screen posts itself from reloading it.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.event.PLAddressActionEvent
import com.lanletro.pointsmall.presenter.PLAddressListPresenter
import com.lanletro.pointsmall.presenter.view.IPLAddressListView
import com.lanletro.pointsmall.ui.adapter.PLAddressAdapter
import com.blankj.utilcode.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PLAddressListActivity :
        BaseMvpActivity<IPLAddressListView, PLAddressListPresenter>(), IPLAddressListView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PLAddressListActivity::class.java))
        }
    }

    private lateinit var rlPLAddressListLayout: RelativeLayout
    private lateinit var rvPLAddressList: RecyclerView
    private lateinit var tvPLAddressAdd: TextView

    private lateinit var rlPLAddressEmptyLayout: RelativeLayout
    private lateinit var tvPLToAddAddress: TextView

    private var mAdapter: PLAddressAdapter? = null

    override fun attachLayoutRes(): Int = R.layout.activity_pl_address_list

    override fun createPresenter(): PLAddressListPresenter = PLAddressListPresenter()

    override fun useEventBus(): Boolean = true

    override fun initView() {
        super.initView()
        rlPLAddressListLayout = findViewById(R.id.rlPLAddressListLayout)
        rvPLAddressList = findViewById(R.id.rvPLAddressList)
        tvPLAddressAdd = findViewById(R.id.tvPLAddressAdd)
        rlPLAddressEmptyLayout = findViewById(R.id.rlPLAddressEmptyLayout)
        tvPLToAddAddress = findViewById(R.id.tvPLToAddAddress)
        // The adapter starts with an empty list and is reused for its whole life; each successful
        // load swaps its contents through replaceData.
        mAdapter = PLAddressAdapter(mutableListOf())
        rvPLAddressList.layoutManager = LinearLayoutManager(this)
        rvPLAddressList.adapter = mAdapter
        // Loading starts only after every view is bound, because the result callbacks change these
        // views' visibility.
        initData()
        initEvent()
    }

    private fun initData() {
        // Only the first load shows the blocking dialog; refresh, retry and event reloads rely on
        // the pull-to-refresh or status views instead.
        showLoadingDialog("加载中...")
        loadData()
    }

    private fun initEvent() {
        mAdapter?.apply {
            // The position indexes the adapter's current data. The item is posted with refreshList
            // false, so this activity's own onEvent ignores it.
            setOnItemClickListener { _, _, position ->
                mAdapter?.data?.get(position)?.run {
                    EventBus.getDefault().post(PLAddressActionEvent(false, this))
                }
                // The screen closes even when the lookup yields no item.
                this@PLAddressListActivity.finish()
            }
        }

        tvPLAddressAdd.onClick {
            PLAddressEditActivity.start(this, -1)
        }

        tvPLToAddAddress.onClick {
            PLAddressEditActivity.start(this, -1)
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        loadData()
    }

    private fun loadData() {
        mPresenter?.getAddressList()
    }

    override fun retryOnLoadFailed() {
        switchLoadingStatus()
        loadData()
    }

    /**
     * A null or empty result shows the empty layout and posts an event with a null item and
     * refreshList false, so subscribers learn that no address exists without causing a reload
     * here.
     */
    override fun getAddressListSuc(giftAddressList: List<AddressItemData>?) {
        if (null == giftAddressList || giftAddressList.isEmpty()) {
            rlPLAddressListLayout.visibility = View.GONE
            rlPLAddressEmptyLayout.visibility = View.VISIBLE
            EventBus.getDefault().post(PLAddressActionEvent(false, null))
        } else {
            rlPLAddressListLayout.visibility = View.VISIBLE
            rlPLAddressEmptyLayout.visibility = View.GONE
            mAdapter?.replaceData(giftAddressList)
        }
        // The refresh, the dialog and the content status are all reset on both branches; the empty
        // case uses its own layout inside the content rather than the empty status.
        endRefresh()
        dismissLoadingDialog()
        switchContentStatus()
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        endRefresh()
        dismissLoadingDialog()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }

    /**
     * Reloads only when refreshList is true, so the selection and empty-list events posted above
     * can't cause a reload loop.
     */
    @Subscribe
    fun onEvent(event: PLAddressActionEvent) {
        if (event.refreshList) {
            switchLoadingStatus()
            loadData()
        }
    }

}
