// Stand-in for the analytics library's EasyTracker (the analytics service is not rebuilt here):
// activityStart and activityStop send nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static EasyTracker sInstance;
	
	public static EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}
	
	public void activityStart(Activity activity) {
	}
	
	public void activityStop(Activity activity) {
	}
}
