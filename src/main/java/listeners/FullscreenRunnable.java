package listeners;

import android.view.View;

import com.dorderia.apps.verysimpledigitaldeskclock.FullscreenActivity;

import support.TitleBar;

/**
 * Kind 0 (hideRunnable) hides the system bars over the clock; kind 1 (showRunnable) shows the
 * title bar and the controls.
 */
public final class FullscreenRunnable implements Runnable {
    public final FullscreenActivity activity;
    public final int kind;

    public FullscreenRunnable(FullscreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // Both system bars hidden; a swipe shows them a moment.
            this.activity.findViewById(2131296459).setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            return;
        }
        TitleBar titleBar = this.activity.getTitleBar();
        if (titleBar != null) {
            titleBar.show();
        }
        this.activity.fullscreenTextClockContainer.setVisibility(View.VISIBLE);
    }
}
