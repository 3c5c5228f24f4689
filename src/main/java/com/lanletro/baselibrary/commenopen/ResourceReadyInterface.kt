/*
 * Callback receiving one Bitmap resource, or the news that it failed to load.
 */
package com.lanletro.baselibrary.commenopen

import android.graphics.Bitmap

interface ResourceReadyInterface {
    fun onResourceReadyInterface(resource: Bitmap)
    fun onLoadFailedInterface() {}
}
