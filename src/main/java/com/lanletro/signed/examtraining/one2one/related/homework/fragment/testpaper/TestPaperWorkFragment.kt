/*
 * Shows a list of test-paper homework entries for the id given to newInstance, loading them lazily
 * through TestPaperWorkPresenter. The id travels in the arguments, is read in initView and is only
 * used when realLoad runs, so initView must run first. The presenter switches the loading, empty,
 * error or content status and passes non-empty rows to showTestPaperWorkList, which fills
 * WorkListAdapter. Tapping a row's txt_look button opens a dialog that sends the user to the PC
 * client and opens nothing in the app.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.fragment.testpaper

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.R
import com.lanletro.signed.TestPaperWorkBean
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.PcTipsDialog
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.lanletro.signed.widget.SimpleDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TestPaperWorkFragment: BaseLazyMVPFragment<TestPaperWorkView, TestPaperWorkPresenter>(), TestPaperWorkView {
    companion object {
        fun newInstance(apid: String) : TestPaperWorkFragment {
            return TestPaperWorkFragment().apply {
                val bundle = Bundle()
                // The id is stored under "JDID", and initView reads it back with that same key.
                bundle.putString("JDID", apid)
                arguments = bundle
            }
        }
    }

    private var mAPID: String? = null
    /**
     * Built on first use. The listener finds the row by position and skips it if the row is null.
     * Only txt_look clicks reach it, because onCreateDefViewHolder registers only that id. The
     * dialog title follows ZD_IF_DO in the same way as the row's button label.
     */
    private val mAdapter: WorkListAdapter by lazy {
        WorkListAdapter().also {
            it.setOnItemChildClickListener { _, v, position ->
                val data = it.getItem(position)
                if(data != null){
                    when(v.id) {
                        R.id.txt_look -> {
                            PcTipsDialog(this.requireActivity()).apply {
                                setTitle(if(data.ZD_IF_DO == "1") "查看试卷" else "做试卷")
                                setTips("请登录PC端查看")
                                show()
                            }
                        }
                    }
                }
            }
        }
    }

    private val mEmptyView: EmptyView by lazy {
        EmptyView(requireContext())
    }

    override fun createPresenter(): TestPaperWorkPresenter {
        return  TestPaperWorkPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_signed_enclosure_work
    }

    override fun initView(view: View) {
        // If the argument is missing, mAPID stays null and realLoad sends no request.
        mAPID = arguments?.getString("JDID")
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setEmptyView(mEmptyView)
        // Adds 10dp, converted to pixels, of spacing between rows.
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).addItemDecoration(SimpleDecoration(0, dp2px(requireContext(),10f)))

    }

    override fun realLoad() {
        mAPID?.let {
            mPresenter?.getTestPaperHomeworks(it)
        }
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        // After the base retry handling, the same request is sent again with the stored id.
        realLoad()
    }

    override fun showTestPaperWorkList(list: List<TestPaperWorkBean>) {
        // The presenter only calls this with a non-empty list, so this branch matters only when it
        // is called from somewhere else.
        if (list.isEmpty()) {
            mEmptyView.showEmpty()
        }
        mAdapter.setNewData(list)
    }

    class WorkListAdapter: BaseQuickAdapter<TestPaperWorkBean,BaseViewHolder>(R.layout.item_test_paper_work_list) {
        override fun convert(helper: BaseViewHolder, item: TestPaperWorkBean?) {
            item?.let {
                helper.setText(R.id.txt_EPNAME, it.EPNAME)
                    .setText(R.id.txt_look,if(it.ZD_IF_DO == "1") "查看试卷" else "做试卷")
                // When ZD_IF_DO is "1" the paper counts as done: the check image is selected and
                // the label reads as "view". Any other value, null included, gives the "do" label.
                helper.getView<ImageView>(R.id.img_selected).isSelected = (it.ZD_IF_DO == "1")
                // The button is always selected, whatever the paper's state.
                helper.getView<TextView>(R.id.txt_look).isSelected = true
            }

        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            holder.addOnClickListener(R.id.txt_look)
            return holder
        }
    }


}
