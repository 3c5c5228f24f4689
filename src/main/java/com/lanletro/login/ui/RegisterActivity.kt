/*
 * Runs a phone registration screen: the user enters a phone number, an SMS code and a password,
 * and must tick the agreement box. The text watchers enable the code and register controls as the
 * fields fill in. Registering is a chain of calls. sendCode stores the returned codeId. register
 * validates the password and asks the presenter to check the code. checkResult then triggers the
 * actual registration. registerSuccess saves the session, posts a LoginEvent and closes the
 * screen.
 */
package com.lanletro.login.ui

import android.content.Intent
import android.text.InputType
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.baselibrary.utils.TextUtil
import com.lanletro.baselibrary.utils.UmInitConfig
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.login.R
import com.lanletro.login.presenter.RegisterPresenter
import com.lanletro.login.view.RegisterView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_register.*
import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseMvpActivity<RegisterView, RegisterPresenter>(), RegisterView,
    View.OnClickListener {

    /**
     * Id returned by sendCodeSuccess and passed to checkCode. It stays 0 if no code was sent
     * successfully, and 0 is then sent with the check.
     */
    private var codeId = 0

    override fun attachLayoutRes(): Int {
        return R.layout.activity_register
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    /**
     * Mirrors the agreement checkbox through the listener set in setUserArgument. register refuses
     * to proceed while it is false.
     */
    var cbAgreement = false

    /**
     * All three field watchers share onTextChanged, so each keystroke recomputes both button
     * states from the current contents of every field.
     */
    override fun initView() {
        super.initView()
        icon_back.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        tv_code.setOnClickListener(this)
        iv_see_password.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        et_phone.onTextChange {
            onTextChanged()
        }
        et_code.onTextChange {
            onTextChanged()
        }
        et_password.onTextChange {
            onTextChanged()
        }
        setUserArgument()
    }

    override fun onClick(v: View?) {
        when (v) {
            btn_register -> {
                register()
            }
            tv_code -> {
                sendCode()
            }
            icon_back -> {
                finish()
            }
            tv_login -> {
                go2Login()
            }
            iv_see_password -> {
                showAndHidePassword()
            }
        }
    }

    /**
     * The length check allows 6 to 18 characters inclusive: "abc123" passes, while "abc12" and a
     * 19-character text are rejected. The loading dialog is shown only after validation passes, so
     * every early return leaves no dialog to dismiss.
     */
    private fun register() {
        if (cbAgreement) {
            UmInitConfig.umInit(getApplicationContext())
            CommonUtil.hideHuaweiSoftKeyBoard(this, et_phone)

            if (et_password.text.toString().length < 6
                || et_password.text.toString().length > 18
            ) {
                ToastUtils.showShort("请输入6到18位密码")
                return
            }

            // Rejects the password when RegexUtil.strIsNumber reports it as numeric, even if its
            // length is valid.
            if (RegexUtil.strIsNumber(et_password.text.toString())) {
                ToastUtils.showShort("密码不能为纯数字")
                return
            }

            showLoadingDialog()
            mPresenter?.checkCode(
                et_phone.text.toString(),
                codeId,
                et_code.text.toString()
            )
        } else {
            CommonUtil.hideHuaweiSoftKeyBoard(this, et_phone)
            ToastUtils.showShort("请先阅读并同意协议")
        }
    }

    /**
     * A result of 0 means the code was rejected, and the chain stops here. Any other value goes on
     * to register with the same phone and password fields. Those fields are read again at this
     * point, so edits made during the check are used. The dialog stays up until registerSuccess or
     * registerError.
     */
    override fun checkResult(data: Int) {
        if (data == 0) {
            ToastUtils.showShort("请输入正确的验证码")
            dismissLoadingDialog()
        } else {
            mPresenter?.register(
                et_phone.text.toString(),
                et_password.text.toString()
            )
        }
    }

    override fun checkError() {
        dismissLoadingDialog()
        ToastUtils.showShort("验证码注册失败")
    }

    /**
     * Only two statuses produce visible feedback. A 400 whose msg contains the already-registered
     * text shows a toast. A 200 stores the login flag and session, then finishes. Any other status
     * only dismisses the dialog.
     */
    override fun registerSuccess(data: Response<LoginData>) {
        dismissLoadingDialog();
        if (data.status == 400 && data.msg.contains("已注册")) {
            ToastUtils.showShort("该手机号已经注册")
        } else if (data.status == 200) {
            usp().put("login", true);
            UserConfig.getInstance()
                .saveLoginInfo(data.data.loginInfo, data.data.sessionMap);
            // Posting the LoginEvent before finish lets subscribers update their login state while
            // this screen closes.
            EventBus.getDefault().post(LoginEvent("登录成功", 0));
            finish()
        }
    }

    override fun registerError(msg: String) {
        dismissLoadingDialog()
        ToastUtils.showShort("注册失败")
    }

    private fun sendCode() {
        tv_code.start();
        KeyboardUtils.hideSoftInput(tv_code)
        // The phone field is sent as typed. The code button is only enabled when onTextChanged
        // found the number valid.
        mPresenter?.sendCode(0, et_phone.text.toString())
    }

    private fun go2Login() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun onTextChanged() {
        val phoneStr = et_phone.text.toString()
        // The enabled state and the text color follow the same check, so a disabled code button is
        // always shown in the normal color.
        tv_code.isEnabled = RegexUtil.isMobileSimple(phoneStr)
        if (RegexUtil.isMobileSimple(phoneStr)) {
            tv_code.setTextColor(ColorUtils.getColor(R.color.login_main))
        } else {
            tv_code.setTextColor(ColorUtils.getColor(R.color.normal))
        }

        // Register needs a valid phone plus non-empty code and password. Password length and
        // content are only checked later in register.
        btn_register.isEnabled =
            RegexUtil.isMobileSimple(et_phone.text.toString())
                    && et_code.text.isNotEmpty()
                    && et_password.text.isNotEmpty()

    }

    /**
     * The else branch sets the input type to exactly the value tested here. So a first tap reveals
     * the password and the next tap hides it again.
     */
    private fun showAndHidePassword() {
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == et_password.inputType) {
            iv_see_password.setImageResource(R.drawable.close_eye)
            et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            iv_see_password.setImageResource(R.drawable.open_eye)
            et_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance();
        }
        // Moves the cursor back to the end, since changing the input type and transformation
        // method can reset the selection.
        et_password.setSelection(et_password.text.toString().length)
    }

    override fun sendCodeSuccess(response: Int) {
        ToastUtils.showShort("发送成功")
        codeId = response
    }

    private fun setUserArgument() {
        cb_checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            cbAgreement = isChecked
        }

        val userAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Router.with(this@RegisterActivity)
                    .host("app")
                    .path("webview")
                    .putString("title", "在线用户服务协议")
                    .putString("url", "https://www.company.example/agreement/")
                    .forward()
            }

            // Skipping the base implementation turns off the default underline. It also means the
            // link color is not applied, so the color comes only from what makeText passes.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Router.with(this@RegisterActivity)
                    .host("app")
                    .path("webview")
                    .putString("title", "隐私政策")
                    .putString("url", "https://www.company.example/protocal/")
                    .forward()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Same as the first span: no underline and no default link color.
                ds.setUnderlineText(false)
            }
        }

        TextUtil.makeText(
            tv_user_argument,
            "已阅读并同意以下协议：《在线用户服务协议》《隐私政策》              ",
            11,
            21,
            21,
            27,
            "#FF0000",
            userAgreementSpan,
            privacySpan
        )
    }
}
