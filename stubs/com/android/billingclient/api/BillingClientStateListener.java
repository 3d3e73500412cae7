// Stand-in for the store's billing client, which can't be had here: hears the connection's result.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
