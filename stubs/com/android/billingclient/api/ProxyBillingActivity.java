// Stand-in for the Play Billing client and store; an Android build uses the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

/** Starts the store's buy intent (extra BUY_INTENT) for the app, then finishes. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ((PendingIntent) getIntent().getParcelableExtra("BUY_INTENT")).send();
        } catch (PendingIntent.CanceledException e) {
            Log.w("ProxyBillingActivity", "The buy intent was cancelled.", e);
        }
        finish();
    }
}
