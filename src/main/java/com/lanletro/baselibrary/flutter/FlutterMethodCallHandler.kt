/*
 * Turns method-channel calls from a Flutter page into native Android actions: routing to native
 * pages through Router, opening a mini program, showing or hiding the history-video dialog,
 * passing a message to the video Flutter engine, and building share images. Most branches run
 * inside GlobalScope coroutines and use runOnUiThread for dialogs, permission requests and the
 * video engine. Sharing runs as a chain. wxShareNew shows waitDialog and builds a target URL and
 * QR bitmap for each category. toBitmap2 loads and scales the background, then dismisses the
 * dialog. startShare merges both bitmaps and sends the result to WeChat or the circle, or saves it
 * to the gallery.
 */
package com.lanletro.baselibrary.flutter

import android.graphics.Bitmap
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.WaitDialog
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One handler is bound to one activity, which every route, dialog and share uses; isRefreshPage is
 * set to false at the start of every incoming call.
 */
class FlutterMethodCallHandler(val mActivity: AppCompatActivity, private var isRefreshPage: Boolean) : MethodChannel.MethodCallHandler {
    /**
     * Assigned only inside wxShareNew's UI-thread runnable and dismissed in toBitmap2's image
     * callback, so reading it before any share has started throws
     * UninitializedPropertyAccessException.
     */
    lateinit var waitDialog: WaitDialog
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.i("flutterpage=11=" + call.method)
        isRefreshPage = false
        // A null method name returns at once; names that match no branch fall through to the else,
        // which answers notImplemented.
        when ((call.method ?: return)) {
            "flutterOpenNativePage" -> GlobalScope.launch {
                val arguments = call.arguments.toString()
                LogUtils.i("arguments = $arguments")
                if (arguments .contains("://")) {
                    val param = arguments.split("?").getOrNull(1) ?: return@launch
                    LogUtils.e("param==$param")
                    val queryPairs = param.split("&")
                    if (queryPairs.isNotEmpty()) {
                        var host = ""
                        var path = ""
                        var htmlUrl = ""
                        var router = ""
                        var id = ""
                        var navDisable = ""
                        var courseId = 0
                        var needLogin = ""
                        var fromPage = ""
                        var stuComoId = 0
                        // Each pair is split on '=', so a value that contains '=' keeps only its
                        // first segment; a repeated key keeps its last value, and a matched key
                        // with no '=' throws on keyValue[1].
                        queryPairs.forEach {
                            val keyValue = it.split("=")
                            if (keyValue[0] == "host") {
                                host = keyValue[1]
                            } else if (keyValue[0] == "path") {
                                path = keyValue[1]
                            } else if (keyValue[0] == "router") {
                                router = keyValue[1]
                            } else if (keyValue[0] == "navDisable") {
                                navDisable = keyValue[1]
                            } else if (keyValue[0] == "needLogin") {
                                needLogin = keyValue[1]
                            } else if (keyValue[0] == "htmlUrl") {
                                // The htmlUrl rules read path as it stands at that moment, so path
                                // must come before htmlUrl in the query, or the billYearWebView
                                // rule never applies.
                                if (path == "billYearWebView") {
                                    htmlUrl = keyValue[1] + "?stuId=" + UserConfig.getInstance().userId
                                } else {
                                    if (keyValue[1].contains("/geek/wordHome")) {
                                        htmlUrl = keyValue[1] + "?userId=" + UserConfig.getInstance().userId + "&name=" + UserConfig.getInstance().userName
                                    } else {
                                        htmlUrl = URLDecoder.decode(keyValue[1], "UTF-8") + "?stuId=" + UserConfig.getInstance().userId
                                    }
                                }
                            } else if (keyValue[0] == "courseId") {
                                // toInt throws NumberFormatException on a non-numeric courseId,
                                // and the same holds for stuComoId below.
                                courseId = keyValue[1].toInt()
                            } else if (keyValue[0] == "stuComoId") {
                                stuComoId = keyValue[1].toInt()
                            } else if (keyValue[0] == "fromPage") {
                                fromPage = keyValue[1]
                            } else if (keyValue[0] == "ID") {
                                id = keyValue[1]
                            }
                        }
                        // The target is chosen in a fixed order: router first, then htmlUrl, then
                        // courseId > 0, then the voice-home path, and finally a plain host/path
                        // route.
                        if (router.isNotEmpty()) {
                            LogUtils.i("flutter==flutter跳转")
                            // watch_video forwards only the router string and goes through the
                            // "user.login" interceptor.
                            if ("watch_video" == router) {
                                com.xiaojinzi.component.impl.Router.with(mActivity)
                                        .host(host)
                                        .path(path)
                                        .putString("router", router)
                                        .interceptorNames("user.login")
                                        .forward()
                            } else if ("read_book_content_page" != router) {
                                // Every query pair is packed again into one JSON string for the
                                // Flutter target, e.g. "host=app&router=x" gives
                                // {"host":"app","router":"x"}; a pair without '=' gets "".
                                val map = mutableMapOf<String, String>()
                                queryPairs.forEach {
                                    val item = it.split("=")
                                    map.put(item[0], item.getOrElse(1) { "" })
                                }
                                val toJson = GsonUtils.toJson(map)
                                LogUtils.i("toJson==$toJson")
                                com.xiaojinzi.component.impl.Router.with(mActivity)
                                        .host(host)
                                        .path(path)
                                        .putString("toJson", toJson)
                                        .putString("router", router)
                                        .forward()
                            }
                        } else if (htmlUrl.isNotEmpty()) {
                            // needLogin "1" with no logged-in user sends the user to the login
                            // page and stops; the web page is not opened afterwards.
                            if ("1" == needLogin && !UserConfig.getInstance().isLogin) {
                                com.xiaojinzi.component.impl.Router.with(mActivity)
                                        .host("login")
                                        .path("main")
                                        .forward()
                                return@launch
                            }
                            // Appended with '&' because every htmlUrl built above already carries
                            // a "?stuId=" or "?userId=" query.
                            if (htmlUrl.contains("geek/toeflPracticeTest") && navDisable.isNotEmpty()) {
                                htmlUrl += "&navDisable=$navDisable"
                            }
                            LogUtils.i("url==$htmlUrl")
                            com.xiaojinzi.component.impl.Router.with(mActivity)
                                    .host(host)
                                    .path(path)
                                    .putString("title", "")
                                    .putString("url", htmlUrl)
                                    .forward()
                        } else if (courseId > 0) {
                            // Reached only when router and htmlUrl are both empty; stuComoId stays
                            // 0 when absent and is sent as "0".
                            CommonUtil.sendCourseDel(mActivity, courseId.toString(), 0, "", stuComoId.toString(), fromPage)
                        } else if (path.contains("StudyAbroadVoiceHome") || path.contains("StudyAbroadVoiceHome2")) {
                            LogUtils.i("跳转留学声")
                            if (!UserConfig.getInstance().isLogin) {
                                com.xiaojinzi.component.impl.Router.with(mActivity)
                                        .host("login")
                                        .path("main")
                                        .forward()
                                return@launch
                            }
                            // Permissions are requested on the UI thread, and the voice-home route
                            // is forwarded only from the callback that runWithPermissions calls.
                            mActivity.runOnUiThread {
                                mActivity.runWithPermissions(Permission1Util.obtainAllPermissions()) {
                                    com.xiaojinzi.component.impl.Router.with(mActivity)
                                            .host("app")
                                            .path("StudyAbroadVoiceHome")
                                            .forward()
                                }
                            }
                        } else {
                            com.xiaojinzi.component.impl.Router.with(mActivity)
                                    .host(host)
                                    .path(path)
                                    .forward()
                        }
                    }
                } else {
                    ToastUtils.showShort("跳转【示例教育】小程序")
                    LogUtils.i("小程序=" + arguments)
                    WXCommonUtil.go2MiniProgram(mActivity, arguments)
                }
            }
            "flutterCallBackNativeSearch" -> GlobalScope.launch {
                // The arguments map is cast without a check; null arguments skip the route
                // completely.
                val map = call.arguments as Map<String, *>?
                map?.let {
                    // The part after the first '?' is passed to CommenOpenUtil.getParam, and the
                    // values at positions 0 and 1 become host and path.
                    val url = it["url"].toString().split("?").getOrNull(1) ?: return@launch
                    val host = CommenOpenUtil.getParam(url, 0)
                    val path = CommenOpenUtil.getParam(url, 1)
                    com.xiaojinzi.component.impl.Router.with(mActivity)
                            .host(host)
                            .path(path)
                            .forward()
                }
            }
            "flutterCallBackNativeNotifyCenter", "flutterCallBackNativeNotifyPointScore" -> GlobalScope.launch {
                // Parsed the same way as the search callback, but the route passes through the
                // "user.login" interceptor.
                val map = call.arguments as Map<String, *>?
                map?.let {
                    val url = it["url"].toString().split("?").getOrNull(1) ?: return@launch
                    val host = CommenOpenUtil.getParam(url, 0)
                    val path = CommenOpenUtil.getParam(url, 1)
                    com.xiaojinzi.component.impl.Router.with(mActivity)
                            .host(host)
                            .path(path)
                            .interceptorNames("user.login")
                            .forward()
                }
            }
            "flutterCallBackNativeCourseInfo" -> GlobalScope.launch {
                val map = call.arguments as Map<String, *>?
                map?.let {
                    val url = it["url"].toString().split("?").getOrNull(1) ?: return@launch
                    // Positions 2 and 3 give the course id and the second id; position 1 picks the
                    // project-detail route or the course-detail call.
                    val courseId = CommenOpenUtil.getParam(url, 2)
                    val id = CommenOpenUtil.getParam(url, 3)
                    val path = CommenOpenUtil.getParam(url, 1)
                    LogUtils.e("param==$url")
                    if (path == "social_project_detail") {
                        Router.with(mActivity)
                                .host("course")
                                .path("social_project_detail")
                                .putString("PROJECT_ID", courseId)
                                .forward()
                    } else {
                        CommonUtil.sendCourseDel(mActivity, courseId, 0, "", id)
                    }
                }
            }
            "updatePositionWithShow" -> GlobalScope.launch {
                // show is compared with the string "1", so a numeric 1 from Dart takes the dismiss
                // branch.
                val map = call.arguments as Map<String, Any>
                val show = map["show"]
                if (show == "1") {
                    // The dialog is touched only when GlobalLastStudyParams.name is non-null and
                    // non-empty and the user is logged in; otherwise nothing happens.
                    GlobalLastStudyParams.name?.let { name ->
                        if (name.equals("")) {
                            return@launch
                        }
                        if (UserConfig.getInstance().isLogin) {
                            mActivity.runOnUiThread {
                                GlobalLastStudyParams.historyVideoDialog?.show(GlobalLastStudyParams.homeHeight)
                            }
                        }
                    }
                } else {
                    GlobalLastStudyParams.name?.let { name ->
                        if (name.equals("")) {
                            return@launch
                        }
                        if (UserConfig.getInstance().isLogin) {
                            mActivity.runOnUiThread {
                                GlobalLastStudyParams.historyVideoDialog?.dismiss()
                            }
                        }
                    }
                }
            }
            "flutterPlayOrStopLXSMusic" -> {
                // This branch runs straight on the calling thread, not in a coroutine; with no
                // logged-in user it opens the login page and returns.
                if (!UserConfig.getInstance().isLogin) {
                    com.xiaojinzi.component.impl.Router.with(mActivity)
                            .host("login")
                            .path("main")
                            .forward()
                    result.success(null)
                    return
                }
                mActivity.runOnUiThread {
                    mActivity.runWithPermissions(Permission1Util.obtainAllPermissions()) {
                    }
                }
            }
            "stopLXSAudio" -> {
            }
            "weixinCircleShare" -> {
                // Unlike the other share branches this one calls wxShareNew without a coroutine;
                // type 1 selects share2WxCircle in startShare.
                val map = call.arguments as Map<String, String>
                wxShareNew(map, SHARE_MEDIA.WEIXIN_CIRCLE, 1)
            }
            "weixinShare" -> {
                GlobalScope.launch {
                    val map = call.arguments as Map<String, String>
                    wxShareNew(map, SHARE_MEDIA.WEIXIN, 0)
                }
            }
            "downloadShareImg" -> {
                GlobalScope.launch {
                    val map = call.arguments as Map<String, String>
                    // type 2 makes startShare save the merged image to the gallery, so the
                    // SHARE_MEDIA value is not used for sharing.
                    wxShareNew(map, SHARE_MEDIA.WEIXIN_CIRCLE, 2)
                }
            }
            "sendMessageToAVPlayer" -> {
                GlobalScope.launch {
                    // modeJson must be a map, and below it is cast to HashMap for the engine
                    // setup, so any other map type throws.
                    val map = call.arguments as Map<*, *>
                    LogUtils.i("flutterpage=11=" + call.method + "  " + call.arguments)
                    val modeJson = map["modeJson"] as Map<*, *>
                    mActivity.runOnUiThread {
                        // The video engine is set up only while isFlutterVideoEngine is false and
                        // only on API 23 or newer; the setup comes first, so the invokeMethod and
                        // activity start below use that engine.
                        if (!CommenOpenUtil.isFlutterVideoEngine() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            CommenOpenUtil.initVideoFluterEngine(mActivity, null, 1, modeJson as HashMap<String, Any>)
                        }
                        LogUtils.i("sendMessageToAVPlayer", GsonUtils.toJson(map))
                        // The whole arguments map is sent on as one JSON string, not as a map.
                        CommenOpenUtil.flutterVideoChannel.invokeMethod("sendMessageToAVPlayer", GsonUtils.toJson(map))
                        CommenOpenUtil.startFlutterActivity(mActivity)
                    }
                }
            }
            "login" -> {

                // Opens the login page with no interceptor, whatever the current login state.
                GlobalScope.launch {
                    com.xiaojinzi.component.impl.Router.with(mActivity).host("login").path("main").forward()
                }
            }
            else -> {
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }

    /**
     * type chooses the target in startShare: 0 sends to a WeChat chat, 1 to the circle, any other
     * value saves to the gallery. The dialog show is posted to the UI thread and may run after the
     * code below has started.
     */
    private fun wxShareNew(map: Map<String, String>?, weixinType: SHARE_MEDIA, type: Int) {
        mActivity.runOnUiThread {
            waitDialog = WaitDialog(mActivity)
            waitDialog.show()
        }
        map?.let {
            // This prefix has "host=app&path=flutter&router=..." added directly for categories 1,
            // 3 and 4; the other categories build on the jumpURL sent by Flutter.
            val path = CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().userId)
            // Category 0 adds the user id twice, as userId and sourceStudent, to jumpURL, and
            // encodes the result as the QR code.
            if ("0" == it["category"]) {//课程详情
                val url = (it["jumpURL"] + "&userId=" + UserConfig.getInstance().userId + "&sourceStudent=" + UserConfig.getInstance().userId)
                LogUtils.i("category==" + it["BG_FILE"])
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 120)
                // The id argument comes from a different key per category (ID, knowId, bookId,
                // product_id) or is the literal "0"; a missing key becomes the string "null"
                // through toString.
                toBitmap2(it["BG_FILE"].toString(), bitmap, type, weixinType, url, it["ID"].toString(), it["category"].toString())
                LogUtils.i("url===" + url)
            } else if ("1" == it["category"]) {//IM分享视频页
                var param = "&knowId=" + it["knowId"] + "&type=" + it["type"]
                // For example, knowId 7 and type 2 add
                // "host=app&path=flutter&router=videoDetailPage&knowId=7&type=2" after the share
                // prefix.
                val url = "${path}host=app&path=flutter&router=videoDetailPage${param}"
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 110)
                toBitmap2(it["fileurl"].toString(), bitmap, type, weixinType, url, it["knowId"].toString(), it["category"].toString())
                LogUtils.i("url===" + url)
            } else if ("2" == it["category"]) {//课程分享
                val url = (it["jumpURL"] + "&img=" + it["BG_FILE"] + "&sourceStudent=" + UserConfig.getInstance().userId)
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 110)
                toBitmap2(it["BG_FILE"].toString(), bitmap, type, weixinType, url, it["bookId"].toString(), it["category"].toString())
                LogUtils.i("url===" + url)
            } else if ("3" == it["category"]) {//绘本分享
                var param = "&bookId=" + it["bookId"] + "&title=" + it["title"] + "&img=" + it["img"]
                var url = "${path}host=app&path=flutter&router=read_book_new_video_page${param}"
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 110)
                toBitmap2(it["BG_FILE"].toString(), bitmap, type, weixinType, url, it["bookId"].toString(), it["category"].toString())
                LogUtils.i("url===" + url)
            } else if ("4" == it["category"]) {//绘本分享
                var param = "&title=" + it["title"] + "&ID=" + it["ID"]
                var url = "${path}host=app&path=flutter&router=read_book${param}"
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 100)
                toBitmap2(it["BG_FILE"].toString(), bitmap, type, weixinType, url, "0", "0")
                LogUtils.i("url===" + url)
            } else if ("5" == it["category"]) {//知识卡片分享
                val url = (it["jumpURL"] + "&userId=" + UserConfig.getInstance().userId + "&sourceStudent=" + UserConfig.getInstance().userId)
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 115)
                // Categories 5 and 6 load the background from the "url" key instead of BG_FILE.
                toBitmap2(it["url"].toString(), bitmap, type, weixinType, url, it["product_id"].toString(), "0")
                LogUtils.i("url===" + url)
            } else if ("6" == it["category"]) {//阅读专注度测试
                val url = (it["jumpURL"] + "&userId=" + UserConfig.getInstance().userId + "&sourceStudent=" + UserConfig.getInstance().userId)
                var bitmap = CommenOpenUtil.createQcode(mActivity, url, 115)
                toBitmap2(it["url"].toString(), bitmap, type, weixinType, url, "0", "0")
                LogUtils.i("url===" + url)
            }
        }
    }

    /**
     * url is the background image and bitmap1 the QR code; loading goes through
     * CommenOpenUtil.setSimpleTargetGlideUrl, and all further work happens in its ready callback.
     */
    fun toBitmap2(url: String, bitmap1: Bitmap, type: Int, weixinType: SHARE_MEDIA, shareImageUrl: String, courseId: String, category:String) {
        CommenOpenUtil.setSimpleTargetGlideUrl(mActivity, url.trim().toString(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                LogUtils.i("width--" + resource.width)
                var h = ScreenUtils.getAppScreenHeight()
                if(category == "3" && h > ScreenUtils.getScreenHeight()){
                    h = ScreenUtils.getAppScreenHeight()
                }
                // The background is scaled to the app screen width and height; zoomImg returning
                // null ends the chain with a failure toast.
                var bm2 = BitmapUtils.zoomImg(resource, ScreenUtils.getAppScreenWidth(), h)
                mActivity.runOnUiThread {
                    // The dialog is dismissed before sharing starts, whether or not scaling
                    // succeeded.
                    waitDialog.dismiss()
                }
                if (bm2 != null) {
                    startShare(bm2, bitmap1, type, weixinType, shareImageUrl, courseId)
                } else ToastUtils.showShort("获取分享图片失败")
            }
        })
    }

    fun startShare(bitmap1: Bitmap, bitmap2: Bitmap, type: Int, weixinType: SHARE_MEDIA, shareImageUrl: String, courseId: String) {
        // The scaled background and the QR code are merged into one image; a null merge result
        // ends the share with a toast.
        var bitmap = mergeBitmap(bitmap1, bitmap2)
        if (bitmap == null) {
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        var content = ShareUtil.ShareContent(2, weixinType, shareImageUrl, "分享图片", "", "", 0, bitmap)
        // The id is parsed as a double and then truncated, so "12.0" gives 12 and an empty string
        // gives 0, while "null" or other non-numeric text throws NumberFormatException.
        var id = if (courseId.isEmpty()) 0 else courseId.toDouble().toInt()
        // The type number from wxShareNew picks the action: 0 WeChat chat, 1 circle, any other
        // value saves the merged bitmap to the gallery.
        when (type) {
            0 -> {
                ShareUtil(mActivity).share2WX(content, id)
            }
            1 -> {
                ShareUtil(mActivity).share2WxCircle(content, id)
            }
            else -> {//保存图片
                BitmapUtil.saveImageToGallery(mActivity, bitmap)
            }
        }
    }
}
