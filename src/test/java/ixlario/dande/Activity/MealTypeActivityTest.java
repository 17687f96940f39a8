/*
 * Robolectric tests for MealTypeActivity. Each test fills the shared DayEntry, then start()
 * launches the screen with that day in the "dayData" extra. tap() clicks a view and idles the main
 * looper. It then reads the activity that was started for a result, checks its "elementType" extra
 * and returns the MealEntry from "mealData". button() finds a meal type's button by its tag, which
 * is the type's name string. AppState.reset() runs before each test, so the settings start at
 * their defaults and free (unpaid) behaviour is the baseline.
 */
package ixlario.dande.Activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.DayEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealTypeActivityTest {
    /**
     * Meals must be added before start(), because the day is handed over only through the launch
     * intent.
     */
    private final DayEntry day = new DayEntry();
    private MealTypeActivity screen;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void typeButtonsOpenNewEntriesExtraTypesOnlyWhenPaid() {
        start();
        for (MealType type : MealType.values()) {
            // Free users get only the first six types, and each of those opens a new entry
            // (elementType 50). Tapping an existing entry gives 51 instead.
            if (type.ordinal() < 6) {
                assertEquals(type, tap(button(type), 50).getType());
            } else {
                // isShown() is false if the view or any of its ancestors is hidden.
                assertFalse(button(type).isShown());
            }
        }
        MyApplication app = (MyApplication) screen.getApplication();
        Settings settings = app.loadSettings();
        // Sync turned on is what this screen treats as paid. start() runs again so that the new
        // activity reads the saved settings.
        settings.setSyncEnabled(true);
        app.saveSettings(settings);
        start();
        assertEquals(MealType.WEIGHT, tap(button(MealType.WEIGHT), 50).getType());
    }

    @Test
    public void existingEntryOpensFifthDessertRefusedResultCloses() {
        // i = 0 gives a lunch with id 7, and i = 1..4 give four desserts with ids 8 to 11. That is
        // the most desserts a day may hold, so another dessert tap is refused.
        for (int i = 0; i < 5; i++) {
            MealEntry meal = new MealEntry();
            meal.setType(i == 0 ? MealType.LUNCH : MealType.DESSERT);
            meal.setId(i + 7);
            day.getMeals().add(meal);
        }
        start();
        assertEquals(7, tap(button(MealType.LUNCH), 51).getId());
        button(MealType.DESSERT).performClick();
        // The click's effect is posted, so the looper must run before anything is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A refused type starts no activity and shows an alert dialog instead.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_title);
        assertEquals(screen.getString(R.string.no_more_dessert_title), title.getText());
        // Any result, here with request code 777 and no data, finishes the screen.
        shadowOf(screen).receiveResult(new Intent(screen, DetailActivity.class), 777, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void releasedScrollSnapsToSectionThenOpensIt() {
        start();
        ScrollView scroll = screen.findViewById(R.id.mealtype_activity_scroll);
        // The dinner section starts at 4/10 of the scrollable range. For example, content 2000 px
        // high in a 1000 px viewport gives 400, so the test scrolls to 420.
        int dinner = (scroll.getChildAt(0).getHeight() - scroll.getHeight()) * 4 / 10;
        scroll.scrollTo(0, dinner + 20);
        // Lifting the finger snaps the scroll but opens nothing. A later click on the scroll view
        // opens the section it snapped to, and the view is then at exactly 400.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(MealType.DINNER, tap(scroll, 50).getType());
        assertEquals(dinner, scroll.getScrollY());
    }

    private void start() {
        Intent intent = new Intent().putExtra("dayData", day);
        // setup() takes the activity through create, start and resume, so its views are laid out.
        screen = Robolectric.buildActivity(MealTypeActivity.class, intent).setup().get();
    }

    private View button(MealType type) {
        return screen.getWindow().getDecorView().findViewWithTag(screen.getString(type.getNameRes()));
    }

    /**
     * Fails with a NullPointerException if the click started no activity for a result.
     */
    private MealEntry tap(View view, int elementType) {
        assertTrue(view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(elementType, intent.getIntExtra("elementType", 0));
        return (MealEntry) intent.getSerializableExtra("mealData");
    }
}
