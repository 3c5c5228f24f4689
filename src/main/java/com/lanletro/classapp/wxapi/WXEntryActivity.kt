/*
 * Handles requests that WeChat sends to the app and turns a mini-program message string into
 * in-app navigation. onReq reads the message extension of a show-message request, parses it as a
 * URI and picks a destination from its query parameters. That destination is a fixed home route, a
 * Router forward carrying extras, or a video path through initVideoPlayData, which readies a
 * Flutter video engine, sends play data over its channel and then opens the player page. Forwards
 * use request codes 500, 501 or 502, and onActivityResult answers any result by starting
 * MainActivity, posting a LoginEvent and finishing.
 */
package com.lanletro.classapp.wxapi

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.flutterUsp
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.classapp.R
import com.lanletro.classapp.presenter.ui.activity.MainActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.xiaojinzi.component.impl.Router

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class WXEntryActivity : WXCallbackActivity() {
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest launch rather than
        // the one that first created this activity.
        setIntent(intent)
    }

    /**
     * 小程序 打开的页面 传递url字符串
     * */
    override fun onReq(req: BaseReq?) {
        if (req == null) return
        // Only the show-message command is handled; any other request type falls through with no
        // action.
        when (req.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                if (req !is ShowMessageFromWX.Req) return
                // A request with no message or no messageExt ends handling here, so nothing is
                // opened.
                val message: String = req.message?.messageExt ?: return
                LogUtils.i("小程序==onReq$message")
                // The exact home string goes straight to app/main with no extras; any other string
                // must contain a scheme separator to be parsed, and strings without one are
                // ignored.
                if (message == "lanletro://home") {
                    Router.with(this)
                        .host("app")
                        .path("main")
                        .forward()
                } else if (message.contains("://")) {
                    val uri = Uri.parse(message)
                    // host defaults to app when the query lacks it, while path has no default and
                    // is passed on as is, even when null.
                    val host = uri.getQueryParameter("host") ?: "app"
                    val path = uri.getQueryParameter("path")
                    val courseId = uri.getQueryParameter("courseId")
                    val stuComoId = uri.getQueryParameter("stuComoId")
                    val sourceStudent = uri.getQueryParameter("sourceStudent")
                    val router = uri.getQueryParameter("router")
                    val idUpper = uri.getQueryParameter("ID")
                    val catalogId = uri.getQueryParameter("catalogId")
                    val idLower = uri.getQueryParameter("id")
                    val shareFrome = uri.getQueryParameter("shareFrome")
                    // The id is taken from ID first, then catalogId, then id; for example
                    // ?catalogId=12&id=5 yields 12, while ?id=5 alone yields 5.
                    var idValue = idUpper ?: catalogId
                    if (idValue == null) idValue = idLower
                    LogUtils.d("idValue--$idValue")

                    // A non-empty sourceStudent is written to two stores, the normal preferences
                    // and the Flutter preferences under the flutter. prefix; commit writes
                    // synchronously before routing continues.
                    if (!sourceStudent.isNullOrEmpty()) {
                        spNormal().put("SourceStudent", sourceStudent)
                        //保存sourceStudent 前缀为sourceUserId
                        flutterUsp().edit().putString("flutter.sourceUserId",sourceStudent).commit()
                    }

                    // router picks the destination: three values build player data for
                    // initVideoPlayData, one forwards to a course detail page, and any other value
                    // goes to host/path.
                    if (router == "read_book_content_page" ) {
                        //教材视频
                        val params = mapOf<String,Any?>(
                            "id" to idValue?.toIntOrNull() ,
                            "isReading" to 1,
                            "videoType" to 1
                        )
                        // modeJson repeats params and adds isSharedAv and specifiedType; it is
                        // also the map handed to the engine if one must be created. toIntOrNull
                        // turns a non-numeric id such as "abc" into null.
                        val modeJson = mapOf<String,Any?>(
                            "id" to idValue?.toIntOrNull() ,
                            "isReading" to 1,
                            "videoType" to 1,
                            "isSharedAv" to 1,
                            "specifiedType" to "video"
                        )
                        // paramsMaps is serialized whole to JSON and becomes the channel message,
                        // so the nested params and modeJson travel inside it.
                        val paramsMaps = mapOf<String,Any?>(
                            "params" to params,
                            "modeJson" to modeJson,
                            "type" to "BlPlayerListDataSourceType.videoDetail",
                            "videoType" to "true",
                            "specifiedType" to "video"
                        )
                        initVideoPlayData(modeJson, paramsMaps)
                    } else if (router == "liberalCourseaudioVideo") {
                        //微课
                        val params = mapOf<String,Any?>(
                            "id" to idValue?.toIntOrNull()
                        )
                        // Micro-course playback uses 2 for isReading and videoType and avplayer as
                        // specifiedType, where the textbook branch uses 1 and video.
                        val modeJson = mapOf<String,Any?>(
                            "id" to idValue?.toIntOrNull() ,
                            "isReading" to 2,
                            "videoType" to 2,
                            "isSharedAv" to 1,
                            "specifiedType" to "avplayer"
                        )
                        val paramsMaps = mapOf<String,Any?>(
                            "params" to params,
                            "modeJson" to modeJson,
                            "type" to "BlPlayerListDataSourceType.audioVideoCourse"
                        )
                        initVideoPlayData(modeJson, paramsMaps)
                    }  else if (router == "liberalCourseDetailPage") {
                        // The engine is created on the UI thread only when none exists yet; this
                        // branch sends no play data and only prepares the engine before
                        // forwarding.
                        runOnUiThread {
                            if (!CommenOpenUtil.isFlutterVideoEngine()) {
                                val map = HashMap<String, Any>()
                                CommenOpenUtil.initVideoFluterEngine(this@WXEntryActivity, null, 1, map)
                            }
                        }

                        // The detail page receives these values as one JSON string under toJson;
                        // title is this activity's own title property, and id stays a string
                        // rather than an int.
                        val m = mapOf<String,Any?>(
                            "title" to title,
                            "id" to idValue,
                            "shareFrome" to shareFrome,
                            "sourceStudent" to sourceStudent
                        )
                        val s = GsonUtils.toJson(m)
                        // Request code 500 routes the returned result to onActivityResult.
                        Router.with(this)
                            .host(host)
                            .path(path)
                            .putString("router", router)
                            .putString("toJson", s)
                            .requestCode(500)
                            .forward()

                    } else if (router == "studentShareVideoPage") {
                        //微课 以公开课的样式分享 公开课类型 7
                        val params = mapOf<String,Any?>(
                            "id" to idValue?.toIntOrNull()
                        )
                        // Shared student videos use videoType 7 and carry neither isReading nor
                        // isSharedAv.
                        val modeJson = mapOf<String,Any?>(
                            "id" to idValue?.toIntOrNull() ,
                            "videoType" to 7,
                            "specifiedType" to "video"
                        )
                        val paramsMaps = mapOf<String,Any?>(
                            "params" to params,
                            "modeJson" to modeJson,
                            "type" to "BlPlayerListDataSourceType.videoDetail",
                            "videoType" to "true",
                            "specifiedType" to "video"
                        )
                        initVideoPlayData(modeJson, paramsMaps)
                    }
                    else {
                        // With a router name, both ID and id carry the same resolved value inside
                        // the JSON under request code 500; without one, courseId, stuComoId and
                        // sourceStudent go as separate string extras under request code 501.
                        if (!router.isNullOrEmpty()) {
                            val m: Map<*, *> = mapOf<String, String?>(
                                "ID" to idValue,
                                "id" to idValue,
                                "sourceStudent" to sourceStudent
                            )
                            val s = GsonUtils.toJson(m)
                            Router.with(this)
                                .host(host)
                                .path(path)
                                .putString("router", router)
                                .putString("toJson", s)
                                .requestCode(500)
                                .forward()
                        } else {
                            Router.with(this)
                                .host(host)
                                .path(path)
                                .putString("courseId", courseId)
                                .putString("stuComoId", stuComoId)
                                .putString("sourceStudent", sourceStudent)
                                .requestCode(501)
                                .forward()
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs wholly inside runOnUiThread: it makes sure the Flutter video engine exists, using map
     * as its initial data, sends paramsMaps as JSON through sendMessageToAVPlayer, then opens the
     * play page.
     */
    private fun initVideoPlayData(
        map: Map<String, Any?>,
        paramsMaps: Map<String, Any?>
    ) {
        runOnUiThread {
            if (!CommenOpenUtil.isFlutterVideoEngine()) {
                CommenOpenUtil.initVideoFluterEngine(this@WXEntryActivity, null, 1, map as HashMap<String, Any>)
            }
            val str = GsonUtils.toJson(paramsMaps)
            // The message is sent ahead of the forward below, so the channel call is issued before
            // the player page is requested.
            CommenOpenUtil.getFlutterVideoChannel().invokeMethod("sendMessageToAVPlayer", str)
            // The coroutine switches back to the main dispatcher, so the forward runs later on the
            // main thread rather than inside this UI block.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    //flutter页面启动动画
                    Router.with(this@WXEntryActivity)
                        .host("base")
                        .path("play")
                        .putString("fromPage", "WxEntryActivity")                      //来源页面
                        .requestCode(502)
                        .forward()
                    // Called right after forward so the player page enters with the push-up
                    // animations instead of the default transition.
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
                }

            }
        }
    }


    /**
     * Walks every task from getRunningTasks and returns true as soon as one has MainActivity as
     * its base activity; with no match it returns false.
     */
    fun isMainActivityRunning(context: Context): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTasks = activityManager.getRunningTasks(Int.MAX_VALUE)
        for (taskInfo in runningTasks) {
            val baseActivity = taskInfo.baseActivity
            if (baseActivity != null && baseActivity.className == MainActivity::class.java.name) {
                return true
            }
        }
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i(" wxentry onActivityResult")
        // Whatever request code or result arrives, the app returns to MainActivity and posts a
        // LoginEvent with an empty string and 0, then this activity finishes so it leaves the back
        // stack.
        startActivity(Intent(this, MainActivity::class.java))
        EventBus.getDefault().post(LoginEvent("", 0))
        finish()
    }

}
