/*
 * Runs as a foreground service whose only job is to show a custom playback notification. Each
 * start command rebuilds everything: it reads the title and play state from the intent, fills a
 * RemoteViews layout, makes sure the channel exists, builds the notification and posts it under
 * one fixed id. Because that id never changes, every start replaces the previous notification
 * instead of adding another. Button clicks do not reach this service; they go out as broadcasts
 * handled by FlutterVAudioNotificationReceiver. onBind returns a plain Binder, and onCreate and
 * onDestroy only call through. The broadcasts name this package: from API 26 on, one without a
 * package or component doesn't reach a receiver declared in the manifest.
 */
package com.lanletro.classapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.classapp.R
import com.lanletro.classapp.receiver.FlutterVAudioNotificationReceiver
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.target.NotificationTarget

class MusicService : Service() {
    /**
     * Serves as both the channel id and the default title when the start intent has none.
     */
    private var channelId = "留学声"
    private lateinit var notification: Notification
    private lateinit var mNotificationManager: NotificationManager
    /**
     * A resource int used as a fixed notification id, so startForeground and notify always target
     * the same notification.
     */
    private val NOTIFICATION_ID = R.string.app_name
    private val CHANNEL_NAME = "channel_name"
    private var notificationTarget: NotificationTarget? = null
    /**
     * Assigned in initRemoteView on every start before createForeNotification reads it; reading it
     * earlier throws because it is lateinit.
     */
    private lateinit var contentView: RemoteViews

    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * The manager must be assigned here first, since createChannel and initNotificationBar both
     * use the lateinit field later in this same call.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mNotificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
        }else{
            mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        val title = intent?.getStringExtra("title")?:"留学声"
        // With a null intent or no extra, isPlay is false, so the play button is shown.
        val isPlay = intent?.getBooleanExtra("isPlay",false)?:false
        setNotificationImg(this,title,isPlay)
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Any exception while building or posting, such as a missing image entry, is printed and
     * swallowed, so no notification is shown for that start.
     */
    private fun setNotificationImg(context:Context,title:String,isPlay:Boolean){
        try {
            initNotificationBar(context,title,isPlay)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun initNotificationBar(context:Context, title:String, isPlay:Boolean) {
        initRemoteView(title,isPlay)
        notification = createForeNotification(context, channelId, CHANNEL_NAME, CHANNEL_NAME, contentView)
        // FLAG_NO_CLEAR replaces every builder-set flag, including auto-cancel, so the user cannot
        // swipe the notification away.
        notification.flags = Notification.FLAG_NO_CLEAR
        // Posts the notification and promotes the service to the foreground; the notify call right
        // after posts the same object again under the same id.
        startForeground(NOTIFICATION_ID,notification)
        mNotificationManager.notify(NOTIFICATION_ID, notification)
    }


    /**
     * Channels exist only from API 26 on; on older versions nothing is created and the builder's
     * channel id is ignored. Re-creating an existing channel id does not change its importance or
     * sound after the first creation.
     */
    private fun createChannel(context: Context, channel_id: String, channel_name: CharSequence, description: String) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channel_id,channel_name,importance)
            // Plays no sound even at high importance, since track changes would otherwise chime.
            notificationChannel.setSound(null,null)
            notificationChannel.enableLights(false)//禁止呼吸灯
            notificationChannel.setLightColor(Color.RED)
            notificationChannel.setShowBadge(false) //禁止角标
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationChannel.description = description
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * The custom RemoteViews becomes the whole notification body; max priority and public
     * visibility let it show in full on the lock screen on pre-channel devices.
     */
    fun createForeNotification(context: Context, channel_id: String, channel_name: CharSequence, description: String,remoteViews: RemoteViews): Notification {
        createChannel(context, channel_id, channel_name, description)
        val builder = NotificationCompat.Builder(context, channel_id)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContent(remoteViews)
            .setAutoCancel(true)
            .setSubText("示例学苑")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(null)
            .setDefaults(0)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        val notification = builder.build()
        return notification
    }


    /**
     * Rebuilds the layout from scratch on each start, so the title, cover and buttons always match
     * the latest intent.
     */
    private fun initRemoteView(title:String,isPlay:Boolean){
        contentView = RemoteViews(this.packageName,R.layout.audio_music_notifi)
        contentView?.setTextViewText(R.id.musicTitleTextView,title)
        contentView?.setImageViewResource(R.id.audio_close_btn,R.drawable.close_black)
        contentView?.setImageViewResource(R.id.lastImageView,R.mipmap.getback)
        contentView?.setImageViewResource(R.id.nextImageView,R.drawable.fast_forward)
        val headUrl = if (MusicConstant.voiceTitleData != null){
            // Takes the third category image, index 2; fewer than three entries throws, and
            // setNotificationImg catches that.
            val thirdImage = MusicConstant.voiceTitleData!!.categoryImage[2]
            thirdImage.F_MONGOID
        }else{
            ""
        }
        LogUtils.e("headUrl = $headUrl")
        contentView?.setImageViewUri(R.id.bgmmMusicImageView, Uri.parse(headUrl))
        // Below API 31 CANCEL_CURRENT replaces any earlier PendingIntent for the same action, so a
        // new title extra takes effect. FLAG_IMMUTABLE is set in every case.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        // The toggle button reflects the current state: while playing it shows pause and sends
        // stop; while paused it shows play and sends play. Both carry the title.
        if(isPlay){
            contentView?.setImageViewResource(R.id.stopImageView, R.drawable.zanting)
            val stopIntent = Intent(FlutterVAudioNotificationReceiver.stop).apply {
                setPackage(packageName)
                putExtra("title",title)
            }
            // Every PendingIntent uses request code 0; they stay distinct only because each intent
            // has a different action.
            val stopPendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                stopIntent,
                flag
            )
            contentView?.setOnClickPendingIntent(R.id.ll_stopImageView,stopPendingIntent)
        }else{
            contentView?.setImageViewResource(R.id.stopImageView, R.drawable.audio_play)
            val playIntent = Intent(FlutterVAudioNotificationReceiver.play).apply {
                setPackage(packageName)
                putExtra("title",title)
            }
            val playPendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                playIntent,
                flag
            )
            contentView?.setOnClickPendingIntent(R.id.ll_stopImageView,playPendingIntent)
        }

        // Next, last and close carry no extras; the receiver sends an empty title for them.
        val nextIntent = Intent(FlutterVAudioNotificationReceiver.next).apply {
            setPackage(packageName)
        }
        val nextPendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            nextIntent,
            flag
        )
        contentView?.setOnClickPendingIntent(R.id.ll_nextImageView,nextPendingIntent)

        val lastIntent = Intent(FlutterVAudioNotificationReceiver.last).apply {
            setPackage(packageName)
        }
        val lastPendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            lastIntent,
            flag
        )
        contentView?.setOnClickPendingIntent(R.id.ll_lastImageView,lastPendingIntent)
        val closeIntent = Intent(FlutterVAudioNotificationReceiver.cancelled).apply {
            setPackage(packageName)
        }
        val closePendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            closeIntent,
            flag
        )
        contentView?.setOnClickPendingIntent(R.id.ll_close,closePendingIntent)

    }



    override fun onDestroy() {
        super.onDestroy()
    }
}
