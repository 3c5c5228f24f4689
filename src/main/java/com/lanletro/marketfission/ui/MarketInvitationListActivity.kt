/*
 * Shows a list of invitation records fetched through the presenter, with their total count and
 * pull-to-refresh. initView opens a loading dialog and requests the list. Each success callback
 * stops the refresh spinner, closes the dialog and writes the total. It then binds a fresh adapter
 * over the returned rows, so every reload replaces the whole list. Tapping an item's invi_to_study
 * child passes that row's CREATE_ID to CommonUtil.sendCourseDel.
 */
package com.lanletro.marketfission.ui

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.InvitationListBean
import com.lanletro.marketfission.bean.SPCommonListModel
import com.lanletro.marketfission.presenter.MarketInvitationListPresenter
import com.lanletro.marketfission.presenter.view.IMarketInvitationListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MarketInvitationListActivity : BaseMvpActivity<IMarketInvitationListView, MarketInvitationListPresenter>(),
        IMarketInvitationListView {
    private lateinit var mContext: Context
    private lateinit var total_class: TextView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rcy_invitation: RecyclerView
    override fun attachLayoutRes(): Int {
        return R.layout.activity_market_invitation_list
    }

    override fun initView() {
        this.supportActionBar?.hide()
        super.initView()
        showLoadingDialog("请稍后...")
        mPresenter?.getInvitationList()
        mContext = this
        total_class = findViewById(R.id.total_class)
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)

        // A pull asks the presenter for the whole list again, and getInvitationListSuccess turns
        // the spinner off when the new page arrives.
        mSwipeRefreshLayout.setOnRefreshListener {
            mPresenter?.getInvitationList()
            mSwipeRefreshLayout.isRefreshing = true
        }
    }

    override fun getInvitationListSuccess(pageData: SPCommonListModel<InvitationListBean>) {
        mSwipeRefreshLayout.isRefreshing = false
        dismissLoadingDialog()

        total_class.text = pageData.total.toString()
        // The RecyclerView, its layout manager and its adapter are set up again on every success,
        // so the newest response replaces the old rows instead of adding to them.
        rcy_invitation = findViewById(R.id.rcy_invitation)
        rcy_invitation.layoutManager = LinearLayoutManager(mContext)
        val listBean: List<InvitationListBean?> = pageData.rows
        val myInvitationRecordAdapter = MyInvitationListAdapter(listBean)
        rcy_invitation.adapter = myInvitationRecordAdapter
        // The position indexes pageData.rows, the same list the adapter was built from, so the
        // tapped row and its CREATE_ID stay in step.
        myInvitationRecordAdapter.setOnItemChildClickListener { _, _, position ->
            CommonUtil.sendCourseDel(
                    mContext, pageData.rows[position]!!.CREATE_ID!!, 0,
                    "", "")
        }
    }

    override fun createPresenter(): MarketInvitationListPresenter? {
        return MarketInvitationListPresenter()
    }

    /**
     * Binds each non-null row's PRODUCT_NAME and CREATE_DATE and makes invi_to_study report clicks
     * to the activity's child-click listener.
     */
    class MyInvitationListAdapter(orderList: List<InvitationListBean?>) : BaseQuickAdapter<InvitationListBean?, BaseViewHolder>(R.layout.item_invitation_list, orderList) {
        override fun convert(helper: BaseViewHolder, item: InvitationListBean?) {
            if (item == null) {
                return
            }
            // The first row gets a different line_1 setting from every other row, and the row at
            // itemCount - 1 gets a different line_2 setting. With 3 rows, row 0 is the only one
            // with the special line_1 setting and row 2 the only one with the special line_2
            // setting.
            when (helper.adapterPosition) {
                0 -> helper.setGone(R.id.line_1, false)
                else -> helper.setGone(R.id.line_1, true)
            }

            when (helper.adapterPosition) {
                itemCount - 1 -> helper.setGone(R.id.line_2, false)
                else -> helper.setGone(R.id.line_2, true)
            }

            helper.setText(R.id.invi_title, item.PRODUCT_NAME)
                    .setText(R.id.invi_date, item.CREATE_DATE)
                    .addOnClickListener(R.id.invi_to_study)
        }
    }
}
