package ixlario.dande.data;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateHelperTest {
    @Test
    public void packsAndCountsDates() {
        DateHelper dates = DateHelper.getInstance();
        dates.setDate(2024, 2, 9);
        assertEquals(20240209L, dates.toLongDate());
        assertEquals("2024/02/09", dates.formatDate());
        assertEquals(Calendar.FRIDAY, dates.getWeekday(20240209L));
        assertEquals(29, dates.getDaysInMonth(2024, 2));
        assertEquals(Calendar.SUNDAY, dates.getFirstWeekday(2024, 9));

        Calendar day = Calendar.getInstance();
        assertEquals(0, dates.daysSince(pack(day)));
        day.add(Calendar.DATE, -3);
        assertEquals(3, dates.daysSince(pack(day)));
    }

    private static int pack(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }
}
