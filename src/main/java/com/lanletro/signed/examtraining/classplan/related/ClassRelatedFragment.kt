/*
 * Shows a list of class sessions for one SCID. Each row expands to reveal playback, homework and
 * test-paper buttons. The fragment is built through newInstance and reads the SCID back in
 * initView. On lazy load it asks ClassRelatedPresenter for the rows, and the presenter's loading,
 * error and list callbacks drive the shared EmptyView and the adapter. Row buttons open other
 * screens using the row's CSID together with the fragment's SCID.
 */
package com.lanletro.signed.examtraining.classplan.related

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.signed.ClassRelatedBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.classplan.related.playback.ClassPlaybackActivity
import com.lanletro.signed.examtraining.classplan.related.testpaper.ClassTestPaperWorkActivity
import com.lanletro.signed.examtraining.one2one.related.CourseRelatedFragment
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.fragment_course_stage_details.*

class ClassRelatedFragment : BaseLazyMVPFragment<ClassRelatedView, ClassRelatedPresenter>(), ClassRelatedView {

    companion object {
        /**
         * The SCID is stored under the "SCID" key, which initView reads back into mSCID, so both
         * keys must match.
         */
        fun newInstance(scid: String): ClassRelatedFragment {
            val bundle = Bundle()
            bundle.putString("SCID", scid)
            val fragment = ClassRelatedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mSCID: String? = null
    private val mAdapter: CourseRelatedAdapter by lazy {
        CourseRelatedAdapter().apply {
            // Child clicks arrive here only for the views registered with addOnClickListener in
            // the view holder. Inside getItem(...)?.apply the receiver is the clicked
            // ClassRelatedBean, so isExpand and CSID are its fields, while notifyItemChanged
            // resolves to the adapter. A null item, CSID or SCID makes the click do nothing.
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    when (view.id) {
                        // Toggling isExpand and rebinding the row flips the visibility of
                        // group_items and the arrow rotation in convert.
                        R.id.group_title -> {
                            //系统项 点击 判断是否展开
                            isExpand = !isExpand
                            notifyItemChanged(position)
                            // Posted so the helper runs on a later main-thread pass, after the
                            // change for this position has been issued. The fragment's
                            // recyclerView is named explicitly because the receiver here is the
                            // bean.
                            this@ClassRelatedFragment.recyclerView.post {
                                CourseRelatedFragment.setFixHideForRecyclerView(this@ClassRelatedFragment.recyclerView, position)
                            }
                        }
                        R.id.txt_QJ -> {
                            //试卷
                            CSID?.let {
                                ClassTestPaperWorkActivity.start(requireContext(), it)
                            }
                        }
                        R.id.txt_HK -> {
                            //回看
                            CSID?.let { csid ->
                                mSCID?.let { scid ->
                                    ClassPlaybackActivity.start(requireContext(), scid, csid)
                                }
                            }
                        }
                        R.id.txt_ZY -> {
                            //作业

                            CSID?.let { csid ->
                                mSCID?.let { scid ->
                                    Router.with(requireContext())
                                            .host("signed")
                                            .path("vipClassHomeWork")
                                            .putString("SCID", scid)
                                            .putString("CSID", csid)
                                            .forward()
                                }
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

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_course_stage_details
    }

    override fun createPresenter(): ClassRelatedPresenter {
        return ClassRelatedPresenter()
    }

    override fun initView(view: View) {
        recyclerView.adapter = mAdapter
        mAdapter.emptyView = mEmptyView
        // realLoad depends on this value, and with no SCID argument no request is ever made.
        mSCID = arguments?.getString("SCID")
    }

    override fun realLoad() {
        mSCID?.run {
            mPresenter?.getClassRelatedList(this)
        }
    }

    // The presenter calls hideLoading before this, so the empty state set here is the last one
    // applied. The adapter still receives the empty list.
    override fun showList(list: MutableList<ClassRelatedBean>) {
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
        // Retry re-runs realLoad, which shows loading again through the presenter.
        mEmptyView.showError {
            realLoad()
        }
    }

    class CourseRelatedAdapter : BaseQuickAdapter<ClassRelatedBean, BaseViewHolder>(R.layout.item_course_class_related_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                addOnClickListener(R.id.txt_HK, R.id.txt_ZY, R.id.txt_QJ, R.id.group_title)
            }
        }

        override fun convert(helper: BaseViewHolder, item: ClassRelatedBean?) {
            item?.run {
                // setGone shows the view when its flag is true and hides it otherwise. Playback
                // appears only when KQSTATE is "922" or "2343". Homework and test paper
                // additionally need a non-empty CZYID or CSJID. For example, KQSTATE "922" with an
                // empty CZYID shows playback but not homework, and any other KQSTATE hides all
                // three.
                helper
                        .setText(R.id.txt_PXSTATE, getTagStr(KQSTATE))
                        .setText(R.id.txt_CNAME, NAME)//课程名称
                        .setText(R.id.txt_SKDX, COURSE)//课程阶段
                        .setGone(R.id.txt_SKDX, !COURSE.isNullOrEmpty())
                        .setText(R.id.txt_DATE_TIME, "$CDATE  $CTIME")//上课时间
                        .setGone(R.id.group_items, isExpand)
                        .setGone(R.id.txt_HK, KQSTATE == "922" || KQSTATE == "2343")//回看 是否显示
                        .setGone(R.id.txt_ZY, if (KQSTATE == "922" || KQSTATE == "2343") !CZYID.isNullOrEmpty() else false)//作业 是否显示
                        .setGone(R.id.txt_QJ, if (KQSTATE == "922" || KQSTATE == "2343") CSJID != null && CSJID!!.isNotEmpty() else false)
                // Rotated 180 degrees while expanded and reset to 0 otherwise, so it tracks
                // group_items.
                val view = helper.getView<ImageView>(R.id.img_arrow_down)
                view.rotation = if (isExpand) 180F else 0F
            }
        }
    }

}
