// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): plays through a VideoView; only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private VideoView mVideo;
    private FrameLayout mThumb;
    private View mThumbView;
    private ImageView mStart, mBack, mFullscreen;
    private TextView mTitle;
    private String mUrl;
    private long mSeekOnStart;
    private boolean mStarted, mPausedByHost, mNeedLockFull;
    private VideoAllCallBack mCallBack;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the video, cover, top bar (back, title), start and fullscreen buttons, then the subclass layout on top. */
    protected void init(Context context) {
        mVideo = new VideoView(context);
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumb = new FrameLayout(context);
        addView(mThumb, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_menu_revert);
        bar.addView(mBack);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        bar.addView(mTitle);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStart = new ImageView(context);
        mStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreen = new ImageView(context);
        mFullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);

        mStart.setOnClickListener(v -> {
            if (!mStarted) startPlayLogic();
            else if (mVideo.isPlaying()) pause();
            else resume();
        });
        mVideo.setOnPreparedListener(mp -> {
            if (mSeekOnStart > 0) mVideo.seekTo((int) mSeekOnStart);
            mSeekOnStart = 0;
            mThumb.setVisibility(GONE);
            // Only the URL is passed, whereas the library also passes the title and the player as
            // extra objects.
            if (mCallBack != null) mCallBack.onPrepared(mUrl);
        });
        mVideo.setOnCompletionListener(mp -> onAutoCompletion());
        mVideo.setOnErrorListener((mp, what, extra) -> {
            stopped();
            if (mCallBack != null) mCallBack.onPlayError(mUrl);
            return true;
        });
    }

    /** A layout the subclass adds over the player; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** VideoView streams the URL as it plays, so there is no cache to choose. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle.setText(title);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setCurrent(this);
        mStarted = true;
        mVideo.setVideoURI(Uri.parse(mUrl));
        resume();
    }

    public void onAutoCompletion() {
        stopped();
        if (mCallBack != null) mCallBack.onAutoComplete(mUrl);
    }

    public void onVideoPause() {
        if (mVideo.isPlaying()) {
            pause();
            mPausedByHost = true;
        }
    }

    public void onVideoResume() {
        if (mPausedByHost) resume();
    }

    public void release() {
        mVideo.stopPlayback();
        stopped();
    }

    private void pause() {
        mVideo.pause();
        mStart.setImageResource(android.R.drawable.ic_media_play);
    }

    private void resume() {
        mPausedByHost = false;
        mVideo.start();
        mStart.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void stopped() {
        mStarted = false;
        mThumb.setVisibility(VISIBLE);
        mStart.setImageResource(android.R.drawable.ic_media_play);
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        // Always this view, since the stub has no separate fullscreen player; the library returns
        // the fullscreen player while one is showing.
        return this;
    }

    public int getCurrentPositionWhenPlaying() {
        return mVideo.getCurrentPosition();
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Touch controls here are the platform MediaController's seek bar and buttons. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mVideo.setMediaController(isTouchWiget ? new MediaController(getContext()) : null);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    public View getThumbImageView() {
        return mThumbView;
    }

    public void setThumbImageView(View view) {
        mThumbView = view;
        mThumb.removeAllViews();
        mThumb.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public ImageView getBackButton() {
        return mBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreen;
    }

    public boolean isNeedLockFull() {
        return mNeedLockFull;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }
}
