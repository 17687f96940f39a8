/*
 * open builds an activity from an explicit intent, puts its controller at the front of screens and
 * hands it to show. show idles, prints the visible texts and, if that screen started another,
 * calls open again, so one call follows a whole chain of launches and returns its last screen.
 * screens is static and shared by these methods. run closes and clears it at the end of each pass,
 * so the later run starts with none of the first run's screens open.
 */
package ixlario.dande;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the phone here. It opens the app from its launcher entry twice, a
 * first run and a later one, starts each screen the app asks for and prints the screen in front
 * with its texts. On the first run it swipes through the intro and taps its start button, as a
 * user would. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Newest first, because open inserts at index 0, so the closing loop ends the newest screen
     * first.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // The host's part for Fresco: an app here has no native-library folder.
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        for (String run : new String[] {"first run", "later run"}) {
            System.out.println("== " + run);
            Activity front = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            ViewPager intro = front.findViewById(R.id.splash_activity_viewpager);
            // Skipped when the pager is absent or hidden, so such a run prints only the launch
            // chain.
            if (intro != null && intro.isShown()) {
                for (int page = 1; page <= 3; page++) {
                    swipe(intro, page);
                    front = show(front);
                }
                front.findViewById(R.id.splash_activity_start_button).performClick();
                front = show(front);
            }
            // The user leaves the app: every screen of this run closes.
            for (ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
            screens.clear();
        }
    }

    /** Drags the pager a page to the left in steps, as a finger does. */
    public static void swipe(ViewPager pager, int page) {
        pager.beginFakeDrag();
        for (int step = 0; step < 3; step++) {
            pager.fakeDragBy(-pager.getWidth() / 4);
        }
        // fakeDragBy(dx) scrolls by -dx, so this last drag lands exactly on page times width. With
        // width 480 and page 2, a start at 480 plus three quarter drags reaches 840, and a last
        // drag of 840-960=-120 ends at 960.
        pager.fakeDragBy(pager.getScrollX() - page * pager.getWidth());
        pager.endFakeDrag();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: one without a component would fail on getComponent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(0, Robolectric.buildActivity(type, intent).setup());
        return show(screens.get(0).get());
    }

    /** Lets a second pass, prints the screen in front, and follows a screen it starts. */
    private static Activity show(Activity front) throws ClassNotFoundException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StringBuilder texts = new StringBuilder();
        collect(front.getWindow().getDecorView(), texts);
        System.out.println(front.getClass().getSimpleName() + ":" + texts);
        Intent next = shadowOf(front).getNextStartedActivity();
        // Takes only one pending start per call; starts made by the opened screen are followed
        // inside open.
        return next == null ? front : open(next);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped with all its children, so only what is on screen is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened, so a text of Hi\nthere prints as [Hi there].
            texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
