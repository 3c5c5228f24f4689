// Stand-in for the Flutter engine (FlutterActivity): an activity showing a FlutterView attached to its engine
// (the one provideFlutterEngine gives, else a new one); no Dart runs. Only the members this app calls.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

/**
 * Extends FragmentActivity, where the library's FlutterActivity extends plain Activity.
 */
public class FlutterActivity extends FragmentActivity implements FlutterUiDisplayListener {
    private FlutterEngine engine;
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = provideFlutterEngine(this);
        if (engine == null) {
            engine = new FlutterEngine(this);
            engine.getDartExecutor().executeDartEntrypoint(new DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), getDartEntrypointFunctionName()));
        }
        configureFlutterEngine(engine);
        flutterView = new FlutterView(this);
        flutterView.addOnFirstFrameRenderedListener(this);
        setContentView(flutterView);
        flutterView.attachToFlutterEngine(engine);
    }

    @Override
    protected void onDestroy() {
        // Unlike the library, an engine this stub created itself is not destroyed when the
        // activity goes away.
        flutterView.detachFromFlutterEngine();
        super.onDestroy();
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    @Override
    public void onFlutterUiDisplayed() {
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
    }
}
