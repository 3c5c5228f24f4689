// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** A scrollable strip of the adapter's titles with its indicator drawn over them; adjust mode shares the width out evenly. */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScroll;
    private LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private int mSelected;
    private float mLastScroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Only stored, and titles are built in onAttachToMagicIndicator, so a later adapter shows
        // nothing until the next attach; the library rebuilds the titles at once when already
        // attached.
        mAdapter = adapter;
    }

    public void onAttachToMagicIndicator() {
        removeAllViews();
        mScroll = new HorizontalScrollView(getContext());
        mScroll.setHorizontalScrollBarEnabled(false);
        mScroll.setFillViewport(true);
        addView(mScroll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout content = new FrameLayout(getContext());
        mScroll.addView(content, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTitles = new LinearLayout(getContext());
        content.addView(mTitles, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTitles.addView((View) mAdapter.getTitleView(getContext(), i), mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) content.addView((View) mIndicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        onPageSelected(mSelected);
    }

    public void onDetachFromMagicIndicator() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) return;
        List<Rect> titles = new ArrayList<>();
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            View t = mTitles.getChildAt(i);
            titles.add(new Rect(t.getLeft(), t.getTop(), t.getRight(), t.getBottom()));
        }
        mIndicator.onPositionDataProvide(titles);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator == null) return;
        // The strip is not scrolled here, only in onPageSelected, whereas the library scrolls it
        // along with the finger by default.
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = mTitles.getChildCount();
        boolean leftToRight = position + positionOffset >= mLastScroll;
        mLastScroll = position + positionOffset;
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitles.getChildAt(position)).onLeave(position, count, positionOffset, leftToRight);
            ((IPagerTitleView) mTitles.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        if (mIndicator == null) return;
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        mIndicator.onPageScrolled(position, 0, 0);
        View t = mTitles.getChildAt(position);
        if (t != null) mScroll.smoothScrollTo(t.getLeft() + t.getWidth() / 2 - mScroll.getWidth() / 2, 0);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
