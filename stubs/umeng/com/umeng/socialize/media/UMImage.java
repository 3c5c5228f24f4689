// Stand-in for UMeng's image media (com.umeng.socialize.media): a bitmap, url or drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMMedia {
    public enum CompressStyle { QUALITY }

    public CompressStyle compressStyle;

    public UMImage(Context context, Object image) {
        super(image);
    }
}
