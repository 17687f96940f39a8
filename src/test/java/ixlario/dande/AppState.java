/*
 * Resets, through reflection, each private static field that tests depend on being fresh. This
 * includes the DatabaseHelper and DateHelper instances, the fragment instances, EventBus's default
 * instance, UnityAds' listener and flag, and ButterKnife's click debounce flag. It also clears
 * recorded billing purchases.
 */
package ixlario.dande;

import com.android.billingclient.api.BillingClient;
import com.facebook.soloader.SoLoader;
import com.unity3d.ads.UnityAds;

import butterknife.internal.DebouncingOnClickListener;

import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DateHelper;
import ixlario.dande.Fragment.CalendarFragment;
import ixlario.dande.Fragment.MainFragment;
import ixlario.dande.Fragment.PhotoFragment;
import ixlario.dande.Fragment.SettingsFragment;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Static state outlives a test in Robolectric's sandbox, while each test gets a new application
 * and empty storage. Tests call reset() first: it drops the app's singletons, the default event
 * bus and the stand-ins' state, and does the host's part for Fresco.
 */
public final class AppState {
    public static void reset() throws Exception {
        // Nulling an instance field makes the next getInstance() build a new one for the new
        // application.
        clear(DatabaseHelper.class, "instance");
        clear(DateHelper.class, "instance");
        clear(MainFragment.class, "instance");
        clear(CalendarFragment.class, "instance");
        clear(SettingsFragment.class, "instance");
        clear(PhotoFragment.class, "instance");
        clear(EventBus.class, "defaultInstance");
        // Left set, the listener would point into an earlier test's objects.
        clear(UnityAds.class, "listener");
        set(UnityAds.class, "initialized", false);
        // ButterKnife ignores clicks until a posted runnable runs, which a test may not have idled.
        set(DebouncingOnClickListener.class, "enabled", true);
        // Purchases recorded by one test would otherwise be restored in the next.
        BillingClient.clearPurchases();
        // An app here has no native-library folder.
        SoLoader.setInTestMode();
    }

    /**
     * Only for reference-typed fields, since a null cannot be written to a primitive field.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        set(type, name, null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on that exact class. A renamed field throws
        // NoSuchFieldException and fails every test's setUp.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target is allowed because every field named here is static.
        field.set(null, value);
    }
}
