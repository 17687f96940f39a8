// Stand-in for the Play billing client library (com.android.billingclient:billing), not served here.
// Details of a product for sale; a() is its price text.
package com.android.billingclient.api;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String a() {
        return price;
    }
}
