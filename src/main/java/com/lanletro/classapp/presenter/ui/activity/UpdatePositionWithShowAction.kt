/*
 * Shows or hides the activity's history-video dialog on the UI thread, driven by the show argument
 * of a Flutter call. Nothing happens unless a last-study name is recorded and the user is logged
 * in.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.blankj.utilcode.util.LogUtils

import io.flutter.plugin.common.MethodCall

class UpdatePositionWithShowAction(
    private val call: MethodCall,
    private val activity: FlutterViewActivity
) : () -> Unit {
    override fun invoke() {
        var data = call.arguments as Map<String, Any?>
        var show = data["show"]
        LogUtils.i("flutterview updatePositionWithShow = $show")
        if (GlobalLastStudyParams.name != "") {
            // show is compared with the string "1". Any other value, including null or a numeric
            // 1, takes the dismiss branch.
            if (show == "1") {
                if (UserConfig.instance.isLogin()) {
                    activity.runOnUiThread {
                        activity.historyVideoDialog!!.show(0)
                    }

                }
            } else {
                if (UserConfig.instance.isLogin()) {
                    activity.runOnUiThread {
                        activity.historyVideoDialog!!.dismiss()
                    }

                }
            }
        }

    }
}
