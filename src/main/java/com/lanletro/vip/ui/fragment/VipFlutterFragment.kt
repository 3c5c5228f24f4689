/*
 * Hosts a cached Flutter screen inside a fragment and bridges it to native navigation. A shared
 * engine comes from FlutterCacheManager, and two method channels are set up on it. A
 * texture-backed FlutterView is added to the layout, and a progress bar stays on screen until the
 * first Flutter frame renders. Calls from Dart on the native channel are parsed into routing
 * parameters and become Router navigations, course detail opens or a WXCommonUtil mini program
 * jump. Native code pushes user state to Dart on first display and on every LoginEvent, forwards
 * fragment lifecycle callbacks to the engine's lifecycle channel, and releases the cached entry in
 * onDestroy.
 */
package com.lanletro.vip.ui.fragment

import android.content.Context
import android.net.Proxy
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseFragment
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.vip.R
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

class VipFlutterFragment : BaseFragment(), FlutterUiDisplayListener {
    /**
     * Dart calls native over this channel; its handler is installed in initFlutterEngine.
     */
    private val CHANNEL_NATIVE: String = "com.lanletro.flutter/native"
    /**
     * Native calls Dart over this channel through flutterChannel, for example
     * REFRESHSELECTCOURSEPAGE and ISOPENLISTINGDATAMODE.
     */
    private val CHANNEL_FLUTTER: String = "com.lanletro.flutter/flutter"
    /**
     * Assigned only in createFlutterView, so onStart and onDestroy need that call to have happened
     * first.
     */
    private lateinit var flutterView: FlutterView
    /**
     * Filled by isWifiProxy during onCreate and only written to the log.
     */
    private var proxyAddress: String? = null
    private var proxyPort: Int? = null
    private lateinit var flutterChannel: MethodChannel
    /**
     * Field initializers run in order, so this check happens before the getCachedFlutterEngine
     * call on the next field; initView uses it to attach platform views only when the key was not
     * cached at construction.
     */
    private var cached = FlutterCacheManager.getInstance()!!.hastCached("vipServiceHome")
    /**
     * initView fetches the engine again for the same keys and replaces this value before any use.
     */
    private var flutterEngine: FlutterEngine? = FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(BaseApplication.context, "selectcourseentrance", "vipServiceHome")

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip_flutter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the system proxy settings into proxyAddress and proxyPort before the view exists.
        isWifiProxy()
    }

    override fun initView(view: View) {
        // Re-reads the engine for the same cache keys, so the view binds to whatever
        // FlutterCacheManager holds at this point.
        flutterEngine = FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(BaseApplication.context, "selectcourseentrance", "vipServiceHome")
        //管理状态栏fix
        fixStatusBar(view)
        // Platform views are attached to the host activity, renderer and executor only when the
        // entry was not cached when this fragment was constructed.
        if (!cached) {
            flutterEngine?.platformViewsController?.attach(
                activity,
                flutterEngine!!.renderer, flutterEngine!!.dartExecutor
            )
        }
        // Must run before the invokeMethod below, because it assigns the lateinit flutterChannel.
        initFlutterEngine(flutterEngine!!)
        // The spinner stays visible until onFlutterUiDisplayed hides it.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        // createFlutterView assigns flutterView, which the next line and the lifecycle methods
        // rely on.
        requireView().findViewById<FrameLayout>(R.id.frameLayout).addView(this.createFlutterView(mActivity))
        flutterView.addOnFirstFrameRenderedListener(this)
        // Listing mode is pushed to Dart only when an address is stored; the address and the
        // flutter_isopen value travel together as one JSON string with keys address and isopen.
        val listingString = spNormal().getString("flutter_address")
        if (!listingString.isNullOrEmpty()) {
            val listingString2 = spNormal().getString("flutter_isopen")
            val valueMap = HashMap<String, String>()
            valueMap.put("address", listingString)
            valueMap.put("isopen", listingString2)
            flutterChannel.invokeMethod("ISOPENLISTINGDATAMODE", GsonUtils.toJson(valueMap))
        }
    }

    private fun initFlutterEngine(flutterEngine: FlutterEngine) {
        // Kept in a field because initView and setFlutterRefresh send to Dart through it.
        flutterChannel = MethodChannel(flutterEngine.dartExecutor, CHANNEL_FLUTTER)
        // The result argument is never used; each branch does its work inside GlobalScope.launch,
        // which runs on the default dispatcher instead of the main thread.
        MethodChannel(flutterEngine.dartExecutor, CHANNEL_NATIVE).setMethodCallHandler { call, _ ->
            LogUtils.e("flutterpage=1=" + call.arguments)
            LogUtils.e("flutterpage=11=" + call.method)
            // Method names not listed here fall through with no action.
            when (call.method) {
                "flutterOpenNativePage" -> {
                    GlobalScope.launch {
                        // Strings containing :// are parsed as route URLs; anything else is
                        // treated as a mini program target.
                        val data = call.arguments.toString()
                        if (data.contains("://")) {
                            // Takes the text between the first and second question marks; a URL
                            // without one does nothing.
                            val param = data.split("?").getOrNull(1) ?: return@launch
                            LogUtils.e("param==$param")
                            val items = param.split("&")
                            if (items.isNotEmpty()) {
                                var host = ""
                                var path = ""
                                var router = ""
                                var htmlUrl = ""
                                var majorType = ""
                                var majorName = ""
                                var courseid = 0
                                var stuComoId = 0
                                var fromPage = ""
                                var id = ""
                                var evaluationID =""
                                var socialPracticeId =""
                                for (item in items) {
                                    // Only the text between the first and second equals signs is
                                    // kept, so values cannot contain = or &, and every item needs
                                    // an = to have a pair[1]; unknown keys are ignored.
                                    val pair = item.split("=")
                                    when (pair[0]) {
                                        "host" -> {
                                            host = pair[1]
                                        }
                                        "path" -> {
                                            path = pair[1]
                                        }
                                        "router" -> {
                                            router = pair[1]
                                        }
                                        "htmlUrl" -> {
                                            // The current user id is appended, so htmlUrl=page
                                            // becomes page?stuId= followed by that id.
                                            htmlUrl = pair[1] + "?stuId=" + UserConfig.getInstance().userId
                                        }
                                        "courseId" -> {
                                            // courseId and stuComoId stay 0 when absent or not
                                            // decimal integers.
                                            courseid = pair[1].toIntOrNull() ?: 0
                                        }
                                        "stuComoId" -> {
                                            stuComoId = pair[1].toIntOrNull() ?: 0
                                        }
                                        "fromPage" -> {
                                            fromPage = pair[1]
                                        }
                                        "evaluationID" ->{
                                            evaluationID = pair[1]
                                        }
                                        "socialPracticeId" ->{
                                            socialPracticeId = pair[1]
                                        }
                                        "id" -> {
                                            id = pair[1]
                                        }
                                        "type" -> {
                                            majorType = pair[1]
                                        }
                                        "name" -> {
                                            majorName = pair[1]
                                        }
                                    }
                                }
                                // Priority runs router, then htmlUrl, then a positive courseid,
                                // then path matching, and only the first case that applies
                                // navigates.
                                if (router.isNotEmpty()) {
                                    LogUtils.e("flutter==flutter跳转")
                                    //flutter内部跳转
                                    when (router) {
                                        "vipServiceConfirmWish", -> {
                                            // Wish confirmation sends id, type and name as one
                                            // JSON string under toJson.
                                            val valueMap = HashMap<String, String>()
                                            valueMap.put("id", id)
                                            valueMap.put("type", majorType)
                                            valueMap.put("name", majorName)
                                            val param = GsonUtils.toJson(valueMap)
                                            mActivity.let { activity ->
                                                Router.with(activity)
                                                    .host(host)
                                                    .path(path)
                                                    .putString("router", router)
                                                    .putString("toJson", param)
                                                    .forward();
                                            }
                                        }
                                        "vipServiceConfirmSchool",
                                        "vipServiceConfirmMajor",
                                        "vipServiceGpa",
                                        "vipServiceApplySchool",
                                        "vipServiceDataReplay",
                                        "vipServiceConfirmPlan"-> {
                                            // These routes, like vipServiceConfirmWs below, send
                                            // only the id as toJson.
                                            val valueMap = HashMap<String, String>()
                                            valueMap.put("id", id)
                                            val param = GsonUtils.toJson(valueMap)
                                            mActivity.let { activity ->
                                                Router.with(activity)
                                                    .host(host)
                                                    .path(path)
                                                    .putString("router", router)
                                                    .putString("toJson", param)
                                                    .forward();
                                            }
                                        }
                                        "vipServiceConfirmWs" ->{
                                            val valueMap = HashMap<String, String>()
                                            valueMap.put("id", id)
                                            val param = GsonUtils.toJson(valueMap)
                                            mActivity.let { activity ->
                                                Router.with(activity)
                                                    .host(host)
                                                    .path(path)
                                                    .putString("router", router)
                                                    .putString("toJson", param)
                                                    .forward();
                                            }
                                        }
                                        else -> {
                                            // Any other router value is forwarded without a toJson
                                            // extra.
                                            mActivity.let { activity ->
                                                Router.with(activity)
                                                    .host(host)
                                                    .path(path)
                                                    .putString("router", router)
                                                    .forward();
                                            }
                                        }
                                    }
                                } else if (htmlUrl.isNotEmpty()) {
                                    //flutter H5跳转
                                    mActivity.let { activity ->
                                        Router.with(activity)
                                            .host(host)
                                            .path(path)
                                            .putString("title", "")
                                            .putString("url", htmlUrl)
                                            .forward();
                                    }

                                }else if (courseid > 0) {
                                    // Both ids are passed as strings, and stuComoId is "0" when
                                    // the URL did not supply it.
                                    CommonUtil.sendCourseDel(mActivity, courseid.toString(), 0, "", stuComoId.toString(), fromPage);
                                } else {
                                    if (path.contains("StudyAbroadVoiceHome2")){//留学声
                                        LogUtils.e("跳转留学声")
                                        // Navigation happens only when
                                        // MusicConstant.voiceTitleData is set; otherwise nothing
                                        // happens.
                                        if (MusicConstant.voiceTitleData != null){
                                            mActivity.let { activity ->
                                                Router.with(activity)
                                                    .host(host)
                                                    .path(path)
                                                    .forward();
                                            }
                                        }
                                    }else if(path.contains("blEvaluation")) {
                                        // The host from the URL is ignored here; the evaluation
                                        // page always gets host base and type 33.
                                        mActivity.let { activity ->
                                            Router.with(activity)
                                                .host("base")
                                                .path(path)
                                                .putString("evaluationID", evaluationID)
                                                .putInt("type", 33)
                                                .forward();
                                        }
                                    }else if(path.contains("check_homework")) {
                                        // Homework checks likewise force host signed and pass id
                                        // along with socialPracticeId.
                                        mActivity.let { activity ->
                                            Router.with(activity)
                                                .host("signed")
                                                .path(path)
                                                .putString("id", id)
                                                .putString("socialPracticeId", socialPracticeId)
                                                .forward();
                                        }
                                    }else {
                                        mActivity.let { activity ->
                                            Router.with(activity)
                                                .host(host)
                                                .path(path)
                                                .forward();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-URL data is handed whole to WXCommonUtil.go2MiniProgram after a
                            // toast.
                            ToastUtils.showShort("跳转【示例学苑】小程序")
                            LogUtils.e("小程序=$data")
                            WXCommonUtil.go2MiniProgram(mActivity, data)
                        }
                    }
                }
                "flutterCallBackNativeCourseInfo" -> {
                    GlobalScope.launch {
                        // The argument must be a map whose url holds a query; positions 2 and 3
                        // from CommenOpenUtil.getParam go to sendCourseDel as the course id and
                        // stuComoId.
                        val param = call.arguments<Map<String, Any>>();
                        if (param != null) {
                            val path = param["url"].toString().split("?").getOrNull(1) ?: return@launch
                            val courseId = CommenOpenUtil.getParam(path, 2)
                            val stuComoId = CommenOpenUtil.getParam(path, 3)
                            LogUtils.e("param==$path")
                            CommonUtil.sendCourseDel(mActivity, courseId, 0, "", stuComoId);
                        }
                    }
                }
                "flutterCallBackNativeSearch" -> {//搜索
                    GlobalScope.launch {
                        val param = call.arguments<Map<String, Any>>();
                        if (param != null) {
                            val path = param["url"].toString().split("?").getOrNull(1) ?: return@launch
                            // Positions 0 and 1 of the query become the Router host and path.
                            val host = CommenOpenUtil.getParam(path, 0)
                            val aloneProjectPath = CommenOpenUtil.getParam(path, 1)
                            Router.with(mActivity).host(host).path(aloneProjectPath).forward()
                        }
                    }
                }
                "flutterCallBackNativeNotifyCenter",
                "flutterCallBackNativeNotifyPointScore" -> {
                    GlobalScope.launch {
                        val param = call.arguments<Map<String, Any>>();
                        if (param != null) {
                            val path = param["url"].toString().split("?").getOrNull(1) ?: return@launch
                            val host = CommenOpenUtil.getParam(path, 0)
                            val aloneProjectPath = CommenOpenUtil.getParam(path, 1)
                            // Parsing matches the search branch, but these routes pass through the
                            // user.login interceptor.
                            Router.with(mActivity).host(host).path(aloneProjectPath)
                                .interceptorNames("user.login").forward()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the user-state JSON pushed to Dart. Example: with ifVip 176 and ISTeacher 5 it sends
     * userId, ifbuy 0, isVip 1 and teacherId 5; a non-teacher gets an empty teacherId, and isVip
     * is left out unless ifVip is 176.
     */
    private fun setFlutterRefresh() {
        val valueMap = HashMap<String, String>()
        valueMap.put("userId", UserConfig.getInstance().userId)
        // ifbuy is always sent as 0 from here.
        valueMap.put("ifbuy", "0")
        if ("176" == usp().getString("ifVip")) {
            valueMap.put("isVip", "1")
        }
        //        老师登录的时候传递老师id
        if (UserConfig.getInstance().ISTeacher > 0) {
            valueMap.put("teacherId", UserConfig.getInstance().ISTeacher.toString())
        } else {
            valueMap.put("teacherId", "")
        }
        flutterChannel.invokeMethod("REFRESHSELECTCOURSEPAGE", GsonUtils.toJson(valueMap))
    }

    /**
     * Called once the engine shows its first frame: it swaps the spinner for the content, then
     * sends user state so Dart renders for the current login.
     */
    override fun onFlutterUiDisplayed() {
        LogUtils.e("flutter==onFlutterUiDisplayed")
        //加载完成
        requireView().findViewById<FrameLayout>(R.id.frameLayout).visibility = View.VISIBLE;
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE;
        setFlutterRefresh()
    }

    override fun onFlutterUiNoLongerDisplayed() {
        LogUtils.e("flutter==onFlutterUiNoLongerDisplayed")
    }

    /**
     * Re-sends user state on both login and logout; with POSTING mode the handler runs on
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        LogUtils.d("vipFlutterFragment 收到登录或退出登录成功")
        setFlutterRefresh()
    }

    /**
     * Opts into event bus delivery so onEvent receives LoginEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onStart() {

        // Attaches the view before super.onStart, so flutterView and flutterEngine must already be
        // set by initView.
        flutterView.attachToFlutterEngine(flutterEngine!!)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Resume, pause, stop and detach are mapped to the engine's resumed, inactive, paused and
        // detached states.
        flutterEngine!!.lifecycleChannel.appIsResumed()

    }

    override fun onPause() {
        super.onPause()
        flutterEngine!!.lifecycleChannel.appIsInactive()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine!!.lifecycleChannel.appIsPaused()
    }

    override fun onDetach() {
        super.onDetach()
        flutterEngine!!.lifecycleChannel.appIsDetached()
    }

    override fun onDestroy() {
        // The listener is removed only if a first frame was rendered, and the view is detached
        // from the engine before super.onDestroy.
        if (flutterView.hasRenderedFirstFrame()) {
            flutterView.removeOnFirstFrameRenderedListener(this)
        }
        if (flutterView.isAttachedToFlutterEngine()) {
            flutterView.detachFromFlutterEngine()
        }
        super.onDestroy()
        // Releases the cache entry for vipServiceHome after the view has let go of the engine.
        FlutterCacheManager.getInstance()?.destroyCached("vipServiceHome")
    }

    fun createFlutterView(context: Context): FlutterView {
        // A texture view serves as the render surface that FlutterView wraps.
        val flutterTextureView = FlutterTextureView(context)
        flutterView = FlutterView(context, flutterTextureView)
        return flutterView
    }

    /**
     * Returns true only when a proxy host is set and the port is not -1.
     */
    private fun isWifiProxy(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost")
            val portStr = System.getProperty("http.proxyPort")
            // A missing port property becomes -1, while a non-numeric one makes parseInt throw.
            proxyPort = Integer.parseInt(if (portStr != null) portStr else "-1")
        } else {
            // Before API 14 the host and port come from android.net.Proxy with this fragment's
            // context.
            proxyAddress = Proxy.getHost(context)
            proxyPort = Proxy.getPort(context)
        }
        LogUtils.e("isWifiProxy()=" + proxyAddress + "///" + proxyPort)
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1
    }

}
