/*
 * Base of the AgentWeb pages: when the subclass sets its layout, builds mAgentWeb in
 * getAgentWebParent() and loads getUrl(), so mAgentWeb is ready on the next line. Back goes back
 * in the page history first; the web view follows the activity's pause, resume and destroy.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.just.agentweb.AgentWeb

abstract class BaseAgentWebActivity : AppCompatActivity() {

    lateinit var mAgentWeb: AgentWeb

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(getAgentWebParent()!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .createAgentWeb()
            .ready()
            .go(getUrl())
    }

    open fun getUrl(): String? = null

    abstract fun getAgentWebParent(): ViewGroup?

    /** Progress bar colour and height in px; the AgentWeb stand-in draws no progress bar. */
    open fun getIndicatorColor(): Int = 0

    open fun getIndicatorHeight(): Int = 0

    override fun onBackPressed() {
        if (!mAgentWeb.back()) super.onBackPressed()
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }
}
