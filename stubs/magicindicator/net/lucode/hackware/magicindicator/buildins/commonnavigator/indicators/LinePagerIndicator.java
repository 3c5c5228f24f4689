// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator): a rounded line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The line is as wide as the title, or lineWidth in MODE_EXACTLY, and slides between titles as the page scrolls. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> mColors = new ArrayList<>();
    private List<Rect> mTitles = new ArrayList<>();
    private float mLineHeight, mLineWidth, mRoundRadius, mOffset;
    private int mMode, mPosition;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titles) {
        mTitles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition >= mTitles.size()) return;
        Rect a = mTitles.get(mPosition), b = mTitles.get(Math.min(mPosition + 1, mTitles.size() - 1));
        float center = a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * mOffset;
        // Every mode but MODE_EXACTLY takes the title's full width, whereas the library's
        // wrap-content mode uses the width of the title's content.
        float half = (mMode == MODE_EXACTLY ? mLineWidth : a.width() + (b.width() - a.width()) * mOffset) / 2;
        // The color changes at once per page, whereas the library blends it toward the next page's
        // color as the offset grows.
        if (!mColors.isEmpty()) mPaint.setColor(mColors.get(mPosition % mColors.size()));
        canvas.drawRoundRect(center - half, getHeight() - mLineHeight, center + half, getHeight(), mRoundRadius, mRoundRadius, mPaint);
    }
}
