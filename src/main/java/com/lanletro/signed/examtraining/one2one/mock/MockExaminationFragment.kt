/*
 * Shows a lazily loaded list of mock examinations for one SPID that is passed in through the
 * fragment arguments. newInstance stores the id, initView reads it back and wires up the adapter
 * and empty view, and realLoad asks the presenter for the list. The presenter answers through the
 * MockExaminationView callbacks, which switch the empty view between its loading, error and empty
 * states and hand rows to the adapter. Tapping a row either toggles that item's expanded state or
 * opens a dialog that points the user to the PC site.
 */
package com.lanletro.signed.examtraining.one2one.mock

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.signed.MockExaminationBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.related.CourseRelatedFragment
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.PcTipsDialog
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MockExaminationFragment : BaseLazyMVPFragment<MockExaminationView, MockExaminationPresenter>(),
    MockExaminationView {

    /**
     * Every visibility and icon choice is recomputed from the bean on each bind, so changing a
     * bean's fields and then calling notifyItemChanged is enough to refresh its row.
     */
    class MockExaminationAdapter :
        BaseQuickAdapter<MockExaminationBean, BaseViewHolder>(R.layout.item_mock_examination_list) {

        /**
         * The listeners are registered once for each created holder, so taps on these four views
         * reach the item child click listener set up in mAdapter.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                addOnClickListener(R.id.txt_NAME)
                addOnClickListener(R.id.txt_do_exam)
                addOnClickListener(R.id.txt_PRODUCT_ID)
                addOnClickListener(R.id.txt_JDCPID)
            }
        }

        override fun convert(helper: BaseViewHolder, item: MockExaminationBean?) {
            item?.run {
                // Each setGone call takes its flag from the bean: the exam button depends on
                // ZTSTATE, EPTYPE and IFJXZD together, the two report views depend on PRODUCT_ID
                // and JDCPID, and the item group depends on isExpand.
                helper.setGone(R.id.txt_do_exam, ZTSTATE != 3 && EPTYPE != 14 && IFJXZD.isNullOrEmpty())
                    .setGone(R.id.txt_PRODUCT_ID, (PRODUCT_ID == "3" || PRODUCT_ID == "7"))
                    .setGone(R.id.txt_JDCPID, !JDCPID.isNullOrEmpty())
                    .setGone(R.id.group_items, isExpand)
                    .getView<TextView>(R.id.txt_NAME)
                    .apply {
                        text = NAME
                        // The left icon never changes, and the right slot shows an arrow only
                        // while visibleRightIcon is false, pointing up when expanded and down
                        // otherwise; 0 leaves that slot empty.
                        setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_mock_examination,
                            0,
                            if (!item.visibleRightIcon) {
                                if(item.isExpand) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                            } else {
                                0
                            },
                            0
                        )
                    }
                LogUtils.e("isvisible-${item.visibleRightIcon}")
            }
        }

    }

    companion object {
        /**
         * The id is stored under the SCID key that initView reads; a fragment created any other
         * way leaves mSPID null, so realLoad never sends a request.
         */
        fun newInstance(spid: String) = MockExaminationFragment().apply {
            val bundle = Bundle()
            bundle.putString("SCID", spid)
            this.arguments = bundle
        }
    }

    private var mSPID: String? = null

    private val mAdapter by lazy {
        MockExaminationAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                getItem(position)?.run {
                    when (view.id) {
                        R.id.txt_NAME -> {
                            // Rows with visibleRightIcon set show no arrow and ignore taps on the
                            // name.
                            if (!visibleRightIcon) {
                                isExpand = !isExpand
                                notifyItemChanged(position)
                                // The fix-up is posted so that it runs after the current click
                                // handling has finished and the row change has been queued.
                                requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).post {
                                    CourseRelatedFragment.setFixHideForRecyclerView(
                                        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView),
                                        position
                                    )
                                }
                            }
                        }
                        R.id.txt_do_exam -> {
                            PcTipsDialog(requireActivity()).apply {
                                setTitle("做卷子")
                                setTips("请登录PC端查看")
                                show()
                            }
                        }
                        // Both report views open the same dialog.
                        R.id.txt_PRODUCT_ID, R.id.txt_JDCPID -> {
                            PcTipsDialog(requireActivity()).apply {
                                setTitle("报告已完成")
                                setTips("请登录PC端查看")
                                show()
                            }
                        }

                    }
                }
            }
        }
    }

    private val mEmptyView by lazy {
        EmptyView(requireContext())
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_course_stage_details
    }

    override fun createPresenter(): MockExaminationPresenter {
        return MockExaminationPresenter()
    }

    override fun initView(view: View) {
        arguments?.run {
            // mSPID is set here, before realLoad uses it.
            mSPID = getString("SCID")
        }

        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).let {
            it.adapter = mAdapter
        }

        mAdapter.emptyView = mEmptyView
    }

    override fun realLoad() {
        mSPID?.let {
            mPresenter?.getMockExaminationList(it)
        }
    }

    override fun showMockExaminationList(list: List<MockExaminationBean>) {
        // An empty list switches the adapter's empty view to its empty state before the old rows
        // are replaced.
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
        // The retry callback runs realLoad again with the same stored id.
        mEmptyView.showError {
            realLoad()
        }
    }
}
