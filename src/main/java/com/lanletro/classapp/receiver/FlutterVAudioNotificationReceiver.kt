/*
 * Turns clicks on the playback notification's buttons into EventBus events. Each broadcast action
 * is logged and reposted as a NotificationStatusEvent with the same action string; play and stop
 * forward the title extra, while next, last and cancelled send an empty title.
 */
package com.lanletro.classapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanletro.baselibrary.bean.event.NotificationStatusEvent
import com.blankj.utilcode.util.LogUtils

import org.greenrobot.eventbus.EventBus

class FlutterVAudioNotificationReceiver : BroadcastReceiver() {

    /**
     * MusicService uses these same strings as its broadcast actions, and they become the event's
     * status value, so renaming one breaks both ends.
     */
    companion object{
        const val play = "play"
        const val next = "next"
        const val last = "last"
        const val stop = "stop"
        const val cancelled = "cancelled"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action matches no branch and is ignored.
        when(intent.action){
            stop -> {
                // A missing title becomes an empty string, so the event never carries null.
                val title = intent.getStringExtra("title")?:""
                LogUtils.e("AudioNotificationReceiver==$stop")
                EventBus.getDefault().post(NotificationStatusEvent(stop,title))
            }
            play -> {
                val title = intent.getStringExtra("title")?:""
                LogUtils.e("AudioNotificationReceiver==$play")
                EventBus.getDefault().post(NotificationStatusEvent(play,title))
            }
            next -> {
                LogUtils.e("AudioNotificationReceiver==$next")
                EventBus.getDefault().post(NotificationStatusEvent(next,""))
            }
            last -> {
                LogUtils.e("AudioNotificationReceiver==$last")
                EventBus.getDefault().post(NotificationStatusEvent(last,""))
            }
            cancelled -> {
                LogUtils.e("AudioNotificationReceiver==$cancelled")
                EventBus.getDefault().post(NotificationStatusEvent(cancelled,""))
            }
        }
    }

}
