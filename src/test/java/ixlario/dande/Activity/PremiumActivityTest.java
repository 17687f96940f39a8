/*
 * Tests PremiumActivity's purchase, restore and back buttons against recorded billing purchases.
 * Whether the user is paid is read from the saved settings' sync flag. A restore also posts the
 * new Settings on the default EventBus, and this test catches it in onEvent. tap() clicks a view,
 * idles the looper and returns the title of the latest dialog.
 */
package ixlario.dande.Activity;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.Settings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private PremiumActivity screen;
    /**
     * Set only after register() in the restore test. It stays null in the other test.
     */
    private Settings posted;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        screen = Robolectric.setupActivity(PremiumActivity.class);
    }

    @Subscribe
    public void onEvent(Settings settings) {
        posted = settings;
    }

    @Test
    public void restoreFindsPurchaseAndMakesUserPaid() {
        // Recorded before the click, so that the restore query finds this product's purchase.
        BillingClient.recordPurchase("ixlario0001_01");
        // AppState.reset() cleared the default bus, so only this test instance is subscribed.
        EventBus.getDefault().register(this);
        assertEquals(screen.getString(R.string.restore_purchase_title), tap(R.id.premium_activity_restore));
        // The purchase must be both saved and posted with sync on.
        assertTrue(paid() && posted.getSyncEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unpaidUserGetsNoticesAndBackCloses() {
        TextView price = screen.findViewById(R.id.premium_activity_purchase_text);
        // With no price loaded, the purchase text shows the plain description.
        assertEquals(screen.getString(R.string.premium_description), price.getText());
        // Purchase shows a loading notice, and restore finds no purchases because none were
        // recorded.
        assertEquals(screen.getString(R.string.loading_purchase_title), tap(R.id.premium_activity_purchase));
        assertEquals(screen.getString(R.string.no_purchase_list_title), tap(R.id.premium_activity_restore));
        assertFalse(paid());
        // The title this returns is ignored. It still needs some dialog to exist, and the earlier
        // ones supply it.
        tap(R.id.premium_activity_back_button);
        assertTrue(screen.isFinishing());
    }

    private boolean paid() {
        // Re-reads stored settings each time, so it reflects what the activity saved.
        return ((MyApplication) screen.getApplication()).loadSettings().getSyncEnabled();
    }

    /** Returns the last dialog's title. */
    private CharSequence tap(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // If the click opened no new dialog, this reads the previous dialog's title.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_title)).getText();
    }
}
