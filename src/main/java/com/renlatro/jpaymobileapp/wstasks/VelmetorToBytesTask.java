package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.VectorByte;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads the decrypted velmetor file fully into memory and hands it to the listener wrapped in a
 * VectorByte.
 */
public class VelmetorToBytesTask extends AsyncTask<String, String, ProgressDialog> {
	
	private VelmetorToBytesResponseListener responder;
	
	//Output
	private byte[] mBytes;
	private VectorByte vectorBytes;
	
	//Progress Dialog
	private ProgressDialog mdialog = null;
	private File mFile;
	private String mFilePath;
	

	/**
	 * 
	 * @param responder 	Receives the converted bytes or the failure.
	 * @param errorString 	Unused.
	 * @param dialog 	Progress dialog dismissed when the task finishes.
	 */
	public VelmetorToBytesTask( 
			VelmetorToBytesResponseListener responder,
			String errorString,
			ProgressDialog dialog) {
		this.mdialog = dialog;
		this.responder   = responder;
		mFilePath = null;
		
	}
	
	
	@Override
	protected ProgressDialog doInBackground(String... params) {

	
		mFile = VariableContainer.currentDecryptedVideoFile;
		// The locality check uses currentVideoFile's path, but the bytes are read from
		// currentDecryptedVideoFile.
		mFilePath = VariableContainer.currentVideoFile.getAbsolutePath();
		
		if (mFilePath == null || !Utils.isLocalFile(mFilePath))
		{
			//Only local files can be converted; onPostExecute reports the failure
			mBytes = null;
		}
		else
		{
		
			try {
				mBytes = convertVideo(mFile);
				vectorBytes = new VectorByte(mBytes);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		System.out.println("onProgressUpdate...");
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(ProgressDialog dialog) {
		
		if (mdialog != null && mdialog.isShowing()) {

			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				Log.d("IllegalArgumentException", 
						"exception caught when start login and see process screen then rotate the phone");

			}
		}
		
		if (responder != null)
		{
			// Success depends on mBytes, so a missing file (convertVideo returns null) or an
			// IOException both end in onFailure.
			if (mBytes != null)
				responder.onSuccess(vectorBytes);
			else
				responder.onFailure();
		}
		
		System.out.println("onPostExecute...");
		
		super.onPostExecute(dialog);
	}
	
	/**
	 * Convert video file to byte array
	 * 
	 * @param file
	 *            velmetor file
	 * @return byte array of the video file, or null if the file is not found
	 * @throws IOException
	 *             error converting the file
	 */
	private byte[] convertVideo(File file) throws IOException {
		byte[] result = null;
		FileInputStream fis;
		int len;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return result;
		}
		// The cast limits the file size to Integer.MAX_VALUE bytes, and the whole file is held in
		// one array.
		result = new byte[(int) file.length()];
		// Loops until the buffer is full. If the stream ends early, read returns -1 and len goes
		// backwards instead of stopping.
		for (len = 0; len != result.length; len += fis.read(result, len,
				result.length - len))
			;
		fis.close();
		System.gc();
		return result;
	}
	

	public interface VelmetorToBytesResponseListener {
		
		void onFailure();
		
		void onSuccess(VectorByte bytes);	
	}


}
