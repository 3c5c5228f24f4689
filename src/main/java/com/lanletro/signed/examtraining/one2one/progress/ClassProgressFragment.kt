/*
 * Shows a paged list of one-to-one course stages for one id. The presenter loads the list lazily
 * through realLoad, and this fragment sends loading, empty and error states to a shared EmptyView.
 * Tapping a row opens the stage detail route with its JDID. The download button fetches the
 * attached file. A retry from the error state starts the same load again.
 */
package com.lanletro.signed.examtraining.one2one.progress

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.signed.ClassProgressBean
import com.lanletro.signed.R
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

/**
 * 一对一阶段列表Fragment
 */
class ClassProgressFragment : BaseLazyMVPFragment<ClassProgressView, ClassProgressPresenter>(),
    ClassProgressView {

    companion object {
        /**
         * The id is stored under "SCID", the same key initView reads, so the two must stay
         * matched.
         */
        fun newInstance(tpsid: String): ClassProgressFragment {
            val bundle = Bundle()
            bundle.putString("SCID", tpsid)
            val fragment = ClassProgressFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter() = ClassProgressPresenter()
    override fun attachLayoutRes(): Int = R.layout.fragment_course_stage_details

    /**
     * Stays null until initView runs; while it is null, realLoad does nothing.
     */
    private var mTPSID: String? = null

    private val mAdapter: ClassProgressAdapter by lazy {
        ClassProgressAdapter().also {
            // Only the two child ids registered in onCreateDefViewHolder reach this listener, and
            // an item that is null at that position is ignored.
            it.setOnItemChildClickListener { adapter, view, position ->
                it.getItem(position)?.let { item ->
                    when (view.id) {
                        R.id.content -> { //进入阶段详情页
                            Router.with(requireContext())
                                .host("signed")
                                .path("blStudyProgress")
                                .putString("JDID", item.JDID)
                                .forward()
                        }
                        R.id.txt_DOWNLOAD -> { //下载附件
                            // A row without a FILEID starts no download; the two callbacks show
                            // and then dismiss the loading dialog.
                            item.FILEID?.let { fileId ->
                                val activity = requireActivity()
                                DownloadFileUtil.download(activity, fileId, {
                                    showLoadingDialog()
                                }, {
                                    dismissLoadingDialog()
                                })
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

    override fun initView(view: View) {
        // The id is read here rather than when the fragment is created, so realLoad depends on
        // initView having run first.
        mTPSID = arguments?.getString("SCID")

        val adapter = mAdapter
        this.view!!.findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).adapter = adapter
        adapter.emptyView = mEmptyView
    }

    override fun realLoad() {
        // A missing id means the presenter is never called, so the list stays in whatever state it
        // had before.
        mTPSID?.let {
            mPresenter?.getClassProgressList(it)
        }
    }

    /**
     * 显示进度列表
     */
    override fun showClassProgressList(list: List<ClassProgressBean>) {
        // An empty result switches the EmptyView to its empty state, and the adapter still
        // receives the list.
        if (list.isEmpty()) mEmptyView.showEmpty()
        mAdapter.setNewData(list)
    }

    override fun showLoading() {
        mEmptyView.showLoading()
    }

    override fun hideLoading() {
        mEmptyView.hideLoading()
    }

    override fun showError() {
        // Retry calls realLoad again with the same stored id.
        mEmptyView.showError {
            realLoad()
        }
    }

    class ClassProgressAdapter :
        BaseQuickAdapter<ClassProgressBean, BaseViewHolder>(R.layout.item_class_progress_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
            // These click registrations make the content area and the download button trigger the
            // fragment's item-child listener.
            baseViewHolder.addOnClickListener(R.id.txt_DOWNLOAD, R.id.content)
            return baseViewHolder
        }

        override fun convert(helper: BaseViewHolder, item: ClassProgressBean?) {
            item?.let {
                helper.setText(R.id.txt_NAME, it.NAME)
                    .setGone(
                        R.id.txt_DOWNLOAD, !it.FILEID.isNullOrEmpty()
                    )
                    .setText(R.id.txt_DATE, "${it.MINDATE}至${it.MAXDATE}")
                    .setGone(R.id.txt_DATE, !it.MINDATE.isNullOrEmpty() && !it.MAXDATE.isNullOrEmpty())
            }
        }
    }
}
