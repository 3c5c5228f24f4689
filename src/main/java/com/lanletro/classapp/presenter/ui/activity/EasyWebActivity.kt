/*
 * Web page for the app/webview route: shows the "title" extra in the title bar and loads the
 * "url" extra.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.os.Bundle
import android.view.ViewGroup

import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.classapp.R

open class EasyWebActivity : BaseAgentWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocal)
        findViewById<TitleBar>(R.id.title_bar).setTitleText(intent.getStringExtra("title") ?: "")
    }

    override fun getUrl(): String? = intent.getStringExtra("url")

    override fun getAgentWebParent(): ViewGroup? = findViewById(R.id.llContainer)
}
