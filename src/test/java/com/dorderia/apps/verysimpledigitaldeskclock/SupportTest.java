/*
 * Opens Support from the Settings button's intent and drives its cards, BillingTask and
 * StoreClient. Work that runs on the client's background thread is awaited by settle, which polls
 * a condition and idles the main looper. shown() lists the messages of every dialog so far, so
 * each test compares the full sequence of answers against string resources in order.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import static com.dorderia.apps.verysimpledigitaldeskclock.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.billing.BillingTask;
import com.android.billingclient.api.Purchase;
import common.ContentPayload;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import listeners.ProductRequest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import payments.BillingResults;
import payments.ProductEntry;
import payments.StoreClient;

/** Support screen opened from Settings and bought from through the stand-in store, then launchBillingFlow's rejections. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    ActivityController<Support> controller;
    Support support;

    void open() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.support_button).performClick();
        controller = Robolectric.buildActivity(Support.class, shadowOf(settings).getNextStartedActivity()).setup();
        support = controller.get();
    }

    /** Idles the UI thread until done holds, while the client's background thread works. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s, before the final assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    LinearLayout cards() {
        return support.findViewById(R.id.support_linearLayout);
    }

    /** The messages of the dialogs shown so far, as string ids' texts. */
    List<String> shown() {
        List<String> messages = new ArrayList<>();
        // Every shown dialog is assumed to be an AlertDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) messages.add(shadowOf((AlertDialog) d).getMessage().toString());
        return messages;
    }

    List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(support.getString(id));
        return texts;
    }

    void tapFirstCard() throws InterruptedException {
        // A tap must add exactly one dialog.
        int before = shown().size();
        cards().getChildAt(0).performClick();
        settle(() -> shown().size() == before + 1);
    }

    static ArrayList<ProductEntry> products(String... json) throws Exception {
        ArrayList<ProductEntry> list = new ArrayList<>();
        // The tests pass unquoted JSON, which org.json's lenient parser accepts.
        for (String j : json) list.add(new ProductEntry(new JSONObject(j)));
        return list;
    }

    @Test
    public void showsOneLoadedCardPerSku() throws Exception {
        open();
        String[] titles = support.getResources().getStringArray(R.array.supportAppSkuTitles);
        // Cards sit at even indexes, each followed by a divider.
        assertEquals(2 * titles.length, cards().getChildCount()); // a divider after each card
        settle(() -> {
            for (int i = 0; i < cards().getChildCount(); i += 2)
                if (cards().getChildAt(i).findViewById(R.id.progressBar).getVisibility() != View.GONE) return false;
            return true;
        });
        // The last card is at index 2n-2; a description other than billing_unavailable shows its
        // details loaded.
        View card = cards().getChildAt(2 * titles.length - 2);
        assertEquals(titles[titles.length - 1], ((TextView) card.findViewById(R.id.sku_title)).getText().toString());
        assertNotEquals(support.getString(billing_unavailable), ((TextView) card.findViewById(R.id.sku_description)).getText().toString());
    }

    @Test
    public void cardShowsUnavailableWhenItsClientFailsToConnect() {
        open();
        ProductRequest request = new ProductRequest();
        request.activity = support;
        request.titleView = new TextView(support);
        request.progressBar = new ProgressBar(support);
        request.billingClient = new StoreClient(support);
        request.billingClient.endConnection(); // an ended client can't connect again
        // The failure is reported during startConnection itself, so no settle is needed before the
        // checks.
        request.billingClient.startConnection(request);
        assertEquals(support.getString(billing_unavailable), request.titleView.getText().toString());
        assertEquals(View.GONE, request.progressBar.getVisibility());
    }

    @Test
    public void tappingACardShowsTheUnpaidAnswer() throws Exception {
        open();
        tapFirstCard();
        // The tap records the first SKU name as pending and answers with an error-titled dialog.
        assertEquals(support.getResources().getStringArray(R.array.supportAppSkuNames)[0], support.pendingSku);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(support.getString(error_title), shadowOf(dialog).getTitle().toString());
        assertEquals(texts(billing_unavailable), shown());
    }

    @Test
    public void purchaseUpdatesAreConsumedAndAnswered() throws Exception {
        open();
        BillingTask task = support.billingTask;
        // An update that arrives before the client connects is still handled, logged and answered
        // with purchase_thanks.
        task.onPurchasesUpdated(BillingResults.ok, List.of(new Purchase("{\"purchaseToken\":\"t1\",\"purchaseState\":1}")));
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.contains("event=2, operation=4")));
        tapFirstCard(); // connects the screen's client
        task.onPurchasesUpdated(BillingResults.ok, List.of(new Purchase("{\"token\":\"t2\",\"purchaseState\":2}"), new Purchase("{\"purchaseToken\":\"t3\"}")));
        // Updates with these response codes and no purchases each go through the same handler;
        // their dialogs follow the purchase answers in the order sent.
        for (int code : new int[] {7, -2, 3, 1, 5}) task.onPurchasesUpdated(BillingResults.of("", code), null);
        assertEquals(texts(purchase_thanks, billing_unavailable, purchase_pending, error_message, item_already_owned,
                feature_not_supported, billing_unavailable, error_message), shown());
        // Consumption runs in the background, so both token logs are waited for after the dialogs
        // are checked.
        settle(() -> ShadowLog.getLogsForTag("BillingClient").stream().filter(l -> l.msg.matches("Consume t[23]: 8 .*")).count() == 2);
    }

    @Test
    public void leavingEndsTheClientConnection() throws Exception {
        open();
        tapFirstCard();
        assertTrue(support.billingClient.isReady());
        // Destroying the screen must end the connection the tap opened.
        controller.pause().stop().destroy();
        assertFalse(support.billingClient.isReady());
    }

    @Test
    public void launchBillingFlowRejections() throws Exception {
        open();
        tapFirstCard();
        BillingTask flow = new BillingTask(1, new ContentPayload(1, support));
        try {
            // A subscription with no offers fails at once with this NullPointerException and shows
            // no dialog.
            flow.launchBillingFlow(products("{productId:s,type:subs,subscriptionOfferDetails:[]}"));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().startsWith("offerToken is required"));
        }
        // Each product runs its own flow, so mixed types reach the store one by one.
        flow.launchBillingFlow(products("{productId:a,type:inapp}", "{productId:b,type:subs}"));
        // Turning this off makes the next flow answer feature_not_supported.
        support.billingClient.supportsProductDetails = false;
        flow.launchBillingFlow(products("{productId:c,type:inapp}"));
        // One dialog from the tap plus one for each of the three products.
        settle(() -> shown().size() == 4);
        assertEquals(texts(billing_unavailable, billing_unavailable, billing_unavailable, feature_not_supported), shown());
    }
}
