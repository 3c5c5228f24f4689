/*
 * Hosts a Flutter page inside a native screen, using an engine obtained from FlutterCacheManager
 * and drawn through a FlutterView backed by a texture view. initView adds the view and opens two
 * method channels on the engine's Dart executor: one takes calls from Dart (go back, open a native
 * route or mini program, open course details), the other sends refresh, login and payment notices
 * to Dart. The lifecycle overrides pass each Activity state on to the engine's lifecycle channel,
 * with the view attached in onStart and detached in onDestroy. The progress bar stays visible
 * until the first Flutter frame appears, which also triggers the first refresh call.
 */
package com.lanletro.course.flutter_activity

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.course.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe 大咖课程
 */
class BigCoffeeCourseActivity : BaseActivity(), FlutterUiDisplayListener {
    override fun attachLayoutRes() = R.layout.activity_big_coffee_class
    private val CHANNEL_NATIVE = "com.lanletro.flutter/native"
    private val CHANNEL_FLUTTER = "com.lanletro.flutter/flutter"

    /**
     * Property initializers run top to bottom, so this is read before flutterEngine is fetched;
     * when false, initView attaches the platform views controller to this Activity and onDestroy
     * detaches it.
     */
    private val cached = FlutterCacheManager.getInstance()!!
            .hastCached("selectCourse_highter_up_class")

    /**
     * Runs during construction with this Activity as the context, before onCreate and initView.
     */
    private val flutterEngine: FlutterEngine = FlutterCacheManager.getInstance()!!
            .getCachedFlutterEngine(this@BigCoffeeCourseActivity, "selectcourseentrance", "selectCourse_highter_up_class")

    private lateinit var flutterView: FlutterView
    /**
     * Both lateinit fields are set only in initView, so refreshPage and the event handlers throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var flutterChannel: MethodChannel
    override fun initView() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        if (!cached) {
            flutterEngine.platformViewsController?.attach(this@BigCoffeeCourseActivity,
                    flutterEngine.renderer, flutterEngine.dartExecutor)
        }

        // createFlutterView assigns flutterView as a side effect, which the next line relies on.
        findViewById<FrameLayout>(R.id.frameLayout).addView(createFlutterView(this))
        flutterView.addOnFirstFrameRenderedListener(this)

        val channel = MethodChannel(flutterEngine.dartExecutor, CHANNEL_NATIVE)
        flutterChannel = MethodChannel(flutterEngine.dartExecutor, CHANNEL_FLUTTER)
        // The reply argument is ignored, so Dart never gets a result back from these calls.
        channel.setMethodCallHandler { call, _ ->
            LogUtils.e("flutterpage==" + call.arguments + "/////" + call.method)

            when (call.method) {
                "backAction" -> { // 返回
                    onBackPressed()
                }
                "flutterOpenNativePage" -> {//flutter跳转native页面或小程序
                    GlobalScope.launch {
                        val param = call.arguments.toString()
                        LogUtils.e("BigCoffeeparam==" + param)

                        var router = ""
                        var target = ""
                        var host = ""
                        var path = ""
                        var courseId = 0
                        var stuComoId = 0
                        if (param.contains("://")) {
                            val targetStr = param.split("home?").getOrNull(1) ?: return@launch
                            LogUtils.e("param==" + targetStr)
                            val stringList = targetStr.split("&")
                            if (stringList.isNotEmpty()) {
                                stringList.forEach {
                                    // Everything after "htmlUrl=" is kept so "=" inside the URL
                                    // survives, but an "&" in it has already been split off by the
                                    // split on "&" above.
                                    if (it.contains("htmlUrl")) {
                                        target = it.split("htmlUrl=").getOrNull(1) ?: ""
                                    } else {
                                        val params = it.split("=")
                                        if (params.size < 2) return@forEach
                                        if (params[0] == "host") {
                                            host = params[1]
                                        } else if (params[0] == "path") {
                                            path = params[1]
                                        } else if (params[0] == "router") {
                                            router = params[1]
                                        } else if (params[0] == "courseId") {
                                            courseId = params[1].toIntOrNull() ?: 0
                                        } else if (params[0] == "stuComoId") {
                                            stuComoId = params[1].toIntOrNull() ?: 0
                                        }
                                    }

                                }

                                when {
                                    // Priority is router first, then htmlUrl, then a positive
                                    // courseId, and finally a bare host and path route.
                                    router.isNotEmpty() -> {
                                        LogUtils.e("flutter==flutter跳转")
                                        Router.with(this@BigCoffeeCourseActivity)
                                                .host(host)
                                                .path(path)
                                                .putString("router", router)
                                                .forward()
                                    }
                                    target.isNotEmpty() -> {
                                        Router.with(this@BigCoffeeCourseActivity)
                                                .host(host)
                                                .path(path)
                                                .putString("title", "")
                                                .putString("url", target)
                                                .forward()
                                    }
                                    else -> {
                                        // courseId stays 0 when the key is absent, so only a
                                        // positive id opens course details; a missing stuComoId is
                                        // sent as "0".
                                        if (courseId > 0) {
                                            CommonUtil.sendCourseDel(this@BigCoffeeCourseActivity, courseId.toString(), 0, "", stuComoId.toString())
                                        } else {
                                            Router.with(this@BigCoffeeCourseActivity)
                                                    .host(host)
                                                    .path(path).forward()
                                        }
                                    }
                                }
                            }
                        } else {
                            // An argument without "://" is treated as a mini program reference and
                            // passed whole to WXCommonUtil.go2MiniProgram.
                            ToastUtils.showShort("跳转【示例学院】小程序")
                            LogUtils.e("小程序=" + param)
                            WXCommonUtil.go2MiniProgram(this@BigCoffeeCourseActivity, param)
                        }


                    }

                }
                "flutterCallBackNativeCourseInfo" -> {//flutter回传native课程详情参数
                    GlobalScope.launch {
                        // Expects a map with a "url" entry; the part after its first "?" supplies
                        // the third and fourth pairs, so "p?a=1&b=2&c=7&d=9" yields courseId "7"
                        // and stuComoId "9".
                        var map: Map<String, Any?>? = call.arguments<Map<String, Any?>>()
                        if (map != null) {
                            var param = map["url"].toString().split("?").getOrNull(1) ?: return@launch
                            var courseId = getParam(param, 2)
                            var stuComoId = getParam(param, 3)
                            LogUtils.e("param==" + param)
                            CommonUtil.sendCourseDel(this@BigCoffeeCourseActivity, courseId, 0, "", stuComoId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The texture view is built with this Activity and the FlutterView with the passed context,
     * which here is the same Activity.
     */
    private fun createFlutterView(context: Context): FlutterView {
        val textureView = FlutterTextureView(this)
        flutterView = FlutterView(context, textureView)
        return flutterView
    }

    override fun onStart() {
        // The view is attached to the engine before super.onStart runs.
        flutterView.attachToFlutterEngine(flutterEngine)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        flutterEngine.lifecycleChannel.appIsResumed()
    }

    private fun refreshPage() {
        // 传值给flutter
        val hashMap = hashMapOf<String, Any?>()
        // The map is sent as the JSON string {"index":0}, not as a map, so Dart receives a String
        // under "REFRESHDAKEKE".
        hashMap["index"] = 0
        flutterChannel.invokeMethod("REFRESHDAKEKE", GsonUtils.toJson(hashMap))
    }

    override fun onPause() {
        super.onPause()
        // Pause maps to inactive, stop to paused and window detachment to detached on the engine's
        // lifecycle channel.
        flutterEngine.lifecycleChannel.appIsInactive()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine.lifecycleChannel.appIsPaused()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flutterEngine.lifecycleChannel.appIsDetached()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only the view, and the platform views controller if initView attached it, are detached;
        // this Activity never destroys the engine it got from FlutterCacheManager.
        flutterView.detachFromFlutterEngine()
        if (!cached) flutterEngine.platformViewsController?.detach()
        MethodChannel(flutterEngine.dartExecutor, CHANNEL_NATIVE).setMethodCallHandler(null)
    }

    /**
     * Runs when the Flutter UI starts showing frames: it hides the progress bar and asks Dart to
     * refresh with index 0.
     */
    override fun onFlutterUiDisplayed() {
        LogUtils.e("flutter==onFlutterUiDisplayed")
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

        refreshPage()
    }

    override fun onFlutterUiNoLongerDisplayed() {
        LogUtils.e("flutter==onFlutterUiNoLongerDisplayed")
    }

    /**
     * 取出对应位置的参数值
     */
    fun getParam(query: String, index: Int): String {
        // Takes the index-th "&" pair and returns its value, so "a=1&b=2&c=3" with index 2 gives
        // "3"; an index out of range, an empty pair or a pair with more than one "=" gives "".
        val split = query.split("&")
        val it = split.getOrNull(index)
        if (split.isNotEmpty() && !it.isNullOrEmpty()) {
            val str = it.split("=")
            if (!str.isNullOrEmpty() && str.size == 2) return str[1]
        }
        return ""
    }

    /**
     * POSTING runs this on whichever thread posted the LoginEvent, and Dart receives a map holding
     * the current userId.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        LogUtils.d("bigCoffflutterview 收到登录或退出登录成功")

        val hashMap = hashMapOf<String, Any>()
        hashMap["userId"] = UserConfig.getInstance().userId
        flutterChannel.invokeMethod("loginSuccess", hashMap)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        // Uses EventBus's default POSTING mode and sends true to Dart under "paySuccess".
        flutterChannel.invokeMethod("paySuccess", true)
    }
}
