package listeners;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import app.billing.BillingTask;

import com.dorderia.apps.verysimpledigitaldeskclock.SettingsFont;
import com.dorderia.apps.verysimpledigitaldeskclock.Support;

import common.ContentPayload;

import java.util.ArrayList;

import payments.ConnectionListener;
import payments.PurchaseResult;

/**
 * Mode 0: a SettingsFont row; chooses the font family value and previews it. Mode 1: a Support
 * card; value is its SKU, bought through the screen's billing client.
 */
public final class ClickHandler implements View.OnClickListener, ConnectionListener {
    public final Activity activity;
    public final String value;
    public final int mode;

    public ClickHandler(Activity activity, String value, int mode) {
        this.activity = activity;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            SettingsFont settingsFont = (SettingsFont) activity;
            settingsFont.fontName = value;
            settingsFont.previewView.setTypeface(Typeface.create(value, Typeface.NORMAL));
        } else {
            Support support = (Support) activity;
            support.pendingSku = value;
            support.billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(PurchaseResult result) {
        if (result.responseCode == 0) {
            ((Support) activity).billingClient.queryProductDetails(value, this);
        }
    }

    /** Runs the purchase flow for the SKU's details on the UI thread. */
    @Override
    public void onProductDetailsResponse(PurchaseResult result, final ArrayList productDetailsList) {
        final Support support = (Support) activity;
        if (result.responseCode == 0) {
            support.runOnUiThread(() -> new BillingTask(1, new ContentPayload(1, support)).launchBillingFlow(productDetailsList));
        }
    }
}
