/*
 * Shows the list of weekly learning reports for one ID passed in through the fragment arguments.
 * initView must run first: it reads the ID and attaches the adapter and EmptyView. realLoad then
 * asks the presenter for the list. The presenter answers through showLoading, hideLoading,
 * showLearningWeeklyList or showError, and the EmptyView doubles as the adapter's empty view for
 * the loading, empty and error states. Tapping a row's look button opens the detail screen for
 * that row's JDID.
 */
package com.lanletro.signed.examtraining.one2one.weekly

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.signed.ClassProgressBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.weekly.detail.WeeklyDetailActivity
import com.lanletro.signed.utils.NumberUtils
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LearningWeeklyFragment : BaseLazyMVPFragment<LearningWeeklyView, LearningWeeklyPresenter>(),
        LearningWeeklyView {

    companion object {
        /**
         * The ID is stored under the "SCID" key, which initView reads back, so both keys must stay
         * identical.
         */
        fun newInstance(tpsid: String): LearningWeeklyFragment {
            return LearningWeeklyFragment().apply {
                arguments = Bundle().apply {
                    putString("SCID", tpsid)
                }
            }
        }
    }

    private var mTPSID: String? = null

    /**
     * The child-click listener looks the row up by position, and let skips it when no item comes
     * back.
     */
    private val mAdapter: LearningWeeklyAdapter by lazy {
        LearningWeeklyAdapter().apply {
            onItemChildClickListener =
                    BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                        getItem(position)?.let {
                            WeeklyDetailActivity.start(requireContext(), it.JDID)
                        }
                    }
        }
    }

    /**
     * Lazy, so requireContext is only called once the fragment is attached.
     */
    private val mEmptyView: EmptyView by lazy { EmptyView(requireContext()) }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_course_stage_details
    }

    override fun createPresenter(): LearningWeeklyPresenter = LearningWeeklyPresenter()

    override fun initView(view: View) {
        // Without an "SCID" argument mTPSID stays null and realLoad never requests anything.
        mTPSID = arguments?.getString("SCID")
        mAdapter.also {
            requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).adapter = it
            it.emptyView = mEmptyView
        }
    }

    override fun realLoad() {
        // Also used as the retry action from showError, so a retry reruns the same request with
        // the same ID.
        mTPSID?.let { id -> mPresenter?.getLearningWeeklyList(id) }
    }

    override fun showLearningWeeklyList(list: List<ClassProgressBean>) {
        // An empty list shows the empty state, and the adapter is still given the empty list so
        // old rows are cleared.
        if (list.isEmpty()) {
            mEmptyView.showEmpty()
        }
        mAdapter.setNewData(list)
    }

    override fun showLoading() {
        mEmptyView.showLoading()
    }

    override fun hideLoading() {
        mEmptyView.hideLoading()
    }

    override fun showError() {
        mEmptyView.showError {
            realLoad()
        }
    }

    class LearningWeeklyAdapter : BaseQuickAdapter<ClassProgressBean, BaseViewHolder>(R.layout.item_learning_weekly_list) {

        /**
         * Registers txt_look as a child-click target; without it the fragment's item-child
         * listener never fires.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).also { it.addOnClickListener(R.id.txt_look) }
        }

        override fun convert(helper: BaseViewHolder, item: ClassProgressBean?) {
            item?.let {
                // The week number comes from the row position, not the data: the third row passes
                // "3" to NumberUtils.toNum. The date range shows only when both MINDATE and
                // MAXDATE are present.
                helper.setText(R.id.txt_NAME, "教学第${NumberUtils.toNum((helper.adapterPosition + 1).toString())}周周报")
                        .setGone(R.id.txt_look, !it.FILEID.isNullOrEmpty())
                        .setText(R.id.txt_DATE, "${it.MINDATE}至${it.MAXDATE}")
                        .setGone(R.id.txt_DATE, !it.MINDATE.isNullOrEmpty() && !it.MAXDATE.isNullOrEmpty())
            }
        }
    }

}
