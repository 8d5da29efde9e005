// Stand-in for the Play Billing client and store; an Android build uses the real library.
package consume;

import android.util.Log;

import payments.PurchaseResult;

/** Told the store's answer to a consume request; the app's (kind 0) logs it. */
public final class ConsumeListener {
    public final int kind;

    public ConsumeListener(int kind) {
        this.kind = kind;
    }

    public void onConsumeResponse(PurchaseResult result, String purchaseToken) {
        Log.i("BillingClient", "Consume " + purchaseToken + ": " + result.responseCode + " " + result.debugMessage);
    }
}
