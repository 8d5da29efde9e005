/*
 * Passes a change on a Settings screen box to that screen, choosing the action by the mode fixed
 * when the listener is made.
 */
package listeners;

import android.widget.CompoundButton;

import com.dorderia.apps.verysimpledigitaldeskclock.Settings;

/**
 * Boxes on Settings: 0 full-screen (clock formats and size), 1 date (date clock shown or gone),
 * 2 brightness (bar enabled or dimmed).
 */
public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;
    public final int mode;

    public SettingsCheckedChangeListener(Settings settings, int mode) {
        this.settings = settings;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.mode) {
            case 0:
                this.settings.updateClockFormats(isChecked);
                this.settings.updateClockSize();
                return;
            case 1:
                // 0 and 8 are View.VISIBLE and View.GONE, so unchecking takes the date clock out
                // of the layout instead of leaving its space.
                this.settings.textDateClock.setVisibility(isChecked ? 0 : 8);
                return;
            // Any mode other than 0 or 1 lands here and acts as the brightness box.
            default:
                this.settings.setBrightnessEnabled(isChecked);
        }
    }
}
