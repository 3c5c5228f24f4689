/*
 * Shows a teacher's remarks for one class session. start puts the session id in the launch intent,
 * and initView reads it and asks the presenter to load the remark. The presenter then calls
 * showMessage, which reveals the score row and fills three text fields. The share button builds a
 * share helper, and the activity keeps a reference to it so onDestroy can release it. When the
 * base class retries a failed load, the same query runs again.
 */
package com.lanletro.signed.examtraining.classplan.related.playback.message

import android.content.Context
import android.content.Intent
import android.view.View

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.UShareHelper
import com.lanletro.signed.ClassTeacherMessageBean
import com.lanletro.signed.R
import com.umeng.socialize.media.UMImage
import kotlinx.android.synthetic.main.activity_signed_teacher_message.*

/**
 * 老师的评语
 */
class ClassTeacherMessageActivity : BaseMvpActivity<ClassTeacherMessageView, ClassTeacherMessagePresenter>(), ClassTeacherMessageView{

    private var mUShareHelper: UShareHelper? = null

    companion object {
        @JvmStatic
        fun start(context: Context, csid:String){
            val intent = Intent(context, ClassTeacherMessageActivity::class.java).apply {
                // The key "JDID" must match the one read in initView.
                putExtra("JDID", csid)
            }
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_signed_teacher_message

    // This becomes null if the intent has no "JDID" extra, and then toQueryMessage sends no
    // request.
    private var mCSID:String?=""

    override fun createPresenter(): ClassTeacherMessagePresenter {
        return ClassTeacherMessagePresenter()
    }

    override fun initView() {
        super.initView()
        img_left.setOnClickListener {
            finish()
        }
        img_share.setOnClickListener {
            val name: String = UserConfig.getInstance().userName
            // Each tap replaces the stored helper, so only the most recent one is released in
            // onDestroy.
            mUShareHelper = UShareHelper(this).apply {
                shareWeb("http://m.app.example/geek/share_bk?csId=" + mCSID + "&stuId=" + UserConfig.getInstance().getUserId(),
                        "小鹿老师对${name}的寄语",
                        "[来自${name}同学的分享]我在学园发现了一个老师的寄语，赶快来看看吧",
                        UMImage(this@ClassTeacherMessageActivity, R.drawable.ic_teacher_share)
                )
            }
        }
        // This is read before the first query; the share link reads mCSID later, when the button
        // is tapped.
        mCSID = intent.getStringExtra("JDID")
        toQueryMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        mUShareHelper?.release()
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        toQueryMessage()
    }

    private fun toQueryMessage() {
        mCSID?.let {
            mPresenter?.getTeacherMessage(it)
        }
    }

    override fun showMessage(message: ClassTeacherMessageBean) {
        // The score row stays in its layout state until data arrives.
        linear_KSSCORE.visibility = View.VISIBLE

        txt_KSSCORE.text = message.KSSCORE
        txt_DIC_PINGJIA.text = message.DIC_KTSTUBX
        txt_PINGYU.text = message.STUBX
    }
}
