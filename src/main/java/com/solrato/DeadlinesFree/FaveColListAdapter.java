/*
 * Supplies one row per favourite colour, each a swatch with a delete button, from three parallel
 * red, green and blue arrays. The row count comes from the red array, so all three must be the
 * same length. setFaveCols swaps in new arrays without notifying the list.
 */
package com.solrato.DeadlinesFree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class FaveColListAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mRed;
	private int[] mBlue;
	private int[] mGreen;
	private int count = 0;
	
	public FaveColListAdapter(Context c,int[] red, int green[], int[] blue){
		mContext = c;
		mRed = red;
		mBlue = blue;
		mGreen = green;
	}
	
	
	public void setFaveCols(int[] red, int green[], int[] blue){
		mRed = red;
		mBlue = blue;
		mGreen = green;
	}
	
	@Override
	public int getCount() {
		return mRed.length;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		LinearLayout entryViewContainer = (LinearLayout) inflater.inflate(R.layout.favouritecolouritem, null);

		View faveColView = entryViewContainer.findViewById(R.id.favecolview);

		faveColView.setBackgroundColor(Color.rgb(mRed[position], mGreen[position], mBlue[position]));
		
		ImageButton delButt = (ImageButton) entryViewContainer.findViewById(R.id.delFave);
		
		// The delete button gets position plus 10000, keeping its id apart from row ids below
		// 10000; position 3 gives 10003.
		delButt.setId(position+10000);  
		
		// Each row's id is its position, as getItemId gives.
		entryViewContainer.setId(position);
		
		return entryViewContainer;
	    }
	}
