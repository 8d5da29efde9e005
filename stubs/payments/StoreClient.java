// Stand-in for the Play Billing client and store; an Android build uses the real library.
package payments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.billing.BillingTask;

import com.google.android.gms.internal.play_billing.BillingHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

/**
 * Billing client over an in-process stand-in store. The store knows any product id as a one-time
 * ("inapp") product and never takes money (see {@link BuyIntentRequest}, {@link PurchaseRequest}).
 */
public final class StoreClient {
    public final Context context;
    /** Writes each billing event to the Android log. */
    public final EventLogger eventLogger = event -> Log.i("BillingClient", String.valueOf(event));
    /** The UI thread's handler. */
    public final Handler executor = new Handler(Looper.getMainLooper());
    public final String clientVersion = "stand-in";
    /** Set while connected; its binder is the purchases listener. */
    public Connection serviceConnection;
    /** What the store supports, known once connected. */
    public boolean subscriptionsSupported, supportsExtraParams, supportsMultiItem, supportsProductDetails,
            supportsPendingPurchases, supportsAlternativeBilling, supportsOfferIds, supportsSkuPackage;
    private final BillingTask purchasesListener;
    private final ExecutorService background = Executors.newCachedThreadPool();

    public StoreClient(Context context, BillingTask purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public StoreClient(Context context) {
        this(context, null);
    }

    /** Connects to the store and tells the listener at once; a client that was ended stays closed. */
    public void startConnection(ConnectionListener listener) {
        if (background.isShutdown()) {
            listener.onBillingSetupFinished(BillingResults.serviceDisconnected);
            return;
        }
        serviceConnection = new Connection(purchasesListener);
        subscriptionsSupported = supportsExtraParams = supportsMultiItem = supportsProductDetails = true;
        supportsPendingPurchases = supportsOfferIds = supportsSkuPackage = true;
        listener.onBillingSetupFinished(BillingResults.ok);
    }

    public void endConnection() {
        serviceConnection = null;
        background.shutdownNow();
    }

    public boolean isReady() {
        return serviceConnection != null;
    }

    /** Asks the store for the details of one product; the listener hears on a background thread. */
    public void queryProductDetails(final String productId, final ConnectionListener listener) {
        Callable query = () -> {
            ArrayList details = new ArrayList();
            details.add(new ProductEntry(new JSONObject().put("productId", productId).put("type", "inapp")));
            listener.onProductDetailsResponse(BillingResults.ok, details);
            return null;
        };
        if (!isReady() || executeAsync(query, 30000L, null, executor) == null) {
            listener.onProductDetailsResponse(BillingResults.serviceDisconnected, null);
        }
    }

    /**
     * Runs call on the background thread; null when it can't be submitted. If onTimeout is given
     * and the call outlives timeoutMs, the call is cancelled and onTimeout runs on handler.
     */
    public Future executeAsync(Callable call, long timeoutMs, final Runnable onTimeout, Handler handler) {
        final Future future;
        try {
            future = background.submit(call);
        } catch (RejectedExecutionException e) {
            BillingHelper.logWarn("BillingClient", "Can't run the store call.", e);
            return null;
        }
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** The handler of the calling thread's looper, else the UI thread's. */
    public Handler getUiExecutor() {
        return Looper.myLooper() == null ? executor : new Handler(Looper.myLooper());
    }

    /** The result of a call the client could not make. */
    public PurchaseResult getDefaultResult() {
        return BillingResults.serviceDisconnected;
    }

    /** Hands result to the purchases listener on the UI thread. */
    public void dispatchResult(final PurchaseResult result) {
        executor.post(() -> purchasesListener.onPurchasesUpdated(result, null));
    }

    /** The open link to the store. */
    public static final class Connection {
        public final BillingTask binder;

        Connection(BillingTask binder) {
            this.binder = binder;
        }
    }
}
