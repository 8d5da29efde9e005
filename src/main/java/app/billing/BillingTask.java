/*
 * Runs one of several jobs over an untyped target, chosen by the method called and, for run() and
 * launchBillingFlow(), by the type code given at construction. run() does event-store work: it
 * reads dropped-event rows, counts recent drops, clears drop records while stamping the metrics
 * upload time, or schedules each transport context that still has events. performCommitContent()
 * turns content committed by an input method into a ContentData for the target View.
 * onPurchasesUpdated() starts consumption of each purchase and shows an alert, and
 * launchBillingFlow() validates product entries and starts a purchase flow for each. The target
 * must match the cast of the path used, or that path fails with ClassCastException.
 */
package app.billing;

import builders.ProductParamsBuilder;

import checks.Checks;

import common.ContentPayload;
import common.ResultCollector;

import consume.ConsumeListener;

import content.ContentBuilder;
import content.ContentBuilderImpl;
import content.ContentCompat;
import content.ContentData;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.dorderia.apps.verysimpledigitaldeskclock.Support;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.ImmutableList;

import encoding.PriorityMapper;

import functions.CursorFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listeners.ConsumeFallbackListener;

import metrics.DroppedEventsCount;

import params.ConsumeRequest;

import payments.BillingEventFactory;
import payments.BillingResults;
import payments.BuyIntentRequest;
import payments.EventLogger;
import payments.FlowParams;
import payments.ProductEntry;
import payments.ProductInfo;
import payments.ProductParams;
import payments.PurchaseRequest;
import payments.PurchaseResult;
import payments.StoreClient;
import payments.UpdateParams;

import org.json.JSONObject;

import persistence.CountDroppedEvents;
import persistence.EventDatabase;

import scheduling.DatabaseOwner;
import scheduling.TransportHolder;

import sync.BackgroundTask;

import transport.BackendContext;

/**
 * An instance serves a single role; the constructor's type and target must be picked together for
 * the method that will be called.
 */
public final class BillingTask implements BackgroundTask {
    /**
     * Untyped so one class can serve every role; each path casts it to EventDatabase,
     * DatabaseOwner, TransportHolder, View, Support, String[] or ContentPayload as needed.
     */
    public final Object target;

    /**
     * Read only by run(), where 4, 5 and 6 pick database tasks and any other value schedules
     * transports, and by launchBillingFlow(), where only 2 differs; the other two methods ignore
     * it.
     */
    public final int type;

    public BillingTask(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object run() {
        switch (type) {
            case 4: {
                // Type 4 reads every dropped-event row inside one transaction and returns the
                // DroppedEventsCount that the CursorFunction (built with the store, map, collector
                // and 3) produces from the cursor.
                final EventDatabase eventStore = (EventDatabase) target;
                final int count = DroppedEventsCount.count;
                ResultCollector collector = new ResultCollector(5);
                HashMap map = new HashMap<>();
                SQLiteDatabase database = eventStore.getDatabase();
                // Pairing beginTransaction with endTransaction in finally means that if readCursor
                // throws, setTransactionSuccessful is skipped and the transaction is rolled back.
                database.beginTransaction();
                DroppedEventsCount droppedEvents;
                try {
                    droppedEvents = (DroppedEventsCount) EventDatabase.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorFunction(eventStore, map, collector, 3));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return droppedEvents;
            }

            case 5: {
                EventDatabase eventStore = (EventDatabase) target;
                // Cutoff is now minus the store's window; with now 100,000,000 ms and windowMs
                // 86,400,000 it is 13,600,000, which CountDroppedEvents receives and whose result
                // transact returns.
                long cutoff = eventStore.clock.now() - eventStore.storeState.windowMs;
                return eventStore.transact(new CountDroppedEvents(eventStore, cutoff));
            }

            case 6: {
                // Type 6 reaches the event store through the DatabaseOwner rather than taking it
                // as the target directly.
                DatabaseOwner databaseOwner = (DatabaseOwner) target;
                EventDatabase eventStore = databaseOwner.eventStore;
                SQLiteDatabase db = eventStore.getDatabase();
                // Both statements share one transaction, so removing all drop rows and stamping
                // last_metrics_upload_ms with clock.now() commit together or not at all.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now()).execute();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }

            default: {
                // Any other type collects every transport context that still has at least one
                // event, then schedules each of them.
                final TransportHolder transportHolder = (TransportHolder) target;
                SQLiteDatabase database = transportHolder.store.getDatabase();
                database.beginTransaction();
                ArrayList contexts;
                try {
                    // The join with events plus distinct gives one row per context with pending
                    // events; columns 1 to 3 are read by position below, so the SELECT list order
                    // must stay as written.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        contexts = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            final TransportContextBuilder builder = BackendContext.builder();
                            builder.setBackendName(cursor.getString(1));
                            // Priority is stored as an int and mapped back to its enum by
                            // PriorityMapper.
                            builder.setPriority(PriorityMapper.fromInt(cursor.getInt(2)));
                            String string = cursor.getString(3);
                            // Extras are stored as Base64 text; a null column stays null rather
                            // than becoming an empty array.
                            builder.extras = string == null ? null : Base64.decode(string, Base64.DEFAULT);
                            contexts.add(builder.build());
                        }
                    } finally {
                        // The cursor is closed in its own finally, before the transaction ends,
                        // whether or not the loop throws.
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling runs only after the transaction has been closed; each context is
                // passed with 1 and false.
                for (BackendContext context : (ArrayList<BackendContext>) contexts) {
                    transportHolder.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Delivers content committed by an input method to the View held in target and returns true
     * only when the view accepted all of it, which tells ContentCommitConnection to skip the
     * wrapped connection.
     */
    public boolean performCommitContent(ContentPayload contentPayload, int flags, Bundle opts) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.N_MR1) {
            // On API 25 and later with the read-URI grant flag, permission is requested first; if
            // that throws, the failure is logged and false is returned, so nothing is delivered.
            if (((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0)) {
                try {
                    ((ContentInfoHolder) contentPayload.content).requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                Parcelable contentInfo = (Parcelable) ((ContentInfoHolder) contentPayload.content).getInputContentInfo();
                // The caller's Bundle is copied rather than changed, and the InputContentInfo is
                // placed in the copy under the androidx key so receivers can reach it.
                if (opts == null) {
                    opts = new Bundle();
                } else {
                    opts = new Bundle(opts);
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            }
        }
        ContentInfoHolder clipDescription = (ContentInfoHolder) contentPayload.content;
        // The clip carries one item holding the content URI, described by the content's own
        // ClipDescription.
        ClipData clip = new ClipData(clipDescription.getDescription(), new ClipData.Item(clipDescription.getContentUri()));
        ContentBuilder builder;
        // API 31 and later use the payload builder; older releases use the compat implementation.
        // Both are given the input-method source, so receivers see the same origin either way.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = new ContentPayload(clip, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            // The compat builder has its clip and source set as fields instead of through a
            // constructor.
            ContentBuilderImpl builderImpl = new ContentBuilderImpl();
            builder = builderImpl;
            builderImpl.clip = clip;
            builderImpl.source = ContentInfo.SOURCE_INPUT_METHOD;
        }

        // Link URI and the possibly extended extras are set on whichever builder was chosen, so
        // both paths carry them.
        builder.setLinkUri(clipDescription.getLinkUri());
        builder.setExtras(opts);
        ContentData content = builder.build();

        // A null remainder means the view consumed all of the content.
        return ContentCompat.receiveContent((View) target, content) == null;
    }

    /**
     * When the code is 0 and a list is given, each purchase is sent for consumption and then an
     * alert for its state is shown; otherwise a single alert is chosen by the response code.
     */
    public void onPurchasesUpdated(PurchaseResult billingResult, List purchases) {
        Support support = (Support) target;
        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && purchases != null) {
            for (final Purchase purchase : (List<Purchase>) purchases) {
                final JSONObject purchaseJson = purchase.parsedJson;
                // The value under "token" is used when present, falling back to the
                // "purchaseToken" value.
                String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // Each purchase gets its own consume request and listener, so one purchase's
                // outcome does not affect another's.
                ConsumeRequest consumeParams = new ConsumeRequest();
                consumeParams.purchaseToken = purchaseToken;
                ConsumeListener consumeListener = new ConsumeListener(0);
                StoreClient billingClient = support.billingClient;
                // A client that is not ready only logs a disconnected event; no consume request is
                // sent for this purchase, but its alert is still shown below.
                if (!billingClient.isReady()) {
                    EventLogger eventLogger = billingClient.eventLogger;
                    eventLogger.log(BillingEventFactory.create(2, 4, BillingResults.serviceDisconnected));
                } else if (billingClient.executeAsync(new PurchaseRequest(billingClient, consumeParams, consumeListener, 0), 30000L, new ConsumeFallbackListener(billingClient, consumeListener, consumeParams), billingClient.getUiExecutor()) == null) {
                    PurchaseResult result = billingClient.getDefaultResult();
                    EventLogger eventLogger = billingClient.eventLogger;
                    eventLogger.log(BillingEventFactory.create(25, 4, result));
                }
                // The alert does not wait for consumption, since that request completes
                // asynchronously.
                String title;
                String msg;
                // States 1 and 2 share a title with different messages, state 0 uses the same pair
                // as the generic failure branch below, and any other state skips the alert through
                // continue.
                if (purchase.getPurchaseState() == 1) {
                    title = support.getString(2131755264);
                    msg = support.getString(2131755145);
                } else if (purchase.getPurchaseState() == 2) {
                    title = support.getString(2131755264);
                    msg = support.getString(2131755235);
                } else if (purchase.getPurchaseState() == 0) {
                    title = support.getString(2131755260);
                    msg = support.getString(2131755259);
                } else {
                    continue;
                }
                support.showAlert(title, msg);
            }
        } else {
            // Reached for any nonzero code and also for code 0 with a null list, which falls to
            // the generic message in the final else.
            String title;
            String msg;
            // Codes 7, -2 and 3 each get their own message under a shared title; every other code
            // except 1 gets the generic pair.
            if (responseCode == 7) {
                title = support.getString(2131755260);
                msg = support.getString(2131755164);
            } else if (responseCode == -2) {
                title = support.getString(2131755260);
                msg = support.getString(2131755153);
            } else if (responseCode == 3) {
                title = support.getString(2131755260);
                msg = support.getString(2131755051);
            } else if (responseCode == 1) {
                // ユーザーキャンセル時の処理（何もしない）
                return;
            } else {
                title = support.getString(2131755260);
                msg = support.getString(2131755259);
            }
            support.showAlert(title, msg);
        }
    }

    /**
     * Type 2 only records product IDs into target; every other type launches a separate
     * single-product purchase flow for each entry.
     */
    public void launchBillingFlow(final ArrayList productDetailsList) {
        switch (type) {
            case 2:
                for (final ProductEntry details : (ArrayList<ProductEntry>) productDetailsList) {
                    ProductInfo productInfo = details.getProductInfo();
                    Objects.requireNonNull(productInfo);
                    // Each entry overwrites slot 0, so for entries A then B the array ends holding
                    // B's productId; an empty list leaves the slot unchanged.
                    String sku = productInfo.productId;
                    ((String[]) target)[0] = sku;
                }
                return;
            default:
                ContentPayload payload = (ContentPayload) target;
                // getClass() is called only so that a null target throws NullPointerException
                // before any entry is processed.
                payload.getClass();
                for (final ProductEntry details : (ArrayList<ProductEntry>) productDetailsList) {
                    final ProductParamsBuilder builder = new ProductParamsBuilder(20, false);
                    builder.productDetails = details;
                    // The offer token is copied only when the product info has one; a subscription
                    // entry without one is rejected just below.
                    if (details.getProductInfo() != null) {
                        details.getProductInfo().getClass();
                        String offerToken = details.getProductInfo().offerToken;
                        if (offerToken != null) {
                            builder.offerToken = offerToken;
                        }
                    }
                    if (builder.productDetails == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    // An entry with subscription offers but no offer token fails here, ending the
                    // whole loop rather than only this entry.
                    if (((ProductEntry) builder.productDetails).subscriptionOffers != null && builder.offerToken == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }

                    // The list holds only the params built above, so hasProducts is true; the
                    // checks below still compare every entry after the first with the first.
                    List<ProductParams> paramsList = Arrays.asList(new ProductParams[]{new ProductParams(builder)});
                    ArrayList arrayList = new ArrayList(paramsList);
                    boolean hasProducts = !arrayList.isEmpty();
                    if (hasProducts) {
                        ProductParams firstProductParams = (ProductParams) arrayList.get(0);
                        for (int m = 0; m < arrayList.size(); m++) {
                            ProductParams otherProductParams = (ProductParams) arrayList.get(m);
                            if (otherProductParams == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            }
                            if (m != 0) {
                                ProductEntry productDetails = otherProductParams.productDetails;
                                // Entries of type play_pass_subs are exempt from the same-type
                                // rule.
                                if (!productDetails.productType.equals(firstProductParams.productDetails.productType) && !productDetails.productType.equals("play_pass_subs")) {
                                    throw new IllegalArgumentException("All products should have same ProductType.");
                                }
                            }
                        }
                        // The package name comes from the first entry's JSON, and every entry must
                        // match it unless either side is play_pass_subs.
                        String packageName = firstProductParams.productDetails.json.optString("packageName");
                        for (final ProductParams checkedParams : (List<ProductParams>) arrayList) {
                            if (!firstProductParams.productDetails.productType.equals("play_pass_subs") &&
                                    !checkedParams.productDetails.productType.equals("play_pass_subs") &&
                                    !packageName.equals(checkedParams.productDetails.json.optString("packageName"))) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                    } else {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }

                    final FlowParams billingFlowParams = new FlowParams();
                    // True when the first entry's JSON has a non-empty packageName; this flag
                    // counts as an extra parameter in the capability check further down.
                    billingFlowParams.usePackageName = (hasProducts && !((ProductParams) arrayList.get(0)).productDetails.json.optString("packageName").isEmpty());
                    billingFlowParams.accountId = null;
                    billingFlowParams.obfuscatedProfileId = null;
                    String s = null;
                    boolean hasOldSku = !TextUtils.isEmpty(s) || !TextUtils.isEmpty(s);
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(s);
                    if (hasOldSku && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    // Subscription update fields are left null or zero and skusToReplace is empty,
                    // so the product details list is the only data the request carries.
                    final UpdateParams subscriptionUpdateParams = new UpdateParams();
                    subscriptionUpdateParams.oldSkuPurchaseToken = null;
                    subscriptionUpdateParams.prorationModeFallback = 0;
                    subscriptionUpdateParams.prorationMode = 0;
                    subscriptionUpdateParams.originalExternalTransactionId = null;
                    billingFlowParams.subscriptionUpdateParams = subscriptionUpdateParams;
                    billingFlowParams.skusToReplace = new ArrayList<>();
                    billingFlowParams.isOfferPersonalized = false;
                    billingFlowParams.productDetailsParamsList = ImmutableList.copyOf(arrayList);

                    // Purchases launch from the Support activity held in the payload and use its
                    // billing client.
                    Support activity = (Support) payload.content;
                    final StoreClient billingClient = activity.billingClient;

                    // Without a service connection and binder only a not-connected event is logged
                    // and no result is dispatched; with one, a client that is not ready gets a
                    // disconnected result.
                    if (billingClient.serviceConnection != null && billingClient.serviceConnection.binder != null) {
                        if (!billingClient.isReady()) {
                            EventLogger eventLogger = billingClient.eventLogger;
                            PurchaseResult result = BillingResults.serviceDisconnected;
                            eventLogger.log(BillingEventFactory.create(2, 2, result));
                            billingClient.dispatchResult(result);
                        } else {
                            // skusToReplace is a fresh copy of the empty list set above.
                            final ArrayList skusToReplace = new ArrayList<>();
                            skusToReplace.addAll(billingFlowParams.skusToReplace);
                            final ImmutableList productDetailsParamsList = billingFlowParams.productDetailsParamsList;
                            Iterator skuIterator = skusToReplace.iterator();
                            Checks.verify(skuIterator.hasNext() ? skuIterator.next() : null);
                            Iterator paramsIterator = productDetailsParamsList.iterator();
                            // The first params entry supplies the productId and productType sent
                            // with the buy request.
                            ProductParams firstParams = (ProductParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                            ProductEntry firstProduct = firstParams.productDetails;
                            final String productId = firstProduct.productId;
                            final String productType = firstProduct.productType;

                            // Capability gates run in order; the first that fails logs its event,
                            // dispatches its result and ends this entry, and later gates are not
                            // checked.
                            if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                                BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                                EventLogger eventLogger = billingClient.eventLogger;
                                PurchaseResult result = BillingResults.subscriptionsNotSupported;
                                eventLogger.log(BillingEventFactory.create(9, 2, result));
                                billingClient.dispatchResult(result);
                            } else if ((billingFlowParams.accountId != null || billingFlowParams.obfuscatedProfileId != null || billingFlowParams.subscriptionUpdateParams.originalExternalTransactionId != null || billingFlowParams.subscriptionUpdateParams.prorationModeFallback != 0 || billingFlowParams.subscriptionUpdateParams.prorationMode != 0 ||
                                    billingFlowParams.usePackageName || billingFlowParams.isOfferPersonalized) && !billingClient.supportsExtraParams) {
                                BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                                EventLogger eventLogger = billingClient.eventLogger;
                                PurchaseResult result = BillingResults.extraParamsNotSupported;
                                eventLogger.log(BillingEventFactory.create(18, 2, result));
                                billingClient.dispatchResult(result);
                            } else if (skusToReplace.size() > 1 && !billingClient.supportsMultiItem) {
                                BillingHelper.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                                EventLogger eventLogger = billingClient.eventLogger;
                                PurchaseResult result = BillingResults.multiItemNotSupported;
                                eventLogger.log(BillingEventFactory.create(19, 2, result));
                                billingClient.dispatchResult(result);
                            } else if (!productDetailsParamsList.isEmpty() && !billingClient.supportsProductDetails) {
                                BillingHelper.logWarn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                EventLogger eventLogger = billingClient.eventLogger;
                                PurchaseResult result = BillingResults.productDetailsNotSupported;
                                eventLogger.log(BillingEventFactory.create(20, 2, result));
                                billingClient.dispatchResult(result);
                            } else {
                                Future future;
                                int eventCode;
                                // With extra-params support the request goes through
                                // BuyIntentRequest with a Bundle; otherwise a PurchaseRequest with
                                // only ID and type is used. Both get a 5000 ms timeout on the
                                // client's executor, and eventCode records the path for failure
                                // logging.
                                if (billingClient.supportsExtraParams) {
                                    boolean pendingPurchasesEnabled = billingClient.supportsPendingPurchases;
                                    boolean alternativeBillingEnabled = billingClient.supportsAlternativeBilling;
                                    String clientVersion = billingClient.clientVersion;
                                    Bundle extraParams = new Bundle();
                                    extraParams.putString("playBillingLibraryVersion", clientVersion);
                                    UpdateParams updateParams = billingFlowParams.subscriptionUpdateParams;
                                    // prorationMode takes precedence over the fallback; when both
                                    // are 0, as in the flows built here, no key is written.
                                    int prorationMode = updateParams.prorationMode;
                                    if (prorationMode != 0) {
                                        extraParams.putInt("prorationMode", prorationMode);
                                    } else {
                                        int prorationModeFallback = updateParams.prorationModeFallback;
                                        if (prorationModeFallback != 0) {
                                            extraParams.putInt("prorationMode", prorationModeFallback);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                        extraParams.putString("accountId", billingFlowParams.accountId);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.obfuscatedProfileId)) {
                                        extraParams.putString("obfuscatedProfileId", billingFlowParams.obfuscatedProfileId);
                                    }
                                    if (billingFlowParams.isOfferPersonalized) {
                                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        ArrayList<String> replacedSkus = new ArrayList<>(Arrays.asList(new String[]{null}));
                                        extraParams.putStringArrayList("skusToReplace", replacedSkus);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.subscriptionUpdateParams.oldSkuPurchaseToken)) {
                                        extraParams.putString("oldSkuPurchaseToken", billingFlowParams.subscriptionUpdateParams.oldSkuPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.subscriptionUpdateParams.originalExternalTransactionId)) {
                                        extraParams.putString("originalExternalTransactionId", billingFlowParams.subscriptionUpdateParams.originalExternalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("paymentsPurchaseParams", null);
                                    }
                                    // Pending-purchase and alternative-billing flags are sent only
                                    // when the client reports support for them.
                                    if (pendingPurchasesEnabled) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        extraParams.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // skusToReplace is empty for flows built here, so the
                                    // per-product branch below is the one taken.
                                    if (!skusToReplace.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        final Iterator it = skusToReplace.iterator();
                                        if (it.hasNext()) {
                                            Checks.verify(it.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (skusToReplace.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skusToReplace.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skusToReplace.size() - 1);
                                            if (1 < skusToReplace.size()) {
                                                Checks.verify(skusToReplace.get(1));
                                                throw null;
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // Per product, skuDetailsTokens and serialized doc IDs
                                        // collect only non-empty values, offer tokens get one
                                        // entry each including null, and entries after the first
                                        // also feed additionalSkus and additionalSkuTypes; with
                                        // one product the additional lists stay empty and are not
                                        // written.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for (int index = 0; index < productDetailsParamsList.size(); index++) {
                                            ProductParams productParams = (ProductParams) productDetailsParamsList.get(index);
                                            ProductEntry productDetails = productParams.productDetails;
                                            if (!productDetails.skuDetailsToken.isEmpty()) {
                                                skuDetailsTokens.add(productDetails.skuDetailsToken);
                                            }
                                            offerTokens.add(productParams.offerToken);
                                            if (!TextUtils.isEmpty(productDetails.serializedDocId)) {
                                                serializedDocIds.add(productDetails.serializedDocId);
                                            }
                                            if (index > 0) {
                                                additionalSkus.add(((ProductParams) productDetailsParamsList.get(index)).productDetails.productId);
                                                additionalSkuTypes.add(((ProductParams) productDetailsParamsList.get(index)).productDetails.productType);
                                            }
                                        }
                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // The offer-token list is written whenever the per-product
                                    // branch ran, so a client without offer-ID support rejects the
                                    // entry here and the loop moves on.
                                    if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.supportsOfferIds) {
                                        EventLogger eventLogger = billingClient.eventLogger;
                                        final PurchaseResult offerIdResult = BillingResults.offerTokensNotSupported;
                                        eventLogger.log(BillingEventFactory.create(21, 2, offerIdResult));
                                        billingClient.dispatchResult(offerIdResult);
                                        continue;
                                    }
                                    boolean hasSkuPackage = false;
                                    // A package name on the first entry is forwarded and sets
                                    // hasSkuPackage, which the API version choice uses.
                                    if (!TextUtils.isEmpty(firstParams.productDetails.json.optString("packageName"))) {
                                        extraParams.putString("skuPackageName", firstParams.productDetails.json.optString("packageName"));
                                        hasSkuPackage = true;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("accountName", null);
                                    }
                                    // A PROXY_PACKAGE extra on the activity's intent is forwarded
                                    // with that package's versionName; a missing package is
                                    // reported as "package not found" and the flow goes on.
                                    Intent activityIntent = activity.getIntent();
                                    if (activityIntent == null) {
                                        BillingHelper.logWarn("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        extraParams.putString("proxyPackage", proxyPackage);
                                        try {
                                            extraParams.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extraParams.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The highest applicable version wins: 17 with product
                                    // details, else 15 with a SKU package, else 9 with pending
                                    // purchases, else 6; since the gate above already required
                                    // product-details support for the non-empty list, 17 is the
                                    // value used here.
                                    int apiVersion = 6;
                                    if (billingClient.supportsProductDetails && !productDetailsParamsList.isEmpty()) {
                                        apiVersion = 17;
                                    } else if (billingClient.supportsSkuPackage && hasSkuPackage) {
                                        apiVersion = 15;
                                    } else if (billingClient.supportsPendingPurchases) {
                                        apiVersion = 9;
                                    }

                                    future = billingClient.executeAsync(new BuyIntentRequest(billingClient, apiVersion, productId, productType, billingFlowParams, extraParams), 5000L, null, billingClient.executor);
                                    eventCode = 78;
                                } else {
                                    future = billingClient.executeAsync(new PurchaseRequest(billingClient, productId, productType, 2), 5000L, null, billingClient.executor);
                                    eventCode = 80;
                                }

                                try {
                                    // A null future is reported as a disconnected service, event
                                    // 25.
                                    if (future == null) {
                                        EventLogger eventLogger = billingClient.eventLogger;
                                        PurchaseResult result = BillingResults.serviceDisconnected;
                                        eventLogger.log(BillingEventFactory.create(25, 2, result));
                                        billingClient.dispatchResult(result);
                                        continue;
                                    }
                                    // future.get blocks the calling thread for up to 5000 ms; a
                                    // timeout or cancellation is reported as a service timeout and
                                    // any other exception as disconnected.
                                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int buyResponseCode = BillingHelper.getResponseCodeFromBundle("BillingClient", bundle);
                                    String debugMessage = BillingHelper.getDebugMessageFromBundle("BillingClient", bundle);
                                    // A nonzero response is logged with event 23 when a bundle
                                    // came back, otherwise with the path's own code, 78 or 80.
                                    if (buyResponseCode != 0) {
                                        BillingHelper.logWarn("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                                        PurchaseResult result = BillingResults.of(debugMessage, buyResponseCode);
                                        EventLogger eventLogger = billingClient.eventLogger;
                                        if (bundle != null) {
                                            eventCode = 23;
                                        }
                                        eventLogger.log(BillingEventFactory.create(eventCode, 2, result));
                                        billingClient.dispatchResult(result);
                                        continue;
                                    }
                                    // On success the PendingIntent from BUY_INTENT is handed to
                                    // ProxyBillingActivity, which is started from the activity.
                                    final Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    BillingHelper.logWarn("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    EventLogger eventLogger = billingClient.eventLogger;
                                    PurchaseResult result = BillingResults.serviceTimeout;
                                    eventLogger.log(BillingEventFactory.create(4, 2, result));
                                    billingClient.dispatchResult(result);
                                    continue;
                                } catch (Exception e) {
                                    BillingHelper.logWarn("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    EventLogger eventLogger = billingClient.eventLogger;
                                    PurchaseResult result = BillingResults.serviceDisconnected;
                                    eventLogger.log(BillingEventFactory.create(5, 2, result));
                                    billingClient.dispatchResult(result);
                                    continue;
                                }
                                PurchaseResult result = BillingResults.ok;
                            }
                        }
                    } else {
                        EventLogger eventLogger = billingClient.eventLogger;
                        eventLogger.log(BillingEventFactory.create(12, 2, BillingResults.serviceNotConnected));
                    }
                }
                return;
        }
    }
}
