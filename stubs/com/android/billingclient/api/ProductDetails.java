// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served: only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A subscription product with its offers, as the stand-in store lists it. */
public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails = new ArrayList<>();

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Never null here; the real method gives null for products that are not subscriptions.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.unmodifiableList(subscriptionOfferDetails);
    }

    void addOffer(SubscriptionOfferDetails offer) {
        subscriptionOfferDetails.add(offer);
    }

    public static final class SubscriptionOfferDetails {
        private final List<String> offerTags;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        /**
         * Each offer gets exactly one tag and one pricing phase here; real offers can have
         * several.
         */
        SubscriptionOfferDetails(String offerTag, String offerToken, String formattedPrice) {
            this.offerTags = Collections.singletonList(offerTag);
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(new PricingPhase(formattedPrice)));
        }

        public List<String> getOfferTags() {
            return offerTags;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
