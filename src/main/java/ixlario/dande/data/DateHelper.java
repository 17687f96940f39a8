/*
 * Keeps a selected year, month and day, starting at today, next to helpers that read the device
 * clock directly. Dates pass between methods as yyyyMMdd numbers or strings with zero-padded month
 * and day, so numeric order matches calendar order; months are 1-based here and shifted by one for
 * Calendar. Only setDate and updateToday change the selected date, and only formatDate,
 * toLongDate, getYear and getMonth read it; the other methods use the clock or their arguments.
 */
package ixlario.dande.data;

import java.util.Calendar;

/**
 * Helper class for dealing with Date.
 */
public class DateHelper {
    private static DateHelper instance;

    /**
     * Placeholders; the constructor overwrites all three with today.
     */
    private int year = 2017;
    private int month = 8;
    private int day = 3;

    private DateHelper() {
        updateToday();
    }

    public static DateHelper getInstance() {
        if (instance == null)
            instance = new DateHelper();

        return instance;
    }

    /**
     * Month and day padded to two digits, e.g. month 3 and day 7 give "yyyy/03/07".
     */
    public String formatDate() {
        return year + "/" + String.format("%02d", month) + "/" + String.format("%02d", day);
    }

    /**
     * Same digits without separators, e.g. month 3 and day 7 end the number in 0307.
     */
    public long toLongDate() {
        return Long.parseLong(String.valueOf(year) + String.format ("%02d", month) +
                String.format ("%02d", day));
    }

    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is 1-based, hence month - 1; the result is the month's length, 28 to 31.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getFirstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Calendar weekday constant, 1 for Sunday through 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getWeekday(long date) {
        // Unpacks yyyyMMdd: / 10000 leaves the year, % 10000 / 100 the month, % 100 the day.
        int year = (int)(date / 10000);
        int month = (int)(date % 10000 / 100);
        int day = (int)(date % 100);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Stores the values as given, without range checks.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Today's yyyyMMdd as text, from the clock rather than the selected date.
     */
    public String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR)) +
                String.format ("%02d", (calendar.get(Calendar.MONTH) + 1)) +
                String.format ("%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void updateToday() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Multiplies today's year, month and day; different dates can give the same product.
     */
    public int getDateProduct() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * (calendar.get(Calendar.MONTH) + 1)
                * calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.add crosses month and year boundaries, so on the first of a month this gives the
     * last day of the previous month.
     */
    public long getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return Long.parseLong(String.valueOf(calendar.get(Calendar.YEAR)) +
                String.format ("%02d", (calendar.get(Calendar.MONTH) + 1)) +
                String.format ("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Same packing as getYesterday, five days back.
     */
    public long getFiveDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        return Long.parseLong(String.valueOf(calendar.get(Calendar.YEAR)) +
                String.format ("%02d", (calendar.get(Calendar.MONTH) + 1)) +
                String.format ("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public long getThreeDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        return Long.parseLong(String.valueOf(calendar.get(Calendar.YEAR)) +
                String.format ("%02d", (calendar.get(Calendar.MONTH) + 1)) +
                String.format ("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Checks today, not the selected date.
     */
    public Boolean isWeekend() {
        Calendar calendar = Calendar.getInstance();

        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY) {
            return true;
        }

        return false;
    }

    /**
     * date is yyyyMMdd. Only the date fields are set, so both calendars keep the current time of
     * day and the rounded division counts whole days, e.g. today gives 0. Rounding absorbs the
     * hour that a daylight-saving change adds or takes away.
     */
    public int daysSince(int date) {
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.set(Calendar.DATE, date % 100);
        pastCalendar.set(Calendar.MONTH, date % 10000 / 100 - 1);
        pastCalendar.set(Calendar.YEAR, date / 10000);

        Calendar todayCalendar = Calendar.getInstance();

        long diff = Math.round((todayCalendar.getTimeInMillis() - pastCalendar.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
        return (int) diff;
    }

    /**
     * The selected year, unlike getCurrentYear, which reads the clock.
     */
    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
