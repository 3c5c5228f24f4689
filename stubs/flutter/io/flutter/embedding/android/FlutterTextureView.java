// Stand-in for the Flutter engine (FlutterTextureView): the surface a FlutterView draws into; nothing is rendered.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
