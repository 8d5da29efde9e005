/*
 * Dispatches a click on the Settings screen by mode. Modes 0 and 7 open the font and support
 * screens, 3 closes Settings, and 1, 2 and 4 toggle a check box. Modes 5 and 6 reset one colour's
 * three bars to a single default. Toggling a box always flips its state, so any change listener on
 * that box runs as if the box itself had been tapped.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.dorderia.apps.verysimpledigitaldeskclock.Settings;
import com.dorderia.apps.verysimpledigitaldeskclock.SettingsFont;
import com.dorderia.apps.verysimpledigitaldeskclock.Support;

/**
 * Clicks on Settings: 0 font row, 1/2/4 the labels of the full-screen, date and brightness boxes
 * (each toggles its box), 3 close, 5/6 reset background/text bars, 7 support.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Settings settings;
    public final int mode;

    public SettingsClickListener(Settings settings, int mode) {
        this.settings = settings;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Settings settings = this.settings;
        // Used only by modes 5 and 6, which read one integer resource and apply it to the red,
        // green and blue bars alike.
        int value;
        switch (this.mode) {
            case 0:
                settings.startActivity(new Intent(settings, SettingsFont.class));
                return;
            case 1:
                settings.fullscreenClockCheckBox.toggle();
                return;
            case 2:
                settings.dateCheckBox.toggle();
                return;
            case 3:
                settings.finish();
                return;
            case 4:
                settings.brightnessCheckBox.toggle();
                return;
            case 5:
                // Each setProgress that changes a bar's value notifies that bar's change listener,
                // if one is set, with fromUser false, so a preview bound to the bars refreshes.
                value = settings.resources.getInteger(2131361795);
                settings.redColorSeekBar.setProgress(value);
                settings.greenColorSeekBar.setProgress(value);
                settings.blueColorSeekBar.setProgress(value);
                return;
            case 6:
                value = settings.resources.getInteger(2131361804);
                settings.redTextColorSeekBar.setProgress(value);
                settings.greenTextColorSeekBar.setProgress(value);
                settings.blueTextColorSeekBar.setProgress(value);
                return;
            // Any mode outside 0 to 6, not only 7, opens Support.
            default:
                settings.startActivity(new Intent(settings, Support.class));
        }
    }
}
