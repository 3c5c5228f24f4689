// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/** A vertical wheel: item i sits in the centre row when mOffset == i * mItemHeight. */
public class WheelView extends View {
    private static final int ROWS = 5, CENTER_COLOR = 0xFF2A2A2A, OUTER_COLOR = 0xFFA8A8A8, DIVIDER_COLOR = 0xFFD5D5D5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mItemHeight;
    private WheelAdapter mAdapter;
    private boolean mCyclic = true;
    private OnItemSelectedListener mListener;
    private float mOffset, mLastY;
    private int mSelected;
    private VelocityTracker mTracker;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = Math.round(textSize * 2);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setCurrentItem(getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(getCurrentItem());
    }

    public int getCurrentItem() {
        int n = count(), i = Math.round(mOffset / mItemHeight);
        if (n == 0) return 0;
        return mCyclic ? Math.floorMod(i, n) : Math.max(0, Math.min(n - 1, i));
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mOffset = index * mItemHeight;
        mSelected = getCurrentItem();
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float maxOffset() {
        return Math.max(0, count() - 1) * mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(ROWS * mItemHeight, heightMeasureSpec));
    }

    /**
     * Rows are drawn flat and at full size here, while Android-PickerView draws the wheel as a
     * curved cylinder whose rows shrink and fade toward its edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, half = mItemHeight / 2f;
        mPaint.setColor(DIVIDER_COLOR);
        canvas.drawLine(0, cy - half, getWidth(), cy - half, mPaint);
        canvas.drawLine(0, cy + half, getWidth(), cy + half, mPaint);
        int n = count();
        if (n == 0) return;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float base = -(fm.ascent + fm.descent) / 2;
        int last = (int) Math.ceil((mOffset + cy) / mItemHeight);
        for (int i = (int) Math.floor((mOffset - cy) / mItemHeight); i <= last; i++) {
            if (!mCyclic && (i < 0 || i >= n)) continue;
            float y = cy + i * mItemHeight - mOffset;
            mPaint.setColor(Math.abs(y - cy) < half ? CENTER_COLOR : OUTER_COLOR);
            canvas.drawText(String.valueOf(mAdapter.getItem(Math.floorMod(i, n))), getWidth() / 2f, y + base, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += mLastY - e.getY();
                if (!mCyclic) mOffset = Math.max(0, Math.min(maxOffset(), mOffset));
                invalidate();
                break;
            // A quick tap only flings with near-zero speed and settles back on the nearest item,
            // unlike Android-PickerView, which scrolls a tapped row above or below the centre into
            // the centre.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int v = (int) -mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0, max = mCyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                mScroller.fling(0, Math.round(mOffset), 0, v, 0, 0, min, max);
                invalidate();
                break;
        }
        mLastY = e.getY();
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) return;
        mOffset = mScroller.getCurrY();
        if (mScroller.isFinished()) settle();
        invalidate();
    }

    /** Snaps to the nearest item, then reports it if it changed. */
    private void settle() {
        int at = Math.round(mOffset), target = Math.round(mOffset / mItemHeight) * mItemHeight;
        if (at != target) {
            mScroller.startScroll(0, at, 0, target - at);
            return;
        }
        int i = getCurrentItem();
        mOffset = i * mItemHeight;
        if (i != mSelected) {
            mSelected = i;
            if (mListener != null) mListener.onItemSelected(i);
        }
    }
}
