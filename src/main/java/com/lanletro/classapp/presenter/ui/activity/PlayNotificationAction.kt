/*
 * Handles a Flutter call by passing its title argument to setNotificationImg with true, without
 * any notification-permission check of its own.
 */
package com.lanletro.classapp.presenter.ui.activity

import io.flutter.plugin.common.MethodCall

class PlayNotificationAction(private val call: MethodCall, private val activity: FlutterViewActivity) : () -> Unit {
    override fun invoke() {
        val data = call.arguments as Map<String, Any?>
        val title = data["title"].toString()
        activity.setNotificationImg(title, true)
    }
}
