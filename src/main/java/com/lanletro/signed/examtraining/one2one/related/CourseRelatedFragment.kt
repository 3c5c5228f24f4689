/*
 * Shows a lazily loaded list of course entries for one ID taken from the arguments, where each row
 * expands to reveal action links. initView reads the ID, and realLoad hands it to
 * CourseRelatedPresenter, which reports back through showLoading, showList or showError. A single
 * EmptyView set on the adapter draws every state. A tap on a row's title toggles its expansion and
 * then scrolls it fully into view; the other links open a page for the row's APID, and a
 * CourseLeaveRefresh event triggers the same reload.
 */
package com.lanletro.signed.examtraining.one2one.related

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.signed.CourseLeaveRefresh
import com.lanletro.signed.CourseRelatedBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.related.adjustment.CourseAdjustmentActivity
import com.lanletro.signed.examtraining.one2one.related.leave.CourseLeaveActivity
import com.lanletro.signed.examtraining.one2one.related.playback.PlaybackActivity
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.RecyclerViewAtViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.Subscribe

class CourseRelatedFragment : BaseLazyMVPFragment<CourseRelatedView, CourseRelatedPresenter>(),
        CourseRelatedView {
    /**
     * The adapter is built lazily, so the click listener is attached once; the listener looks up
     * the row by adapter position and ignores null rows.
     */
    private val mAdapter by lazy {
        CourseRelatedAdapter().apply {
            setOnItemChildClickListener { _, view, pos ->
                val item = getItem(pos)
                item?.let {
                    when (view.id) {
                        R.id.group_title -> {
                            // Flips the flag that convert reads to show the items group and turn
                            // the arrow, then redraws only that row.
                            item.isExpand = !item.isExpand
                            notifyItemChanged(pos)
                            // The check is posted so it runs after the redraw has been laid out
                            // and sees the row at its new height.
                            requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView)
                                    .post {
                                        val recyclerVew =
                                                requireView().findViewById<RecyclerViewAtViewPager2>(
                                                        R.id.recyclerView)
                                        setFixHideForRecyclerView(recyclerVew, pos)
                                    }
                        }
                        // Each action below needs the row's APID and does nothing when it is null.
                        R.id.txt_COURSEWARE -> {
                            item.APID?.let { apid ->
                                Router.with(requireContext())
                                        .host("signed")
                                        .path("blCourseware")
                                        .putString("APID", apid)
                                        .forward()
                            }
                        }
                        R.id.txt_HK -> {
                            item.APID?.let { apid ->
                                mTPSID?.let {
                                    PlaybackActivity.start(requireContext(), apid, it)
                                }
                            }
                        }
                        R.id.txt_QJ -> {
                            item.APID?.let { apid ->
                                CourseLeaveActivity.start(requireContext(), apid)
                            }
                        }
                        R.id.txt_TK -> {
                            item.APID?.let { apid ->
                                CourseAdjustmentActivity.start(requireContext(), apid)
                            }
                        }
                        R.id.txt_ZY -> {
                            item.APID?.let { apid ->
                                Router.with(requireContext())
                                        .host("signed")
                                        .path("vipOneToOneHomeWork")
                                        .putString("APID", apid)
                                        .forward()
                            }
                        }
                    }
                }
            }
        }
    }

    private val mEmptyView by lazy {
        EmptyView(this@CourseRelatedFragment.requireContext())
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_course_stage_details

    override fun createPresenter(): CourseRelatedPresenter = CourseRelatedPresenter()

    override fun initView(view: View) {
        val adapter = mAdapter
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView)
                .run {
                    setAdapter(adapter)
                }
        adapter.run {
            setEmptyView(mEmptyView)
        }
        // This value is read after the adapter is attached; realLoad and the playback link both
        // depend on it.
        mTPSID = arguments?.getString("SCID")
    }

    override fun realLoad() {
        // Without the ID from the arguments, no request is sent and the list keeps whatever it
        // showed before.
        mTPSID?.let { tpsid ->
            mPresenter?.getCourseRelatedList(tpsid)
        }
    }

    override fun showList(list: List<CourseRelatedBean>) {
        // No rows shows the empty state, but setNewData still runs so that earlier rows are
        // replaced.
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
        // Retry reruns realLoad, so the same ID is requested again.
        mEmptyView.showError {
            realLoad()
        }
    }

    companion object {
        /**
         * Stores the ID under the key SCID, the same key that initView reads back.
         */
        fun newInstance(tpsid: String) = CourseRelatedFragment().apply {
            val args = Bundle()
            args.putString("SCID", tpsid)
            arguments = args
        }

        /** Scrolls the list so that the item at [n], when only partly visible, is shown in full. */
        fun setFixHideForRecyclerView(recyclerVew: RecyclerView, n: Int) {
            // The list must use a LinearLayoutManager; a row that is not currently laid out has no
            // view, and the method returns.
            val manager = recyclerVew.layoutManager as LinearLayoutManager
            val view = manager.findViewByPosition(n) ?: return

            val rect = Rect()
            // The rectangle is in the row's own coordinates, so a top above zero means the upper
            // part is clipped off.
            view.getLocalVisibleRect(rect)
            // Top clipped: for a 200-pixel row whose visible rect runs from 50 to 200, this
            // scrolls by -50 and brings the top edge into view.
            if (rect.top > 0 && rect.left == 0 && rect.bottom == view.height) {
                recyclerVew.smoothScrollBy(0, -rect.top)
            } else if (rect.top == 0 && rect.left == 0 && rect.bottom < manager.height) {
                // Bottom clipped: for a visible rect from 0 to 120 on a 200-pixel row, this
                // scrolls by 80 so the whole row fits.
                recyclerVew.smoothScrollBy(0, view.height - rect.bottom)
            }
        }
    }

    private var mTPSID: String? = null

    class CourseRelatedAdapter :
            BaseQuickAdapter<CourseRelatedBean, BaseViewHolder>(R.layout.item_course_related_list) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
                super.onCreateDefViewHolder(parent, viewType).apply {
                    // Registers the title and the action links so their taps reach the item-child
                    // click listener.
                    addOnClickListener(R.id.txt_COURSEWARE,
                            R.id.txt_HK,
                            R.id.txt_QJ,
                            R.id.txt_ZY,
                            R.id.txt_TK,
                            R.id.group_title)
                }

        /**
         * The boolean passed to setGone is visibility: true shows the view and false removes it
         * from layout. So the items group shows only when the row is expanded, playback is hidden
         * when PXSTATE equals "322", homework needs ZYNUM above zero, and the leave and adjustment
         * links need QJ or TK to equal "1".
         */
        override fun convert(helper: BaseViewHolder, item: CourseRelatedBean?) {
            item?.let { bean ->
                helper.setText(R.id.txt_PXSTATE, bean.getTagStr(bean.PXSTATE ?: ""))
                        .setText(R.id.txt_CNAME, bean.CNAME)
                        .setText(R.id.txt_SKDX, bean.SKDX)
                        .setGone(R.id.txt_SKDX, !bean.SKDX.isNullOrEmpty())
                        .setText(R.id.txt_DATE_TIME, "上课时间:${bean.DATE} ${bean.TIME}")

                        .setGone(R.id.group_items, bean.isExpand)
                        .setGone(R.id.txt_COURSEWARE, !bean.HNID.isNullOrEmpty())
                        .setGone(R.id.txt_HK, bean.PXSTATE != "322")
                        .setGone(R.id.txt_ZY, bean.ZYNUM > 0)
                        .setGone(R.id.txt_QJ, bean.QJ == "1")
                        .setGone(R.id.txt_TK, bean.TK == "1")

                helper.getView<ImageView>(R.id.img_arrow_down)
                        .run {
                            // The arrow turns half a circle on expanded rows, matching the visible
                            // items group.
                            rotation = if (bean.isExpand) 180f else 0f
                        }
            }
        }
    }

    /**
     * Registers the fragment with the event bus so that onEvent receives CourseLeaveRefresh posts.
     */
    override fun useEventBus(): Boolean = true

    @Subscribe
    fun onEvent(event: CourseLeaveRefresh) {
        realLoad()
    }
}
