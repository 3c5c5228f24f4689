/*
 * Handles broadcasts sent from an audio playback notification. It first dismisses the notification
 * whose id arrives in the "type" extra, then branches on the intent action. "stop", "next" and
 * "last" are only logged. "cancelled" is forwarded to the default EventBus as a
 * NotificationStatusEvent from a background thread.
 */
package com.lanletro.baselibrary.audio

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread

import com.lanletro.baselibrary.bean.event.NotificationStatusEvent
import com.blankj.utilcode.util.LogUtils

import org.greenrobot.eventbus.EventBus

class AudioNotificationReceiver: BroadcastReceiver() {
    /**
     * Overwritten on every onReceive call, so it always holds the context of the latest broadcast.
     */
    private var context: Context? = null
    /**
     * This extra key carries the notification id. The default of -1 stands for "no id sent".
     */
    val TYPE: String = "type"
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        this.context = context
        val id = intent.getIntExtra(TYPE, -1)
        // Nothing is cancelled when the extra is missing. For example, an intent without "type"
        // yields -1 and skips this block.
        if (id != -1) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(id)
        }
        when {
            // action is nullable, and Kotlin's equals on a null String? with a non-null argument
            // gives false, so a null action matches no branch.
            action.equals("stop", ignoreCase = false) -> {
                LogUtils.e("AudioNotificationReceiver==stop")
            }
            action.equals("next", ignoreCase = false) -> {
                LogUtils.e("AudioNotificationReceiver==next")
            }
            action.equals("last", ignoreCase = false) -> {
                LogUtils.e("AudioNotificationReceiver==last")

            }
            action.equals("cancelled", ignoreCase = false) -> {
                // A new thread is started for each "cancelled" broadcast. The event is posted from
                // it rather than from the receiver's main thread.
                val handlerThread = HandlerThread("MyBroadcastReceiver")
                handlerThread.start()
                val commandHandler = Handler(handlerThread.looper)
                // This runs after onReceive has returned, so subscribers get the event
                // asynchronously.
                commandHandler.post {
                    EventBus.getDefault().post(NotificationStatusEvent("cancelled"))
                    LogUtils.e("AudioNotificationReceiver==notification_cancelled")
                    handlerThread.quit()
                }


            }

        }
    }

}
