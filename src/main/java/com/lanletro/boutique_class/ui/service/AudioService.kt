/*
 * Wraps one MediaPlayer in a bound service and gives callers playback controls, seeking and
 * time-text helpers. onCreate builds the player, and onDestroy stops and releases it. setUrl must
 * run before start, because it only begins preparation in the background. Position and duration
 * come from the player in milliseconds. They are turned into "mm:ss" text below one hour and
 * "HH:mm:ss" text from one hour up, both formatted in UTC so the zone offset is not added.
 */
package com.lanletro.boutique_class.ui.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AudioService() : Service() {
    /**
     * Formatter for times under one hour, used by getTotalText, getCurrText and formatTime.
     */
    private val minuteSecondFormat = SimpleDateFormat("mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val hourMinuteSecondFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
    lateinit var mediaPlayer: MediaPlayer
    private val binder = MyBinder()

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Secondary constructor that creates its own player and starts preparing the given URL.
     */
    constructor(url: String) : this() {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
    }

    /**
     * 设置URL
     */
    @Throws(IOException::class)
    fun setUrl(url: String) {
        // The data source is set and preparation starts asynchronously, so the player is not yet
        // ready when this returns.
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
    }

    //播放或暂停
    fun playOrPause() {
        //判断，是否播放，播放了就暂停
        if (isPlaying()) {
            pause()
        } else {
            start()
        }
    }

    //播放
    fun start() {
        mediaPlayer.start()
    }

    //暂停
    fun pause() {
        mediaPlayer.pause()
    }

    fun fastReverse() {
        // Steps back 15 000 ms and clamps at zero: at 9 000 ms the target would be -6 000, so it
        // seeks to 0.
        if (getCurrTime() - 15 * 1000 <= 0) {
            mediaPlayer.seekTo(0)
        } else {
            mediaPlayer.seekTo(getCurrTime() - 15 * 1000)
        }
    }

    fun fastForward() {
        // Steps forward 15 000 ms and clamps at the duration: at 170 000 ms of a 180 000 ms track
        // it seeks to 180 000.
        if (getCurrTime() + 15 * 1000 >= getDurationTime()) {
            mediaPlayer.seekTo(getDurationTime())
        } else {
            mediaPlayer.seekTo(getCurrTime() + 15 * 1000)
        }
    }

    //是否播放
    fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    //获得音频文件总时长 ,视频同理
    fun getTotalText(): String {
        val time: Int
        var str = ""
        time = mediaPlayer.getDuration()
        // Chooses the pattern by length: 3 599 999 ms still uses mm:ss, while 3 600 000 ms and
        // above use the hourMinuteSecondFormat pattern.
        if (time < 60 * 60 * 1000) {
            str = minuteSecondFormat.format(time)
        } else {
            str = hourMinuteSecondFormat.format(time)
        }
        return str
    }

    //获得当前播放位置的文本
    fun getCurrText(): String {
        var str = ""
        if (getCurrTime() < 60 * 60 * 1000) {
            str = minuteSecondFormat.format(getCurrTime())
        } else {
            str = hourMinuteSecondFormat.format(getCurrTime())
        }
        return str
    }

    //得到当前播放位置
    fun getCurrTime(): Int {
        return mediaPlayer.getCurrentPosition()
    }

    //获得总时长
    fun getDurationTime(): Int {
        return mediaPlayer.getDuration()
    }

    /**
     * 将获得的毫秒转时分秒
     */
    fun formatTime(time: Double): String {
        // Uses the same one-hour threshold as getTotalText, applied to a millisecond value the
        // caller supplies.
        return if (time < 60 * 60 * 1000) {
            minuteSecondFormat.format(time)
        } else {
            hourMinuteSecondFormat.format(time)
        }
    }

    /**
     * 设置播放位置
     */
    fun seekTo(msec: Int) {
        mediaPlayer.seekTo(msec)
    }


    override fun onDestroy() {
        // Stops and then releases the player before the service itself is torn down.
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * Hands out the bound service itself, its player preparing url.
     */
    inner class MyBinder : Binder() {
        fun getService(url: String): AudioService {
            setUrl(url)
            return this@AudioService
        }
    }
}
