/*
 * Page effect that shrinks pages vertically as they move off-centre, never below 80% of full
 * height; pages in the invisible range are held at that minimum.
 */
package com.lanletro.marketfission.widgets.gallery2.transformers;

import android.view.View;

public class ScalePageTransformer extends BasePageTransformer {

    private static final float MIN_SCALE = 0.8F;

    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setScaleY(MIN_SCALE);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // For example, position 0.1 gives 0.9, while 0.5 gives 0.5, which is clamped up to
        // MIN_SCALE, 0.8.
        view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
    }
}
