/*
 * Posts a VipListEvent on the default EventBus when a Flutter call's map argument has name
 * "REFRESHVIPHOMEEPAGE"; anything else is only logged.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.bean.event.VipListEvent
import com.blankj.utilcode.util.LogUtils
import io.flutter.plugin.common.MethodCall
import org.greenrobot.eventbus.EventBus

internal suspend fun notifyVipRefresh(call: MethodCall) {
    LogUtils.i("flutterSendNotify==" + call.arguments)
    val args = call.arguments<Map<String, Any>>()
    if (args != null && "REFRESHVIPHOMEEPAGE" == args["name"]) {
        EventBus.getDefault().post(VipListEvent())
    }

}
