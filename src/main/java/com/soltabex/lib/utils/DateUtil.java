/*
 * Static helpers for date arithmetic, formatting and parsing, built on Calendar and
 * SimpleDateFormat, mostly in the device's default time zone. The helpers cover day, week and
 * month boundaries in millis, reformatting strings between patterns, elapsed-time checks against
 * the current clock, and relative labels for display that read plural and array resources from a
 * Context. Parse failures print a stack trace and fall back to an empty string, the input string
 * or null, depending on the method. Two methods read app state: the onboarding time from
 * SharedPrefManager and a bill start time through RealmSIMManager. Each call builds its own
 * Calendar or formatter, and the class keeps no state between calls.
 */
package com.soltabex.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.soltabex.R;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.sdkconst.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * The quoted 'T' and 'Z' are literals, so a formatter built from this pattern uses its own
     * time zone rather than reading an offset from the text.
     */
    public static String SOURCE_FORMAT_YYYY = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Local timestamp with millisecond precision and no zone marker.
     */
    public static final String SMARTPLAN_RECHARGE_DATE_FORMAT= "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * Twelve-hour clock with an am/pm marker; month and marker text follow the formatter's locale.
     */
    public static final String SMARTPLAN_ORDER_DATE= "MMM d, yyyy hh:mm:ss aaa";
    /**
     * Two-digit day, abbreviated month name and two-digit year, joined by hyphens.
     */
    public static final String SMARTPLAN_ORDER_DATE_2= "dd-MMM-yy";

    /**
     * Returns a new Date at local midnight of the same day; the Calendar works from the date's
     * millisecond value, so the argument is not changed. A null date gives null.
     */
    public static Date clearTime(Date date) {
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Method to check whether the given date lies more than seven days back
     * 
     * @param dateUsage
     * @return
     */
    public static boolean dataSentBeforeSevenDays(Date dateUsage) {
        Calendar currentCal = Calendar.getInstance();
        Calendar passedCal = Calendar.getInstance();
        currentCal.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        // clearTime drops the time of day, so the cutoff lands on a midnight no matter when on
        // that day the date fell.
        passedCal.setTime(clearTime(dateUsage));
        // Calendar days are compared, including across years. Day 20 against day 10 gives 10 >
        // 7, which is true.
        passedCal.add(Calendar.DATE, 8);
        // True once now reaches midnight eight days after the date's own midnight: a date on the
        // 10th at 15:00 gives a cutoff of the 18th at 00:00, so the result turns true from the
        // start of the 18th.
        return !currentCal.before(passedCal);
    }

    /**
     * Method to convert date to timestamp
     * 
     * @param date
     * @return
     */
    public static long dateToTimestamp(Date date) {
        // Gives the same millisecond count as the Date itself; the Calendar round trip does not
        // move the instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the current time moved one day ahead, in millis
     *
     * @return
     */
    public static long dateToYesterdayTimestamp() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves by one calendar day, keeping the wall-clock time even across a
        // daylight-saving change.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Method to give date string for UI
     * 
     * @param timeMillis
     * @return
     */
    public static String getDateForUi(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // The day is zero-padded and the month comes from getMonthFromInt, so day 5 of month index
        // 2 becomes "05 Mar" followed by the year.
        String date = "" + calendar.get(Calendar.DATE);
        if (date.trim().length() == 1) {
            date = "0" + date;
        }
        String month = getMonthFromInt(calendar.get(Calendar.MONTH));
        String year = "" + calendar.get(Calendar.YEAR);
        return date + " " + month + " " + year;
    }

    /**
     * Builds a yyyy-MM-dd string by hand from the default-zone calendar fields.
     */
    public static String getDateFromTimeInMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Calendar.MONTH is zero-based, hence the +1 before padding; index 0 becomes "01".
        String month = "" + (calendar.get(Calendar.MONTH) + 1);
        if (month.trim().length() == 1) {
            month = "0" + month;
        }
        String date = "" + calendar.get(Calendar.DATE);
        if (date.trim().length() == 1) {
            date = "0" + date;
        }
        String year = "" + calendar.get(Calendar.YEAR);
        return year + "-" + month + "-" + date;
    }

    /**
     * 
     * @param desiredFormat
     * @param fullDate
     * @return the reformatted date, or an empty string if it cannot be parsed
     */
    public static String getDateInDersiredFormat(String desiredFormat, String fullDate) {
        // The one pattern is used to parse and then to format, so the result is the input
        // re-emitted in that pattern's exact form.
        SimpleDateFormat sourceSdf = new SimpleDateFormat(desiredFormat, Locale.getDefault());
        Date convertedDate;
        String dateStr = "";
        try {
            convertedDate = sourceSdf.parse(fullDate);
            dateStr = sourceSdf.format(convertedDate);
        } catch (ParseException e) {
            // On failure dateStr keeps its initial empty value.
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     *
     * @param sourceFormat
     * @param desiredFormat
     * @param fullDate
     * @return the reformatted date, or the given date if it cannot be parsed
     */
    public static String getDateInDersiredFormat(String sourceFormat, String desiredFormat, String fullDate) {
        SimpleDateFormat sourceSdf = new SimpleDateFormat(sourceFormat, Locale.getDefault());
        SimpleDateFormat desiredSdf = new SimpleDateFormat(desiredFormat, Locale.getDefault());
        Date dateObj = new Date();
        try {
            // fullDate is overwritten only when parsing succeeds, so a ParseException leaves the
            // caller's string to be returned as it came in.
            fullDate = desiredSdf.format(sourceSdf.parse(fullDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fullDate;
    }

    /**
     * Formats the Date in the default locale and time zone; nothing is parsed.
     */
    public static String getDateInDersiredFormat(String desiredFormat, Date formattedDate) {
        SimpleDateFormat sourceSdf = new SimpleDateFormat(desiredFormat, Locale.getDefault());
        return sourceSdf.format(formattedDate);
    }

    public static String getDateInDesiredFormatFromMillis(String desiredTimeFromat, long milliseconds) {
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // This formatter uses the default locale, unlike getStringFromDate, which fixes Locale.US.
        SimpleDateFormat formatter = new SimpleDateFormat(desiredTimeFromat);
        return formatter.format(calendar.getTime());
    }

    public static String getDateInDesiredFormatInWeeks(String desiredFormat, long milliseconds) {
        String startDate = getDateInDesiredFormatFromMillis(desiredFormat, milliseconds);
        // The end is exactly seven days of milliseconds later, formatted with the same pattern;
        // with pattern dd-MM a start on the 1st gives an end on the 8th, joined with " - ".
        String endDate = getDateInDesiredFormatFromMillis(desiredFormat, milliseconds + DateUtils.WEEK_IN_MILLIS);
        return startDate + " - " + endDate;
    }

    /**
     * 
     * @param formatString
     * @param formattedDate
     * @return
     */
    public static Date getDateObjFromDateFormat(String formatString, String formattedDate) {
        // Returns null when the string does not match the pattern, so callers need to check the
        // result before use.
        Date date = null;
        SimpleDateFormat sourceSdf = new SimpleDateFormat(formatString, Locale.getDefault());
        try {
            date = sourceSdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Last millisecond (23:59:59.999) of the local day containing timeStamp; pairs with
     * getStartTimeOfDay to bound a day.
     */
    public static long getEndTimeOfDay(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Same bound as getEndTimeOfDay, taken for the current moment.
     */
    public static long getEndTimeOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Maps the hour into a 1-based six-hour block of the day: hours 0–5 give "1", 6–11 give "2",
     * 12–17 give "3" and 18–23 give "4".
     */
    public static String getHoursFromTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // Adding one shifts the range to 1–24 so block ends land on multiples of six: hour 5
        // becomes 6 and yields 6 / 6 = 1, while hour 6 becomes 7 and yields 7 / 6 + 1 = 2.
        int hour = cal.get(Calendar.HOUR_OF_DAY) + 1;
        String timeText;
        if (hour % 6 == 0) {
            if (hour / 6 == 0) {
                timeText = "1";
            }
            else {
                timeText = "" + hour / 6;
            }
        }
        else {
            if (hour / 6 == 4) {
                timeText = "4";
            }
            else {
                timeText = "" + (hour / 6 + 1);
            }
        }
        return timeText;
    }

    public static long getMonthEndTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Date passedDate = new Date();
        passedDate.setTime(timeMillis);
        calendar.setTime(passedDate);
        // getActualMaximum gives the real length of this month, 28 to 31, leap years included,
        // before the time is set to 23:59:59.999.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Takes a zero-based Calendar.MONTH value; anything outside 0–11 returns an empty string.
     */
    public static String getMonthFromInt(int month) {
        String mMonthName = "";
        switch (month) {
            case 0:
                mMonthName = "Jan";
                break;
            case 1:
                mMonthName = "Feb";
                break;
            case 2:
                mMonthName = "Mar";
                break;
            case 3:
                mMonthName = "Apr";
                break;
            case 4:
                mMonthName = "May";
                break;
            case 5:
                mMonthName = "Jun";
                break;
            case 6:
                mMonthName = "Jul";
                break;
            case 7:
                mMonthName = "Aug";
                break;
            case 8:
                mMonthName = "Sep";
                break;
            case 9:
                mMonthName = "Oct";
                break;
            case 10:
                mMonthName = "Nov";
                break;
            case 11:
                mMonthName = "Dec";
                break;
        }
        return mMonthName;
    }

    public static long getMonthStartTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Date passedDate = new Date();
        passedDate.setTime(timeMillis);
        calendar.setTime(passedDate);
        // Day 1 at local midnight, the first millisecond of the month containing timeMillis.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * weekList is ordered Monday first, so Calendar.SUNDAY (1) maps to index 6 and Monday (2) to
     * index 0; the array needs at least seven entries, and an unknown day number gives an empty
     * string.
     */
    private static String getNameOfWeek(int dayOfWeek, String[] weekList) {
        String weekName = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                weekName = weekList[6];
                break;
            case Calendar.MONDAY:
                weekName = weekList[0];
                break;
            case Calendar.TUESDAY:
                weekName = weekList[1];
                break;
            case Calendar.WEDNESDAY:
                weekName = weekList[2];
                break;
            case Calendar.THURSDAY:
                weekName = weekList[3];
                break;
            case Calendar.FRIDAY:
                weekName = weekList[4];
                break;
            case Calendar.SATURDAY:
                weekName = weekList[5];
                break;
        }
        return weekName;
    }

    public static long getPreviousDay(long timeInMillis, int gap) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // Steps back gap calendar days while keeping the time of day; a negative gap moves forward
        // instead.
        cal.add(Calendar.DAY_OF_MONTH, -gap);
        return cal.getTimeInMillis();
    }

    /**
     * Method to get previous day as a yyyy-MM-dd string
     */
    public static String getPreviousDayDate() {
        // Subtracts a fixed 24 hours from now and formats the result through
        // getDateFromTimeInMillis.
        return getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis() - DateUtils.DAY_IN_MILLIS);
    }

    public static int getPreviousMonth(long timeInMillis, int gap) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        cal.add(Calendar.MONTH, -gap);
        // Returns the 1-based month after stepping back: January with gap 1 rolls into the
        // previous year and gives 12.
        return (cal.get(Calendar.MONTH) + 1);
    }

    public static long getPreviousWeek(long timeInMillis, int gap) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // Same computation as getPreviousDay, so gap counts days here.
        cal.add(Calendar.DAY_OF_MONTH, -gap);
        return cal.getTimeInMillis();
    }

    /**
     * Returns the given date with its time of day cleared.
     * 
     * @param date
     * @return
     */
    public static Date getStart(Date date) {
        // Delegates to clearTime, so a null date gives null.
        return clearTime(date);
    }

    /**
     * Method to get start time of a day in millis
     * 
     * @param timeStamp
     * @return
     */
    public static long getStartTimeOfDay(long timeStamp) {
        // First millisecond (00:00:00.000) of the local day containing timeStamp.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight at the start of the current local day.
     */
    public static long getStartTimeOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getStartTimeOfToday(int days) {
        Calendar calendar = Calendar.getInstance();
        // Steps back (days - 1) whole 24-hour periods before clearing the time: days 1 gives
        // today's midnight and days 3 gives midnight two days ago; the 1000L makes the last
        // multiplication long.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - (days - 1) * 24 * 60 * 60 * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * This function returns the complete date in string format from date object
     * and dateFormat
     * 
     * @param gmtInMillis
     * @param format
     * @return
     */
    public static String getStringFromDate(Date gmtInMillis, String format) {
        // Locale.US keeps month names, weekday names and am/pm markers in English whatever the
        // device language is.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        return formatter.format(gmtInMillis);
    }

    public static String getTimeText(long timestamp) {
        String timeText = "";
        // Anything after today's midnight, future times included, shows as a clock time; the
        // comparisons are strict, so exactly today's midnight reads "Yesterday" and exactly
        // yesterday's midnight gets the full date.
        if (timestamp > getStartTimeOfToday(1)) {
            Date date = new Date(timestamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
            timeText = dateFormat.format(date);
        }
        else if (timestamp > getStartTimeOfToday(2)) {
            timeText = "Yesterday";
        }
        else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            timeText = dateFormat.format(new Date(timestamp));
        }
        return timeText;
    }

    /**
     * Builds a label from the absolute gap to now, so future times are labelled like past ones:
     * under a minute in seconds, under an hour in minutes, under a day in hours, under a week as
     * the weekday name of the old time, up to 45 days in days, then in months.
     */
    public static String getTimeTextForOverlayCards(long oldTimeMilli, Context context) {
        String timeText;
        long timeMilli = System.currentTimeMillis();

        long timeSeconds = Math.abs(timeMilli - oldTimeMilli) / 1000;
        if (timeSeconds < 60L) {
            // toSeconds on a value already in seconds returns it unchanged.
            int seconds = (int) TimeUnit.SECONDS.toSeconds(timeSeconds);
            timeText = context.getResources().getQuantityString(R.plurals.seconds_ago, seconds, seconds);
        }
        else if (timeSeconds < 3600L) {
            // toMinutes truncates, so 119 seconds gives 1 minute.
            int minutes = (int) TimeUnit.SECONDS.toMinutes(timeSeconds);
            timeText = context.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes);
        }
        else if (timeSeconds < 86400L) {
            int hrs = (int) TimeUnit.SECONDS.toHours(timeSeconds);
            timeText = context.getResources().getQuantityString(R.plurals.hours_ago, hrs, hrs);
        }
        else if (timeSeconds < 604800L) {
            // The name comes from the old timestamp's weekday, looked up in the days_of_week
            // array, which getNameOfWeek reads in Monday-first order.
            int weekDay = DateUtil.getWeekDayNum(oldTimeMilli);
            String[] weeks = context.getResources().getStringArray(R.array.days_of_week);
            timeText = DateUtil.getNameOfWeek(weekDay, weeks);
        }
        else if (timeSeconds <= 3888000L) {
            int days = (int) TimeUnit.SECONDS.toDays(timeSeconds);
            timeText = context.getResources().getQuantityString(R.plurals.days_ago, days, days);

        }
        else {
            // months counted as 30 days
            int months = Math.round(timeSeconds/(2592000L));
            // The long division truncates before Math.round sees the value, so 50 days (4,320,000
            // seconds) gives 1 month and 60 days gives 2.
            timeText = context.getResources().getQuantityString(R.plurals.months_ago, months, months);
        }
        return timeText;
    }

    public static int getTotalDaysInMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Length of the month containing timestamp, from 28 to 31.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Method to give the day of week number as a string
     * 
     * @param cal
     * @return
     */
    public static String getWeekDayFromTimestamp(long cal) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cal);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is returned here as a string.
        return "" + calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getWeekDayNum(long cal) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cal);
        // Same Sunday-first 1–7 number as an int; getTimeTextForOverlayCards passes it to
        // getNameOfWeek.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static long getWeekEndTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Date passedDate = new Date();
        passedDate.setTime(timeMillis);
        calendar.setTime(passedDate);
        // The first day of the week comes from the default locale, so the week may start on Sunday
        // or Monday depending on the device.
        int wDayNum = calendar.getFirstDayOfWeek();
        calendar.set(Calendar.DAY_OF_WEEK, wDayNum);
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of the following week minus one millisecond is the last instant of
        // the current week.
        return calendar.getTimeInMillis() - 1;
    }

    public static String getWeekFromTimestamp(long timestamp) {
        // thresholds are 6, 13, 20 and 27 days back
        if (timestamp > (Calendar.getInstance().getTimeInMillis() - Constants.GAP_TIMESTAMP - 518400000L)) {
            return 4 + "";
        }
        else if (timestamp > (Calendar.getInstance().getTimeInMillis() - Constants.GAP_TIMESTAMP - 1123200000L)) {
            return 3 + "";
        }
        else if (timestamp > (Calendar.getInstance().getTimeInMillis() - Constants.GAP_TIMESTAMP - 1728000000L)) {
            return 2 + "";
        }
        else if (timestamp > (Calendar.getInstance().getTimeInMillis() - Constants.GAP_TIMESTAMP - 2332800000L)) {
            return 1 + "";
        }
        return 1 + "";
    }

    /**
     * Get week between a cycle.
     *
     * @param context
     * @param timestamp
     * @param activeConnectionId
     * @return
     */
    public static String getWeekFromTimestampPostPaid(Context context, long timestamp, String activeConnectionId) {
        if (TextUtils.isEmpty(activeConnectionId)) {
            // A null or empty id falls back to the active connection id from SDKUtils.
            activeConnectionId = SDKUtils.getActiveConnectionId(context);
        }

        long billStartTimeInMillis = RealmSIMManager.getInstance().getBillStartTimeInMillis(context, activeConnectionId);
        Calendar gregorianCalendar = Calendar.getInstance();
        gregorianCalendar.setTimeInMillis(billStartTimeInMillis);
        gregorianCalendar.set(Calendar.HOUR_OF_DAY, 0);
        gregorianCalendar.set(Calendar.MINUTE, 0);
        gregorianCalendar.set(Calendar.SECOND, 0);
        // Setting the millisecond to 1 puts the first window's start one millisecond after
        // midnight of the bill start day.
        gregorianCalendar.set(Calendar.MILLISECOND, 1);

        long startWeek = gregorianCalendar.getTimeInMillis();
        long endWeek = startWeek + DateUtils.WEEK_IN_MILLIS;
        // Windows are inclusive at both ends, so a timestamp exactly on a shared boundary matches
        // the earlier week; one 9 days after the bill start lands in the second window and gives
        // "2".
        if (startWeek <= timestamp && timestamp <= endWeek)
            return 1 + "";

        startWeek = endWeek;
        endWeek = startWeek + DateUtils.WEEK_IN_MILLIS;
        if (startWeek <= timestamp && timestamp <= endWeek)
            return 2 + "";

        startWeek = endWeek;
        endWeek = startWeek + DateUtils.WEEK_IN_MILLIS;
        if (startWeek <= timestamp && timestamp <= endWeek)
            return 3 + "";

        startWeek = endWeek;
        endWeek = startWeek + DateUtils.WEEK_IN_MILLIS;
        if (startWeek <= timestamp && timestamp <= endWeek)
            return 4 + "";


        // Timestamps outside the four windows after the bill start fall back to the same rolling
        // buckets as getWeekFromTimestamp.
        if (timestamp > (System.currentTimeMillis() - Constants.GAP_TIMESTAMP - 518400000L)) {
            return "4";
        } else if (timestamp > (System.currentTimeMillis() - Constants.GAP_TIMESTAMP - 1123200000L)) {
            return "3";
        } else if (timestamp > (System.currentTimeMillis() - Constants.GAP_TIMESTAMP - 1728000000L)) {
            return "2";
        } else if (timestamp > (System.currentTimeMillis() - Constants.GAP_TIMESTAMP - 2332800000L)) {
            return "1";
        }
        return "1";
    }

    public static long getWeekStartTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Date passedDate = new Date();
        passedDate.setTime(timeMillis);
        calendar.setTime(passedDate);
        // Moves to the locale's first day of the current week at midnight; getWeekEndTime returns
        // the matching end of the same week.
        int wDayNum = calendar.getFirstDayOfWeek();
        calendar.set(Calendar.DAY_OF_WEEK, wDayNum);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
        if (cal1 == null || cal2 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Era, year and day of year are each read in their own calendar's time zone.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isSameDay(final Date date1, final Date date2) {
        if (date1 == null || date2 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Both dates are read in the default time zone before the comparison.
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    public static boolean isToday(Date date) {
        // A null date makes isSameDay throw IllegalArgumentException.
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    /**
     * A null argument yields the other one; with equal dates date2 is returned.
     */
    public static Date max(final Date date1, final Date date2) {
        if (date1 == null && date2 == null) {
            return null;
        }
        if (date1 == null) {
            return date2;
        }
        if (date2 == null) {
            return date1;
        }
        return (date1.after(date2) ? date1 : date2);
    }

    /**
     * Same null rules as max; equal dates also return date2.
     */
    public static Date min(final Date date1, final Date date2) {
        if (date1 == null && date2 == null) {
            return null;
        }
        if (date1 == null) {
            return date2;
        }
        if (date2 == null) {
            return date1;
        }
        return (date1.before(date2) ? date1 : date2);
    }

    /**
     * 1,440 minutes in a day.
     */
    private static final long ONE_DAY_MINS = 24 * 60;

    public static boolean nDaysBefore(long dbTimeStamp, int days) {
        Calendar cal1 = Calendar.getInstance();
        Calendar previousCal = Calendar.getInstance();
        cal1.setTimeInMillis(dbTimeStamp);
        previousCal.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        // Elapsed minutes are truncated, and a future timestamp gives a negative difference and so
        // false; with days 3 the check needs 4,320 whole minutes, which is 72 hours of elapsed
        // time rather than calendar days.
        long diffInminutes = (Calendar.getInstance().getTimeInMillis() - dbTimeStamp) / (60 * 1000);
        return  (diffInminutes >= days * ONE_DAY_MINS);
    }

    /**
     * Method to check if n days gone since the user onboarded
     *
     * @param context
     * @param days
     * @return
     */
    public static boolean nDaysGoneSinceOnBoard(Context context, int days) {
        // Reads the long stored under "onboarding_time" through SharedPrefManager.
        long onBoardTime = new SharedPrefManager(context).getLongValue("onboarding_time");
        Calendar onBoardCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        onBoardCal.setTimeInMillis(getStartTimeOfDay(onBoardTime));
        currentCal.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        // Compares calendar days, strictly greater, including across years.
        onBoardCal.add(Calendar.DATE, days + 1);
        // Example: onboarding on the 10th at 18:00 with days 2 puts the cutoff at the midnight
        // that starts the 13th, so the method returns true from then on.
        if (!currentCal.before(onBoardCal)) {
            return true;
        }
        return false;
    }

    /**
     * 360 minutes.
     */
    private static final long SIX_HOUR_MINS = 6 * 60;

    public static boolean sixHourBefore(long dbTimeStamp) {
        // True once at least 360 whole minutes have passed since dbTimeStamp; a future value never
        // qualifies.
        long diffInMinutes = (Calendar.getInstance().getTimeInMillis() - dbTimeStamp) / (60 * 1000);
        return diffInMinutes >= SIX_HOUR_MINS;
    }
    /**
     * 720 minutes.
     */
    private static final long TWELVE_HOUR_MINS = 12 * 60;

    public static boolean twelweHourBefore(long dbTimeStamp) {
        Calendar cal1 = Calendar.getInstance();
        Calendar previousCal = Calendar.getInstance();
        cal1.setTimeInMillis(dbTimeStamp);
        previousCal.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        long diffInminutes = (Calendar.getInstance().getTimeInMillis() - dbTimeStamp) / (60 * 1000);
        // Needs 720 whole minutes of elapsed time; a future timestamp gives false.
        return  (diffInminutes >= TWELVE_HOUR_MINS);
    }


    /**
     * 2,880 minutes.
     */
    private static final long TWO_DAYS_TO_MINS = 2 * 24 * 60;

    public static boolean twoDaysBefore(long dbTimeStamp) {
        Calendar cal1 = Calendar.getInstance();
        Calendar previousCal = Calendar.getInstance();
        cal1.setTimeInMillis(dbTimeStamp);
        previousCal.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        long diffInminutes = (Calendar.getInstance().getTimeInMillis() - dbTimeStamp) / (60 * 1000);
        // Measures 48 hours of elapsed time, not two calendar days.
        return  (diffInminutes >= TWO_DAYS_TO_MINS);
    }
}
