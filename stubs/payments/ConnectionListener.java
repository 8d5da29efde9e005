// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import java.util.ArrayList;

/** Told how the client's connection to the store and its product-details queries went. */
public interface ConnectionListener {
    /** The connection's result, on the thread that asked for it. */
    void onBillingSetupFinished(PurchaseResult result);

    /** The store's answer to a query, on a background thread; the list is null when it failed. */
    void onProductDetailsResponse(PurchaseResult result, ArrayList productDetailsList);
}
