/*
 * Runs third-party login and logout for WeChat and QQ through UMShareAPI on behalf of a
 * BaseActivity. Each entry point records the platform and stops with a toast if that app is not
 * installed. Otherwise it stores the caller's lambda and starts the request. One shared callback
 * shows and dismisses the activity's loading dialog and turns a successful result map into an
 * AuthBean. mPlatform and mAuthResultListener are single shared fields, so the most recent call
 * decides who is notified. The owning activity must forward onActivityResult here and call release
 * when it is destroyed.
 */
package com.lanletro.baselibrary.widgets

import android.content.Intent
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.bean.AuthBean
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 友盟授权助手类
 */
class UAuthHelper(private val activity: BaseActivity) {

    /**
     * Each entry point updates this before the install check, so it changes even when the request
     * is then abandoned.
     */
    private var mPlatform = SHARE_MEDIA.WEIXIN

    /**
     * Empty by default. Cancel methods that do not set it leave the previous caller's lambda in
     * place, and that lambda also receives deletion results.
     */
    private var mAuthResultListener: (AuthBean) -> Unit = {}

    fun wxAuth(resultListener: (AuthBean) -> Unit = {}) {
        mPlatform = SHARE_MEDIA.WEIXIN
        if (!isPlatformInstall(mPlatform)) return
        mAuthResultListener = resultListener
        requestAuth()
    }

    fun qqAuth(resultListener: (AuthBean) -> Unit = {}) {
        mPlatform = SHARE_MEDIA.QQ
        if (!isPlatformInstall(mPlatform)) return
        mAuthResultListener = resultListener
        requestAuth()
    }

    private fun isPlatformInstall(platform: SHARE_MEDIA): Boolean {
        val installed = UMShareAPI.get(activity).isInstall(activity, platform)
        if (!installed) toast(platform, "App 未安装")
        return installed
    }

    private fun requestAuth() {
        val config = UMShareConfig()
        // Set on the shared API before getPlatformInfo so this request asks for authorization
        // along with the user info.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(activity).setShareConfig(config)
        UMShareAPI.get(activity).getPlatformInfo(activity, mPlatform, getAuthListener())
    }

    /**
     * 取消授权
     */
    fun wxCancelAuth() {
        // Uses the same listener as login, so a completed deletion calls whichever result lambda
        // is currently stored.
        deleteAuth(SHARE_MEDIA.WEIXIN)
    }

    /**
     * Works like wxCancelAuth, but first checks installation and replaces the stored lambda.
     */
    fun wxcancelAuth2(resultListener: (AuthBean) -> Unit = {}){
        mPlatform = SHARE_MEDIA.WEIXIN
        if (!isPlatformInstall(mPlatform)) return
        mAuthResultListener = resultListener
        deleteAuth(SHARE_MEDIA.WEIXIN)
   }

    /**
     * 取消授权
     */
    fun qqCancelAuth() {
        deleteAuth(SHARE_MEDIA.QQ)
    }

    private fun deleteAuth(platform: SHARE_MEDIA) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, getAuthListener())
    }

    private fun getAuthListener(): UMAuthListener {
        return object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {
                activity.showLoadingDialog()
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                activity.dismissLoadingDialog()
                // With a null map the dialog is still dismissed, but no lambda is called.
                data?.let {
                    // The map's name, iconurl and gender keys fill nickname, headimgurl and sex;
                    // missing keys give null fields.
                    val authBean = AuthBean(
                            unionId = data["unionid"],
                            openId = data["openid"],
                            accessToken = data["accessToken"],
                            nickName = data["name"],
                            iconUrl = data["iconurl"],
                            gender = data["gender"]
                    )
                    mAuthResultListener(authBean)
                }
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                activity.dismissLoadingDialog()
                toast(platform, "取消授权")
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                activity.dismissLoadingDialog()
                toast(platform, "授权失败")
                t?.printStackTrace()
            }
        }
    }

    private fun toast(shareMedia: SHARE_MEDIA?, msg: String) {
        // Prefixes the message with a platform label, so QQ with 取消授权 shows QQ取消授权; unlisted or
        // null platforms get no prefix.
        val media = when (shareMedia) {
            SHARE_MEDIA.WEIXIN -> "微信"
            SHARE_MEDIA.WEIXIN_CIRCLE -> "朋友圈"
            SHARE_MEDIA.QQ -> "QQ"
            SHARE_MEDIA.QZONE -> "QQ 空间"
            else -> ""
        }
        ToastUtils.showShort(media + msg)
    }

    /**
     * 在 activity destory 中调用
     */
    fun release() {
        UMShareAPI.get(activity).release()
    }

    /**
     * The activity must forward its onActivityResult here so UMShareAPI receives results coming
     * back from the other app.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }
}
