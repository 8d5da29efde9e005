package listeners;

import android.content.Intent;
import android.view.View;

import com.dorderia.apps.verysimpledigitaldeskclock.FullscreenActivity;
import com.dorderia.apps.verysimpledigitaldeskclock.Settings;

/**
 * Kind 0 (the tap area over the clock) hides the controls when shown and shows them when hidden;
 * kind 1 (the "Settings" text) opens Settings.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final FullscreenActivity activity;
    public final int kind;

    public FullscreenClickListener(FullscreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FullscreenActivity activity = this.activity;
        if (this.kind == 1) {
            activity.startActivity(new Intent(activity, Settings.class));
            return;
        }
        if (activity.visible) {
            activity.hideButtons();
            return;
        }
        // Clearing the immersive flags brings the system bars back.
        activity.findViewById(2131296459).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        activity.visible = true;
        // A pending hide is cancelled so it cannot run after this show.
        activity.hideHandler.removeCallbacks(activity.hideRunnable);
        activity.hideHandler.postDelayed(activity.showRunnable, 300);
    }
}
