/*
 * Lets the user choose a typeface from the platform's system font map, listed as radio buttons
 * above a preview. onCreate loads the default preferences and the preview view. onResume reads the
 * map by reflection, sorts the family names case-insensitively and resolves the stored choice. If
 * nothing is stored, it falls back to the family whose value matches the default typeface. It then
 * applies that choice to the preview and rebuilds the buttons. fontName is the state carried from
 * onResume to onPause, which stores it when it is not empty.
 */
package com.dorderia.apps.verysimpledigitaldeskclock;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import listeners.ClickHandler;

import preference.PreferenceUtils;

import support.BaseActivity;
import support.TitleBar;

public class SettingsFont extends BaseActivity {
	
	public TextView previewView;
	public SharedPreferences preferences;
	public String fontName;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBar delegate;
		delegate = getTitleBar();
		Objects.requireNonNull(delegate);
		delegate.hide();
		this.setContentView(R.layout.settings_font);

		preferences = PreferenceUtils.getDefaultPreferences(getApplicationContext());
		previewView = findViewById(R.id.SettingsFont_previewView);

	}

	@Override
	public final void onResume() {
		super.onResume();

		RadioGroup group = findViewById(R.id.SettingsFont_radioGroup) ;

		Map systemFontMap;
		try {
			Typeface tempFont = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			// The map is read from a private static field, so the instance passed to get is
			// ignored for it.
			final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
			staticField.setAccessible(true);
			systemFontMap = (Map)staticField.get(tempFont);
		} catch (Exception e) {
			e.printStackTrace();
			// Without the platform's map there are no families to list.
			systemFontMap = Collections.emptyMap();
		}

		// Each row pairs a family name with the string form of its mapped value.
		String[][] fontArray = new String[systemFontMap.entrySet().size()][2];
		int x=0;
		for (Object mapElement : systemFontMap.entrySet()) {
			Map.Entry<String, ?> m = (Map.Entry<String, ?>) mapElement;
			fontArray[x][0] = m.getKey();
			fontArray[x][1] = String.valueOf(m.getValue());
			x++;
		}

		// This is an exchange sort on upper-cased names that swaps both columns together, so each
		// name keeps its value; "serif" and "Arial" compare as "SERIF" and "ARIAL", so Arial ends
		// first.
		for(int i=0; i<systemFontMap.entrySet().size()-1; i++) {
			for (int j = i + 1; j < fontArray.length; j++) {
				if (fontArray[i][0].toUpperCase()
						.compareTo(fontArray[j][0].toUpperCase()) > 0) {
					String temp = fontArray[i][0];
					fontArray[i][0] = fontArray[j][0];
					fontArray[j][0] = temp;

					String temp2 = fontArray[i][1];
					fontArray[i][1] = fontArray[j][1];
					fontArray[j][1] = temp2;
				}
			}
		}

		fontName = preferences.getString(getString(R.string.preferences_fontName), "") ;

		if (fontName.isEmpty()) { // If preference never set, set it to current font.
			// A row matches only when its value has the same string form as the default typeface,
			// and the first such row in sorted order wins.
			String defaultFont = String.valueOf(Typeface.DEFAULT);
			for (String[] s : fontArray){
			    if(s[1].equals(defaultFont)) {
			    	fontName = s[0];
			    	break;
				}
			}
		}

		// The name stays empty when nothing was stored and no row matched, and the preview then
		// keeps its current typeface.
		if (!fontName.isEmpty()) {
			previewView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		}

		// onResume runs again each time the screen comes back, so the rows are built anew.
		group.removeAllViews();
		for (String[] s : fontArray){
			RadioButton radioButton = new RadioButton(this);
			// Only the first character changes, so "sans-serif" is shown as "Sans-serif"; the
			// stored name keeps its original case.
			String s2 = s[0].substring(0, 1).toUpperCase() + s[0].substring(1); // First character to upper case.

			radioButton.setButtonTintList(ColorStateList.valueOf(
					getResources().getColor(R.color.colorPrimary_dynamic_dark)));

			radioButton.setText(s2);
			radioButton.setTextColor(getResources().getColor(R.color.textColorPrimary_dynamic));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);

			radioButton.setTypeface(Typeface.create(s[0], Typeface.NORMAL));
			radioButton.setOnClickListener(new ClickHandler(this, s[0], 0));
			// The 40 dp row height is converted with the screen density; at density 2.0 it becomes
			// 80 px.
			int heightInDp = 40;
			int heightInPx = (int) TypedValue.applyDimension(TypedValue.
					COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					heightInPx);
			radioButton.setLayoutParams(lp);
			group.addView(radioButton);

			// The button is checked after being added to the group, and only the row equal to
			// fontName is checked.
			if (s[0].equals(fontName)) {
				radioButton.setChecked(true);
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		SharedPreferences.Editor preferencesEditor = preferences.edit();

		// An empty name is not written, so any earlier stored value stays in place.
		if (!fontName.isEmpty()){
			preferencesEditor.putString(getString(R.string.preferences_fontName), fontName);
			preferencesEditor.apply();
		}

	}

}
