/*
 * Handles a broadcast carrying a song and a target class name, and opens that target screen with
 * the song's id. It reads the class name from the bundle extra. It then checks the StarrySky
 * activity stack to decide whether a playing screen must be launched underneath the target.
 */
package com.lanletro.baselibrary.utils.musicUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.utils.getTargetClass

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val songInfo = intent?.getParcelableExtra<SongInfo>("songInfo")
        val bundleInfo = intent?.getBundleExtra("bundleInfo")
        val tClass = bundleInfo?.getString("targetClass")?.getTargetClass() //这里就可以拿到目标Activity的Class了
        val activities = StarrySky.getActivityStack()
        // With no tracked activities, both screens start together as one back stack, so pressing
        // back on the target returns to the playing screen.
        if (activities.isNullOrEmpty()) {
            // 应用已不在前台时，先打开播放页，再打开目标页
            val playingClass: Class<*>? = try {
                Class.forName("com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingActivity")
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                null
            }
            val intent1 = Intent(context, playingClass)
            intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val intent2 = Intent(context, tClass)
            intent2.putExtra("songId", songInfo?.songId)
            context?.startActivities(arrayOf(intent1, intent2))

        } else {
            val intent2 = Intent(context, tClass)
            intent2.putExtra("songId", songInfo?.songId)
            // NEW_TASK is needed because the start comes from a receiver context, not an activity.
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent2)
        }
    }
}
