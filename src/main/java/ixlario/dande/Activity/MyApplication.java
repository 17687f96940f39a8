/*
 * Holds the app-wide analytics objects in static fields and stores Settings in the private
 * "user_info" shared preferences. onCreate takes the GoogleAnalytics instance, and getTracker
 * builds a Tracker from global_tracker on first call and reuses it afterward.
 */
package ixlario.dande.Activity;

import android.app.Application;
import android.content.SharedPreferences;

import ixlario.dande.R;
import ixlario.dande.data.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
    }

    /**
     * synchronized so two threads calling at once cannot both see null and build separate
     * trackers.
     */
    public synchronized Tracker getTracker(){
        if(tracker == null){
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    private SharedPreferences getPreferences(){
        if(preferences == null)
            preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        return preferences;
    }

    public void saveSettings(Settings settings){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("user_tutorial", settings.getFirstRun());
        editor.putBoolean("user_alarm", settings.getAlarmEnabled());
        editor.putBoolean("user_mention", settings.getMentionEnabled());
        editor.putString("user_start_day", settings.getWeekStart());
        editor.putString("user_last_ad", settings.getCustomText());
        editor.putBoolean("user_paid", settings.getSyncEnabled());
        editor.putString("user_view_type", settings.getViewType());
        // commit writes before returning, so a later loadSettings sees these values.
        editor.commit();
    }

    /**
     * Keys never saved yield defaults: first run, alarm and mention on, week start "sun", empty
     * custom text, sync off and "monthly" view, so a fresh install begins with the tutorial flag
     * set.
     */
    public Settings loadSettings(){
        Settings settings = new Settings();
        SharedPreferences preferences = getPreferences();
        settings.setFirstRun(preferences.getBoolean("user_tutorial", true));
        settings.setAlarmEnabled(preferences.getBoolean("user_alarm", true));
        settings.setMentionEnabled(preferences.getBoolean("user_mention", true));
        settings.setWeekStart(preferences.getString("user_start_day", "sun"));
        settings.setCustomText(preferences.getString("user_last_ad", ""));
        settings.setSyncEnabled(preferences.getBoolean("user_paid", false));
        settings.setViewType(preferences.getString("user_view_type", "monthly"));

        return settings;
    }
}
