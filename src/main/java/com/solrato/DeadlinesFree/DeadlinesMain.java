/*
 * Runs the main calendar screen: a 49-box grid (seven weekday titles, then six weeks of days)
 * above a list of deadlines, both rebuilt by updateCalendar whenever the shown month changes. The
 * shown month and year live in calInterface. buildDayData lays out the boxes for them,
 * buildDeadlineData reads deadlines for that month and its two neighbours, and
 * addDeadlinesToDayBoxes tints each box with every deadline whose warning span covers it.
 * Navigation comes from buttons, month letters and horizontal swipes. Clicks on boxes or list rows
 * open other activities, passing the chosen date or deadline as extras.
 */
package com.solrato.DeadlinesFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

public class DeadlinesMain extends Activity {
	
	private TextView monthText,yearText;
	private GridView dayGrid;
	private ListView entryList;
	/**
	 * Grid boxes: indices 0 to 6 are weekday titles and 7 to 48 are days. The array is rebuilt on
	 * each updateCalendar, and clicked view ids are used as indices into it.
	 */
	private CalendarDayObject[] dayData;
	/**
	 * Month (0-based), year and day read from calInterface at creation, before any navigation.
	 * buildDayData compares the shown month against them to flag the month that was current at
	 * start.
	 */
	private int actualMonth,actualYear,actualDay;
	/**
	 * Deadlines of the shown month and its two neighbours, sorted. Day boxes store indices into
	 * this array, so its order must not change after addDeadlinesToDayBoxes runs.
	 */
	private DeadlineObject[] deadlineData;
	private OnSwipeTouchListener onSwipeTouchListener;
	private LinearLayout contentHolder;
	/**
	 * Weekday that starts each grid row, where 0 is Monday as in returnDayFromInt. It is read from
	 * the prefStartDay preference in onResume.
	 */
	private int firstDayOfWeek = 0;
	private DeadlineListAdapter entryListAdapter;
	private DeadlinesFileReader mDeadlinesFR;
	private DayboxAdapter dayGridAdapter;
	private DeadlinesCalendarInterface calInterface;
	private AdView adView;
	private boolean adAvailable = false;
	private AlertDialog dialog;
	private CustomBorderedLinearLayout yearMonthNavBar;
	private final String MY_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Every touch is offered to the swipe detector before normal dispatch, so a swipe over the
	    // grid or list changes month even when those child views consume the touch.
	    onSwipeTouchListener.getGestureDetector().onTouchEvent(ev);    
	    return super.dispatchTouchEvent(ev);
	}
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincalendarlayout);
		contentHolder = (LinearLayout)findViewById(R.id.contentholder);
		
		TextView spacer = (TextView) findViewById(R.id.calendarSpacer);
		ViewGroup.LayoutParams params = spacer.getLayoutParams();
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Swiping right goes to the previous month and swiping left to the next; vertical swipes
		// do nothing.
		onSwipeTouchListener = new OnSwipeTouchListener() {
		    public void onSwipeRight() {
		    	prevMonth(null);
		    }
		    public void onSwipeLeft() {
		    	nextMonth(null);
		    }
		    public void onSwipeBottom() {
		    }
		    public void onSwipeTop() {
		    }
		};
		contentHolder.setOnTouchListener(onSwipeTouchListener);
		
		mDeadlinesFR = new DeadlinesFileReader(this.getBaseContext());
		calInterface = new DeadlinesCalendarInterface(this.getBaseContext());
		
		// These keep the date held at start; later navigation changes calInterface but not these
		// fields.
		actualMonth = calInterface.getMonth();
		actualYear = calInterface.getYear();
		actualDay = calInterface.getDay(0);
		
		mDeadlinesFR.readDeadlinesMonth(Integer.toString(actualYear), Integer.toString(actualMonth+1));
		
		dayData = buildDayData(calInterface.getMonth(), calInterface.getYear());
		
		deadlineData = buildDeadlineData();
		
		dayGrid = (GridView)findViewById(R.id.daygrid);
		// The adapters get their first arrays here. updateCalendar later hands the same adapters
		// fresh arrays instead of creating new ones.
		dayGridAdapter = new DayboxAdapter(this.getBaseContext(),dayData);
		dayGrid.setAdapter(dayGridAdapter);
		
		entryList = (ListView)findViewById(R.id.deadlinelist);
		entryListAdapter = new DeadlineListAdapter(this.getBaseContext(),deadlineData);
		entryList.setAdapter(entryListAdapter);
		entryList.setFooterDividersEnabled(false);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout footerView = (LinearLayout)  inflater.inflate(R.layout.deadline_list_footer, null);
		entryList.addFooterView(footerView);	
				
		adView = (AdView)footerView.findViewById(R.id.adView);
		// The footer ad is shown on about one launch in five. Otherwise it is set to GONE so it
		// takes no space in the layout.
		if(Math.random()<0.2){
            adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest());
		}else{
			adView.setVisibility(View.GONE);
		}
		
		monthText = (TextView)findViewById(R.id.monthtitle);
		yearText = (TextView)findViewById(R.id.yeartitle);
		
		monthText.setText(calInterface.getMonthString());
		yearText.setText(Integer.toString(calInterface.getYear()));
		
		yearMonthNavBar = (CustomBorderedLinearLayout) findViewById(R.id.yearmonthnavbar);
		
		
		// On API 19 and up the spacer is 25 dp in portrait, for example 50 px at density 2.0. In
		// landscape it is the layout's height minus 2 px.
		if (Build.VERSION.SDK_INT >= 19) {
			float scale = metrics.density;
			int dpAsPixels = (int) (25*scale);
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				params.height = dpAsPixels;
			}else{
				params.height -= 2;
			}
		}else{
			//Below Android 4.4 KitKat, set height of spacer to 0
			params.height = 0;
		}
		spacer.setLayoutParams(params);
		
		// Draws the grid once here; onResume rebuilds it again after reading the start-day
		// preference.
		updateCalendar();
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.deadlines_main, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                openSettings(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	public void openSettings(View v){
		Intent i = new Intent(getBaseContext(), Settings.class);
		startActivity(i);
	}
	
	@Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onResume() {
	    super.onResume();
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
	    // The preference is stored as a string, so it is parsed. With no saved value the week
	    // starts at index 0.
	    firstDayOfWeek = Integer.parseInt(sharedPref.getString("prefStartDay", "0"));
	    // Rebuilding here picks up a start day changed in another activity such as Settings. It
	    // also shows a month restored by onRestoreInstanceState, which runs before onResume.
	    updateCalendar();
	  }
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		// The month is saved 0-based, as calInterface holds it.
		outState.putInt("MONTH", calInterface.getMonth());
		outState.putInt("YEAR", calInterface.getYear());
		outState.putInt("DAY",actualDay);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState); // Always call the superclass so it can restore the view hierarchy
		// Restore state members from saved instance
		calInterface.setYear(savedInstanceState.getInt("YEAR"));
		// Only year and month go back into calInterface; the grid is redrawn with them in
		// onResume.
		calInterface.setMonth(savedInstanceState.getInt("MONTH"));
	}
	
	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	
	/**
	 * Each navigation method changes calInterface and redraws. Then, with chance 0.05, it shows a
	 * prompt: 70% of those are an interstitial and 30% the nag dialog, about 3.5% and 1.5% of
	 * moves overall.
	 */
	public void nextMonth(View v){
		calInterface.addMonth(1);
		updateCalendar();
		if(Math.random()<0.05){
			if(Math.random()<0.7){
				showInterstitial();
			}else{
				showNag();
			}
		}
	}
	
	public void prevMonth(View v){
		calInterface.addMonth(-1);
		updateCalendar();
		if(Math.random()<0.05){
			if(Math.random()<0.7){
				showInterstitial();
			}else{
				showNag();
			}
		}
	}
	
	public void nextYear(View v){
		calInterface.addYear(1);
		updateCalendar();
		if(Math.random()<0.05){
			if(Math.random()<0.7){
				showInterstitial();
			}else{
				showNag();
			}
		}
	}
	
	public void prevYear(View v){
		calInterface.addYear(-1);
		updateCalendar();
		if(Math.random()<0.05){
			if(Math.random()<0.7){
				showInterstitial();
			}else{
				showNag();
			}
		}
	}
	
	/**
	 * Jumps within the shown year by adding the difference between the tapped month and the
	 * current one. For example, tapping March (2) from October (9) adds -7. An unmatched view id
	 * adds nothing and only redraws.
	 */
	public void monthClick(View v){
		int currMonth = calInterface.getMonth();
		switch(v.getId()){
			case R.id.janletter:
				calInterface.addMonth(0-currMonth);
				break;
			case R.id.febletter:
				calInterface.addMonth(1-currMonth);
				break;
			case R.id.marletter:
				calInterface.addMonth(2-currMonth);
				break;
			case R.id.aprletter:
				calInterface.addMonth(3-currMonth);
				break;
			case R.id.mayletter:
				calInterface.addMonth(4-currMonth);
				break;
			case R.id.juneletter:
				calInterface.addMonth(5-currMonth);
				break;
			case R.id.julletter:
				calInterface.addMonth(6-currMonth);
				break;
			case R.id.augletter:
				calInterface.addMonth(7-currMonth);
				break;
			case R.id.sepletter:
				calInterface.addMonth(8-currMonth);
				break;
			case R.id.octletter:
				calInterface.addMonth(9-currMonth);
				break;
			case R.id.novletter:
				calInterface.addMonth(10-currMonth);
				break;
			case R.id.decletter:
				calInterface.addMonth(11-currMonth);
				break;
		}
		updateCalendar();
	}
	
	public void dayBoxClick(View v){
		// The clicked view's id is the index into dayData. Each id stored in that box is an index
		// into the sorted deadlineData.
		int[] deadlineIDs = dayData[v.getId()].getDeadlineIds();
		String[] deadlineDataString = new String[deadlineIDs.length];
		String[] dataString;
		// Each deadline's fields are joined with ';'. Every field is prefixed with ';' and the
		// first character is then removed, so fields a and b give ';a;b', then 'a;b'.
		for(int i=0;i<deadlineIDs.length;i++){
			deadlineDataString[i] = "";
			dataString = deadlineData[deadlineIDs[i]].getDeadlineString();
			for(int s=0;s<dataString.length;s++){
				deadlineDataString[i] = deadlineDataString[i]+";"+dataString[s];
			}
			StringBuilder sr = new StringBuilder(deadlineDataString[i]);
			sr.deleteCharAt(0);
			deadlineDataString[i] = sr.toString();
		}
		Intent i = new Intent(getBaseContext(), DeadlineSelectorDialog.class);
		i.putExtra("strings", deadlineDataString);
		// If the box's day text is not a number, the day extra falls back to 1.
		try{
			i.putExtra("day",Integer.parseInt(dayData[v.getId()].getDay()));
		}catch(NumberFormatException e){
			i.putExtra("day",1);
		}
		i.putExtra("month",calInterface.getMonth()+1);
		i.putExtra("year",calInterface.getYear());
		if(Math.random()<0.05){
			if(Math.random()<0.7){
				showInterstitial();
			}else{
				showNag();
			}
		}
		startActivity(i);
		
	}
	
	public void listEntryClick(View v){
		Intent i = new Intent(getBaseContext(), DeadlineViewActivity.class);
		// Ids below the deadline count are rows of existing deadlines, passed by file name, month
		// and year. Any higher id opens a new deadline on calInterface's day in the shown month,
		// with the month sent 1-based.
		if(v.getId() < deadlineData.length){
			i.putExtra("existingDeadline", true);
			i.putExtra("fileName",deadlineData[v.getId()].getFileName());
			i.putExtra("month",deadlineData[v.getId()].getMonth());
			i.putExtra("year",deadlineData[v.getId()].getYear());
		}else{
			i.putExtra("existingDeadline", false);
			i.putExtra("day",calInterface.getDay(0));
			i.putExtra("month",calInterface.getMonth()+1);
			i.putExtra("year",calInterface.getYear());
		}
		if(Math.random()<0.05){
			if(Math.random()<0.7){
				showInterstitial();
			}else{
				showNag();
			}
		}
		startActivity(i);
	}
	
	/**
	 * Order matters: deadlineData is sorted before addDeadlinesToDayBoxes stores indices into it,
	 * and dayBoxClick later follows those indices. Both adapters then get the new arrays and are
	 * told to redraw.
	 */
	private void updateCalendar(){
		dayData = buildDayData(calInterface.getMonth(), calInterface.getYear());
		deadlineData = buildDeadlineData();
		Arrays.sort(deadlineData);
		addDeadlinesToDayBoxes();
		monthText.setText(calInterface.getMonthString());
		yearText.setText(Integer.toString(calInterface.getYear()));
		dayGridAdapter.setDeadlineData(dayData);
		dayGridAdapter.notifyDataSetChanged();
		entryListAdapter.setDeadlineData(deadlineData);
		entryListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reads the shown month and the month on each side, because the grid shows days from
	 * neighbouring months and warning spans can cross month edges.
	 */
	private DeadlineObject[] buildDeadlineData(){
		LinkedList<String[]> deadlinesDataList;

		int lastMonth = calInterface.getMonth()-1;
		int lastYear = calInterface.getYear();
		
		// Months are 0-based here but files are read with a 1-based month string. For month 0, the
		// previous month is 11 of the year before, read as "12".
		if(lastMonth<0){
			lastMonth = 11;
			lastYear--;
		}
		
		LinkedList<String[]> lastMonthDeadlinesDataList = mDeadlinesFR.readDeadlinesMonth(Integer.toString(lastYear), Integer.toString(lastMonth+1));
		
		deadlinesDataList = mDeadlinesFR.readDeadlinesMonth(Integer.toString(calInterface.getYear()), Integer.toString(calInterface.getMonth()+1));
		
		int nextMonth = calInterface.getMonth()+1;
		int nextYear = calInterface.getYear();
		
		if(nextMonth>11){
			nextMonth = 0;
			nextYear++;
		}
		
		LinkedList<String[]> nextMonthDeadlinesDataList = mDeadlinesFR.readDeadlinesMonth(Integer.toString(nextYear), Integer.toString(nextMonth+1));
		
		// The list holds the current month first, then the previous, then the next; updateCalendar
		// sorts it afterwards.
		deadlinesDataList.addAll(lastMonthDeadlinesDataList);
		deadlinesDataList.addAll(nextMonthDeadlinesDataList);
		
		//Turn the string arrays that were read into an array of deadline objects:
		DeadlineObject[] mDeadlineData = new DeadlineObject[deadlinesDataList.size()];
		
		for(int i=0;i<mDeadlineData.length;i++){
			mDeadlineData[i] = new DeadlineObject();
			mDeadlineData[i].setDeadlineData(deadlinesDataList.get(i));
		}
		
		return mDeadlineData;
	}
	
	private void addDeadlinesToDayBoxes(){
		// dayData starts with seven weekday title boxes, so box 7 is the first date shown.
		int dayTitleBoxesOffset = 7;
		Date firstBoxDay = dayData[dayTitleBoxesOffset].getDate();
		Date todayDate = new Date();
		// Counted from noon, so a clock change between cannot move the day
		todayDate.setHours(12);
		
		//Days from today to the first day box (negative if the first box is in the past)
		int daysSinceFirstBox = (int) Math.floor((firstBoxDay.getTime()-todayDate.getTime())/86400000f);
		
		// The first box is at midnight and today at noon, so the floor turns a first box n days
		// back into -(n+1). For example, 3 days back is about -3.5, which floors to -4, and today
		// then sits at box 6+4=10.
		for(int i=0;i<deadlineData.length;i++){
			int daysToDeadline = deadlineData[i].getDaysToDeadline();
			int daysToWorry = deadlineData[i].getDaysToWorry();
			
			// arrayOffset is the first box of the deadline's warning span; the span's last box is
			// daysToDeadline+6-daysSinceFirstBox. With daysSinceFirstBox -4, daysToDeadline 5 and
			// daysToWorry 3, the first box is 5-3+4+7=13, so boxes 13 to 15 are coloured.
			int arrayOffset = (daysToDeadline-daysToWorry-daysSinceFirstBox)+dayTitleBoxesOffset;
			for(int y=0;y<daysToWorry;y++){
				// Indices outside 7..48 (title boxes or past the grid) are skipped, so a span may
				// start before or end after the shown weeks.
				if((arrayOffset+y)>6 && (arrayOffset+y)<49){
					int[] red = dayData[arrayOffset+y].getRed();
					int[] green = dayData[arrayOffset+y].getGreen();
					int[] blue = dayData[arrayOffset+y].getBlue();
					
					// Each box keeps parallel red, green and blue arrays with one entry per
					// deadline covering it. They are copied into arrays one longer, and this
					// deadline's colour is appended.
					int[] newRed = new int[red.length+1];
					int[] newGreen = new int[green.length+1];
					int[] newBlue = new int[blue.length+1];
					
					for(int x=0;x<red.length;x++){
						newRed[x] = red[x];
						newGreen[x] = green[x];
						newBlue[x] = blue[x];
					}
					
					newRed[red.length] = deadlineData[i].getRed();
					newGreen[red.length] = deadlineData[i].getGreen();
					newBlue[red.length] = deadlineData[i].getBlue();
					
					//Fade the colour towards white the further the box is from the deadline
					newRed[red.length] = (int) (newRed[red.length]+(255-newRed[red.length])*((float)(daysToWorry-y-1)/daysToWorry));
					// The fraction is (daysToWorry-y-1)/daysToWorry. With daysToWorry 4 and red
					// 100, the first box gets 100+155*0.75, truncated to 216, and the last box
					// keeps 100.
					newGreen[red.length] = (int) (newGreen[red.length]+(255-newGreen[red.length])*((float)(daysToWorry-y-1)/daysToWorry));
					newBlue[red.length] = (int) (newBlue[red.length]+(255-newBlue[red.length])*((float)(daysToWorry-y-1)/daysToWorry));
					
					dayData[arrayOffset+y].setColour(newRed, newGreen, newBlue);
					
					// This deadline's index is appended to the box's ids; dayBoxClick reads them
					// to gather that day's deadlines.
					int[] currIDs = dayData[arrayOffset+y].getDeadlineIds();
					int[] newIDs = new int[currIDs.length+1];
					for(int x=0;x<currIDs.length;x++){
						newIDs[x] = currIDs[x];
					}
					newIDs[currIDs.length] = i;
					dayData[arrayOffset+y].setDeadlineIds(newIDs);
				}

			}
		}
		
		// When today is inside the grid, its box is 6-daysSinceFirstBox. For example, -10 gives
		// box 16, and the valid range is 7..48.
		if((-daysSinceFirstBox)>0 && (-daysSinceFirstBox)<=42){
			//Today is between the first and the last day box
			yearMonthNavBar.toggleExtraDraw(true);
			yearMonthNavBar.setColours(dayData[6-daysSinceFirstBox].getRed(),dayData[6-daysSinceFirstBox].getGreen(),dayData[6-daysSinceFirstBox].getBlue());
		}else{
			// Otherwise the bar gets one colour entry, the app background colour.
			yearMonthNavBar.toggleExtraDraw(true);
			int bgCol = this.getResources().getColor(R.color.bgCol);
			int[] red = new int[1];
			red[0] = Color.red(bgCol);
			int[] green = new int[1];
			green[0] = Color.green(bgCol);
			int[] blue = new int[1];
			blue[0] = Color.blue(bgCol);
			yearMonthNavBar.setColours(red,green,blue);
		}
		yearMonthNavBar.invalidate();
	}
	
	/**
	 * Also points calInterface at the given month and year, which its later getDay, getDaysInMonth
	 * and getDayOfWeek calls read.
	 */
	private CalendarDayObject[] buildDayData(int month, int year){
		boolean currMonthYear = false;
		
		CalendarDayObject[] mDayData = new CalendarDayObject[49];
		
		calInterface.setMonth(month);
		calInterface.setYear(year);
		
		Date today = new Date();
		
		if(actualYear == calInterface.getYear() && actualMonth == calInterface.getMonth()){
			currMonthYear = true;
		}
		
		int daysInCurrMonth = calInterface.getDaysInMonth(0);
		int firstDayOfMonthOffset = calInterface.getDayOfWeek(0);
		// The result is how many boxes of the first row come before the first of the month, kept
		// zero or negative. A positive difference has 7 taken off: for example, 6-2=4 becomes -3,
		// leaving three boxes ahead of day 1.
		int monthStartBoxOffset = firstDayOfWeek-firstDayOfMonthOffset;
		
		if(monthStartBoxOffset > 0){
			monthStartBoxOffset -= 7;
		}
		
		for(int i=0;i<mDayData.length;i++){
			mDayData[i] = new CalendarDayObject();
			mDayData[i].setActualCurrMonthStatus(currMonthYear);
			if(i<7){
				// The title row starts at the chosen first day, and returnDayFromInt wraps with
				// modulo 7. A start of 6 gives indices 6 to 12, read as Sunday and then Monday to
				// Saturday.
				mDayData[i].setDayTitleBox(true);
				mDayData[i].setDay(returnDayFromInt(i+firstDayOfWeek));
			}else{
				// offset counts days from calInterface's day d. With monthStartBoxOffset -3, box
				// 10 gets 1-d, the first of the month, and box 9 gets -d, which falls in the
				// previous month.
				int offset = (i-7-calInterface.getDay(0)+monthStartBoxOffset+1);
				if(offset<=(-calInterface.getDay(0)) || offset>(daysInCurrMonth-calInterface.getDay(0)+1)){
					mDayData[i].setCurrentMonthStatus(false);
				}
				if(offset==(today.getDate()-1)){
					mDayData[i].setTodayBox(true);
				}
				
				// Date takes years counted from 1900. Boxes before or after the month step the
				// month back or forward, rolling the year past 0 or 11.
				int boxYear = calInterface.getYear()-1900;
				int boxMonth;
				if(offset<=(-calInterface.getDay(0))){
					boxMonth = calInterface.getMonth()-1;
					if(boxMonth < 0){
						boxMonth = 11;
						boxYear--;
					}
				}else if(offset>(daysInCurrMonth-calInterface.getDay(0)+1)){
					boxMonth = calInterface.getMonth()+1;
					if(boxMonth > 11){
						boxMonth = 0;
						boxYear++;
					}
				}else{
					boxMonth = calInterface.getMonth();
				}
				mDayData[i].setDate(new Date(boxYear, boxMonth, calInterface.getDay(offset)));
				mDayData[i].setDay(Integer.toString(calInterface.getDay(offset)));
			}
			
		}
		return mDayData;
	}
	
	
	//Returns the weekday name for an index, 0 being Monday
	private String returnDayFromInt(int day){
		String output;
		switch(day%7){
			case 0:
				output = getString(R.string.monday);
				break;
			case 1:
				output = getString(R.string.tuesday);
				break;
			case 2:
				output = getString(R.string.wednesday);
				break;
			case 3:
				output = getString(R.string.thursday);
				break;
			case 4:
				output = getString(R.string.friday);
				break;
			case 5:
				output = getString(R.string.saturday);
				break;
			case 6:
				output = getString(R.string.sunday);
				break;
			default:
				output = "";
				break;	
		}
		return output;
	}
	
	private void showInterstitial(){
	}
	
	
	/**
	 * Builds a new dialog on each call and keeps it in the dialog field. The positive button opens
	 * the app's store page through a view intent; the negative button does nothing beyond closing
	 * the dialog.
	 */
	private void showNag(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(R.string.playstore, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
                   Intent i = new Intent(Intent.ACTION_VIEW);
                   i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.deadlines4"));
                   startActivity(i);
	           }
	       });
				    
	    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	//Just hide the dialog
	        }
	    });
		
		builder.setTitle("Love Deadlines Calendar?");
		builder.setMessage(getString(R.string.nagtext));	    
	    dialog = builder.create();
	    dialog.show();
	}
}
