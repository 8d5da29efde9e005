/*
 * Routes each progress change on a Settings bar to one refresh call chosen by mode. Starting and
 * stopping touch tracking do nothing. fromUser is not checked, so changes made in code refresh the
 * preview too.
 */
package listeners;

import android.widget.SeekBar;

import com.dorderia.apps.verysimpledigitaldeskclock.Settings;

/**
 * Bars on Settings: 0 clock size, 1-3 background red/green/blue, 4-6 text red/green/blue. Each
 * change refreshes its preview at once.
 */
public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Settings settings;
    public final int mode;

    public SettingsSeekBarListener(Settings settings, int mode) {
        this.settings = settings;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.mode == 0) {
            this.settings.updateClockSize();
        } else if (this.mode <= 3) {
            this.settings.updateBackgroundColorPreview();
        } else {
            this.settings.updateTextColorPreview();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
