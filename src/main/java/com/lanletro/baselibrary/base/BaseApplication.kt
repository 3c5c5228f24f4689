/*
 * Sets up process-wide services when the app starts and tracks its activities for the rest of the
 * process. Startup runs in a fixed order in onCreate: the static context, lifecycle tracking, the
 * Flutter engine group, toast styling, module registration, analytics and push, Flutter
 * preloading, and the work-chat API. Lifecycle callbacks keep a started-activity counter, a
 * foreground flag and a list of weak references to created activities, and getTopActivity reads
 * that list. The nested interceptor checks login and runtime permissions before the music player
 * may play a song.
 * Each resumed activity takes the floating player bar (FloatingView), and a paused one gives it up.
 */
package com.lanletro.baselibrary.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import cn.robotpen.utils.screen.LogUtils
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.flutterUsp
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.utils.UmInitConfig
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.floatingview.FloatingView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.intercept.InterceptCallback
import com.lzx.starrysky.intercept.StarrySkyInterceptor
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy
import com.lzx.starrysky.utils.toSdcardPath
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.impl.application.ModuleManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

class BaseApplication : Application() {
    /**
     * Companion fields are static and shared by every caller; context becomes readable only once
     * onCreate has assigned it.
     */
    companion object {
        var iwwapi: IWWAPI? = null
        var stringId = 0
        var mActivityCount = 0
        /**
         * The notNull delegate throws IllegalStateException if this is read before onCreate runs.
         */
        var context by Delegates.notNull<Context>()
            private set

        @JvmStatic
        var instance: BaseApplication by Delegates.notNull()
            private set
    }

    lateinit var flutterEngine: FlutterEngine
    lateinit var engineGroup: FlutterEngineGroup
    override fun onCreate() {
        super.onCreate()
        // Assigned first because initUMLibrary reads the companion context to open its preferences
        // file.
        context = applicationContext
        instance = this
        initApplication()
        engineGroup = FlutterEngineGroup(this)
        initUtils()
        initComponent()
        initUMLibrary()
        //flutter启动预加载
        FlutterCacheManager.getInstance()?.preLoad(this)
        // Stores the resource id of the app label, which is 0 when the label is a literal string
        // rather than a resource.
        stringId = applicationInfo.labelRes
        iwwapi = WWAPIFactory.createWWAPI(this)
        iwwapi?.registerApp("WWAUTH_APP_ID_PLACEHOLDER")
        // Runs on every launch, so a source user id saved in an earlier session never carries over
        // into a new one.
        clearSouceUserIdSp()
    }
     /**
      * Configures the notification and StarrySky player; nothing in onCreate calls it, so it takes
      * effect only when a caller invokes it.
      */
     fun initMusicLib(application: Application){
         //初始化默认通知配置
         NotificationConfig.create {
             //配置点击通知栏的跳转
             targetClass { "com.lanletro.baselibrary.utils.musicUtils.NotificationReceiver" }
             //点击通知栏跳转的目标Activity 的 class name
             targetClassBundle {
                 // The bundle carries the activity class name, which the receiver named above can
                 // use as the final target of a notification tap.
                 val bundle = Bundle()
                 bundle.putString("title", "我是点击通知栏转跳带的参数")
                 bundle.putString("targetClass", "com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingActivity")
                 bundle
             }
             //跳转页面的启动方式
             pendingIntentMode { 1 }
         }
         //初始化音乐播放器
         StarrySky.init(this)
             .setOpenCache(true)
             //是否自动处理焦点
             .setAutoManagerFocus(false)
             //配置SDK的缓存目录
             .setCacheDestFileDir(toSdcardPath("StarrySkyCache/"))
             //配置SDK的缓存最大值，单位：字节
             .setCacheMaxBytes((1024 * 1024 * 1024).toLong())
             //全局配置SongInfo图片 设置通知显示的图片
             .setImageLoader(object : ImageLoaderStrategy {
                 // A null or empty url returns without calling callBack at all, so no bitmap
                 // arrives for that song.
                 override fun loadImage(
                     context: Context,
                     url: String?,
                     callBack: ImageLoaderCallBack
                 ) {
                     //全局配置SongInfo图片
                     if (!TextUtils.isEmpty(url)) {
                         // The url is passed through CommenOpenUtil.buildGlideUrl before Glide
                         // loads it.
                         val url1 = CommenOpenUtil.buildGlideUrl(url!!)
                         Glide.with(context)
                             .asBitmap()
                             .load(url1)
                             .into(object : CustomTarget<Bitmap>(){
                                 override fun onResourceReady(
                                     resource: Bitmap,
                                     transition: Transition<in Bitmap>?
                                 ) {
                                     callBack.onBitmapLoaded(resource)
                                 }

                                 override fun onLoadCleared(placeholder: Drawable?) {

                                 }

                                 override fun onLoadFailed(errorDrawable: Drawable?) {
                                     super.onLoadFailed(errorDrawable)
                                     callBack.onBitmapFailed(errorDrawable)
                                 }
                             })
                     }
                 }
             })
             .apply()
     }
    private var timer:Timer? = null
    private var timerTask:TimerTask? = null
    /**
     * Starts a repeating task with no initial delay that runs every interval milliseconds, so 1000
     * fires at 0, 1000, 2000 ms and so on; each run sends appkill over the Flutter video channel
     * only while isFlutterVideoEngine reports true.
     */
    fun TimerTaskExample(interval: Int) {
        // Each call replaces the stored timer and task, so cancelTimer can stop only the most
        // recent pair.
        timer = Timer()
        timerTask = object : TimerTask() {
             override fun run() {
                 if (CommenOpenUtil.isFlutterVideoEngine()){
                     LogUtils.i("timer","测试")
                     CommenOpenUtil.getFlutterVideoChannel().invokeMethod("appkill","")
                 }
            }
        }
        timer!!.schedule(timerTask, 0, interval.toLong());
    }
    /**
     * Cancels the task first and then the timer thread; both calls do nothing if no timer was
     * started.
     */
    fun cancelTimer(){
        timerTask?.cancel()
        timer?.cancel()
    }
    private var activityStartCount:Int=0
    /**
     * Starts true, so the first activity start does not report a foreground change; only a later
     * stop that drops the count to zero flips it to false.
     */
    var front = true
    private fun initApplication() {
        mActivityCount = 0
        // Counts starts minus stops to detect foreground and background. Trace: A starts, the
        // count goes 0 to 1 and getlientLogin runs; A stops, the count is 0 and front becomes
        // false; A starts again, the count is 1 and front becomes true.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogUtils.i("onActivityCreated")
                //如果有新的Activity创建起来了  用弱引用方式记录下
                activityRefs.add(WeakReference(activity))
            }

            override fun onActivityStarted(activity: Activity) {
                if (mActivityCount == 0) {
                    // Called only on the 0 to 1 transition, meaning once each time the app returns
                    // from having no started activity.
                    CommenOpenUtil.getlientLogin(activity)
                    LogUtils.i("v", ">>>>>1>>>>>>>>>>>>>>App切到前台")
                    //App切到前台执行
                }
                mActivityCount++
                LogUtils.i("v mActivityCount =$mActivityCount")
                activityStartCount++
                if (!front && activityStartCount > 0) {
                    front = true
                    onFrontBackChanged(front)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtils.i("onActivityResumed")
                FloatingView.get().attach(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                LogUtils.i("onActivityPaused")
                FloatingView.get().detach(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                mActivityCount--
                if (mActivityCount == 0) {
                    LogUtils.i("application",">>>>>>>>>>>>>>>>>>>App切到后台")
                    //App切到后台执行
                }
                LogUtils.i("onActivityStopped mActivityCount =$mActivityCount")
                activityStartCount--
                if (activityStartCount <= 0 && front) {
                    front = false
                    onFrontBackChanged(front)
                }
            }


            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                LogUtils.i("onActivitySaveInstanceState")
            }

            // References are removed here rather than on stop, so activityRefs lists every created
            // activity that is not yet destroyed.
            override fun onActivityDestroyed(activity: Activity) {
                LogUtils.i("onActivityDestroyed$mActivityCount")
                //找到被销毁Activity对应的弱引用并移除
                for (reference in activityRefs) {
                    if (reference != null && reference.get() == activity) {
                        activityRefs.remove(reference)
                        break
                    }
                }
            }
        })
    }
    /**
     * Kept in creation order, so the last element is the most recently created activity that has
     * not been destroyed.
     */
    private val activityRefs = java.util.ArrayList<WeakReference<Activity>>()
    private val frontBackCallbacks = java.util.ArrayList<FrontBackCallback>()
    private fun onFrontBackChanged(front: Boolean) {
        for (callback in frontBackCallbacks) {
            callback.onChanged(front)
        }
    }

    private fun initBuglyCrashReport() {
        CrashReport.initCrashReport(applicationContext, "BUGLY_APP_ID_PLACEHOLDER", false)
    }

    private fun initUtils() {
        // Every later ToastUtils message shows centered, on the bg_toast background, with
        // common_white text.
        val defaultMaker = ToastUtils.getDefaultMaker()
        defaultMaker.setGravity(Gravity.CENTER, 0, 0)
        defaultMaker.setBgResource(R.drawable.bg_toast)
        defaultMaker.setTextColor(ContextCompat.getColor(this, R.color.common_white))
    }

    private fun initComponent() {
        // Registers the named modules with ModuleManager so their routes and services are
        // available.
        Component.init(this, false)
        val moduleManager: ModuleManager = ModuleManager.getInstance()
        moduleManager
            .registerArr(
                "base",
                "app",
                "login",
                "course",
                "evraLin",
                "orderCenter",
                "userCenter",
                "boutique",
                "marketfission",
                "pointsMall",
                "signed","campaign"
            )
    }

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var editor: SharedPreferences.Editor
    private fun clearSouceUserIdSp() {
        spNormal().put("SourceStudent", "")
        flutterUsp().edit().putString("flutter.sourceUserId", "").commit()
        LogUtils.i("sorcstudent==" + spNormal().getString("SourceStudent"))
    }

    /**
     * 初始化友盟
     */
    private fun initUMLibrary() {
        UMConfigure.setLogEnabled(false)
        UmInitConfig.preInit(applicationContext)
        // Reads the saved flag from the private preferences file named umeng.
        sharedPreferences = context.getSharedPreferences("umeng", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        LogUtils.i("umeng=" + sharedPreferences.getString("uminit",""))
        // Full analytics, push start and crash reporting run only when the flag equals 1;
        // otherwise only the preInit call above has run for this launch.
        if (sharedPreferences.getString("uminit","") == "1") {
            UmInitConfig.umInit(applicationContext)
            PushAgent.getInstance(applicationContext).onAppStart()
            initBuglyCrashReport()
            preInitQbSdk()
        }
    }

    private fun preInitQbSdk() {
    }

    /**
     * 注册微信API
     */
    private fun registerWxApi() {
        val wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER")
    }

    /**
     * A StarrySky interceptor: each song passes through process, which must call onNext to allow
     * playback or onInterrupt to stop it.
     */
    class PermissionInterceptor(context: Context) : StarrySkyInterceptor() {
        private val mContext: Context = context
        /**
         * API 33 and later request granular media read permissions plus notifications; older
         * versions request the external storage pair. Both sets include RECORD_AUDIO.
         */
        val permissions: Permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permissions.build(
                "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.RECORD_AUDIO",
                "android.permission.POST_NOTIFICATIONS"
            )
        } else {
            Permissions.build(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"
            )
        }

        /**
         * A null song is rejected, a logged-out user gets no callback, and a stored grant skips
         * straight to onNext.
         */
        override fun process(songInfo: SongInfo?, callback: InterceptCallback) {
            if (songInfo == null) {
                callback.onInterrupt("SongInfo is null")
                return
            }
            if (!UserConfig.instance.isLogin()) {
                return
            }
            // 已经拿到许可了，可以开启相关功能
            if (spUtil().getBoolean("STARRYSKY_PERMISSION", false)) {
                callback.onNext(songInfo)
                return
            }
            // Asks for the whole set at once; one refusal takes the denied branch and stores
            // false, so the request is made again for the next song.
            SoulPermission.getInstance().checkAndRequestPermissions(
                permissions,
                object : CheckRequestPermissionsListener {
                    override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                        // Caching the grant means later songs skip the permission dialog entirely.
                        spUtil().put("STARRYSKY_PERMISSION", true)
                        callback.onNext(songInfo)
                    }

                    override fun onPermissionDenied(refusedPermissions: Array<Permission>) {
                        spUtil().put("STARRYSKY_PERMISSION", false)
                        callback.onInterrupt("没有权限，播放失败")
                        ToastUtils.showShort("没有权限，播放失败")
                    }

                })
        }

        override fun getTag(): String {
            return "PermissionInterceptor"
        }

    }

    private fun setBJYDomain() {
    }

    /**
     * Runs before onCreate, so the MultiDex secondary dex files are loaded before any startup code
     * touches classes stored in them.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    /**
     * Returns activities started but not yet stopped, not all opened ones; it is 0 whenever the
     * app is in the background.
     */
    val activityCount: Int
        /**
         * 获得当前已打开的Activity数量
         */
        get() = mActivityCount

    /**
     * 获取当前最新打开的Activity
     * @param onlyAlive 是否只在存活的
     */
    fun getTopActivity(onlyAlive: Boolean): Activity? {
        // An empty list returns null, which also ends the recursion below.
        if (activityRefs.size <= 0) {
            return null
        }
        // Trace: with refs [A, B], B is checked first; if B is finishing or its reference was
        // cleared, B is removed and the call repeats on [A].
        val ref: WeakReference<Activity> = activityRefs[activityRefs.size - 1]
        val act = ref.get()
        if (!onlyAlive) {
            return act
        }
        // isDestroyed exists only from API 17, so older versions check isFinishing alone.
        return if (act != null && !act.isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !act.isDestroyed)) {
            act
        } else {
            //最新的activity已经被销毁了，则从activity栈中移除
            activityRefs.remove(ref)
            //继续查找之前的activity
            getTopActivity(onlyAlive)
        }
    }

    /**
     * Receives true when the app enters the foreground and false when it leaves it.
     */
    interface FrontBackCallback {
        /**
         * 回调方法
         */
        fun onChanged(front: Boolean)
    }
}
