// Stand-in for the Play Billing client and store; an Android build uses the real library.
package com.google.android.gms.internal.play_billing;

/** A billing log event: what happened (event), in which operation, and the result. */
public final class BillingEvent {
    public final int event;
    public final int operation;
    public final int responseCode;
    public final String debugMessage;

    public BillingEvent(int event, int operation, int responseCode, String debugMessage) {
        this.event = event;
        this.operation = operation;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "BillingEvent{event=" + event + ", operation=" + operation + ", responseCode=" + responseCode + ", debugMessage=" + debugMessage + "}";
    }
}
