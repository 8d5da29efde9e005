package app.billing;

import android.util.Log;

import com.google.android.gms.internal.play_billing.BillingEvent;

import encoding.PriorityMapper;

import payments.EventLogger;

import transport.BackendContext;

/**
 * Builds a {@link BackendContext}; as the billing client's event logger it writes each billing
 * event to the Android log.
 */
public final class TransportContextBuilder implements EventLogger {
    public String backendName;

    public PriorityMapper priority;

    public byte[] extras;

    public void setBackendName(final String backendName) {
        this.backendName = backendName;
    }

    public void setPriority(final PriorityMapper priority) {
        this.priority = priority;
    }

    public BackendContext build() {
        return new BackendContext(backendName, priority, extras);
    }

    @Override
    public void log(final BillingEvent event) {
        Log.i("BillingClient", String.valueOf(event));
    }
}
