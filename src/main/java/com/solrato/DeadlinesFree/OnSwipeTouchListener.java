package com.solrato.DeadlinesFree;

import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Turns a fling into a swipe: mostly sideways gives onSwipeRight or onSwipeLeft, mostly up or down
 * gives onSwipeBottom or onSwipeTop. Callers override the swipes they need.
 */
public class OnSwipeTouchListener implements OnTouchListener {
	// A fling shorter (px) or slower (px/s) than these is no swipe
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	
	private final GestureDetector mGestureDetector = new GestureDetector(new GestureListener());
	
	public GestureDetector getGestureDetector(){
		return mGestureDetector;
	}
	
	public boolean onTouch(View v, MotionEvent event){
		return mGestureDetector.onTouchEvent(event);
	}
	
	private final class GestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e){
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
			float diffX = e2.getX()-e1.getX();
			float diffY = e2.getY()-e1.getY();
			if(Math.abs(diffX) > Math.abs(diffY)){
				if(Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD){
					if(diffX > 0){
						onSwipeRight();
					}else{
						onSwipeLeft();
					}
					return true;
				}
			}else if(Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD){
				if(diffY > 0){
					onSwipeBottom();
				}else{
					onSwipeTop();
				}
				return true;
			}
			return false;
		}
	}
	
	public void onSwipeRight(){
	}
	
	public void onSwipeLeft(){
	}
	
	public void onSwipeTop(){
	}
	
	public void onSwipeBottom(){
	}
}
