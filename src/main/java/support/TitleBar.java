package support;

import android.app.ActionBar;

/**
 * A screen's title bar (its window's action bar).
 */
public final class TitleBar {
    public final ActionBar actionBar;

    public TitleBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public final void hide() {
        this.actionBar.hide();
    }

    public final void show() {
        this.actionBar.show();
    }
}
