// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

/** What a purchase replaces (nothing, in this app). */
public final class UpdateParams {
    public String oldSkuPurchaseToken;
    public int prorationModeFallback;
    public int prorationMode;
    public String originalExternalTransactionId;
}
