/*
 * Text view that fills its background with equal horizontal stripes, one per colour set by
 * setColours, then draws its text over them; with no colours it draws as a plain text view.
 */
package com.solrato.DeadlinesFree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class DayBoxTextView extends TextView{
	private int[] mRed = new int[0];
	private int[] mGreen = new int[0];
	private int[] mBlue = new int[0];
	private Paint colPaint = new Paint();
	
	public DayBoxTextView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		
		if (mRed.length > 0) {
			if (c.getHeight() > 0) {
				
				int numCols = mRed.length;
				int heightFloor = c.getHeight();
				// The last stripe extends to the canvas height to take up the remainder of the
				// integer division.
				int colHeight = heightFloor/numCols;
				int widthFloor = c.getWidth();
				for (int i = 0; i < numCols; i++) {
					colPaint.setARGB(255,mRed[i], mGreen[i], mBlue[i]);
					if (i == numCols-1) {
						c.drawRect(0, i * colHeight,widthFloor,heightFloor,colPaint);
					} else {
						c.drawRect(0, i * colHeight,widthFloor,(i+1)*colHeight,colPaint);
					}
					
				}
			}
		}
		super.onDraw(c);
	}
	
	/**
	 * The three arrays are read together by index, so they need equal lengths.
	 */
	public void setColours(int[] red, int[] green, int[] blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}

}
