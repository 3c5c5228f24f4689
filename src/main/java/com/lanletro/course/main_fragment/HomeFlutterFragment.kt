/*
 * The main screen's home (course choice) tab: shows the cached Flutter engine of the
 * "selectCourse_main_page" route, which FlutterCacheManager preloads, in a FlutterView. Calls
 * from Dart on the native channel go to FlutterMethodCallHandler; the outgoing channel tells
 * Dart which main tab is current.
 */
package com.lanletro.course.main_fragment

import android.view.View
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseFragment
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.flutter.FlutterMethodCallHandler
import com.lanletro.course.R
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class HomeFlutterFragment : BaseFragment() {

    private lateinit var flutterEngine: FlutterEngine
    private var flutterChannel: MethodChannel? = null
    private var flutterView: FlutterView? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_home_flutter

    override fun initView(view: View) {
        flutterEngine = FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(
            BaseApplication.context,
            FlutterCacheManager.MODULE_NAME_RECOMMEND,
            FlutterCacheManager.HOME_FLUTTER_PAGE
        )
        flutterChannel = MethodChannel(flutterEngine.dartExecutor, FlutterCacheManager.CHANNEL_FLUTTER)
        MethodChannel(flutterEngine.dartExecutor, FlutterCacheManager.CHANNEL_NATIVE)
            .setMethodCallHandler(FlutterMethodCallHandler(mActivity, true))
        flutterView = view.findViewById<FlutterView>(R.id.flutterView).also {
            it.attachToFlutterEngine(flutterEngine)
        }
    }

    /**
     * Tells the home page which main tab (0 home, 1 learn, 2 me, 3 vip) is on screen.
     */
    fun sendCurrentFragment(position: Int) {
        flutterChannel?.invokeMethod("currentFragment", position)
    }

    override fun onResume() {
        super.onResume()
        flutterEngine.lifecycleChannel.appIsResumed()
    }

    override fun onPause() {
        super.onPause()
        flutterEngine.lifecycleChannel.appIsInactive()
    }

    override fun onDestroyView() {
        flutterView?.detachFromFlutterEngine()
        flutterView = null
        super.onDestroyView()
    }
}
