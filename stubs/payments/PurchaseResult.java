// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

/** A billing call's result: a Play Billing response code and a debug message. */
public final class PurchaseResult {
    public final int responseCode;
    public final String debugMessage;

    public PurchaseResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
