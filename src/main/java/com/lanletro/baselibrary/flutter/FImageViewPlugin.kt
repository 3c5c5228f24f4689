/*
 * Registers the native image view with an engine, so Flutter pages can embed it as "FImageView".
 */
package com.lanletro.baselibrary.flutter

import io.flutter.embedding.engine.FlutterEngine

object FImageViewPlugin {
    fun registerWith(engine: FlutterEngine) {
        engine.platformViewsController.registry.registerViewFactory("FImageView", FImageViewFactory(engine.dartExecutor))
    }
}
