/*
 * Keeps prewarmed Flutter engines in the global FlutterEngineCache so screens can attach without
 * waiting for Dart to start. Each builder creates an engine, registers plugins, sets the initial
 * route, starts a Dart entrypoint and stores the engine under a string key. preLoad warms five
 * route-keyed engines once the thread goes idle, getCachedFlutterEngine builds a missing one on
 * demand, and destroyCached tears one down. The route-keyed builders replace any engine already
 * under their key, while flutterEngineCm3 and playerFlutterEngine reuse it and build only when the
 * key is absent.
 */
package com.lanletro.baselibrary.flutter

import android.content.Context
import android.os.Looper
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import io.flutter.FlutterInjector
import io.flutter.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint
import io.flutter.plugins.GeneratedPluginRegistrant

class FlutterCacheManager private constructor(){
 companion object {
   /**
    * Single manager instance, created on the first getInstance call; the method is synchronized,
    * so concurrent first calls still create only one.
    */
   private var instance: FlutterCacheManager? = null

   @JvmStatic
   @Synchronized // 在多线程中很重要
   fun getInstance(): FlutterCacheManager? {
     if (instance == null) {
       instance = FlutterCacheManager()
     }
     return instance
   }

  const val CHANNEL_FLUTTER = "com.lanletro.flutter/flutter"

  const val CHANNEL_NATIVE = "com.lanletro.flutter/native"

  /**
   * 精选课Main模块:
   */
  const val MODULE_NAME_FAVORITE = "main"

  /**
   * 精选课入口:
   */
  const val MODULE_NAME_RECOMMEND = "selectcourseentrance"

  /**
   * 学习中心入口:
   */
  const val STUDY_CENTER_Entrance = "studycenterhome"

  /**
   * 学习中心首页
   */
  const val STUDYCENTERHOME = "studycenterhome"

  //上课说精选课首页：
  const val HOME_FLUTTER_PAGE = "selectCourse_main_page"

  /**
   * 会员入口
   */
  const val VIPENTRANCE = "homepagevipentrance"

  /**
   * 服务页入口
   */
  const val VIDEO_CENTER_HOME = "serviceentrance"

  /**
   * 会员服务中心
   */
  const val VIPSERVICEHOME = "vipServiceHome"

  /**
   * 高端咖啡课:
   */
  const val BIG_COFFEE_COURSE = "selectCourse_highter_up_class"
 }

  /**
   * Defers engine warm-up to an idle handler on the calling thread's message queue, so the work
   * waits until pending messages are handled; the calling thread must have a Looper, or
   * Looper.myQueue() fails.
   */
  fun preLoad(context: Context) {
    //预执行明确的 Dart 入口点，如“main()”方法，FlutterActivity 希望找到初始路线路
    Looper.myQueue().addIdleHandler {
      // 上课首页进精选课
      // 使用缓存的 FlutterEngine为使用缓存的引擎
      initFlutterEngine(context, MODULE_NAME_RECOMMEND, HOME_FLUTTER_PAGE)

      // Entrypoint and route are the same string here, and the engine is keyed by that value.
      initFlutterEngine(context, STUDY_CENTER_Entrance, STUDYCENTERHOME)

      // Same entrypoint as the first engine but a different route, so it gets its own cache key
      // and a separate engine.
      initFlutterEngine(context, MODULE_NAME_RECOMMEND, BIG_COFFEE_COURSE)

      initFlutterEngine(context, MODULE_NAME_RECOMMEND, VIPSERVICEHOME)

      // The main entrypoint starts at the root route, and this engine is cached under the key "/".
      initFlutterEngine(context, MODULE_NAME_FAVORITE, "/")

      // Returning false removes the idle handler, so the five engines are built once, on the first
      // idle moment, not on every later one.
      false
    }
  }

  /**
   * True only when an engine is stored under this exact key; the builders key engines by route or
   * by engine id, not by entrypoint name.
   */
  fun hastCached(moduleName: String): Boolean {
    return FlutterEngineCache.getInstance().contains(moduleName)
  }

  /**
   * 初始化引擎并以路由名放入缓存
   */
  private fun initFlutterEngine(
    context: Context,
    moduleName: String,
    initRoute: String
  ): FlutterEngine {
    //预执行明确的 Dart 入口点，如“main()”方法，FlutterActivity 希望找到初始路线路
    val flutterLoader = FlutterInjector.instance().flutterLoader()
    // A standalone engine with its own FlutterJNI, built outside the application's engine group
    // that flutterEngineCm3 uses.
    val engine = FlutterEngine(context, flutterLoader, FlutterJNI())
    //注册我们需要与Flutter通信的插件，有的插件需要使用上下文，所以我们选择手动管理插件
    FImageViewPlugin.registerWith(engine)
    //开始执行dart 代码以预热 FlutterEngine，使用缓存的引擎
    engine.navigationChannel.setInitialRoute(initRoute) //设置入口路由
    // The initial route is set before the entrypoint runs, because the Dart side reads it when it
    // starts.
    engine.dartExecutor.executeDartEntrypoint(
      DartEntrypoint(
        flutterLoader.findAppBundlePath(),
        moduleName
      )
    )
    // Keyed by route rather than entrypoint, so preLoad's engines that share one entrypoint stay
    // apart; an existing entry under the same route is replaced.
    FlutterEngineCache.getInstance().put(initRoute, engine)
    return engine
  }

  /**
   * Returns the engine cached under engineId, or spawns one from the application's
   * FlutterEngineGroup that runs entryPoint at route with one JSON argument, and caches it under
   * engineId. The application context must be a BaseApplication, or the cast throws
   * ClassCastException.
   */
  fun flutterEngineCm3(
    context: Context,
    engineId: String,
    entryPoint: String,
    route: String
  ): FlutterEngine {
    var engine: FlutterEngine? = FlutterEngineCache.getInstance()[engineId]
    if (engine == null) {
      val application: BaseApplication = context.applicationContext as BaseApplication
      val entrypoint =
        DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), entryPoint)
      // Gson turns this map into one JSON string, the only entrypoint argument; it has the same
      // keys that playerFlutterEngine sends, here with fixed values.
      val infoMap: HashMap<String, Any> = HashMap()
      infoMap["name"] = "《我能做产品经理吗》"
      infoMap["mediaFile"] = "https://media.example/2024-04-23/chanpinjingli.mp3"
      infoMap["epId"] = 51053
      infoMap["id"] = 8710
      infoMap["isOver"] = 2
      infoMap["isReading"] = 1
      infoMap["teacherName"] = "张三"
      infoMap["photo"] = ""
      infoMap["type"] = 2
      infoMap["viedoType"] = 1
      infoMap["viewTimeLength"] = 0
      infoMap["width"] = 1080
      infoMap["height"] = 2320
      val dartVmArgs = arrayOf(GsonUtils.toJson(infoMap))
      LogUtils.i("dartVmArgs", dartVmArgs)
      // createAndRunEngine starts Dart with the entrypoint, arguments and route from the options,
      // and the new engine shares resources with others spawned from the same group.
      engine = application.engineGroup.createAndRunEngine(
        FlutterEngineGroup.Options(context)
          .setDartEntrypoint(entrypoint)
          .setDartEntrypointArgs(dartVmArgs.toMutableList())
          .setInitialRoute(route)
      )

      //注册我们需要与Flutter通信的插件，有的插件需要使用上下文，所以我们选择手动管理插件
      FImageViewPlugin.registerWith(engine)
      //开始执行dart 代码以预热 FlutterEngine，使用缓存的引擎
      engine.navigationChannel.setInitialRoute(route) //设置入口路由
      FlutterEngineCache.getInstance().put(engineId, engine)
    }
    // Not null here: the engine was either found in the cache or just created.
    return engine!!
  }


  /**
   * Builds a standalone engine like initFlutterEngine, but hands the logged-in user's ids to Dart
   * as JSON. It always builds a new engine, destroying any engine already cached under initRoute.
   */
  fun initEvraLinFlutterEngine(
    context: Context,
    moduleName: String,
    initRoute: String
  ): FlutterEngine {
    //预执行明确的 Dart 入口点，如“main()”方法，FlutterActivity 希望找到初始路线路
    val flutterLoader = FlutterInjector.instance().flutterLoader()

    // Both ids stay empty strings when nobody is logged in, so Dart always receives both keys.
    var teacherId = ""
    var userId = ""
    if (UserConfig.getInstance().isLogin) {
      // ISTeacher becomes the teacher id only when positive; for example, 0 leaves teacherId empty
      // while 57 gives "57".
      if (UserConfig.getInstance().ISTeacher > 0) {
        teacherId = UserConfig.getInstance().ISTeacher.toString()
      }
      userId = UserConfig.getInstance().userId
    }

    val infoMap: HashMap<String, Any> = HashMap()
    infoMap["teacherId"] = teacherId
    infoMap["userId"] = userId

    val dartVmArgs = arrayOf(GsonUtils.toJson(infoMap))

    // Here the JSON goes in as the entrypoint argument, not as Dart VM arguments;
    // the final true turns on automatic registration of generated plugins before FImageViewPlugin
    // is added.
    val engine = FlutterEngine(context, flutterLoader, FlutterJNI(), null, true)
    //注册我们需要与Flutter通信的插件，有的插件需要使用上下文，所以我们选择手动管理插件
    FImageViewPlugin.registerWith(engine)
    //开始执行dart 代码以预热 FlutterEngine，使用缓存的引擎
    engine.navigationChannel.setInitialRoute(initRoute) //设置入口路由
    engine.dartExecutor.executeDartEntrypoint(
      DartEntrypoint(
        flutterLoader.findAppBundlePath(),
        moduleName
      ),
      dartVmArgs.toMutableList()
    )
    destroyCached(initRoute)
    FlutterEngineCache.getInstance().put(initRoute, engine)
    return engine
  }


  /**
   * Returns the engine cached under engineId and builds one only when absent; initType 1 sends
   * modelJson plus the app screen size, and any other value sends the fields of itemData. The
   * callback fires on every call with the cached or new engine.
   */
  fun playerFlutterEngine(
    context: Context,
    engineId: String,
    entryPoint: String,
    route: String,
    itemData: LastStudyData?,
    initType: Int,
    modelJson: HashMap<String, Any>?,
     callback: EngineInitCallback? = null
  ): FlutterEngine {
    var engine = FlutterEngineCache.getInstance().get(engineId)
    // 只有不存在时才创建
    if (engine == null) {
      // Uses the application context, so the cached engine holds no reference to an activity.
      engine = FlutterEngine(context.applicationContext)
      val entrypoint =
        DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), entryPoint)

      var infoMap: HashMap<String, Any> = HashMap()
      if (initType == 1){
        // With initType 1 the caller's own map is used and gets width and height written into it,
        // so modelJson is changed; a null modelJson leaves a new map holding only the screen size.
        infoMap = modelJson ?: infoMap
        infoMap["width"] = ScreenUtils.getAppScreenWidth()
        infoMap["height"] = ScreenUtils.getAppScreenHeight()
      }else{
        // A null itemData leaves the map empty, so Dart receives "{}".
        if (itemData != null){
          infoMap["name"] =  itemData.name
          infoMap["mediaFile"] =  itemData.mediaFile
          infoMap["epId"] =  itemData.epId
          infoMap["id"] = itemData.id
          infoMap["isOver"] = itemData.isOver
          infoMap["isReading"] = itemData.isReading
          infoMap["teacherName"] = itemData.teacherName
          infoMap["photo"] = itemData.photo
          infoMap["type"] = itemData.type
          infoMap["viedoType"] = itemData.viedoType
          infoMap["viewTimeLength"] = itemData.viewTimeLength
          infoMap["width"] = itemData.width
          infoMap["height"] = itemData.height
        }
      }
      val dartVmArgs = arrayOf(GsonUtils.toJson(infoMap))
      Log.i("dartVmArgs", GsonUtils.toJson(infoMap))
      // The single JSON string becomes the argument list given to the Dart entrypoint function.
      engine.navigationChannel.setInitialRoute(route) //设置入口路由
      engine.dartExecutor.executeDartEntrypoint(entrypoint,dartVmArgs.toMutableList())
      // Registers all generated plugins; unlike the other builders, this one does not add
      // FImageViewPlugin.
      GeneratedPluginRegistrant.registerWith(engine)
      FlutterEngineCache.getInstance().put(engineId, engine)
    }
    callback?.onInitComplete(engine)
    return engine
  }



  /**
   * 获取缓存的flutter引擎
   */
  fun getCachedFlutterEngine(
    context: Context?,
    moduleName: String,
    initRoute: String
  ): FlutterEngine {
    // Reuses the engine cached under initRoute; when none is cached and a context is given,
    // initFlutterEngine builds and caches one.
    var engine = FlutterEngineCache.getInstance()[initRoute]
    if (engine == null && context != null) {
      engine = initFlutterEngine(context, moduleName, initRoute)
    }
    // With no cached engine and a null context, engine is still null here and the !! throws
    // NullPointerException.
    return engine!!
  }

  /**
   * 销毁
   */
  fun destroyCached(moduleName: String) {
    // Destroys the engine under this key and removes it from the cache; a missing key does
    // nothing, and any exception is swallowed, so callers get no failure signal.
    try {
      val engineCache = FlutterEngineCache.getInstance()
      if (engineCache.contains(moduleName)) {
        engineCache[moduleName]?.destroy()
        engineCache.remove(moduleName)
      }
    }catch (_: Exception){}
  }

  /**
   * Lets the caller of playerFlutterEngine receive the engine synchronously, whether it was cached
   * or newly built.
   */
  interface EngineInitCallback {
    fun onInitComplete(flutterEngine: FlutterEngine)
  }
}
