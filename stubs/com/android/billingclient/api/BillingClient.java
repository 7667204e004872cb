// Stand-in for Play Billing's BillingClient without Play: connects OK, owns no purchases.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static class Builder {
        /**
         * The listener is discarded, so, unlike Play Billing, no purchase updates ever reach it.
         */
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
        return new PurchasesResult();
    }
}
