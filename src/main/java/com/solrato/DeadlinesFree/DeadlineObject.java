package com.solrato.DeadlinesFree;

import java.util.Date;

/**
 * One deadline built from a string record. Its natural order is by days remaining.
 */
public class DeadlineObject implements Comparable<DeadlineObject> {
	private String mTitle;
	private int mRed;
	private int mGreen;
	private int mBlue;
	private String mFileName;
	private String mDetails;
	private int mMin;
	private int mHour;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int daysToDeadline;
	private int daysToWorry;
	
	//calendar data
	//stores whether the deadline is represented by 'Today' in the calendar
	private boolean mToday = false;
	//stores whether the dataObject is for the top dayview bar
	private boolean mDayTitleBox = false;
	//stores whether the dayview uses the current month's date
	private boolean mCurrMonth = true;
	//stores whether this deadline actually lives in the currently viewed month
	private boolean mActualCurrMonth = false;
	private String[] deadlineString;
	
	/**
	 * Fields: 0 day, 1 title, 2 month 1-12, 3 year, 4 days to worry, 5-7 red/green/blue in hex, 8
	 * details, 9 file name, 10 hour, 11 minute. All 12 are read. A non-numeric field other than
	 * hour or minute throws NumberFormatException.
	 */
	public void setDeadlineData(String[] data) {
		//import the deadline data and transfer it to this object's variables
		deadlineString = data;
		setTitle(data[1]);
		// Parsed as hex, e.g. "ff" gives 255.
		setColour(Integer.parseInt(data[5],16), Integer.parseInt(data[6],16), Integer.parseInt(data[7],16));
		setFileName(data[9]);
		setDay(Integer.parseInt(data[0]));
		setMonth(Integer.parseInt(data[2]));
		int year = Integer.parseInt(data[3]);
		// Years below 1000 are taken as short years, e.g. 7 becomes 2007.
		if (year<1000) {
			year = year +2000;
		}
		setYear(year);
		try {
			// A non-numeric hour or minute resets both to 0.
			setMin(Integer.parseInt(data[11]));
			setHour(Integer.parseInt(data[10]));
		} catch (java.lang.NumberFormatException ex) {
			setMin(0);
			setHour(0);
		}
		
		// Day, month and year must be set before calcDaysToDeadline runs below.
		setDetails(data[8]);
		//calculate number of days remaining
		calcDaysToDeadline();
		setDaysToWorry(Integer.parseInt(data[4]));
		
	}
	
	public String[] getDeadlineString() {
		return deadlineString;
	}

	//sets the colour of the to do item
	public void setColour(int red, int green, int blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}
	
	public int getRed() {
		return mRed;
	}
	
	public int getGreen() {
		return mGreen;
	}
	
	public int getBlue() {
		return mBlue;
	}
	
	public void setTitle(String title) {
		mTitle = title;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public void setDetails(String details) {
		mDetails = details;
	}
	
	public String getDetails() {
		return mDetails;
	}
	
	public void setFileName(String fileName) {
		mFileName = fileName;
	}
	
	public String getFileName() {
		return mFileName;
	}
	
	public void setMin(int min) {
		mMin = min;
	}
	
	public int getMin() {
		return mMin;
	}
	public void setHour(int hour) {
		mHour = hour;
	}
	
	public int getHour() {
		return mHour;
	}
	
	public void setYear(int year) {
		mYear = year;
	}
	
	public int getYear() {
		return mYear;
	}
	
	public void setMonth(int month) {
		mMonth = month;
	}
	
	public int getMonth() {
		return mMonth;
	}
	
	public int getDaysToDeadline() {
		return daysToDeadline;
	}
	
	/**
	 * 0, -1 and 1 get words; other values are counted in days, with negatives shown as "N days
	 * ago".
	 */
	public String getDaysToDeadlineString() {
		String output;
		if (daysToDeadline == 0) {
			output = "Today";
		} else if (daysToDeadline == -1) {
			output = "Yesterday";
		} else if (daysToDeadline == 1) {
			output = "Tomorrow";
		} else if (daysToDeadline < 0) {
			output = Integer.toString(Math.abs(daysToDeadline)) + " days ago";
		} else {
			output = Integer.toString(daysToDeadline) + " days";
		}
		return output;
	}
	
	public void setDaysToWorry(int days) {
		daysToWorry = days;
	}
	
	public int getDaysToWorry() {
		return daysToWorry;
	}
	
	public void calcDaysToDeadline() {
		Date today = new Date();
		// Counted from noon, so a clock change between cannot move the day
		today.setHours(12);
		// This Date constructor takes year minus 1900 and a 0-based month; the deadline is local
		// midnight, and hour and minute are not used.
		Date deadline = new Date(mYear-1900, mMonth-1, mDay);
		float dayMillis = 1000*60*60*24;
		float deadlineTime = deadline.getTime();
		float todayTime = today.getTime();
		// Floor plus one: with the deadline at midnight tomorrow, 0.5 gives 1 ("Tomorrow"). With
		// the deadline at midnight today, -0.5 gives 0 ("Today").
		daysToDeadline = (int)Math.floor((deadlineTime-todayTime)/dayMillis)+1;
	}
	
	public void setDay(int day) {
		mDay = day;
	}
	
	public int getDay() {
		return mDay;
	}
	public void setTodayBox(boolean today) {
		mToday = today;
	}
	
	//gets 'true' if the calendar box is for 'today', else 'false'
	public boolean getTodayBoxStatus() {
		return mToday;
	}
	
	//builds a day box in the 'day title view'
	public void setDayTitleBox(boolean dayTitleBox) {
		mDayTitleBox = dayTitleBox;
	}
	
	//returns 'true' if the dayobject is to be used as a box in the day title view
	public boolean getDayTitleBoxStatus() {
		return mDayTitleBox;
	}
	
	//sets whether the current day box is for the current month
	public void setCurrentMonthStatus(boolean currMonth) {
		mCurrMonth = currMonth;
	}
	
	//gets the use current month status for the day box
	public boolean getCurrentMonthStatus() {
		return mCurrMonth;
	}
	
	//set whether the day box lives in the current month or not
	public void setActualCurrMonthStatus(boolean actualCurrMonth) {
		mActualCurrMonth = actualCurrMonth;
	}
	
	//gets whether the day box lives in the current month or not
	public boolean getActualCurrMonthStatus() {
		return mActualCurrMonth;
	}

	//orders upcoming deadlines first, past deadlines after them
	public int compareTo(DeadlineObject compare) {
		
		
		int compareDays = compare.getDaysToDeadline();
		// Past deadlines map to 10000 + |days|, e.g. -3 becomes 10003. They sort after upcoming
		// ones below 10000 days, most recent first.
		if (compareDays < 0)
			compareDays = 10000-compareDays;
		int thisDays = this.getDaysToDeadline();
		if (thisDays < 0)
			thisDays = 10000-thisDays;
		
		return thisDays - compareDays;
		
	}
	
	
	
	
	
	
}
