/*
 * Account-cancellation screen: ticking the agreement checkbox enables the cancel button, and
 * tapping that button slides up a bottom popup that offers to dial a support number or close.
 * While the popup shows, the window is dimmed to half alpha, and the dismiss listener restores
 * full opacity however the popup closes.
 */
package com.lanletro.usercenter.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.usercenter.R

class CancelAccountActivity : BaseActivity(), View.OnClickListener {

    private var cbAgreement = false
    private var popupWindow: PopupWindow? = null

    override fun initView() {
        findViewById<TextView>(R.id.cancelAccount).setOnClickListener(this)
        // Unticking disables the button again, so the popup can only open while the box is ticked.
        findViewById<CheckBox>(R.id.cb_checkbox).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.cancelAccount).isEnabled = isChecked
            cbAgreement = isChecked
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_cancel_account
    }

    override fun onClick(v: View) {
        when (v) {
            findViewById<TextView>(R.id.cancelAccount) -> {
                iosPopupWindow(this)
            }
            else -> {
            }
        }
    }

    /**
     * ios 弹窗
     */
    @SuppressLint("InflateParams")
    fun iosPopupWindow(context: Activity) {
        val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_cancel_account, null)
        val tvPhone = view.findViewById<TextView>(R.id.tv_phone)
        tvPhone.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-5555-0100"))
            startActivity(intent)
            popupWindow!!.dismiss()
        }
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener { popupWindow!!.dismiss() }
        // A new PopupWindow is created on each tap and replaces the reference that the listeners
        // above read when clicked.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow!!.isFocusable = true
        // 设置弹出窗体的背景
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.setOnDismissListener { setBackgroundAlpha(1f) }
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.isTouchable = true
        popupWindow!!.animationStyle = R.style.cancel_account_popwindow_anim_style
        //弹出的时候背景变半透明
        setBackgroundAlpha(0.5f)
        show(findViewById<LinearLayout>(R.id.rootView))
    }


    fun show(parentView: View?) {
        // Anchored to the bottom of rootView and raised 66 pixels above it.
        popupWindow!!.showAtLocation(parentView, Gravity.BOTTOM, 0, 66)
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha 透明度0~1f
     */
    private fun setBackgroundAlpha(alpha: Float) {
        // Setting alpha on the whole activity window dims everything behind the popup: 0.5f when
        // it is shown and 1f when it is dismissed.
        val lp = window.attributes
        lp.alpha = alpha
        window.attributes = lp
    }
}
