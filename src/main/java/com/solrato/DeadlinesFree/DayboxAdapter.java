package com.solrato.DeadlinesFree;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Grid adapter with one cell per CalendarDayObject. A new view is inflated on every call;
 * convertView is not reused.
 */
public class DayboxAdapter extends BaseAdapter {
	private Context mContext;
	private CalendarDayObject[] mDeadlineData;
	private DeadlinesCalendarInterface calInterface;  
	private int viewCount = 0;
	private int weekStart = 0;
	private int firstDayPos = 0;
	private int viewedMonth = 0;
	private int viewedYear = 0;
	private int firstDayOfMonthOffset = 0;
	
	
	public DayboxAdapter(Context context, CalendarDayObject[] deadlineData) {
		mContext = context;
		mDeadlineData = deadlineData;
		
		//defines a calendar object to store month and year information
        calInterface = new DeadlinesCalendarInterface(mContext);
	}
	
	//sets the deadline data to be converted into calendar day objects
	public void setDeadlineData(CalendarDayObject[] deadlineData) {
		mDeadlineData = deadlineData;
	}
	
	//set the current viewed month and year
	public void setDate(int month, int year) {
		viewedMonth = month;
		viewedYear = year;
		//set calendar interface date to get the first day of the month
		calInterface.setMonth(month);
		// Month and year must both be set before asking for the weekday of the first day.
		calInterface.setYear(year);
		//get the day of the week of the first day of the current month
		firstDayOfMonthOffset = calInterface.getDayOfWeek(0);
	}
	
	public int getCount() {
		return mDeadlineData.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// Each view's id holds its position.
		return position;
	}
	
	//creates the view for the grid
	public View getView(int position, View convertView, ViewGroup parent) {
		//default day view height
		int height = parent.getHeight()/7 - 4;
		
		//create the view of the day activity
		LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	LinearLayout dayViewContainer = (LinearLayout) inflator.inflate(R.layout.daygridcell, null);
    	dayViewContainer.setPadding(2,2,2,2);//add a 2 px gap between calendar days
    	DayBoxTextView dayView = (DayBoxTextView)dayViewContainer.findViewById(R.id.daybox);
    	dayView.setGravity(Gravity.CENTER);
    	
    	//if the current day is represented by the view and the current view date is the current month format bold
    	if (mDeadlineData[position].getTodayBoxStatus() && mDeadlineData[position].getActualCurrMonthStatus() || mDeadlineData[position].getDayTitleBoxStatus()) {
    		// && binds tighter than ||, so title boxes are always bold, and today only while its
    		// real month is viewed.
    		dayView.setTypeface(dayView.getTypeface(), Typeface.BOLD);
    	}
    	
    	//greys out days not in the current month
    	if (!mDeadlineData[position].getCurrentMonthStatus()) {
    		dayView.setTextColor(Color.GRAY);
    	}
    	dayView.setText(mDeadlineData[position].getDay());
    	// Seven rows share the parent height, less 4px for the 2px padding on each side; e.g. a
    	// 700px grid gives 96px cells.
    	dayView.setHeight(height);
    	
    	//colour arrays may be unset for some day boxes
    	try {
    		// A null colour array leads to the empty catch and the cell stays plain; an empty one
    		// is skipped by the length test.
    		if (mDeadlineData[position].getRed().length > 0)
    			dayView.setColours(mDeadlineData[position].getRed(), mDeadlineData[position].getGreen(), mDeadlineData[position].getBlue());
    	} catch (NullPointerException e) {
    	}
    	
    	//defines the id of each grid day item to be its position in the array passed to the adapter
    	dayViewContainer.setId(position);
		
		return dayViewContainer;
		
	}
	
	

}
