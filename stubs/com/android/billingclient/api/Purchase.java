// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served: only the members the app calls.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A purchase held by the stand-in store; only a test's own call creates one. */
public final class Purchase {
    private final List<String> products;
    private final int purchaseState;

    Purchase(String productId, int purchaseState) {
        this.products = Collections.singletonList(productId);
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static final class PurchaseState {
        /**
         * Only PURCHASED exists here; the real class also has PENDING and UNSPECIFIED_STATE.
         */
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
