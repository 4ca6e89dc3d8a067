// Stand-in for the Play Billing Library's SkuDetails: a product read from its JSON (keys
// productId, type, price, price_amount_micros, price_currency_code, title, description). Plain
// fields, so Gson can store and restore it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        sku = object.getString("productId");
        type = object.getString("type");
        price = object.getString("price");
        priceAmountMicros = object.getLong("price_amount_micros");
        priceCurrencyCode = object.getString("price_currency_code");
        title = object.getString("title");
        description = object.getString("description");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
