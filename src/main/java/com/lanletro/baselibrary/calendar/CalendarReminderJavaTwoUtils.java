/*
 * Adds a lesson to the device calendar: uses the first calendar (or creates a local one), inserts
 * the event and a reminder remindMinutes before it starts.
 */
package com.lanletro.baselibrary.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

public class CalendarReminderJavaTwoUtils {
    /**
     * startMillis and endMillis are epoch milliseconds, and the event stores the device's default
     * time zone id with them.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startMillis, long endMillis, int remindMinutes) {
        long calendarId = calendarId(context);
        // A negative id means no calendar was found and none could be created, so nothing is
        // inserted.
        if (calendarId < 0) return;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        // This flag marks the event as having an alarm, and the reminder row added below supplies
        // it.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // The provider returns null when it refuses the event, and then no reminder is added.
        if (uri == null) return;
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned uri, so ".../events/42" links the
        // reminder to event 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        // The alert fires this many minutes before the start, so 15 with a 10:00 start alerts at
        // 9:45.
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    private static long calendarId(Context context) {
        // The query asks only for _ID, so getLong(0) reads it, and the first calendar returned is
        // used whatever account owns it.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        // This is reached only when no calendar row came back, and it builds a visible local
        // calendar that this app owns.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, "classapp");
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "classapp");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "classapp");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "classapp");
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Calendars can only be inserted as a sync adapter, with the account name and type in the
        // uri matching those in the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "classapp")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        Uri created = context.getContentResolver().insert(uri, values);
        // A refused insert gives -1, which addCalendarEvent treats as having no calendar.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
