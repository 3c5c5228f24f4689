/*
 * Paged banner: one ImageView page per BaseBannerInfo item; the loadImage callback fills each page.
 */
package com.lanletro.marketfission.widgets.gallery2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanletro.marketfission.widgets.gallery2.entity.BaseBannerInfo;

import java.util.List;

public class XBanner extends FrameLayout {
    /**
     * Fills one page. It receives the banner, the data item as an Object, the page's ImageView and
     * the page index.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mPager;
    /**
     * This stays null until setBannerData is called, and bind does nothing until then. So
     * loadImage may be called before or after the data is set.
     */
    private List<? extends BaseBannerInfo> mData;
    private XBannerAdapter mAdapter;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setBannerData(List<? extends BaseBannerInfo> data) {
        mData = data;
        bind();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        bind();
    }

    public int getBannerCurrentItem() {
        return mPager.getCurrentItem();
    }

    /** A fresh adapter makes the pager build its pages again, now with the current data and loader. */
    private void bind() {
        if (mData == null) return;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(page);
                // With no loader set yet, the page stays blank. A later loadImage calls bind,
                // which rebuilds every page with the loader.
                if (mAdapter != null) mAdapter.loadBanner(XBanner.this, mData.get(position), page, position);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The removed page is thrown away. instantiateItem creates a new ImageView each
                // time and never reuses one.
                container.removeView((View) object);
            }
        });
    }
}
