// Stand-in for the Flutter engine (FlutterView): a plain FrameLayout that shows the attached engine's initial route
// as placeholder text (no Dart UI runs) and tells its listeners when that content is shown or removed.
package io.flutter.embedding.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import java.util.ArrayList;
import java.util.List;

public class FlutterView extends FrameLayout {
    private final TextView placeholder;
    private final List<FlutterUiDisplayListener> listeners = new ArrayList<>();
    private FlutterEngine engine;
    private boolean rendered;

    public FlutterView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FlutterView(Context context, FlutterTextureView textureView) {
        this(context, (AttributeSet) null);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
        if (engine == flutterEngine) return;
        if (engine != null) detachFromFlutterEngine();
        engine = flutterEngine;
        placeholder.setText(flutterEngine.getNavigationChannel().getInitialRoute());
        // Counts as displayed as soon as an engine is attached, where the library waits for the
        // engine's first rendered frame.
        rendered = true;
        for (FlutterUiDisplayListener l : new ArrayList<>(listeners)) l.onFlutterUiDisplayed();
    }

    public void detachFromFlutterEngine() {
        if (engine == null) return;
        engine = null;
        placeholder.setText(null);
        rendered = false;
        for (FlutterUiDisplayListener l : new ArrayList<>(listeners)) l.onFlutterUiNoLongerDisplayed();
    }

    public boolean isAttachedToFlutterEngine() {
        return engine != null;
    }

    public boolean hasRenderedFirstFrame() {
        return rendered;
    }

    public void addOnFirstFrameRenderedListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
        if (rendered) listener.onFlutterUiDisplayed();
    }

    public void removeOnFirstFrameRenderedListener(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }
}
