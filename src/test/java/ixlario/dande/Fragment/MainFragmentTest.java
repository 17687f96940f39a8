/*
 * Robolectric tests of the main screen's day view. Each test seeds meals for yyyymmdd-packed days
 * through store, then calls open, which builds MainActivity, runs queued main-looper work and
 * keeps the list view. tap, text, row and next all read the opened activity, so open must come
 * first. Each click is followed by idle, so work the click queued has run before the asserts.
 * setUp saves settings with first run off before any activity is built.
 */
package ixlario.dande.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ixlario.dande.Activity.MainActivity;
import ixlario.dande.Activity.MealTypeActivity;
import ixlario.dande.Activity.MyApplication;
import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static ixlario.dande.data.MealType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MyApplication app;
    private DatabaseHelper db;
    private long today;
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings settings = app.loadSettings();
        settings.setFirstRun(false);
        app.saveSettings(settings);
        db = DatabaseHelper.getInstance(app);
        today = DateHelper.getInstance().toLongDate();
    }

    /**
     * Fills in a meal with a fixed water count of 3, makes sure the day exists and returns the id
     * insertMeal gives. With no foods the list is empty, and calling it again for the same day
     * adds a second meal to that day.
     */
    private long store(long day, MealType type, double weight, String... foods) {
        MealEntry meal = new MealEntry();
        meal.setType(type);
        meal.setFoods(Arrays.asList(foods));
        meal.setWaterCount(3);
        meal.setWeight(weight);
        db.insertDay(day);
        return db.insertMeal(day, meal);
    }

    /**
     * setup() creates, starts and resumes the activity; idling afterwards lets the fragment fill
     * its list before the list view is taken.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        list = main.findViewById(R.id.main_fragment_listview);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Indexes laid-out child views, not adapter items: child 0 is the list's header, so the first
     * meal is row 1.
     */
    private String row(int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheDaySortedByType() {
        // Stored out of order, yet the rows are expected as breakfast, lunch, water. The weight
        // entry gets no row and shows in the weight container instead, so the 4 children are the
        // header plus three meals.
        store(today, LUNCH, 0, "rice", "soup");
        store(today, BREAKFAST, 0, "egg");
        store(today, WATER, 0);
        store(today, WEIGHT, 70.5);
        open();

        assertEquals(DateHelper.getInstance().formatDate(), text(R.id.main_fragment_calendar_button));
        assertEquals(4, list.getChildCount());
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(R.drawable.icon_breakfast, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.main_list_type_image)).getDrawable()).getCreatedFromResId());
        assertEquals("Breakfast", row(1, R.id.main_list_type_text));
        // The foods text is padded to three lines: one food gets two leading newlines, two foods
        // get one, and the water row, which has no foods, shows its count of 3 after two.
        assertEquals("\n\negg", row(1, R.id.main_list_foods_text));
        assertEquals("\nrice\nsoup", row(2, R.id.main_list_foods_text));
        assertEquals("\n\n3잔", row(3, R.id.main_list_foods_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_fragment_weight_container).getVisibility());
        assertEquals("70.5", text(R.id.main_fragment_weight_button));
    }

    private String mention(int array) {
        String[] mentions = main.getResources().getStringArray(array);
        // Picks the message the way the screen is expected to: getDateProduct() modulo the array
        // length, so a product of 10 with four messages gives index 2.
        return mentions[DateHelper.getInstance().getDateProduct() % mentions.length];
    }

    private void daysAgo(int days, MealType type) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        // Calendar rolls months over, so one day before 1 March 2024 packs as 20240229.
        store(day.get(Calendar.YEAR) * 10000L + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH), type, 0, "beer");
    }

    @Test
    public void emptyDayPicksItsMessage() {
        // Alcohol one and three days back with only lunch between gives no run of days, so today's
        // empty day shows the weekday or weekend message.
        daysAgo(1, ALCOHOL);
        daysAgo(2, LUNCH);
        daysAgo(3, ALCOHOL);
        open();
        assertEquals(mention(DateHelper.getInstance().isWeekend() ? R.array.weekend_mentions : R.array.empty_mentions),
                text(R.id.main_fragment_empty_text));

        // A second meal on the day that had lunch makes three alcohol days in a row. Posting a
        // MealEntry on the default EventBus is expected to refresh the text without reopening the
        // screen.
        daysAgo(2, ALCOHOL);
        EventBus.getDefault().post(new MealEntry());
        assertEquals(mention(R.array.three_days_alcohol), text(R.id.main_fragment_empty_text));
        daysAgo(4, ALCOHOL);
        daysAgo(5, ALCOHOL);
        EventBus.getDefault().post(new MealEntry());
        assertEquals(mention(R.array.five_days_alcohol), text(R.id.main_fragment_empty_text));

        Settings settings = app.loadSettings();
        settings.setMentionEnabled(false);
        // Posting settings with mentions off replaces any run message with the fixed off text.
        EventBus.getDefault().post(settings);
        assertEquals(main.getString(R.string.empty_mentions_off), text(R.id.main_fragment_empty_text));
    }

    @Test
    public void plusPassesTheAdOncePerDay() {
        open();
        tap(R.id.main_fragment_plus_button);
        // The first tap of the day saves today's date string as the custom text, then
        // MealTypeActivity starts with the day passed as dayData.
        assertEquals(DateHelper.getInstance().getTodayString(), app.loadSettings().getCustomText());
        Intent intent = next();
        assertEquals(MealTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("dayData"));

        // An ad now would store today again.
        app.saveSettings(new Settings());
        tap(R.id.main_fragment_plus_button);
        assertEquals(MealTypeActivity.class.getName(), next().getComponent().getClassName());
        // The text stays empty though the saved settings were wiped, so what marks today as
        // already passed is not read back from the saved settings.
        assertEquals("", app.loadSettings().getCustomText());
    }

    @Test
    public void tapsOpenTheEntryLocked() {
        long breakfast = store(today, BREAKFAST, 0, "egg");
        store(today, WEIGHT, 70.5);
        open();

        // Position 1 is the breakfast row under the header; it opens with elementType 51 and the
        // stored meal, matched by the id store returned.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = next();
        assertEquals(51, intent.getIntExtra("elementType", 0));
        assertEquals(breakfast, ((MealEntry) intent.getSerializableExtra("mealData")).getId());

        tap(R.id.main_fragment_weight_button);
        intent = next();
        assertEquals(51, intent.getIntExtra("elementType", 0));
        assertEquals(70.5, ((MealEntry) intent.getSerializableExtra("mealData")).getWeight(), 0);
    }

    private void longPress(int button) {
        // Calls the long-click listener directly for the first meal under the header, then presses
        // a button in the newest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void longPressDeletesAfterConfirm() {
        store(today, BREAKFAST, 0, "egg");
        store(today, LUNCH, 0, "rice");
        open();

        // Cancel keeps both meals; getCount includes the header, so 3 is header plus two rows.
        longPress(R.id.dialog_alert_cancel_button);
        assertEquals(2, db.getDay(today).getMeals().size());
        assertEquals(3, list.getCount());
        longPress(R.id.dialog_alert_ok_button);
        assertEquals(1, db.getDay(today).getMeals().size());
        assertEquals("Lunch", row(1, R.id.main_list_type_text));
        // Removing the day's last meal is expected to remove the day too: getDay then gives id -1,
        // the empty text shows and only the header is left.
        longPress(R.id.dialog_alert_ok_button);
        assertEquals(-1, db.getDay(today).getId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_fragment_empty_text).getVisibility());
        assertEquals(1, list.getCount());
    }
}
