// Stand-in for the Flutter engine (GeneratedPluginRegistrant): no Flutter plugins are built here, so none register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine engine) {
    }
}
