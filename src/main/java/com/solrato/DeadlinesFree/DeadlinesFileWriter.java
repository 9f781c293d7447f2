package com.solrato.DeadlinesFree;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The class used to create, delete, and overwrite files.
 */
public class DeadlinesFileWriter
{
	private Context mContext;
	private File externStorage;
	
	public DeadlinesFileWriter(Context context)
	{
		mContext = context;
		externStorage = Environment.getExternalStorageDirectory();
	}
	
	/**
	 * Deletes a file with the specified name located at the save location
	 * @param month Which month folder the file is located in
	 * @param year Which year folder the file is located in
	 * @param filename Which file should be deleted
	 */
	public void deleteFile(String month, String year, String filename)
	{
		String fileLoc = externStorage + "/deadlines/year" + year + "/month" + month + "/" + filename + ".dmf";
		File fileToDelete = new File(fileLoc);
		fileToDelete.delete();
		
		String descriptorFileLoc = externStorage + "/deadlines/year" + year + "/month" + month + "/fileList.dmf";
		File descriptorFile = new File(descriptorFileLoc);
		String descriptorString = "";
		
		try
		{
			FileReader fr = new FileReader(descriptorFile);
			BufferedReader br = new BufferedReader(fr);
			String tmpString;
			
			// Only the last line survives this loop, so the list must sit on a single line of
			// ";"-separated names.
			while ((tmpString = br.readLine()) != null)
			{
				descriptorString = tmpString;
			}
			br.close();
		}
		catch (FileNotFoundException e1) 
		{
			//Nothing to do
		}
		catch (IOException e) 
		{
			//Nothing to do
		}
		
		String[] descriptorStringExpl;
		String outputString = "";
		descriptorStringExpl = descriptorString.split(";");
		for(int i = 0; i < descriptorStringExpl.length; i++)
		{
			if(!descriptorStringExpl[i].equals(filename))
			{
				outputString = outputString + ";" + descriptorStringExpl[i];
			}
		}
		
		// Drops the leading ";" the loop adds; e.g. "1;2;3" minus "2" gives ";1;3", then "1;3".
		if(outputString.length() > 0)
		{
			StringBuilder sr = new StringBuilder(outputString);
			sr.deleteCharAt(0);
			outputString = sr.toString();
		}
		
		Writer writer = null;
		
		try
		{
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(descriptorFileLoc)));
			writer.write(outputString);
		} 
		catch (IOException ex)
		{
			//Nothing to do.
		} 
		finally
		{
			// If opening the stream failed, writer is still null; the broad catch also absorbs
			// that NullPointerException.
			try {writer.close();} 
			catch (Exception ex) {}
		}
	}
		
	/**
	 * Writes the file with the specified name located at the save location
	 * @param month Which month folder the file is located in
	 * @param year Which year folder the file is located in
	 * @param filename Which file should be overwritten
	 * @param contents The contents of the file
	 */
	public void writeFile(String month, String year, String filename, String contents)
	{
		Writer writer = null;
		String fileLoc = externStorage + "/deadlines/year" + year + "/month" + month;
		File folderLoc = new File(fileLoc);
		// Creates the year and month folders so opening the file below cannot fail for a missing
		// directory.
		folderLoc.mkdirs();
		fileLoc = fileLoc + "/" + filename + ".dmf";
		File fileLocFile = new File(fileLoc);
		
		if(!fileLocFile.exists())
		{
			try 
			{
				fileLocFile.createNewFile();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}

		try 
		{
			// FileOutputStream truncates, so any earlier contents are replaced, not appended.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileLocFile)));
			writer.write(contents);
		} 
		catch (IOException ex) {
			ex.printStackTrace();
		} 
		finally {
			try {writer.close();} 
			catch (Exception ex) {}
		}			
	}
	
	public void writeNewFile(String month, String year, String contents)
	{
		DeadlinesFileReader dfr = new DeadlinesFileReader(mContext);
		String fileListContents = "";
		
		String[] fileList = dfr.readFileListFile(month, year);
		
		// A null list gives name 0; a non-null list gives max + 1, e.g. "0;3;1" gives 4 and an
		// empty list gives 1. Each entry must parse as an int or parseInt throws.
		int maxFileName = 0;
		if(fileList != null)
		{
			for(int i = 0; i < fileList.length; i++)
			{
				if(Integer.parseInt(fileList[i]) > maxFileName)
				{
					maxFileName = Integer.parseInt(fileList[i]);
				}
				
				fileListContents = fileListContents + ";" + fileList[i];
			}
			
			maxFileName++;
		}
		
		fileListContents = fileListContents + ";" + Integer.toString(maxFileName);
		
		StringBuilder sr = new StringBuilder(fileListContents);
		sr.deleteCharAt(0);
		fileListContents = sr.toString();
		// The list is updated before the entry file itself is written.
		writeFile(month, year, "fileList", fileListContents);
		
		String[] contentsArr = contents.split(";");
		// contents needs at least ten fields; field 9 is set to the new file's name. Trailing
		// empty fields are dropped by split.
		contentsArr[9] = Integer.toString(maxFileName);
		
		contents = "";
		for(int i = 0; i < contentsArr.length; i++)
		{
			contents = contents + ";" + contentsArr[i];
		}
		
		StringBuilder srContents = new StringBuilder(contents);
		srContents.deleteCharAt(0);
		contents = srContents.toString();
		writeFile(month, year, Integer.toString(maxFileName), contents);
	}
}
