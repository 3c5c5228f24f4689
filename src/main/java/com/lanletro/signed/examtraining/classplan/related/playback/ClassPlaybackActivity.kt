/*
 * Shows the playback sessions of one class and lets each row start a playback, open an evaluation
 * screen or open teacher messages. initView wires the adapter, reads two ids from the launching
 * intent and asks the presenter for the list. The presenter answers through showList, passing the
 * rows plus one evaluation status and evaluated id that apply to the whole page. The adapter
 * copies those two values onto each bean as it binds it, and clickItem later reads them back from
 * the bean. Any EventBus MessageEvent reloads the list the same way a retry does.
 */
package com.lanletro.signed.examtraining.classplan.related.playback

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.evaluate.EvaluateActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.MessageEvent
import com.lanletro.signed.ClassRelatedBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.classplan.related.playback.message.ClassTeacherMessageActivity
import com.lanletro.signed.utils.NumberUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.collections.toMutableList

import kotlinx.android.synthetic.main.activity_signed_playback.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassPlaybackActivity : BaseMvpActivity<ClassPlaybackView, ClassPlaybackPresenter>(),
        ClassPlaybackView {

    companion object {
        @JvmStatic
        fun start(context: Context, scid: String, csid: String) {
            val intent = Intent(context, ClassPlaybackActivity::class.java)
            intent.putExtra("JDID", scid)
            intent.putExtra("SCID", csid)
            context.startActivity(intent)
        }
    }

    private var mSCID: String? = ""
    private var mCSID: String? = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_playback
    }

    override fun createPresenter(): ClassPlaybackPresenter {
        return ClassPlaybackPresenter()
    }

    override fun initView() {
        super.initView()
        img_left.setOnClickListener { finish() }

        recyclerView.adapter = mAdapter

        // getStringExtra returns null when an extra is missing, and toQueryList then sends no
        // request.
        mSCID = intent.getStringExtra("JDID")
        mCSID = intent.getStringExtra("SCID")

        toQueryList()
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        toQueryList()
    }

    private fun toQueryList() {
        // No request is made if either id is null, or if mPresenter is null.
        if (mSCID != null && mCSID != null) {
            mPresenter?.getPlaybackList(mSCID!!, mCSID!!)
        }
    }

    override fun showList(list: List<ClassRelatedBean>, showPJ: Int, stuEvaluatedId: String?) {
        // The rows are copied into a new mutable list before they are handed to the adapter.
        mAdapter.setNewData(list.toMutableList(), showPJ, stuEvaluatedId)
    }

    /**
     * Lazy, so the adapter is built on first use in initView. The child click listener fires only
     * for the three views registered in onCreateDefViewHolder.
     */
    private val mAdapter: ListAdapter by lazy {
        ListAdapter().apply {
            setOnItemChildClickListener { _, view, i ->
                getItem(i)?.let {
                    clickItem(it, view)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        retryOnLoadFailed()
    }

    private fun clickItem(item: ClassRelatedBean, view: View) {
        when (view.id) {
            R.id.linear_playback -> {
                item.run {
                    // Playback starts only when COURSEWARE_ID is present; a null SDK_ID is passed
                    // as an empty string.
                    COURSEWARE_ID?.let {
                        PlayUtil().genseePlatform(this@ClassPlaybackActivity, true,
                                HK_URL, HK_TOKEN, STU_URL, CLIENT_TOKEN, it, SDK_ID
                                ?: "")
                    }
                }
            }
            R.id.linear_evaluate -> {
                // showPJ here is the page-wide value that convert stamped onto this bean when its
                // row was bound.
                if (item.showPJ == ClassPlaybackView.EVALUATED) {
                    ToastUtils.showShort("您已评价")
                } else {
                    item.STUEVALUATEDID?.let {
                        EvaluateActivity.sendIntentFromList(this, it, 33)
                    }
                }
            }
            R.id.linear_teacher_message -> {
                item.CSID?.let {
                    ClassTeacherMessageActivity.start(this, it)
                }
            }
        }
    }

    class ListAdapter : BaseQuickAdapter<ClassRelatedBean, BaseViewHolder>(R.layout.item_playback_list) {

        /**
         * -1 means no status has arrived yet; convert then hides the evaluate button and leaves
         * its label empty.
         */
        private var mShowPJ = ClassPlaybackView.NO_EVALUATE

        private var mSTUEVALUATEDID: String? = null

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
            baseViewHolder.addOnClickListener(R.id.linear_playback, R.id.linear_evaluate, R.id.linear_teacher_message)
            // The three action buttons split the row width evenly
            val itemWidth = (ScreenUtils.getAppScreenWidth() - mContext.dp2px(60.0f)) / 3

            baseViewHolder.getView<LinearLayout>(R.id.linear_playback).layoutParams.width = itemWidth
            baseViewHolder.getView<LinearLayout>(R.id.linear_evaluate).layoutParams.width = itemWidth
            baseViewHolder.getView<LinearLayout>(R.id.linear_teacher_message).layoutParams.width = itemWidth
            return baseViewHolder
        }

        override fun convert(helper: BaseViewHolder, item: ClassRelatedBean?) {
            if (item == null) return
            // Each setGone call shows its view when the condition is true: playback needs a
            // non-empty HK_URL, evaluate needs a status other than -1, and teacher messages need a
            // non-empty CTLGID.
            helper
                    .setText(R.id.txt_CNAME, item.NAME)
                    .setText(R.id.txt_position, "第" + NumberUtils.toNum((helper.adapterPosition + 1).toString()) + "节")
                    .setGone(R.id.linear_playback, !item.HK_URL.isNullOrEmpty())
                    .setGone(R.id.linear_evaluate, mShowPJ != ClassPlaybackView.NO_EVALUATE)
                    .setText(R.id.txt_evaluate, when (mShowPJ) {
                        ClassPlaybackView.EVALUATED -> "已评价"
                        ClassPlaybackView.UN_EVALUATE -> "去评价"
                        else -> ""
                    })
                    .setGone(R.id.linear_teacher_message, !item.CTLGID.isNullOrEmpty())

            // clickItem relies on these copies, so a bean whose row was never bound keeps its own
            // values.
            item.showPJ = mShowPJ
            item.STUEVALUATEDID = mSTUEVALUATEDID
        }

        fun setNewData(data: MutableList<ClassRelatedBean>?, showPJ: Int, stuEvaluatedId: String?) {
            // The fields are set before super.setNewData, so the rebind it triggers already reads
            // the new status.
            mShowPJ = showPJ
            mSTUEVALUATEDID = stuEvaluatedId
            super.setNewData(data)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useStatusBarColor(): Boolean {
        return false
    }
}
