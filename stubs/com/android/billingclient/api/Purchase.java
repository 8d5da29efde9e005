// Stand-in for the Play Billing client and store; an Android build uses the real library.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store describes it in JSON. */
public final class Purchase {
    public final JSONObject parsedJson;

    public Purchase(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    /** The JSON's purchaseState: 1 purchased, 2 pending, 0 unspecified. */
    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState");
    }
}
