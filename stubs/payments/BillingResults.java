// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

/** The client's own results (0 ok, -1 disconnected, -2 feature not supported, -3 timeout). */
public final class BillingResults {
    public static final PurchaseResult ok = of("", 0);
    public static final PurchaseResult serviceDisconnected = of("Service connection is disconnected.", -1);
    public static final PurchaseResult serviceNotConnected = of("Service is not connected.", -1);
    public static final PurchaseResult serviceTimeout = of("Timeout communicating with service.", -3);
    public static final PurchaseResult subscriptionsNotSupported = of("Client does not support subscriptions.", -2);
    public static final PurchaseResult extraParamsNotSupported = of("Client does not support extra params.", -2);
    public static final PurchaseResult multiItemNotSupported = of("Client does not support multi-item purchases.", -2);
    public static final PurchaseResult productDetailsNotSupported = of("Client does not support ProductDetails.", -2);
    public static final PurchaseResult offerTokensNotSupported = of("Client does not support offer id token.", -2);

    public static PurchaseResult of(String debugMessage, int responseCode) {
        return new PurchaseResult(responseCode, debugMessage);
    }
}
