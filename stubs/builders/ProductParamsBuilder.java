// Stand-in for the Play Billing client and store; an Android build uses the real library.
package builders;

/** Collects one product of a purchase flow; its two arguments carry nothing the stand-in needs. */
public final class ProductParamsBuilder {
    public Object productDetails;
    public Object offerToken;

    public ProductParamsBuilder(int unused, boolean unusedFlag) {
    }
}
