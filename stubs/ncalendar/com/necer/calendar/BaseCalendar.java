// Stand-in for NCalendar's BaseCalendar (com.necer.calendar): a pager of month or week grids drawn by a CalendarPainter; only the members this app calls.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Attrs;
import com.necer.utils.CalendarUtil;
import com.necer.view.ICalendarView;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Page i shows the month (or week) i steps after the one holding the interval's start; only one date is selected. */
public class BaseCalendar extends ViewPager implements ICalendar {
    private final boolean mMonth;
    private final Attrs mAttrs;
    private CalendarPainter mPainter;
    private OnCalendarChangedListener mListener;
    private SelectedModel mSelectedModel = SelectedModel.SINGLE_SELECTED;
    private LocalDate mStart = new LocalDate(1901, 1, 1), mEnd = new LocalDate(2099, 12, 31), mPending;
    private List<LocalDate> mSelected = Collections.singletonList(new LocalDate());

    protected BaseCalendar(Context context, AttributeSet attrs, boolean month) {
        super(context, attrs);
        mMonth = month;
        mAttrs = new Attrs(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageOf(mEnd) + 1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new Page(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posted so that listeners added by the app see the new page before the date change.
                post(() -> {
                    if (position == getCurrentItem()) pickOnPage();
                });
            }
        });
        jump(mSelected.get(0));
    }

    private LocalDate anchor(LocalDate d) {
        if (mMonth) return d.withDayOfMonth(1);
        return d.minusDays((d.getDayOfWeek() - mAttrs.firstDayOfWeek + 7) % 7);
    }

    private LocalDate anchorAt(int position) {
        return mMonth ? anchor(mStart).plusMonths(position) : anchor(mStart).plusWeeks(position);
    }

    private int pageOf(LocalDate d) {
        return mMonth ? Months.monthsBetween(anchor(mStart), anchor(d)).getMonths()
                : Weeks.weeksBetween(anchor(mStart), anchor(d)).getWeeks();
    }

    private boolean onPage(LocalDate anchor, LocalDate d) {
        return mMonth ? d.getMonthOfYear() == anchor.getMonthOfYear() && d.getYear() == anchor.getYear()
                : !d.isBefore(anchor) && d.isBefore(anchor.plusWeeks(1));
    }

    private LocalDate clamp(LocalDate d) {
        return d.isBefore(mStart) ? mStart : d.isAfter(mEnd) ? mEnd : d;
    }

    private List<LocalDate> datesAt(int position) {
        LocalDate first = anchorAt(position);
        if (mMonth) first = first.minusDays((first.getDayOfWeek() - mAttrs.firstDayOfWeek + 7) % 7);
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < (mMonth ? 42 : 7); i++) dates.add(first.plusDays(i));
        return dates;
    }

    /** Shows the page holding the date and selects it. */
    private void jump(LocalDate d) {
        d = clamp(d);
        int position = pageOf(d);
        if (position == getCurrentItem()) {
            select(d);
        } else {
            mPending = d;
            setCurrentItem(position, Math.abs(position - getCurrentItem()) == 1);
        }
    }

    /** On a new page: the date asked for, else today if shown, else the page's first day. */
    private void pickOnPage() {
        LocalDate anchor = anchorAt(getCurrentItem()), today = new LocalDate();
        LocalDate d = mPending != null && onPage(anchor, mPending) ? mPending : onPage(anchor, today) ? today : anchor;
        mPending = null;
        select(clamp(d));
    }

    private void select(LocalDate d) {
        mSelected = Collections.singletonList(d);
        notifyCalendar();
        if (mListener != null) mListener.onCalendarChange(this, d.getYear(), d.getMonthOfYear(), d);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(CalendarUtil.dp2px(getContext(), mMonth ? 300 : 50), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public Attrs getAttrs() {
        return mAttrs;
    }

    @Override
    public void notifyCalendar() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).invalidate();
    }

    public CalendarPainter getCalendarPainter() {
        return mPainter;
    }

    public void setCalendarPainter(CalendarPainter painter) {
        mPainter = painter;
        notifyCalendar();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    /**
     * The mode is stored but never read, so exactly one date is always selected here, whereas
     * NCalendar also offers other modes such as MULTIPLE.
     */
    public void setSelectedMode(SelectedModel selectedModel) {
        mSelectedModel = selectedModel;
    }

    public List<LocalDate> getCurrectDateList() {
        return datesAt(getCurrentItem());
    }

    public void toLastPager() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void toNextPager() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    public void toToday() {
        jump(new LocalDate());
    }

    /** Takes the date as yyyy-MM-dd. */
    public void setInitializeDate(String date) {
        jump(new LocalDate(date));
    }

    /** Dates outside the yyyy-MM-dd interval are drawn disabled and can't be picked. */
    public void setDateInterval(String start, String end) {
        LocalDate selected = mSelected.get(0);
        mStart = new LocalDate(start);
        mEnd = new LocalDate(end);
        getAdapter().notifyDataSetChanged();
        jump(selected);
    }

    private class Page extends View implements ICalendarView {
        private final LocalDate mAnchor;
        private final List<LocalDate> mDates;
        private final GestureDetector mTaps;

        Page(int position) {
            super(BaseCalendar.this.getContext());
            mAnchor = anchorAt(position);
            mDates = datesAt(position);
            mTaps = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int column = (int) (e.getX() * 7 / getWidth()), row = (int) (e.getY() * rows() / getHeight());
                    LocalDate d = mDates.get(Math.min(rows() - 1, row) * 7 + Math.min(6, column));
                    if (clamp(d).equals(d)) jump(d);
                    return true;
                }
            });
        }

        private int rows() {
            return mDates.size() / 7;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mTaps.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / 7f, h = getHeight() / (float) rows();
            // Both distance arguments get the full page height because this stub never folds
            // between month and week views; in NCalendar they change as the calendar folds, so a
            // painter that scales its background by their ratio always sees a fully open page
            // here.
            mPainter.onDrawCalendarBackground(this, canvas, new RectF(0, 0, getWidth(), getHeight()), mAnchor, getHeight(), getHeight());
            LocalDate today = new LocalDate();
            for (int i = 0; i < mDates.size(); i++) {
                LocalDate d = mDates.get(i);
                RectF r = new RectF(i % 7 * w, i / 7 * h, (i % 7 + 1) * w, (i / 7 + 1) * h);
                if (!clamp(d).equals(d)) mPainter.onDrawDisableDate(canvas, r, d);
                else if (d.equals(today)) mPainter.onDrawToday(canvas, r, d, mSelected);
                else if (onPage(mAnchor, d)) mPainter.onDrawCurrentMonthOrWeek(canvas, r, d, mSelected);
                else mPainter.onDrawLastOrNextMonth(canvas, r, d, mSelected);
            }
        }
    }
}
