/*
 * Shows the app's name and version name from AppUtils, and sends taps on the user-agreement text
 * to the app's webview page with a privacy-policy title and a fixed URL.
 */
package com.lanletro.usercenter.ui.activity

import android.widget.TextView
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.usercenter.R
import com.blankj.utilcode.util.AppUtils
import com.xiaojinzi.component.impl.Router

class AboutUsActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.activity_aboutus_layout

    override fun initView() {
        findViewById<TextView>(R.id.app_name).text = AppUtils.getAppName()
        findViewById<TextView>(R.id.tv_version_code).text = AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.user_agreement).setOnClickListener {
            // Router finds the target page by host and path; title and url travel as string
            // extras, and forward() starts the navigation.
            Router.with(this)
                    .host("app")
                    .path("webview")
                    .putString("title", "隐私政策")
                    .putString("url", "https://www.company.example/protocal/")
                    .forward()
        }
    }

}
