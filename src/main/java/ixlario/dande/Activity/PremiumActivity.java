/*
 * Offers one in-app product, "ixlario0001_01", and turns on sync in the user's settings once that
 * product is bought or found among existing purchases. onCreate binds the views, loads the
 * settings from MyApplication and starts a billing connection. Only after setup reports OK are the
 * product details queried, asynchronously, and the first result feeds the purchase label. The
 * purchase and restore buttons both depend on that connection: purchase also needs the details
 * list to be filled, and otherwise shows a loading dialog. A finished purchase arrives in
 * onPurchasesUpdated, which saves the settings, posts them on the default EventBus and closes the
 * screen.
 */
package ixlario.dande.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import ixlario.dande.Dialog.AlertDialog;
import ixlario.dande.R;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as its own purchase listener in setupBilling, so results of launchBillingFlow come
 * back to onPurchasesUpdated on this activity.
 */
public class PremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    @BindView(R.id.premium_activity_back_button) Button mBackButton;
    @BindView(R.id.premium_activity_purchase) Button mPurchaseButton;
    @BindView(R.id.premium_activity_restore) Button mRestoreButton;
    @BindView(R.id.premium_activity_purchase_text) TextView mPurchaseText;

    private MyApplication app;
    private Settings userSettings;
    private AlertDialog dialog;
    private Activity activity;
    private Animation buttonAnimation;
    private BillingClient billingClient;
    /**
     * Starts empty so purchase() can test its size before the asynchronous query has answered; the
     * query result list replaces it wholesale.
     */
    private List<SkuDetails> skuDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);
        // Kept so the anonymous dialog listener in restore can finish this screen.
        activity = this;
        // Init Data
        app = (MyApplication)getApplicationContext();
        // Loaded once; purchase and restore change this same object and then write it back through
        // saveSettings.
        userSettings = app.loadSettings();
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_animation);
        // Runs last, after the views and settings exist, because its callbacks write to
        // mPurchaseText and use userSettings.
        setupBilling();
    }

    /**
     * Any setup response other than OK skips querySkuDetails and leaves skuDetails empty, so
     * purchase() keeps showing the loading dialog.
     */
    private void setupBilling() {
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    querySkuDetails();
                }
            }
        });
    }

    /**
     * The response replaces skuDetails. When it is not empty, the label becomes the first entry's
     * a() value followed by premium_purchase_text. A response other than OK leaves both the
     * earlier list and the label as they were.
     */
    private void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("ixlario0001_01");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List skuDetailsList) {
                if (responseCode == BillingResponse.OK) {
                    skuDetails = skuDetailsList;
                    // An OK response with no entries keeps the label text from the layout.
                    if (skuDetails.size() > 0) {
                        SkuDetails skuDetail = skuDetails.get(0);
                        mPurchaseText.setText(skuDetail.a() + getString(R.string.premium_purchase_text));
                    }
                }
            }
        });
    }
    /**
     * Plays the scale animation first and calls onBackPressed only when it ends, so the press
     * feedback is visible before the screen closes.
     */
    @OnClick(R.id.premium_activity_back_button)
    void pressBackButton() {
        mBackButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onBackPressed();
            }
        });
    }
    /**
     * Both checks are needed because the details query runs only after a successful connection; an
     * early tap gets the loading dialog instead of a billing flow. The outcome is delivered to
     * onPurchasesUpdated, not returned here.
     */
    @OnClick(R.id.premium_activity_purchase)
    void purchase() {
        boolean isReady = billingClient.isReady();
        // Check Billing Service Ready
        if (!isReady|| skuDetails.size() < 1) {
            showLoadingDialog();
            return;
        }
        // Uses the same product id string as querySkuDetails, together with SkuType.INAPP.
        BillingFlowParams billingParams = BillingFlowParams.newBuilder().a("ixlario0001_01").b(SkuType.INAPP).build();
        billingClient.launchBillingFlow(this, billingParams);
    }
    /**
     * Reads the in-app purchases the billing client already holds, synchronously, without
     * launching any flow. Each entry whose a() equals the product id turns on sync, saves and
     * posts the settings, and shows the restore dialog. If no entry matches, the no-purchase
     * dialog is shown instead, and a response other than OK shows the loading dialog.
     */
    @OnClick(R.id.premium_activity_restore)
    void restore() {
        // Records whether any entry matched, so the fallback dialog appears only when nothing
        // matched, including an empty list.
        boolean Premium = false;
        Purchase.PurchasesResult purchases = billingClient.queryPurchases(SkuType.INAPP);
        if (purchases.getResponseCode() != BillingResponse.OK) {
            showLoadingDialog();
            return;
        }
        for (int i = 0; i < purchases.getPurchasesList().size(); i++) {
            final Purchase purchase = purchases.getPurchasesList().get(i);
            if (purchase.a().equals("ixlario0001_01")) {
                userSettings.setSyncEnabled(true);
                app.saveSettings(userSettings);
                // Posting the settings object on the default EventBus lets subscribers react to
                // the change without reloading it.
                EventBus.getDefault().post(userSettings);
                dialog = new AlertDialog(this, getString(R.string.restore_purchase_title), getString(R.string.restore_purchase_description), true);
                // The title bar is removed and the window background is made transparent before
                // show(), so only the dialog's own layout is drawn.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Cancelling finishes the whole screen; onOk does nothing here.
                dialog.setListener(new AlertDialog.OkCancelListener() {
                    @Override
                    public void onCancel() {
                        activity.finish();
                    }

                    @Override
                    public void onOk() {

                    }
                });
                Premium = true;
            }
        }
        if (!Premium) {
            dialog = new AlertDialog(this, getString(R.string.no_purchase_list_title), getString(R.string.no_purchase_list_description), true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }
    /**
     * Shared fallback for four cases: billing not ready, no product details, a failed purchases
     * query and an unsuccessful purchase response. It replaces the dialog field each time.
     */
    private void showLoadingDialog() {
        dialog = new AlertDialog(this, getString(R.string.loading_purchase_title), getString(R.string.loading_purchase_description), true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
    /**
     * An OK response with a non-null list turns on sync for every entry that matches the product
     * id, then saves and posts the settings and finishes. USER_CANCELED is only logged. Any other
     * code, and also OK with a null list, falls through to the loading dialog.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.a().equals("ixlario0001_01")) {
                    userSettings.setSyncEnabled(true);
                    app.saveSettings(userSettings);
                    EventBus.getDefault().post(userSettings);
                    finish();
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED){
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d("PremiumActivity", "user cancel");
        } else {
            showLoadingDialog();
        }
    }
}
