/*
 * Shows invitation records for one status value: a total count and two tabs of invited people.
 * initView binds the views and starts three presenter requests through initData, and the presenter
 * answers through the three success callbacks. The record responses fill two cache lists. The
 * adapter always shows mDataList, which selecting a tab refills from the matching cache. Every
 * success callback dismisses the loading dialog and stops the swipe-refresh spinner, so whichever
 * response arrives first ends both.
 */
package com.lanletro.marketfission.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.InvitationListBean
import com.lanletro.marketfission.bean.InvitedRecordBean
import com.lanletro.marketfission.bean.InvitedRecordData
import com.lanletro.marketfission.bean.SPCommonListModel
import com.lanletro.marketfission.presenter.MarketInvitationRecordPresenter
import com.lanletro.marketfission.presenter.view.IMarketInvitationRecordView
import com.lanletro.marketfission.widgets.TextDialog
import com.lanletro.marketfission.widgets.util.libutils.LibUtils
import com.google.android.material.tabs.TabLayout

//市场裂变招生
private const val KEY_STATUS = "sub_type"
class MarketInvitationRecordFragment(): BaseLazyMVPFragment<IMarketInvitationRecordView, MarketInvitationRecordPresenter>(), IMarketInvitationRecordView {
    private val TAG = "MarketInvitationRecordF"

    private lateinit var total_class: TextView
    private lateinit var to_log: RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var empty_layout: RelativeLayout
    private var mDataAdapter: InvitationLogDataAdapter? = null
    /**
     * The adapter is bound to this list. It is only cleared and refilled, never replaced, so the
     * adapter's reference stays valid.
     */
    private val mDataList: MutableList<InvitedRecordBean> = mutableListOf()
    /**
     * Cache for the first record request, which is what tab 0 displays.
     */
    private val mRegisteredList: MutableList<InvitedRecordBean> = mutableListOf()
    /**
     * Cache for the second record request, shown only once tab 1 is selected.
     */
    private val mPurchasedList: MutableList<InvitedRecordBean> = mutableListOf()
    private lateinit var mContext: Context
    private lateinit var show_description: TextView
    private lateinit var tab_tablayout: TabLayout
    /**
     * Read from the arguments and passed to both record requests.
     */
    private var status = 0
    private lateinit var textDialog: TextDialog
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var text1: TextView

    companion object {
        /**
         * With a null status no arguments are set, and initView's requireArguments() then throws,
         * so callers must supply a status.
         */
        fun newInstance(status: Int? = null): MarketInvitationRecordFragment {
            val fragment = MarketInvitationRecordFragment()
            status?.let {
                val bundle = Bundle()
                bundle.putInt(KEY_STATUS, status)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
    //创建Presenter
    override fun createPresenter(): MarketInvitationRecordPresenter {
        return MarketInvitationRecordPresenter()
    }
    //设置布局
    override fun attachLayoutRes() = R.layout.fragment_market_invitation_record

    override fun initView(view: View) {
        mContext = requireActivity()
        // getInt returns 0 when the bundle lacks the key.
        status = requireArguments().getInt(KEY_STATUS)

        // Whichever success callback runs first dismisses this dialog.
        showLoadingDialog("请稍后...")

        initData()

        to_log = view.findViewById(R.id.to_log)
        recyclerView = view.findViewById(R.id.rcy_invitation)
        empty_layout = view.findViewById(R.id.empty_layout)
        total_class = view.findViewById(R.id.total_class)
        show_description = view.findViewById(R.id.show_description)
        tab_tablayout = view.findViewById(R.id.tab_tablayout)

        textDialog = TextDialog(getContext(),R.style.dialogTransparent,R.layout.customdialog)
        textDialog.setOnClickBottomListener {
            textDialog.dismiss()
        }

        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener {
            // Tab 0 is selected first so that the tab and the displayed list start in step, and
            // each record response then writes into the displayed list only for its own tab.
            tab_tablayout.getTabAt(0)?.select()
            initData()
            // The success callbacks set this back to false.
            mSwipeRefreshLayout.isRefreshing = true
        }

        text1 = view.findViewById(R.id.text1)
        // Footnote stating that counts run from the first day of the current month, formatted with
        // year, month and day.
        text1.text = """
            *统计时间从${LibUtils.getFirstDayOfThisMonth("yyyy年MM月dd日")}起
            """.trimIndent()

        mDataAdapter = InvitationLogDataAdapter(mContext, mDataList)
        recyclerView.adapter = mDataAdapter

        show_description.setOnClickListener {
            textDialog.show()
        }

        // The leading newline keeps the label on the second line until a success callback prepends
        // the count, so 3 records give "3\n已注册".
        var list = ArrayList<String>()
        list.add("\n已注册")
        list.add("\n已购买")

        tab_tablayout.removeAllTabs()
        list.forEachIndexed { index, item ->
            var tab = tab_tablayout.newTab()
            tab.text = item
            tab_tablayout.addTab(tab,index)
        }

        // The listener is attached after the tabs are added, so adding them never triggers it. On
        // selection it copies the matching cache into the displayed list and shows the empty
        // layout when that list has no rows.
        tab_tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    mDataList.clear()
                    mDataList.addAll(mRegisteredList)
                    mDataAdapter?.notifyDataSetChanged()
                    if(mDataList.size == 0){
                        empty_layout.visibility = View.VISIBLE
                    }else{
                        empty_layout.visibility = View.GONE
                    }
                } else if (tab.position == 1) {
                    mDataList.clear()
                    mDataList.addAll(mPurchasedList)
                    mDataAdapter?.notifyDataSetChanged()
                    if(mDataList.size == 0){
                        empty_layout.visibility = View.VISIBLE
                    }else{
                        empty_layout.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        to_log.setOnClickListener {
            // total_class holds the total set by getRecordReferencesSuccess, and the list screen
            // opens only when that total is above zero.
            if(total_class.text.toString().toInt() > 0){
                jump(MarketInvitationListActivity::class.java)
            }
        }

    }

    /**
     * Opens the given activity class from the hosting activity.
     */
    private final fun <T> jump(clazz: Class<T>) {
        startActivity(Intent(requireActivity(), clazz))
    }

    //刷新数据
    private fun initData() {
        Log.e(TAG,"status: ${status}")

        // These are three independent requests with no fixed order of response, and each has its
        // own success callback.
        mPresenter?.getRecordReferences()
        mPresenter?.getInvitedToRecord1(1, status)
        mPresenter?.getInvitedToRecord2(2, status)
    }

    /**
     * Left empty because loading starts from initView and from pull-to-refresh instead.
     */
    override fun realLoad() {}
    override fun getRecordReferencesSuccess(pageData: SPCommonListModel<InvitationListBean>) {
        Log.e(TAG, "getRecordReferencesSuccess: ${pageData}")
        // This text is parsed as an integer by the to_log click handler.
        total_class.text = "${pageData.total}"

        dismissLoadingDialog()

        mSwipeRefreshLayout.isRefreshing = false

    }

    override fun getInvitedToRecordSuccess1(pageData: InvitedRecordData) {
        Log.e(TAG, "getInvitedToRecordSuccess: ${pageData}")
        // The label's count is the size of the returned list.
        tab_tablayout.getTabAt(0)?.text = "${pageData.list.size}\n已注册"

        mRegisteredList.clear()
        mRegisteredList.addAll(pageData.list)
        // This overwrites the displayed list only while tab 0 is selected.
        if (tab_tablayout.selectedTabPosition == 0) {
            mDataList.clear()
            mDataList.addAll(mRegisteredList)
        }

        mDataAdapter?.notifyDataSetChanged()

        if(mDataList.size == 0){
            empty_layout.visibility = View.VISIBLE
        }else{
            empty_layout.visibility = View.GONE
        }

        dismissLoadingDialog()

        mSwipeRefreshLayout.isRefreshing = false
    }

    override fun getInvitedToRecordSuccess2(pageData: InvitedRecordData) {
        Log.e(TAG, "getInvitedToRecordSuccess: ${pageData}")

        // Count is the size of the returned list, shown above the label.
        tab_tablayout.getTabAt(1)?.text = "${pageData.list.size}\n已购课"

        mPurchasedList.clear()
        // The cache is filled here, and it is also displayed at once while tab 1 is selected.
        mPurchasedList.addAll(pageData.list)
        if (tab_tablayout.selectedTabPosition == 1) {
            mDataList.clear()
            mDataList.addAll(mPurchasedList)
            mDataAdapter?.notifyDataSetChanged()
            empty_layout.visibility = if (mDataList.size == 0) View.VISIBLE else View.GONE
        }

        dismissLoadingDialog()

        mSwipeRefreshLayout.isRefreshing = false

    }
}
