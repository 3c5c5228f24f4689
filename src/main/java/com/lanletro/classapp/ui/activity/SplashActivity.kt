/*
 * Shows a splash image cached from an earlier launch, refreshes that cache, signs a logged-in user
 * in silently, then moves on after at least waitTime. initData records the start time, then either
 * waits for the silent login result or goes on at once. Both login callbacks call go2Next, which
 * posts a delayed jump to the tag screen on a first launch or to MainActivity otherwise, and
 * finishes the splash.
 */
package com.lanletro.classapp.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.WindowManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.tmpSp
import app.login.model.LoginData
import app.util.UserSession
import com.lanletro.classapp.R
import com.lanletro.classapp.bean.SplashData
import app.classapp.presenter.SplashPresenter
import app.classapp.presenter.view.SplashView
import com.blankj.utilcode.util.LogUtils
import kotlinx.android.synthetic.main.activity_splash.iv_splash

class SplashActivity : BaseMvpActivity<SplashView, SplashPresenter>(), SplashView {

    /**
     * mStartTime is set in initData and mEndTime in go2Next; their difference decides how long to
     * keep waiting.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L
    private val waitTime = 3000L

    override fun createPresenter(): SplashPresenter = SplashPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_splash

    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The stored URL comes from getSplashPicSuccess on an earlier launch; with none stored the
        // layout's own image stays.
        val splashPic = tmpSp().getString("splash_pic")
        if (splashPic.isNotEmpty()) {
            iv_splash.loadImage(splashPic, false, null)
        }
        initData()
    }

    private fun initData() {
        mStartTime = System.currentTimeMillis()
        // The picture request is not waited on; its result only updates the cache for the next
        // launch.
        mPresenter?.getSplashPic()
        if (UserSession.getInstance().isLogin) {
            mPresenter?.silentLogin()
        } else {
            go2Next()
        }
    }

    /**
     * Only the first entry is used. An empty list or an empty encoded URL leaves the previous
     * cached URL in place.
     */
    override fun getSplashPicSuccess(list: List<SplashData>) {
        if (list.isEmpty()) {
            return
        }
        val data = list[0]
        val url = data.IMAGE_URL.encodeUrl()
        if (url.isNullOrEmpty()) return
        tmpSp().put("splash_pic", url)
    }

    override fun silentLoginSuccess(loginData: LoginData) {
        UserSession.getInstance().saveLoginInfo(loginData.loginInfo)
        LogUtils.e("静默登陆成功")
        go2Next()
    }

    override fun silentLoginError() {
        LogUtils.e("静默登陆失败")
        go2Next()
    }

    private fun go2Next() {
        mEndTime = System.currentTimeMillis()
        val diffTime = mEndTime - mStartTime
        // Keep the splash visible for at least waitTime in total
        val delayTime = if (diffTime >= waitTime) 0L else (waitTime - diffTime)
        LogUtils.e("耗时：" + diffTime + "   延迟：" + delayTime)
        iv_splash.postDelayed(object : Runnable {
            override fun run() {
                // Read when the runnable fires, defaulting to true until MainActivity stores
                // false.
                val first = tmpSp().getBoolean("first", true)
                val targetClass = if (first) TagEducationActivity::class.java else MainActivity::class.java
                startActivity(Intent(this@SplashActivity, targetClass))
                finish()
            }
        }, delayTime)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Ignore the back key while the splash is shown
        if (event != null && KeyEvent.KEYCODE_BACK == event.keyCode) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
