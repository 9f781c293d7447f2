package com.solrato.DeadlinesFree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row per deadline, plus a final "New Deadline" row.
 */
public class DeadlineListAdapter extends BaseAdapter {
	private Context mContext;
	private DeadlineObject[] mDeadlineData;
	
	public DeadlineListAdapter(Context context, DeadlineObject[] deadlineData) {
		mContext = context;
		mDeadlineData = deadlineData;
	}
	
	//sets the deadline data
	public void setDeadlineData(DeadlineObject[] deadlineData) {
		mDeadlineData = deadlineData;
		
	}
	
	public int getCount() {
		// adds an extra space for the 'new deadline' button
		return mDeadlineData.length + 1;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		//create the view of the deadline activity
		LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	LinearLayout entryViewContainer = (LinearLayout) inflator.inflate(R.layout.deadlinelistentry, null);
    	TextView entryTitle = (TextView)entryViewContainer.findViewById(R.id.listEntryText);
    	entryTitle.setTextColor(Color.BLACK);
    	
    	//checks to see if the bottom of the list has been reached
    	if (position == this.getCount()-1) {
    		// The button row gets no id set here.
    		entryTitle.setText("New Deadline");
    	} else {
	    	
	    	entryTitle.setText(mDeadlineData[position].getTitle() + "    " + mDeadlineData[position].getDaysToDeadlineString());
	    	
	    	int thumbCol = Color.argb(255, mDeadlineData[position].getRed(), mDeadlineData[position].getGreen(), mDeadlineData[position].getBlue());
	    	View thumb = entryViewContainer.findViewById(R.id.listThumb);
	    	thumb.setBackgroundColor(thumbCol);
	    	CustomBorderedLinearLayout background = (CustomBorderedLinearLayout)entryViewContainer.findViewById(R.id.listItem);
	    	// Only deadlines with 0 <= days left < days to worry get a tinted band; other rows
	    	// keep the plain inflated background.
	    	if (mDeadlineData[position].getDaysToDeadline() < mDeadlineData[position].getDaysToWorry() && mDeadlineData[position].getDaysToDeadline() >= 0) {
	    		//case that the deadline is within the 'days to worry' period
	    		//blend the background colour towards white by the remaining fraction of the worry period
	    		//get float days to worry and float days till deadline for divide
	    		float dtw = mDeadlineData[position].getDaysToWorry();
	    		float dtd = mDeadlineData[position].getDaysToDeadline();
	    		// The guard makes dtw at least 1, so the division never hits zero. alpha is in
	    		// 0..<1, and each component moves toward 255 by that fraction. E.g. red 100 with 5
	    		// of 10 days left gives 100 + 155 * 0.5 = 177 after truncation, so the colour
	    		// pales as the deadline gets further away.
	    		float alpha = Math.abs(dtd/dtw);
	    		
	    		int[] colors = new int[1];
	    		colors[0] = mDeadlineData[position].getRed(); 
	    		colors[0] = (int)(colors[0] + (255-colors[0])*alpha);
	    		int[] colorsBlue = new int[1];
	    		colorsBlue[0] = mDeadlineData[position].getBlue(); 
	    		colorsBlue[0] = (int)(colorsBlue[0] + (255-colorsBlue[0])*alpha);
	    		int[] colorsGreen = new int[1];
	    		colorsGreen[0] = mDeadlineData[position].getGreen(); 
	    		colorsGreen[0] = (int)(colorsGreen[0] + (255-colorsGreen[0])*alpha);
	    		// Single-entry arrays give one band; the order is red, green, blue.
	    		background.setColours(colors, colorsGreen, colorsBlue);
	    	}
	    	
	    	//defines the id of each list item to be its position in the array passed to the adapter
	    	entryViewContainer.setId(position);
    	}
		
		return entryViewContainer;
		
	}
	

}
