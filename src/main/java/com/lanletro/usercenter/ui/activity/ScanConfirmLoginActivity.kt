/*
 * Confirms a scanned login request. The screen shows the current user's avatar and name from
 * UserConfig. Pressing confirm sends the stored CID and the scanned code to the presenter's
 * loginPC. On success it toasts the server's message and closes. On error it shows a fixed message
 * and stays open, so confirm can be pressed again.
 */
package com.lanletro.usercenter.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.ScanLoginResult
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.usercenter.R
import com.lanletro.usercenter.presenter.ScanConfirmLoginPresenter
import com.lanletro.usercenter.presenter.view.IScanConfirmLoginView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class ScanConfirmLoginActivity : BaseMvpActivity<IScanConfirmLoginView, ScanConfirmLoginPresenter>(),
    IScanConfirmLoginView, View.OnClickListener {
    /**
     * Empty until initView copies the scanned text from the intent.
     */
    var scanCodeResult: String = ""

    override fun createPresenter(): ScanConfirmLoginPresenter {
        return ScanConfirmLoginPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_scan_confirmlogin
    }

    override fun initView() {
        super.initView()
        // getStringExtra returns null when the extra is missing, and calling toString on that null
        // gives the text "null".
        scanCodeResult = intent.getStringExtra("result").toString()
        findViewById<TitleBar>(R.id.title_bar).onLeftClick { finish() }
        val avatar: String = UserConfig.getInstance().stuHead
        CommonUtil.showAvatar(
            avatar,
            findViewById<ImageView>(R.id.ivAvatar),
            false
        )
        // An empty stored name is shown as the placeholder "未设置" instead of a blank line.
        findViewById<TextView>(R.id.tv_name).text =
            UserConfig.getInstance().userName.let { if (it.isEmpty()) "未设置" else it }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener(this)
    }

    override fun scanConfirmLoginSuccess(avatar: ScanLoginResult<String>) {
        LogUtils.i("avatar " + avatar)
        // The server's message is shown to the user as is; a null msg becomes "null".
        ToastUtils.showShort((avatar).msg.toString())
        finish()
    }

    /**
     * The detailed errMsg only goes to the log; the user always sees the same fixed text.
     */
    override fun scanConfirmLoginError(errMsg: String) {
        ToastUtils.showShort("扫码出错了!")
        LogUtils.i("errMsg "+errMsg)
    }

    /**
     * Only btnConfirm registers this listener, but the id is still checked before the request is
     * sent.
     */
    override fun onClick(v: View) {
       if (v.id == R.id.btnConfirm){
           mPresenter?.loginPC(UserConfig.getInstance().CID.toString(), scanCodeResult)
       }

    }
}
