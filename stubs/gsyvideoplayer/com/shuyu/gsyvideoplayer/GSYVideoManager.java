// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): tracks the playing player.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer sCurrent;

    /** The player that starts becomes the current one; the one before it is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (sCurrent != null && sCurrent != player) sCurrent.release();
        sCurrent = player;
    }

    public static void releaseAllVideos() {
        setCurrent(null);
    }
}
