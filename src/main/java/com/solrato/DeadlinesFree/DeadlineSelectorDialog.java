/*
 * Shows one day's deadlines in a list and opens DeadlineViewActivity for a chosen entry or a new
 * one. onCreate splits each string of the "strings" extra on ";" into a DeadlineObject and binds
 * the array to a DeadlineListAdapter. listEntryClick starts the editor and then finishes this
 * screen.
 */
package com.solrato.DeadlinesFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class DeadlineSelectorDialog extends Activity {
	private int month = 0;
	private int year = 0;
	private int day = 0;
	private DeadlineObject[] deadlineData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dayclick);

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		month = extras.getInt("month");
		year = extras.getInt("year");
		day = extras.getInt("day");
		String[] deadlineStrings = extras.getStringArray("strings");
		deadlineData = new DeadlineObject[deadlineStrings.length];
		for(int y = 0; y < deadlineData.length; y++){
			deadlineData[y] = new DeadlineObject();
			deadlineData[y].setDeadlineData(deadlineStrings[y].split(";"));
		}
		
		ListView entryList = (ListView) findViewById(R.id.deadlinelist);
		DeadlineListAdapter entryListAdapter = new DeadlineListAdapter(getBaseContext(), deadlineData);
		entryList.setAdapter(entryListAdapter);
	}
	
	// listEntryClick() - used when the user clicks an entry
	public void listEntryClick(View v){
		Intent i = new Intent(getBaseContext(), DeadlineViewActivity.class);
		// The clicked view's id is taken as an index into deadlineData, and any id at or past the
		// end starts a blank deadline for this day. Existing entries pass no day, since the editor
		// reads it from the stored file.
		if(v.getId() < deadlineData.length){
			i.putExtra("existingDeadline", true);
			i.putExtra("fileName", deadlineData[v.getId()].getFileName());
			i.putExtra("month", deadlineData[v.getId()].getMonth());
			i.putExtra("year", deadlineData[v.getId()].getYear());
		}else{
			i.putExtra("existingDeadline", false);
			i.putExtra("day", day);
			i.putExtra("month", month);
			i.putExtra("year", year);
		}
		startActivity(i);
		this.finish();
	}
	
	public void colorOK(View v){
		finish();
	}
}
