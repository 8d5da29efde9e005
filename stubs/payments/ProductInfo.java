// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

/** A one-time product's offer. */
public final class ProductInfo {
    public final String productId;
    public final String offerToken;

    public ProductInfo(String productId, String offerToken) {
        this.productId = productId;
        this.offerToken = offerToken;
    }
}
