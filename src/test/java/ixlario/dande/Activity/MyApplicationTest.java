/*
 * Checks that MyApplication's settings round-trip through saveSettings and loadSettings, starting
 * from the defaults of fresh storage.
 */
package ixlario.dande.Activity;

import ixlario.dande.AppState;
import ixlario.dande.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void savesEverySettingAndHasDefaults() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Defaults are: first run, alarm and mention on, week starting Sunday, no custom text
        // (hence the double space), sync off and the monthly view.
        assertEquals("true true true sun  false monthly", text(app.loadSettings()));

        Settings settings = new Settings();
        settings.setFirstRun(false);
        settings.setAlarmEnabled(false);
        settings.setMentionEnabled(false);
        settings.setWeekStart("mon");
        settings.setCustomText("20240209");
        settings.setSyncEnabled(true);
        settings.setViewType("weekly");
        app.saveSettings(settings);
        // Every field differs from its default, so a field that was never saved would show up as a
        // mismatch here.
        assertEquals("false false false mon 20240209 true weekly", text(app.loadSettings()));
    }

    private static String text(Settings s) {
        // Joins the seven getters with single spaces, in a fixed order, so one string compare
        // covers them all.
        return s.getFirstRun() + " " + s.getAlarmEnabled() + " " + s.getMentionEnabled() + " "
                + s.getWeekStart() + " " + s.getCustomText() + " " + s.getSyncEnabled() + " " + s.getViewType();
    }
}
