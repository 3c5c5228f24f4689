// Stand-in for StarrySky's ImageLoaderStrategy.
package com.lzx.starrysky.notification.imageloader;

import android.content.Context;

public interface ImageLoaderStrategy {
    void loadImage(Context context, String url, ImageLoaderCallBack callBack);
}
