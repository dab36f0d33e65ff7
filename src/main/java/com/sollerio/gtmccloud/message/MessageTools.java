/*
 * One static helper turns a server timestamp into the board's display text, using the device clock
 * and the string resources of the given context.
 */
package com.sollerio.gtmccloud.message;

import android.content.Context;

import com.sollerio.gtmccloud.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the message board. */
public class MessageTools {

    /**
     * The time of a post or comment as the board shows it: the server's "yyyy-MM-dd HH:mm:ss" as
     * minutes or hours ago within a day, otherwise as "yyyy/MM/dd HH:mm". Text that is no such
     * time is shown as it is.
     */
    public static String formatDate(Context context, String createdAt) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createdAt);
        } catch (ParseException | NullPointerException e) {
            return createdAt == null ? "" : createdAt;
        }
        // Whole minutes since the post: 90 seconds ago gives 1 and the minutes text; 150 minutes
        // gives the hours text with 150 / 60 = 2.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) {
            return context.getString(R.string.message_time_now);
        } else if (minutes >= 0 && minutes < 60) {
            return context.getString(R.string.message_time_minutes, minutes);
        } else if (minutes >= 0 && minutes < 24 * 60) {
            return context.getString(R.string.message_time_hours, minutes / 60);
        }
        // A negative count, from a time in the future, skips every branch and ends here, as does
        // anything a day or older.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(date);
    }
}
