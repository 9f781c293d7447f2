/*
 * Edits one deadline and saves it as a single ";"-separated line through DeadlinesFileWriter.
 * onCreate reads day, month and year from the intent. For an existing deadline it loads the stored
 * file with DeadlinesFileReader, fills the fields and remembers the folder in fileMonth and
 * fileYear, while a new one gets a random light colour. The date picker and the colour picker
 * activity update the date and the colour. The menu's submit and delete actions validate, write or
 * remove the file and then close the screen.
 */
package com.solrato.DeadlinesFree;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DateFormat;
import java.util.Date;

public class DeadlineViewActivity extends SherlockActivity {
	private EditText nameEntry;
	private EditText tComp;
	
	private EditText hh;
	private EditText mmin;
	
	Date deadlineDate;
	private DateFormat mDateFormat;
	private EditText details;
	private TextView currColSel;
	private DeadlineObject deadlineObject;
	private TextView dateText;
	
	private DeadlinesFileWriter fileWriter;
	
	private Button submitDeadline;
	private Button colourPick;
	private Button deleteDeadline;
	private AdView adView;
	
	private int month = 0;
	private int year = 0;
	private int day = 1;
	private String fileName = "0";
	// The month and year whose folder holds the stored file
	private int fileMonth = 0;
	private int fileYear = 0;
	private boolean newCol = true;
	private int red = 0;
	private int green = 0;
	private int blue = 0;
	
	/**
	 * True until an existing deadline is loaded. In submit it chooses between writeNewFile and
	 * rewriting the stored file, and it decides whether Delete is shown.
	 */
	private boolean newFile = true;
	
	private Menu menu; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deadlinelayout);
		
		// AdView code //
		adView = (AdView) this.findViewById(R.id.adView);
		// About one screen in five shows and loads a banner; otherwise the view is GONE and takes
		// no space.
		if(Math.random() < 0.2d){
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest());
		} else {
			adView.setVisibility(View.GONE);
		}
		
		mDateFormat = android.text.format.DateFormat.getDateFormat(getBaseContext());
		
		deadlineDate = new Date();
		
		nameEntry = (EditText) findViewById(R.id.nameentry);
		hh = (EditText) findViewById(R.id.hh);
		mmin = (EditText) findViewById(R.id.mmin);
		dateText = (TextView) findViewById(R.id.origdate);
		
		tComp = (EditText) findViewById(R.id.tcomp);
		details = (EditText) findViewById(R.id.details);
		currColSel = (TextView) findViewById(R.id.currcolsel);
		deadlineObject = new DeadlineObject();

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		month = extras.getInt("month");
		year = extras.getInt("year");
		day = extras.getInt("day");
		// The deprecated Date constructor takes years since 1900 and a zero-based month, so month
		// 3 becomes index 2. The date is rebuilt the same way at each change.
		deadlineDate = new Date(year-1900, month-1, day);
		dateText.setText(mDateFormat.format(deadlineDate));
		
		if (extras.getBoolean("existingDeadline") == true) {
			newCol = false;
			newFile = false;
			fileName = (String) extras.get("fileName");
			fileMonth = month;
			fileYear = year;
			DeadlinesFileReader deadlineFR = new DeadlinesFileReader(getBaseContext());
			// The month and year from the extras locate the file, kept in fileMonth and fileYear.
			// The fields are then replaced by the values stored inside it.
			String[] deadlineData = deadlineFR.readDeadline(Integer.toString(month), Integer.toString(year), fileName);
			deadlineObject.setDeadlineData(deadlineData);
			
			//Populate data fields
			nameEntry.setText(deadlineObject.getTitle());

			hh.setText(Integer.toString(deadlineObject.getHour()));
			mmin.setText(Integer.toString(deadlineObject.getMin()));
			
			tComp.setText(Integer.toString(deadlineObject.getDaysToWorry()));
			
			day = deadlineObject.getDay();
			month = deadlineObject.getMonth();
			year = deadlineObject.getYear();
			deadlineDate = new Date(year-1900, month-1, day);
			dateText.setText(mDateFormat.format(deadlineDate));
			red = deadlineObject.getRed();
			green = deadlineObject.getGreen();
			blue = deadlineObject.getBlue();
			details.setText(deadlineObject.getDetails());
			
		} else {
			newCol = false;
			// (int)(Math.random() * 128) is 0 to 127, so each component lies in 128 to 255 and the
			// random colour is always light.
			red = (int)(Math.random() * 128) + 128;
			green = (int)(Math.random() * 128) + 128;
			blue = (int)(Math.random() * 128) + 128;
		}
		
		currColSel.setBackgroundColor(Color.argb(255, red, green, blue));
		
		fileWriter = new DeadlinesFileWriter(getBaseContext());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		this.menu = menu;
		getSupportMenuInflater().inflate(R.menu.deadline_entry_menu, menu);
		// Delete is made visible only for a deadline loaded from a file, since a new one has
		// nothing stored to remove. showOption depends on the menu reference kept above.
		if(newFile==false){
			showOption(R.id.action_delete);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem   item) {
		int itemID = item.getItemId();
    	boolean done = true;
        switch(itemID) {
            case R.id.action_delete:
            	delete();
                break;
            case R.id.action_submit:
            	submit();
                break;
            default:
                done = super.onOptionsItemSelected(item);
        }
		return done;
	}
	
	// onStart() - used with Google Analytics only
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	// onStop() - used with Google Analytics only
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	// showOption(itemID) - allows a certain item to be shown in the options menu
	private void showOption(int itemID){
		menu.findItem(itemID).setVisible(true);
	}
	
	// setDate() - Initiates a Date Picker Dialog
	public void setDate(View v){
		// The picker takes a zero-based month, the reverse of the +1 in DateSetListener.
		DatePickerDialog dialog = new DatePickerDialog(this, new DateSetListener(), year, month-1, day);
		dialog.show();
	}
	
	// delete() - deletes the current file being viewed
	public void delete(){
		// Uses fileMonth and fileYear rather than month and year, so a deadline whose date was
		// edited is still removed from the folder it was loaded from.
		fileWriter.deleteFile(Integer.toString(fileMonth), Integer.toString(fileYear), fileName);
		finish();
	}
	
	// submit() - saves the file being viewed. Checks for blank or invalid entries
	public void submit(){
		
		// Set-up variables and initial warning text for incorrect input
		String errorText = "54";
		// Every failing check below overwrites errorText, so only the last one shows. A missing
		// title wins over a bad minute, which wins over a bad hour and then a bad completion time.
		boolean timeOK = false;
		boolean hourOK = false;
		boolean minOK = false;
		boolean titleOK = false;
		String title = nameEntry.getText().toString();
		String time = tComp.getText().toString();
		String detailsString = details.getText().toString();
		String hour = hh.getText().toString();
		String min = mmin.getText().toString();
		
		// Check contents of strings
		try{
			// Parsing and re-formatting rejects empty or non-numeric text and normalises the
			// number, e.g. "007" becomes "7".
			time = Integer.toString(Integer.parseInt(time));
			timeOK = true;
		}catch(NumberFormatException e){
			errorText = "Completion Time not a number";
		}
		try{
			hour = Integer.toString(Integer.parseInt(hour));
			hourOK = true;
		}catch(NumberFormatException e){
			errorText = "Hour not a number";
		}
		try{
			min = Integer.toString(Integer.parseInt(min));
			minOK = true;
		}catch(NumberFormatException e){
			errorText = "Minute not a number";
		}
		if (title.length()>0){
			titleOK = true;
		}else{
			errorText = "Title is required";
		}
		if (detailsString.length()==0){
			detailsString = " ";
		}
		// Fields are separated by ";", so one left in the details would shift every later field
		// when the file is split again.
		detailsString = detailsString.replaceAll(";", "");
		
		// If all the data is okay, then write the file
		if(timeOK&&hourOK&&minOK&&titleOK){
			String contents = "";
			
			if(newFile){
				// Field order is day, title, month, year, completion days, red, green, blue as hex
				// (255 gives "ff"), details, fileName, hour, minute. For a new deadline fileName
				// still holds its initial "0", and writeNewFile gets only the folder and the
				// contents.
				contents = day + ";" + title + ";" + month + ";" + year + ";" + time + ";" + Integer.toHexString(red) + ";" + Integer.toHexString(green) + ";" + Integer.toHexString(blue) + ";" + detailsString + ";" + fileName + ";" + hour + ";" + min;
				fileWriter.writeNewFile(Integer.toString(month), Integer.toString(year), contents);
			}else{
				contents = day + ";" + title + ";" + month + ";" + year + ";" + time + ";" + Integer.toHexString(red) + ";" + Integer.toHexString(green) + ";" + Integer.toHexString(blue) + ";" + detailsString + ";" + fileName + ";" + hour + ";" + min;
				// Same folder: the stored file is overwritten in place under its old name.
				if(month == fileMonth && year == fileYear){
					fileWriter.writeFile(Integer.toString(month), Integer.toString(year), fileName, contents);
				}else{
					// A new month moves the deadline to that month's folder under a new name
					fileWriter.deleteFile(Integer.toString(fileMonth), Integer.toString(fileYear), fileName);
					fileWriter.writeNewFile(Integer.toString(month), Integer.toString(year), contents);
				}
			}

			// The screen closes only after a successful write. On bad input it stays open with the
			// entries intact.
			finish();
		}
		// If the data isn't okay, then notify the user
		else{
	    	Toast toast = Toast.makeText(getBaseContext(), errorText , Toast.LENGTH_LONG);
	    	toast.show();
		}
	}
	
	// colorPicker() - launches a color picker
	public void colorPicker(View v){
		Intent i = new Intent(getBaseContext(), ColorPickerDialog.class);
		i.putExtra("newCol", newCol);
		i.putExtra("red", red);
		i.putExtra("green", green);
		i.putExtra("blue", blue);
		// Request code 1 is what onActivityResult checks for.
		startActivityForResult(i, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     if (requestCode == 1) {    // Did result come from color picker?
	          if(resultCode == RESULT_OK){    // Did color picker finish properly?
	        	  Bundle extraData = data.getExtras();
	        	  red = extraData.getInt("red");
	        	  green = extraData.getInt("green");
	        	  blue = extraData.getInt("blue");
	        	  currColSel.setBackgroundColor(Color.rgb(red, green, blue));
	          }
	     }
	}
	
	/**
	 * Inner class, so it writes straight into the activity's day, month and year and redraws
	 * dateText. fileMonth and fileYear stay as loaded, which is how submit detects a moved
	 * deadline.
	 */
	class DateSetListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			year = yr;
			// The picker reports months from 0, while the rest of this class and the folder names
			// use 1 to 12.
			month = monthOfYear+1;
			day = dayOfMonth;
			
			Log.d("myTag", "Date: " + day + "/" + month + "/" + year);
			deadlineDate = new Date(year-1900, month-1, day);
			dateText.setText(mDateFormat.format(deadlineDate));
		}
	}
}
