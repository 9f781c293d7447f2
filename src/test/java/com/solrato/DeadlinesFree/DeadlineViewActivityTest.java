/*
 * Exercises the deadline editor end to end: opening it from a list row, filling fields, and
 * submitting or deleting through the options menu. It then reads back the files the editor writes
 * under external storage. Each deadline lives in its own numbered .dmf file in a year and month
 * folder, and a fileList file names the month's files, separated by semicolons. The tests check
 * both files, and reload the calendar with pause and resume to see its list and day colours
 * follow. Further tests cover input checks, the date picker, moving a deadline to another month,
 * and the file reader and writer used directly.
 */
package com.solrato.DeadlinesFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeadlineViewActivityTest {

	/**
	 * Calendar.MONTH counts from 0, so one is added: March lives in month3, unpadded.
	 */
	static File file(Calendar date, String name) {
		return new File(Environment.getExternalStorageDirectory(), "deadlines/year" + date.get(Calendar.YEAR) + "/month" + (date.get(Calendar.MONTH) + 1) + "/" + name + ".dmf");
	}

	static String read(Calendar date, String name) throws Exception {
		// Reads the whole file as one string in the platform charset; a missing file throws, which
		// is why the delete checks test exists() instead.
		return new String(Files.readAllBytes(file(date, name).toPath()));
	}

	/** Taps the given row of a deadline list (the calendar's or the day selector's) and opens the editor it starts. */
	static DeadlineViewActivity openFromList(Activity host, int row) {
		ListView list = host.findViewById(R.id.deadlinelist);
		// A fresh row view is built from the adapter and clicked, so the row view itself must
		// handle the click and start the editor.
		list.getAdapter().getView(row, null, list).performClick();
		Intent started = Shadows.shadowOf(host).getNextStartedActivity();
		// The editor is built from exactly the intent the row started, so it sees whatever extras
		// the row put in.
		return Robolectric.buildActivity(DeadlineViewActivity.class, started).setup().get();
	}

	static void fill(DeadlineViewActivity editor, String title, String worry, String hour, String min) {
		((EditText) editor.findViewById(R.id.nameentry)).setText(title);
		((EditText) editor.findViewById(R.id.tcomp)).setText(worry);
		((EditText) editor.findViewById(R.id.hh)).setText(hour);
		((EditText) editor.findViewById(R.id.mmin)).setText(min);
	}

	/** The options menu as the window asks ActionBarSherlock for it. */
	static Menu optionsMenu(DeadlineViewActivity editor) {
		RoboMenu menu = new RoboMenu(editor);
		// Calling onCreatePanelMenu directly fills the RoboMenu, so item visibility can be read
		// without a real action bar.
		editor.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void newDeadlineIsSavedAndListedWithItsWindow() throws Exception {
		ActivityController<DeadlinesMain> calendar = Robolectric.buildActivity(DeadlinesMain.class).setup();
		DeadlineViewActivity editor = openFromList(calendar.get(), 0);
		fill(editor, "Essay", "2", "9", "30");
		((EditText) editor.findViewById(R.id.details)).setText("a;b");
		// clickMenuItem returns true only if the editor handled the submit item.
		assertTrue(Shadows.shadowOf(editor).clickMenuItem(R.id.action_submit));
		assertTrue(editor.isFinishing());

		// the new row opens a deadline on the 1st of the viewed month
		Calendar first = TestDeadlines.day(0);
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The month now has a single deadline file, named 0.
		assertEquals("0", read(first, "fileList"));
		String[] fields = read(first, "0").split(";");
		// Fields 0 to 4 are the day, title, 1-based month, year and completion time.
		assertEquals("1;Essay;" + (first.get(Calendar.MONTH) + 1) + ";" + first.get(Calendar.YEAR) + ";2", String.join(";", Arrays.copyOf(fields, 5)));
		// Fields 8 to 11 begin with the details, which lose their semicolon ("a;b" becomes "ab")
		// because semicolons separate the fields; then come a 0, hour 9 and minute 30.
		assertEquals("ab;0;9;30", String.join(";", Arrays.copyOfRange(fields, 8, 12)));

		// Pausing and resuming the calendar brings the saved deadline into its list and grid here.
		calendar.pause().resume();
		String row = TestDeadlines.rows((ListView) calendar.get().findViewById(R.id.deadlinelist)).get(0);
		assertTrue(row, row.startsWith("Essay    "));
		// The three hex fields are joined into one RGB value; for example, "80", "40" and "c0"
		// give 0x8040c0.
		int rgb = Integer.parseInt(fields[5], 16) << 16 | Integer.parseInt(fields[6], 16) << 8 | Integer.parseInt(fields[7], 16);
		// The box of the 1st shows this deadline's colour and nothing else.
		assertEquals(Arrays.asList(rgb), TestDeadlines.painted(DeadlinesMainTest.dayBox(calendar.get(), first)));
	}

	@Test
	public void badInputIsRefusedWithAToast() {
		DeadlineViewActivity editor = openFromList(DeadlinesMainTest.start(), 0);
		String[][] cases = {
				{"", "2", "9", "30", "Title is required"},
				{"Essay", "two", "9", "30", "Completion Time not a number"},
				{"Essay", "2", "9am", "30", "Hour not a number"},
				{"Essay", "2", "9", "", "Minute not a number"}};
		// One editor takes every case, and each case has a single bad field, so each toast can
		// only come from that field.
		for (String[] c : cases) {
			fill(editor, c[0], c[1], c[2], c[3]);
			Shadows.shadowOf(editor).clickMenuItem(R.id.action_submit);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(editor.isFinishing());
		// A refused save writes nothing, not even the deadlines folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "deadlines").exists());
	}

	@Test
	public void storedDeadlineOpensWithItsFieldsAndSaveOverwritesIt() throws Exception {
		Calendar date = TestDeadlines.day(3);
		TestDeadlines.write("Report", date, 4, 0x8040c0);
		DeadlineViewActivity editor = openFromList(DeadlinesMainTest.start(), 0);
		assertEquals("Report", ((EditText) editor.findViewById(R.id.nameentry)).getText().toString());
		assertEquals("4", ((EditText) editor.findViewById(R.id.tcomp)).getText().toString());
		// 12 is the hour the write helper stores, shown back in the hour field.
		assertEquals("12", ((EditText) editor.findViewById(R.id.hh)).getText().toString());
		assertEquals(0xff8040c0, ColorPickerDialogTest.colour(editor.findViewById(R.id.currcolsel)));

		((EditText) editor.findViewById(R.id.nameentry)).setText("Final report");
		Shadows.shadowOf(editor).clickMenuItem(R.id.action_submit);
		assertEquals("0", read(date, "fileList"));
		// Saving an opened deadline rewrites file 0 in place; no file 1 is added.
		assertTrue(read(date, "0").startsWith(date.get(Calendar.DAY_OF_MONTH) + ";Final report;"));
		assertFalse(file(date, "1").exists());
	}

	@Test
	public void deleteShowsOnlyForAStoredDeadlineAndRemovesIt() throws Exception {
		Calendar date = TestDeadlines.day(3);
		TestDeadlines.write("Report", date, 4, 0x8040c0);
		ActivityController<DeadlinesMain> calendar = Robolectric.buildActivity(DeadlinesMain.class).setup();
		// With one stored deadline, row 1 is New Deadline, and its editor hides delete.
		assertFalse(optionsMenu(openFromList(calendar.get(), 1)).findItem(R.id.action_delete).isVisible());

		DeadlineViewActivity editor = openFromList(calendar.get(), 0);
		assertTrue(optionsMenu(editor).findItem(R.id.action_delete).isVisible());
		Shadows.shadowOf(editor).clickMenuItem(R.id.action_delete);
		assertTrue(editor.isFinishing());
		assertFalse(file(date, "0").exists());
		// Removing the only name leaves fileList present but empty.
		assertEquals("", read(date, "fileList"));
		calendar.pause().resume();
		// Only the New Deadline row remains after the reload.
		assertEquals(Arrays.asList("New Deadline"), TestDeadlines.rows((ListView) calendar.get().findViewById(R.id.deadlinelist)));
	}

	@Test
	public void dateChosenInThePickerIsShownAndSaved() throws Exception {
		DeadlineViewActivity editor = openFromList(DeadlinesMainTest.start(), 0);
		TextView dateText = (TextView) editor.findViewById(R.id.origdate);
		DatePickerDialog picker = openPicker(editor);
		// a new deadline from the list starts on the 1st of the viewed month
		Calendar first = TestDeadlines.day(0);
		assertEquals(first.get(Calendar.YEAR), picker.getDatePicker().getYear());
		assertEquals(first.get(Calendar.MONTH), picker.getDatePicker().getMonth());
		assertEquals(1, picker.getDatePicker().getDayOfMonth());

		Calendar chosen = TestDeadlines.day(40);
		choose(picker, chosen);
		assertEquals(DateFormat.getDateFormat(editor).format(chosen.getTime()), dateText.getText().toString());

		fill(editor, "Trip", "1", "8", "0");
		Shadows.shadowOf(editor).clickMenuItem(R.id.action_submit);
		// The file goes into the chosen date's month and carries its day, 1-based month and year.
		assertTrue(read(chosen, "0").startsWith(chosen.get(Calendar.DAY_OF_MONTH) + ";Trip;" + (chosen.get(Calendar.MONTH) + 1) + ";" + chosen.get(Calendar.YEAR) + ";"));
	}

	@Test
	public void deadlineMovedToAnotherMonthLeavesItsOldPlace() throws Exception {
		Calendar date = TestDeadlines.day(3);
		Calendar later = TestDeadlines.day(40);
		TestDeadlines.write("Report", date, 4, 0x8040c0);
		TestDeadlines.write("Trip", later, 1, 0xffffff);
		ActivityController<DeadlinesMain> calendar = Robolectric.buildActivity(DeadlinesMain.class).setup();

		// deleting after a new date is picked removes the stored file, not the other month's file 0
		DeadlineViewActivity editor = openFromList(calendar.get(), 0);
		choose(openPicker(editor), later);
		Shadows.shadowOf(editor).clickMenuItem(R.id.action_delete);
		// Delete acts on where the deadline was loaded from, not on the picked date, so the other
		// month's file 0, Trip, survives.
		assertFalse(file(date, "0").exists());
		assertEquals("", read(date, "fileList"));
		assertTrue(read(later, "0").contains(";Trip;"));

		// saving with a new month moves the file there under the next free name
		TestDeadlines.write("Report", date, 4, 0x8040c0);
		calendar.pause().resume();
		editor = openFromList(calendar.get(), 0);
		choose(openPicker(editor), later);
		// The save writes into the later month under name 1, because 0 is already Trip, and drops
		// the old file and its fileList entry.
		Shadows.shadowOf(editor).clickMenuItem(R.id.action_submit);
		assertFalse(file(date, "0").exists());
		assertEquals("", read(date, "fileList"));
		assertEquals("0;1", read(later, "fileList"));
		assertTrue(read(later, "0").contains(";Trip;"));
		assertTrue(read(later, "1").startsWith(later.get(Calendar.DAY_OF_MONTH) + ";Report;"));
	}

	/** Taps the button beside the date and gives the DatePickerDialog it shows. */
	static DatePickerDialog openPicker(DeadlineViewActivity editor) {
		((ViewGroup) editor.findViewById(R.id.origdate).getParent()).getChildAt(1).performClick();
		// The date button shows a DatePickerDialog, which is found as the latest alert dialog.
		return (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Sets the picker to a date and taps OK. */
	static void choose(DatePickerDialog picker, Calendar chosen) {
		picker.updateDate(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's buttons deliver their clicks through a handler message, so the main looper
		// is idled before the result is checked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newFilesTakeTheNextNameAndDeleteDropsOnlyTheirOwn() throws Exception {
		Calendar date = TestDeadlines.day(0);
		TestDeadlines.write("A", date, 1, 0xffffff);
		TestDeadlines.write("B", date, 1, 0xffffff);
		assertEquals("0;1", read(date, "fileList"));
		assertTrue(read(date, "1").startsWith(date.get(Calendar.DAY_OF_MONTH) + ";B;"));
		// The write helper stores completion time 1, then hour 12 and minute 0 at the end.
		assertTrue(read(date, "1").contains(";1;12;0"));

		new DeadlinesFileWriter(RuntimeEnvironment.getApplication()).deleteFile(Integer.toString(date.get(Calendar.MONTH) + 1), Integer.toString(date.get(Calendar.YEAR)), "0");
		// Deleting name 0 removes only that entry from fileList.
		assertEquals("1", read(date, "fileList"));
		assertFalse(file(date, "0").exists());
		TestDeadlines.write("C", date, 1, 0xffffff);
		// The new file takes 2, one past the highest name; the freed 0 is not reused.
		assertEquals("1;2", read(date, "fileList"));

		// an empty file is left out of the month and read as no fields
		String month = Integer.toString(date.get(Calendar.MONTH) + 1), year = Integer.toString(date.get(Calendar.YEAR));
		// writeFile and deleteFile take the month before the year, while readDeadlinesMonth below
		// takes the year first.
		new DeadlinesFileWriter(RuntimeEnvironment.getApplication()).writeFile(month, year, "2", "");
		DeadlinesFileReader reader = new DeadlinesFileReader(RuntimeEnvironment.getApplication());
		List<String[]> deadlines = reader.readDeadlinesMonth(year, month);
		// The empty file 2 is skipped and A was deleted, so only B is read.
		assertEquals(1, deadlines.size());
		assertEquals("B", deadlines.get(0)[1]);
		// readDeadline returns an empty array for an empty file.
		assertEquals(0, reader.readDeadline(month, year, "2").length);
	}
}
