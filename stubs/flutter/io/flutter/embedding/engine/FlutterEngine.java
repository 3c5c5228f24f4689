// Stand-in for the Flutter engine (FlutterEngine): no Dart runs; it holds its DartExecutor (the messenger for
// channels), its initial route and its last lifecycle state. Only the members this app calls.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();

    public FlutterEngine(Context context) {
    }

    public FlutterEngine(Context context, FlutterLoader loader, FlutterJNI jni) {
    }

    public FlutterEngine(Context context, FlutterLoader loader, FlutterJNI jni, String[] dartVmArgs,
                         boolean automaticallyRegisterPlugins) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /** Nothing native is held, so there is nothing to free. */
    public void destroy() {
    }

    public static class NavigationChannel {
        private String initialRoute;

        public void setInitialRoute(String route) {
            initialRoute = route;
        }

        public String getInitialRoute() {
            return initialRoute;
        }
    }

    public static class LifecycleChannel {
        String state;

        public void appIsResumed() {
            state = "resumed";
        }

        public void appIsInactive() {
            state = "inactive";
        }

        public void appIsPaused() {
            state = "paused";
        }

        public void appIsDetached() {
            state = "detached";
        }
    }

    public static class FlutterRenderer {
    }

    /** Platform views are made on Dart's request, which never comes, so attaching has nothing to set up. */
    public static class PlatformViewsController {
        private final PlatformViewRegistry registry = new PlatformViewRegistry();

        public void attach(Context context, FlutterRenderer renderer, DartExecutor dartExecutor) {
        }

        public void detach() {
        }

        public PlatformViewRegistry getRegistry() {
            return registry;
        }
    }

    /** Keeps the view factories by type name, for the views Dart would ask for. */
    public static class PlatformViewRegistry {
        private final java.util.Map<String, io.flutter.plugin.platform.PlatformViewFactory> factories = new java.util.HashMap<>();

        public boolean registerViewFactory(String viewTypeId, io.flutter.plugin.platform.PlatformViewFactory factory) {
            return factories.put(viewTypeId, factory) == null;
        }
    }
}
