/*
 * Tests how MainActivity handles meal reminders. Alarms set by ScreenTracker.startAlarm carry
 * intents that launch MainActivity with a "mealType" key. Each launch, or a new intent to a
 * running MainActivity, starts an entry screen. opened() takes that started activity and checks
 * "elementType": 50 for a new entry, 51 for an existing one found in the database.
 */
package ixlario.dande.Activity;

import android.app.AlarmManager;
import android.content.Intent;

import ixlario.dande.AppState;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Built once in setUp so that the first-run tutorial is already shown and the flag is cleared.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // The first run's main screen has shown the tutorial.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void firedReminderOpensNewEntryOfItsMeal() {
        // The fresh MainActivity serves as the context that schedules the alarms.
        ScreenTracker.startAlarm(main);
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        Set<MealType> types = EnumSet.noneOf(MealType.class);
        for (ScheduledAlarm alarm : alarms) {
            // Every reminder repeats daily.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            // The intent saved in the alarm's PendingIntent is what a fired alarm would deliver.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            types.add(opened(Robolectric.buildActivity(MainActivity.class, intent).setup(), 50).getType());
        }
        assertEquals(3, alarms.size());
        // Three alarms, each mapping to a different type, means each meal has exactly one
        // reminder.
        assertEquals(EnumSet.of(MealType.BREAKFAST, MealType.LUNCH, MealType.DINNER), types);
    }

    @Test
    public void existingEntryOpensUnknownKeyMeansBreakfastRunningMainToo() {
        long today = DateHelper.getInstance().toLongDate();
        MealEntry dinner = new MealEntry();
        dinner.setType(MealType.DINNER);
        // The day row is inserted before the meal, which is stored under the same long date.
        DatabaseHelper.getInstance(app).insertDay(today);
        long id = DatabaseHelper.getInstance(app).insertMeal(today, dinner);
        // A key that matches a stored meal opens that entry, with the id insertMeal returned.
        assertEquals(id, opened(Robolectric.buildActivity(MainActivity.class, reminder("dinner")).setup(), 51).getId());
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, reminder("supper")).setup();
        // An unknown key such as "supper" falls back to a new breakfast.
        assertEquals(MealType.BREAKFAST, opened(running, 50).getType());
        // Delivering a reminder to an activity that is already running is handled too. opened()
        // then reads the entry started after this intent.
        running.newIntent(reminder("dinner"));
        assertEquals(id, opened(running, 51).getId());
    }

    private Intent reminder(String key) {
        return new Intent(app, MainActivity.class).putExtra("mealType", key);
    }

    private static MealEntry opened(ActivityController<MainActivity> main, int elementType) {
        // getNextStartedActivity() removes the intent from the queue, so each call sees the next
        // launch. It returns null if nothing was started.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(elementType, intent.getIntExtra("elementType", 0));
        return (MealEntry) intent.getSerializableExtra("mealData");
    }
}
