/*
 * Lets a logged-in user bind or unbind WeChat. A boolean under is_bind_wx in usp() drives the
 * status label and the path a tap takes: when unbound, UAuthHelper runs WeChat authorization and
 * the openId goes to BindThirdPresenter; when bound, a confirm dialog asks for the unbind.
 * Presenter callbacks close the loading dialog, show a toast, and update the label and the stored
 * flag together.
 */
package com.lanletro.usercenter.ui.activity

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.UAuthHelper
import com.lanletro.usercenter.R
import com.lanletro.usercenter.presenter.BindThirdPresenter
import com.lanletro.usercenter.presenter.view.IBindThirdView
import com.blankj.utilcode.util.ToastUtils

class BindThirdActivity :BaseMvpActivity<IBindThirdView,BindThirdPresenter>() ,View.OnClickListener,IBindThirdView{

    override fun createPresenter(): BindThirdPresenter {
        return BindThirdPresenter()
    }

    override fun initView() {
        super.initView()

        findViewById<RelativeLayout>(R.id.rlBindWX).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bind).text = if (usp().getBoolean("is_bind_wx")) "已绑定" else "未绑定"

        // checkIsBind relies on initView having run first, because reading the lateinit mDialog
        // before it is set throws.
        mDialog = Dialog(this,R.style.DialogStyle)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_unbind,null)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        tvCancel.setOnClickListener {
            mDialog.dismiss()
        }

        // The loading dialog opens before the request, so unBindSuccess or unBindError must follow
        // to close it; WeChat authorization is cancelled locally right away.
        tvConfirm.setOnClickListener {
            showLoadingDialog()
            mPresenter?.unBindWx(UserConfig.instance.userPhone, "")
            uAuthHelper.wxCancelAuth()
            mDialog.dismiss()
        }

        mDialog.setContentView(view)
        // Not cancelable, so the back key cannot close it; only the two buttons do.
        mDialog.setCancelable(false)

    }

    /**
     * Created with the activity so that onActivityResult hands results to the same helper that
     * started the authorization.
     */
    private val uAuthHelper = UAuthHelper(this)

    private lateinit var mDialog : Dialog

    override fun onClick(v: View?) {
        when(v){
            findViewById<RelativeLayout>(R.id.rlBindWX) -> {//绑定微信
                checkIsBind()
            }
        }
    }

    /**
     * Three outcomes: a logged-out user gets a toast; a bound user gets the unbind dialog unless
     * it is already showing; an unbound user goes through WeChat auth, whose callback sends the
     * user id and openId to the presenter.
     */
    private fun checkIsBind() {
        if (UserConfig.instance.isLogin()) {
            if (usp().getBoolean("is_bind_wx")) {
                if (!mDialog.isShowing) {
                    mDialog.show()
                }
            } else {
                uAuthHelper.wxAuth {
                    showLoadingDialog()
                    mPresenter?.bindwxXin(UserConfig.instance.userId, it.openId)
                }
            }
        } else {
            ToastUtils.showShort("请先登录")
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_bind_third

    override   fun unBindSuccess(data : Int){
        dismissLoadingDialog()
        // Zero means the unbind did not happen, so the label and the stored flag stay as they are.
        if(data != 0){
            ToastUtils.showShort("解绑成功!")
            findViewById<TextView>(R.id.tv_bind).text = "未绑定"

            usp().put("is_bind_wx",false)

        }else{
            ToastUtils.showShort("解绑失败!")
        }
    }

    override fun unBindError(msg : String){
        ToastUtils.showShort("解绑失败")
        dismissLoadingDialog()
    }

    override  fun bindSuccess(data : Response<LoginData>){
        dismissLoadingDialog()
        // Only status 200 updates the label and the flag; 401 shows the server message, and any
        // other status only closes the loading dialog.
        if(data.status == 200){
            ToastUtils.showShort("绑定成功")
            findViewById<TextView>(R.id.tv_bind).text = "已绑定"
            usp().put("is_bind_wx",true)
        }else if(data.status == 401){
           ToastUtils.showLong((data.msg))
        }
    }

    override  fun bindError(msg : String){
        ToastUtils.showShort("绑定失败")
        dismissLoadingDialog()
    }

    override fun bindWxOpenIdSuccess(data : Int) {
        dismissLoadingDialog()
        if(data != 0){
            ToastUtils.showShort("绑定成功!")
            findViewById<TextView>(R.id.tv_bind).text = "已绑定"

            usp().put("is_bind_wx",true)

        }else{
            ToastUtils.showShort("绑定失败!")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to UAuthHelper first, then to the base class.
        uAuthHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
