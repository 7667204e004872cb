// Stand-in for Play Billing's BillingClient without Play: connects OK, owns no purchases.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    // Tests only: purchases the "inapp" query reports. Nothing in the app sets it.
    public static List<Purchase> testPurchases;

    public static class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public static class PurchasesResult {
        public List<Purchase> a = new ArrayList<>();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(e.a.a.a.d_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(0));
    }

    public PurchasesResult b(String skuType) {
        PurchasesResult result = new PurchasesResult();
        if (testPurchases != null) result.a.addAll(testPurchases);
        return result;
    }
}
