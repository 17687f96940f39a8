/*
 * Tests SplashActivity's start-up flow. On a first run, the intro pager appears after a delay. Its
 * images fade as pages change, and a start button appears on the last page. That button leads to
 * MainActivity and then to TutorialActivity, and the first-run flag is cleared. On later runs the
 * splash goes straight to MainActivity and finishes. next() idles the looper, takes the activity
 * the given one started, checks its class and builds it from that intent.
 */
package ixlario.dande.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.Start;
import ixlario.dande.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void firstRunShowsIntroThenMainWithTutorial() {
        // Launched with the package's launcher intent, as the home screen would do.
        Activity splash = launch();
        ViewPager pager = splash.findViewById(R.id.splash_activity_viewpager);
        // The pager stays hidden until the posted start-up step runs when the looper idles.
        assertFalse(pager.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Start.swipe(pager, 1);
        // On page 1 only the half image is fully opaque. The values are read after alphas() lets
        // the fades finish.
        assertEquals("0.0 1.0 0.0", alphas(splash));
        Start.swipe(pager, 2);
        assertEquals("0.0 0.0 1.0", alphas(splash));
        View start = splash.findViewById(R.id.splash_activity_start_button);
        // The start button is hidden on page 2 and appears only after idling on page 3.
        assertFalse(start.isShown());
        Start.swipe(pager, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(start.isShown());
        start.performClick();
        // On a first run, MainActivity itself goes on to open the tutorial.
        next(next(splash, MainActivity.class), TutorialActivity.class);
        assertFalse(app.loadSettings().getFirstRun());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        Settings settings = app.loadSettings();
        settings.setFirstRun(false);
        app.saveSettings(settings);
        Activity splash = launch();
        // With the first-run flag cleared, MainActivity starts nothing further.
        assertNull(shadowOf(next(splash, MainActivity.class)).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String alphas(Activity splash) {
        // Idles first so that any alpha animation has reached its end value.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return splash.findViewById(R.id.splash_activity_intro_image_full).getAlpha() + " "
                + splash.findViewById(R.id.splash_activity_intro_image_half).getAlpha() + " "
                + splash.findViewById(R.id.splash_activity_intro_image_empty).getAlpha();
    }

    private static Activity next(Activity activity, Class<? extends Activity> type) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with a NullPointerException if nothing was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
