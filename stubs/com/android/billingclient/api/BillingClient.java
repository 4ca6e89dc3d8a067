// Stand-in for the Play Billing Library's BillingClient: connects at once, answers SKU queries from
// the product catalogue (class-path resource catalogue.json beside this class), reports no
// purchases and never completes one. Every callback is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;

public abstract class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, whereas the library's builder keeps it for the connection.
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds without checks, whereas the library's build throws when no purchases listener
            // was set or enablePendingPurchases was not called.
            return new CatalogueBillingClient(listener);
        }
    }

    private static final class CatalogueBillingClient extends BillingClient {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private boolean ready;

        CatalogueBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = true;
            mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            mainHandler.post(() -> {
                List<SkuDetails> found = new ArrayList<>();
                try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
                    JSONArray catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    for (int i = 0; i < catalogue.length(); i++) {
                        SkuDetails details = new SkuDetails(catalogue.getJSONObject(i).toString());
                        if (details.getType().equals(params.getType())
                                && params.getSkusList().contains(details.getSku())) {
                            found.add(details);
                        }
                    }
                } catch (Exception e) {
                    listener.onSkuDetailsResponse(
                            new BillingResult(BillingResponseCode.ERROR, "product catalogue unreadable: " + e),
                            Collections.emptyList());
                    return;
                }
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
            });
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE,
                    params.getSkuDetails().getSku() + " cannot be bought: purchases are not available in this build");
            mainHandler.post(() -> {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result, new ArrayList<>());
                }
            });
            return result;
        }
    }
}
