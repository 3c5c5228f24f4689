// Stand-in for the Flutter engine (DartExecutor): no Dart runs; it records the entrypoint and is the engine's
// messenger, keeping channel handlers by name.
package io.flutter.embedding.engine.dart;

import io.flutter.FlutterInjector;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;
    private List<String> entrypointArgs;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        executeDartEntrypoint(entrypoint, null);
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> args) {
        // Only stores the entrypoint and args; the real executor starts Dart here and ignores a
        // second call once it is running, while this stub overwrites them.
        this.entrypoint = entrypoint;
        this.entrypointArgs = args;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    @Override
    public boolean deliver(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) return false;
        handler.onMethodCall(call, result != null ? result : new MethodChannel.Result() {
            public void success(Object r) {
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
            }
        });
        return true;
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main");
        }
    }
}
