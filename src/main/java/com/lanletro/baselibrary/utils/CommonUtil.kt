/*
 * Gathers small, stateless helpers that the app calls directly: number rounding and parsing, dp/sp
 * to pixel conversion, date formatting and comparisons across time zones, clipboard and keyboard
 * workarounds, cached switches read through spUtil, avatar loading, and routing to the course
 * detail page. The object keeps no mutable state, and each date helper builds its own
 * SimpleDateFormat on every call. Several helpers build on one another: the parsers share
 * isNumberString, isNum and isLong, timeStamp2Date reuses converToDate, and isToday and
 * isThisMonth both go through isThisTime.
 */
package com.lanletro.baselibrary.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.spUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RomUtils
import com.xiaojinzi.component.impl.Router
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** 通用方法
 */
object CommonUtil {

    /**
     * 年度账单地址
     */
    fun getYearBill() = "https://m.company.example/report.html?stuId="
    /**
     * 客服地址
     */
    const val k53Url = "https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/10?device=android"
    fun getK53Url() = k53Url

    /**
     * 社会实践地址
     */
    fun getSocialPracticeUrl() = "https://m.learning.example/geek/socialPractice"

    /**
     * 留学服务地址
     */
    fun getAbroadServiceUrl() = "https://m.learning.example/geek/aboradStudy"

    /**
     * 考试辅导地址
     */
    val testServiceUrl = "https://m.learning.example/geek/examTutoringHome"
    /**
     * 除法，保留三位小数
     */
    fun divide2Numbers(numerator: Int, denominator: Int): Double {
        // A zero denominator returns 0.0 instead of Infinity or NaN.
        return if (denominator == 0)
            0.0
        else {
            val result = numerator.toDouble() / denominator
            // BigDecimal rounds half up to three places, so 1/3 gives 0.333 and 2/3 gives 0.667.
            BigDecimal(result).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
        }
    }

    /**
     * dp -> px
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        // Uses the given context's display metrics and truncates the result, so 10dp at density
        // 2.75 gives 27.
        val scale = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale).toInt()
    }

    /**
     * dp -> px
     */
    fun dp2px2Float(dpValue: Float): Float {
        // Uses the system Resources rather than a context's, and keeps the fractional pixels.
        val scale = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale)
    }
    /**
     * Same conversion as dp2px2Float, truncated to Int.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale).toInt()
    }

    /** dp转px */
    fun dp2px2(context: Context, dp: Float): Int {
        // Rounds rather than truncates by adding 0.5, so 10dp at density 2.75 gives 28, one pixel
        // more than dp2px for the same input.
        val scale = context.getResources().getDisplayMetrics().density
        val offset = 0.5f
        return ((dp * scale) + offset).toInt()
    }

    /** sp -> px*/
    fun sp2px(context: Context, spValue: Float): Int {
        // COMPLEX_UNIT_SP applies the user's font scale as well as density.
        val scale = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, scale).toInt()
    }

    /**
     * 获取屏幕宽度
     *
     */
    fun screenWidth(): Int {
        // Reads system-wide metrics, so no Context is needed.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * 清除系统内存泄漏
     */
    fun fixInputMethodManagerLeak(destContext: Context) {
        // Clears private InputMethodManager fields through reflection when they still point at a
        // view of destContext, so that context is no longer referenced after it is destroyed.
        val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val fields = arrayOf(
                "mCurRootView",
                "mServedView",
                "mNextServedView",
                "mLastSrvView"
        )
        // Walks all four names in the array.
        for (i in 0..3) {
            // Each field is tried on its own, so a field that does not exist on a platform version
            // is skipped and the rest are still checked.
            try {
                val field = imm.javaClass.getDeclaredField(fields[i])
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                val obj = field.get(imm)
                if (obj != null && obj is View) {
                    // Identity comparison: only views whose context is exactly destContext are
                    // cleared, and views owned by other contexts are left alone.
                    if (obj.getContext() === destContext) {
                        field.set(imm, null)
                    }
                }
            } catch (ignore: Throwable) {
            }

        }
    }

    /**
     * 是否有新版本
     */
    fun hasNewVersion(): Boolean {
        //服务器正式版本
        val version = spUtil().getString("version_online")
        //app本地版本
        val VersionName = AppUtils.getAppVersionName()
        // Plain string inequality rather than an ordering, so any difference between the cached
        // online version and the installed one counts as new.
        return VersionName != version
    }

    /**
     * 复制内容到剪贴板
     */
    fun copy2Clipboard(context: Context, copyStr: String): Boolean {
        // Any failure, for example a missing clipboard service, is swallowed and reported as
        // false.
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //清除剪贴板内容
            cm.setPrimaryClip(ClipData.newPlainText("", ""))
            // The empty clip is set first, so the wanted text always replaces it as a new primary
            // clip.
            cm.setPrimaryClip(ClipData.newPlainText("copy", copyStr))
            return true

        } catch (ignore: Throwable) {
        }
        return false
    }

    /**
     * 获取格式化时间
     */
    fun formatDay(date: Date): String {
        // Fixed Locale.CHINA keeps the digits and layout stable whatever the device locale.
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val time = df.format(date)
        return time
    }

    /**
     * 缓存获取年度账单开关状态
     * 年度账单 yearBillSwitch 默认false关 ，true开
     */
    fun switchYearBill(): Boolean {
        // Missing key defaults to false, so the feature stays off until the flag has been cached.
        return spUtil().getBoolean("YEARBILLSWITCH", false)
    }

    /**
     * 缓存获取年度账单图片URL
     * 年度账单 yearBillPicture 图片地址
     */

    fun getYearBillPicture(): String {
        return spUtil().getString("YEARBILLPICTURE")
    }

    /**
     * 获取本周第一天（周日）的时间
     * */
    fun getWeekStart(): String {
        // Moves today's calendar within its current week, using the default locale's week
        // definition.
        val ca = Calendar.getInstance()
        ca.add(Calendar.WEEK_OF_MONTH, 0)
        ca.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val weekStartDate = ca.time
        LogUtils.e("开始时间:${formatDay(weekStartDate)}")
        return formatDay(weekStartDate)
    }

    /**
     * 获取本周最后一天（周六）的时间
     * */
    fun getWeekEnd(): String {
        val ca = Calendar.getInstance()
        // getActualMaximum(DAY_OF_WEEK) is 7, Calendar.SATURDAY, in the same week.
        ca.set(Calendar.DAY_OF_WEEK, ca
                .getActualMaximum(Calendar.DAY_OF_WEEK))
        ca.add(Calendar.DAY_OF_WEEK, 0)
        val weekEndDate = ca.time
        LogUtils.e("结束时间:${formatDay(weekEndDate)}")
        return formatDay(weekEndDate)
    }

    /**
     * 获取当前系统时间
     */
    fun getCurrentTime():String{
        val date= Date()
        // The millisecond value is passed to format, which accepts a Number as well as a Date.
        val timestamp= date.time
        //指定时间格式
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        //执行格式化
        val timeStr = sdf.format(timestamp)
        return  timeStr
    }

    /**
     * 除法，保留两位小数
     */
    fun toFloat(numerator: Int, denominator: Int): Double? {
        val result: Double
        // DecimalFormat rounds half-even: 1 and 3 give "0.33" → 0.33, and 2 and 3 give "0.67".
        val df = DecimalFormat("0.00")//格式化小数，不足的补0
        // The first argument is divided by the second, and the formatted string is parsed back. A
        // zero second argument gives null.
        if (denominator == 0) {
            return null
        }
        result = df.format(numerator.toFloat() / denominator).toDouble()
        return result
    }

    /**
     * 判断内容是否为空值
     */
    fun stringIsNull(testString: Any): Boolean {
        // Works on the toString form, so the literal text "null" or "undefined" counts as empty,
        // just like "".
        val str = testString.toString()
        return (str == "null" || str == "" || str == "undefined")
    }

    /**
     * 字符串转浮点数，非法时返回0
     */
    fun string2Float(testString: String?): Float {
        if (testString == null) {
            return 0.0f
        }
        // Only unsigned decimal digits pass: "1.5" → 1.5, while "-1" and "1e3" → 0.0.
        return if (isFloathString(testString)) testString.toFloat() else 0.0f
    }

    /**
     * Accepts at most one dot, with digits on both sides.
     */
    fun isFloathString(testString: String?): Boolean {
        if (testString == null) {
            return false
        }
        if (!testString.contains(".")) {
            return isNumberString(testString)
        } else {
            // Kotlin split keeps empty parts, so "1." gives ["1",""] and ".5" gives ["","5"], and
            // both fail because an empty part is rejected.
            val strings = testString.split(".").toTypedArray()
            return if (strings.size == 2) {
                (isNumberString(strings[0]) && isNumberString(strings[1]))
            } else {
                // Two or more dots, such as "1.2.3", give three or more parts and are rejected
                // here.
                false
            }
        }
    }

    private fun isNumberString(testString: String): Boolean {
        // An empty string is never a number, which rejects the empty sides of the dot.
        if (testString.length <= 0) {
            return false
        }
        for (i in 0 until testString.length) {
            val s = testString.substring(i, i + 1)
            // Checks one character at a time against the ASCII digits, so signs, spaces and other
            // digit scripts fail.
            if (!"0123456789".contains(s)) {
                return false
            }
        }
        return true
    }

    /**
     * 返回转换后的数字
     */
    fun string2Number(testString: String): Int {
        // Parses twice, once in isNum and once here, and anything that isNum rejects, such as
        // "abc" or "3000000000", becomes 0.
        return if (isNum(testString)) {
            testString.toInt()
        } else {
            0
        }
    }

    /**
     * 可为空的字符串转数字
     */
    fun string2Number2(testString: String?): Int {
        // A null check comes first, so null and bad text both give 0.
        return if (testString != null && isNum(testString)) {
            testString.toInt()
        } else {
            0
        }
    }

    private fun isNum(str: String): Boolean {
        return try {
            // toInt accepts a leading sign, so "-5" passes, and a value outside the Int range
            // throws and returns false.
            str.toInt()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 时间戳字符串转日期字符串
     */
    fun stringLong2Date(lo: String, timeStyle: String?, nullText: String?): String? {
        // nullText is returned unchanged when lo is not a valid Long.
        var date: String? = nullText
        if (isLong(lo)) {
            // lo is read as milliseconds since the epoch and formatted in the default time zone.
            val time = lo.toLong()
            val date1 = Date(time)
            val simpleDateFormat = SimpleDateFormat(timeStyle)
            date = simpleDateFormat.format(date1)
        }
        return date
    }

    /**
     * 是否为长整型字符串
     */
    fun isLong(str: String): Boolean {
        return try {
            str.toLong()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 为空时返回默认值
     */
    fun stringNotNull(testString: Any, defaultStr: String): String {
        val str = testString.toString()
        // Unlike stringIsNull, "undefined" is kept as real text here.
        return if (str == "null" || str == "") {
            defaultStr
        } else {
            str
        }
    }

    /**
     * 按指定格式判断时间是否与当前时间相同
     */
    fun isThisTime(time: Long, pattern: String?): Boolean {
        // Both instants are formatted with the same pattern in the default time zone, so the
        // pattern sets how fine the comparison is: "yyyy-MM-dd" matches the same day and "yyyy-MM"
        // the same month.
        val date = Date(time)
        val sdf = SimpleDateFormat(pattern)
        val param = sdf.format(date)//参数时间
        val now = sdf.format(Date())//当前时间
        return param == now
    }

    /**
     * 是否为今天
     */
    fun isToday(time: Long): Boolean {
        return isThisTime(time, "yyyy-MM-dd")
    }

    fun isThisWeek(time: Long): Boolean {
        // The current week is read before the calendar is set to time, because the same Calendar
        // instance is reused for both.
        val calendar = Calendar.getInstance()
        val currentWeek = calendar.get(Calendar.WEEK_OF_YEAR)
        val now = calendar.timeInMillis
        calendar.time = Date(time)
        // The WEEK_OF_YEAR numbers are compared, using the default locale's week rules, and the
        // two instants must also lie less than seven days apart.
        val paramWeek = calendar.get(Calendar.WEEK_OF_YEAR)
        return paramWeek == currentWeek && Math.abs(time - now) < 7L * 24 * 60 * 60 * 1000
    }

    fun getWeek(str: String): String {
        val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Throws ParseException when str does not start with yyyy-MM-dd.
        val date: Date = format.parse(str)
        // "E" gives the short weekday name in the default locale.
        val format1: SimpleDateFormat = SimpleDateFormat("E")
        val week: String = format1.format(date)
        return week
    }

    fun isThisMonth(time: Long): Boolean {
        return isThisTime(time, "yyyy-MM")
    }

    /** dp转px */
    fun dp2px2(dpValue: Float): Int {
        // Same rounding as dp2px2(context, dp), but uses the system density.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 字符串转时间戳
     */
    fun strToTime(str: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Gives local midnight of that day in milliseconds, and throws ParseException on bad
        // input.
        val date = format.parse(str)
        return date.time
    }

    fun sendCourseDel(context: Context,
                      courseId: String,
                      position: Int = 0,
                      sourse: String?,
                      stuComoId: String?,
                      sourceTwo: String = "") {
        // Navigates to host "course", path "NEWCOURSEDETAIL", carrying the course id, the sources,
        // the index and stuComoId as extras. position and sourceTwo fall back to 0 and "".
        Router.with(context)
                .host("course")
                .path("NEWCOURSEDETAIL")
                .putString("courseId", courseId)
                .putString("source", sourse)
                .putInt("index", position)
                .putString("stuComoId", stuComoId)
                .putString("sourceTwo", sourceTwo)
                .forward()
    }

    fun hideHuaweiSoftKeyBoard(activity: Activity, etTextView: EditText) {
        // Runs only on Huawei ROMs. If the focused view is an EditText whose inputType is exactly
        // text plus password, focus moves to etTextView, and otherwise nothing changes.
        if (RomUtils.isHuawei()) {
            val tmp = activity.window.decorView.findFocus()
            if (tmp is EditText) {
                if (tmp.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    etTextView.requestFocus()
                }
            }
        }
    }

    /**
     * 设置头像，可对uri进行编码
     * @param avatar 头像uri
     * @param ivAvatar 头像iv
     * @param ifEncode uri是否需要编码
     */
    fun showAvatar(avatar: String, ivAvatar: ImageView, ifEncode: Boolean) {
        // An empty avatar loads the default drawable directly, and otherwise that drawable is
        // passed along as the fallback.
        if (avatar.isEmpty()) {
            ivAvatar.loadImage(R.drawable.login_defualt_avatar, true)
        } else {
            if (ifEncode) {
                ivAvatar.loadImage(encodeUrl(avatar), true,
                        R.drawable.login_defualt_avatar)
            } else {
                ivAvatar.loadImage(avatar, true,
                        R.drawable.login_defualt_avatar)
            }
        }
    }


    // 将时间戳转换为时间
    fun getDateToString(milSecond:Long): String {
         // Input is in seconds: 86400 becomes 86400000 ms, which prints 1970-01-02 in UTC and in
         // zones east of it.
         val date = Date (milSecond*1000)
         val simpleDateFormat = SimpleDateFormat ("yyyy-MM-dd")
        return   simpleDateFormat.format(date)
    }

    /**  string转date 格式yyyy-MM-dd */
    @Throws(ParseException::class)
    fun converToDate(dateStr: String): Date{
        val simpleDateFormat = SimpleDateFormat ("yyyy-MM-dd")
        // Uses the default time zone, and trailing text after the date is ignored by parse.
        return simpleDateFormat.parse(dateStr)
    }

    /** date转string */
    fun converToString(date: Date?): String {
        val simpleDateFormat = SimpleDateFormat ("yyyy-MM-dd")
       return  simpleDateFormat.format(date)
    }

    /**
     * 时间戳转指定时区字符串
     * @param time 待转的时间戳
     * @param format 指定转换的格式
     * @param timeZoneID 时区
     */
    fun timeStamp2DateStr(time: Long, format: String?, timeZoneID: String?): String {
        var format = format
        var timeZoneID = timeZoneID
        // A null or empty format falls back to the full date-time pattern.
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        if (timeZoneID == null || timeZoneID.isEmpty()) {
            //默认东八区zone
            timeZoneID = "GMT+8:00"
        }
        val sdf = SimpleDateFormat(format)
        // With the defaults, time 0 formats as "1970-01-01 08:00:00".
        sdf.timeZone = TimeZone.getTimeZone(timeZoneID)
        LogUtils.e("zoneId=$timeZoneID")
        return sdf.format(Date(time))
    }


    fun timeStamp2Date(time: Long, format: String?, timeZoneID: String?): Date {
        var format = format
        var timeZoneID = timeZoneID
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        if (timeZoneID == null || timeZoneID.isEmpty()) {
            //默认东八区zone
            timeZoneID = "GMT+8:00"
        }
        // Formats the instant as wall-clock text in the target zone.
        val sdf = SimpleDateFormat(format)
        sdf.timeZone = TimeZone.getTimeZone(timeZoneID)
        LogUtils.e("zoneId=$timeZoneID")
        val dateStr = sdf.format(Date(time))
        // converToDate reads only a leading yyyy-MM-dd in the default zone, so the result is
        // midnight of the target zone's calendar day. A format that does not start with that
        // pattern throws ParseException.
        return converToDate(dateStr)
    }

    /**
     * 将时间转换为时间戳
     */
    fun dateToStamp(timeZoneID: String): String {
        // Formats the current instant as wall-clock text in timeZoneID, then reads that text back
        // as if it were GMT+8.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        //需要指定当前时区
        simpleDateFormat.timeZone = TimeZone.getTimeZone(timeZoneID)
        //获取当前系统时间字符串
        val date = simpleDateFormat.format(Date())
        //转北京时区
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("GMT+08:00")
        // Example: at 12:00 UTC with timeZoneID "GMT+00:00", the text "12:00" is read as 12:00
        // GMT+8, so the returned milliseconds are 8 hours earlier than now.
        val bd = formatter.parse(date)
        //String结果 转long型
        val s = bd.time.toString()
        return s
    }

}
