/*
 * Collects app-wide helpers in one singleton: starting the cached Flutter video engine and keeping
 * its method channel, routing between modules, building share links and QR bitmaps, debouncing
 * clicks, sending operation logs, silent login, Glide image loading into callbacks, and small
 * dialog or activity utilities. Silent login runs as a chain: getlientLogin picks credentials,
 * initSlientLoginParam and inith5SlientLoginParamForm build the form, requestOkhttpSlientLogin
 * posts it, and parseJsonWithJsonObject stores the session and posts EventBus events, or logs out
 * and routes to the login page. flutterVideoChannel is shared state that exists only after
 * initVideoFluterEngine's completion callback has run. Each network helper builds its own OkHttp
 * client with HostInterceptor and runs asynchronously.
 */
package com.lanletro.baselibrary.commenopen

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.audio.VideoPipFlutterActivity
import com.lanletro.baselibrary.bean.event.H5LoginJumpEvent
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.receiver.NetStateUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.SystemUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzx.starrysky.StarrySky
import com.tencent.tcic.TCICClassConfig
import com.tencent.tcic.pages.TCICClassActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router
import com.yxing.ScanCodeConfig

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel

import java.io.IOException

import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.lanletro.baselibrary.http.HostInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

object CommenOpenUtil {

    /**
     * Set from the value returned by FlutterCacheManager. isFlutterVideoEngine checks it together
     * with the engine cache entry under the "serviceentrance" id.
     */
    var flutterVideoEngine: FlutterEngine? = null
    /**
     * lateinit and assigned only inside initVideoFluterEngine's onInitComplete, so reading it
     * before that callback throws UninitializedPropertyAccessException. The JvmName keeps the
     * generated getter from clashing on the JVM with the explicit getFlutterVideoChannel below.
     */
    @get:JvmName("flutterVideoChannel")
    lateinit var flutterVideoChannel: MethodChannel
    fun getFlutterVideoChannel() = flutterVideoChannel
    var firstIn = false
    var nativeChannel: MethodChannel? = null
    var mainActivityIsOpen = false

    /**
     * Both checks are needed: the field can still be non-null after the engine has been removed
     * from FlutterEngineCache.
     */
    fun isFlutterVideoEngine() = flutterVideoEngine != null && FlutterEngineCache.getInstance().get("serviceentrance")!=null

    fun initVideoFluterEngine(context: Context, lastStudyInfo : LastStudyData?, initType : Int, modelJson:HashMap<String,Any>, isReloadUserData : Boolean = true, callback: VideoEngineInitCallback? = null){
        LogUtils.i("lastStudyInfo==${lastStudyInfo?.name}")
        // Asks the cache manager for an engine under the "serviceentrance" id. The trailing !!
        // throws a NullPointerException if getInstance() or playerFlutterEngine returns null. The
        // channel and user data are set up later, in the callback, and not at return.
        flutterVideoEngine = FlutterCacheManager.getInstance()?.playerFlutterEngine(context,"serviceentrance","serviceentrance","serviceentrance",lastStudyInfo,initType,modelJson,object : FlutterCacheManager.EngineInitCallback{
            override fun onInitComplete(flutterEngine: FlutterEngine) {
                // The channel is bound to this engine's dart executor, so calls on it reach only
                // this engine.
                val methodChannel = MethodChannel(flutterEngine.dartExecutor, FlutterCacheManager.CHANNEL_FLUTTER)
                flutterVideoChannel = methodChannel
                callback?.onInitComplete(methodChannel)
                // Resends the active user's data. Student data is resent only when the stored main
                // student id differs from the logged-in user id, so an unchanged student is not
                // pushed twice.
                if(isReloadUserData) {
                    VideoPipSwitchRouterUtil.reSendActiveUserData(Utils.getApp())
                    if (VideoPipSwitchRouterUtil.mainStuUserBean?.studentId != UserConfig.instance.userId) {
                        VideoPipSwitchRouterUtil.reSendStuUserData(Utils.getApp())
                    }
                }
            }

        })!!
    }

    //保存小窗口属性值至本地
    fun saveFlutterPipFloatData(context: Context, preKey: String, value: String) {
        // Uses the same preferences file and key as getFlutterPipFloatData. apply() writes to disk
        // asynchronously.
        val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // 保存数据，注意 preKey 前面不加 前缀
        sharedPreferences.edit().putString(preKey, value).apply()
    }

    fun getFlutterPipFloatData(context: Context, preKey: String): String? {
        val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // 获取数据，注意 preKey 前面不加 前缀
        return sharedPreferences.getString(preKey,"0")
    }

    fun startFlutterActivity(context:Context){
        val intent = Intent(context , VideoPipFlutterActivity::class.java)
        context.startActivity(intent)
        (context as Activity).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
    }

    fun routerJump(context: Context, host: String, path: String) {
        // The "user.login" interceptor runs before forwarding. routerJumpNoLogin and sentActivity
        // build the same route without it.
        Router.with(context)
            .host(host) //设置通道host值
            .path(path) //设置模块下的map
            .interceptorNames("user.login")
            .forward()
    }

    fun routerJumpNoLogin(context: Context, host: String, path: String) {
        Router.with(context)
            .host(host) //设置通道host值
            .path(path) //设置模块下的map
            .forward()
    }

    fun go2FlutterActivity(
        context: Context,
        host: String,
        path: String,
        router: String
    ) {
        // The router string reaches the target page as the extra "router". getParam can pull
        // values out of such a string.
        Router.with(context)
            .host(host) //设置通道host值
            .path(path) //设置模块下的map
            .putString("router", router)
            .forward()
    }

    fun obtainShareUrl(userId:String):String{
        val userId = userId
        // Example: userId "42" gives the register page with userId=42, then "&params=" with the
        // app's home deep link carrying sourceStudent=42, and a trailing "&".
        val shareUrl = "https://m.learn-portal.example/geek/appRegister?userId=$userId"
        val shareParam = "&params=lanletro://home?sourceStudent=" + userId + "&"
        return "$shareUrl$shareParam"
    }

    fun appendParamToUrl(url: String, newParam: String): String {
        // Only checks for "?". Example: "a?x=1" plus "y=2" gives "a?x=1&y=2", and "a" gives
        // "a?y=2".
        return if(url.contains("?")){
            "$url&$newParam"
        }else{
            "$url?$newParam"
        }
    }
    fun obtainShareUrl2(userId:String):String{
        val userId = userId
        // Same shape as obtainShareUrl, but for the read-detail page, with sourceStudent as a
        // plain query parameter and no nested deep link.
        val shareUrl = "https://m.learn-portal.example/geek/readDetail?userId=$userId"
        val shareParam = "&sourceStudent=" + userId + "&"
        return "$shareUrl$shareParam"
    }
    /**
     * Request code passed by startScan to startActivityForResult. onActivityResult handlers match
     * on it.
     */
    val REQUEST_CODE_SCAN:Int = 0x222
    fun getTencentAppId() = "YOUR_TENCENT_APP_ID"
    /**
     * A getter, so each read picks up the current userId after login or logout.
     */
    val shareUrl get() = "https://m.learn-portal.example/geek/appRegister?userId=${UserConfig.instance.userId}"
    var bitmapRes: ArrayList<Bitmap> = arrayListOf()
    var bitmapRes2: ArrayList<Bitmap> = arrayListOf()
    fun startShare(activity: Activity, bitmap1: Bitmap, bitmap2: Bitmap, courseId: Int = 0) {
        // If mergeBitmap returns null, the user sees a toast and no share dialog opens. Otherwise
        // the merged bitmap goes into ShareContent with type 2 and the preset platform.
        val bitmap = mergeBitmap(bitmap1, bitmap2)
        if(bitmap == null){
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        val shareContext = ShareUtil.ShareContent(2, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl,
            "分享图片", "", "",0,bitmap)
        LogUtils.e("course9d="+courseId)
        ShareUtil(activity).showPlatformDialog(shareContext,courseId)
    }

    fun createQcode(context: Context, content: String, width: Int = 0): Bitmap {
        // With width <= 0 the size is a sixteenth of the screen width taken as dp. Example: 1080
        // px gives 67 (integer division), then dp2px(67f), which is about 201 px at density 3. A
        // positive width is also treated as dp.
        var wd = ScreenUtils.getScreenWidth()
        val bitmap = ScanCodeConfig.createQRcodeWithLogo(
            content,
            if (width <= 0) SizeUtils.dp2px(((wd / 16).toFloat())) else SizeUtils.dp2px((width.toFloat())),
            Color.BLACK,
            Color.WHITE,
            BitmapFactory.decodeResource(context.resources, R.mipmap.qcode_logo),
            SizeUtils.dp2px(15f),
            SizeUtils.dp2px(15f),
            SizeUtils.dp2px(0f),
            SizeUtils.dp2px(0f)
        )
        return bitmap
    }
    fun createNewQcode(context: Context, content: String): Bitmap {
        // A quarter of the app screen width, passed as pixels with no dp conversion. Example: 1080
        // gives 270 px. The log lines print this value and what it would be if read as dp.
        var width = ScreenUtils.getAppScreenWidth()/4
        LogUtils.e("width=21="+width)
        LogUtils.e("width=21="+SizeUtils.dp2px((width.toFloat())))
        val bitmap = ScanCodeConfig.createQRcodeWithLogo(
            content,
            width,
            Color.BLACK,
            Color.WHITE,
            BitmapFactory.decodeResource(context.resources, R.mipmap.qcode_logo),
            SizeUtils.dp2px(15f),
            SizeUtils.dp2px(15f),
            SizeUtils.dp2px(.5f),
            SizeUtils.dp2px(.5f)
        )
        return bitmap
    }

    /**
     * Minimum gap in milliseconds between two calls that isFastClick accepts.
     */
    private const val MIN_CLICK_DELAY_TIME = 1000  //设置debounce 1秒内只点击一次
    /**
     * Starts at 0, so the first call always passes.
     */
    private var lastClickTime: Long = 0  //全局变量 记录点击时间
    /**
     * 避免点击事件多次触发
     */
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        // Returns true when the call is allowed, meaning at least 1000 ms since the previous call.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        // Updated on every call, accepted or not. Example: calls at 5000, 5600, 6400 and 7500 ms
        // return true, false, false, true, because each rejected tap restarts the window.
        lastClickTime = curClickTime
        return flag
    }

    fun setNoteRecord(productId: Int,visitName: String,btnId: Int?) {
        // userId is sent empty when logged out. A null btnId is sent as the text "null".
        val formBody = FormBody.Builder()
            .add("userId",if(UserConfig.instance.isLogin) UserConfig.instance.userId else "").add("ZD_SOURCE", "4")
            .add("ZD_DEVICE", "2").add("PHONE_MODEL", SystemUtil.getSystemModel())
            .add("PHONE_VERSION", SystemUtil.getSystemVersion()).add("BROWSE_NAME", visitName)
            .add("PK_BUTTON_TO_JUMP", "$btnId")
        val versionName = AppUtils.getAppVersionName()
        formBody.add("VERSION", versionName)
        // The product field is added only for positive ids, so 0 or negatives omit it.
        if(productId >0) {
            formBody.add("PK_ECSHOP_PRODUCT", "$productId")
        }

        val okHttpClient = OkHttpClient.Builder().addInterceptor(HostInterceptor()).build()
        val requset = Request.Builder()
            .url("https://study.learn-portal.example/qcbl_edus_auto/user_operateLogAdd.do")
            .addHeader("version", "1.0.0")
            .post(formBody.build())
            .build()
        // Fire-and-forget: failures go to reportThrowable, and success is not checked.
        okHttpClient.newCall(requset).enqueue(object:Callback{
            override fun onFailure(call: Call, e: IOException) {
                SystemUtil.reportThrowable(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing releases the connection. The response body is ignored.
                response.close()
            }

        })
    }

    fun nonSyncPost(url: String,
                    responseCallback: Callback) {
        val client = OkHttpClient.Builder().addInterceptor(HostInterceptor()).build()
        val type: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The body is fixed, so callers only choose the url and handle the outcome in
        // responseCallback.
        val body = RequestBody.create(type, "test")
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        // The catch covers only exceptions thrown synchronously by enqueue. Network errors arrive
        // in responseCallback.onFailure.
        try {
            client.newCall(request).enqueue(responseCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


   fun getForm(productId: Int,visitName: String,btnId: Int?) {
        // GET form of setNoteRecord with the same fields in the query string. Values are
        // concatenated as they are, and a null btnId becomes "null".
        var url = "https://study.learn-portal.example/qcbl_edus_auto/user_operateLogAdd.do"+"?ZD_SOURCE=4"+"&ZD_DEVICE=2"+"&PHONE_MODEL=${SystemUtil.getSystemModel()}"+
                "&PHONE_VERSION=${SystemUtil.getSystemVersion()}"+"&BROWSE_NAME=${visitName}"+"&PK_BUTTON_TO_JUMP=${btnId}"+"&VERSION=${AppUtils.getAppVersionName()}"
        // Unlike setNoteRecord, userId is left out entirely when logged out, not sent empty.
        if(UserConfig.instance.isLogin){
            url+="&userId=${UserConfig.instance.userId}"
        }
        if(productId >0){
            url+="&PK_ECSHOP_PRODUCT=$productId"
        }
        Log.d("TAG", "setImage response url   $url");
        val formClient = OkHttpClient.Builder().addInterceptor(HostInterceptor()).build()
        val formRequest = Request.Builder()
            .url(url)
            .addHeader("version", "1.0.0")
            .get()
            .build()
        formClient.newCall(formRequest).enqueue(object: Callback{
            override fun onFailure(call: Call, e: IOException) {
                SystemUtil.reportThrowable(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }

        })
    }

    fun startScan(context: Activity, cls: Class<*>){
        // The slide animation is passed as an options bundle. The result returns to context with
        // REQUEST_CODE_SCAN.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.push_up_in, R.anim.push_up_out
        )
        ActivityCompat.startActivityForResult(
            context,
            Intent(context, cls),
            REQUEST_CODE_SCAN, options.toBundle()
        )
    }

    @JvmStatic
    fun zoomBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null) {
            return bitmap
        }
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        val scaleWidth = width / w.toFloat()
        val scaleHight = height / h.toFloat()
        // Uses the smaller ratio so the whole image fits inside width×height and keeps its aspect.
        // Example: 400×200 into 100×100 gives ratios 0.25 and 0.5, so 0.25 is used and the result
        // is 100×50.
        if (scaleWidth < scaleHight) {
            matrix.postScale(scaleWidth, scaleWidth)
        } else {
            matrix.postScale(scaleHight, scaleHight)
        }
        val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
        return newBitmap
    }

    fun sentActivity(context: Context, host: String, path: String) {
        // Same route as routerJumpNoLogin, with no login interceptor.
        Router.with(context)
            .host(host) //设置通道host值
            .path(path) //设置模块下的map
            .forward()
    }

    /**
     * 静默登录
     */
    fun getlientLogin(
        context: Context,
        h5Login: String = "",
        h5UserPhone: String = "",
        courseId: String = ""
    ) {
        // Silent login does nothing offline. Outcomes by case: logged in with no h5Login re-logs
        // in with stored credentials; logged in with the same id re-logs in and flags the H5 jump;
        // logged in with another id logs out, then logs in as the H5 user; logged out with an
        // h5Login logs in as that user; logged out without one does nothing.
        if (!NetStateUtil.hasNetConnection(context)) {
            return
        }
        if (UserConfig.instance.isLogin) {
            LogUtils.e("getlientLogin")
            if (h5Login.isEmpty()) {
                LogUtils.e("getlientLoginh5")
                initSlientLoginParam(context)
            } else {
                if (h5Login == UserConfig.instance.userId) {
                    LogUtils.e("getlientLoginh5")
                    // isH3From = 1 makes parseJsonWithJsonObject post H5LoginJumpEvent before
                    // LoginEvent.
                    initSlientLoginParam(context, courseId, 1)
                } else {
                    // The old session is cleared before logging in as the different H5 user.
                    UserConfig.instance.loginOut()
                    LogUtils.e("getlientLoginh5")
                    inith5SlientLoginParamForm(context, h5Login, h5UserPhone, courseId, 1)
                }
            }
        } else {
            if (h5Login.isNotEmpty()) {
                LogUtils.e("getlientLoginh5")
                inith5SlientLoginParamForm(context, h5Login, h5UserPhone, courseId, 1)
            }
        }

    }

    private fun initSlientLoginParam(
        context: Context,
        courseId: String = "",
        isH3From: Int = 0
    ) {
        val pid = UserConfig.instance.pid
        // A pid counts only when it is non-empty and not the text "null". Then the pphone is used
        // as the account; otherwise userPhone is used.
        val accountNumber =
            if (!pid.isNullOrEmpty() && pid != "null") UserConfig.instance.pphone else UserConfig.instance.userPhone
        inith5SlientLoginParamForm(
            context,
            UserConfig.instance.userId,
            accountNumber,
            courseId,
            isH3From
        )
    }

    private fun inith5SlientLoginParamForm(
        context: Context,
        userId: String,
        userPhone: String,
        courseId: String = "",
        isH3From: Int = 0
    ) {
        // The user id goes into gzhOpenId and the phone into phone. The same pair is built as a
        // map by initParam.
        val paramForm: FormBody = FormBody.Builder()
            .add("gzhOpenId", userId)
            .add("phone", userPhone)
            .build()
        requestOkhttpSlientLogin(context, paramForm, courseId, isH3From)
    }

    private fun requestOkhttpSlientLogin(
        context: Context,
        paramForm: FormBody,
        courseId: String = "",
        isH3From: Int = 0
    ) {
        val client = OkHttpClient.Builder().addInterceptor(HostInterceptor()).build()
        val request: Request = Request.Builder()
            .url("https://study.learn-portal.example/qcbl_edus_auto/stuLogin_login.do")
            .addHeader("version", "1.0.0")
            .addHeader("Agent", "{\"os\":\"android\",\"client\":\"app\"}")
            .post(paramForm)
            .build()
        LogUtils.e("silentLoginUrl=" + "https://study.learn-portal.example/qcbl_edus_auto/stuLogin_login.do")
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    SystemUtil.reportThrowable(e)
                }

                // Runs on an OkHttp background thread, so the routing and EventBus posts below
                // also start there.
                override fun onResponse(call: Call, response: Response) {
                    // use closes the response only after parseJsonWithJsonObject has finished
                    // reading its char stream, so the stream is still open while Gson reads it.
                    response.use {
                    if (response.body != null && response.isSuccessful) {
                        parseJsonWithJsonObject(context, response, courseId, isH3From)
                    } else {
                        // An empty body or an unsuccessful status sends the user to the login
                        // page.
                        Router.with(context)
                            .host("login") //设置通道host值
                            .path("main") //设置模块下的map
                            .forward()
                    }
                    }
                }
            })
    }

    internal fun parseJsonWithJsonObject(
        context: Context,
        response: Response,
        courseId: String = "",
        isH3From: Int = 0
    ) {
        try {
            // Reads the live body stream. The caller must not close the response before this
            // returns.
            val charStream = response.body?.charStream()
            val loginDataType = object :
                TypeToken<LoginData>() {}.type
            val loginData = Gson().fromJson<LoginData>(charStream, loginDataType)
            // The "login" flag is set before saveLoginInfo. If saving throws, the catch below
            // still logs out.
            usp().put("login", true)
            UserConfig.instance.saveLoginInfo(loginData.loginInfo, loginData.sessionMap)
            // LoginEvent("", 2) is posted in both branches. The H5 case also posts
            // H5LoginJumpEvent first.
            if (isH3From == 1) {
                EventBus.getDefault().post(H5LoginJumpEvent())
                EventBus.getDefault().post(LoginEvent("", 2))
            } else {
                EventBus.getDefault().post(LoginEvent("", 2))
            }
        } catch (e: Exception) {
            UserConfig.instance.loginOut()
            Router.with(context)
                .host("login") //设置通道host值
                .path("main") //设置模块下的map
                .forward()
        }
    }

    /**
     * 组装静默登录参数
     */
    private fun initParam(
        userId: String,
        isH5From: Boolean,
        h5UserPhone: String
    ): ArrayMap<String, Any> {
        val paramMap = ArrayMap<String, Any>()
        // The H5 path takes the supplied phone. Otherwise the same pid rule as
        // initSlientLoginParam applies.
        val accountNumber = if (isH5From) {
            h5UserPhone
        } else {
            val pid = UserConfig.instance.pid
            if (!pid.isNullOrEmpty() && pid != "null") UserConfig.instance.pphone else UserConfig.instance.userPhone
        }
        paramMap["gzhOpenId"] = userId
        paramMap["phone"] = accountNumber
        return paramMap
    }




    fun buildGlideUrl(url: String?): GlideUrl? {
        // null or "" returns null, which callers then pass straight to Glide's load.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val glideUrl = GlideUrl(url, object : Headers {
            // The GlideUrl carries only Glide's default headers.
            override fun getHeaders(): Map<String, String> = Headers.DEFAULT.headers
        })
        return glideUrl
    }

    fun setCustomTargetGlideUrl(
        context: Context,
        picStr: String,
        customTargetInterface: CustomTargetInterface
    ) {
        val options = RequestOptions()
        options.placeholder(R.drawable.default_16_9)
            .error(R.drawable.default_16_9)
        val glideUrl = buildGlideUrl(picStr)
        // skipMemoryCache makes every call decode again instead of reusing a memory-cached bitmap.
        // This target has no failure override, so a failed load never calls customTargetInterface.
        Glide.with(context).asBitmap()
            .load(glideUrl).apply(options)
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    customTargetInterface.onResourceReadyInterface(resource, transition)
                }

                // Empty, so this code keeps no reference that would need clearing.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    fun setSimpleTargetGlideUrl(
        context: Context,
        picStr: String,
        resourceReadyInterface: ResourceReadyInterface
    ) {
        val options = RequestOptions()
        options.placeholder(R.drawable.default_16_9)
            .error(R.drawable.default_16_9)
        val glideUrl = buildGlideUrl(picStr)
        Glide.with(context).asBitmap()
            .load(glideUrl)
            .apply(options).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    resourceReadyInterface.onResourceReadyInterface(resource)
                }

                // Unlike setCustomTargetGlideUrl, failures reach the interface here.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    resourceReadyInterface.onLoadFailedInterface()
                }
            })
    }

    fun setSimpleTarget2GlideUrl(
        context: Context,
        picStr: String,
        imgStr: String,
        resourceReady2Interface: ResourceReady2Interface
    ) {
        val options = RequestOptions()
        options.placeholder(R.drawable.default_16_9)
            .error(R.drawable.default_16_9)
        val glideUrl = buildGlideUrl(picStr)
        val glideUrlImg = buildGlideUrl(imgStr)
        Glide.with(context).asBitmap()
            .load(glideUrl)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                // The second image starts loading only after the first succeeds. The callback
                // fires only when both succeed, and a failure of either produces no call.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 第一张图加载完成后再加载第二张图
                    Glide.with(context).asBitmap()
                        .load(glideUrlImg)
                        .apply(options)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource2: Bitmap, transition2: Transition<in Bitmap>?) {
                                resourceReady2Interface.onResourceReady2Interface(resource, resource2)
                            }
                        })
                }
            })
    }

    fun setRequestListenerGlideUrl(
        context: Context,
        imageView: ImageView,
        picStr: String,
        requestListenerInterface: RequestListenerInterface
    ) {
        Glide.with(context).asBitmap()
            .load(picStr)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    requestListenerInterface.onLoadFailedInterface(e, model, target, isFirstResource)
                    // Returning false lets Glide continue its own handling, so imageView still
                    // receives the bitmap or error state.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The !! throws if Glide passes a null resource.
                    requestListenerInterface.onResourceReadyInterface(resource!!, model, target, dataSource, isFirstResource)
                    return false
                }
            })
            .into(imageView)
    }

    fun setGlideUrl(context: Context, imageView: ImageView, picStr: String) {
        Glide.with(context)
            .load(picStr)
            .placeholder(R.drawable.default_16_9)
            .error(R.drawable.default_16_9)
            .into(imageView)
    }

    fun getParam(router: String, index: Int): String {
        // Example: "a=1&b=2" with index 1 returns "2". "a=1&b" with index 1, "a=1=2" with index 0,
        // or an index past the end each return "".
        val split = router.split("&")
        if (split.isNotEmpty() && index < split.size) {
            val split1 = split[index].split("=")
            if (split1.isNotEmpty() && split1.size == 2) {
                return split1[1]
            }
        }
        return ""
    }
    /**
     * 清除分享参数
     */
    fun clearSourceStuData(isFromLogin : Boolean) {
        val sourceCourse = spNormal().getString("SourceCourseId")
        // After login, SourceStudent is cleared only when no SourceCourseId is stored, so a
        // pending course share keeps its student. Otherwise both keys are cleared.
        if(isFromLogin){
            if(sourceCourse.isNullOrEmpty()) {
                spNormal().put("SourceStudent", "")
            }
        }else {
            spNormal().put("SourceStudent", "")
            spNormal().put("SourceCourseId", "")
        }
    }

    /**
     * 关闭lxs播放
     */
    fun closeLxs() {
        // Pauses only while playing. Per the note below, only the current item is paused.
        if (StarrySky.with().isPlaying()) {
            //pauseMusic只能暂停当前歌曲
            StarrySky.with().pauseMusic()
        }
    }

    fun sendTCICLiveActivity(context: Context, schoolId: Int, classId: Long, userId: String, token: String) {
        val intent = Intent(context, TCICClassActivity::class.java)
        // NEW_TASK lets a non-Activity context start it. SINGLE_TOP reuses the instance if it is
        // already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        var bundle = Bundle()
        bundle.apply {
            // The whole class configuration travels as one Parcelable under "tcic_init_config".
            putParcelable("tcic_init_config", TCICClassConfig.Builder()
                .schoolId(schoolId)
                .classId(classId)
                .userId(userId)
                .token(token).build())
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Implemented by callers of initVideoFluterEngine to receive the channel once the engine is
     * ready.
     */
    interface VideoEngineInitCallback{
        fun onInitComplete(flutterVideoChannel: MethodChannel)
    }

    fun convertUrl(url: String): String {
        // Matches either host anywhere in the string. Anything else is treated as a relative path
        // and prefixed with the media bucket base and a "/".
        return if (url.contains("oss.learn-portal.example") || url.contains("media-bucket.learn-storage.example")) {
            url
        } else {
            "http://media-bucket.learn-storage.example/$url"
        }
    }

    fun showPermissionInfoDialog(context: Context, screenWidth:Int,lists: List<Map<String, String>>, checkPermission: () -> Unit){
        var alertDialog = Dialog(context, R.style.alertPermissionDialog)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_takephoto_permission, null)
        val listView = root.findViewById<ListView>(R.id.listview)
        //创建适配器
        val simpleAdapter: SimpleAdapter = SimpleAdapter(
            context,
            lists,
            R.layout.dialog_takephoto_permission_item,
            arrayOf<String>("name", "content"),
            intArrayOf(R.id.tv_text, R.id.tv_content)
        )
        listView.adapter = simpleAdapter
        val tv = root.findViewById<Button>(R.id.btnOk)
        if (tv != null) {
            // The dialog is dismissed before checkPermission runs. With setCancelable(false)
            // below, this button is the only way to close it.
            tv.setOnClickListener {
                alertDialog.dismiss()
                checkPermission()
            }
        }
        alertDialog.setContentView(root)
        alertDialog.setCancelable(false)
        val dialogWindow: Window = alertDialog.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        // Width in pixels is the given screenWidth minus 100. The height keeps the window default.
        lp.width = screenWidth - 100
        dialogWindow.attributes = lp
        alertDialog.show()
    }
    fun finishAty(activity: Activity) {
        activity.finish()
        // Posted after finish() so listeners can reload the last-study data with argument 0.
        EventBus.getDefault().post(RefreshLastStudyData(0))
    }

    fun isSingleTaskActivityRunning(context: Context, className: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // appTasks lists only this app's tasks.
        val tasks: List<ActivityManager.AppTask> = activityManager.appTasks

        for (task in tasks) {
            val taskInfo = task.taskInfo
            if (taskInfo != null) {
                val topActivity = taskInfo.topActivity
                // Only each task's top activity is compared, so an activity lower in a task's
                // stack yields false.
                if (topActivity?.className == className) {
                    return true
                }
            }
        }

        return false
    }

    fun isNumericInt(str: String): Boolean {
        // Example: "12" is true, "1.5" is false, and "99999999999" is false because it overflows
        // Int.
        return str.toIntOrNull() != null
    }

    fun loadFixedSizeBitmap(context: Context, imageView: ImageView, url: String, width: Int, height: Int,callback:(bitmap:Bitmap)->Unit) {
        Glide.with(context!!)
            .asBitmap()
            .load(url)
            .apply(RequestOptions.overrideOf(width, height)) // 设置宽度和高度
            .into(object : CustomTarget<Bitmap>() {
                // The bitmap is set on imageView first, then handed to callback.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    imageView.setImageBitmap(resource)
                    callback(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }) // 返回 Bitmap，然后进行处理
    }

}
