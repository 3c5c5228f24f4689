/*
 * Wraps a Dialog that shows a teacher's WeChat QR image and account name, with buttons to close
 * it, copy the name and open a support page. init inflates the layout, looks up the views and
 * registers this object as their click listener. showWithWeChat opens the dialog if hidden and
 * fills in the name and image, and onClick dispatches on which view was tapped.
 */
package com.lanletro.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

/**
 * 老师微信二维码弹窗
 */


class TeacherDialog(val context: Context) : View.OnClickListener {

    private val mContext = context
    private var mDialog: Dialog? = null
    private val ivClose: ImageView
    private val ivWeChatPic: ImageView
    private val tvWeChatName: TextView
    private val tvCopyName: TextView
    private val tvAsk: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_teacher, null)
        ivClose = view.findViewById(R.id.iv_close_dialog)
        ivWeChatPic = view.findViewById(R.id.iv_wechat_pic)
        tvWeChatName = view.findViewById(R.id.tv_wechat_name)
        tvCopyName = view.findViewById(R.id.tv_copy_name)
        tvAsk = view.findViewById(R.id.tvAsk)
        ivClose.onClick(this)
        tvCopyName.onClick(this)
        tvAsk.onClick(this)
        mDialog = Dialog(context, R.style.DialogStyle)
        mDialog?.setContentView(view)
    }


    override fun onClick(v: View) {
       // Views are matched by identity against the fields stored in init; any other view is
       // ignored.
       when (v) {
          ivClose -> {
              dismiss()
          }
           tvCopyName -> {
               copyName()
           }
           tvAsk -> {
               // Navigates through the router to host userCenter, path kf, passing the URL from
               // CommonUtil.getK53Url as the url extra; the dialog stays open.
               Router.with()
                   .host("userCenter")
                   .path("kf")
                   .putString("url",CommonUtil.getK53Url())
                   .forward()
           }
       }
    }

    private fun copyName() {
        // Copies whatever name showWithWeChat last put in tvWeChatName, then shows a success or
        // failure toast based on the returned boolean.
        if(CommonUtil.copy2Clipboard(mContext,tvWeChatName.text.toString())){
            ToastUtils.showShort("复制成功")
        }else {
            ToastUtils.showShort("复制失败")
        }
    }

    fun showWithWeChat(weChatPic: String,weChatNumber:String) {
        // Calling this again while the dialog is visible only refreshes the name and image, rather
        // than showing it twice.
        if (mDialog?.isShowing == false) {
            mDialog?.show()
        }
        tvWeChatName.text = weChatNumber
        ivWeChatPic.loadImage(weChatPic, placeHolderRes = R.drawable.default_1_1)
    }

    private fun dismiss() {
        mDialog?.dismiss()
    }
}
