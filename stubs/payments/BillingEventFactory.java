// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import com.google.android.gms.internal.play_billing.H0_2;

/** Makes the client's log events. */
public final class BillingEventFactory {
    public static H0_2 create(int event, int operation, PurchaseResult result) {
        return new H0_2(event, operation, result.responseCode, result.debugMessage);
    }
}
