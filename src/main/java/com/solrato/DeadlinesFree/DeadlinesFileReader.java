package com.solrato.DeadlinesFree;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

// The File Reader deals with reading deadline data from files on external storage.

public class DeadlinesFileReader {

	private Context mContext;
	private DeadlinesCalendarInterface calInterface;
	/**
	 * Deadlines live under deadlines/year<Y>/month<M>/ on external storage. fileList.dmf names the
	 * entries, and each deadline is stored in <name>.dmf.
	 */
	private File externStorage;
	
	private LinkedList<String[]> deadlineData;
	
	public DeadlinesFileReader(Context context){
		mContext = context;
		
		calInterface = new DeadlinesCalendarInterface(mContext);
		externStorage = Environment.getExternalStorageDirectory();
		
	}
	
	// Readers
	public LinkedList<String[]> readDeadlinesFiles(String[] year, String[] month){
		return deadlineData;
	}
	
	public LinkedList<String[]> readDeadlinesMonthAndNeighbours(String year, String month){
		return deadlineData;
	}
	
	/**
	 * Returns one String[] per name listed in the month's fileList.dmf. A missing folder or
	 * missing list gives an empty list, never null.
	 */
	public LinkedList<String[]> readDeadlinesMonth(String year, String month){
		//Where to look
		String folderLoc = externStorage.getAbsolutePath()+"/deadlines/year"+year+"/month"+month+"/";
		File folderLocFile = new File(folderLoc);
		
		//What to read
		LinkedList<String> fileList = new LinkedList<String>();
		LinkedList<String[]> deadlinesList = new LinkedList<String[]>();
		
		//Does the folder exist
		if(folderLocFile.exists()==true){
			File deadlineSummaryFile = new File(folderLoc+"/fileList.dmf");
			
			//Does the fileList.dmf file exist?
			if(deadlineSummaryFile.exists()==true){
			    try {
					FileReader fr = new FileReader(deadlineSummaryFile);
					try{
					    BufferedReader br = new BufferedReader(fr);
					    String line;
					    while (( line = br.readLine()) != null) {
					    	// Names may be spread over several lines; every ";"-separated name on
					    	// every line is queued.
					    	String[] lineSplit = line.split(";");
					    	for(int x = 0; x<lineSplit.length; x++){
					    		fileList.add(lineSplit[x]);
					    	}
					    }
					    br.close(); 
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			    
			    //parse each of the named files
			    while(!fileList.isEmpty()){
			    	try {
					File deadlineFile = new File(folderLocFile+"/"+fileList.removeFirst()+".dmf");
			    	FileReader deadlineFileFR = new FileReader(deadlineFile);
			        BufferedReader deadlineFileBR = new BufferedReader(deadlineFileFR);
			
			        //write contents of deadline file to a single string
				        String deadlineLine;
				        String deadlineContents = "";
				        while (( deadlineLine = deadlineFileBR.readLine()) != null){
				        	// Lines are rejoined with the platform separator, so multi-line
				        	// details survive. The leading separator is stripped below; an
				        	// empty file holds no deadline and is left out.
				        	deadlineContents = deadlineContents+System.getProperty("line.separator")+deadlineLine;
				        }
				        deadlineFileBR.close();
				        if(deadlineContents.length()>0){
				        	//strip first newLine
				        	StringBuilder sb = new StringBuilder(deadlineContents);
				        	sb.deleteCharAt(0);
				        	deadlineContents = sb.toString();
				        	
				        	//break up into String[] and add to linked list
				        	String[] deadlineContentsExpl = deadlineContents.split(";");
				        	deadlinesList.add(deadlineContentsExpl);
				        }
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}
			    }
			}
		}
		return deadlinesList;
	}

	/**
	 * Takes month before year, the reverse of readDeadlinesMonth. A missing or empty file returns an
	 * empty array.
	 */
	public String[] readDeadline(String month, String year, String fileName){
		String deadlineContents = "";
        String[] deadlineContentsExpl = new String[0];
		String fileLoc = externStorage.getAbsolutePath()+"/deadlines/year"+year+"/month"+month+"/"+fileName+".dmf";

		File deadlineFile = new File(fileLoc);
    	FileReader deadlineFileFR;
		try {
			deadlineFileFR = new FileReader(deadlineFile);
	        BufferedReader deadlineFileBR = new BufferedReader(deadlineFileFR);
	        
	        //write contents of deadline file to a single string
	        String deadlineLine;
	        while (( deadlineLine = deadlineFileBR.readLine()) != null){
	        	deadlineContents = deadlineContents+System.getProperty("line.separator")+deadlineLine;
	        }
	        
	        if(deadlineContents.length()>0){
	        	//strip first newLine
	        	StringBuilder sb = new StringBuilder(deadlineContents);
	        	sb.deleteCharAt(0);
	        	deadlineContents = sb.toString();
	        	
	        	//break up into String[]
	        	deadlineContentsExpl = deadlineContents.split(";");
	        }
	        deadlineFileFR.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}

		return deadlineContentsExpl;
	}

	public String[] readFileListFile(String month, String year){
        String[] fileList = null;
		String descriptorFileLoc = externStorage+"/deadlines/year"+year+"/month"+month+"/fileList.dmf";
		File deadlineSummaryFile = new File(descriptorFileLoc);
		if(deadlineSummaryFile.exists()==true){
		    try {
				FileReader fr = new FileReader(deadlineSummaryFile);
				try{
				    BufferedReader br = new BufferedReader(fr);
				    String line;

				    while (( line = br.readLine()) != null) {
				    	// Each line replaces the previous result, so only the last line's names
				    	// are returned. A missing or empty list file gives null.
				    	fileList = line.split(";");
				    }
				    br.close(); 
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return fileList;
	}
}
