/*
 * Checks both app widget providers: each update renders into every instance, and a tap on a widget
 * starts FullscreenActivity. On releases below API 26, setting up FullscreenActivity disables both
 * widget components when the preferences have been cleared, and leaves them alone once Settings
 * has been paused. The custom shadow turns a provider-wide update into per-id updates, so views
 * can be read back per instance.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextClock;

import preference.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetClockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Pushes a provider's views to each of its instances, as the launcher's widget host does. */
    @Implements(AppWidgetManager.class)
    public static class HostAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Routing through the id list gives each instance of the provider the same views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** Each provider's update reaches all its instances; a tap on one opens the clock. */
    @Test
    @Config(shadows = HostAppWidgetManager.class)
    public void updateShowsClockAndTapOpensFullscreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two plain instances and one dated instance.
        int[] plain = widgets.createWidgets(WidgetClock.class, R.layout.widget_clock, 2);
        int[] dated = widgets.createWidgets(WidgetClockWithDate.class, R.layout.widget_clock_with_date, 1);
        new WidgetClock().onUpdate(app, AppWidgetManager.getInstance(app), plain);
        new WidgetClockWithDate().onUpdate(app, AppWidgetManager.getInstance(app), dated);
        assertEquals(R.layout.widget_clock, widgets.getViewFor(plain[1]).getSourceLayoutResId());
        View withDate = widgets.getViewFor(dated[0]);
        // The dated layout holds two TextClocks inside its button.
        assertEquals(2, countClocks(withDate.findViewById(R.id.widget_clock_button)));

        // The second instance is used so the test relies on the update reaching more than the
        // first id.
        widgets.getViewFor(plain[1]).findViewById(R.id.widget_clock_button).performClick();
        // The click's launch is processed only after the main looper runs.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), started.getComponent().getClassName());
        withDate.findViewById(R.id.widget_clock_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Counts TextClocks recursively; a TextClock is counted without looking inside it.
     */
    private static int countClocks(View view) {
        if (view instanceof TextClock) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countClocks(group.getChildAt(i));
            }
        }
        return count;
    }

    /** Below API 26 the clock disables both widgets until Settings has been left once. */
    @Test
    public void oldReleasesDisableWidgetsUntilSettingsIsLeft() {
        PackageManager pm = app.getPackageManager();
        ComponentName plain = new ComponentName(app, WidgetClock.class);
        ComponentName dated = new ComponentName(app, WidgetClockWithDate.class);
        Robolectric.buildActivity(FullscreenActivity.class).setup();
        // On the current SDK the clock leaves the widgets in their default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(plain));

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 25 and restored in finally so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            // Pausing Settings writes preferences, after which the clock does not disable the
            // widgets.
            Robolectric.buildActivity(Settings.class).setup().pause();
            Robolectric.buildActivity(FullscreenActivity.class).setup();
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(plain));

            // Clearing preferences makes it look as if Settings was never left, so the next clock
            // disables both widgets.
            PreferenceUtils.getDefaultPreferences(app).edit().clear().commit();
            Robolectric.buildActivity(FullscreenActivity.class).setup();
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(plain));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(dated));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
