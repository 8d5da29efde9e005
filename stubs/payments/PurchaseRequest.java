// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import consume.ConsumeListener;

import java.util.concurrent.Callable;

import params.ConsumeRequest;

/**
 * A store call run on the client's background thread. Kind 0 consumes (ConsumeRequest,
 * ConsumeListener): the stand-in store owns nothing, so the listener hears 8 (not owned).
 * Kind 2 asks a plain buy intent (productId, productType), answered as a {@link BuyIntentRequest}.
 */
public final class PurchaseRequest implements Callable {
    public final StoreClient client;
    public final Object first;
    public final Object second;
    public final int kind;

    public PurchaseRequest(StoreClient client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            ((ConsumeListener) second).onConsumeResponse(BillingResults.of("Item not owned.", 8), ((ConsumeRequest) first).purchaseToken);
            return null;
        }
        return new BuyIntentRequest(client, 3, (String) first, (String) second, null, null).call();
    }
}
