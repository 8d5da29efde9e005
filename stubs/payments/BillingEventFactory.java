// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import com.google.android.gms.internal.play_billing.BillingEvent;

/** Makes the client's log events. */
public final class BillingEventFactory {
    public static BillingEvent create(int event, int operation, PurchaseResult result) {
        return new BillingEvent(event, operation, result.responseCode, result.debugMessage);
    }
}
