/*
 * Page transformer base: hands each page to the left/right/invisible handler by its position.
 */
package com.lanletro.marketfission.widgets.gallery2.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Position is the page's offset from the centred page in page widths: 0 is centred, -1 is
        // one page to the left and 1 is one page to the right. Anything beyond that range is off
        // screen.
        if (position < -1.0f || position > 1.0f) {
            handleInvisiblePage(view, position);
        } else if (position <= 0.0f) {
            handleLeftPage(view, position);
        } else {
            handleRightPage(view, position);
        }
    }

    public abstract void handleInvisiblePage(View view, float position);

    public abstract void handleLeftPage(View view, float position);

    public abstract void handleRightPage(View view, float position);
}
