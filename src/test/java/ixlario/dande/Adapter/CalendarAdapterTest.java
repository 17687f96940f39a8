/*
 * Tests CalendarAdapter's month grid for September 2024. It checks where day 1 sits for Sunday-
 * and Monday-first weeks, and how one day's meals become the cell's dots, dessert marks, exercise
 * view and water bar. The days map is keyed by the "yyyymmdd" date and is read by the adapter each
 * time a cell is bound, so later changes to a DayEntry show on the next getView.
 */
package ixlario.dande.Adapter;

import android.view.View;
import android.widget.TextView;

import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static ixlario.dande.data.MealType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {
    private final Map<String, DayEntry> days = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void placesDayOneOfSundayMonth() {
        // 1 September 2024 is a Sunday.
        CalendarAdapter sunday = adapter(false);
        // With Sunday first there are no leading blanks: 30 days give 30 cells, and day 1 is at
        // position 0.
        assertEquals(30, sunday.getCount());
        assertEquals("1", ((TextView) sunday.getView(0, null, null).findViewById(R.id.calendar_list_day_text)).getText().toString());
        CalendarAdapter monday = adapter(true);
        // With Monday first, six blanks come before the Sunday, so the count is 36 and day 1 is at
        // position 6.
        assertEquals(36, monday.getCount());
        assertEquals("1", ((TextView) monday.getView(6, null, null).findViewById(R.id.calendar_list_day_text)).getText().toString());
    }

    @Test
    public void marksOneDay() {
        DayEntry day = new DayEntry();
        // Breakfast, alcohol, lunch, five desserts, water and exercise.
        for (MealType type : new MealType[] {BREAKFAST, ALCOHOL, LUNCH, DESSERT, DESSERT, DESSERT, DESSERT, DESSERT, WATER, EXERCISE}) {
            MealEntry meal = new MealEntry();
            meal.setType(type);
            meal.setWaterCount(2);
            day.getMeals().add(meal);
        }
        // 2 September is position 1 in the Sunday-first grid.
        days.put("20240902", day);
        CalendarAdapter adapter = adapter(false);
        View cell = adapter.getView(1, null, null);
        // Three meal dots, and the red one is the last of them, not alcohol's own place.
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.calendar_list_meal_image4).getVisibility());
        // Breakfast's dot stays gray.
        assertEquals(R.drawable.background_oval_gray, background(cell, R.id.calendar_list_meal_image2));
        assertEquals(R.drawable.background_oval_red, background(cell, R.id.calendar_list_meal_image3));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.calendar_list_dessert_image4).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.calendar_fragment_exercise_view).getVisibility());
        View water = cell.findViewById(R.id.calendar_list_water_view);
        // Width for two cups, because every meal was given a water count of 2.
        int twoCups = water.getLayoutParams().width;
        // Index 8 is the WATER entry. Re-binding with the old cell as convertView reuses the same
        // water view.
        day.getMeals().get(8).setWaterCount(8);
        adapter.getView(1, cell, null);
        assertTrue(twoCups > 0);
        // The width is proportional to the count. For example, 80 px at 8 cups must be 20 px at 2.
        assertEquals(water.getLayoutParams().width * 2 / 8, twoCups);
    }

    private static int background(View cell, int id) {
        // Reports which drawable resource the background was inflated from.
        return shadowOf(cell.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private CalendarAdapter adapter(boolean monday) {
        // Takes the month as 1 to 12, so 9 is September. The last argument picks a Monday-first
        // week.
        return new CalendarAdapter(RuntimeEnvironment.getApplication(), 2024, 9, days, monday);
    }
}
