/*
 * Shows a points leaderboard: the signed-in user's point total and rank at the top, the first
 * three entries as a podium, and the full list below. Loading runs as a chain through the
 * presenter. getMyPointSum goes first, then getMyPointRank, then getPointRankList, and each
 * success callback fires the next request. Only the last callback, getPointListSuc, or onError
 * closes the loading dialog, ends pull-to-refresh and switches the page status. So a first load, a
 * retry and a refresh all restart at the first step.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.PointRankItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.presenter.PLPointRankListPresenter
import com.lanletro.pointsmall.presenter.view.IPLPointRankListView
import com.lanletro.pointsmall.ui.adapter.PLPointRankAdapter
import com.lanletro.pointsmall.widget.NoPaddingTextView
import com.blankj.utilcode.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.util.regex.Pattern

class PLPointRankListActivity : BaseMvpActivity<IPLPointRankListView, PLPointRankListPresenter>(),
    IPLPointRankListView {

    companion object {
        /**
         * Opens the leaderboard with no extras, since the screen needs nothing passed in.
         */
        fun start(context: Context) {
            val intent = Intent(context, PLPointRankListActivity::class.java)
            context.startActivity(intent)
        }
    }


    private lateinit var ivPLFirstAvatar: ImageView
    private lateinit var tvPLFirstName: TextView

    private lateinit var ivPLSecondAvatar: ImageView
    private lateinit var tvPLSecondName: TextView

    private lateinit var ivPLThirdAvatar: ImageView
    private lateinit var tvPLThirdName: TextView

    private lateinit var ivPLRankMyAvatar: ImageView
    private lateinit var tvPLRankMyName: TextView
    private lateinit var tvPLMyRankNumTitle: TextView
    private lateinit var tvPLMyRankNum: NoPaddingTextView
    private lateinit var tvPLMyPointNum: TextView
    private lateinit var rvPLRankList: RecyclerView

    /**
     * Created in initView with an empty list and filled only by replaceData in getPointListSuc.
     */
    private var mAdapter: PLPointRankAdapter? = null

    override fun createPresenter(): PLPointRankListPresenter {
        return PLPointRankListPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pl_rank_list
    }

    override fun initView() {
        super.initView()
        ivPLFirstAvatar = findViewById(R.id.ivPLFirstAvatar)
        tvPLFirstName = findViewById(R.id.tvPLFirstName)
        ivPLSecondAvatar = findViewById(R.id.ivPLSecondAvatar)
        tvPLSecondName = findViewById(R.id.tvPLSecondName)
        ivPLThirdAvatar = findViewById(R.id.ivPLThirdAvatar)
        tvPLThirdName = findViewById(R.id.tvPLThirdName)
        ivPLRankMyAvatar = findViewById(R.id.ivPLRankMyAvatar)
        tvPLRankMyName = findViewById(R.id.tvPLRankMyName)
        tvPLMyRankNumTitle = findViewById(R.id.tvPLMyRankNumTitle)
        tvPLMyRankNum = findViewById(R.id.tvPLMyRankNum)
        tvPLMyPointNum = findViewById(R.id.tvPLMyPointNum)
        rvPLRankList = findViewById(R.id.rvPLRankList)

        rvPLRankList.layoutManager = LinearLayoutManager(this)
        mAdapter = PLPointRankAdapter(arrayListOf())
        rvPLRankList.adapter = mAdapter
        // The whole leaderboard arrives in one request, so the adapter never asks for further
        // pages.
        mAdapter?.setEnableLoadMore(false)

        // Starts the first load only after every lateinit view is bound, because the callbacks
        // write to them.
        initData()
    }

    private fun initData() {
        showLoadingDialog("加载中...")
        loadData()
    }

    /**
     * Every load begins at the point sum; the rank and list requests follow from its callbacks.
     */
    private fun loadData() {
        mPresenter?.getMyPointSum()
    }

    override fun retryOnLoadFailed() {
        // Puts the page back into loading status before the chain restarts; getPointListSuc or
        // onError moves it out again.
        switchLoadingStatus()
        loadData()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        loadData()
    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
        val stuHead = UserConfig.getInstance().stuHead
        // A blank stored avatar falls back to the bundled default image.
        if (stuHead.isNotEmpty()) {
            ivPLRankMyAvatar.loadImage(stuHead.encodeUrl(), isCircle = true)
        } else {
            ivPLRankMyAvatar.loadImage(R.drawable.login_defualt_avatar, isCircle = true)
        }
        // Null or empty data shows 0; otherwise only the first entry's sum is used.
        tvPLMyPointNum.text =
            if (totalPointSumData.isNullOrEmpty()) "0" else totalPointSumData[0].POINTSUM.toString()
        tvPLRankMyName.text = UserConfig.getInstance().userName
        mPresenter?.getMyPointRank()
    }

    override fun getMyPointRankSuc(content: Any) {
        if (null != content) {
            // Text containing 超出 is split into a number and a title. For example, 超出300名 loses
            // every non-digit to give 300. Then removing 300 and 名 leaves 超出 as the title suffix.
            if (content.toString().contains("超出")) {
                // Rank text carries wording around the number: show the digits, keep the rest as title
                val matcher = Pattern.compile("[^0-9]").matcher(content.toString())
                val rankNum = matcher.replaceAll("").trim()
                val rankNumTitle = content.toString().replace(rankNum, "").replace("名", "")
                tvPLMyRankNum.text = rankNum
                tvPLMyRankNumTitle.text = "您当前排名$rankNumTitle"
            } else {
                // A plain numeric value such as 15.0 is cut at the first dot, giving 15.
                val rankNum = content.toString().split(".")[0]
                tvPLMyRankNum.text = rankNum
                tvPLMyRankNumTitle.text = "您当前排名第"
            }
        }

        // The list is requested even when content is null, which leaves the rank views as they
        // were.
        mPresenter?.getPointRankList()
    }

    override fun getPointListSuc(pointRankListData: List<PointRankItemData>?) {
        dismissLoadingDialog()
        switchContentStatus()
        endRefresh()

        // Each podium slot is filled only if the list has that many entries; a shorter list leaves
        // the remaining slots unchanged.
        pointRankListData?.getOrNull(0)?.run {
            ivPLFirstAvatar.loadImage(
                TXID.encodeUrl(),
                isCircle = true,
                errorRes = R.drawable.login_defualt_avatar
            )
            tvPLFirstName.text = STUNAME
        }

        pointRankListData?.getOrNull(1)?.run {
            ivPLSecondAvatar.loadImage(
                TXID.encodeUrl(),
                isCircle = true,
                errorRes = R.drawable.login_defualt_avatar
            )
            tvPLSecondName.text = STUNAME
        }

        pointRankListData?.getOrNull(2)?.run {
            ivPLThirdAvatar.loadImage(
                TXID.encodeUrl(),
                isCircle = true,
                errorRes = R.drawable.login_defualt_avatar
            )
            tvPLThirdName.text = STUNAME
        }
        // The adapter receives the whole list, top three included, and null clears it.
        mAdapter?.replaceData(pointRankListData ?: arrayListOf())
    }

    /**
     * Any failure in the chain ends it: the dialog closes, the refresh stops, and the error page
     * shows with the message as a toast.
     */
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        dismissLoadingDialog()
        endRefresh()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }
}
