/*
 * Embeds a cached Flutter engine for the study center home screen in an MVP fragment and connects
 * Dart with native code in both directions. initView gets the engine keyed "studycenterhome",
 * registers two method channels and attaches the FlutterView; a progress bar stays visible until
 * the first frame is rendered. Calls arriving on the native channel are matched by method name,
 * and each one runs in a GlobalScope coroutine that parses its arguments and then opens a native
 * route, player, mini program or clipboard copy, or sends data back to Dart. Fragment lifecycle
 * callbacks are passed on to the engine's lifecycle channel, and onDestroy detaches the view and
 * drops the cached engine. EventBus login and refresh events push updates to Dart through the
 * outgoing channel.
 */
package com.lanletro.evralin.ui.fragment

import android.os.Build
import android.view.View
import android.widget.ProgressBar
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.ReFreshVideoData
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.lanletro.evralin.R
import com.lanletro.evralin.presenter.EvraLinFlutterPresenter
import com.lanletro.evralin.presenter.view.EvraLinFlutterView
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.tcic.TCICManager
import com.xiaojinzi.component.impl.Router
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLDecoder

class EvraLinFlutterFragment : BaseMvpFragment<EvraLinFlutterView, EvraLinFlutterPresenter>(),
    EvraLinFlutterView,
    FlutterUiDisplayListener {
    /**
     * Set to false at the start of every call received on the native channel.
     */
    private var isRefreshPage = true
    /**
     * Read once when the fragment is constructed, before initView asks for the engine, so it
     * records whether "studycenterhome" was already cached at that moment; initView attaches
     * platform views only when it is false.
     */
    private var cached: Boolean = FlutterCacheManager.getInstance()!!.hastCached("studycenterhome")
    /**
     * The lifecycle callbacks drive whatever engine this field holds; initView reassigns it with
     * the same call and key.
     */
    private var flutterEngine: FlutterEngine =
            FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(
                BaseApplication.context,
                "studycenterhome",
                "studycenterhome"
            )

    override fun attachLayoutRes(): Int = R.layout.fragment_evralin_flutter

    override fun createPresenter() = EvraLinFlutterPresenter()

    /**
     * The steps run in this order: show the spinner, get the engine, register the channels, add
     * the first-frame listener, then attach the view. The handlers are registered before attaching
     * so they already exist once Dart begins rendering.
     */
    override fun initView(view: View) {
        fixStatusBar(view)
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        flutterEngine = FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(
            BaseApplication.context,
            "studycenterhome",
            "studycenterhome"
        )
        // Platform views are bound to this activity only when the engine was not cached at
        // construction.
        if (!cached) {
            flutterEngine.platformViewsController.attach(
                activity,
                flutterEngine.renderer,
                flutterEngine.dartExecutor
            )
        }
        initFlutterEngine(flutterEngine)
        // The listener is added before attachToFlutterEngine, so a frame rendered during attach
        // still reaches onFlutterUiDisplayed and hides the progress bar.
        requireView().findViewById<FlutterView>(R.id.flutterView).addOnFirstFrameRenderedListener(this)
        requireView().findViewById<FlutterView>(R.id.flutterView).attachToFlutterEngine(flutterEngine)
        // Kept because the view is already gone when onDestroy detaches it.
        mFlutterView = requireView().findViewById(R.id.flutterView)
    }

    private var mFlutterView: FlutterView? = null

    /**
     * Assigned only in initFlutterEngine; an EventBus event or refresh that arrives before
     * initView would throw UninitializedPropertyAccessException.
     */
    lateinit var flutterChannel: MethodChannel
    /**
     * The "flutter" channel carries native-to-Dart calls through flutterChannel, and the "native"
     * channel receives Dart-to-native calls through the handler below.
     */
    private fun initFlutterEngine(flutterEngine: FlutterEngine) {
        flutterChannel = MethodChannel(flutterEngine.dartExecutor, "com.lanletro.flutter/flutter")
        // The result argument is ignored; every branch starts a coroutine and returns at once.
        MethodChannel(flutterEngine.dartExecutor, "com.lanletro.flutter/native").setMethodCallHandler { call, _ ->
            LogUtils.i("learn flutterpage =11=" + call.method)
            isRefreshPage = false
            when (call.method) {
                "flutterOpenNativePage" -> {
                    GlobalScope.launch {
                        val arguments = call.arguments.toString()
                        LogUtils.i("arguments = "+arguments)
                        // A route URL is recognised only by "://"; any other argument string is
                        // treated as a mini program path in the final else branch.
                        if (arguments.contains("://")) {
                            // Only the text between the first and second "?" is kept. If there is
                            // no "?", the call does nothing.
                            val param: String = arguments.split("?").getOrNull(1) ?: return@launch
                            var path = ""
                            var host = ""
                            var htmlUrl = ""
                            var stuComoId = 0
                            var fromPage = ""
                            var bookId = ""
                            var navDisable = ""
                            var router = ""
                            var fUserId = ""
                            var tcicRoomId = ""
                            var recourdUrl = ""
                            var liveUrl = ""
                            var token = ""
                            var courseId = 0
                            var needLogin = ""
                            var isTeacher = ""
                            var sdkId = ""
                            LogUtils.e("param==$param")
                            // Each pair is split on "=" and data[1] is read. A pair with no "="
                            // throws, and a value that contains "=" keeps only its first segment.
                            // For example, "host=app&path=web" gives host "app" and path "web".
                            param.split("&").forEach {
                                val data = it.split("=")
                                when (data[0]) {
                                    "host" -> {
                                        host = data[1]
                                    }
                                    "path" -> {
                                        path = data[1]
                                    }
                                    "router" -> {
                                        router = data[1]
                                    }
                                    "navDisable" -> {
                                        navDisable = data[1]
                                    }
                                    "needLogin" -> {
                                        needLogin = data[1]
                                    }
                                    "htmlUrl" -> {
                                        // This branch depends on path already being set, so path
                                        // must come before htmlUrl in the query. For example,
                                        // "path=billYearWebView&htmlUrl=X" gives
                                        // "X?stuId=<userId>". If htmlUrl comes first, path is
                                        // still empty and the decode branch is used instead.
                                        htmlUrl = if (path == "billYearWebView") {
                                            data[1] + "?stuId=" + UserConfig.getInstance().userId
                                        } else if (path == "blwkwebview") {
                                            // For blwkwebview the whole raw text after "htmlUrl="
                                            // is taken, including any pairs that follow it, and it
                                            // is not URL-decoded.
                                            arguments.split("htmlUrl=")[1]
                                        } else if (data[1].contains("/geek/wordHome")) {
                                            data[1] + "?userId=${UserConfig.getInstance().userId}" + "&name=${UserConfig.getInstance().userName}"
                                        } else
                                            URLDecoder.decode(data[1], "UTF-8") + "?stuId=" + UserConfig.getInstance().userId
                                    }
                                    "courseId" -> {
                                        LogUtils.e("courseId=${data[1]}")
                                        // Non-numeric values such as "''" and "" map to 0, which
                                        // leaves the courseId branch unreached.
                                        courseId = data[1].toIntOrNull() ?: 0
                                    }
                                    "stuComoId" -> {
                                        // A non-numeric or empty stuComoId maps to 0.
                                        stuComoId = data[1].toIntOrNull() ?: 0
                                    }
                                    "fromPage" -> {
                                        fromPage = data[1]
                                    }
                                    "ID" -> {
                                        bookId = data[1]
                                    }
                                    "tcicRoomId" -> {
                                        tcicRoomId = data[1]
                                    }
                                    "F_USERID" -> {
                                        fUserId = data[1]
                                    }
                                    "recourdUrl" -> {
                                        recourdUrl = data[1]
                                    }
                                    "url" -> {
                                        liveUrl = data[1]
                                    }
                                    "token" -> {
                                        token = data[1]
                                    }
                                    "sdkId" -> {
                                        sdkId = data[1]
                                    }
                                    "isTeacher" -> {
                                        isTeacher = data[1]
                                    }
                                }
                            }
                            // The branches are checked in priority order: router, then htmlUrl
                            // (htmlUrl), then the specific path values, then courseId, then the
                            // voice home, and finally a plain host/path route.
                            if(router.isNotEmpty()){
                                LogUtils.i("flutter==flutter跳转")
                                if(router=="watch_video"){
                                    // The "user.login" interceptor runs before the video route is
                                    // opened.
                                    Router.with(mActivity).host(host).path(path).putString("router",router).interceptorNames("user.login").forward()
                                }else if(router=="read_book_content_page"){
                                    // Only the ID value is forwarded, wrapped as {"ID": value}, to
                                    // the Flutter route on the app host.
                                    val toJson = GsonUtils.toJson(mapOf(Pair("ID",bookId)))
                                    Router.with(mActivity).host("app").path("flutter").putString("router","read_book_content_page")
                                        .putString("toJson", toJson).forward()
                                }else{
                                    // All pairs are parsed again into a map. A repeated key keeps
                                    // its last value, and the map is sent as JSON in "toJson"
                                    // together with router.
                                    val mapKey = mutableMapOf<String,String>()
                                    param.split("&").forEach { key1 ->
                                        val data1 = key1.split("=")
                                        mapKey[data1[0]] = data1.getOrElse(1) { "" }
                                    }
                                    val toJson = GsonUtils.toJson(mapKey)
                                    LogUtils.i("toJson=="+toJson)
                                    Router.with(mActivity).host(host).path(path).putString("toJson",toJson).putString("router",router).forward()
                                }
                            }else if (htmlUrl.isNotEmpty()) {
                                // When needLogin is "1" and the user is logged out, the login page
                                // opens and the rest of this call stops.
                                if (needLogin=="1"&& !UserConfig.getInstance().isLogin){
                                    Router.with(mActivity).host("login").path("main").forward()
                                    return@launch
                                }
                                if(htmlUrl.contains("geek/toeflPracticeTest")){
                                    if(navDisable.isNotEmpty()){
                                        // "&" is used because htmlUrl already carries a query
                                        // string, such as the stuId suffix.
                                        htmlUrl += "&navDisable=${navDisable}"
                                    }
                                }
                                LogUtils.i("url=="+htmlUrl)
                                Router.with(mActivity).host(host).path(path).putString("title", "").putString("url", htmlUrl)
                                    .forward()
                            } else if (path == "tcicLive") {//腾讯云直播
                               // This shadows the isTeacher parsed from the query with the stored
                               // user flag; the parsed value is used only by openLive.
                               val isTeacher = UserConfig.getInstance().iSTeacher
                                // The live request is sent only when the X5 component is
                                // installed; otherwise the call does nothing. The outcome arrives
                                // through onTencentLiveSuccess or onTencentLiveError.
                                if (TCICManager.getInstance().isX5InstallSuccess) {
                                    mPresenter?.getTencentLive(
                                        tcicRoomId,
                                        isTeacher,
                                        fUserId,
                                        tcicRoomId,
                                        if (fUserId.isNotEmpty()){
                                            // The last argument is 1 when F_USERID was supplied
                                            // and 0 when it was not.
                                            1
                                        } else 0
                                    )
                                }
                            } else if (path == "tcicVod") {//腾讯云回放
                                // Replay uses recourdUrl together with the room id, and the final
                                // flag is 0, while the live path in onTencentLiveSuccess passes 1.
                                PlayUtil().tencentPlatform(mActivity, "0", "", "", recourdUrl, tcicRoomId, 0)
                            } else if (path == "openLive") {// 升访直播
                                // The parsed isTeacher "1" starts anchor broadcasting on the UI
                                // thread, with the parsed liveUrl and token. Any other value opens
                                // the player as a viewer with the same credentials and sdkId.
                                if(   "1" == isTeacher){
                                    mActivity.runOnUiThread {
                                        PlayUtil().startAnchorLive2(mActivity,liveUrl,token, UserConfig.getInstance().userId, UserConfig.getInstance().stuActualName)

                                    }
                                }else{
                                    PlayUtil().genseePlatform(mActivity, false, "", "", liveUrl, token, "",sdkId )
                                }

                            } else if (path == "openVod") {// 升访回放
                                // Playback passes true as the second argument, while the viewer
                                // call for openLive passes false; liveUrl and token are also given in
                                // different argument slots.
                                PlayUtil().genseePlatform(mActivity, true, liveUrl, token, "", "", "",sdkId)
                            } else if (path.contains("goToMiniMailhome")) {
                                ToastUtils.showLong("跳转【示例学苑】小程序")
                                // The mini program path includes the current user's teacher number
                                // as jobNumber.
                                WXCommonUtil.go2TeacherMiniProgram(
                                    mActivity,
                                    "/pages/newMail/mail_home?jobNumber=${UserConfig.getInstance().teacherNumber}"
                                )
                            } else if (courseId > 0) {
                                // This branch is reached only when no router, no htmlUrl and no
                                // special path matched and courseId parsed to a positive number.
                                CommonUtil.sendCourseDel(mActivity, courseId.toString(), 0, "", stuComoId.toString(),fromPage)
                            }else if (path.contains("StudyAbroadVoiceHome")||path.contains("StudyAbroadVoiceHome2")) {
                                // 跳转留学声 登录
                                LogUtils.i("跳转留学声")
                                // Login is required first, because a logged-out user is sent to
                                // the login page and the call stops.
                                if(!UserConfig.getInstance().isLogin){
                                    Router.with(mActivity).host("login").path("main").forward()
                                    return@launch
                                }
                                mActivity.runOnUiThread {
                                    // Permissions are requested on the UI thread, and the route
                                    // opens only after they are handled by runWithPermissions.
                                    mActivity.runWithPermissions(Permission1Util.obtainAllPermissions()) {
                                        Router.with(mActivity).host("app").path("StudyAbroadVoiceHome").forward()
                                    }
                                }

                            } else {
                                // This fallback opens the parsed host/path with no extras.
                                Router.with(mActivity).host(host).path(path).forward()
                            }
                        } else {
                            ToastUtils.showShort("跳转【示例学苑】小程序")
                            LogUtils.i("小程序=" + arguments)
                            // The whole argument string is passed unchanged as the mini program
                            // target.
                            WXCommonUtil.go2MiniProgram(mActivity, arguments)
                        }
                    }
                }
                "sendMessageToAVPlayer" -> {// 原生通知flutter 视频播放 flutterVideoChannel
                    GlobalScope.launch {
                        val arguments =
                            call.arguments as Map<String, Any>
                        LogUtils.i("sendMessageToAVPlayer map==" + call.arguments)
                        val modeJson =arguments["modeJson"] as Map<String, Any?>
                        val id = modeJson["id"]
                        // A missing videoType or isReading defaults to 0. id has no default, so a
                        // missing or non-Int id fails the cast below.
                        val videoType = modeJson["videoType"] ?: 0
                        val reading = modeJson["isReading"] ?: 0
                        val lastStudyData = LastStudyData(
                            0, id as Int, 0, reading as Int, "", "", "",
                            "", 0, videoType as Int, 0, ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight(), "", 0, 0, "",
                            modeJson["MP4_URL"].toString(), modeJson["specifiedType"].toString(), 0.00
                        )
                        LogUtils.i("lastStudyData", lastStudyData)
                        ThreadUtils.runOnUiThread {
                            // The video engine is created only once, tracked by the
                            // isFlutterVideoEngine flag, and only on API 23 or higher; modeJson
                            // must be a HashMap at runtime for this cast to succeed.
                            if (!CommenOpenUtil.isFlutterVideoEngine()&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                CommenOpenUtil.initVideoFluterEngine(mActivity,null,1,modeJson as HashMap<String, Any>)
                            }
                            LogUtils.i("sendMessageToAVPlayer", GsonUtils.toJson(arguments))
                            // The full argument map is sent to the video engine as JSON before its
                            // Flutter activity starts.
                            CommenOpenUtil.flutterVideoChannel.invokeMethod(
                                "sendMessageToAVPlayer",
                                GsonUtils.toJson(arguments)
                            )
                            CommenOpenUtil.startFlutterActivity(mActivity)
                        }

                    }

                }
                "flutterCallBackNativeSearch" -> {//翻译联网搜索
                    GlobalScope.launch {
                        val arguments = call.arguments() as Map<String, Any>?
                        if (arguments != null) {
                            // The query part after "?" is read, and getParam positions 0 and 1
                            // supply the host and path.
                            val url = arguments["url"].toString().split("?").getOrNull(1) ?: return@launch
                            val host = CommenOpenUtil.getParam(url,0)
                            val path = CommenOpenUtil.getParam(url,1)
                            Router.with(mActivity).host(host).path(path).forward()
                        }
                    }
                }
                "copyData" -> {
                    GlobalScope.launch {
                        val arguments = call.arguments.toString()
                        // The toast reports whether copy2Clipboard returned true.
                        if (CommonUtil.copy2Clipboard(mActivity, arguments)) {
                            ToastUtils.showShort("复制成功")
                        } else {
                            ToastUtils.showShort("复制失败")
                        }
                    }
                }
                "REFRESHSELECTPAGE" -> {//（flutter通知刷新我的学生和我的模块）：
                    GlobalScope.launch {
                        val arguments = call.arguments() as Map<String, Any>
                        // Method channel calls must be made on the platform main thread, so the
                        // echo to Dart is posted there from the background coroutine.
                        mActivity.runOnUiThread {
                            flutterChannel.invokeMethod("REFRESHSELECTPAGE", GsonUtils.toJson(arguments))
                        }
                    }
                }
                "flutterCallBackNativeCourseInfo" -> {
                    GlobalScope.launch {
                        val arguments = call.arguments() as Map<String, Any>?
                        if (arguments != null) {
                            // getParam positions 2, 3 and 1 give courseId, stuComoId and host; a
                            // url with no "?" is ignored.
                            val param: String = arguments["url"].toString().split("?").getOrNull(1) ?: return@launch
                            val courseId = CommenOpenUtil.getParam(param, 2)
                            val stuComoId = CommenOpenUtil.getParam(param, 3)
                            val host = CommenOpenUtil.getParam(param, 1)
                            LogUtils.e("param==$param")
                            // Social project details are routed by PROJECT_ID, and every other
                            // host opens the course detail page.
                            if (host == "social_project_detail") {
                                Router.with(mActivity).host("course").path("social_project_detail")
                                    .putString("PROJECT_ID", courseId).forward()
                            } else
                                CommonUtil.sendCourseDel(
                                    mActivity,
                                    courseId,
                                    0,
                                    "",
                                    stuComoId
                                )
                        }
                    }
                }
                "updatePositionWithShow" -> {
                    GlobalScope.launch {
                        val arguments = call.arguments as Map<String, Any>
                        // The value is compared with the string "1", so a numeric 1 from Dart
                        // takes the dismiss branch.
                        val show = arguments["show"]//1:show 0:dis
                        // Nothing happens unless a last-study name is recorded and the user is
                        // logged in.
                        if (GlobalLastStudyParams.name != "") {
                            if (show == "1") {
                                //学习中心根据flutter高度展示
                                if (UserConfig.getInstance().isLogin) {
                                    mActivity.runOnUiThread {
                                        // The history dialog is shown at the stored home height.
                                        GlobalLastStudyParams.historyVideoDialog?.show(GlobalLastStudyParams.homeHeight)
                                    }
                                }
                            } else {
                                if (UserConfig.getInstance().isLogin) {
                                    mActivity.runOnUiThread {
                                        GlobalLastStudyParams.historyVideoDialog?.dismiss()
                                    }
                                }
                            }
                        }
                    }
                }
                "login"->{
                    GlobalScope.launch {
                        Router.with(mActivity).host("login").path("main").forward()
                    }
                }
            }
        }
    }

    override fun onFlutterUiDisplayed() {
        LogUtils.i("flutter==onFlutterUiDisplayed")
        // The spinner made visible in initView is hidden once the first Flutter frame is shown.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    override fun onFlutterUiNoLongerDisplayed() {
        LogUtils.i("flutter=center =onFlutterUiNoLongerDisplayed")
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Resume, pause, stop and detach map in turn to the engine states resumed, inactive,
        // paused and detached.
        flutterEngine.lifecycleChannel.appIsResumed()//fragment 显示
    }

    override fun onPause() {
        super.onPause()
        flutterEngine.lifecycleChannel.appIsInactive()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine.lifecycleChannel.appIsPaused()
    }

    override fun onDetach() {
        super.onDetach()
        flutterEngine.lifecycleChannel.appIsDetached()
    }

    override fun onDestroy() {
        // The first-frame listener is removed only after a frame has rendered; otherwise it stays
        // registered.
        if (view?.findViewById<FlutterView>(R.id.flutterView) != null && requireView().findViewById<FlutterView>(
                R.id.flutterView
            ).hasRenderedFirstFrame()
        ) {
            requireView().findViewById<FlutterView>(R.id.flutterView).removeOnFirstFrameRenderedListener(this)
        }
        if (mFlutterView?.isAttachedToFlutterEngine == true) {
            // Cleanly detach FlutterView from FlutterEngine.
            mFlutterView?.detachFromFlutterEngine()
        }
        super.onDestroy()
        // After the view is detached and super.onDestroy has run, the "studycenterhome" cache
        // entry is destroyed, so the next construction computes cached from whatever the cache
        // manager then holds.
        FlutterCacheManager.getInstance()?.destroyCached("studycenterhome")
    }

    /**
     * This runs on the main thread after a login event and asks Dart to reload user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: LoginEvent) {
        GlobalScope.launch {
            mActivity.runOnUiThread {
               refreshFlutterData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reFreshVideoData: ReFreshVideoData) {
        LogUtils.i("reFreshVideoData")
        // The "refreshPage" entry must be an ArrayList<String>, otherwise the cast throws; the
        // whole map is forwarded only when it names StudyCenterHome.
        val refreshPage = reFreshVideoData.map["refreshPage"] as ArrayList<String>
        if (refreshPage.contains("StudyCenterHome")) {
            mActivity.runOnUiThread {
                flutterChannel.invokeMethod("REFRESHSELECTPAGE", GsonUtils.toJson(reFreshVideoData.map))
            }
        }
    }

    /**
     * The room id and sdkId come back from the presenter request started in the tcicLive branch;
     * the final argument 1 marks a live session.
     */
    override fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String) {
        LogUtils.i(responseTwo.userId + "  " + responseTwo.token)
        PlayUtil().tencentPlatform(mActivity, roomId ,responseTwo.userId,responseTwo.token,"",sdkId,1)
    }

    override fun onTencentLiveError() {
        ToastUtils.showShort("直播失败")
    }

    /**
     * Returning true makes this fragment use EventBus, which the two onEvent subscribers rely on.
     */
    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * This calls reloadUserData first, and only on success asks Dart to refresh the
     * StudyCenterHome and AboradStuHome pages. An error reply is ignored, and notImplemented
     * throws.
     */
    private fun refreshFlutterData() {
        flutterChannel.invokeMethod("reloadUserData", "", object : MethodChannel.Result {
            override fun notImplemented() {
                throw Exception("方法未实现")
            }

            override fun error(
                errorCode: String,
                errorMessage: String?,
                errorDetails: Any?
            ) {

            }

            override fun success(result: Any?) {
                val map = mapOf(Pair("pageName", "ReadBookNewVideoPage"), Pair("refreshPage", arrayOf("StudyCenterHome", "AboradStuHome")))
                flutterChannel.invokeMethod("REFRESHSELECTPAGE", GsonUtils.toJson(map))

            }
        }
        )
    }
}
