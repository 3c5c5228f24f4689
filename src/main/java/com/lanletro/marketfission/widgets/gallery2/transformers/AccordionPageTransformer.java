/*
 * Accordion-style page effect: the left page shrinks horizontally toward its right edge and the
 * right page toward its left edge, so neighbouring pages fold like bellows.
 */
package com.lanletro.marketfission.widgets.gallery2.transformers;

import android.view.View;

public class AccordionPageTransformer extends BasePageTransformer {

    @Override
    public void handleLeftPage(View view, float position) {
        view.setPivotX(view.getWidth());
        view.setScaleX(1 + position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setPivotX(0);
        view.setScaleX(1 - position);
        view.setAlpha(1);
    }

    @Override
    public void handleInvisiblePage(View view, float position) {

    }
}
