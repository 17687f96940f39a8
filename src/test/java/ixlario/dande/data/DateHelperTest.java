/*
 * Plain JUnit tests of DateHelper's yyyymmdd dates. pack builds the same form from a Calendar, so
 * 9 February 2024 gives 2024*10000 + 2*100 + 9 = 20240209.
 */
package ixlario.dande.data;

import org.junit.Test;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class DateHelperTest {
    @Test
    public void packsAndCountsDates() {
        DateHelper dates = DateHelper.getInstance();
        // The month is 1-based here, unlike Calendar.MONTH: 2 is February.
        dates.setDate(2024, 2, 9);
        assertEquals(20240209L, dates.toLongDate());
        assertEquals("2024/02/09", dates.formatDate());
        assertEquals(Calendar.FRIDAY, dates.getWeekday(20240209L));
        assertEquals(29, dates.getDaysInMonth(2024, 2));
        assertEquals(Calendar.SUNDAY, dates.getFirstWeekday(2024, 9));

        Calendar day = Calendar.getInstance();
        // daysSince counts from the real current day, not from the date setDate fixed, so today
        // gives 0.
        assertEquals(0, dates.daysSince(pack(day)));
        day.add(Calendar.DATE, -3);
        assertEquals(3, dates.daysSince(pack(day)));
    }

    @Test
    public void countsWholeDaysAcrossASpringClockChange() {
        TimeZone zone = TimeZone.getDefault();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -2);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 10);
        // Clocks go forward one hour at midnight two days ago.
        TimeZone.setDefault(new SimpleTimeZone(0, "spring", start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0,
                end.get(Calendar.MONTH), end.get(Calendar.DATE), 0, 0));
        try {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -5);
            // Five days back to today holds one 23-hour day, 119 hours in all. Dividing elapsed
            // time by 24 hours would give 4, but whole calendar days, 5, are expected.
            assertEquals(5, DateHelper.getInstance().daysSince(pack(day)));
        } finally {
            // Restored in finally so later tests run in the usual zone even when the assert fails.
            TimeZone.setDefault(zone);
        }
    }

    private static int pack(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }
}
