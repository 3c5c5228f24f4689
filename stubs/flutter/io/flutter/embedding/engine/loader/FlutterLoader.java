// Stand-in for the Flutter engine (FlutterLoader): no Dart bundle is loaded; only the members this app calls.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
