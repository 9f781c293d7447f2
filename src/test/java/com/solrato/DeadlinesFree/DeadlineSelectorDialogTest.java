/*
 * Checks the screen that opens when a calendar day is tapped. A deadline is listed on each day of
 * its window, and a day outside every window offers only a new deadline dated that day. The tests
 * tap day boxes on the launched calendar, build the selector from the captured intent and open the
 * editor from its rows.
 */
package com.solrato.DeadlinesFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeadlineSelectorDialogTest {

	/**
	 * Only the day of month is changed, so the date stays in the month the calendar opens on.
	 */
	static Calendar thisMonth(int day) {
		Calendar c = TestDeadlines.day(0);
		c.set(Calendar.DAY_OF_MONTH, day);
		return c;
	}

	/** Taps the calendar's box of the given day and returns the intent it starts. */
	static Intent tapDay(DeadlinesMain main, Calendar day) {
		((View) DeadlinesMainTest.dayBox(main, day).getParent()).performClick();
		return Shadows.shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void dayInsideAWindowListsItsDeadlineAndOpensIt() {
		// With a completion time of 3 the window covers day 10 and the two days before it, so
		// tapping day 9 falls inside.
		TestDeadlines.write("Report", thisMonth(10), 3, 0x8040c0);
		DeadlineSelectorDialog selector = Robolectric.buildActivity(DeadlineSelectorDialog.class, tapDay(DeadlinesMainTest.start(), thisMonth(9))).setup().get();
		ListView list = selector.findViewById(R.id.deadlinelist);
		List<String> rows = TestDeadlines.rows(list);
		// The list holds the deadline's row and the New Deadline row.
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("Report    "));

		// Choosing a row must close the selector as the editor starts.
		DeadlineViewActivity editor = DeadlineViewActivityTest.openFromList(selector, 0);
		assertTrue(selector.isFinishing());
		assertEquals("Report", ((EditText) editor.findViewById(R.id.nameentry)).getText().toString());
	}

	@Test
	public void dayOutsideListsNoneClosesOrStartsANewDeadlineThere() {
		TestDeadlines.write("Report", thisMonth(10), 3, 0x8040c0);
		Intent tapped = tapDay(DeadlinesMainTest.start(), thisMonth(20));
		DeadlineSelectorDialog selector = Robolectric.buildActivity(DeadlineSelectorDialog.class, tapped).setup().get();
		ListView list = selector.findViewById(R.id.deadlinelist);
		((ViewGroup) list.getParent()).getChildAt(1).performClick();
		// Tapping the control after the list closes the selector.
		assertTrue(selector.isFinishing());

		// The same tap intent is reused, so the second selector is for the same day.
		selector = Robolectric.buildActivity(DeadlineSelectorDialog.class, tapped).setup().get();
		list = selector.findViewById(R.id.deadlinelist);
		assertEquals(Arrays.asList("New Deadline"), TestDeadlines.rows(list));
		DeadlineViewActivity editor = DeadlineViewActivityTest.openFromList(selector, 0);
		// The default of true makes this fail unless the extra is present and false.
		assertFalse(editor.getIntent().getBooleanExtra("existingDeadline", true));
		assertEquals(android.text.format.DateFormat.getDateFormat(editor).format(thisMonth(20).getTime()),
				((TextView) editor.findViewById(R.id.origdate)).getText().toString());
	}
}
