package com.solrato.DeadlinesFree;

import java.util.Date;

/**
 * Holds what one calendar grid cell shows: the day label, display flags and one entry per deadline
 * in parallel arrays. The colour arrays start empty, so a box with no deadlines draws no bands;
 * title and file name arrays start null.
 */
public class CalendarDayObject {
	private int[] deadlineIds = new int[0];
	private String[] mTitle;
	private String[] mFileName;
	private String mDay;
	/**
	 * mRed, mGreen and mBlue are parallel: index i of each gives the colour of one band, so all
	 * three are expected to share a length.
	 */
	private int[] mRed = new int[0];
	private int[] mGreen = new int[0];
	private int[] mBlue = new int[0];
	private Date boxDate;
	private boolean mToday = false;
	private boolean mDayTitleBox = false;
	/**
	 * Defaults to true; DayboxAdapter greys the label only when this is false.
	 */
	private boolean mCurrMonth = true;
	private boolean mActualCurrMonth = false;
	
	public CalendarDayObject() {
	}
	
	public void setDeadlineIds(int[] id) {
		deadlineIds = id;
	}
	
	public int[] getDeadlineIds() {
		return deadlineIds;
	}
	
	public void setDate(Date date) {
		boxDate = date;
	}
	
	public Date getDate() {
		return boxDate;
	}
	
	//sets the RGB colour components of the calendar box
	public void setColour(int[] red, int[] green, int[] blue) {
		// The arrays are kept as passed, so later changes by the caller show up here.
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}
	
	//gets the red component of the calendar box's colour
	public int[] getRed() {
		return mRed;
	}
	
	//gets the green component of the calendar box's colour
	public int[] getGreen() {
		return mGreen;
	}
	
	//gets the blue component of the calendar box's colour
	public int[] getBlue() {
		return mBlue;
	}
	
	//set the deadline title for the calendar box
	public void setTitle(String[] title) {
		mTitle = title;
	}
	
	//gets the deadline title of the calendar box
	public String[] getTitle() {
		return mTitle;
	}
	
	//sets the deadline detail filename title of the calendar box
	public void setFileName(String[] fileName) {
		mFileName = fileName;
	}
	
	//gets the file name of the calendar box
	public String[] getFileName() {
		return mFileName;
	}
	
	//sets the day of the month number of the calendar box
	public void setDay(String day) {
		mDay = day;
	}
	
	//gets the day of the month for the calendar box
	public String getDay() {
		return mDay;
	}
	
	//stores whether this calendar day object is for 'today'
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
	
	
	
	
	
}
