/*
 * Edits how the clock looks: background and text colors from three seek bars each, full-screen
 * mode, the date line, the brightness override, clock size, orientation and font, all shown on a
 * preview clock. onResume loads every value from default SharedPreferences into the widgets and
 * then refreshes the preview. onPause writes them all back under the keys FullscreenActivity
 * reads, plus a version string that FullscreenActivity checks. Listener objects created in
 * onCreate each receive this activity and a mode number.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import java.util.Locale;
import java.util.Objects;

import listeners.SettingsCheckedChangeListener;
import listeners.SettingsClickListener;
import listeners.SettingsSeekBarListener;

import preference.PreferenceUtils;

import support.BaseActivity;

public class Settings extends BaseActivity {
    public static final int NO_VALUE = 0;
    public CheckBox brightnessCheckBox;
    public CheckBox dateCheckBox;
    public CheckBox fullscreenClockCheckBox;
    /**
     * Read in onResume; an empty stored value is replaced by a string resource.
     */
    public String fontFamily;
    public SeekBar fullscreenClockSizeSeekBar;
    public SeekBar redColorSeekBar;
    public SeekBar greenColorSeekBar;
    public SeekBar blueColorSeekBar;
    public SeekBar redTextColorSeekBar;
    public SeekBar greenTextColorSeekBar;
    public SeekBar blueTextColorSeekBar;
    public SeekBar fullscreenBrightnessSeekBar;
    public Resources resources;
    public SharedPreferences sharedPreferences;
    public TextClock textClock;
    public TextClock textDateClock;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull makes a missing title bar fail here with NullPointerException rather than
        // later.
        Objects.requireNonNull(getTitleBar()).hide();
        setContentView(2131492893);
        this.resources = getResources();
        this.sharedPreferences = PreferenceUtils.getDefaultPreferences(getApplicationContext());
        this.redColorSeekBar = (SeekBar) findViewById(2131296646);
        this.greenColorSeekBar = (SeekBar) findViewById(2131296645);
        this.blueColorSeekBar = (SeekBar) findViewById(2131296644);
        this.redTextColorSeekBar = (SeekBar) findViewById(2131296649);
        this.greenTextColorSeekBar = (SeekBar) findViewById(2131296648);
        this.blueTextColorSeekBar = (SeekBar) findViewById(2131296647);
        this.textClock = (TextClock) findViewById(2131296729);
        this.textDateClock = (TextClock) findViewById(2131296728);
        this.fullscreenClockCheckBox = (CheckBox) findViewById(2131296370);
        this.dateCheckBox = (CheckBox) findViewById(2131296369);
        this.brightnessCheckBox = (CheckBox) findViewById(2131296368);
        this.fullscreenBrightnessSeekBar = (SeekBar) findViewById(2131296650);
        this.fullscreenClockSizeSeekBar = (SeekBar) findViewById(2131296651);
        if (Locale.getDefault().getLanguage().equals("en")) {
            findViewById(2131296769).setVisibility(View.GONE);
        }
        // The version line is two string resources joined by a space, and the second one is also
        // the value onPause stores under the version key.
        CharSequence versionText = new StringBuilder().append(getResources().getString(2131755037)).append(" ").append(getResources().getString(2131755038)).toString();
        TextView versionView = (TextView) findViewById(2131296771);
        versionView.setText(versionText);
        // Click listeners take modes 0 to 7, checked-change listeners 0 to 2 and seek bar
        // listeners 0 to 6, each used once, so a new control needs an unused mode of its kind.
        findViewById(2131296518).setOnClickListener(new SettingsClickListener(this, 0));
        this.fullscreenClockCheckBox.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this, 0));
        this.dateCheckBox.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this, 1));
        // Seek bar mode 0 belongs to the size bar, and modes 1 to 6 to the red, green and blue
        // bars for the background and then for the text.
        this.fullscreenClockSizeSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 0));
        this.brightnessCheckBox.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this, 2));
        findViewById(2131296351).setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(2131296784).setOnClickListener(new SettingsClickListener(this, 4));
        this.redColorSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 1));
        this.greenColorSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 2));
        this.blueColorSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 3));
        this.redTextColorSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 4));
        this.greenTextColorSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 5));
        this.blueTextColorSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 6));
        findViewById(2131296350).setOnClickListener(new SettingsClickListener(this, 5));
        findViewById(2131296349).setOnClickListener(new SettingsClickListener(this, 6));
        findViewById(2131296500).setOnClickListener(new SettingsClickListener(this, 7));
        findViewById(2131296775).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(2131296782).setOnClickListener(new SettingsClickListener(this, 2));
    }

    public final void updateBackgroundColorPreview() {

        // Channels come straight from seek bar progress, and two views get the same color so both
        // background previews match.
        int backgroundColor = Color.rgb(this.redColorSeekBar.getProgress(), this.greenColorSeekBar.getProgress(), this.blueColorSeekBar.getProgress());
        findViewById(2131296772).setBackgroundColor(backgroundColor);
        findViewById(2131296520).setBackgroundColor(backgroundColor);
    }

    /**
     * Uses the same format resource pairs as FullscreenActivity.resizeTextClocks, so the preview
     * matches the full-screen clock; onResume passes a Boolean that is unboxed here.
     */
    public final void updateClockFormats(boolean isFullscreenChecked) {
        if (isFullscreenChecked) {
            this.textClock.setFormat24Hour(getString(2131755272));
            this.textClock.setFormat12Hour(getString(2131755270));
            return;
        }
        this.textClock.setFormat24Hour(getString(2131755271));
        this.textClock.setFormat12Hour(getString(2131755269));
    }

    public final void updateTextColorPreview() {
        int textColor = Color.rgb(this.redTextColorSeekBar.getProgress(), this.greenTextColorSeekBar.getProgress(), this.blueTextColorSeekBar.getProgress());
        // The swatch view shows the color as its background, while both preview clocks use it as
        // their text color.
        findViewById(2131296779).setBackgroundColor(textColor);
        this.textClock.setTextColor(textColor);
        this.textDateClock.setTextColor(textColor);
    }

    /**
     * Unboxes its argument, so null throws NullPointerException; a disabled bar is drawn at 40%
     * opacity.
     */
    public final void setBrightnessEnabled(Boolean isBrightnessChecked) {
        this.fullscreenBrightnessSeekBar.setEnabled(isBrightnessChecked.booleanValue());
        if (isBrightnessChecked.booleanValue()) {
            this.fullscreenBrightnessSeekBar.setAlpha(1.0f);
        } else {
            this.fullscreenBrightnessSeekBar.setAlpha(0.4f);
        }
    }

    /**
     * Same size rules as FullscreenActivity.resizeTextClocks, but the scale divides by 110, not
     * 100, so for equal progress the preview is 100/110 of the full-screen size. For example,
     * progress plus offset of 110 gives scale = 1.0. At 720 px, 12h, not full-screen, that gives 144
     * px for the clock and 48 px for the date.
     */
    public final void updateClockSize() {
        int displayWidthPixels = getResources().getDisplayMetrics().widthPixels;
        // Progress is read live from the bar, so the preview follows the bar before anything is
        // saved.
        float scale = ((float) this.fullscreenClockSizeSeekBar.getProgress() + this.resources.getInteger(2131361814)) / 110.0f;
        int fullscreenTextDateClockTextSize;
        // The checkbox state is read live rather than from preferences, so a toggle shows on the
        // next call.
        if (this.fullscreenClockCheckBox.isChecked()) {
            int textClockTextSize;
            if (this.textClock.is24HourModeEnabled()) {
                textClockTextSize = (int) ((((float) displayWidthPixels) / 5.0f) * scale);
            } else {
                textClockTextSize = (int) ((((float) displayWidthPixels) / 7.0f) * scale);
            }
            this.textClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textClockTextSize);
            fullscreenTextDateClockTextSize = textClockTextSize / 2;
        } else {
            int textClockTextSize;
            if (this.textClock.is24HourModeEnabled()) {
                textClockTextSize = (int) ((((float) displayWidthPixels) / 3.0f) * scale);
            } else {
                textClockTextSize = (int) ((((float) displayWidthPixels) / 5.0f) * scale);
            }
            this.textClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textClockTextSize);
            fullscreenTextDateClockTextSize = textClockTextSize / 3;
        }
        this.textDateClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fullscreenTextDateClockTextSize);
    }

    @Override
    public final void onPause() {
        // Every setting is written on each pause, and apply saves without blocking the UI thread.
        super.onPause();
        SharedPreferences.Editor prefsEditor = this.sharedPreferences.edit();
        // FullscreenActivity compares this stored value with the same resource before disabling
        // the widget components below API 26.
        prefsEditor.putString(getString(2131755245), getString(2131755038));
        prefsEditor.putInt(getString(2131755049), this.redColorSeekBar.getProgress());
        prefsEditor.putInt(getString(2131755048), this.greenColorSeekBar.getProgress());
        prefsEditor.putInt(getString(2131755047), this.blueColorSeekBar.getProgress());
        prefsEditor.putInt(getString(2131755158), this.redTextColorSeekBar.getProgress());
        prefsEditor.putInt(getString(2131755157), this.greenTextColorSeekBar.getProgress());
        prefsEditor.putInt(getString(2131755156), this.blueTextColorSeekBar.getProgress());
        prefsEditor.putBoolean(getString(2131755257), this.fullscreenClockCheckBox.isChecked());
        prefsEditor.putBoolean(getString(2131755256), this.dateCheckBox.isChecked());
        prefsEditor.putBoolean(getString(2131755246), this.brightnessCheckBox.isChecked());
        prefsEditor.putInt(getString(2131755247), this.fullscreenBrightnessSeekBar.getProgress());
        prefsEditor.putInt(getString(2131755294), this.fullscreenClockSizeSeekBar.getProgress());
        // Orientation defaults to the third value and is replaced when landscape or portrait is
        // checked; these are the three integer resources FullscreenActivity.onResume maps to
        // orientations.
        int screenOrientationSelectedValue = this.resources.getInteger(2131361829);
        RadioButton radioButtonLandscape = (RadioButton) findViewById(2131296624);
        RadioButton radioButtonPortrait = (RadioButton) findViewById(2131296625);
        if (radioButtonLandscape.isChecked()) {
            screenOrientationSelectedValue = this.resources.getInteger(2131361827);
        } else if (radioButtonPortrait.isChecked()) {
            screenOrientationSelectedValue = this.resources.getInteger(2131361828);
        }
        prefsEditor.putInt(getString(2131755249), screenOrientationSelectedValue);
        prefsEditor.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // i holds the background default first and is then reused for the text default.
        int i = this.resources.getInteger(2131361795);
        this.redColorSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755049), i));
        this.greenColorSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755048), i));
        this.blueColorSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755047), i));
        i = this.resources.getInteger(2131361804);
        this.redTextColorSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755158), i));
        this.greenTextColorSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755157), i));
        this.blueTextColorSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755156), i));
        Boolean fullscreenClockBoolean = Boolean.valueOf(this.sharedPreferences.getBoolean(getString(2131755257), false));
        this.fullscreenClockCheckBox.setChecked(fullscreenClockBoolean.booleanValue());
        // setChecked only notifies listeners when the state changes, so formats are applied
        // directly to cover a box that already held this value.
        updateClockFormats(fullscreenClockBoolean);
        this.dateCheckBox.setChecked(this.sharedPreferences.getBoolean(getString(2131755256), false));
        this.fullscreenBrightnessSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755247), this.resources.getInteger(2131361801)));
        this.fullscreenClockSizeSeekBar.setProgress(this.sharedPreferences.getInt(getString(2131755294), this.resources.getInteger(2131361800)));
        Boolean checkedBrightnessOnWhenYouBeginToUse = Boolean.valueOf(this.sharedPreferences.getBoolean(getString(2131755246), false));
        this.brightnessCheckBox.setChecked(checkedBrightnessOnWhenYouBeginToUse.booleanValue());
        // Called directly for the same reason as updateClockFormats, since an unchanged box fires
        // no listener.
        setBrightnessEnabled(checkedBrightnessOnWhenYouBeginToUse);
        int savedOrientation = this.sharedPreferences.getInt(getString(2131755249), getResources().getInteger(2131361829));
        int radioButtonId;
        // Any stored value other than landscape or portrait selects the third radio button,
        // matching SCREEN_ORIENTATION_USER in FullscreenActivity.
        if (savedOrientation == this.resources.getInteger(2131361827)) {
            radioButtonId = 2131296624;
        } else if (savedOrientation == this.resources.getInteger(2131361828)) {
            radioButtonId = 2131296625;
        } else {
            radioButtonId = 2131296626;
        }
        ((RadioButton) findViewById(radioButtonId)).setChecked(true);
        this.fontFamily = this.sharedPreferences.getString(getString(2131755159), "");
        if (this.fontFamily.isEmpty()) {
            this.fontFamily = getString(2131755266);
        }
        this.textClock.setTypeface(Typeface.create(this.fontFamily, Typeface.NORMAL));
        this.textDateClock.setTypeface(Typeface.create(this.fontFamily, Typeface.NORMAL));
        TextView fontFamilyView = (TextView) findViewById(2131296778);
        // Shows the family with its first letter in upper case, for example "sans-serif" as
        // "Sans-serif"; this needs fontFamily to have at least one character, or substring(0, 1)
        // throws StringIndexOutOfBoundsException.
        CharSequence firstLetter = this.fontFamily.substring(0, 1).toUpperCase();
        fontFamilyView.setText(new StringBuilder().append(firstLetter).append(this.fontFamily.substring(1)).toString());
        // The preview is refreshed last, after every widget holds its loaded value, because
        // updateClockSize reads the size bar and the full-screen checkbox.
        updateClockSize();
        updateBackgroundColorPreview();
        updateTextColorPreview();
    }
}
