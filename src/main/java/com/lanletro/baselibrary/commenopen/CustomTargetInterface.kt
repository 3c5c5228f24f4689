/*
 * Callbacks shaped after Glide's custom bitmap target, receiving the loaded bitmap, the
 * placeholder on clear, or the error drawable.
 */
package com.lanletro.baselibrary.commenopen

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

interface CustomTargetInterface {
    fun onResourceReadyInterface(resource: Bitmap, transition: Transition<in Bitmap>?)
    fun onLoadClearedInterface(placeholder: Drawable?)
    fun onLoadFailedInterface(errorDrawable: Drawable?)
}
