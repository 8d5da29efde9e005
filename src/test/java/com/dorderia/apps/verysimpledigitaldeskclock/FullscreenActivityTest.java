/*
 * Drives FullscreenActivity, Settings and SettingsFont through Robolectric, and the activities
 * share state only through the default SharedPreferences. put writes values under string-resource
 * keys before an activity is set up. The activities read preferences on setup or resume, and
 * Settings writes them when paused, so each test pauses one screen before it builds the next. The
 * helpers cover clicks, background colours, text, idling the main looper and the class of the next
 * started activity.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import static org.junit.Assert.*;
import static com.dorderia.apps.verysimpledigitaldeskclock.R.string.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowSettings.set24HourTimeFormat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import preference.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
    /**
     * The same default preferences the activities read, so values written here are what they load.
     */
    final SharedPreferences prefs = PreferenceUtils.getDefaultPreferences(RuntimeEnvironment.getApplication());

    /**
     * Arguments come in pairs of a key string id and a value; Boolean and String get their own
     * putters, and any other value is cast to Integer.
     */
    void put(Object... kv) { // key string id, value, ...
        SharedPreferences.Editor e = prefs.edit();
        for (int i = 0; i < kv.length; i += 2) {
            String k = RuntimeEnvironment.getApplication().getString((Integer) kv[i]);
            Object v = kv[i + 1];
            if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else if (v instanceof String) e.putString(k, (String) v);
            else e.putInt(k, (Integer) v);
        }
        // commit writes synchronously, so an activity built right after sees the values.
        e.commit();
    }

    static ActivityController<FullscreenActivity> clock() {
        return Robolectric.buildActivity(FullscreenActivity.class).setup();
    }

    static ActivityController<Settings> settings() {
        return Robolectric.buildActivity(Settings.class).setup();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static int bg(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void clockShowsSavedLookHidesControlsAndTapToggles() {
        // Unset channels default to 0 for the background and 255 for the text, so this gives
        // background rgb(200,0,0) and text rgb(255,10,255).
        put(preferences_showDate, true, preferences_backgroundRed, 200, preferences_textGreen, 10);
        FullscreenActivity a = clock().get();
        // Accepts both H:mm and HH:mm, so the check holds under either hour format.
        assertTrue(a.fullscreenTextClock.getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertEquals(View.VISIBLE, a.fullscreenTextDateClock.getVisibility());
        assertEquals(Color.rgb(200, 0, 0), bg(a, R.id.fullscreen_content));
        assertEquals(Color.rgb(255, 10, 255), a.fullscreenTextClock.getCurrentTextColor());
        assertEquals(Color.WHITE, a.fullscreenTextView.getCurrentTextColor());
        View controls = a.findViewById(R.id.fullscreen_content_controls);
        // After 400 ms the controls, action bar and system UI are hidden without any tap.
        idle(400);
        assertEquals(View.GONE, controls.getVisibility());
        assertFalse(a.getActionBar().isShowing());
        assertNotEquals(0, a.findViewById(R.id.fullscreen_content).getSystemUiVisibility());
        // A tap shows the controls only after a delay, hence the 300 ms idle, while the second tap
        // hides them at once.
        click(a, R.id.tap_area);
        idle(300);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(a.getActionBar().isShowing());
        click(a, R.id.tap_area);
        assertEquals(View.GONE, controls.getVisibility());
        click(a, R.id.settings_text);
        assertEquals(Settings.class.getName(), started(a));
    }

    @Test
    public void settingsRestoresPreviewsTogglesResetsAndSavesForTheClock() {
        // Saved orientation 2 shows as the portrait radio, and "serif" is shown as "Serif".
        put(preferences_backgroundRed, 10, preferences_textBlue, 20, preferences_fullscreenClock, true,
            preferences_brightness, 70, preferences_orientation, 2, preferences_fontName, "serif");
        ActivityController<Settings> c = settings();
        Settings s = c.get();
        assertEquals(20, s.blueTextColorSeekBar.getProgress());
        assertTrue(s.fullscreenClockCheckBox.isChecked());
        // The brightness bar is disabled and dimmed to 0.4 alpha while brightness is not switched
        // on.
        assertFalse(s.fullscreenBrightnessSeekBar.isEnabled());
        assertEquals(0.4f, s.fullscreenBrightnessSeekBar.getAlpha(), 0);
        assertTrue(((RadioButton) s.findViewById(R.id.portrait_radio)).isChecked());
        assertEquals("Serif", text(s, R.id.font_name));
        // Both background previews show the stored red 10, this green 5 and blue 0.
        s.greenColorSeekBar.setProgress(5);
        assertEquals(bg(s, R.id.background_preview), bg(s, R.id.background_preview_small));
        assertEquals(Color.rgb(10, 5, 0), bg(s, R.id.background_preview));
        // Text green keeps its default 255 and blue its stored 20.
        s.redTextColorSeekBar.setProgress(1);
        assertEquals(Color.rgb(1, 255, 20), bg(s, R.id.text_color_preview));
        assertEquals(Color.rgb(1, 255, 20), s.textDateClock.getCurrentTextColor());
        // Clicking a label toggles the option beside it; this one also changes the preview clock's
        // 24-hour format.
        click(s, R.id.fullscreen_label);
        assertEquals("HH:mm", s.textClock.getFormat24Hour().toString());
        click(s, R.id.date_label);
        assertEquals(View.VISIBLE, s.textDateClock.getVisibility());
        click(s, R.id.brightness_label);
        assertTrue(s.fullscreenBrightnessSeekBar.isEnabled());
        // The resets put background channels at 0 and text channels at 255.
        click(s, R.id.reset_background_button);
        click(s, R.id.reset_text_button);
        assertEquals(0, s.redColorSeekBar.getProgress() + s.greenColorSeekBar.getProgress());
        assertEquals(255, s.blueTextColorSeekBar.getProgress());
        click(s, R.id.font_row);
        assertEquals(SettingsFont.class.getName(), started(s));
        click(s, R.id.support_button);
        assertEquals(Support.class.getName(), started(s));
        // Set after the reset, so the clock later shows rgb(0,0,100).
        s.blueColorSeekBar.setProgress(100);
        click(s, R.id.close_button);
        assertTrue(s.isFinishing());
        // Pausing Settings is what saves the edits that the new clock reads.
        c.pause();
        FullscreenActivity a = clock().get();
        assertEquals(Color.rgb(0, 0, 100), bg(a, R.id.fullscreen_content));
        assertEquals(View.VISIBLE, a.fullscreenTextDateClock.getVisibility());
        // The brightness label was toggled on, so the stored 70 is applied as 0.7.
        assertEquals(0.7f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(1, a.getRequestedOrientation());
    }

    @Test
    public void fontChooserListsSortedFamiliesPreviewsAndSaves() {
        put(preferences_fontName, "serif");
        ActivityController<SettingsFont> c = Robolectric.buildActivity(SettingsFont.class).setup();
        SettingsFont f = c.get();
        RadioGroup group = f.findViewById(R.id.SettingsFont_radioGroup);
        String previous = "";
        RadioButton mono = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            String name = b.getText().toString();
            // Names are compared upper-cased, so the list must be in case-insensitive order.
            assertTrue(previous.compareTo(name.toUpperCase()) <= 0);
            previous = name.toUpperCase();
            // Only the stored family is checked, and each button is drawn in its own typeface.
            assertEquals(name.equals("Serif"), b.isChecked());
            if (name.equals("Monospace")) mono = b;
        }
        Typeface monospace = Typeface.create("monospace", 0);
        assertEquals(monospace, mono.getTypeface());
        assertEquals(Typeface.create("serif", 0), f.previewView.getTypeface());
        mono.performClick();
        assertEquals(monospace, f.previewView.getTypeface());
        int rows = group.getChildCount();
        // Pausing saves the choice, which Settings then shows and the clock uses.
        c.pause();
        c.resume(); // back on the screen: the list is built anew, not appended to
        assertEquals(rows, group.getChildCount());
        c.pause();
        assertEquals("Monospace", text(settings().get(), R.id.font_name));
        assertEquals(monospace, clock().get().fullscreenTextClock.getTypeface());
    }

    @Test
    public void clockSizeFollowsModeAndScale() {
        FullscreenActivity a = clock().get();
        int w = a.resources.getDisplayMetrics().widthPixels;
        for (int mode = 0; mode < 4; mode++) {
            boolean full = mode < 2, h24 = mode % 2 == 0;
            set24HourTimeFormat(h24);
            a.fullscreenClock = full;
            a.resizeTextClocks();
            // The divisors are 5 or 7 in fullscreen and 3 or 5 otherwise, for 24 and 12 hours;
            // with a 1080 px width, fullscreen 24-hour gives 216 and its date 108.
            int size = (int) (w / (full ? (h24 ? 5f : 7f) : (h24 ? 3f : 5f)));
            assertEquals(size, a.fullscreenTextClock.getTextSize(), 0);
            assertEquals(size / (full ? 2 : 3), a.fullscreenTextDateClock.getTextSize(), 0);
        }
        // Settings' preview: (70 + 40) / 110 gives scale 1.0; 12h here.
        Settings s = settings().get();
        // The loop's last pass left 24-hour format off, which the expected size below relies on.
        s.fullscreenClockSizeSeekBar.setProgress(70);
        assertEquals((int) (w / 5f), s.textClock.getTextSize(), 0);
    }

    @Test
    public void settingsTextTurnsBlackAboveTheThreshold() {
        // With red 255, green 127 keeps the settings text white while 128 turns it black.
        put(preferences_backgroundRed, 255, preferences_backgroundGreen, 127);
        ActivityController<FullscreenActivity> c = clock();
        assertEquals(Color.WHITE, c.get().fullscreenTextView.getCurrentTextColor());
        put(preferences_backgroundGreen, 128);
        // Pause and resume make the activity read the changed preferences again.
        c.pause().resume();
        assertEquals(Color.BLACK, c.get().fullscreenTextView.getCurrentTextColor());
    }

    @Test
    public void orientationValuesBetweenSettingsAndClock() {
        ActivityController<FullscreenActivity> c = clock();
        // Saved 1, 2 and 0 become requested 0, 1 and 2, and an unknown value such as 7 falls back
        // to 2.
        int[][] savedToRequested = {{1, 0}, {2, 1}, {0, 2}, {7, 2}};
        for (int[] m : savedToRequested) {
            put(preferences_orientation, m[0]);
            c.pause().resume();
            assertEquals(m[1], c.get().getRequestedOrientation());
        }
        ActivityController<Settings> s = settings();
        int[] radios = {R.id.landscape_radio, R.id.portrait_radio, R.id.free_radio};
        for (int i = 0; i < 3; i++) {
            s.get().findViewById(radios[i]).performClick();
            s.pause().resume();
            // Landscape, portrait and free are saved as 1, 2 and 0 once Settings is paused.
            assertEquals((i + 1) % 3, prefs.getInt(s.get().getString(preferences_orientation), -1));
        }
    }

    @Test
    public void brightnessAppliesOnlyWhenOn() {
        put(preferences_brightnessOn, true, preferences_brightness, 30);
        ActivityController<FullscreenActivity> c = clock();
        // A brightness of 30 becomes a window brightness of 0.3.
        assertEquals(0.3f, c.get().getWindow().getAttributes().screenBrightness, 1e-6);
        put(preferences_brightnessOn, false);
        c.pause().resume();
        // When switched off, brightness is -1, the window default that leaves the system setting
        // in effect.
        assertEquals(-1f, c.get().getWindow().getAttributes().screenBrightness, 0);
    }
}
