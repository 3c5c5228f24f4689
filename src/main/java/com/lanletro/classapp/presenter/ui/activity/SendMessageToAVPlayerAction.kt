/*
 * Forwards a Flutter call's payload to the video Flutter engine. It logs the arguments and pulls
 * out the modeJson map. Then, on the UI thread, it makes sure the video engine exists, sends the
 * whole argument map as JSON over its channel, and opens the Flutter activity.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

import io.flutter.plugin.common.MethodCall

class SendMessageToAVPlayerAction(private val call: MethodCall, private val activity: FlutterViewActivity) : () -> Unit {
    override fun invoke() {
        LogUtils.i("flutterview=sendmessageav =${call.arguments}")
        var data = call.arguments as Map<String, Any?>
        var model = data["modeJson"] as Map<String, Any?>

        activity.runOnUiThread {
            if (!CommenOpenUtil.isFlutterVideoEngine()) {
                // The engine is created only when absent and is seeded with the modeJson map, so
                // the channel exists before invokeMethod is called on it.
                CommenOpenUtil.initVideoFluterEngine(activity, null, 1, model as HashMap<String, Any>)
            }
            CommenOpenUtil.flutterVideoChannel.invokeMethod(
                "sendMessageToAVPlayer",
                GsonUtils.toJson(data)
            )
            CommenOpenUtil.startFlutterActivity(activity)
        }
    }
}
