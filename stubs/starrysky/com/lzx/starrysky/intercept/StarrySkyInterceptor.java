// Stand-in for StarrySky's StarrySkyInterceptor.
package com.lzx.starrysky.intercept;

import com.lzx.starrysky.SongInfo;

public abstract class StarrySkyInterceptor {
    public abstract void process(SongInfo songInfo, InterceptCallback callback);

    public abstract String getTag();
}
