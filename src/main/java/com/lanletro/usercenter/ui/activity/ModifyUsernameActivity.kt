/*
 * Lets the user change their username: the field is pre-filled with the stored name, and each edit
 * updates the counter and the confirm button. The confirm button shows a loading dialog and hands
 * the text to the presenter's updateUserName. The presenter then calls back one of two view
 * methods. On success the activity saves the new name locally and closes. On error it stays open
 * with the message shown.
 */
package com.lanletro.usercenter.ui.activity

import android.text.InputFilter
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

/**
 * Description:修改用户名
 */
class ModifyUsernameActivity : BaseMvpActivity<IUserInfoView, UserInfoPresenter>(), IUserInfoView {
    /**
     * Applied in order to every edit. Emoji and special characters are stripped, and LengthFilter
     * cuts anything past 10 characters, so the counter below can never exceed 10.
     */
    var filterList: Array<InputFilter> = arrayOf(
            InputFilterUtil.emojiFilter(),
            InputFilterUtil.specialCharFilter(),
            InputFilter.LengthFilter(10)
    )

    override fun attachLayoutRes(): Int {
        return R.layout.activity_username
    }

    override fun initView() {
        super.initView()
        val mTitleView = findViewById<TitleBar>(R.id.fl_title)
        mTitleView.setTitleText("更改用户名")
        val editText: EditText = findViewById(R.id.et_username)
        editText.filters = filterList
        // Attached before the stored name is filled in below, so that fill-in goes through the
        // same update. An empty field disables confirm; a 7-character name shows "7 /10".
        editText.onTextChange {
            findViewById<Button>(R.id.btn_sure).isEnabled = editText.length() > 0
            findViewById<TextView>(R.id.tv_username_length).text = "${editText.length()} /10"
        }
        editText.setText(UserConfig.getInstance().userName)
        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            showLoadingDialog()
            mPresenter?.updateUserName(findViewById<EditText>(R.id.et_username).text.toString())
        }
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    override fun onUpdateUserInfoSuccess() {
        dismissLoadingDialog()
        // Saved only after the server reports success, so the local name never runs ahead of the
        // server.
        UserConfig.getInstance().saveStuName(findViewById<EditText>(R.id.et_username).text.toString())
        ToastUtils.showShort("修改用户名成功")
        finish()
    }

    /**
     * The activity stays open here so the user can edit and retry.
     */
    override fun onUpdateUserInfoError(errMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg)
    }

}
