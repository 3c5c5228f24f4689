/*
 * Shows one MsgListData passed in the launching intent, either as a text notice or as an image
 * message. Text notices show their title and content, are marked read by id, and may also load an
 * invitation image. Image messages load the invitation or diagram image and are marked read by id
 * and title. Loaded bitmaps are scaled to screen width, and a successful read mark posts refresh
 * events.
 */
package com.lanletro.campaign.message.msgdetail

import android.graphics.Bitmap
import android.view.View

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.MsgListData
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.campaign.R
import com.lanletro.campaign.message.MeUnReadNumEvent
import com.lanletro.campaign.message.MessageCenterEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.activity_msg_detail.*

import org.greenrobot.eventbus.EventBus

class MsgDetailActivity : BaseMvpActivity<MsgDetailView, MsgDetailPresenter>(), MsgDetailView {

    private lateinit var msgBean: MsgListData

    override fun attachLayoutRes(): Int = R.layout.activity_msg_detail

    override fun createPresenter(): MsgDetailPresenter = MsgDetailPresenter()

    override fun initView() {
        super.initView()
        // The extra under msgBean must be a MsgListData; this cast throws if it is missing or of
        // another type.
        msgBean = intent.getSerializableExtra("msgBean") as MsgListData
        if (!msgBean.NOTICE_CONTENT.isNullOrEmpty()) {
            tv_name.visibility = View.VISIBLE
            tv_name.text = msgBean.NOTICE_TITLE
            tv_content.text = msgBean.NOTICE_CONTENT
            tv_content.visibility = View.VISIBLE
            // Text notices are marked read as soon as they are shown, and a success reaches
            // updateMsgSuccess.
            mPresenter?.updateAllRead(msgBean.id)
            if (!msgBean.INVITATION.isNullOrEmpty()) {
                CommenOpenUtil.setSimpleTargetGlideUrl(this, msgBean.INVITATION ?: "", object : ResourceReadyInterface {
                    override fun onResourceReadyInterface(resource: Bitmap) {
                        setImageUrl(resource)
                    }
                })
            }
        } else {
            // Empty content means an image message. With neither an invitation nor a diagram URL,
            // only the empty image area shows and nothing is marked read.
            rl_img.visibility = View.VISIBLE
            if (!msgBean.INVITATION.isNullOrEmpty()) {
                tv_btn.visibility = View.VISIBLE
                title_bar.setTitleText(msgBean.NOTICE_TITLE ?: "")
                // An IF_JOIN of 1 shows the guest confirmation as a disabled label, and 2 shows
                // the agree text enabled. Any other value hides the button.
                when (msgBean.IF_JOIN) {
                    1 -> {
                        tv_btn.text = "恭喜您成为特邀嘉宾"
                        tv_btn.isEnabled = false
                    }

                    2 -> {
                        tv_btn.isEnabled = true
                        tv_btn.text = "同意成为特邀嘉宾"
                    }

                    else -> {
                        tv_btn.visibility = View.GONE
                    }
                }
                CommenOpenUtil.setSimpleTargetGlideUrl(
                    this,
                    msgBean.INVITATION ?: "",
                    object : ResourceReadyInterface {
                        override fun onResourceReadyInterface(resource: Bitmap) {
                            setImageUrl(resource)
                        }
                    })
                mPresenter?.updateImgRead(msgBean.id, msgBean.NOTICE_TITLE ?: "")
            } else if (!msgBean.DIAGRAM.isNullOrEmpty()) {
                CommenOpenUtil.setSimpleTargetGlideUrl(
                    this,
                    msgBean.DIAGRAM ?: "",
                    object : ResourceReadyInterface {
                        override fun onResourceReadyInterface(resource: Bitmap) {
                            setImageUrl(resource)
                        }
                    })
                mPresenter?.updateImgRead(msgBean.id, msgBean.NOTICE_TITLE ?: "")
            }
            tv_btn.setOnClickListener {
            }
        }
    }

    /**
     * Sets the minimum size to the screen width while keeping the bitmap's aspect ratio. For
     * example, a 1080-pixel screen and a 500x250 bitmap give 1080x540.
     */
    private fun setImageUrl(resource: Bitmap) {
        val width = resource.width
        val height = resource.height
        iv_img.minimumWidth = ScreenUtils.getScreenWidth()
        iv_img.minimumHeight = ScreenUtils.getScreenWidth() * height / width
        iv_img.setImageBitmap(resource)
    }

    /**
     * Posts both events so that listeners for MessageCenterEvent or MeUnReadNumEvent can react to
     * the read change.
     */
    override fun updateMsgSuccess(data: Any?) {
        LogUtils.i("data=${data}")
        EventBus.getDefault().post(MessageCenterEvent())
        EventBus.getDefault().post(MeUnReadNumEvent())
    }

    /**
     * Both agreement results dismiss the loading dialog. Success also sets the button text to the
     * guest confirmation.
     */
    override fun agreeSuccess(data: Any?) {
        dismissLoadingDialog()
        ToastUtils.showShort("恭喜您成为特邀嘉宾")
        tv_btn.text = "恭喜您成为特邀嘉宾"
    }

    override fun agreeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("请联系客服")
    }


}
