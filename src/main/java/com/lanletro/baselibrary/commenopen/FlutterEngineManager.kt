/*
 * Creates, starts and caches Flutter engines that run Dart UI inside the app, keyed by an engine
 * id in FlutterEngineCache. Each builder points a Dart entrypoint at the app bundle path and sets
 * an initial route. The group-based builders also pass a JSON string as the single Dart entrypoint
 * argument. Engines spawned from the application's engineGroup share resources with others in that
 * group, while flutterEngine2 and flutterEngine3 build standalone engines and record them in the
 * shared engine field. Callers must pass a context whose application is a BaseApplication, or the
 * cast throws.
 */
package com.lanletro.baselibrary.commenopen

import android.content.Context
import android.widget.ProgressBar
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.flutter.FImageViewPlugin
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugins.GeneratedPluginRegistrant

object FlutterEngineManager {
    /**
     * Last engine built or looked up by flutterEngine2 or flutterEngine3; the group-based builders
     * neither read nor set it.
     */
    var engine :FlutterEngine ?= null

    val flutterLoader: FlutterLoader = FlutterInjector.instance().flutterLoader()

    /**
     * Returns the cached engine for engineId, or spawns one from the application's engine group
     * running entryPoint; once cached, later calls ignore the entryPoint and route they are given.
     */
    fun flutterEngine(context: Context,engineId:String,entryPoint:String,route:String): FlutterEngine {
            // Instantiate a FlutterEngine.
        var cacheFlutterEngine = FlutterEngineCache.getInstance().get(engineId)
        if (cacheFlutterEngine==null){
            val application = context.applicationContext as BaseApplication
            // The route goes in the options so that it is set before Dart starts.
            cacheFlutterEngine = application.engineGroup.createAndRunEngine(
                FlutterEngineGroup.Options(context)
                    .setDartEntrypoint(
                        DartExecutor.DartEntrypoint(
                            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                            entryPoint
                        ))
                    .setInitialRoute(route))
            FlutterEngineCache.getInstance().put(engineId, cacheFlutterEngine)
        }
        // Never null here: it is either the cache hit or the engine just created and stored.
        return cacheFlutterEngine!!
    }

    /**
     * Builds a new standalone engine on every call, without checking the cache, and overwrites any
     * engine already cached under engineId.
     */
    fun flutterEngine2(context: Context,engineId:String,entryPoint:String,route:String): FlutterEngine{
        // Instantiate a FlutterEngine.
        val application = context.applicationContext as BaseApplication
        // Built from the application context so the cached engine is not tied to any one Activity.
        engine = FlutterEngine(application)
        engine?.getNavigationChannel()?.setInitialRoute(route)
        // The route is set before executeDartEntrypoint because Dart reads the initial route when
        // it starts.
        engine?.getDartExecutor()?.executeDartEntrypoint(
            DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                entryPoint
            )
        )
        FlutterEngineCache.getInstance().put(engineId, engine)
        // Dart executed in a FlutterEngine instance and a Flutter UI is rendered to the
        // Activity whenever it's ready.
        return engine!!
    }

    /**
     * Same standalone build as flutterEngine2, but reuses an engine cached under engineId and,
     * only on a cache miss, shows progressBar before creating one.
     */
    fun flutterEngine3(context: Context,engineId:String,entryPoint:String,route:String,progressBar: ProgressBar): FlutterEngine{
        // Instantiate a FlutterEngine.
        engine = FlutterEngineCache.getInstance().get(engineId)
        if (engine==null){
            progressBar.visibility = ProgressBar.VISIBLE
            val application = context.applicationContext as BaseApplication
            engine = FlutterEngine(application)
            engine?.getNavigationChannel()?.setInitialRoute(route)
            engine?.getDartExecutor()?.executeDartEntrypoint(
                DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                    entryPoint
                )
            )
            FlutterEngineCache.getInstance().put(engineId, engine)
        }
        // Dart executed in a FlutterEngine instance and a Flutter UI is rendered to the
        // Activity whenever it's ready.
        return engine!!
    }

    /**
     * Group-based variant that, on a cache miss, sends a fixed JSON record to Dart as entrypoint
     * arguments and registers every generated plugin on the new engine.
     */
    fun flutterEngineCm2(context: Context,engineId:String,entryPoint:String,route:String): FlutterEngine{
        // Instantiate a FlutterEngine.
        var cacheFlutterEngine = FlutterEngineCache.getInstance().get(engineId)
        if (cacheFlutterEngine==null){
            val application = context.applicationContext as BaseApplication
            val options = FlutterEngineGroup.Options(context)
                .setDartEntrypoint(
                DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                    entryPoint
                   ))
            // Fixed payload with the same keys flutterEngineCm copies from LastStudyData, so the
            // Dart side receives the same shape either way.
            val dataJson = HashMap<String,Any>()
            dataJson["name"]="《我能做产品经理吗》"
            dataJson["mediaFile"]="https://media.example/2024-04-23/chanpinjingli.mp3"
            dataJson["epId"]=51053
            dataJson["id"]=8710
            dataJson["isOver"]=2
            dataJson["isReading"]=1
            dataJson["teacherName"]="张三"
            dataJson["photo"]=""
            dataJson["type"]=2
            dataJson["viedoType"]=1
            dataJson["viewTimeLength"]=0
            dataJson["width"]=1080
            dataJson["height"]=2320

            LogUtils.i("dartVmArgs",GsonUtils.toJson(dataJson))
            // Dart's main receives a one-element list holding the whole map as a JSON string.
            options.setDartEntrypointArgs(mutableListOf(GsonUtils.toJson(dataJson)))
            options.setInitialRoute(route)
            cacheFlutterEngine = application.engineGroup.createAndRunEngine(options)
            GeneratedPluginRegistrant.registerWith(cacheFlutterEngine)
            cacheFlutterEngine.getNavigationChannel().setInitialRoute(route)
            FlutterEngineCache.getInstance().put(engineId, cacheFlutterEngine)
        }
        // Dart executed in a FlutterEngine instance and a Flutter UI is rendered to the
        // Activity whenever it's ready.
        return cacheFlutterEngine!!
    }

    /**
     * Group-based builder whose Dart arguments come from modelJson when initType is 1 and from
     * itemData otherwise; as with the others, nothing is built or sent when engineId is already
     * cached.
     */
    fun flutterEngineCm(context: Context,engineId:String,entryPoint:String,route:String,itemData:LastStudyData?,initType:Int,modelJson:HashMap<String,Any>): FlutterEngine{
        // Instantiate a FlutterEngine.
        var cacheFlutterEngine = FlutterEngineCache.getInstance().get(engineId)
        if (cacheFlutterEngine==null){
            val application = context.applicationContext as BaseApplication
            val options = FlutterEngineGroup.Options(context)
                .setDartEntrypoint(
                    DartExecutor.DartEntrypoint(
                        FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                        entryPoint
                    ))
            val dataJson = HashMap<String,Any?>()
            // Example: initType 1 with modelJson {"a":1} on a 1080x2340 app screen sends
            // {"a":1,"width":1080,"height":2340}; width and height are also written into the
            // caller's own modelJson.
            if (initType==1){
                modelJson["width"] = ScreenUtils.getAppScreenWidth()
                modelJson["height"] = ScreenUtils.getAppScreenHeight()
                dataJson.putAll(modelJson)
            }else{
                // Any initType other than 1 uses itemData; if it is null the map stays empty and
                // Dart receives the JSON text {}.
                itemData?.let {
                    dataJson["name"]=it.name
                    dataJson["mediaFile"]=it.mediaFile
                    dataJson["epId"]=it.epId
                    dataJson["id"]=it.id
                    dataJson["isOver"]=it.isOver
                    dataJson["isReading"]=it.isReading
                    dataJson["teacherName"]=it.teacherName
                    dataJson["photo"]=it.photo
                    dataJson["type"]=it.type
                    dataJson["viedoType"]=it.viedoType
                    dataJson["viewTimeLength"]=it.viewTimeLength
                    dataJson["width"]=it.width
                    dataJson["height"]=it.height
                }
            }

            // The same JSON text is logged under the dartVmArgs tag and then passed as the only
            // Dart entrypoint argument.
            LogUtils.i("dartVmArgs",GsonUtils.toJson(dataJson))
            options.setDartEntrypointArgs(mutableListOf(GsonUtils.toJson(dataJson)))
            options.setInitialRoute(route)
            cacheFlutterEngine = application.engineGroup.createAndRunEngine(options)
            // Only FImageViewPlugin is registered here, unlike flutterEngineCm2, which registers
            // all generated plugins.
            FImageViewPlugin.registerWith(cacheFlutterEngine)
            cacheFlutterEngine.getNavigationChannel().setInitialRoute(route)
            // Cached only after setup, so a later call with this id skips all of the above and
            // returns this engine.
            FlutterEngineCache.getInstance().put(engineId, cacheFlutterEngine)
        }


        // Dart executed in a FlutterEngine instance and a Flutter UI is rendered to the
        // Activity whenever it's ready.
        return cacheFlutterEngine!!
    }
}
