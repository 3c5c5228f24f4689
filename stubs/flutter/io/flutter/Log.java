// Stand-in for the Flutter engine (io.flutter.Log): only the members this app calls.
package io.flutter;

public final class Log {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
