// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import com.google.android.gms.internal.play_billing.BillingEvent;

/** Where the client writes its log events. */
public interface EventLogger {
    void log(BillingEvent event);
}
