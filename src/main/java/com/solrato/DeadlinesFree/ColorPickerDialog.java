/*
 * Lets the user mix an RGB colour with three seek bars, previews it in a view, keeps a stored list
 * of favourite colours, and hands the chosen colour back to the activity that started it. onCreate
 * seeds red, green and blue either at random or from the intent extras. The seek-bar listener and
 * favourite clicks then update those three values and the preview, and colorOK returns them as the
 * result. Favourites live as three parallel int arrays in the "FaveCols" shared preferences;
 * addToFave and deleteFavourite rebuild all three, save them, then push them to the list adapter.
 */
package com.solrato.DeadlinesFree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

public class ColorPickerDialog extends Activity implements SeekBar.OnSeekBarChangeListener {
	
	private SeekBar redBar;
	private SeekBar greenBar;
	private SeekBar blueBar;
	private View colorView;
	private int redVal;
	private int greenVal;
	private int blueVal;
	/**
	 * Parallel arrays: index i of each holds one component of the same favourite colour, so they
	 * must stay the same length.
	 */
	private int[] favRed;
	private int[] favGreen;
	private int[] favBlue;
	private ListView faveList;
	private FaveColListAdapter faveListAdapter;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colourpickdialog);
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        
        // A new colour gets each component in the range 128 to 255, which keeps it light; for
        // example, a random 0.5 gives 64 + 128 = 192.
        if (extra.getBoolean("newCol")) {
        	redVal = (int)(Math.random() * 128) + 128;
        	greenVal = (int)(Math.random() * 128) + 128;
        	blueVal = (int)(Math.random() * 128) + 128;
        } else {
        	redVal = extra.getInt("red");
        	greenVal = extra.getInt("green");
        	blueVal = extra.getInt("blue");
        }
        colorView = findViewById(R.id.colorview);
        colorView.setBackgroundColor(Color.rgb(redVal,greenVal, blueVal));
        
        redBar = (SeekBar)findViewById(R.id.red);
        // Progress is set before the listener is attached, so setup does not fire
        // onProgressChanged.
        redBar.setProgress(redVal);
        redBar.setOnSeekBarChangeListener(this);
        
        greenBar = (SeekBar)findViewById(R.id.green);
        greenBar.setProgress(greenVal);
        greenBar.setOnSeekBarChangeListener(this);
        
        blueBar = (SeekBar)findViewById(R.id.blue);
        blueBar.setProgress(blueVal);
        blueBar.setOnSeekBarChangeListener(this);
        
        //get the user's favourite colours
        favRed = loadArray("favRed");
        favGreen = loadArray("favGreen");
        favBlue = loadArray("favBlue");
        
        //setup list view
        faveList = (ListView)findViewById(R.id.favColList);
        faveListAdapter = new FaveColListAdapter(this.getBaseContext(),favRed,favGreen,favBlue);
        faveList.setAdapter(faveListAdapter);

        
       
        
	}
	
	//updates the favourites list view
	private void updateFavList() {
		faveListAdapter.setFaveCols(favRed, favGreen, favBlue);
		faveListAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Copies each array into one a slot longer, appends the current colour, saves it, then swaps
	 * the fields so that memory and storage agree.
	 */
	public void addToFave(View v) {
		int[] newFavRed = new int[favRed.length+1];
		int[] newFavGreen = new int[favGreen.length+1];
		int[] newFavBlue = new int[favGreen.length+1];
		for (int i = 0; i < favRed.length;i++) {
			newFavRed[i] = favRed[i];
			newFavGreen[i] = favGreen[i];
			newFavBlue[i] = favBlue[i];
		}
		newFavRed[favRed.length] = redVal;
		newFavGreen[favGreen.length] = greenVal;
		newFavBlue[favBlue.length] = blueVal;
		//save new favourite colour values
		saveArray(newFavRed,"favRed");
		saveArray(newFavGreen,"favGreen");
		saveArray(newFavBlue,"favBlue");
		favRed = newFavRed;
		favGreen = newFavGreen;
		favBlue = newFavBlue;
		updateFavList();
	}
	
	//called when a favourite colour is clicked
	public void favouriteClicked(View v) {
		// The clicked view's id is used directly as the index into the favourite arrays.
		int favColId = v.getId();
		int thisRed = favRed[favColId];
    	int thisGreen = favGreen[favColId];
    	int thisBlue = favBlue[favColId];
    	//update seek bars progress bar for colour picker
    	redBar.setProgress(thisRed);
    	greenBar.setProgress(thisGreen);
    	blueBar.setProgress(thisBlue);
    	redVal = thisRed;
    	greenVal = thisGreen;
    	blueVal = thisBlue;
    	colorView.setBackgroundColor(Color.rgb(redVal,greenVal, blueVal));
	}
	
	//deletes a list entry from the user's favourite colours
	public void deleteFavourite(View v) {
		// The delete view's id minus 10000 gives the index to drop; for example, with three
		// favourites and index 1, entry 0 stays in slot 0, entry 1 is skipped and entry 2 moves to
		// slot 1.
		int idToDelete = v.getId() - 10000;
		int[] newFavRed = new int[favRed.length - 1];
		int[] newFavGreen = new int[favGreen.length - 1];
		int[] newFavBlue = new int[favGreen.length - 1];
		for (int i = 0; i < favRed.length;i++) {
			if (i < idToDelete) {
			newFavRed[i] = favRed[i];
			newFavGreen[i] = favGreen[i];
			newFavBlue[i] = favBlue[i];
			} else if (i > idToDelete) {
				newFavRed[i-1] = favRed[i];
				newFavGreen[i-1] = favGreen[i];
				newFavBlue[i-1] = favBlue[i];
			}
		}
		//save new favourite colour values
		saveArray(newFavRed,"favRed");
		saveArray(newFavGreen,"favGreen");
		saveArray(newFavBlue,"favBlue");
		favRed = newFavRed;
		favGreen = newFavGreen;
		favBlue = newFavBlue;
		updateFavList();
	}
	
	//called when the color picker is OK-ed
	public void colorOK(View v) {
		// Returns the colour under the same extra keys that onCreate reads when no new colour is
		// asked for.
		Intent intent = new Intent();
		intent.putExtra("red", redVal);
		intent.putExtra("green", greenVal);
		intent.putExtra("blue", blueVal);
		setResult(RESULT_OK, intent);
    	finish();
	}

	//loads a saved favourite color array
	private int[] loadArray(String arrayName) {
		SharedPreferences prefs = getSharedPreferences("FaveCols", 0);
		// With no stored size the array is empty; a missing entry below the size reads as -1.
		int size = prefs.getInt(arrayName + "_size", 0);
		int array[] = new int[size];
		for(int i=0;i<size;i++)
			array[i] = prefs.getInt(arrayName + "_" + i, -1);

		return array;
	}
	
	//saves a favourite colour array
	private boolean saveArray(int[] array, String arrayName) {
		SharedPreferences prefs = getSharedPreferences("FaveCols", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// Only the size key bounds later loads, so entries left past a shorter size are never
		// read.
		editor.putInt(arrayName + "_size", array.length);
		for(int i=0;i<array.length;i++)
			editor.putInt(arrayName + "_" + i, array[i]);
		return editor.commit();
	}
    
    //called when a seek bar progress is changed
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// One listener serves all three bars; the bar's id picks which component changes.
		switch (seekBar.getId()) {
			case R.id.red:
				redVal = progress;
				break;
			case R.id.green:
				greenVal = progress;
				break;
			case R.id.blue:
				blueVal = progress;
				break;
		}
		colorView.setBackgroundColor(Color.rgb(redVal,greenVal, blueVal));
		
	}

	/**
	 * Required by the listener interface; nothing needs doing when a touch starts or stops.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
