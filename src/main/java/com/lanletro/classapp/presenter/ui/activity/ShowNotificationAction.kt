/*
 * Handles a Flutter request to set the notification, titled from the call's title argument. On
 * Android 13 and later it checks POST_NOTIFICATIONS first. If the permission is granted it calls
 * setNotificationImg directly. Otherwise it shows an explanation dialog on the UI thread, and that
 * dialog's callback requests the permission, calling setNotificationImg only once the permission
 * is granted. Older versions call it at once, because they need no runtime grant.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.mpermission.runWithPermissions

import io.flutter.plugin.common.MethodCall

class ShowNotificationAction(
    private val activity: FlutterViewActivity,
    private val call: MethodCall
) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//判断是否是33及以上
            // 在android 13及以上手机，需要动态申请 POST_NOTIFICATIONS 权限
            val hasPostNotificationPermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
            // If the permission is already granted, the notification is set and the method
            // returns, so the explanation dialog never appears.
            if (hasPostNotificationPermission == PackageManager.PERMISSION_GRANTED) {
                val data = call.arguments as Map<String, Any?>
                val title = data["title"].toString()
                activity.setNotificationImg(title, true)
                return
            }

            // A single name/content entry is built for the explanation dialog, which is sized from
            // the activity's screen width.
            val info = mutableListOf<Map<String, String>>()
            info.add(
                mutableMapOf(
                    "name" to "通知权限使用说明",

                    "content" to "为了及时提醒您音视频播放信息，请打开此权限"
                )
            )
            activity.runOnUiThread {
                CommenOpenUtil.showPermissionInfoDialog(
                    activity,
                    activity.screenWidth,
                    info
                ) {
                    activity.runWithPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                    ) {
                        val data = call.arguments as Map<String, Any?>
                        val title = data["title"].toString()
                        activity.setNotificationImg(title, true)
                    }
                }
            }


        } else {
            val data = call.arguments as Map<String, Any?>
            val title = data["title"].toString()
            activity.setNotificationImg(title, true)
        }


    }
}
