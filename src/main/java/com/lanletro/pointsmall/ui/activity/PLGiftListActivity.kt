/*
 * Shows the gifts of one category in a two-column grid. The category name and id come from the
 * extras that start puts on the intent. The name becomes the title, and the id goes to the
 * presenter's getGiftHotList. getGiftListSuc fills the adapter or shows the empty status. Tapping
 * a gift records a note and opens its detail screen.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.GiftItemData
import com.lanletro.pointsmall.presenter.PLGiftListPresenter
import com.lanletro.pointsmall.presenter.view.IPLGiftListView
import com.lanletro.pointsmall.ui.adapter.PLGiftAdapter
import com.lanletro.pointsmall.widget.GridDividerItemDecoration
import com.blankj.utilcode.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

class PLGiftListActivity :
        BaseMvpActivity<IPLGiftListView, PLGiftListPresenter>(), IPLGiftListView {

    companion object {
        fun start(context: Context, giftCategoryName: String, giftCategoryId: Int) {
            val intent = Intent(context, PLGiftListActivity::class.java)
            intent.putExtra("giftCategoryName", giftCategoryName)
            intent.putExtra("giftCategoryId", giftCategoryId)
            context.startActivity(intent)
        }

    }

    /**
     * Read lazily from the intent on first use; when the name is null, initView leaves the title
     * bar's own title in place.
     */
    private val mGiftCategoryName: String? by lazy { intent.getStringExtra("giftCategoryName") }
    /**
     * Falls back to -1 when the extra is absent, and that value is still sent to the presenter.
     */
    private val mGiftCategoryId: Int by lazy { intent.getIntExtra("giftCategoryId", -1) }

    private lateinit var rvPLGiftList: RecyclerView

    private var mAdapter: PLGiftAdapter? = null

    override fun attachLayoutRes(): Int = R.layout.activity_pl_gift_list

    override fun createPresenter(): PLGiftListPresenter = PLGiftListPresenter()

    override fun initView() {
        super.initView()
        mGiftCategoryName?.run {
            findViewById<TitleBar>(R.id.titleBar).setTitleText(this)
        }
        rvPLGiftList = findViewById<RecyclerView>(R.id.rvPLGiftList)
        // Two columns per row.
        rvPLGiftList.layoutManager = GridLayoutManager(this, 2)
        // The divider sizes are given in dp and turned into pixels by CommonUtil.dp2px for the
        // current screen density.
        rvPLGiftList.addItemDecoration(
                GridDividerItemDecoration(
                        CommonUtil.dp2px(6F),
                        CommonUtil.dp2px(15F),
                        Color.parseColor("#FFFFFF"), false
                )
        )
        mAdapter = PLGiftAdapter(mutableListOf())
        rvPLGiftList.adapter = mAdapter
        // Load-more is turned off because each request returns the full list, which replaces the
        // old one.
        mAdapter?.setEnableLoadMore(false)

        initData()
        initEvent()
    }

    private fun initData() {
        switchLoadingStatus()
        loadData()
    }

    private fun initEvent() {
        mAdapter?.apply {
            setOnItemClickListener { _, _, position ->
                mAdapter?.data?.get(position)?.run {
                    // Inside run, the receiver is the gift item, so GIFTID is read from it; the
                    // activity must be named explicitly as this@PLGiftListActivity when starting
                    // the detail screen.
                    val giftId = GIFTID
                    // The note is recorded with fixed arguments before the detail screen opens.
                    CommenOpenUtil.setNoteRecord(
                            0,
                            "礼品列表",
                            119
                    )

                    PLGiftDetailActivity.start(this@PLGiftListActivity, giftId)
                }
            }
        }
    }

    private fun loadData() {
        mPresenter?.getGiftHotList(mGiftCategoryId)
    }

    override fun retryOnLoadFailed() {
        switchLoadingStatus()
        loadData()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        loadData()
    }

    override fun getGiftListSuc(giftListData: List<GiftItemData>?) {
        // The refresh indicator stops before either branch, so an empty result can't leave it
        // spinning.
        endRefresh()
        if (null == giftListData || giftListData.isEmpty()) {
            // Returning early skips replaceData, so the adapter keeps the items it held before,
            // hidden behind the empty status.
            switchEmptyStatus()
            return
        }
        switchContentStatus()
        mAdapter?.replaceData(giftListData)
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        endRefresh()
        // Any failure shows the error status; retryOnLoadFailed then switches back to loading and
        // requests again.
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }

}
