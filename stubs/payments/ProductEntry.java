// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import org.json.JSONArray;
import org.json.JSONObject;

/** A product's details, read from the store's JSON for it. */
public final class ProductEntry {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String skuDetailsToken;
    public final String serializedDocId;
    /** Non-null for a subscription. */
    public final JSONArray subscriptionOffers;

    public ProductEntry(JSONObject json) {
        this.json = json;
        productId = json.optString("productId");
        productType = json.optString("type");
        skuDetailsToken = json.optString("skuDetailsToken");
        serializedDocId = json.optString("serializeDocid");
        subscriptionOffers = json.optJSONArray("subscriptionOfferDetails");
    }

    /** The one-time offer; null for a subscription. */
    public ProductInfo getProductInfo() {
        return subscriptionOffers != null ? null : new ProductInfo(productId, json.optString("offerIdToken", null));
    }
}
