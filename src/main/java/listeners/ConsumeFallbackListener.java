/*
 * Runs as the timeout task for a consume call: it logs a billing event, then reports a
 * service-timeout result to the listener along with the request's purchase token.
 */
package listeners;

import consume.ConsumeListener;

import params.ConsumeRequest;

import payments.BillingEventFactory;
import payments.BillingResults;
import payments.StoreClient;

/**
 * Runs when a consume call outlived its timeout: logs it and tells the listener (service timeout).
 */
public final class ConsumeFallbackListener implements Runnable {
    public final StoreClient billingClient;
    public final ConsumeListener listener;
    public final ConsumeRequest request;

    public ConsumeFallbackListener(StoreClient billingClient, ConsumeListener listener, ConsumeRequest request) {
        this.billingClient = billingClient;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // Logging comes before the callback, so the event is recorded even if the listener throws.
        billingClient.eventLogger.log(BillingEventFactory.create(24, 4, BillingResults.serviceTimeout));
        listener.onConsumeResponse(BillingResults.serviceTimeout, request.purchaseToken);
    }
}
