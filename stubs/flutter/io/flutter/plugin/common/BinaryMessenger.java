// Stand-in for the Flutter engine (BinaryMessenger): channels keep their handlers here by name; with no Dart side,
// deliver() is how a call reaches a registered handler.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Passes the call to the handler of channel; false when none is registered. */
    boolean deliver(String channel, MethodCall call, MethodChannel.Result result);
}
