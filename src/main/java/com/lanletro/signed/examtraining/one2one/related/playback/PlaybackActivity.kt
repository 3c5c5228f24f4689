/*
 * Shows a list of course entries for the two ids passed in the launch intent, and handles taps on
 * the three buttons in each row. initView reads the extras, binds the adapter and asks the
 * presenter to load. The presenter answers through showList or through the base status switches.
 * retryOnLoadFailed, and any MessageEvent from EventBus, run the same load again. ListAdapter
 * sizes the buttons and hides those whose data is missing, while clickItem decides what each
 * button opens.
 */
package com.lanletro.signed.examtraining.one2one.related.playback

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.evaluate.EvaluateActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.MessageEvent
import com.lanletro.signed.CourseRelatedBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.related.playback.message.TeacherMessageActivity
import com.lanletro.signed.utils.NumberUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaybackActivity : BaseMvpActivity<PlaybackView, PlaybackPresenter>(), PlaybackView {

    override fun attachLayoutRes(): Int = R.layout.activity_signed_playback

    override fun createPresenter(): PlaybackPresenter = PlaybackPresenter()

    /**
     * Created lazily on first use in initView. Child clicks arrive only for the ids registered in
     * ListAdapter.onCreateDefViewHolder, and a null item at the clicked position is ignored.
     */
    private val mAdapter by lazy {
        ListAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                getItem(position)?.let {
                    clickItem(it, view)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.img_left).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Either extra can be absent, which leaves its field null, and toQueryList then sends no
        // request; an empty string still sends one.
        mAPID = intent.getStringExtra("JDID")
        mTPSID = intent.getStringExtra("SCID")
        toQueryList()
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        toQueryList()
    }

    private var mAPID: String? = ""
    private var mTPSID: String? = ""
    /**
     * Requests only when both ids are non-null; a null presenter also skips the call without any
     * notice.
     */
    private fun toQueryList(){
        mAPID?.let { APID ->
            mTPSID?.let { TPSID ->
                mPresenter?.getPlaybackList(APID, TPSID)
            }
        }
    }

    override fun useEventBus(): Boolean = true

    override fun useStatusBarColor(): Boolean = false

    override fun showList(list: MutableList<CourseRelatedBean>) {
        mAdapter.setNewData(list)
    }

    /**
     * Any MessageEvent, whatever it carries, reloads the list through the same path as a manual
     * retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        retryOnLoadFailed()
    }

    private fun clickItem(item: CourseRelatedBean, view: View) {
        when (view.id) {
            // Playback opens only when COURSEWARE_ID is set. A missing SDK_ID is passed as an
            // empty string, and the other fields are passed as they are.
            R.id.linear_playback -> {
                item.COURSEWARE_ID?.let { ID ->
                    PlayUtil().genseePlatform(
                        this,
                        true,
                        item.HK_URL,
                        item.HK_TOKEN,
                        item.STU_URL,
                        item.CLIENT_TOKEN,
                        ID,
                        item.SDK_ID ?: ""
                    )
                }
            }
            R.id.linear_evaluate -> {
                // The evaluation screen opens only while PJTIME is null or blank; once PJTIME is
                // set, a short toast is shown instead.
                item.STUEVALUATEDID?.let { STUEVALUATEDID ->
                    if (item.PJTIME.isNullOrBlank()) {
                        EvaluateActivity.sendIntentFromList(this, STUEVALUATEDID, 0x21)
                    } else {
                        ToastUtils.showShort("您已评价")
                    }
                }
            }
            R.id.linear_teacher_message -> {
                // Uses the activity's mAPID, not the row's data, so every row opens the same
                // message screen.
                mAPID?.let {
                    TeacherMessageActivity.start(this, it)
                }
            }
        }
    }

    class ListAdapter : BaseQuickAdapter<CourseRelatedBean, BaseViewHolder>(R.layout.item_playback_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                // Registering these ids here is what lets the activity's
                // setOnItemChildClickListener receive taps on them.
                addOnClickListener(R.id.linear_playback, R.id.linear_evaluate, R.id.linear_teacher_message)
                // Three buttons share the screen width minus 60dp of margins
                val width = (ScreenUtils.getAppScreenWidth() - mContext.dp2px(60f)) / 3
                getView<LinearLayout>(R.id.linear_playback).layoutParams.width = width
                getView<LinearLayout>(R.id.linear_evaluate).layoutParams.width = width
                getView<LinearLayout>(R.id.linear_teacher_message).layoutParams.width = width
            }
        }

        /**
         * The row number is built from adapterPosition + 1, so the first row passes "1" to
         * NumberUtils.toNum. The playback and evaluate buttons stay visible only while HK_URL and
         * STUEVALUATEDID are non-empty, and the evaluate label switches on whether PJTIME is
         * blank.
         */
        override fun convert(helper: BaseViewHolder, item: CourseRelatedBean?) {
            item?.let {
                helper.setText(R.id.txt_CNAME, it.CNAME)
                    .setText(R.id.txt_position, "第${NumberUtils.toNum("${helper.adapterPosition + 1}")}节")
                    .setGone(R.id.linear_playback, !it.HK_URL.isNullOrEmpty())
                    .setGone(R.id.linear_evaluate, !it.STUEVALUATEDID.isNullOrEmpty())
                    .setText(R.id.txt_evaluate,if (it.PJTIME.isNullOrBlank()) "去评价" else "已评价")
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, apid: String, tpsid: String) {
            context.startActivity(Intent(context, PlaybackActivity::class.java).apply {
                putExtra("JDID", apid)
                putExtra("SCID", tpsid)
            })
        }
    }
}
