// Stand-in for StarrySky's PlayerControl: a play queue of SongInfo played through android.media.MediaPlayer.
package com.lzx.starrysky.control;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike StarrySky, this stub plays each song straight from its URL through
 * android.media.MediaPlayer, with no cache, no notification and no interceptors run before a song
 * starts.
 */
public class PlayerControl {
    private final List<SongInfo> playList = new ArrayList<>();
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayProgressListener progressListener;
    private MediaPlayer player;
    private SongInfo current;
    private String stage = "IDLE";
    private boolean prepared, playWhenReady, loop, timedPause;
    private float speed = 1f;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            if (progressListener != null) progressListener.onPlayProgress(player.getCurrentPosition(), player.getDuration());
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable timedOff = () -> {
        if (timedPause) pauseMusic();
        else if (player != null) {
            release();
            setStage("IDLE");
        }
    };

    public void updatePlayList(List<SongInfo> songs) {
        if (songs == playList) return;
        playList.clear();
        playList.addAll(songs);
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public void playMusic(List<SongInfo> songs, int index) {
        updatePlayList(songs);
        load(playList.get(index), true);
    }

    /** Loads the song without starting it; restoreMusic then plays it. */
    public void prepareByInfo(SongInfo songInfo) {
        load(songInfo, false);
    }

    public SongInfo getNowPlayingSongInfo() {
        return current;
    }

    public boolean isPlaying() {
        return "PLAYING".equals(stage);
    }

    public boolean isPaused() {
        return "PAUSE".equals(stage);
    }

    public void pauseMusic() {
        if (isPlaying()) player.pause();
        else if (!"BUFFERING".equals(stage)) return;
        playWhenReady = false;
        setStage("PAUSE");
    }

    public void restoreMusic() {
        if (!isPaused()) return;
        playWhenReady = true;
        if (prepared) start();
        else setStage("BUFFERING");
    }

    public void seekTo(long pos) {
        seekTo(pos, false);
    }

    public void seekTo(long pos, boolean playWhenPaused) {
        if (prepared) player.seekTo((int) pos);
        if (playWhenPaused) restoreMusic();
    }

    /** The queue is played in order; isLoop wraps from the last song to the first and back. */
    public void setRepeatMode(int repeatMode, boolean isLoop) {
        loop = isLoop;
    }

    public boolean isSkipToNextEnabled() {
        return step(1) >= 0;
    }

    public boolean isSkipToPreviousEnabled() {
        return step(-1) >= 0;
    }

    public void skipToNext() {
        int i = step(1);
        if (i >= 0) load(playList.get(i), true);
    }

    public void skipToPrevious() {
        int i = step(-1);
        if (i >= 0) load(playList.get(i), true);
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    /** refer: multiply the current speed; otherwise set it. */
    public void onDerailleur(boolean refer, float multiple) {
        speed = refer ? speed * multiple : multiple;
        if (isPlaying()) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    /** After time ms, pauses (isPause) or stops; time <= 0 cancels. */
    public void stopByTimedOff(long time, boolean isPause, boolean isFinishCurrSong) {
        handler.removeCallbacks(timedOff);
        timedPause = isPause;
        if (time > 0) handler.postDelayed(timedOff, time);
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public void removePlayerEventListener(String tag) {
        listeners.remove(tag);
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        progressListener = listener;
    }

    private int step(int d) {
        int n = playList.size(), i = playList.indexOf(current) + d;
        if (n == 0) return -1;
        if (loop) return (i % n + n) % n;
        return i >= 0 && i < n ? i : -1;
    }

    private void load(SongInfo song, boolean play) {
        SongInfo last = current;
        release();
        current = song;
        playWhenReady = play;
        if (last != null && !last.equals(song)) send("SWITCH", last);
        if (play) setStage("BUFFERING");
        else stage = "PAUSE";
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) start();
        });
        player.setOnCompletionListener(mp -> {
            int i = step(1);
            if (i >= 0) load(playList.get(i), true);
            else {
                release();
                setStage("IDLE");
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            setStage("ERROR");
            return true;
        });
        try {
            player.setDataSource(song.getSongUrl());
            player.prepareAsync();
        } catch (Exception e) {
            release();
            setStage("ERROR");
        }
    }

    private void start() {
        player.start();
        if (speed != 1f) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        setStage("PLAYING");
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    private void setStage(String s) {
        stage = s;
        send(s, null);
    }

    private void send(String s, SongInfo last) {
        for (OnPlayerEventListener l : new ArrayList<>(listeners.values())) {
            l.onPlaybackStageChange(new PlaybackStage(s, current, last));
        }
    }
}
