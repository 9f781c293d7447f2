package com.solrato.DeadlinesFree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the app's preferences. DeadlinesMain reads prefStartDay ("0" Monday .. "6" Sunday) from
 * the default SharedPreferences in onResume.
 */
public class Settings extends PreferenceActivity {
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
