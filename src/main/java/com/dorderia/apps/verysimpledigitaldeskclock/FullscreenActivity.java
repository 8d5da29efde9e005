/*
 * Shows a large text clock with an optional date line, styled from default SharedPreferences under
 * the same keys Settings writes in onPause. onCreate binds the views and click listeners once, and
 * onResume re-reads every preference each time the screen returns, applying orientation, window
 * brightness, colors, typeface and clock scale before sizing the clocks. resizeTextClocks derives
 * text sizes from the display width and runs again on each configuration change. Shortly after
 * creation, hideButtons hides the title bar and one container view and schedules hideRunnable on
 * the shared hideHandler.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextClock;
import android.widget.TextView;

import dispatch.DispatchRunnable;

import listeners.FullscreenClickListener;
import listeners.FullscreenRunnable;

import preference.PreferenceUtils;

import support.BaseActivity;
import support.TitleBar;

public class FullscreenActivity extends BaseActivity {
    public static final int NO_VALUE = 0;
    public TextView fullscreenTextView;
    /**
     * Null until onResume sets it; resizeTextClocks unboxes it, so sizing must not happen before
     * the first onResume.
     */
    public Boolean fullscreenClock;
    /**
     * Multiplier set in onResume as (stored size progress + an offset resource) / 100, so 1.0
     * keeps the base size.
     */
    public float fullscreenClockScale;
    public View fullscreenHintLabel;
    public TextClock fullscreenTextClock;
    public View fullscreenTextClockContainer;
    public TextClock fullscreenTextDateClock;
    public Resources resources;

    public final FullscreenRunnable hideRunnable = new FullscreenRunnable(this, 0);
    public final FullscreenRunnable showRunnable = new FullscreenRunnable(this, 1);
    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the UI
     * thread.
     */
    public final Handler hideHandler = new Handler();
    /**
     * Starts true; hideButtons sets it to false.
     */
    public boolean visible = true;

    /**
     * Posted 100 ms after onPostCreate.
     */
    public final DispatchRunnable hideButtonsRunnable = new DispatchRunnable(5, this);

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Removing first leaves at most one pending post if onPostCreate runs again.
        this.hideHandler.removeCallbacks(this.hideButtonsRunnable);
        this.hideHandler.postDelayed(this.hideButtonsRunnable, 100);
    }

    public final void hideButtons() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.hide();
        }
        this.fullscreenTextClockContainer.setVisibility(View.GONE);
        this.visible = false;
        // A pending showRunnable is cancelled before hideRunnable is queued 300 ms later, so the
        // show step cannot land after this hide.
        this.hideHandler.removeCallbacks(this.showRunnable);
        this.hideHandler.postDelayed(this.hideRunnable, 300);
    }

    /**
     * Example: a width of 1080 px with scale 1.0 gives 1080 / 5 = 216 px clock and 108 px date in
     * full-screen 24h mode, and in the other mode at 12h gives 1080 / 5 = 216 px clock and 216 / 3
     * = 72 px date.
     */
    public final void resizeTextClocks() {
        int displayWidthPixels = this.resources.getDisplayMetrics().widthPixels;
        int fullscreenTextDateClockTextSize;
        // Full-screen mode divides by 5 or 7 and the other mode by 3 or 5, so full-screen text is
        // smaller; in both modes 12-hour time takes the larger divisor. Casting to int truncates,
        // so sizes are whole pixels.
        if (this.fullscreenClock) {
            int fullscreenTextClockTextSize;
            if (this.fullscreenTextClock.is24HourModeEnabled()) {
                fullscreenTextClockTextSize = (int) ((((float) displayWidthPixels) / 5.0f) * this.fullscreenClockScale);
            } else {
                fullscreenTextClockTextSize = (int) ((((float) displayWidthPixels) / 7.0f) * this.fullscreenClockScale);
            }
            this.fullscreenTextClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fullscreenTextClockTextSize);
            // Formats are set on every call because the mode can change between calls; these are
            // the same resource pairs Settings.updateClockFormats uses for its preview.
            this.fullscreenTextClock.setFormat24Hour(getString(2131755272));
            this.fullscreenTextClock.setFormat12Hour(getString(2131755270));
            fullscreenTextDateClockTextSize = fullscreenTextClockTextSize / 2;
        } else {
            int fulllscreenTextClockTextSize;
            if (this.fullscreenTextClock.is24HourModeEnabled()) {
                fulllscreenTextClockTextSize = (int) ((((float) displayWidthPixels) / 3.0f) * this.fullscreenClockScale);
            } else {
                fulllscreenTextClockTextSize = (int) ((((float) displayWidthPixels) / 5.0f) * this.fullscreenClockScale);
            }
            this.fullscreenTextClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fulllscreenTextClockTextSize);
            this.fullscreenTextClock.setFormat24Hour(getString(2131755271));
            this.fullscreenTextClock.setFormat12Hour(getString(2131755269));
            fullscreenTextDateClockTextSize = fulllscreenTextClockTextSize / 3;
        }
        // The date is half the clock size in full-screen mode and a third of it otherwise.
        this.fullscreenTextDateClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fullscreenTextDateClockTextSize);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Display width changes with rotation, so sizes are recomputed from the new width.
        resizeTextClocks();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492892);
        this.resources = getResources();
        this.fullscreenTextClock = (TextClock) findViewById(2131296729);
        this.fullscreenTextDateClock = (TextClock) findViewById(2131296728);
        this.fullscreenTextClockContainer = findViewById(2131296465);
        this.fullscreenHintLabel = findViewById(2131296636);
        this.fullscreenHintLabel.setOnClickListener(new FullscreenClickListener(this, 0));
        this.fullscreenTextView = (TextView) findViewById(2131296780);
        this.fullscreenTextView.setOnClickListener(new FullscreenClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Preferences are read again on every resume, so changes made on the settings screen show
        // when the user returns here.
        SharedPreferences sharedPrefs = PreferenceUtils.getDefaultPreferences(getApplicationContext());
        // Below API 26, both widget components are disabled until this key holds that string.
        // Settings.onPause writes exactly that value.
        if (!sharedPrefs.getString(getString(2131755245), "").equals(getString(2131755038))
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PackageManager pm = getApplicationContext().getPackageManager();
            // DONT_KILL_APP keeps the process running while the component state changes.
            pm.setComponentEnabledSetting(new ComponentName(getApplicationContext(), WidgetClock.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(getApplicationContext(), WidgetClockWithDate.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        if (sharedPrefs.getBoolean(getString(2131755256), false)) {
            this.fullscreenTextDateClock.setVisibility(View.VISIBLE);
        } else {
            this.fullscreenTextDateClock.setVisibility(View.GONE);
        }
        // The default for a missing orientation key is the same integer resource Settings.onPause
        // stores when neither landscape nor portrait is checked.
        int lastOrientationNumber = sharedPrefs.getInt(getString(2131755249), getResources().getInteger(2131361829));
        if (lastOrientationNumber == this.resources.getInteger(2131361827)) {
            // SCREEN_ORIENTATION_USER is used for any other stored value.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (lastOrientationNumber == this.resources.getInteger(2131361828)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        this.fullscreenClock = Boolean.valueOf(sharedPrefs.getBoolean(getString(2131755257), false));
        // Example: stored progress plus offset of 120 gives scale 1.20, making each text size 20%
        // larger.
        this.fullscreenClockScale = ((float) sharedPrefs.getInt(getString(2131755294), this.resources.getInteger(2131361800)) + this.resources.getInteger(2131361814)) / 100.0f;
        WindowManager.LayoutParams lp;
        // With the override on, stored progress divided by 100 becomes the window brightness, so
        // 50 gives 0.5; otherwise BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system.
        if (sharedPrefs.getBoolean(getString(2131755246), false)) {
            lp = getWindow().getAttributes();
            lp.screenBrightness = ((float) sharedPrefs.getInt(getString(2131755247), this.resources.getInteger(2131361801))) / 100.0f;
        } else {
            lp = getWindow().getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        // Changed attributes take effect only once they are set back on the window.
        getWindow().setAttributes(lp);
        // Sizing runs only after fullscreenClock and fullscreenClockScale are set above, since
        // resizeTextClocks reads both.
        resizeTextClocks();
        int defaultBackgroundColor = this.resources.getInteger(2131361795);
        // The three channels share one default resource, so with no saved colors the background
        // has equal red, green and blue.
        int backgroundColor = Color.rgb(sharedPrefs.getInt(getString(2131755049), defaultBackgroundColor),
            sharedPrefs.getInt(getString(2131755048), defaultBackgroundColor), sharedPrefs.getInt(getString(2131755047), defaultBackgroundColor));
        findViewById(2131296459).setBackgroundColor(backgroundColor);
        int defaultTextColor = this.resources.getInteger(2131361804);
        int textColor = Color.rgb(sharedPrefs.getInt(getString(2131755158), defaultTextColor),
            sharedPrefs.getInt(getString(2131755157), defaultTextColor), sharedPrefs.getInt(getString(2131755156), defaultTextColor));
        this.fullscreenTextClock.setTextColor(textColor);
        this.fullscreenTextDateClock.setTextColor(textColor);
        // Both clocks use the same stored font family.
        this.fullscreenTextClock.setTypeface(Typeface.create(sharedPrefs.getString(getString(2131755159), ""), Typeface.NORMAL));
        this.fullscreenTextDateClock.setTypeface(Typeface.create(sharedPrefs.getString(getString(2131755159), ""), Typeface.NORMAL));
        // The summed channels (0..765) are compared with a threshold. Backgrounds at or below it
        // get white text, brighter ones get black.
        if ((Color.red(backgroundColor) + Color.green(backgroundColor)) + Color.blue(backgroundColor) <= this.resources.getInteger(2131361798)) {
            // Example: a background of rgb(40, 40, 40) sums to 120 and gets white text whenever
            // the threshold resource is 120 or more.
            this.fullscreenTextView.setTextColor(Color.WHITE);
        } else {
            this.fullscreenTextView.setTextColor(Color.BLACK);
        }
    }
}
