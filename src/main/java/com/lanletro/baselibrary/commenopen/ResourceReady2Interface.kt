/*
 * Callback that hands over two nullable bitmaps in one call.
 */
package com.lanletro.baselibrary.commenopen

import android.graphics.Bitmap

interface ResourceReady2Interface {
    fun onResourceReady2Interface(resource: Bitmap?, resource2: Bitmap?)
}
