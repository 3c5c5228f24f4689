/*
 * Lets the user add their real name. It reuses the username screen's layout and presenter
 * callbacks. The differences are a 20-character limit, a visible notice, a different hint and the
 * stored real name as the starting text. Confirm shows a loading dialog and sends the text to
 * updateUserTrueName. Success stores the name locally and closes the screen. Error keeps the
 * screen open and shows the message.
 */
package com.lanletro.usercenter.ui.activity

import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.utils.InputFilterUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.usercenter.R
import com.lanletro.usercenter.presenter.UserInfoPresenter
import com.lanletro.usercenter.presenter.view.IUserInfoView
import com.blankj.utilcode.util.ToastUtils

class SetTrueNameActivity : BaseMvpActivity<IUserInfoView, UserInfoPresenter>(),
    IUserInfoView {
    /**
     * Emoji and special characters are stripped, and input is cut at 20 characters, matching the
     * "/20" counter.
     */
    var filterList: Array<InputFilter> = arrayOf(
        InputFilterUtil.emojiFilter(),
        InputFilterUtil.specialCharFilter(),
        InputFilter.LengthFilter(20)
    )

    /**
     * Same layout as the username screen, so the views below are found by the same ids.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_username
    }

    override fun initView() {
        super.initView()
        val mTitleView = findViewById<TitleBar>(R.id.fl_title)
        mTitleView.setTitleText("添加真实姓名")
        // The notice view is made visible here; the username screen never touches it.
        findViewById<TextView>(R.id.notice_true_name).visibility = View.VISIBLE
        val editText: EditText = findViewById(R.id.et_username)
        editText.filters = filterList

        editText.hint = "请输入真实姓名"
        // Attached before the stored real name is set, so the initial text also updates the button
        // and the counter. For example, "张三" shows "2 /20" and enables confirm.
        editText.onTextChange {
            findViewById<Button>(R.id.btn_sure).isEnabled = editText.length() > 0
            findViewById<TextView>(R.id.tv_username_length).text = "${editText.length()} /20"
        }

        editText.setText(UserConfig.getInstance().stuActualName)
        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            showLoadingDialog()
            mPresenter?.updateUserTrueName(findViewById<EditText>(R.id.et_username).text.toString())
        }
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    /**
     * The real name is written to UserConfig only once the server has accepted it.
     */
    override fun onUpdateUserInfoSuccess() {
        dismissLoadingDialog()
        UserConfig.getInstance().saveStuActualName(findViewById<EditText>(R.id.et_username).text.toString())
        ToastUtils.showShort("添加真实姓名成功")
        finish()
    }

    /**
     * The text is kept and the screen stays open, so the user can correct it and retry.
     */
    override fun onUpdateUserInfoError(errMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg)
    }
}
