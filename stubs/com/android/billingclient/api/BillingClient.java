// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served: only the members the app calls.
// It talks to StandInPlayStore instead of Google Play and answers on the main thread, as the real client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored in this stub; the real client needs it to bind to the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always answers OK here and onBillingServiceDisconnected is never called, while the
        // real client can report errors such as BILLING_UNAVAILABLE and can lose its connection
        // later.
        StandInPlayStore.answer(mainHandler, () -> {
            ready = true;
            StandInPlayStore.connect(this);
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
        StandInPlayStore.disconnect(this);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        StandInPlayStore.answer(mainHandler, () -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED),
                        Collections.emptyList());
            } else {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK),
                        StandInPlayStore.purchases(params.productType));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        StandInPlayStore.answer(mainHandler, () -> {
            if (!ready) {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED),
                        Collections.emptyList());
            } else {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                        StandInPlayStore.productDetails(params.productList));
            }
        });
    }

    /** Records the flow with the store; no purchase follows unless a test makes one. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        StandInPlayStore.launch(params);
        return new BillingResult(BillingResponseCode.OK);
    }

    void deliverPurchases(List<Purchase> purchases) {
        StandInPlayStore.answer(mainHandler, () -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.OK), purchases));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the real build() refuses a builder on which pending purchases were
         * not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
