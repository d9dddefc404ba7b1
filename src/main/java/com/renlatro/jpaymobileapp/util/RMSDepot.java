package com.renlatro.jpaymobileapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;

/**
 * 
 * Simple value storage in the Activity preferences and int arrays in private files.
 *
 */
public class RMSDepot 
{ 
	public static final String MIN = "min";
	public static final String SCALE = "scale";
	public static final String MAX = "max";
	public static final String CALIBRATION_DATE = "calibration_date";
	public static final String FILTER_SETTINGS = "filterSettings";
	public static final String CALIBRATED = "calibrated";
	public static final String GOAL_PERCENT = "goalPercent";
	public static final String REPETITION_GOAL ="repetitionGoal";
	public static final String HOLD_TIME = "holdTime";
	public static final String GRAPH_MAXIMUM = "graphMaximum";
	public static final String REPETITION = "repetition";
	public static final String ENABLE_GOAL = "enableGoal";
	public static final String LINE_GRAPH="lineGraph";

	public static int _colour = 0;
	
	/**
	 * Method used to store an int
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param key
	 * The Key to be used in storage mode. The same key needs to be used in the loadInt method to retrieve information
	 * 
	 * @param value
	 * The Int value to be stored
	 * 
	 */
	public static void saveInt(Activity _context, String key, int value)
	{
		try 
		{
			// getPreferences is tied to the calling Activity's class, so a value saved from one
			// Activity is not visible through another Activity's preferences.
			SharedPreferences.Editor _editor = _context.getPreferences(_context.MODE_PRIVATE).edit();
			_editor.putInt(key, value);
			// commit writes synchronously and returns a boolean, which is ignored here; a failed
			// write is not reported.
			_editor.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Method used to retrieve an int
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param key
	 * The Key to be used in retrieve mode. The same key needs to be used in the saveInt method to retrieve information
	 * 
	 * @param defValue
	 * The Default Int value to returned if no value is found.
	 * 
	 */
	public static int loadInt(Activity _context, String key, int defValue)
	{
		int number = defValue;
		// The contains check only guards the typed read; if the key holds a value of another type,
		// getInt throws ClassCastException, which this method does not catch.
		if(_context.getPreferences(_context.MODE_PRIVATE).contains(key))
		{
			number = _context.getPreferences(_context.MODE_PRIVATE).getInt(key, defValue);
		}
		
		return number;	
	}
	
	/**
	 * Method used to store an String
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param key
	 * The Key to be used in storage mode. The same key needs to be used in the loadString method to retrieve information
	 * 
	 * @param value
	 * The String value to be stored
	 * 
	 */
	public static void saveString(Activity _context, String key, String value)
	{
		try 
		{
			SharedPreferences.Editor _editor = _context.getPreferences(_context.MODE_PRIVATE).edit();
			_editor.putString(key, value);
			_editor.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Method used to retrieve an String
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param key
	 * The Key to be used in retrieve mode. The same key needs to be used in the saveString method to retrieve information
	 * 
	 * @param defValue
	 * The Default String value to returned if no value is found.
	 * 
	 */
	public static String loadString(Activity _context, String key, String defValue)
	{
		String number = defValue;
		// A key stored by saveInt or saveBoolean and read here throws ClassCastException rather
		// than returning defValue.
		if(_context.getPreferences(_context.MODE_PRIVATE).contains(key))
		{
			number = _context.getPreferences(_context.MODE_PRIVATE).getString(key, defValue);
		}
		
		return number;	
	}
	
	/**
	 * Method used to store an Boolean
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param key
	 * The Key to be used in storage mode. The same key needs to be used in the loadBoolean method to retrieve information
	 * 
	 * @param value
	 * The Boolean value to be stored
	 * 
	 */
	public static void saveBoolean(Activity _context, String key, boolean value)
	{
		try 
		{
			SharedPreferences.Editor _editor = _context.getPreferences(_context.MODE_PRIVATE).edit();
			_editor.putBoolean(key, value);
			_editor.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Method used to retrieve an Boolean
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param key
	 * The Key to be used in retrieve mode. The same key needs to be used in the saveBoolean method to retrieve information
	 * 
	 * @param defValue
	 * The Default Boolean value to returned if no value is found.
	 * 
	 */
	public static boolean loadBoolean(Activity _context, String key, boolean defValue)
	{
		boolean flag = defValue;
		// As in loadInt, the key must have been written with saveBoolean for this read to succeed.
		if(_context.getPreferences(_context.MODE_PRIVATE).contains(key))
		{
			flag = _context.getPreferences(_context.MODE_PRIVATE).getBoolean(key, defValue);
		}
		
		return flag;	
	}
	
	/**
	 * Save all of the contents of an int[] to a file.
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param the_array
	 * Integer Array containing the data to be stored
	 * 
	 * @param name
	 * The filename of the integer array. This needs to be the same name when retrieving the information.
	 * 
	 */
	public static void saveArray(Context _context, int []the_array, String name)
	{
		FileOutputStream fos = null;
		OutputStreamWriter outWriter = null;
		
		// Removing the ", " separators and brackets means [1, 2, 3] is written as "123", one
		// character per element. Arrays holding any value outside 0-9 are instead written with
		// a comma after every element, e.g. "12,-3,".
		String the_string = Arrays.toString(the_array);
		the_string = the_string.replace(", ", "");
		// For an empty array, "[]" becomes "" and an empty file is written.
		the_string = the_string.substring(1, the_string.length()-1);
		boolean singleDigits = true;
		for(int value : the_array)
		{
			if(value < 0 || value > 9)
			{
				singleDigits = false;
			}
		}
		if(!singleDigits)
		{
			StringBuilder builder = new StringBuilder();
			for(int value : the_array)
			{
				builder.append(value).append(',');
			}
			the_string = builder.toString();
		}
		
		try 
		{
			// ".dat" is appended here and in loadArray, so callers pass the bare name to both.
			fos = _context.openFileOutput(name+".dat", Context.MODE_PRIVATE);
			outWriter = new OutputStreamWriter(fos);
			outWriter.write(the_string);
			outWriter.flush();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			try 
			{
				if(outWriter != null)
				{
					outWriter.close();
				}
				if(fos != null)
				{
					fos.close();
				}
				
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
		}	
	}
	
	/**
	 * Load all of the contents of an int[] from a file.
	 * 
	 * @param _context
	 * Get the Context of the calling Activity when calling this method
	 * 
	 * @param size
	 * Size of the array that you're trying to load (equals to the size of the integer array that is retrieving data)
	 * 
	 * @param name
	 * The filename of the integer array. This needs to be the same name when saving the information.
	 * 
	 */
	public static int[] loadArray(Context _context, int size, String name)
	{
		FileInputStream fis = null;
		InputStreamReader inReader = null;
		// Reads size elements, so size must match the saved array length.
		char[] intgerArray = new char[size];
		int[] data = new int[size];

		try 
		{
			fis = _context.openFileInput(name+".dat");
			inReader = new InputStreamReader(fis);
			StringBuilder content = new StringBuilder();
			char[] buffer = new char[256];
			int count;
			while((count = inReader.read(buffer)) != -1)
			{
				content.append(buffer, 0, count);
			}
			String text = content.toString();
			if(text.indexOf(',') >= 0)
			{
				// Comma-separated form, used when the saved array held values outside 0-9.
				String[] parts = text.split(",");
				for(int j = 0; j < size && j < parts.length; j++)
				{
					data[j] = Integer.parseInt(parts[j].trim());
				}
			}
			else
			{
				// One character per element; if the file is shorter than size, unread slots stay
				// '\0', and getNumericValue turns them into -1.
				text.getChars(0, Math.min(size, text.length()), intgerArray, 0);
				int i = 0;
				for(char ch : intgerArray)
				{
					data[i] = Character.getNumericValue(ch);
					i++;
				}
			}
		} 
		catch (Exception e) 
		{
			// If the file is missing or unreadable, the error is printed and an array of size
			// zeros is returned.
			e.printStackTrace();
		}
		finally 
		{
			try 
			{
				if(inReader != null)
				{
					inReader.close();
				}
				if(fis != null)
				{
					fis.close();
				}
				
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}	
		}
		
		return data;	
	}	
}
