/*
 * Robolectric tests for CalendarFragment, opened from a real MainActivity. open() saves the
 * settings, builds the activity and taps the main fragment's calendar button. store() writes meals
 * straight into the database beforehand, so their date ids must match what the calendar reads. The
 * tests work in the current month, using day 1 to find the grid's leading blanks. They check the
 * cell marks and picking a day, the month, year and today pickers, the weekly list, and a
 * Monday-first week. Picking a date shows up on the calendar button as "yyyy/mm/dd".
 */
package ixlario.dande.Fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import ixlario.dande.Activity.*;
import ixlario.dande.Adapter.CalendarAdapter;
import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static ixlario.dande.data.MealType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    /**
     * Holds the current date when field initialisers run. setUp() then moves it to day 1 of the
     * same month, so DAY_OF_WEEK gives the weekday of the 1st.
     */
    private final Calendar first = Calendar.getInstance();
    private final int year = first.get(Calendar.YEAR);
    /**
     * Calendar's months start at 0, the app's at 1.
     */
    private final int month = first.get(Calendar.MONTH) + 1;
    // A day other than today, so that picking it changes the date.
    private final int day = first.get(Calendar.DATE) % 28 + 1;
    /**
     * Tests change this before open(), which saves it.
     */
    private final Settings settings = new Settings();
    private MainActivity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        settings.setFirstRun(false);
        first.set(Calendar.DATE, 1);
    }

    @Test
    public void showsMonthAndPicksDay() {
        store(year, month, day, BREAKFAST, ALCOHOL, DESSERT, WATER, MEDICINE);
        open();
        GridView grid = grid();
        assertEquals(7, grid.getNumColumns());
        // DAY_OF_WEEK is 1 for Sunday. A month starting on Wednesday (4) therefore has 3 blanks in
        // this Sunday-first grid.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < blanks; i++) {
            assertFalse(grid.getChildAt(i).isShown());
        }
        View cell = grid.getChildAt(blanks + day - 1);
        assertEquals(String.valueOf(day), text(cell, R.id.calendar_list_day_text));
        // Breakfast and alcohol give two meal dots, and the second one, the last, is red.
        assertTrue(shown(cell, R.id.calendar_list_meal_image2) && !shown(cell, R.id.calendar_list_meal_image3));
        assertEquals(R.drawable.background_oval_red,
                shadowOf(cell.findViewById(R.id.calendar_list_meal_image2).getBackground()).getCreatedFromResId());
        assertTrue(shown(cell, R.id.calendar_list_dessert_image1) && shown(cell, R.id.calendar_list_water_container));
        assertTrue(shown(cell, R.id.calendar_fragment_medicine_view));

        // Picking a cell sets the date and returns to the main fragment.
        grid.performItemClick(cell, blanks + day - 1, 0);
        idle();
        assertEquals(String.format("%d/%02d/%02d", year, month, day), text(screen, R.id.main_fragment_calendar_button));
    }

    @Test
    public void picksMonthYearAndToday() {
        // The month after this one. December wraps to January of the same year.
        int other = month % 12 + 1;
        store(year, other, 10, LUNCH);
        store(year - 1, other, 11, LUNCH);
        open();
        // The 10th of this month has nothing stored, so its cell is unmarked until the other month
        // is picked.
        assertFalse(marks(10));
        pickMonth(other);
        assertTrue(marks(10));

        tap(R.id.calendar_fragment_year_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_year_picker)).setValue(year - 1);
        dialog.findViewById(R.id.dialog_year_ok_button).performClick();
        idle();
        // After the year is picked, the grid shows the other month in the previous year. There the
        // 11th has data and the 10th has none.
        assertEquals(String.valueOf(year - 1), text(screen, R.id.calendar_fragment_year_button));
        assertFalse(marks(10));
        assertTrue(marks(11));

        // As if that day had been picked before.
        DateHelper.getInstance().setDate(year - 1, other, 11);
        // Today resets the date whichever day was picked before.
        tap(R.id.calendar_fragment_today_button);
        assertEquals(DateHelper.getInstance().getTodayString(),
                text(screen, R.id.main_fragment_calendar_button).replace("/", ""));
    }

    @Test
    public void listsMonthWeekly() {
        // Only the WEIGHT entries carry 70.5. The others store 0.
        store(year, month, 3, WEIGHT, LUNCH, BREAKFAST);
        store(year, month, 5, DINNER);
        store(year, month, 7, WEIGHT);
        open();
        tap(R.id.calendar_fragment_type_button);
        ListView list = activity.findViewById(R.id.calendar_fragment_listview);
        // Three rows for a month with three stored days.
        assertEquals(3, list.getCount());
        first.set(Calendar.DATE, 3);
        // Names come from the Sunday-first array, so DAY_OF_WEEK − 1 indexes it.
        String weekday = activity.getResources().getStringArray(R.array.week_days_sun)[first.get(Calendar.DAY_OF_WEEK) - 1];
        View row = list.getChildAt(0);
        assertEquals("3 " + weekday + " 70.5 kg", text(row, R.id.item_calendar_weekly_day) + " "
                + text(row, R.id.item_calendar_weekly_weekday) + " " + text(row, R.id.item_calendar_weekly_weight));
        assertFalse(shown(list.getChildAt(1), R.id.item_calendar_weekly_dayview));
        row = list.getChildAt(2);
        assertFalse(shown(row, R.id.item_calendar_weekly_weight));

        // Picking this row sets the date to the 5th.
        list.performItemClick(row, 2, 2);
        idle();
        assertEquals(String.format("%d/%02d/05", year, month), text(screen, R.id.main_fragment_calendar_button));
        // Reopens the calendar, which keeps the weekly view.
        tap(R.id.main_fragment_calendar_button);
        assertFalse(shown(screen, R.id.item_calendar_weekly_emptyview));
        pickMonth(month % 12 + 1);
        // The next month has nothing stored, so its list shows the empty view.
        assertTrue(shown(screen, R.id.item_calendar_weekly_emptyview));
    }

    @Test
    public void startsWeekOnMonday() {
        settings.setWeekStart("mon");
        open();
        assertEquals("Mon", text(screen, R.id.calendar_fragment_day_text1));
        assertEquals("Sun", text(screen, R.id.calendar_fragment_day_text7));
        // Converts Sunday = 1 to a Monday-first column. Monday (2) gives 0, Wednesday (4) gives 2
        // and Sunday (1) gives 6.
        int position = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals("1", text(grid().getChildAt(position), R.id.calendar_list_day_text));
    }

    private void open() {
        ((MyApplication) RuntimeEnvironment.getApplication()).saveSettings(settings);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = activity.getWindow().getDecorView();
        // Every test starts from the calendar screen.
        tap(R.id.main_fragment_calendar_button);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void pickMonth(int m) {
        ViewGroup picker = activity.findViewById(R.id.calendar_fragment_month_picker);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(m - 1).performClick();
        idle();
    }

    private GridView grid() {
        return activity.findViewById(R.id.calendar_fragment_gridview);
    }

    private boolean marks(int day) {
        // For example, if getFirstDayOffset() returns 4, day 10 maps to child 12.
        return shown(grid().getChildAt(day + ((CalendarAdapter) grid().getAdapter()).getFirstDayOffset() - 2),
                R.id.calendar_list_item_container);
    }

    private static boolean shown(View root, int id) {
        // Checks only this view's own visibility. isShown() would also look at its ancestors.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void store(int y, int m, int d, MealType... types) {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Date id in yyyymmdd form. For example, 2024, 9, 2 gives 20240902.
        int id = y * 10000 + m * 100 + d;
        // The day row must exist before insertMeal adds meals under that id.
        db.insertDay(id);
        for (MealType type : types) {
            MealEntry meal = new MealEntry();
            meal.setType(type);
            // Every meal gets 4 cups of water, so a WATER entry always has a bar to show.
            meal.setWaterCount(4);
            meal.setWeight(type == WEIGHT ? 70.5 : 0);
            db.insertMeal(id, meal);
        }
    }
}
