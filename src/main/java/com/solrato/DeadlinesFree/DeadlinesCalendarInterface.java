package com.solrato.DeadlinesFree;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Wraps one Calendar holding the displayed month and year; months here are zero-based, as in
 * Calendar.
 */
public class DeadlinesCalendarInterface {
	
	private Context mContext;
	private Calendar mCalendar = GregorianCalendar.getInstance();
	
	public DeadlinesCalendarInterface(Context context){
		mContext = context;
	}
	
	/**
	 * Steps dayPos whole days of 86,400,000 ms from noon on the 1st and returns the day of month
	 * reached; e.g. dayPos 31 in a 31-day month gives 1. Noon keeps a clock change from moving the
	 * step into another day.
	 */
	public int getDay(int dayPos){
		Date date = new Date();
		date.setDate(1);
		date.setHours(12);
		date.setMonth(mCalendar.get(Calendar.MONTH));
		// Date takes the years since 1900
		date.setYear(mCalendar.get(Calendar.YEAR)-1900);
		
		long dateMillis = date.getTime();
		long dayMillis = (long) 86400000*dayPos;
		
		date.setTime(dateMillis+dayMillis);
	
		int day = date.getDate();
		return day;
	}
	
	public void setDay(int dayPos){
		//dummy
	}
	
	public int getMonth(){
		return mCalendar.get(Calendar.MONTH);
	}
	
	public void setMonth(int month){
		// From the 1st, so a day such as the 31st can't roll into the next month
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.MONTH, month);
	}
	
	public void addMonth(int increment){
		mCalendar.add(Calendar.MONTH, increment);
	}
	
	public int getYear(){
		return mCalendar.get(Calendar.YEAR);
	}
	
	public void setYear(int year){
		mCalendar.set(Calendar.YEAR, year);
	}
	
	public void addYear(int increment){
		mCalendar.add(Calendar.YEAR, increment);
	}
	
	/**
	 * Returns one less than the day count of the month offset months away, e.g. 30 for a 31-day
	 * month. The calendar is moved there and then back by the same offset.
	 */
	public int getDaysInMonth(int offset){
		mCalendar.get(Calendar.MONTH);
		mCalendar.get(Calendar.DAY_OF_MONTH);
		// temporarily move to the month at the given offset
		mCalendar.add(Calendar.MONTH, offset);
		int daysInMonth = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		mCalendar.add(Calendar.MONTH, -offset);
		return daysInMonth-1;
	}
	
	/**
	 * Gives the weekday of the 1st of the current month in the app's numbering. It moves to the
	 * 1st and then back to the original day.
	 */
	public int getDayOfWeek(int day){
		int oldDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		mCalendar.add(Calendar.DAY_OF_MONTH, 1-oldDay);
		int dayOfWeek = matchWeekDayToIncrement(mCalendar.get(Calendar.DAY_OF_WEEK));
		mCalendar.add(Calendar.DAY_OF_MONTH, oldDay-1);
		return dayOfWeek;
	}
	
	//matchWeekDayToIncrement() - helper function for getDayOfWeek(). Matches a calendar 
	//field with integers as used throughout the application
	public int matchWeekDayToIncrement(int day){
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. It is mapped to 0 for
		// Monday through 6 for Sunday, and any other input gives -1.
		int increment = -1;
		switch(day){
		case 1: increment = 6;
			break;
		case 2: increment = 0;
			break;
		case 3: increment = 1;
			break;
		case 4: increment = 2;
			break;
		case 5: increment = 3;
			break;
		case 6: increment = 4;
			break;
		case 7: increment = 5;
			break;
		}
		return increment;
	}
	
	public String getMonthString(){
		int month = getMonth();
		String monthString;
		switch(month){
		case 0:
			monthString = mContext.getString(R.string.januaryfull);
			break;
		case 1:
			monthString = mContext.getString(R.string.februaryfull);
			break;
		case 2:
			monthString = mContext.getString(R.string.marchfull);
			break;
		case 3:
			monthString = mContext.getString(R.string.aprilfull);
			break;
		case 4:
			monthString = mContext.getString(R.string.mayfull);
			break;
		case 5:
			monthString = mContext.getString(R.string.junefull);
			break;
		case 6:
			monthString = mContext.getString(R.string.julyfull);
			break;
		case 7:
			monthString = mContext.getString(R.string.augustfull);
			break;
		case 8:
			monthString = mContext.getString(R.string.septemberfull);
			break;
		case 9:
			monthString = mContext.getString(R.string.octoberfull);
			break;
		case 10:
			monthString = mContext.getString(R.string.novemberfull);
			break;
		case 11:
			monthString = mContext.getString(R.string.decemberfull);
			break;
		default:
			// An index outside 0-11 falls back to this placeholder.
			monthString = "?????";
		}
		return monthString;
	}
}
