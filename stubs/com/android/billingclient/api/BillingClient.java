// Stand-in for the store's billing client, which can't be had here. It answers unpaid: a billing
// flow delivers no purchase unless a test's own call has set one, and the store knows the details
// that a test's own call registered, none otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static class BillingResponse {
        public static final int OK = 0;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final int USER_CANCELED = 1;

    private static String pendingPurchaseToken;
    private static final List<SkuDetails> knownDetails = new ArrayList<SkuDetails>();

    /** The next billing flow delivers a purchase of its sku with this token. Only tests call it. */
    public static void setPendingPurchase(String purchaseToken) {
        pendingPurchaseToken = purchaseToken;
    }

    /** The store answers price queries with these details. Only tests call it. */
    public static void registerSkuDetails(SkuDetails details) {
        knownDetails.add(details);
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (pendingPurchaseToken == null) {
            listener.onPurchasesUpdated(USER_CANCELED, null);
            return USER_CANCELED;
        }
        Purchase purchase = new Purchase(params.getSku(), pendingPurchaseToken);
        pendingPurchaseToken = null;
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (SkuDetails details : knownDetails) {
            if (params.getSkusList().contains(details.getSku()))
                found.add(details);
        }
        detailsListener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
