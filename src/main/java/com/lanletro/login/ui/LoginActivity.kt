package com.lanletro.login.ui

import android.content.Intent
import android.text.InputType
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.baselibrary.utils.TextUtil
import com.lanletro.baselibrary.utils.UmInitConfig
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.UAuthHelper
import com.lanletro.login.R
import com.lanletro.login.presenter.LoginPresenter
import com.lanletro.login.view.LoginView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseMvpActivity<LoginView, LoginPresenter>(), View.OnClickListener, LoginView {

    /**
     * Holds the id returned by sendCodeSuccess and is sent as a string to both checkCode and
     * loginWithCode. It stays 0 until a code has been sent successfully.
     */
    private var codeId: Int = 0
    /**
     * Only the radio group listener flips this flag. It decides which pair of fields onChanged
     * validates and which presenter call login makes.
     */
    var isCodeLogin: Boolean = true //是否验证码登录，默认位验证码登录
    /**
     * Mirrors the agreement checkbox through the listener in setUserArgument. Both login and
     * wechatLogin refuse to proceed while it is false.
     */
    private var cbAgreement = false
    /**
     * Created with this activity. It must get every onActivityResult call and is released in
     * onDestroy.
     */
    private val uAuthHelper: UAuthHelper = UAuthHelper(this)
    /**
     * Filled only by the wxAuth callback and passed on by go2Bind. It stays null for phone or
     * password logins, so the bind screen then receives a null extra.
     */
    private var openId: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        super.initView()
        // This runs before the listener below is attached, so the listener does not run for the
        // initial state. The starting visibility of the panels comes from the layout.
        findViewById<RadioButton>(R.id.rb_code).isChecked = true
        // Switching mode clears the fields of the panel being hidden and swaps the panels.
        // INVISIBLE keeps the hidden panel's space, and the larger text size marks the active tab.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, _ ->
            if (group.checkedRadioButtonId == rb_code.id) {
                et_username.setText("")
                et_password.setText("")
                isCodeLogin = true
                ll_code.visibility = View.VISIBLE
                ll_password.visibility = View.INVISIBLE
                rb_code.textSize = 20f
                rb_password.textSize = 18f
                tv_forget_password.visibility = View.INVISIBLE
            } else if (group.checkedRadioButtonId == rb_password.id) {
                et_phone.setText("")
                et_code.setText("")
                isCodeLogin = false
                ll_code.visibility = View.INVISIBLE
                ll_password.visibility = View.VISIBLE
                rb_code.textSize = 18f
                rb_password.textSize = 20f
                tv_forget_password.visibility = View.VISIBLE
            }
        }
        icon_back.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        btn_code.setOnClickListener(this)
        iv_see_password.setOnClickListener(this)
        tv_forget_password.setOnClickListener(this)
        icon_weixin.setOnClickListener(this)
        // Every edit in any of the four fields re-runs onChanged, so the button states always
        // follow the current input.
        et_phone.onTextChange {
            onChanged()
        }
        et_code.onTextChange {
            onChanged()
        }
        et_username.onTextChange {
            onChanged()
        }
        et_password.onTextChange {
            onChanged()
        }
        setUserArgument()
    }

    override fun onClick(v: View) {
        // The views are compared by identity, so only these exact view instances are matched.
        if (v === btn_login) { // 登录
            login()
        } else if (v === tv_register) { // 注册
            go2Register()
        } else if (v === tv_forget_password) { // 忘记密码
            go2ForgetPassword()
        } else if (v === icon_weixin) { // 微信登录
            wechatLogin()
        } else if (v === iv_see_password) { // 显示隐藏密码
            showAndHidePassword()
        } else if (v === icon_back) {//返回
            finish()
        } else if (v === btn_code) {//获取验证码
            sendCode()
        }
    }

    /**
     * 登录
     * 调用presenter请求接口
     */
    private fun login() {
        // Without agreement nothing is sent and no loading dialog is shown. In that case the
        // keyboard is hidden so the toast can be seen.
        if (cbAgreement) {
            showLoadingDialog("登录中...")
            UmInitConfig.umInit(applicationContext)
            if (isCodeLogin) {
                val phone: String = et_phone.text.toString()
                val code: String = et_code.text.toString()
                // Code login takes two steps: checkCode first, then checkResult calls
                // loginWithCode on a non-zero result. The loading dialog stays up across both
                // calls.
                mPresenter?.checkCode(code,codeId.toString(),phone)
            } else {
                val username: String = et_username.text.toString()
                val password: String = et_password.text.toString()
                mPresenter?.loginWithPass(username, password)
            }
        } else {
            CommonUtil.hideHuaweiSoftKeyBoard(this, et_username)
            ToastUtils.showShort("请先阅读并同意协议")
        }
    }

    private fun wechatLogin() {
        if (cbAgreement) {
            UmInitConfig.umInit(applicationContext)
            // The block runs only when auth delivers a result. The loading dialog is therefore
            // shown only after the auth screen returns with an openId.
            uAuthHelper.wxAuth {
                showLoadingDialog("登录中...")
                openId = it.openId
                mPresenter?.wechatLogin(it.openId)
            }
        } else {
            ToastUtils.showShort("请先阅读并同意协议")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding comes first, so uAuthHelper sees every result before the base class handles
        // it.
        uAuthHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun getUserInfoSuccess(userData: UserData) {
    }

    override fun getUserInfoError() {
    }

    /**
     * The error code picks the outcome. 1 shows errorMsg and returns while the screen stays open.
     * 2 opens the bind screen. Any other value saves the session and broadcasts LoginEvent. Both
     * of the last two paths then finish.
     */
    override fun loginSuccess(data: LoginData) {
        dismissLoadingDialog()
        if (data.error == 1) {
            ToastUtils.showLong(data.errorMsg)
            return
        }

        //未绑定手机号
        if (data.error == 2){
            go2Bind()
        } else {
            usp().put("login", true)
            UserConfig.getInstance().saveLoginInfo(data.loginInfo, data.sessionMap)
            // RESULT_OK lets a route held by the user.login interceptor go on
            setResult(RESULT_OK)
            // This activity also subscribes to LoginEvent, so onEvent finishes it as well. Other
            // subscribers learn that login has happened.
            EventBus.getDefault().post(LoginEvent("登录成功", 0))
        }
        finish()
    }

    override fun loginError(msg: String?) {
        dismissLoadingDialog()
        // A null message falls back to the generic failure text.
        ToastUtils.showShort(msg ?: "登录失败，请重试")

    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        // btn_code is started before the request's result is known, and nothing here undoes that
        // if sending fails.
        btn_code.start()
        KeyboardUtils.hideSoftInput(btn_code)
        mPresenter?.sendCode(1, et_phone.text.toString())
    }

    override fun sendCodeSuccess(response: Int) {
        ToastUtils.showShort("发送成功")
        // This stored id is what later ties checkCode and loginWithCode to this send.
        codeId = response
    }

    override fun checkResult(data: Int) {
        // 0 means the code was rejected. This is the only place the dialog is dismissed on that
        // path. Otherwise the dialog waits for loginSuccess or loginError.
        if (data == 0){
            ToastUtils.showShort("请输入正确的验证码")
            dismissLoadingDialog()
        }else {
            val phone: String = et_phone.text.toString()
            val code: String = et_code.text.toString()
            mPresenter?.loginWithCode(phone, code,codeId.toString())
        }
    }

    /**
     * 进入注册页面
     */
    private fun go2Register() {
        // The login screen stays open beneath registration.
        go2OtherActivity(RegisterActivity::class.java)
    }

    /**
     * 进入忘记密码页面
     */
    private fun go2ForgetPassword() {
        // Unlike registration, the login screen closes after opening the forget-password screen.
        go2OtherActivity(ForgetPasswordActivity::class.java)
        finish()
    }
    /**
     * 进入绑定手机号码页面
     */
    private fun go2Bind() {
        val intent = Intent(this,BindPhoneNumActivity::class.java)
        // openId is non-null only when this login came through wechatLogin.
        intent.putExtra("openId",openId)
        startActivity(intent)
    }

    private fun go2OtherActivity(clas: Class<*>) {
        val intent = Intent(this, clas)
        startActivity(intent)
    }

    /**
     * 显示与隐藏密码
     */
    private fun showAndHidePassword() {
        // Each tap sets the value the next tap tests for, so the two branches
        // alternate. Any other starting inputType takes the else branch first.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == et_password.inputType) {
            iv_see_password.setImageResource(R.drawable.close_eye)
            et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            iv_see_password.setImageResource(R.drawable.open_eye)
            et_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()

        }
        // Changing inputType and transformationMethod can move the caret, so it is put back at the
        // end of the text.
        et_password.setSelection(et_password.text.toString().length)
    }

    private fun onChanged() {
        // In code mode the send button needs only a valid phone, but login also needs a non-empty
        // code. For example, a valid phone with an empty code enables sending but not login.
        if (isCodeLogin) {
            val phone: String = et_phone.text.toString()
            btn_code.setEnable(RegexUtil.isMobileSimple(phone))
            btn_login.isEnabled = et_code.text.toString().isNotEmpty() && RegexUtil.isMobileSimple(phone)
        } else if (!isCodeLogin) {
            val username: String = et_username.text.toString()
            val password: String = et_password.text.toString()
            btn_login.isEnabled = password.isNotEmpty() && (RegexUtils.isEmail(username) || RegexUtil.isMobileSimple(username))
        }
    }
    private fun setUserArgument() {
        // Only this listener updates cbAgreement. It is false until the box is first checked.
        findViewById<CheckBox>(R.id.cb_checkbox).setOnCheckedChangeListener { _, isChecked ->
            cbAgreement = isChecked
        }
        // Each span opens the app's webview route with a title and a url. updateDrawState turns
        // off the default underline.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Router.with(this@LoginActivity)
                    .host("app")
                    .path("webview")
                    .putString("title", "在线用户服务协议")
                    .putString("url", "https://www.company.example/agreement/")
                    .forward()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Router.with(this@LoginActivity)
                    .host("app")
                    .path("webview")
                    .putString("title", "隐私政策")
                    .putString("url", "https://www.company.example/protocal/")
                    .forward()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        TextUtil.makeText(
            findViewById(R.id.tv_user_argument),
            "已阅读并同意以下协议：《在线用户服务协议》《隐私政策》，未注册的手机号码将自动创建账户",
            11,
            21,
            21,
            27,
            "#FF0000",
            clickableSpan, clickableSpan2
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // uAuthHelper is released after the base teardown and is not used after this point.
        uAuthHelper.release()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Any posted LoginEvent closes this screen, including the one loginSuccess posts. POSTING runs
     * the handler on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        finish()
    }

}
