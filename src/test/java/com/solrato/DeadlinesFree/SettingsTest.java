/*
 * Checks that the first weekday chosen in Settings reorders the calendar grid. Both the settings
 * menu item and the navigation bar's settings button start Settings. The test then picks Sunday in
 * the preference's dialog and reloads the calendar by pausing and resuming it.
 */
package com.solrato.DeadlinesFree;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void sundayChosenInSettingsStartsTheWeekOnSunday() {
		ActivityController<DeadlinesMain> calendar = Robolectric.buildActivity(DeadlinesMain.class).setup();
		Shadows.shadowOf(calendar.get()).clickMenuItem(R.id.action_settings);
		// The options menu item alone starts Settings.
		assertEquals(Settings.class.getName(), Shadows.shadowOf(calendar.get()).getNextStartedActivity().getComponent().getClassName());
		DeadlinesMainTest.navButton(calendar.get(), 0, 3).performClick();
		Intent started = Shadows.shadowOf(calendar.get()).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, started).setup().get();

		// the first day of the week preference, then Sunday in its dialog
		settings.getListView().performItemClick(null, 0, 0);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Position 6 is Sunday, matching the "6" that DeadlinesMain reads for prefStartDay.
		dialog.getListView().performItemClick(null, 6, 6);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		calendar.pause().resume();
		assertEquals("Sun", DeadlinesMainTest.cell(calendar.get(), 0));
		assertEquals("Mon", DeadlinesMainTest.cell(calendar.get(), 1));
		// Box 7 now holds the Sunday on or before the 1st.
		assertEquals(Integer.toString(DeadlinesMainTest.firstBox(Calendar.SUNDAY).get(Calendar.DAY_OF_MONTH)), DeadlinesMainTest.cell(calendar.get(), 7));
	}
}
