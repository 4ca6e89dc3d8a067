// Stand-in for the Play Billing Library's Purchase: a purchase read from its JSON (keys
// purchaseState, productIds, purchaseToken). The stand-in billing client never creates one.
package com.android.billingclient.api;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final int purchaseState;
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;
    private final String signature;

    public Purchase(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Keeps the raw JSON value, 0 when absent; the library instead reports PENDING for a
        // stored 4 and PURCHASED otherwise.
        purchaseState = object.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
        JSONArray ids = object.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            skus.add(ids.getString(i));
        }
        purchaseToken = object.optString("purchaseToken");
        this.signature = signature;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
