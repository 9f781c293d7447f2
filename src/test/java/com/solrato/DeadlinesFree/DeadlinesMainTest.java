/*
 * Checks the main calendar screen: which month it opens on, its 49-cell grid of weekday titles and
 * day boxes, and the deadline list. It also checks the colours each deadline's window paints on
 * days, rows and the month bar. Navigation is tested by buttons, month letters and swipes, along
 * with keeping the month across recreation and a clock change, and the rating prompt. Helpers find
 * a day's box by counting calendar days from the grid's first box, so tests can reach any date in
 * the shown month or its edges.
 */
package com.solrato.DeadlinesFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeadlinesMainTest {

	static DeadlinesMain start() {
		// setPackage keeps the launcher lookup to this app.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.solrato.DeadlinesFree");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// The launcher intent must resolve to DeadlinesMain, which checks the manifest entry as
		// well as the screen.
		assertEquals(DeadlinesMain.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(DeadlinesMain.class, launch).setup().get();
	}

	/** The day box the grid's adapter builds at a position: 0..6 weekday titles, 7..48 days. */
	static View box(DeadlinesMain main, int position) {
		GridView grid = main.findViewById(R.id.daygrid);
		// A null convertView makes the adapter build a new cell on each call.
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.daybox);
	}

	static String cell(DeadlinesMain main, int position) {
		return ((TextView) box(main, position)).getText().toString();
	}

	@Test
	public void launcherStartsOnTodaysMonth() {
		DeadlinesMain main = start();
		Date now = new Date();
		assertEquals(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now), ((TextView) main.findViewById(R.id.monthtitle)).getText().toString());
		assertEquals(new SimpleDateFormat("yyyy").format(now), ((TextView) main.findViewById(R.id.yeartitle)).getText().toString());
		// The grid has 7 titles plus 42 boxes; the 1st sits at most at box 13, so even a 31st ends
		// by box 43, leaving box 48 always in the next month.
		assertEquals(49, ((GridView) main.findViewById(R.id.daygrid)).getAdapter().getCount());
		// With no saved preference, the week starts on Monday.
		assertEquals("Mon", cell(main, 0));
		assertEquals("Sun", cell(main, 6));
		assertEquals(Arrays.asList("New Deadline"), TestDeadlines.rows((ListView) main.findViewById(R.id.deadlinelist)));
	}

	static long days(Calendar from, Calendar to) {
		// Rounding absorbs 23- or 25-hour days across a clock change; for example, 82800000 /
		// 86400000 is about 0.96, which rounds to 1.
		return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
	}

	/** The first day box of this month's grid: the given weekday on or before the 1st. */
	static Calendar firstBox(int weekday) {
		Calendar firstBox = TestDeadlines.day(0);
		firstBox.set(Calendar.DAY_OF_MONTH, 1);
		// If the 1st already falls on that weekday, the loop does nothing and the 1st is the first
		// box.
		while (firstBox.get(Calendar.DAY_OF_WEEK) != weekday) {
			firstBox.add(Calendar.DAY_OF_MONTH, -1);
		}
		return firstBox;
	}

	static View dayBox(DeadlinesMain main, Calendar date) {
		// If the 1st is a Wednesday, the first box is the Monday two days earlier, so the 1st sits
		// at position 7 + 2 = 9.
		return box(main, 7 + (int) days(firstBox(Calendar.MONDAY), date));
	}

	static int style(View box) {
		Typeface typeface = ((TextView) box).getTypeface();
		// A view with no typeface set counts as normal.
		return typeface == null ? Typeface.NORMAL : typeface.getStyle();
	}

	@Test
	public void monthListsAndColoursDeadlinesOfNeighbouringMonths() {
		Calendar today = TestDeadlines.day(0);
		Calendar next = TestDeadlines.day(0);
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		next.set(Calendar.DAY_OF_MONTH, 5);
		Calendar prev = TestDeadlines.day(0);
		prev.set(Calendar.DAY_OF_MONTH, 1);
		prev.add(Calendar.MONTH, -1);
		// Moving to day 1 before adding a month keeps a 31st from rolling past the target month;
		// day 20 is set afterwards.
		prev.set(Calendar.DAY_OF_MONTH, 20);
		TestDeadlines.write("Rent", prev, 1, 0xc08040);
		TestDeadlines.write("Exam", next, 3, 0x40c080);
		TestDeadlines.write("Report", today, 3, 0x8040c0);
		DeadlinesMain main = start();

		// upcoming first, past after
		assertEquals(Arrays.asList("Report    Today", "Exam    " + days(today, next) + " days", "Rent    " + days(prev, today) + " days ago", "New Deadline"),
				TestDeadlines.rows((ListView) main.findViewById(R.id.deadlinelist)));

		// a row inside its window is tinted (first rectangle after the background), one outside it is not
		ListView list = main.findViewById(R.id.deadlinelist);
		// Report's window includes today, so its row is tinted; Exam's window does not reach
		// today.
		assertEquals(0x8040c0, (int) TestDeadlines.painted(list.getAdapter().getView(0, null, list)).get(1));
		assertEquals(0, (int) TestDeadlines.painted(list.getAdapter().getView(1, null, list)).get(1));

		// each window ends on the deadline's own day, palest farthest from it; today is bold
		assertEquals(Arrays.asList(0x8040c0), TestDeadlines.painted(dayBox(main, today)));
		assertEquals(Typeface.BOLD, style(dayBox(main, today)));
		today.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(Arrays.asList(), TestDeadlines.painted(dayBox(main, today)));
		assertEquals(Typeface.NORMAL, style(dayBox(main, today)));
		assertEquals(Arrays.asList(0x40c080), TestDeadlines.painted(dayBox(main, next)));
		next.add(Calendar.DAY_OF_MONTH, -2);
		// Two days before Exam lies inside its 3-day window, painted in this paler shade; the day
		// before that lies outside it.
		assertEquals(Arrays.asList(0xbfead4), TestDeadlines.painted(dayBox(main, next)));
		next.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(Arrays.asList(), TestDeadlines.painted(dayBox(main, next)));

		// the month bar takes today's colours
		assertEquals(0x8040c0, (int) TestDeadlines.painted(main.findViewById(R.id.yearmonthnavbar)).get(1));

		// the last box is always in the next month
		assertEquals(Color.GRAY, ((TextView) box(main, 48)).getCurrentTextColor());
	}

	static void assertShows(DeadlinesMain main, String month, int year) {
		assertEquals(month, ((TextView) main.findViewById(R.id.monthtitle)).getText().toString());
		assertEquals(Integer.toString(year), ((TextView) main.findViewById(R.id.yeartitle)).getText().toString());
	}

	// row 0: 0 prevYear, 2 nextYear, 3 openSettings; row 1: 0 prevMonth, 2 nextMonth
	static View navButton(DeadlinesMain main, int row, int index) {
		return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.yearmonthnavbar)).getChildAt(row)).getChildAt(index);
	}

	@Test
	public void movesByMonthYearAndLetterAcrossTheYear() {
		DeadlinesMain main = start();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The December letter jumps within the shown year.
		main.findViewById(R.id.decletter).performClick();
		assertShows(main, "December", year);
		// Going forward from December wraps to January of the next year.
		navButton(main, 1, 2).performClick();
		assertShows(main, "January", year + 1);
		navButton(main, 1, 0).performClick();
		assertShows(main, "December", year);
		navButton(main, 0, 2).performClick();
		assertShows(main, "December", year + 1);
		navButton(main, 0, 0).performClick();
		main.findViewById(R.id.marletter).performClick();
		assertShows(main, "March", year);
	}

	@Test
	public void daysRunOnAcrossAClockChange() {
		// a zone where it is now 23:30, whose clocks go forward at midnight on the 15th of next month:
		// the grid and the days to a deadline after it still count calendar days
		long now = System.currentTimeMillis();
		// 84600000 ms is 23:30, and floorMod picks the offset that makes local time now read
		// 23:30; with now at UTC midnight it gives 84600000.
		int raw = (int) Math.floorMod(84600000L - now, 86400000L);
		// Offsets over 12 hours move a day back, so 84600000 becomes -1800000: still 23:30, but on
		// the day before.
		raw = raw > 43200000 ? raw - 86400000 : raw;
		// This zone has the same raw offset and no clock change, so the month it reads is the
		// current one and next is the one after.
		Calendar next = Calendar.getInstance(new SimpleTimeZone(raw, "T"));
		int month = next.get(Calendar.MONTH);
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		TimeZone zone = TimeZone.getDefault();
		// Daylight time starts at midnight on the 15th of next month (day of week 0 means that
		// exact date) and ends on the 1st of this month, so today stays on the raw offset.
		TimeZone.setDefault(new SimpleTimeZone(raw, "T", (month + 1) % 12, 15, 0, 0, month, 1, 0, 0));
		try {
			Calendar due = TestDeadlines.day(0);
			due.set(Calendar.DAY_OF_MONTH, 1);
			due.add(Calendar.MONTH, 1);
			due.set(Calendar.DAY_OF_MONTH, 20);
			TestDeadlines.write("Exam", due, 1, 0x40c080);
			DeadlinesMain main = start();
			navButton(main, 1, 2).performClick();
			// days() rounds, so the expected count ignores the hour the clock change removes.
			assertEquals("Exam    " + days(TestDeadlines.day(0), due) + " days", TestDeadlines.rows((ListView) main.findViewById(R.id.deadlinelist)).get(0));
			List<String> days = new ArrayList<String>();
			for (int i = 7; i < 49; i++) {
				// Grey boxes belong to neighbouring months, so only the shown month's days are
				// collected.
				if (((TextView) box(main, i)).getCurrentTextColor() != Color.GRAY) {
					days.add(cell(main, i));
				}
			}
			List<String> expected = new ArrayList<String>();
			for (int d = 1; d <= next.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
				expected.add(Integer.toString(d));
			}
			assertEquals(expected, days);
		} finally {
			// The default zone is restored even if an assertion fails, so other tests keep their
			// zone.
			TimeZone.setDefault(zone);
		}
	}

	static void swipe(DeadlinesMain main, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Events go to the activity's dispatch, the way a real finger's touches reach it.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		// The move between down and up gives the gesture a path; 240 px in 20 ms is far beyond the
		// 100 px and 100 px/s limits OnSwipeTouchListener applies.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void swipeLeftGoesForwardAndRightBack() {
		DeadlinesMain main = start();
		main.findViewById(R.id.decletter).performClick();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// A leftward swipe moves to the next month.
		swipe(main, 280, 40);
		assertShows(main, "January", year + 1);
		swipe(main, 40, 280);
		swipe(main, 40, 280);
		assertShows(main, "November", year);
	}

	@Test
	public void recreateKeepsTheViewedMonth() {
		ActivityController<DeadlinesMain> controller = Robolectric.buildActivity(DeadlinesMain.class).setup();
		controller.get().findViewById(R.id.marletter).performClick();
		navButton(controller.get(), 0, 2).performClick();
		// recreate goes through saved instance state, so March of next year must survive it.
		controller.recreate();
		assertShows(controller.get(), "March", Calendar.getInstance().get(Calendar.YEAR) + 1);
	}

	static AlertDialog moveUntilNag(DeadlinesMain main) {
		// Resetting first keeps an earlier dialog from being taken for the prompt.
		ShadowAlertDialog.reset();
		for (int i = 0; i < 3000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			// Alternating next and previous keeps the month near its start while counting
			// navigations until the prompt appears; 3000 only caps the loop.
			navButton(main, 1, i % 2 == 0 ? 2 : 0).performClick();
		}
		AlertDialog nag = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Love Deadlines Calendar?", Shadows.shadowOf(nag).getTitle().toString());
		return nag;
	}

	@Test
	public void nagClosesOrOpensTheStore() {
		DeadlinesMain main = start();
		AlertDialog nag = moveUntilNag(main);
		nag.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The negative button dismisses the prompt and starts nothing.
		assertFalse(nag.isShowing());
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());

		moveUntilNag(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent store = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The positive button opens an https address with ACTION_VIEW.
		assertEquals("https", store.getData().getScheme());
	}
}
