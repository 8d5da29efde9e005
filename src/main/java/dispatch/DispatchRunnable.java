package dispatch;

import com.dorderia.apps.verysimpledigitaldeskclock.FullscreenActivity;

/**
 * Runs one action chosen by kind on its target. Kind 5 hides the clock screen's controls; no
 * other kind is in use.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 5) {
            ((FullscreenActivity) this.target).hideButtons();
        }
    }
}
