// Stand-in for the WeCom SDK image message (com.tencent.wework.api.model).
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

public class WWMediaImage extends WWMediaMessage {
    public Bitmap bitmap;

    public WWMediaImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
