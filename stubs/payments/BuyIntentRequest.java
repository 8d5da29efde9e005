// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the store for a buy intent. The stand-in store sells nothing: every request is answered
 * RESPONSE_CODE 3 (billing unavailable), whatever is asked.
 */
public final class BuyIntentRequest implements Callable<Bundle> {
    public final String productId;

    public BuyIntentRequest(StoreClient client, int apiVersion, String productId, String productType, FlowParams params, Bundle extraParams) {
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing is unavailable: " + productId + " can't be bought here.");
        return answer;
    }
}
