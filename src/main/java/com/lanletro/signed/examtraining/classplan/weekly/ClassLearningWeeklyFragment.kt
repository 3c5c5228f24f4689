/*
 * Shows the weekly teaching reports for one student class, whose ID arrives in the fragment
 * arguments. initView reads that ID and attaches the adapter and a shared EmptyView, so it must
 * run before realLoad asks the presenter to fetch. The presenter then calls back showLoading,
 * hideLoading, showLearningWeeklyList or showError, and every state change goes through the same
 * EmptyView. Tapping a row's look button opens the detail screen with the class ID and that row's
 * course ID.
 */
package com.lanletro.signed.examtraining.classplan.weekly

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.signed.ClassLearningWeeklyBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.classplan.weekly.detail.ClassWeeklyDetailActivity
import com.lanletro.signed.utils.NumberUtils
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ClassLearningWeeklyFragment :
    BaseLazyMVPFragment<ClassLearningWeeklyView, ClassLearningWeeklyPresenter>(),
    ClassLearningWeeklyView {
    private var mSCID: String? = null
    private val mAdapter: LearningWeeklyAdapter by lazy {
        LearningWeeklyAdapter().apply {
            // Only child views registered in onCreateDefViewHolder trigger this; a null class ID,
            // item or courseId quietly skips navigation.
            setOnItemChildClickListener { _, _, i ->
                mSCID?.let { scid ->
                    getItem(i)?.let { item ->
                        item.courseId?.let { courseId ->
                            ClassWeeklyDetailActivity.start(
                                requireActivity(),
                                scid,
                                courseId
                            )
                        }
                    }
                }
                Unit
            }
        }

    }

    private val mEmptyView: EmptyView by lazy {
        EmptyView(requireContext())
    }

    companion object {
        fun newInstance(scid: String): ClassLearningWeeklyFragment {
            val args = Bundle()
            // The "SCID" key must match the one read back in initView.
            args.putString("SCID", scid)
            val fragment = ClassLearningWeeklyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_course_stage_details
    }

    override fun createPresenter(): ClassLearningWeeklyPresenter {
        return ClassLearningWeeklyPresenter()
    }

    override fun initView(view: View) {
        // If this stays null, realLoad does nothing and the list never loads.
        mSCID = arguments?.getString("SCID")
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).adapter = mAdapter
        // The adapter shows this view in place of rows whenever its data is empty.
        mAdapter.emptyView = mEmptyView
    }

    override fun realLoad() {
        mSCID?.let {
            mPresenter?.getLearningWeeklyList(it)
        }
    }

    override fun showLearningWeeklyList(list: List<ClassLearningWeeklyBean>) {
        // Only an empty server list is marked empty here; rows lacking either date are dropped
        // afterwards without calling showEmpty.
        if (list.isEmpty()) {
            mEmptyView.showEmpty()
        }
        mAdapter.setNewData(list.filter {
            !it.startDate.isNullOrEmpty() && !it.endDate.isNullOrEmpty()
        })
    }

    override fun showLoading() {
        mEmptyView.showLoading()
    }

    override fun hideLoading() {
        mEmptyView.hideLoading()
    }

    override fun showError() {
        // Retry reruns the same request for the same class ID.
        mEmptyView.showError {
            realLoad()
        }
    }

    class LearningWeeklyAdapter : BaseQuickAdapter<ClassLearningWeeklyBean, BaseViewHolder>(
        R.layout.item_learning_weekly_list
    ) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                // Registering txt_look is what lets the fragment's child click listener receive
                // its taps.
                addOnClickListener(R.id.txt_look)
            }
        }
        override fun convert(helper: BaseViewHolder, item: ClassLearningWeeklyBean?) {

            item?.let {
                // The week number comes from the row position, so position 0 passes "1" to
                // NumberUtils.toNum; setGone shows the look button only when courseId is
                // non-empty.
                helper.setText(R.id.txt_NAME, "教学第${NumberUtils.toNum((helper.adapterPosition + 1).toString())}周周报")
                    .setGone(R.id.txt_look, !it.courseId.isNullOrEmpty())
                    .setText(R.id.txt_DATE, it.startDate + "至" + it.endDate)
            }
        }

    }
}
