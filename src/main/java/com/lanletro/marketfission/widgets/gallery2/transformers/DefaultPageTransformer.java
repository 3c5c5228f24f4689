/*
 * Page effect that leaves every page untouched: all three handlers are empty, so pages move with
 * no extra scaling, fading or translation.
 */
package com.lanletro.marketfission.widgets.gallery2.transformers;

import android.view.View;

public class DefaultPageTransformer extends BasePageTransformer {

    @Override
    public void handleInvisiblePage(View view, float position) {

    }

    @Override
    public void handleLeftPage(View view, float position) {

    }

    @Override
    public void handleRightPage(View view, float position) {

    }
}
