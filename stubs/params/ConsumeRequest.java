// Stand-in for the Play Billing client and store; an Android build uses the real library.
package params;

/** Asks the store to consume a purchase. */
public final class ConsumeRequest {
    public String purchaseToken;
}
