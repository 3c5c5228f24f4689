// Stand-in for StarrySky's InterceptCallback.
package com.lzx.starrysky.intercept;

import com.lzx.starrysky.SongInfo;

public interface InterceptCallback {
    void onNext(SongInfo songInfo);

    void onInterrupt(String msg);
}
