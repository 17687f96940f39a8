/*
 * Robolectric tests of the settings screen, always reached by tapping the main screen's settings
 * button in open. The controller is kept in a field so a test can recreate the activity. tap idles
 * the main looper after each click so texts are read after the screen has updated. setUp saves a
 * fresh Settings with only first run turned off, so each test starts from default settings.
 */
package ixlario.dande.Fragment;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ixlario.dande.Activity.*;
import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static ixlario.dande.data.MealType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MyApplication app;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings settings = new Settings();
        settings.setFirstRun(false);
        app.saveSettings(settings);
    }

    @Test
    public void countsAndTurnsMessagesOff() {
        DateHelper dates = DateHelper.getInstance();
        // The middle day holds two alcohol meals but counts as one alcohol day, giving 2. The
        // latest alcohol day is three days back, and the expected abstinence count is 3.
        store(dates.getFiveDaysAgo(), ALCOHOL);
        store(dates.getThreeDaysAgo(), LUNCH, ALCOHOL, ALCOHOL);
        store(dates.getYesterday(), BREAKFAST);
        open();
        assertEquals("3 days recorded", text(R.id.settings_fragment_meal_count_text));
        assertEquals("2 days with alcohol", text(R.id.settings_fragment_alcohol_count_text));
        assertEquals("3 days without alcohol", text(R.id.settings_fragment_abstinence_text));
        assertEquals("On", text(R.id.settings_fragment_mentions_button));
        // Mentions start on by default; one tap turns them off.
        tap(R.id.settings_fragment_mentions_button);
        assertEquals("Off", text(R.id.settings_fragment_mentions_button));
        tap(R.id.settings_fragment_back_button);
        // Back returns to the main screen, whose empty text shows because today has no meals.
        assertEquals("Nothing recorded yet.", text(R.id.main_fragment_empty_text));
    }

    @Test
    public void flipsToggles() {
        open();
        // With no alcohol day stored, the abstinence text is hidden, not merely blank.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.settings_fragment_abstinence_text).getVisibility());
        tap(R.id.settings_fragment_notification_button);
        assertEquals("Off", text(R.id.settings_fragment_notification_button));
        tap(R.id.settings_fragment_notification_button);
        assertEquals("On", text(R.id.settings_fragment_notification_button));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The count is checked only after notifications are switched back on: three alarms are
        // then expected.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        tap(R.id.settings_fragment_start_day_button);
        assertEquals("Monday", text(R.id.settings_fragment_start_day_button));
        // One tap moves the week start from its default to Monday and saves it as mon.
        assertEquals("mon", app.loadSettings().getWeekStart());

        tap(R.id.settings_fragment_btn_purchase_test);
        assertEquals("결제: 유료", text(R.id.settings_fragment_btn_purchase_test));
        assertTrue(app.loadSettings().getSyncEnabled());
        // The purchase test button is expected to mark the app paid: sync is saved as enabled and
        // the premium button hides.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.settings_fragment_premium_button).getVisibility());
    }

    @Test
    public void opensScreensAndLinks() {
        open();
        tap(R.id.settings_fragment_tutorial_button);
        // started() takes the next started intent off the queue, so each check must follow its own
        // tap, in order.
        assertEquals(TutorialActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.settings_fragment_premium_button);
        assertEquals(PremiumActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.settings_fragment_homepage_text);
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        tap(R.id.settings_fragment_email_text);
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
    }

    @Test
    public void recreationKeepsSettingsAndBackReturnsToMain() {
        open();
        // recreate() replaces the activity, so the field is reassigned before any lookup. The
        // settings screen must survive it, leaving no main list in view.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.findViewById(R.id.main_fragment_listview));
        assertEquals("0 days recorded", text(R.id.settings_fragment_meal_count_text));
        // Back pops the settings screen instead of finishing the activity, and the settings button
        // opens it again afterwards.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertNull(activity.findViewById(R.id.settings_fragment_meal_count_text));
        tap(R.id.main_fragment_settings_button);
        assertEquals("0 days recorded", text(R.id.settings_fragment_meal_count_text));
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tap(R.id.main_fragment_settings_button);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void store(long id, MealType... types) {
        // Inserts the day, then one bare meal per type: repeated types give separate meals, and no
        // types leave an empty day.
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        db.insertDay(id);
        for (MealType type : types) {
            MealEntry meal = new MealEntry();
            meal.setType(type);
            db.insertMeal(id, meal);
        }
    }
}
