// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import builders.ProductParamsBuilder;

/** One product of a purchase flow, with the offer chosen for it. */
public final class ProductParams {
    public final ProductEntry productDetails;
    public final String offerToken;

    public ProductParams(ProductParamsBuilder builder) {
        productDetails = (ProductEntry) builder.productDetails;
        offerToken = (String) builder.offerToken;
    }
}
