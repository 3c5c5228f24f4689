// Stand-in for StarrySky's PlaybackStage: stage name ("IDLE", "BUFFERING", "PLAYING", "PAUSE", "SWITCH", "ERROR") and its songs.
package com.lzx.starrysky.manager;

import com.lzx.starrysky.SongInfo;

public class PlaybackStage {
    private final String stage;
    private final SongInfo songInfo, lastSongInfo;

    public PlaybackStage(String stage, SongInfo songInfo, SongInfo lastSongInfo) {
        this.stage = stage;
        this.songInfo = songInfo;
        this.lastSongInfo = lastSongInfo;
    }

    public String getStage() { return stage; }
    public SongInfo getSongInfo() { return songInfo; }
    public SongInfo getLastSongInfo() { return lastSongInfo; }
}
