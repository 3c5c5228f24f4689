/*
 * Paints each day cell of a necer calendar. The library calls one of the onDraw hooks per cell;
 * each hook picks an alpha (opaque for current and today, the Attrs alpha colors for
 * adjacent-month and disabled dates) and flags, then calls drawSelectBg, drawSolar, drawLunar and
 * drawLiveScheme in that order, so the count badge is painted last, on top. mTextPaint and
 * mCirclePaint are shared and reconfigured by every helper, so each helper sets every paint
 * property it relies on. setDateTaskMap swaps the date map and asks the calendar to redraw, so the
 * badge colors take effect when set before that call.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import com.necer.calendar.ICalendar
import com.necer.painter.CalendarPainter
import com.necer.utils.Attrs
import com.necer.utils.CalendarUtil
import com.necer.view.ICalendarView
import org.joda.time.LocalDate
import java.util.HashMap

class LearningPainter(context: Context, private val mICalendar: ICalendar) : CalendarPainter {

    private val mAttrs: Attrs
    private val noAlphaColor = 255
    private val mTextPaint: Paint
    private val mCirclePaint: Paint
    private val mSchemeRadius: Float
    private val mPadding: Float
    private val mSchemeTextSize: Float
    private val mSchemeBaseLine: Float

    /**
     * Keyed by date; only the size of each list is drawn. The initial empty map means no badges
     * appear.
     */
    private var mDateTaskMap: Map<LocalDate, List<*>?> = HashMap()

    /**
     * Stays 0 until the setters run, and a color int of 0 is fully transparent.
     */
    private var liveBgColor: Int = 0
    private var liveTextColor: Int = 0

    init {
        this.mAttrs = mICalendar.getAttrs()
        this.mTextPaint = getPaint()
        this.mCirclePaint = getPaint()
        // Seven dp, truncated to whole pixels by toInt before being stored as a Float.
        this.mSchemeRadius = CalendarUtil.dp2px(context, 7).toInt().toFloat()
        this.mPadding = CalendarUtil.dp2px(context, 4).toFloat()
        this.mSchemeTextSize = CalendarUtil.dp2px(context, 10).toFloat()
        mTextPaint.setTextSize(mSchemeTextSize)
        val fontMetrics = mTextPaint.getFontMetrics()
        // Offset of the badge text baseline from the badge circle's top: radius minus descent plus
        // half the text box height minus 1dp. Example: radius 14, descent 5, bottom - top 24, 1dp
        // = 2px gives 14 - 5 + 12 - 2 = 19.
        mSchemeBaseLine = (mSchemeRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 - CalendarUtil.dp2px(context, 1))
    }

    private fun getPaint(): Paint {
        val paint = Paint()
        paint.setAntiAlias(true)
        paint.setTextAlign(Paint.Align.CENTER)
        return paint
    }

    override fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        // Selection is tested by list membership. Passing isToday = true also makes drawSolar show
        // the today label instead of the day number.
        if (selectedDateList.contains(localDate)) {
            drawSelectBg(canvas, rectF, noAlphaColor, true)
            drawSolar(canvas, rectF, localDate, noAlphaColor, true, true)
            drawLunar(canvas, rectF, localDate, noAlphaColor, true, true)
        } else {
            drawSolar(canvas, rectF, localDate, noAlphaColor, false, true)
            drawLunar(canvas, rectF, localDate, noAlphaColor, false, true)
        }
        drawLiveScheme(canvas, rectF, localDate)
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        if (selectedDateList.contains(localDate)) {
            drawSelectBg(canvas, rectF, noAlphaColor, false)
            drawSolar(canvas, rectF, localDate, noAlphaColor, true, false)
            drawLunar(canvas, rectF, localDate, noAlphaColor, true, false)
        } else {
            drawSolar(canvas, rectF, localDate, noAlphaColor, false, false)
            drawLunar(canvas, rectF, localDate, noAlphaColor, false, false)
        }
        drawLiveScheme(canvas, rectF, localDate)
    }

    override fun onDrawLastOrNextMonth(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        if (selectedDateList.contains(localDate)) {
            // Selected adjacent-month dates still get the ring, faded by mAttrs.alphaColor like
            // their text.
            drawSelectBg(canvas, rectF, mAttrs.alphaColor, false)
            drawSolar(canvas, rectF, localDate, mAttrs.alphaColor, true, false)
            drawLunar(canvas, rectF, localDate, mAttrs.alphaColor, true, false)
        } else {
            drawSolar(canvas, rectF, localDate, mAttrs.alphaColor, false, false)
            drawLunar(canvas, rectF, localDate, mAttrs.alphaColor, false, false)
        }
        drawLiveScheme(canvas, rectF, localDate)
    }

    /**
     * Disabled dates never get a selection circle or a count badge.
     */
    override fun onDrawDisableDate(canvas: Canvas, rectF: RectF, localDate: LocalDate) {
        drawSolar(canvas, rectF, localDate, mAttrs.disabledAlphaColor, false, false)
        drawLunar(canvas, rectF, localDate, mAttrs.disabledAlphaColor, false, false)
    }

    /**
     * 绘制选中日期的背景圆
     * @param isToday 判断是否为今日
     */
    private fun drawSelectBg(canvas: Canvas, rectF: RectF, alphaColor: Int, isToday: Boolean) {
        // A selected today gets a filled circle, and other selected days get a hollow ring.
        mCirclePaint.setStyle(if (isToday) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE)
        mCirclePaint.setStrokeWidth(mAttrs.hollowCircleStroke)
        mCirclePaint.setColor(mAttrs.selectCircleColor)
        // Called after setColor because setColor also replaces the alpha channel.
        mCirclePaint.setAlpha(alphaColor)
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), mAttrs.selectCircleRadius, mCirclePaint)
    }

    /**
     * 绘制上方的公历文字
     * @param isSelect 判断是否选中
     * @param isToday 判断是否为今日
     */
    private fun drawSolar(canvas: Canvas, rectF: RectF, date: LocalDate, alphaColor: Int, isSelect: Boolean, isToday: Boolean) {
        if (isSelect) {
            mTextPaint.setColor(if (isToday) mAttrs.todaySolarSelectTextColor else mAttrs.selectSolarTextColorColor)
        } else {
            mTextPaint.setColor(if (isToday) mAttrs.todaySolarTextColor else mAttrs.solarTextColor)
        }
        mTextPaint.setAlpha(alphaColor)
        mTextPaint.setTextSize(mAttrs.solarTextSize)
        // With lunar text shown, the baseline sits at the cell center so the lunar line fits below
        // it. Otherwise getBaseLineY centers the glyphs vertically.
        canvas.drawText(if (isToday) "今" else date.getDayOfMonth().toString(), rectF.centerX(), if (mAttrs.isShowLunar) rectF.centerY() else getBaseLineY(rectF), mTextPaint)
    }

    /**
     * 绘制下方的文字（农历/节假日/二十四节气）
     * @param isSelect 判断是否选中
     * @param isToday 判断是否为今日
     */
    private fun drawLunar(canvas: Canvas, rectF: RectF, localDate: LocalDate, alphaColor: Int, isSelect: Boolean, isToday: Boolean) {
        if (mAttrs.isShowLunar) {
            val todayWithSelect = isSelect && isToday
            val calendarDate = CalendarUtil.getCalendarDate(localDate)
            val text: String
            // The first non-empty text wins, in this order: lunar holiday, solar term, solar
            // holiday, then the plain lunar day.
            if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
                mTextPaint.setColor(if (todayWithSelect) mAttrs.todaySelectContrastColor else mAttrs.lunarHolidayTextColor)
                text = calendarDate.lunarHoliday
            } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
                mTextPaint.setColor(if (todayWithSelect) mAttrs.todaySelectContrastColor else mAttrs.solarTermTextColor)
                text = calendarDate.solarTerm
            } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
                mTextPaint.setColor(if (todayWithSelect) mAttrs.todaySelectContrastColor else mAttrs.solarHolidayTextColor)
                text = calendarDate.solarHoliday
            } else {
                mTextPaint.setColor(if (todayWithSelect) mAttrs.todaySelectContrastColor else mAttrs.lunarTextColor)
                text = calendarDate.lunar.lunarOnDrawStr
            }

            // Selection overrides the color chosen above: the contrast color for a selected today,
            // and selectLunarTextColor for other selected days.
            if (isSelect) mTextPaint.setColor(if (isToday) mAttrs.todaySelectContrastColor else mAttrs.selectLunarTextColor)
            mTextPaint.setTextSize(mAttrs.lunarTextSize)
            mTextPaint.setAlpha(alphaColor)
            canvas.drawText(text, rectF.centerX(), rectF.centerY() + mAttrs.lunarDistance, mTextPaint)
        }
    }

    /**
     * 在右上角绘制课程数的圆圈
     */
    private fun drawLiveScheme(canvas: Canvas, rectF: RectF, localDate: LocalDate) {
        //课程数
        if (mDateTaskMap.containsKey(localDate)) {
            // Switching to FILL does not leak into drawSelectBg, which sets the style again on
            // every call.
            mCirclePaint.setStyle(Paint.Style.FILL)
            mCirclePaint.setFakeBoldText(true)
            mCirclePaint.setColor(liveBgColor)

            //绘制文字
            mTextPaint.setColor(liveTextColor)
            mTextPaint.setTextSize(mSchemeTextSize)
            // The badge center is inset mPadding plus the radius from the cell's top-right corner.
            // Example: right 100, padding 8, radius 14 gives x 78 and y top + 22.
            canvas.drawCircle(rectF.right - mPadding - mSchemeRadius, rectF.top + mPadding + mSchemeRadius, mSchemeRadius, mCirclePaint)
            // Draws the list size, with the same x as the circle center and the baseline computed
            // in init.
            canvas.drawText(mDateTaskMap[localDate]?.size.toString(), rectF.right - mPadding - mSchemeRadius, rectF.top + mPadding + mSchemeBaseLine, mTextPaint)
        }
    }

    /**
     * 获取绘制的基线Y值
     */
    private fun getBaseLineY(rectF: RectF): Float {
        val fontMetrics = mTextPaint.getFontMetrics()
        val top = fontMetrics.top//为基线到字体上边框的距离
        val bottom = fontMetrics.bottom//为基线到字体下边框的距离
        // top is negative and bottom positive, so subtracting their half-sum puts the middle of
        // the text box at the center. Example: centerY 50, top -30, bottom 8 gives 50 + 15 - 4 =
        // 61.
        return rectF.centerY() - top / 2 - bottom / 2//基线中间点的y轴计算公式
    }

    override fun onDrawCalendarBackground(iCalendarView: ICalendarView, canvas: Canvas, rectF: RectF, localDate: LocalDate, totalDistance: Int, currentDistance: Int) {

    }

    /**
     * 设置每天的课程
     *
     * @param dateTaskMap 每天的课程
     */
    fun setDateTaskMap(dateTaskMap: Map<LocalDate, List<*>?>?) {
        // A null map is ignored, so the previous map is kept and no redraw happens.
        if (dateTaskMap != null) {
            this.mDateTaskMap = dateTaskMap
            // Redraws the calendar so the badges match the new map.
            mICalendar.notifyCalendar()
        }
    }

    /**
     * 设置点的背景颜色
     */
    fun setTaskBgColor(bgColor: Int) {
        // Used at the next draw; this call does not request a redraw.
        liveBgColor = bgColor

    }

    /**
     * 设置点的文字颜色
     */
    fun setTaskTextColor(textColor: Int) {
        liveTextColor = textColor

    }


}
