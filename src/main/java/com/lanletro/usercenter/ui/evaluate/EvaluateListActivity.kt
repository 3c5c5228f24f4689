/*
 * Hosts three tabs of evaluation records, each an EvaluateListFragment for one status code (3, 5,
 * 4). initView shows a loading state and asks the presenter for per-status totals. Whichever
 * presenter callback arrives (success with a TreeMap, success with three DataLists, or error)
 * switches to content and builds the pager with those counts in the tab titles. A shared
 * HistoryVideoDialog is created before any callback and handed to every fragment.
 */
package com.lanletro.usercenter.ui.evaluate

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.DataList
import com.lanletro.usercenter.data.EvaluateListItemBean
import com.lanletro.usercenter.data.EvaluateTotalBean
import kotlinx.android.synthetic.main.activity_evaluate_list.*
import java.util.TreeMap

class EvaluateListActivity : BaseMvpActivity<IEvaluateListTabView, EvaluateListTabPresenter>(),
    IEvaluateListTabView {

    private var historyVideoDialog: HistoryVideoDialog? = null
    override fun attachLayoutRes(): Int {
        return R.layout.activity_evaluate_list
    }

    override fun initView() {
        super.initView()
        switchLoadingStatus()
        mPresenter?.getTabTotal()
        // This must be assigned before a presenter callback reaches initAdapter, which
        // dereferences it with !!.
        historyVideoDialog = HistoryVideoDialog(this)
        // The dialog is shown only for a logged-in user with a non-empty last-study name.
        if (GlobalLastStudyParams.name != "") {
            if (UserConfig.getInstance().isLogin()) {
                historyVideoDialog?.show(0)
            } else {
                historyVideoDialog?.dismiss()
            }
        }
    }

    override fun createPresenter(): EvaluateListTabPresenter {
        return EvaluateListTabPresenter()
    }

    override fun getTabSuccess(
        weipingData: DataList<EvaluateListItemBean>,
        haopingData: DataList<EvaluateListItemBean>,
        chapingData: DataList<EvaluateListItemBean>
    ) {
        switchContentStatus()
        initAdapter(weipingData.total, haopingData.total, chapingData.total)

    }

    override fun getTabTotalSuccess(datas: TreeMap<String, EvaluateTotalBean>) {
        switchContentStatus()
        // Keys 3, 5 and 4 feed the first, second and third tabs; a missing key throws on !!.
        initAdapter(datas["3"]!!.total, datas["5"]!!.total, datas["4"]!!.total)
    }

    override fun getTabError() {
        switchContentStatus()
        // On error the tabs still appear, with plain titles and no counts.
        initAdapter(0, 0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        historyVideoDialog?.dismiss()

    }

    private fun initAdapter(total1: Int, total2: Int, total3: Int) {
        val fragment1 = EvaluateListFragment.newInstance(EvaluateStatus.unEvaluate, total1, historyVideoDialog!!)
        val fragment2 = EvaluateListFragment.newInstance(EvaluateStatus.haoEvaluate, total2, historyVideoDialog!!)
        val fragment3 = EvaluateListFragment.newInstance(EvaluateStatus.chaEvaluate, total3, historyVideoDialog!!)
        val adapter =
            LazyViewPagerAdapter(
                supportFragmentManager
            )
        adapter.addFragmentWithTitle(
            fragment1,
            "未评价" + if (total1 > 0) "($total1)" else ""
        )
        adapter.addFragmentWithTitle(
            fragment2,
            "好评" + if (total2 > 0) "($total2)" else ""
        )
        adapter.addFragmentWithTitle(
            fragment3,
            "差评" + if (total3 > 0) "($total3)" else ""
        )
        evaluate_view_pager.adapter = adapter
        evaluate_view_pager.offscreenPageLimit = 1
        evaluate_tab_layout.setupWithViewPager(evaluate_view_pager)
    }

}
