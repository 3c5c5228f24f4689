/*
 * A two-step screen for changing the phone number. At first it shows a fixed number in a disabled
 * field. The first tap on btn_sure clears both fields, enables phone entry, relabels the button
 * and hides the out-of-service notice. After that, each tap hides the keyboard and shows the
 * entered number in a toast.
 */
package com.lanletro.usercenter.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.widgets.VerifyCodeButton
import com.lanletro.usercenter.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils

class ModifyPhoneActivity : BaseActivity() {

    /**
     * Starts false and becomes true on the first tap of btn_sure; nothing sets it back.
     */
    var canModify = false

    override fun attachLayoutRes() = R.layout.activity_modify_phone

    override fun initView() {
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // The verify-code button is enabled only while the text passes RegexUtils.isMobileExact.
        etPhone.onTextChange {
            findViewById<VerifyCodeButton>(R.id.btn_code)
                .setEnable(RegexUtils.isMobileExact(etPhone.text.toString()))
        }
        etPhone.setText("13700000000")
        etPhone.isEnabled = false


        val etCode = findViewById<EditText>(R.id.et_code)
        // btn_sure needs an exact mobile number and a non-empty code; the code itself is never
        // checked.
        etCode.onTextChange {
            findViewById<Button>(R.id.btn_sure)
                .isEnabled = RegexUtils.isMobileExact(findViewById<EditText>(R.id.et_phone).text.toString()) && etCode.text.toString().isNotEmpty()
        }


        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            if (canModify) {
                KeyboardUtils.hideSoftInput(this)
                ToastUtils.showShort("修改成功! 新的手机号：${etPhone.text}")
            } else {
                etPhone.isEnabled = true
                etPhone.setText("")
                etCode.setText("")
                findViewById<Button>(R.id.btn_sure).text = "确定"
                findViewById<TextView>(R.id.tv_phonenum_outofservice).visibility = View.GONE
                canModify = true
            }
        }


    }
}
