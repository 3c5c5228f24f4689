/*
 * Single-method callback receiving one Bitmap resource.
 */
package com.lanletro.baselibrary.commenopen

import android.graphics.Bitmap

interface ResourceReadyInterface {
    fun onResourceReadyInterface(resource: Bitmap)
}
