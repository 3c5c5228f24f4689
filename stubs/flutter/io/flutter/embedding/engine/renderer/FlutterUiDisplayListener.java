// Stand-in for the Flutter engine (FlutterUiDisplayListener): only the members this app calls.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
