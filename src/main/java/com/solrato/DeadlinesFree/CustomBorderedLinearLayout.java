/*
 * Linear layout that can paint its background as equal horizontal stripes, one per colour, and
 * always frames itself with a 2 px black border before drawing its children.
 */
package com.solrato.DeadlinesFree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomBorderedLinearLayout extends LinearLayout {
	
	private int[] mRed = new int[0];
	private int[] mGreen = new int[0];
	private int[] mBlue = new int[0];
	private Paint colPaint = new Paint();
	private Paint blackPaint = new Paint();
	/**
	 * When false, onDraw skips the stripes but still draws the border.
	 */
	private boolean extraDraw = true;
	
	public CustomBorderedLinearLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        blackPaint.setARGB(255, 0, 0, 0);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		
		int heightFloor = c.getHeight();
		int widthFloor = c.getWidth();
		
		if (mRed.length > 0) {
			if (c.getHeight() > 0 && extraDraw) {
				
				int numCols = mRed.length;
				// Integer division leaves a remainder, so the last stripe runs to the full height;
				// for example, a height of 100 with 3 colours gives stripes 0-33, 33-66 and
				// 66-100.
				int colHeight = heightFloor/numCols;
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
		
		//paint the border frame
		c.drawRect(0, 0, widthFloor, 2, blackPaint);//top
		c.drawRect(0, heightFloor-2, widthFloor, heightFloor, blackPaint);//bottom
		c.drawRect(0, 0, 2, heightFloor, blackPaint);//left
		c.drawRect(widthFloor-2, 0, widthFloor, heightFloor, blackPaint);//right
		// Called last so that the layout's own drawing goes over the stripes and the frame.
		super.onDraw(c);//draw the linear layout normally
	}
	
	public void setColours(int[] red, int[] green, int[] blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}
	
	public void toggleExtraDraw(boolean draw) {
		extraDraw = draw;
	}
	
	

}
