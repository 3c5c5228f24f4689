// Stand-in for StarrySky's OnPlayProgressListener: position and duration in milliseconds.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
