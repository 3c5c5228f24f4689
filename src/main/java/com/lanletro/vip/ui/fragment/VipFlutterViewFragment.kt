/*
 * Embeds a Flutter VIP home page in a native layout and connects it to native navigation. initView
 * builds or reuses a FlutterView, starts a FlutterEngine on an initial route, attaches the two,
 * and opens two method channels. On the first, Flutter asks the native side to open pages, run
 * searches, show course details, open pages that need login, or show or hide a recent-study
 * dialog. On the second, the native side tells Flutter to refresh. A native progress bar stays
 * visible until the first Flutter frame arrives, and then the refresh is sent with the user id.
 * Fragment lifecycle callbacks are forwarded to the engine's lifecycle channel, so they all depend
 * on initView having assigned flutterEngine first.
 */
package com.lanletro.vip.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanletro.baselibrary.base.BaseFragment
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.vip.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import io.flutter.plugin.common.MethodChannel
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipFlutterViewFragment : BaseFragment(), FlutterUiDisplayListener {
    lateinit var flutterEngine: FlutterEngine
    /**
     * Native-to-Flutter channel, assigned in initView and used only by setFlutterRefresh; calling
     * that earlier fails on the uninitialized lateinit.
     */
    lateinit var flutterChannel: MethodChannel
    /**
     * Kept nullable so a view created in an earlier initView call is reused rather than rebuilt.
     */
    var flutterView : FlutterView? =null
    /**
     * Name of the channel that Flutter calls into; its handler is set in initView.
     */
    private val CHANNEL_NATIVE = "com.lanletro.flutter/native";
    /**
     * Name of the channel that the native side uses to call into Flutter.
     */
    private val CHANNEL_FLUTTER = "com.lanletro.flutter/flutter";
    private var isLoginChangeState = 0

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip_flutter
    }

    override fun initView(view: View) {
        // A new FlutterView backed by a TextureView is created only the first time; later calls
        // reuse the same instance.
        if (flutterView ==null){
            val textureView = FlutterTextureView(mActivity)
            flutterView = FlutterView(mActivity, textureView)
        }

        //接口请求完成之前显示占位符布局样式，显示原生的进度条
        val flutterViewParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The progress bar stays visible until onFlutterUiDisplayed swaps it for the Flutter
        // container.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        //使用flutterView 关联 frameLayout
        requireView().findViewById<FrameLayout>(R.id.frameLayout)
            .addView(flutterView, flutterViewParams)

        //完成FlutterEngine的初始化
        flutterEngine = FlutterEngine(mActivity)
        //设置第一个路由widget
        flutterEngine.navigationChannel.setInitialRoute("vipServiceHome")


        // The initial route is set before any Dart code runs, so the entrypoint reads it at
        // startup; "homepagevipentrance" is then started from the app bundle. An executor runs
        // only its first entrypoint.
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                "homepagevipentrance"
            )
        )

        //flutterView 关联 FlutterEngine
        flutterView?.attachToFlutterEngine(flutterEngine!!)
        // Registers this fragment so onFlutterUiDisplayed fires once the view renders its first
        // frame.
        flutterView?.addOnFirstFrameRenderedListener(this)

        // Handler for calls coming from Flutter; each branch runs in a GlobalScope coroutine, so
        // it runs off the main thread and is not tied to the fragment's lifetime.
        val channel = MethodChannel(flutterEngine.dartExecutor, CHANNEL_NATIVE)
        flutterChannel = MethodChannel(flutterEngine.dartExecutor, CHANNEL_FLUTTER)
        channel.setMethodCallHandler { call, result ->


            //先判断一下flutter传过来的函数是哪一个
            //call.method:当前flutter反馈过来的方法名
            LogUtils.d("flutterpage=1="+call.arguments)
            LogUtils.d("flutterpage=11="+call.method)
            when (call.method) {
                "flutterOpenNativePage" -> {
                    GlobalScope.launch {
                        // A string containing "://" is treated as a native link with a query; any
                        // other string goes to the mini-program branch.
                        val url = call.arguments.toString()
                        if (url.contains("://")){
                            // Only the text between the first and second '?' is parsed; a link
                            // without '?' is ignored.
                            val params = url.split("?").getOrNull(1) ?: return@launch//参数串
                            LogUtils.d("param=="+params)
                            val paramsList = params.split("&")
                            if (paramsList.isNotEmpty()) {
                                var router = ""
                                var htmlUrl = ""
                                var host = ""
                                var path = ""
                                var postion = ""
                                var courseId = 0
                                var stuComoId = 0
                                var channelSource = ""
                                var evaluationID = ""
                                var socialPracticeId = ""
                                var type = ""
                                var name = ""
                                var title = ""
                                // Each pair is split on '=' and only the part before any second
                                // '=' is kept, so a value that itself contains '=' or '&' is cut
                                // short. Unknown keys and pairs without '=' are ignored, and only
                                // title is URL-decoded.
                                paramsList.forEach {
                                    val item = it.split("=")
                                    if (item.size < 2) return@forEach

                                    when (item[0]) {
                                        "host" ->
                                            host = item[1]

                                        "router" ->
                                            router = item[1]

                                        "path" ->
                                            path = item[1]

                                        "htmlUrl" ->
                                            htmlUrl =
                                                item[1] + "?stuId=" + UserConfig.getInstance().userId

                                        "courseId" ->
                                            courseId = item[1].toIntOrNull() ?: 0

                                        "stuComoId" ->
                                            stuComoId = item[1].toIntOrNull() ?: 0

                                        "fromPage" ->
                                            channelSource = item[1]

                                        "evaluationID" ->
                                            evaluationID = item[1]

                                        "socialPracticeId" ->
                                            socialPracticeId = item[1]
                                        "id" ->
                                            postion = item[1]
                                        "type" ->
                                            type = item[1]
                                        "name" ->
                                            name = item[1]
                                        "title"->
                                            title = URLDecoder.decode(item[1],"UTF-8")

                                    }
                                }

                                if (router.isNotEmpty()) {
                                    LogUtils.d("flutter==flutter跳转")
                                    when (router) {
                                        "vipServiceConfirmPlan", "vipServiceDataReplay",
                                        "vipServiceApplySchool",  "vipServiceConfirmWs",
                                        "vipServiceGpa","vipServiceConfirmSchool",
                                        "vipServiceConfirmMajor"
                                        ->{
                                            // For these routes, the "id" value is passed on as a
                                            // JSON object such as {"id":"12"} under "toJson".
                                            val json = GsonUtils.toJson(
                                                mapOf(
                                                    "id" to postion
                                                )
                                            )
                                            Router.with(mActivity).host(host).path(path)
                                                .putString("router", router)
                                                .putString("toJson", json)
                                                .forward()
                                        }
                                        "vipServiceConfirmWish"->{
                                            // The wish-confirmation route also carries type and
                                            // name, for example {"id":"12","type":"a","name":"b"}.
                                            val json = GsonUtils.toJson(
                                                mapOf(
                                                    "id" to postion,
                                                    "type" to type,
                                                    "name" to name
                                                )
                                            )
                                            Router.with(mActivity).host(host).path(path)
                                                .putString("router", router)
                                                .putString("toJson", json)
                                                .forward()

                                        }
                                        else -> {
                                            Router.with(mActivity).host(host).path(path)
                                                .putString("router", router)
                                                .forward()
                                        }
                                    }

                                } else if (htmlUrl.isNotEmpty()) {
                                    // htmlUrl already has "?stuId=<userId>" appended by the
                                    // parser, so the page receives the user id as a query
                                    // parameter.
                                    Router.with(mActivity).host(host).path(path)
                                        .putString("title", title)
                                        .putString("url", htmlUrl).forward()

                                } else if (courseId > 0) {
                                    // Reached only when courseId parsed as a number above zero;
                                    // stuComoId defaults to 0 when absent.
                                    CommonUtil.sendCourseDel(
                                        mActivity, courseId.toString(), 0,
                                        "", stuComoId.toString(),channelSource
                                    )
                                } else if (path.contains("StudyAbroadVoiceHome2")) {
                                    //留学声 vip  单独处理
                                    LogUtils.d("跳转留学声")
                                    // The voice home page opens only when
                                    // MusicConstant.voiceTitleData has been set; otherwise the
                                    // call does nothing.
                                    if (MusicConstant.voiceTitleData != null) {
                                        Router.with(mActivity).host(host).path(path).forward()
                                    }
                                } else if (path.contains("blEvaluation")) {
                                    // The host is forced to "base" whatever host the link gave,
                                    // and type is fixed at 33.
                                    Router.with(mActivity).host("base").path(path)
                                        .putString("evaluationID", evaluationID)
                                        .putInt("type", 33)
                                        .forward()
                                } else if (path.contains("check_homework")) {
                                    // The host is forced to "signed"; the "id" query value is
                                    // forwarded as "id".
                                    Router.with(mActivity).host("signed").path(path)
                                        .putString("id", postion)
                                        .putString("socialPracticeId", socialPracticeId)
                                        .forward()

                                } else {
                                    Router.with(mActivity).host(host).path(path).forward()
                                }
                            }
                        }else{
                            // Strings without "://" are passed unchanged to
                            // WXCommonUtil.go2MiniProgram.
                            ToastUtils.showShort("跳转【示例学堂】小程序")
                            LogUtils.d("小程序=$url")
                            WXCommonUtil.go2MiniProgram(mActivity,url)
                        }
                    }
                }

                "flutterCallBackNativeSearch"->{
                    GlobalScope.launch {
                        // The arguments must be a map with a "url" entry whose text contains '?'.
                        // The values that CommenOpenUtil.getParam returns at indices 0 and 1
                        // become the route host and path.
                        val arguments =
                            call.arguments as Map<String, Any?>?
                        if (arguments != null) {
                            val params = arguments["url"].toString().split("?").getOrNull(1) ?: return@launch//参数串
                            val outerName = CommenOpenUtil.getParam(params, 0)
                            val interName = CommenOpenUtil.getParam(params, 1)
                            Router.with(mActivity).host(outerName).path(interName).forward()
                        }

                    }
                }

                "flutterCallBackNativeCourseInfo"->{
                    GlobalScope.launch {
                        val arguments =
                            call.arguments as Map<String, Any?>?

                        if (arguments != null) {
                            // Indices 2 and 3 of the same query helper supply the course id and
                            // student id.
                            val params = arguments["url"].toString().split("?").getOrNull(1) ?: return@launch//参数串
                            val id = CommenOpenUtil.getParam(params, 2)
                            val studentId = CommenOpenUtil.getParam(params, 3)
                            LogUtils.d("param=="+params)
                            CommonUtil.sendCourseDel(
                                mActivity, id, 0,
                                "", studentId)
                        }
                    }
                }

                "flutterCallBackNativeNotifyCenter", "flutterCallBackNativeNotifyPointScore" -> {
                    //需要登录的页面跳转
                    GlobalScope.launch {
                        // This branch matches the search branch, except that the route goes
                        // through the "user.login" interceptor before forwarding.
                        val arguments =
                            call.arguments as Map<String, Any?>?
                        if (arguments != null) {
                            val params = arguments["url"].toString().split("?").getOrNull(1) ?: return@launch//参数串
                            val outerName = CommenOpenUtil.getParam(params, 0)
                            val interName = CommenOpenUtil.getParam(params, 1)
                            Router.with(mActivity).host(outerName).path(interName)
                                .interceptorNames("user.login")
                                .forward()
                        }
                    }
                }

                "updatePositionWithShow" -> {
                    GlobalScope.launch {
                        // The cast here is non-null, so this call must always carry a map. show is
                        // compared with the string "1", and any other value, including null,
                        // dismisses the dialog.
                        val arguments = call.arguments as Map<String, Any?>
                        var show = arguments["show"]
                        //最近学习中是否有值
                        if (GlobalLastStudyParams.name != "") {
                            //flutter传入show值,如果为1则显示最近学习弹窗
                            if (show == "1") {
                                //获取我的信息判断是否登录
                                if (UserConfig.getInstance().isLogin) {
                                    // The dialog is touched only on the UI thread, because this
                                    // coroutine runs on a background dispatcher.
                                    mActivity.runOnUiThread {
                                        GlobalLastStudyParams.historyVideoDialog?.show(GlobalLastStudyParams.homeHeight) //参数是距离上面的偏移高度
                                    }
                                }
                            } else {
                                //获取我的信息判断是否登录
                                if (UserConfig.getInstance().isLogin) {
                                    mActivity.runOnUiThread {
                                        GlobalLastStudyParams.historyVideoDialog?.dismiss()
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    private fun setFlutterRefresh(){
        // Sends {"userId": ...} as a JSON string under the method name "REFRESHVIPHOMEEPAGE".
        val map = HashMap<String, Any?>()
        map["userId"] = UserConfig.getInstance().userId
        flutterChannel.invokeMethod("REFRESHVIPHOMEEPAGE",GsonUtils.toJson(map))
    }

    /**
     * flutter界面加载完成回调
     */
    override fun onFlutterUiDisplayed() {
        // Called on the first rendered frame, which ends the placeholder state started in
        // initView.
        LogUtils.d("flutter==onFlutterUiDisplayed")
        //显示Flutter的界面视图
        requireView().findViewById<FrameLayout>(R.id.frameLayout).visibility=View.VISIBLE
        //隐藏原生的进度条
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility=View.GONE

        // invokeMethod must run on the platform main thread, so the coroutine hands the refresh
        // back to the UI thread.
        GlobalScope.launch {
            mActivity.runOnUiThread {
                setFlutterRefresh()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.e("hidden==VipFlutterFragment="+hidden)
    }

    /**
     * flutter界面取消回调
     */
    override fun onFlutterUiNoLongerDisplayed() {
        LogUtils.d("flutter==onFlutterUiNoLongerDisplayed")
    }

    override fun onResume() {
        super.onResume()
        // The engine's lifecycle follows the fragment: resumed in onResume, inactive in onPause,
        // paused in onStop, detached in onDetach.
        flutterEngine.lifecycleChannel.appIsResumed()
    }

    override fun onPause() {
        super.onPause()
        flutterEngine.lifecycleChannel.appIsInactive()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine.lifecycleChannel.appIsPaused()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * POSTING mode delivers the event on whatever thread posts it; the handler reads the login
     * flag but does not store it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        LogUtils.d("vipflutterview 收到登录或退出登录成功")
        //登录状态
        UserConfig.getInstance().isLogin
    }

    override fun onDetach() {
        super.onDetach()
        flutterEngine.lifecycleChannel.appIsDetached()
    }

    override fun onDestroy() {
        // The engine is destroyed after unregistering from the default EventBus; no channel call
        // may reach it afterwards.
        EventBus.getDefault().unregister(this)
        flutterEngine.destroy()
        super.onDestroy()
    }
}
