/*
 * Page effect that only moves right-hand pages, translating them against their position; left and
 * invisible pages are left unchanged.
 */
package com.lanletro.marketfission.widgets.gallery2.transformers;

import android.view.View;

public class StackPageTransformer extends BasePageTransformer {

    @Override
    public void handleRightPage(View view, float position) {
        // For example, position 0.5 on a 400-pixel-wide page translates it by -200 pixels.
        view.setTranslationX(-view.getWidth() * position);
    }

    @Override
    public void handleInvisiblePage(View view, float position) {

    }

    @Override
    public void handleLeftPage(View view, float position) {

    }
}
