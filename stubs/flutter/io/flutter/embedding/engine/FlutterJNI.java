// Stand-in for the Flutter engine (FlutterJNI): no native engine is loaded.
package io.flutter.embedding.engine;

public class FlutterJNI {
}
