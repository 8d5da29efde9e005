package listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.billing.BillingTask;

import com.dorderia.apps.verysimpledigitaldeskclock.Support;

import java.util.ArrayList;

import payments.ConnectionListener;
import payments.PurchaseResult;
import payments.StoreClient;

/**
 * A Support card's connection listener: once its client is connected it asks for the details of
 * sku (BillingTask type 2 puts the product id into skus[0]), then hides the card's progress bar;
 * when the connection or the query fails, titleView shows "billing unavailable".
 */
public final class ProductRequest implements ConnectionListener {
    public Support activity;
    public String sku;
    public StoreClient billingClient;
    public String[] skus;
    public TextView titleView;
    public ProgressBar progressBar;

    @Override
    public void onBillingSetupFinished(PurchaseResult result) {
        if (result.responseCode == 0) {
            billingClient.queryProductDetails(sku, this);
        } else {
            onProductDetailsResponse(result, null);
        }
    }

    @Override
    public void onProductDetailsResponse(final PurchaseResult result, ArrayList productDetailsList) {
        if (result.responseCode == 0) {
            new BillingTask(2, skus).launchBillingFlow(productDetailsList);
        }
        activity.runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            if (result.responseCode != 0) {
                titleView.setText(2131755051);
            }
        });
    }
}
