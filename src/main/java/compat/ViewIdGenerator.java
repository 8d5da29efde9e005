package compat;

import android.view.View;

public class ViewIdGenerator {
    /** A view id not used by any resource. */
    public static int generate() {
        return View.generateViewId();
    }
}
