// Stand-in for the Play Billing client and store; an Android build uses the real library.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/** Logging and reading the store's answer bundles. */
public final class BillingHelper {
    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    /** The answer's RESPONSE_CODE; no answer at all counts as an error (6). */
    public static int getResponseCodeFromBundle(String tag, Bundle bundle) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE");
    }

    public static String getDebugMessageFromBundle(String tag, Bundle bundle) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
