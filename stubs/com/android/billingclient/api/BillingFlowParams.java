// Stand-in for the Play billing client library (com.android.billingclient:billing), not served here.
// Names the product (a) and its type (b) for a purchase.
package com.android.billingclient.api;

public class BillingFlowParams {
    private final String sku;
    private final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku;
        private String type;

        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder b(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, type);
        }
    }
}
