/*
 * Bitmap-specific callbacks shaped after Glide's RequestListener: one receives a load failure with
 * its GlideException, model and target, and the other the ready bitmap with its data source, each
 * returning a Boolean.
 */
package com.lanletro.baselibrary.commenopen

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

interface RequestListenerInterface {
    fun onLoadFailedInterface(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean

    fun onResourceReadyInterface(
        bitmap: Bitmap,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean
}
