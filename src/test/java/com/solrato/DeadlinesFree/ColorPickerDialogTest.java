/*
 * Drives the colour picker from the deadline editor under Robolectric. Each test taps the editor's
 * colour control and builds the picker from the captured request. It then works the picker's seek
 * bars and buttons, and hands the picker's result back to the editor by hand, since the two
 * activities are built apart. The first test follows one colour from the stored deadline through
 * cancel, OK and save into the file. The second adds, picks and deletes favourites across fresh
 * picker instances to show they persist.
 */
package com.solrato.DeadlinesFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

	/**
	 * The cast assumes a ColorDrawable background, and the value includes alpha, so a stored
	 * 0x8040c0 reads back as 0xff8040c0.
	 */
	static int colour(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	/** Taps the editor's colour control; returns the picker it starts and the request it was started with. */
	static ShadowActivity.IntentForResult pickerRequest(DeadlineViewActivity editor) {
		((ViewGroup) editor.findViewById(R.id.currcolsel).getParent()).getChildAt(1).performClick();
		return Shadows.shadowOf(editor).getNextStartedActivityForResult();
	}

	/**
	 * setup() takes the picker through create, start and resume, so its seek bars and preview
	 * already hold the colour carried in the request.
	 */
	static ColorPickerDialog open(ShadowActivity.IntentForResult request) {
		return Robolectric.buildActivity(ColorPickerDialog.class, request.intent).setup().get();
	}

	// 0 addToFave, 1 colorOK
	static View button(ColorPickerDialog picker, int index) {
		ViewGroup root = (ViewGroup) picker.findViewById(R.id.colorview).getParent();
		// The last child of the preview's parent is the button row, and index picks a button
		// within it.
		return ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(index);
	}

	static void setBars(ColorPickerDialog picker, int red, int green, int blue) {
		((SeekBar) picker.findViewById(R.id.red)).setProgress(red);
		((SeekBar) picker.findViewById(R.id.green)).setProgress(green);
		((SeekBar) picker.findViewById(R.id.blue)).setProgress(blue);
	}

	@Test
	public void chosenColourIsReturnedShownAndSaved() throws Exception {
		Calendar date = TestDeadlines.day(3);
		TestDeadlines.write("Report", date, 4, 0x8040c0);
		DeadlineViewActivity editor = DeadlineViewActivityTest.openFromList(DeadlinesMainTest.start(), 0);
		View swatch = editor.findViewById(R.id.currcolsel);

		// leaving without OK keeps the colour
		ShadowActivity.IntentForResult request = pickerRequest(editor);
		ColorPickerDialog picker = open(request);
		assertEquals(0x40, ((SeekBar) picker.findViewById(R.id.green)).getProgress());
		assertEquals(0xff8040c0, colour(picker.findViewById(R.id.colorview)));
		// A cancel with no data must leave the editor's swatch on the stored colour.
		Shadows.shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0xff8040c0, colour(swatch));

		request = pickerRequest(editor);
		picker = open(request);
		((SeekBar) picker.findViewById(R.id.green)).setProgress(0xa0);
		assertEquals(0xff80a0c0, colour(picker.findViewById(R.id.colorview)));
		button(picker, 1).performClick();
		assertTrue(picker.isFinishing());
		// Results do not pass on their own between the two separately built activities, so the
		// picker's code and intent are handed to the editor; green went from 0x40 to 0xa0, giving
		// 0xff80a0c0.
		Shadows.shadowOf(editor).receiveResult(request.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
		assertEquals(0xff80a0c0, colour(swatch));

		Shadows.shadowOf(editor).clickMenuItem(R.id.action_submit);
		// Each colour channel is saved as two lowercase hex digits between semicolons, so 0x80a0c0
		// appears as ";80;a0;c0;".
		assertTrue(DeadlineViewActivityTest.read(date, "0").contains(";80;a0;c0;"));
	}

	@Test
	public void favouritesAreAddedPickedDeletedAndKept() {
		DeadlineViewActivity editor = DeadlineViewActivityTest.openFromList(DeadlinesMainTest.start(), 0);
		ColorPickerDialog picker = open(pickerRequest(editor));
		setBars(picker, 10, 20, 30);
		button(picker, 0).performClick();
		setBars(picker, 40, 50, 60);
		button(picker, 0).performClick();

		picker = open(pickerRequest(editor));
		ListView faves = picker.findViewById(R.id.favColList);
		// A new picker lists both favourites the first one saved, in the order they were added.
		assertEquals(2, faves.getAdapter().getCount());
		faves.getAdapter().getView(0, null, faves).performClick();
		assertEquals(20, ((SeekBar) picker.findViewById(R.id.green)).getProgress());
		// The first row restores 10, 20 and 30, which is 0x0a, 0x14 and 0x1e at full alpha.
		assertEquals(0xff0a141e, colour(picker.findViewById(R.id.colorview)));

		// Clicking the row's view with id 10000 removes that favourite, so the next picker keeps
		// only 40, 50 and 60, shown as 0xff28323c.
		faves.getAdapter().getView(0, null, faves).findViewById(10000).performClick();
		picker = open(pickerRequest(editor));
		faves = picker.findViewById(R.id.favColList);
		assertEquals(1, faves.getAdapter().getCount());
		assertEquals(0xff28323c, colour(faves.getAdapter().getView(0, null, faves).findViewById(R.id.favecolview)));
	}
}
