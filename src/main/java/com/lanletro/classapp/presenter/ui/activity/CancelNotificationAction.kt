/*
 * Waits one second and then cancels the notification whose id is the app-name string resource. Any
 * exception from the service lookup or the cancel is printed and swallowed.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.app.NotificationManager

import androidx.appcompat.app.AppCompatActivity

import com.lanletro.classapp.R

import kotlinx.coroutines.delay

class CancelNotificationAction(private val activity: FlutterViewActivity) :
    suspend () -> Unit {
    override suspend fun invoke() {
        delay(1000)
        try {
            val nm =
                activity.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager
            nm.cancel(R.string.app_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
