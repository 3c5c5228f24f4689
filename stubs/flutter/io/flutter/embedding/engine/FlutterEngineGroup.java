// Stand-in for the Flutter engine (FlutterEngineGroup): makes engines with the given route and entrypoint; no Dart runs.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint;
import java.util.List;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunEngine(Context context, DartEntrypoint entrypoint) {
        return createAndRunEngine(new Options(context).setDartEntrypoint(entrypoint));
    }

    public FlutterEngine createAndRunEngine(Options options) {
        // Each call builds a separate engine, whereas the real group spawns every engine after its
        // first from that running engine, so they share resources.
        FlutterEngine engine = new FlutterEngine(options.context);
        if (options.initialRoute != null) engine.getNavigationChannel().setInitialRoute(options.initialRoute);
        engine.getDartExecutor().executeDartEntrypoint(
                options.entrypoint != null ? options.entrypoint : DartEntrypoint.createDefault(), options.args);
        return engine;
    }

    public static class Options {
        final Context context;
        DartEntrypoint entrypoint;
        List<String> args;
        String initialRoute;

        public Options(Context context) {
            this.context = context;
        }

        public Options setDartEntrypoint(DartEntrypoint entrypoint) {
            this.entrypoint = entrypoint;
            return this;
        }

        public Options setDartEntrypointArgs(List<String> args) {
            this.args = args;
            return this;
        }

        public Options setInitialRoute(String route) {
            initialRoute = route;
            return this;
        }
    }
}
