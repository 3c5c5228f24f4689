/*
 * A Scroller that ignores any duration passed in and runs every scroll over the fixed duration
 * given at construction, so all scrolls take the same time.
 */
package com.lanletro.marketfission.widgets.gallery2;

import android.content.Context;
import android.widget.Scroller;

public class XBannerScroller extends Scroller {
    private int mDuration;

    XBannerScroller(Context context, int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
