/*
 * Hosts a Flutter screen inside a native activity and passes calls in both directions. initView
 * gets an engine from FlutterEngineManager under a fixed key and adds a FlutterView to
 * frameLayout. It also registers a handler on the native channel that closes the screen, opens
 * course details, routes to native pages or opens a WeChat mini program. The second channel pushes
 * refresh, login and payment notices to Dart, and lifecycle callbacks forward the activity state
 * to the engine. flutterEngine and flutterChannel are lateinit and set only in initView, so the
 * lifecycle and event callbacks depend on it having run first.
 */
package com.lanletro.course.flutter_activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.FlutterEngineManager
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.course.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import io.flutter.plugin.common.MethodChannel
import kotlinx.android.synthetic.main.activity_big_coffee_class.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class BigCoffeeClassActivity : BaseActivity(), FlutterUiDisplayListener {

    /**
     * Dart calls into native on this name, which gets the method handler. CHANNEL_FLUTTER is used
     * only for native-to-Dart invokeMethod calls.
     */
    private val CHANNEL_NATIVE = "com.lanletro.flutter/native"
    private val CHANNEL_FLUTTER = "com.lanletro.flutter/flutter"

    private lateinit var flutterView: FlutterView
    private lateinit var flutterEngine: FlutterEngine
    private lateinit var flutterChannel: MethodChannel

    override fun attachLayoutRes(): Int {
        return R.layout.activity_big_coffee_class
    }

    override fun initView() {
        // Falls back to "/" when the intent has no "router" extra, and the value is handed to the
        // engine as its route.
        val router = intent.getStringExtra("router") ?: "/"
        // The spinner stays visible until onFlutterUiDisplayed hides it on the first rendered
        // frame.
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        flutterEngine = FlutterEngineManager.flutterEngine2(
            this,
            "bigCoffeeClassEngine",
            "selectcourseentrance",
            router
        )
        flutterView = FlutterView(this)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frameLayout.addView(flutterView, lp)

        flutterView.attachToFlutterEngine(flutterEngine)
        // Registering this activity is what makes onFlutterUiDisplayed and
        // onFlutterUiNoLongerDisplayed fire.
        flutterView.addOnFirstFrameRenderedListener(this)


        val mFlutterToNativeChannel =
            MethodChannel(flutterEngine.dartExecutor, CHANNEL_NATIVE)
        flutterChannel =MethodChannel(flutterEngine.dartExecutor, CHANNEL_FLUTTER)
        // The result argument is ignored, so no value is ever returned to the Dart caller.
        mFlutterToNativeChannel.setMethodCallHandler { call, _ ->
            LogUtils.e("flutterpage==" + call.arguments + "/////" + call.method)
            when (call.method) {
                "backAction" -> {
                    finish()
                }
                "flutterCallBackNativeCourseInfo" -> {
                    // The work runs in GlobalScope, so it is not cancelled when this activity
                    // finishes.
                    GlobalScope.launch {
                        val map: Map<*, *>? = call.arguments()
                        if (map != null) {
                            // Takes the query after the first "?". A url without "?" is
                            // ignored.
                            val params = map["url"].toString().split("?").getOrNull(1) ?: return@launch
                            // Values are read by position, not by key. For "a=1&b=2&c=55&d=9",
                            // courseId is "55" and courseComoId is "9".
                            val courseId = getParam(params, 2)
                            val courseComoId = getParam(params, 3)
                            LogUtils.e("param==$params")
                            CommonUtil.sendCourseDel(
                                this@BigCoffeeClassActivity,
                                courseId,
                                0,
                                "",
                                courseComoId
                            )
                        }
                    }
                }
                "flutterOpenNativePage" -> {
                    GlobalScope.launch {
                        val path = call.arguments.toString()
                        // Only strings containing "://" are parsed as links. Anything else is
                        // treated as a mini program path.
                        if (path.contains("://")) {
                            val params = path.split("?").getOrNull(1) ?: return@launch
                            LogUtils.e("param==$params")
                            val arrs: List<String> = params.split("&")
                            var router = ""
                            var host: String? = ""
                            var path: String? = ""
                            var sourceCourseId = 0
                            var stuCommoId = 0
                            if (arrs.isNotEmpty()) {
                                for (i in arrs) {
                                    // Unknown keys and pairs with no "=" are skipped. A
                                    // non-numeric courseId or stuComoId is read as 0.
                                    val str: List<String> = i.split("=")
                                    if (str.size < 2) continue
                                    when (str[0]) {
                                        "router" -> {
                                            router = str[1]
                                        }
                                        "host" -> {
                                            host = str[1]
                                        }
                                        "path" -> {
                                            path = str[1]
                                        }
                                        "courseId" -> {
                                            sourceCourseId = str[1].toIntOrNull() ?: 0
                                        }
                                        "stuComoId" -> {
                                            stuCommoId = str[1].toIntOrNull() ?: 0
                                        }
                                    }
                                }
                                if (router!!.isNotEmpty()) {
                                    LogUtils.e("flutter==flutter跳转")
                                    Router.with(this@BigCoffeeClassActivity).host(host!!).path(path!!)
                                        .putString("router", router).forward()
                                } else if (sourceCourseId > 0) {
                                    CommonUtil.sendCourseDel(
                                        this@BigCoffeeClassActivity,
                                        sourceCourseId.toString(),
                                        0,
                                        "",
                                        stuCommoId.toString()
                                    )
                                } else {
                                    // host and path stay "" when the link lacks those keys.
                                    Router.with(this@BigCoffeeClassActivity).host(host!!).path(path!!).forward()
                                }
                            }
                        } else {
                            ToastUtils.showShort("跳转【示例学堂】小程序")
                            LogUtils.e("小程序=$path")
                            // This path is the whole argument string. The parsed host and path
                            // exist only in the link branch.
                            WXCommonUtil.go2MiniProgram(this@BigCoffeeClassActivity, path)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the value of the index-th "&"-separated pair. It gives "" when the index is past the
     * end or the pair does not split into exactly two parts. For example, "a=1&b" with index 1
     * gives "".
     */
    private fun getParam(query: String, index: Int): String {
        val arrs = query.split("&")
        if (arrs.isNotEmpty() && index < arrs.size) {
            val arr = arrs[index].split("=")
            if (arr.isNotEmpty() && arr.size == 2) {
                return arr[1]
            }
        }
        return ""
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first, marks the engine resumed and asks Dart to refresh.
        flutterEngine.lifecycleChannel.appIsResumed()

        val map2 = HashMap<String, Any>()
        map2["index"] = 0
        // The payload is a JSON string {"index":0}, unlike loginSuccess, which sends a map.
        flutterChannel.invokeMethod("REFRESHDAKEKE", GsonUtils.toJson(map2))
    }

    override fun onPause() {
        super.onPause()
        flutterEngine.lifecycleChannel.appIsInactive()
    }


    override fun onStop() {
        super.onStop()
        flutterEngine.lifecycleChannel.appIsPaused()
    }

    override fun onDestroy() {
        MethodChannel(flutterEngine.dartExecutor, CHANNEL_NATIVE).setMethodCallHandler(null)
        super.onDestroy()
    }

    /**
     * POSTING delivers the event on whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        LogUtils.d("bigCoffeeflutterview 收到登录或退出登录成功")
        val map2 = HashMap<String, Any>()
            // The same call is made for both login and logout, carrying whatever userId UserConfig
            // holds at that moment.
            map2["userId"] = UserConfig.getInstance().userId
            flutterChannel.invokeMethod("loginSuccess", map2)

    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        // Dart receives the boolean true with no order details.
        flutterChannel.invokeMethod("paySuccess", true)
    }

    override fun onFlutterUiDisplayed() {
        LogUtils.e("flutter==onFlutterUiDisplayed")
        // Hides the spinner shown in initView.
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    override fun onFlutterUiNoLongerDisplayed() {
        LogUtils.e("flutter==onFlutterUiNoLongerDisplayed")
    }

}
