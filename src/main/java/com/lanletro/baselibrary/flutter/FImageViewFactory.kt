/*
 * Answers Flutter's platform-view requests: each create call makes a new FImageViewController from
 * the context, the shared messenger, the view id and the decoded creation arguments.
 */
package com.lanletro.baselibrary.flutter

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class FImageViewFactory constructor(
    private val messenger: BinaryMessenger
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return FImageViewController(context, messenger, viewId, args)
    }
}
