package com.solrato.DeadlinesFree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Test helpers: deadline files written as the editor writes them, and what the screens show. */
final class TestDeadlines {

	/** Today at midnight, moved by the given days. */
	static Calendar day(int addDays) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, addDays);
		return c;
	}

	/** Writes a new deadline through DeadlinesFileWriter, fields in DeadlineViewActivity.submit's order. */
	static void write(String title, Calendar date, int daysToWorry, int rgb) {
		int month = date.get(Calendar.MONTH) + 1;
		int year = date.get(Calendar.YEAR);
		String contents = date.get(Calendar.DAY_OF_MONTH) + ";" + title + ";" + month + ";" + year + ";" + daysToWorry + ";"
				+ Integer.toHexString(rgb >> 16 & 0xff) + ";" + Integer.toHexString(rgb >> 8 & 0xff) + ";" + Integer.toHexString(rgb & 0xff)
				+ "; ;0;12;0";
		new DeadlinesFileWriter(RuntimeEnvironment.getApplication()).writeNewFile(Integer.toString(month), Integer.toString(year), contents);
	}

	/** The text of each row of a deadline list, as its adapter builds it. */
	static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.listEntryText)).getText().toString());
		}
		return rows;
	}

	/** The colours a view paints in onDraw, one per rectangle drawn. */
	static List<Integer> painted(View v) {
		v.measure(MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
		v.layout(0, 0, 60, 60);
		Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		ShadowCanvas shadow = Shadows.shadowOf(canvas);
		List<Integer> colours = new ArrayList<Integer>();
		for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
			colours.add(shadow.getDrawnRect(i).paint.getColor() & 0xffffff);
		}
		return colours;
	}
}
