/*
 * Shows one teacher's comment for a record. The id passed to start travels through the intent into
 * mAPID. initView hands that id to the presenter, which answers through showMessage to fill three
 * text views. The share button builds a web share keyed by the same id, and the helper it creates
 * is released in onDestroy.
 */
package com.lanletro.signed.examtraining.one2one.related.playback.message

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.UShareHelper
import com.lanletro.signed.R
import com.lanletro.signed.TeacherMessageBean
import com.blankj.utilcode.util.ScreenUtils
import com.umeng.socialize.media.UMImage
import kotlinx.android.synthetic.main.activity_signed_teacher_message.*

/**
 * 老师对我的评语界面
 */
class TeacherMessageActivity : BaseMvpActivity<TeacherMessageView, TeacherMessagePresenter>(), TeacherMessageView {
    // Holds the id read from the intent in initView, and toQueryMessage skips the request when it
    // is null.
    private var mAPID: String? = ""
    private var mUShareHelper: UShareHelper? = null

    companion object {
        @JvmStatic
        fun start(context: Context, apid: String) {
            val starter = Intent(context, TeacherMessageActivity::class.java)
            // The id is stored under the same key that initView reads back.
            starter.putExtra("JDID", apid)
            context.startActivity(starter)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_signed_teacher_message

    override fun createPresenter(): TeacherMessagePresenter = TeacherMessagePresenter()

    override fun initView() {
        super.initView()
        img_left.setOnClickListener {
            finish()
        }
        // Read before toQueryMessage runs, so that the first request carries the passed id.
        mAPID = intent.getStringExtra("JDID")

        img_share.setOnClickListener {
            val name = UserConfig.getInstance().userName
            // Each tap creates a new helper and replaces the field, so onDestroy releases
            // whichever helper was created last.
            mUShareHelper = UShareHelper(this@TeacherMessageActivity).apply {
                shareWeb("http://m.share.example/geek/share_ydy?pingId=$mAPID",
                        "示例老师对${name}的寄语",
                        "[来自${name}同学的分享]我在示例平台发现了一个老师的寄语，赶快来看看吧",
                        UMImage(this@TeacherMessageActivity, R.drawable.ic_teacher_share))
            }
        }
        toQueryMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        mUShareHelper?.release()
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        // Reruns the same query with the stored id when the base class reports a failed load.
        toQueryMessage()
    }

    private fun toQueryMessage() {
        mAPID?.let {
            mPresenter?.getTeacherMessage(it)
        }
    }

    override fun showMessage(message: TeacherMessageBean) {
        (txt_SKCONTENT.layoutParams as FrameLayout.LayoutParams).apply {
            // Limits the content text to two thirds of the screen width, for example 720 px on a
            // 1080 px wide screen. The params are assigned back so the view picks up the new
            // width.
            width = ScreenUtils.getScreenWidth() * 2 / 3
            txt_SKCONTENT.layoutParams = this
        }
        txt_SKCONTENT.text = message.SKCONTENT
        txt_DIC_PINGJIA.text = message.DIC_PINGJIA
        txt_PINGYU.text = message.PINGYU
    }

}
