/*
 * Static helpers used by the activities. The track methods fetch the analytics tracker from the
 * application object and send a screen view or a click event, named after the activity's class
 * when no name is given. startAlarm registers three repeating alarms, each firing a PendingIntent
 * that opens MainActivity with a meal type key. The context passed in must belong to a
 * MyApplication, or the cast fails.
 */
package ixlario.dande.Util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ixlario.dande.Activity.MainActivity;
import ixlario.dande.Activity.MyApplication;
import ixlario.dande.data.MealType;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers: screen views and clicks through MyApplication's tracker, the device language and
 * the daily meal reminders.
 */
public class ScreenTracker {
    public static void track(Context context, String screenName) {
        Tracker tracker = ((MyApplication) context.getApplicationContext()).getTracker();
        // The screen name stays set on the tracker, so it also labels the hits sent through it
        // afterwards.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackScreen(Activity activity, String screenName) {
        track(activity, screenName);
    }

    /**
     * The screen is named after the activity's class, e.g. "MainActivity".
     */
    public static void trackScreen(Activity activity) {
        track(activity, activity.getClass().getSimpleName());
    }

    public static void trackClick(Activity activity) {
        Tracker tracker = ((MyApplication) activity.getApplicationContext()).getTracker();
        // The category is the activity's class name, the action is always "click", and there is no
        // label.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(activity.getClass().getSimpleName())
                .setAction("click")
                .build());
    }

    /**
     * Language code of the default locale, e.g. "ko" or "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Schedules the breakfast, lunch and dinner reminders daily at 8:00, 12:00 and 18:00. Each
     * has its own request code, so calling this again replaces them instead of adding more.
     */
    public static void startAlarm(Activity activity) {
        setAlarm(activity, 0, MealType.BREAKFAST, 8);
        setAlarm(activity, 1, MealType.LUNCH, 12);
        setAlarm(activity, 2, MealType.DINNER, 18);
    }

    private static void setAlarm(Context context, int requestCode, MealType mealType, int hour) {
        // MainActivity reads the key in onCreate, or in onNewIntent when it is already running.
        // Started from an alarm, outside any activity, so it needs a task of its own.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the meal type's key goes into the extra, not the MealType itself.
        intent.putExtra("mealType", mealType.getKey());
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
        // request code, so a rerun refreshes the key. FLAG_IMMUTABLE stops the intent from being
        // changed by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The first reminder is the next time the hour comes round: today, or tomorrow if passed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For example, at 9:30 the 8:00 breakfast alarm moves to 8:00 tomorrow, while lunch stays
        // at 12:00 today. A time exactly on the hour also counts as passed.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock time even while the device sleeps, and the alarm then
        // repeats every 24 hours from that first time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
