/*
 * Plays a lesson recording full screen from the "videoUrl" extra, with the system media controls.
 */
package com.lanletro.live.tencentsdk.vod

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

class VodPlayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        setContentView(videoView)
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("videoUrl") ?: ""))
        videoView.start()
    }
}
