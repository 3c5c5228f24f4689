/*
 * Hosts a Flutter page in a fragment. The engine for the given module and route is taken from
 * FlutterCacheManager when the fragment is constructed, and each lifecycle callback passes the
 * matching state to the engine's lifecycle channel. Subclasses must assign flutterView before
 * onStart.
 */
package com.lanletro.baselibrary.flutter

import android.os.Bundle

import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseFragment

import io.flutter.embedding.android.FlutterView

abstract class FlutterFragment(moduleName: String, routeName: String) : BaseFragment() {

    /**
     * Initialized before flutterEngine, so it records whether the module was cached before this
     * fragment requested its engine.
     */
    private var cached: Boolean = FlutterCacheManager.getInstance()!!.hastCached(moduleName)
    val flutterEngine = FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(
        BaseApplication.context,
        moduleName,
        routeName
    )

    lateinit var flutterView : FlutterView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Platform views are attached to the activity only for a module that was not already
        // cached.
        if (!cached) {
            flutterEngine?.platformViewsController?.attach(
                requireActivity(),
                flutterEngine.renderer,
                flutterEngine.dartExecutor
            )
        }
    }

    override fun onStart() {
        // Throws if the engine is null or flutterView was never assigned. The view is attached
        // before super.onStart runs.
        flutterView.attachToFlutterEngine(flutterEngine!!)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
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
        super.onDestroy()
        if (::flutterView.isInitialized) {
            flutterView.detachFromFlutterEngine()
        }
        if (!cached) flutterEngine?.platformViewsController?.detach()
    }

}
