/*
 * Creates, edits and deletes weekly repeating reminder events in the device calendar through the
 * calendar content provider. Adding an event first looks up an existing calendar row. If none is
 * found, it inserts a local calendar with fixed account values and uses that calendar's row ID. It
 * then inserts the weekly event and an alert reminder tied to the new event's ID. Updates and
 * deletions keep no IDs and instead match events on their title column, so the title is the only
 * link between a caller's plan and its calendar event.
 */
package com.lanletro.baselibrary.calendar

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import androidx.core.content.contentValuesOf
import java.util.TimeZone

/**
 * 日历账户及日历提醒相关辅助方法
 */
class CalendarReminderUtils {
    /**
     * Fixed values for the created calendar; the account name is also used as the owner account
     * and as the insert URI's account parameter.
     */
    private val CONSTANT_CALENDARS_NAME = "boohee"
    private val CONSTANT_CALENDARS_ACCOUNT_NAME = "BOOHEE@boohee.com"
    private val CONSTANT_CALENDARS_ACCOUNT_TYPE = "com.android.boohee"
    private val CONSTANT_CALENDARS_DISPLAY_NAME = "BOOHEE账户"

    /**
     * 检查是否存在日历账户，不存在则添加
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        // Any non-negative ID from the lookup is reused. Otherwise a new calendar is inserted, and
        // that insert can itself return -1.
        val oldId = getSystemCalendarAccount(context)
        return if (oldId >= 0) {
            return oldId
        } else {
            return addCalendarAccount(context)
        }
    }

    /**
     * 检索系统日历提供程序中的所有日历记录。
     * 这可能有可能使用现有帐户
     */
    private fun getSystemCalendarAccount(context: Context): Int {
        var cursor: Cursor? = null
        try {
            // Below API 26 no query runs, so the cursor stays null and the method returns -1,
            // which makes callers insert a new calendar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursor = context.contentResolver.query(
                    Uri.parse("content://com.android.calendar/calendars"),
                    null,
                    null,
                    null,
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " ASC "
                )
            }
            if (cursor == null || cursor.count <= 0) return -1
            // Rows are sorted by access level ascending, so the last row is a calendar with the
            // highest access level, not necessarily one created here.
            cursor.moveToLast()
            return cursor.getInt(cursor.getColumnIndex(Calendars._ID)) // 这是正的有效ID
        } catch (e: Exception) {
            // Any query or column error is printed and falls through to return -1.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return -1
    }

    /**
     * 添加一个日历账户
     */
    private fun addCalendarAccount(context: Context): Int {
        val timeZone = TimeZone.getDefault()
        val value = contentValuesOf(
            Calendars.NAME to CONSTANT_CALENDARS_NAME,
            Calendars.ACCOUNT_NAME to CONSTANT_CALENDARS_ACCOUNT_NAME,
            Calendars.ACCOUNT_TYPE to CONSTANT_CALENDARS_ACCOUNT_TYPE,
            Calendars.CALENDAR_DISPLAY_NAME to CONSTANT_CALENDARS_DISPLAY_NAME,
            Calendars.VISIBLE to 1,
            Calendars.CALENDAR_COLOR to -0x100,
            Calendars.CALENDAR_ACCESS_LEVEL to Calendars.CAL_ACCESS_OWNER,
            Calendars.SYNC_EVENTS to 1,
            Calendars.CALENDAR_TIME_ZONE to timeZone.getID(),
            Calendars.OWNER_ACCOUNT to CONSTANT_CALENDARS_ACCOUNT_NAME,
            Calendars.CAN_ORGANIZER_RESPOND to 0
        )
        // The provider lets only sync adapters create calendars, so the URI marks the caller as a
        // sync adapter and names the account; without these parameters the insert is refused.
        val calendarUri = Uri.parse("content://com.android.calendar/calendars").buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, CONSTANT_CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CONSTANT_CALENDARS_ACCOUNT_TYPE).build()
        val result: Uri? = context.contentResolver.insert(calendarUri, value)
        // The new calendar ID is the last path segment of the returned row URI.
        return if (result == null) -1 else ContentUris.parseId(result).toInt()  //获取ID
    }

    /**
     *  添加日历事件
     */
    fun addCalendarEvent(context: Context, name: String, startTime: Long?, endTime: Long?, planWeek: String, untilDate: String?) {
        val calId = checkAndAddCalendarAccount(context)// 获取日历账户的id
        // With no calendar to insert into, the event is skipped silently.
        if (calId < 0) {
            return
        }

        // Appends a midnight UTC time part to form the recurrence UNTIL value, so an eight-digit
        // year-month-day string becomes a full UTC date-time.
        val untilDay = untilDate + "T000000Z"
        val week = checkWeekDay(planWeek)

        // The rule repeats weekly on the converted days until the UNTIL point; for example,
        // planWeek "一,三," gives BYDAY=MO,WE.
        val values = contentValuesOf(
            CalendarContract.Events.CALENDAR_ID to calId,
            CalendarContract.Events.TITLE to name,
            CalendarContract.Events.DESCRIPTION to "提醒你该去行动啦！",
            CalendarContract.Events.DTSTART to startTime,
            CalendarContract.Events.DTEND to endTime,
            CalendarContract.Events.RRULE to "FREQ=WEEKLY;BYDAY=$week;UNTIL=$untilDay",
            CalendarContract.Events.HAS_ALARM to 1,
            CalendarContract.Events.EVENT_TIMEZONE to TimeZone.getDefault().getID()
        )

        // If the event insert returns null, no reminder is added.
        val eventUri = context.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), values) ?: return

        // 事件提醒的设定
        val eventID = ContentUris.parseId(eventUri)

        val reminderValues = contentValuesOf(
            CalendarContract.Reminders.EVENT_ID to eventID,
            CalendarContract.Reminders.MINUTES to 0,// 事件开始时提醒
            CalendarContract.Reminders.METHOD to CalendarContract.Reminders.METHOD_ALERT
        )

        context.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues)
    }

    /**
     * Replaces each Chinese weekday character with its two-letter recurrence day code, then drops
     * the last character, which expects a trailing separator; for example, "一,五," becomes "MO,FR,"
     * and then "MO,FR".
     */
    private fun checkWeekDay(planWeek: String): String {
        var weekNum = planWeek.replace("一", "MO")
        weekNum = weekNum.replace("二", "TU")
        weekNum = weekNum.replace("三", "WE")
        weekNum = weekNum.replace("四", "TH")
        weekNum = weekNum.replace("五", "FR")
        weekNum = weekNum.replace("六", "SA")
        weekNum = weekNum.replace("日", "SU")
        weekNum = weekNum.substring(0, weekNum.length - 1)
        return weekNum
    }

    /**
     *  删除日历事件
     */
    fun deleteCalendarEvent(context: Context, punchEntity: PunchEntity?) {
        val title = punchEntity?.name
        // Deletes every event in every calendar whose title equals the entity's name, not only
        // events added by this class.
        context.contentResolver.delete(Uri.parse("content://com.android.calendar/events"), "title=?", arrayOf(title))
    }
    /**
     *  修改日历事件
     */
    fun updateCalendarEvent(context: Context, name: String, startTime: Long?, endTime: Long?) {
        val values = contentValuesOf(
            CalendarContract.Events.TITLE to name,
            CalendarContract.Events.DESCRIPTION to "提醒你该去行动啦！",
            CalendarContract.Events.DTSTART to startTime,
            CalendarContract.Events.DTEND to endTime

        )
        // Rows are matched on a title equal to name, so only the times and description change, on
        // events already titled name.
        context.contentResolver.update(Uri.parse("content://com.android.calendar/events"), values, "title=?", arrayOf(name) )

    }
}
