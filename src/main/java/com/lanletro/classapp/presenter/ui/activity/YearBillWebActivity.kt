/*
 * Hosts an H5 page in the AgentWeb view from BaseAgentWebActivity. onCreate reads the url, title
 * and type extras, turns on zoom, wide viewport and file access, and registers JsInteration as
 * "app" so page scripts can call back into the screen. The overridden getters supply the url, the
 * container view and the indicator style. The back key and back press first let the web view go
 * back in its history, and close the screen only when it cannot, clearing AgentWeb's disk cache on
 * the way out.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.classapp.R
import com.lanletro.classapp.utils.DownloadFileUtil
import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AgentWebConfig
import com.umeng.socialize.bean.SHARE_MEDIA

class YearBillWebActivity : BaseAgentWebActivity()
{
	private var url = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		url = intent.getStringExtra("url") ?: ""
		LogUtils.i("url = $url")
		setContentView(R.layout.activity_yearbill_web)
		val title = intent.getStringExtra("title") ?: ""
		// Defaults to 1, so the share button is kept unless the caller passes 0.
		val type = intent.getIntExtra("type", 1)
		findViewById<TitleBar>(R.id.title_bar).setTitleText(title)
		findViewById<TitleBar>(R.id.title_bar).onRightClick {
			startShare(url)
		}

		if (type == 0) { // 隐藏分享
			findViewById<TitleBar>(R.id.title_bar).clearRightView()
		}
		// These settings assume mAgentWeb has already been built by the base class during
		// super.onCreate.
		mAgentWeb.agentWebSettings.webSettings.useWideViewPort = true
		mAgentWeb.agentWebSettings.webSettings.allowFileAccess = true
		mAgentWeb.agentWebSettings.webSettings.builtInZoomControls = true
		mAgentWeb.agentWebSettings.webSettings.setSupportZoom(true)
		mAgentWeb.agentWebSettings.webSettings.displayZoomControls = true
		// Page JavaScript reaches this object as window.app; only methods annotated with
		// @JavascriptInterface are callable.
		mAgentWeb.jsInterfaceHolder.addJavaObject("app", JsInteration(this))
	}

	private fun startShare(url: String) {
		// Shares the page url to WeChat Moments with a fixed title and description.
		val shareContent = ShareUtil.ShareContent(
			3,
			SHARE_MEDIA.WEIXIN_CIRCLE, "",
			"2024年度报告来了，你努力的每一步，我都知道。",
			"2024年度报告",
			url,
			0,
			null
		)
		val shareUtil = ShareUtil(this)
		shareUtil.showPlatformDialog(shareContent)
	}

	override fun getAgentWebParent(): ViewGroup? {
		return findViewById<View>(R.id.llContainer) as ViewGroup
	}

	override fun getIndicatorColor(): Int {
		return Color.parseColor("#ff0000")
	}


	override fun getIndicatorHeight(): Int {
		return 3
	}

	override fun getUrl(): String? {
		return url
	}

	override fun onKeyDown(
		keyCode: Int,
		event: KeyEvent
	): Boolean {
		// If AgentWeb consumes the key, for example by going back in its history, the event stops
		// here; otherwise default handling runs.
		return if (mAgentWeb?.handleKeyEvent(keyCode, event) == true) {
			true
		} else super.onKeyDown(keyCode, event)
	}

	override fun onBackPressed() {
		// back() returns false once no history is left, and only then is the screen closed.
		if (!mAgentWeb.back()) {
			AgentWebConfig.clearDiskCache(this)
			finish()
		}
	}

	/**
	 * Flipped to true once the page calls getUserInfo.
	 */
	var isReFresh = false

	/**
	 * Bridge methods are invoked on the WebView's JavaScript thread, not on the main thread.
	 */
	class JsInteration(private val activity: YearBillWebActivity) {
		@JavascriptInterface
		fun getUserInfo() {
			LogUtils.d("--getUserInfo===" + activity.isReFresh)
			activity.isReFresh = true
		}

		@JavascriptInterface
		fun back() {
			AgentWebConfig.clearDiskCache(activity)
			activity.finish()
		}

		@JavascriptInterface
		fun previewFile(msg: String) {
			LogUtils.e("h5=========$msg")
			// For "a/b/report.pdf" this keeps "/report.pdf", including the slash. When there is no
			// slash, coerceAtLeast(0) keeps the whole string.
			val name = msg.substring(msg.lastIndexOf("/").coerceAtLeast(0))
			// Only these four lowercase image extensions go to sendPic; any other file is
			// downloaded.
			if (msg.endsWith(".png") || msg.endsWith(".jpg") || msg.endsWith(".gif") || msg.endsWith(
					".webp"
				)
			) {
				DownloadFileUtil.sendPic(activity, msg, name)
			} else {
				DownloadFileUtil.download(activity, msg, name)
			}
		}
	}
}
