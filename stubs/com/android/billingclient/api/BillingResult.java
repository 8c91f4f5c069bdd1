// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served: only the members the app calls.
package com.android.billingclient.api;

/** The answer code of a billing call. */
public final class BillingResult {
    /**
     * Only a code is held here; the real class also carries a debug message.
     */
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
