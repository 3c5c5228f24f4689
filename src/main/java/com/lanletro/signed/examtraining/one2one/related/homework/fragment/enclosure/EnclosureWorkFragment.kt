/*
 * Shows the homework list for one ID passed in the arguments, and lets each row open a correct,
 * download or upload screen. initView reads the ID and attaches the adapter to the recycler.
 * realLoad asks EnclosureWorkPresenter for the list, and the presenter switches load states and
 * hands rows back through showEnclosureWorkList. Each row's buttons are shown or hidden from its
 * HNSTATE, IFDB and MONGOID. A CourseWorkRefresh event or a retry runs realLoad again.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.fragment.enclosure

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.CourseWorkRefresh
import com.lanletro.signed.HomeworkBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.related.homework.correct.CourseCorrectActivity
import com.lanletro.signed.examtraining.one2one.related.homework.download.CourseDownloadActivity
import com.lanletro.signed.examtraining.one2one.related.homework.upload.CourseUploadActivity
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.lanletro.signed.widget.SimpleDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.Subscribe

class EnclosureWorkFragment : BaseLazyMVPFragment<EnclosureWorkView, EnclosureWorkPresenter>(), EnclosureWorkView {

    /**
     * Set from the "JDID" argument in initView; while it is null, realLoad sends no request.
     */
    private var mAPID: String? = null

    /**
     * Built on first use. Clicks on a row's child views are routed by view id, and every action
     * needs the row's HNID, so clicking a row whose HNID is null does nothing.
     */
    private val mAdapter: WorkListAdapter by lazy {
        WorkListAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                getItem(position)?.let {
                    view.run {
                        when (view.id) {
                            R.id.txt_pg -> {
                                // 批改
                                it.HNID?.let { hnid ->
                                    CourseCorrectActivity.start(requireContext(), hnid)
                                }
                            }
                            R.id.txt_download -> {
                                // 下载
                                it.HNID?.let { hnid ->
                                    CourseDownloadActivity.start(requireContext(), hnid)
                                }
                            }
                            // Upload also passes PDATE, with null turned into an empty string.
                            R.id.txt_upload -> {
                                // 上传
                                it.HNID?.let { hnid ->
                                    CourseUploadActivity.start(requireContext(), hnid, it.PDATE.orEmpty())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created lazily because requireContext only works once the fragment is attached.
     */
    private val mEmptyView by lazy {
        EmptyView(requireContext())
    }

    companion object {
        /**
         * Stores apid under the "JDID" key, the same key initView reads back.
         */
        fun newInstance(apid: String): EnclosureWorkFragment {
            return EnclosureWorkFragment().apply {
                arguments = Bundle().apply {
                    putString("JDID",apid)
                }
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_signed_enclosure_work
    }

    override fun createPresenter(): EnclosureWorkPresenter {
        return EnclosureWorkPresenter()
    }

    /**
     * Reads the ID, binds the adapter and empty view to the recycler, and adds a SimpleDecoration
     * built from 0 and 10 dp converted to pixels.
     */
    override fun initView(view: View) {

        mAPID = arguments?.getString("JDID")

        mAdapter.apply {
            requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView).adapter = this
            setEmptyView(mEmptyView)
        }

        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView)
            .addItemDecoration(
                SimpleDecoration(
                0, requireContext().dp2px(10f)
            ))

    }

    override fun realLoad() {
        mAPID?.let {
            mPresenter?.getCourseHomework(it)
        }
    }

    /**
     * After the base handling, loads again with the same ID.
     */
    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        realLoad()
    }

    /**
     * An empty list shows the empty view but still replaces the adapter data, so old rows are
     * cleared.
     */
    override fun showEnclosureWorkList(list: List<HomeworkBean>) {
        if (list.isEmpty()) {
            mEmptyView.showEmpty()
        }
        mAdapter.setNewData(list)
    }

    class WorkListAdapter : BaseQuickAdapter<HomeworkBean, BaseViewHolder>(R.layout.item_enclosure_work_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Registers the three buttons as child-click targets so that the adapter's item child
            // listener fires for them.
            return super.onCreateDefViewHolder(parent, viewType).addOnClickListener(R.id.txt_pg, R.id.txt_download, R.id.txt_upload)
        }

        override fun convert(helper: BaseViewHolder, item: HomeworkBean?) {
            item?.let {
                helper.setText(R.id.txt_CNAME, it.CNAME)
                    .setText(R.id.txt_ZYMS,it.ZYMS)
                // The check image is selected for HNSTATE 905 or 906; for example, 905 selects it
                // while hiding both the upload and correct buttons.
                helper.getView<ImageView>(R.id.img_selected).isSelected = it.HNSTATE == 905 || it.HNSTATE == 906

                // The download button shows only when MONGOID is non-empty.
                if (!it.MONGOID.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.txt_download).isSelected = true
                    helper.getView<TextView>(R.id.txt_download).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.txt_download).visibility = View.GONE
                }

                // The upload and correction buttons are shown only while selected
                helper.getView<TextView>(R.id.txt_upload).apply {
                    // Example: HNSTATE 906 with IFDB "2" shows upload and correct together; 906
                    // with any other IFDB shows only correct; 902 shows only upload.
                    isSelected = it.HNSTATE == 902
                            || ((it.HNSTATE == 906) && it.IFDB == "2")
                    visibility = if (isSelected) View.VISIBLE else View.GONE
                }

                helper.getView<TextView>(R.id.txt_pg).apply {
                    isSelected = it.HNSTATE == 906
                    visibility = if (isSelected) View.VISIBLE else View.GONE
                }

            }
        }

    }

    /**
     * Routes to the implementation inherited through EnclosureWorkView; hideLoading and showError
     * below do the same.
     */
    override fun showLoading() {
        super<EnclosureWorkView>.showLoading()
    }

    override fun hideLoading() {
        super<EnclosureWorkView>.hideLoading()
    }

    override fun showError() {
        super<EnclosureWorkView>.showError()
    }

    /**
     * Reloads the list with the current ID whenever a CourseWorkRefresh is posted.
     */
    @Subscribe
    fun onEvent(event: CourseWorkRefresh) {
        realLoad()
    }

    /**
     * Returning true tells the base fragment that this instance takes EventBus events, which
     * onEvent relies on.
     */
    override fun useEventBus(): Boolean = true

}
