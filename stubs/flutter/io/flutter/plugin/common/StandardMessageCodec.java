// Stand-in for the Flutter engine (StandardMessageCodec): only the members this app calls.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
