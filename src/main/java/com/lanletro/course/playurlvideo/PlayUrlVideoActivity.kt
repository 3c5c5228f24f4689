/*
 * Plays a single video URL full-page with the GSY player, with the URL and title passed in through
 * Intent extras set by startIntent. onCreate reads the extras and calls initVideo, which
 * configures the player and starts playback at once. onResume and onPause pause and resume
 * playback, and onDestroy releases the players and the orientation listener. Back first leaves
 * landscape fullscreen and only closes the screen on a second press.
 */
package com.lanletro.course.playurlvideo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.lanletro.course.R
import com.blankj.utilcode.util.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import kotlinx.android.synthetic.main.activity_playurl_video.*

class PlayUrlVideoActivity : AppCompatActivity() {

    var url: String? = ""
    private var title: String? = ""
    private lateinit var orientationUtils: OrientationUtils

    // startIntent writes the keys as literals that must stay equal to URL and TITLE, or onCreate
    // reads null.
    companion object CREATOR {

        private const val URL = "URL"
        private const val TITLE = "TITLE"

        fun startIntent(context: Context, url: String, title: String?) {
            val intent = Intent(context, PlayUrlVideoActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playurl_video)
        url = intent.getStringExtra(URL)
        // A null or empty title falls back to a fixed placeholder, so the player never shows a
        // blank title.
        title = if (intent.getStringExtra(TITLE).isNullOrEmpty()) {
            "未命名"
        } else {
            intent.getStringExtra(TITLE)
        }
        LogUtils.e("url===$url")
        // getStringExtra can return null, so both values are reduced to empty strings before
        // reaching the player.
        initVideo(url ?: "", title ?: "")
    }

    private fun initVideo(url: String, title: String) {
        video_player.setUp(url, true, title)
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.drawable.default_16_9)
        video_player.thumbImageView = imageView
        //播放时候的显示
        video_player.titleTextView.visibility = View.VISIBLE
        //播放器关闭按钮
        video_player.backButton.visibility = View.VISIBLE
        // Assigned here, so onDestroy and onBackPressed rely on initVideo having run from
        // onCreate; touching it earlier throws for the lateinit.
        orientationUtils = OrientationUtils(this, video_player)
        // 播放器全屏按钮
        video_player.fullscreenButton.setOnClickListener { orientationUtils.resolveByClick() }
        //是否可以滑动调整
        video_player.setIsTouchWiget(true)
        // 关闭播放器按钮
        video_player.backButton.setOnClickListener { onBackPressed() }
        //开始播放
        video_player.startPlayLogic()
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
    }

    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    // GSYVideoManager is shared, so this stops every player, not just this screen's.
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
    }

    // In landscape, clicking the fullscreen button rotates back through orientationUtils and the
    // press is consumed. Example: a fullscreen viewer needs two presses to leave.
    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            video_player.fullscreenButton.performClick()
            return
        }
        // Clears the player's callbacks before the activity closes.
        video_player.setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
