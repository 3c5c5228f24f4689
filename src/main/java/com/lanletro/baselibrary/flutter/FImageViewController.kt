/*
 * The platform view behind one embedded FImageView: shows the image at the "url" creation
 * argument.
 */
package com.lanletro.baselibrary.flutter

import android.content.Context
import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class FImageViewController(context: Context, messenger: BinaryMessenger, viewId: Int, args: Any?) : PlatformView {
    private val imageView = FImageView(context)

    init {
        ((args as? Map<*, *>)?.get("url") as? String)?.let { imageView.setUrl(it) }
    }

    override fun getView(): View = imageView

    override fun dispose() {}
}
