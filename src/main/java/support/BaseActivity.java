package support;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Base of the app's screens; gives them their window's title bar.
 */
public class BaseActivity extends Activity {

    /**
     * The window's action bar, or null when the window has none.
     */
    public TitleBar getTitleBar() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new TitleBar(actionBar);
    }
}
