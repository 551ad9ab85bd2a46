/*
 * Reads, writes and deletes events through the Calendar provider, tying each event to a product by
 * a text mark in its description. addReminder finds or makes a calendar, inserts the event, then
 * inserts a reminder row pointing at the new event's id. hasReminder and removeReminder match
 * events with a LIKE on the mark plus the product id. Every public method catches the
 * SecurityException thrown without calendar permission and then does nothing or reports no
 * reminder.
 */
package com.priletor.microshop.materialcalendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.priletor.microshop.model.ProductBean;

import java.util.TimeZone;

/**
 * Sale reminders in the system calendar: an event at the product's sale start with an alert 3
 * minutes before it. The event's description carries the product's page (its template query) and
 * a "product_id=" mark by which the reminder is found again.
 */
public class MaterialCalendarHelper {

    /**
     * Written before the product id in the description and searched for with LIKE, so it must stay
     * the same between adding and finding a reminder.
     */
    private static final String MARK = "chuchubang_product_id=";
    /**
     * Used as the account name, calendar name, display name and owner of the local calendar made
     * when none is visible.
     */
    private static final String ACCOUNT = "chuchubang";
    static final int ALERT_MINUTES = 3;

    public static boolean hasReminder(Context context, String productId) {
        Cursor cursor = null;
        try {
            // Only the _ID column is requested, since only the row count matters.
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID}, CalendarContract.Events.DESCRIPTION + " LIKE ?",
                    new String[]{"%" + MARK + productId + "%"}, null);
            // A null cursor counts as no reminder.
            return cursor != null && cursor.getCount() > 0;
        } catch (SecurityException e) {
            // Without calendar permission, the product is reported as having no reminder.
            return false;
        } finally {
            // Closed in finally, so the cursor is freed on both the return path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * startSec: the sale start, in seconds.
     */
    public static void addReminder(Context context, ProductBean product, long startSec, String templateQuery) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // A SecurityException thrown inside getCalendarId also lands in this method's catch.
            long calendarId = getCalendarId(resolver);
            // -1 means no calendar was found or could be made, so no event is written.
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, "开抢提醒：" + product.getTitle());
            // The mark follows the template query on its own line. A null query leaves just the
            // newline, the mark and the id.
            event.put(CalendarContract.Events.DESCRIPTION, (templateQuery == null ? "" : templateQuery) + "\n" + MARK + product.getProduct_id());
            // The provider takes milliseconds, so startSec is multiplied by 1000; for example,
            // 1,000 seconds becomes 1,000,000 ms.
            event.put(CalendarContract.Events.DTSTART, startSec * 1000L);
            // The event lasts one hour: 60 * 60 * 1000 = 3,600,000 ms after the start.
            event.put(CalendarContract.Events.DTEND, startSec * 1000L + 60L * 60L * 1000L);
            // The provider requires a time zone for events that are not all-day, so the device's
            // default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The reminder row is linked to the event through the id at the end of the returned
            // event URI.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // The alert fires ALERT_MINUTES (3) minutes before DTSTART.
            reminder.put(CalendarContract.Reminders.MINUTES, ALERT_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (SecurityException e) {
            // No calendar permission: no reminder.
        }
    }

    public static void removeReminder(Context context, String productId) {
        try {
            // Deletes every event whose description holds the mark and this id, so copies left by
            // repeated adds are all removed at once.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.DESCRIPTION + " LIKE ?", new String[]{"%" + MARK + productId + "%"});
        } catch (SecurityException e) {
            // No calendar permission: nothing to remove.
        }
    }

    /**
     * The first visible calendar, or a local one made for the app when there is none; -1 when
     * neither works.
     */
    private static long getCalendarId(ContentResolver resolver) {
        // Takes the first visible calendar's id. No sort order is given, so the provider's own
        // order decides which one.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ?", new String[]{"1"}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Creating a calendar needs the sync-adapter form of the URI, carrying the caller flag and
        // the account name and type as query parameters.
        Uri asSyncAdapter = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri uri = resolver.insert(asSyncAdapter, calendar);
        // A null URI from the insert gives -1, which addReminder treats as having no calendar.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }
}
