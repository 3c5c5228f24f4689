/*
 * Video player view built on GSYVideoPlayer's standard player with its own layout. It adds a "play
 * audio" text button and a completion callback. The click listener is attached in init if one is
 * already held, or right away by setPlayAudioClickListener. When playback ends by itself,
 * OnPlayFinish is called.
 */
package com.lanletro.boutique_class.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.lanletro.boutique_class.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class SimpleVideoPlayer @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, def: Int = 0
) : StandardGSYVideoPlayer(context, attributeSet) {

    var listener: View.OnClickListener? = null
    var playListener: OnPlayFinish? = null

    override fun init(context: Context) {
        super.init(context)
        // Attaches only when a listener is already held; otherwise setPlayAudioClickListener
        // attaches it later.
        if (listener != null) {
            findViewById<TextView>(R.id.playAudio).setOnClickListener(listener)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.view_video
    }

    fun setPlayAudioClickListener(l: View.OnClickListener) {
        listener = l
        findViewById<TextView>(R.id.playAudio).setOnClickListener(listener)
    }

    fun setPlayAudioButtonGone() {
        findViewById<TextView>(R.id.playAudio).visibility = GONE
    }

    fun setCompletionListener(p: OnPlayFinish) {
        playListener = p
    }

    fun setUrlAndTitle(url: String, cacheWithPlay: Boolean, title: String): Boolean {
        // Passes straight to setUp and returns its result.
        return setUp(url, cacheWithPlay, title)
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        // The callback runs only after the base class finishes its own completion handling.
        playListener?.playFinish()
    }

    interface OnPlayFinish {
        fun playFinish()
    }
}
