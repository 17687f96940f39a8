// Stand-in for the Play billing client library (com.android.billingclient:billing), not served here.
// Told when the connection is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
