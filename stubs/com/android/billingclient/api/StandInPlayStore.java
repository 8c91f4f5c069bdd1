// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served.
// The store side of the stand-in: it sells nothing and holds no purchase until a test's own call
// puts a subscription offer on sale or buys one; it keeps the offer tokens of the flows launched.
// A test may also hold its answers back, as a slow connection to Play would.
package com.android.billingclient.api;

import android.os.Handler;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInPlayStore {
    private static final Map<String, ProductDetails> subscriptions = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<String> launchedOfferTokens = new ArrayList<>();
    private static final List<BillingClient> connectedClients = new ArrayList<>();
    private static final List<Runnable> heldAnswers = new ArrayList<>();
    private static boolean holding;

    private StandInPlayStore() {
    }

    /** Test call: puts an offer of the subscription productId on sale. */
    public static synchronized void offerSubscription(String productId, String offerTag, String offerToken,
            String formattedPrice) {
        ProductDetails details = subscriptions.get(productId);
        if (details == null) {
            details = new ProductDetails(productId);
            subscriptions.put(productId, details);
        }
        details.addOffer(new ProductDetails.SubscriptionOfferDetails(offerTag, offerToken, formattedPrice));
    }

    /** Test call: the user now holds the subscription productId; connected clients hear of it. */
    public static synchronized void purchaseSubscription(String productId) {
        purchases.add(new Purchase(productId, Purchase.PurchaseState.PURCHASED));
        for (BillingClient client : connectedClients) {
            client.deliverPurchases(new ArrayList<>(purchases));
        }
    }

    /** The offer tokens of the purchase flows launched, in order. */
    public static synchronized List<String> launchedOfferTokens() {
        return new ArrayList<>(launchedOfferTokens);
    }

    /** Test call: answers to clients wait until {@link #releaseAnswers()}. */
    public static synchronized void holdAnswers() {
        holding = true;
    }

    /** Test call: the answers held back go out, in order, and later ones go out at once. */
    public static void releaseAnswers() {
        List<Runnable> answers;
        synchronized (StandInPlayStore.class) {
            holding = false;
            answers = new ArrayList<>(heldAnswers);
            heldAnswers.clear();
        }
        for (Runnable answer : answers) {
            answer.run();
        }
    }

    /** Back to nothing on sale, no purchase, no client. */
    public static synchronized void reset() {
        subscriptions.clear();
        purchases.clear();
        launchedOfferTokens.clear();
        connectedClients.clear();
        heldAnswers.clear();
        holding = false;
    }

    /** Posts a client's answer to the client's thread, or keeps it while answers are held. */
    static synchronized void answer(Handler handler, Runnable answer) {
        if (holding) {
            heldAnswers.add(() -> handler.post(answer));
        } else {
            handler.post(answer);
        }
    }

    static synchronized void connect(BillingClient client) {
        connectedClients.add(client);
    }

    static synchronized void disconnect(BillingClient client) {
        connectedClients.remove(client);
    }

    static synchronized List<Purchase> purchases(String productType) {
        // Only subscriptions are answered here: in-app purchases and products get empty results,
        // whereas Play answers for both types.
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(purchases);
    }

    static synchronized List<ProductDetails> productDetails(List<QueryProductDetailsParams.Product> products) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : products) {
            ProductDetails details = subscriptions.get(product.productId);
            if (details != null && BillingClient.ProductType.SUBS.equals(product.productType)) {
                found.add(details);
            }
        }
        return found;
    }

    static synchronized void launch(BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams productParams : params.productDetailsParamsList) {
            launchedOfferTokens.add(productParams.offerToken);
        }
    }
}
