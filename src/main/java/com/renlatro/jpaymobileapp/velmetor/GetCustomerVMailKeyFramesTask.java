/*
 * Fetches the key frames of one video mail off the UI thread and hands them to a listener. The
 * constructor stores the request parameters, doInBackground calls the mail service and keeps the
 * raw SOAP vector in wsResponse, and onPostExecute, on the UI thread, dismisses the dialog, parses
 * that vector and calls the listener. Element 0 of the response becomes the FunctionResult status,
 * and element 1, when present, becomes the key frames collection. AsyncTask runs onPostExecute
 * only after doInBackground returns, so the fields it reads are already set.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * @description - Fetches the key frames of a video mail. The response holds
 * a status object indicating success or failure and, when present, an
 * additional object with the key frames.
 * 
 */
public class GetCustomerVMailKeyFramesTask extends AsyncTask<String, String, String>
{
	/**
	 * Each run calls exactly one of these methods, and only when a listener was passed in.
	 */
	public interface OnCustomerVMailKeyFramesResponseListener
	{
		/**
		 * The argument can be null when the service reports success but returns only the status
		 * element.
		 */
		void onSuccess(VectorVelmetorAttachments vmailKeyFramesAttachments);
		void onFailure(String errorMessage);
	}
	
	private JPayMailService jpayMailtService = new JPayMailService();
	private SoapRequest inLoginDetails = new SoapRequest();
	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute. It stays null when
	 * authentication results are missing or the service call throws.
	 */
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	/**
	 * Parsed from response element 0. Null means nothing was parsed, which onPostExecute reports
	 * as a failure.
	 */
	private FunctionResult vMailKeyFramesStatusResult = null;
	private VectorVelmetorAttachments vectorVelmetorKeyFrames = null;
	
	int letterID = 0;
	
	private WS_Enums.eOrigin origin;
	private int userID;
	private int inmateUniqueID;
	private boolean isArchived;
	private boolean isAdminCall;
	
	private OnCustomerVMailKeyFramesResponseListener responder;
	
	/**
	 * Constructor for GetCustomerVMailKeyFramesTask
	 * 
	 * @param _userID - User Identification.
	 * @param _inmateUniqueId - Inmate unique identification (Contact).
	 * @param _letterID - Mail unique identification.
	 * @param _isArchived
	 * @param _isAdminCall
	 * @param d
	 * @param _responder
	 */
	public GetCustomerVMailKeyFramesTask(int _userID, int _inmateUniqueId, int _letterID,
			boolean _isArchived, boolean _isAdminCall, ProgressDialog d,
			OnCustomerVMailKeyFramesResponseListener _responder)
	{		
		super();
		mdialog = d;
		this.responder = _responder;
		this.userID = _userID;
		this.inmateUniqueID = _inmateUniqueId;
		this.letterID = _letterID;
		this.isArchived = _isArchived;
		this.isAdminCall = _isAdminCall;
		// Every request made by this task is tagged with the Mobile origin.
		this.origin = WS_Enums.eOrigin.Mobile;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			// Throwing here jumps to the catch below, so wsResponse stays null and the listener
			// later receives the "taskResult is null" failure.
			if (VariableContainer.authenticationResults == null)
			{
				throw new Exception();
			}
				wsResponse = 
					this.jpayMailtService.GetCustomerVMailKeyFrames(
							this.inLoginDetails, 
							this.origin, 
							this.userID, 
							this.inmateUniqueID, 
							this.letterID, 
							this.isArchived, 
							this.isAdminCall, 
							Utils.getHeader());			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Results travel through fields, not through this return value, so onPostExecute always
		// receives null.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(String... values)
	{
		System.out.println("onProgressUpdate...");
		System.out.println(" GetCustomerVMailKeyFramesTask...");
		
		super.onProgressUpdate(values);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String result)
	{
		// The dialog is dismissed only if one was given and is still showing. An exception from
		// dismiss is only logged, so parsing and the callback still run.
		if (mdialog != null)
		{
			if (mdialog.isShowing())
			{
				try
				{
					mdialog.dismiss();
				}
				catch (Exception e)
				{
					Log.d("IllegalArgumentException","exception caught - GetCustomerVMailTask - onPostExecute(...)");
				}
			}
		}
		
		// Parsing runs here on the UI thread rather than in doInBackground, so the listener gets
		// freshly built objects on the thread that calls it.
		this.ParseOutput(this.wsResponse);
		
		if (this.responder != null)
		{
			// A null status means the service gave no response at all, so no success flag exists
			// to check.
			if (this.vMailKeyFramesStatusResult == null)
			{
				this.responder.onFailure("GetCustomerVMailTask Failed - taskResult is null");
				return;
			}
			else if (this.vMailKeyFramesStatusResult.success == true)
			{
				this.responder.onSuccess(this.vectorVelmetorKeyFrames);
			}
			else
			{
				this.responder.onFailure(this.vMailKeyFramesStatusResult.errorMessage);
						
			}
		}
		System.out.println("onPostExecute...");
		super.onPostExecute(result);
	}

	/**
	 * parse output from Web service
	 * @param response - Vector of SoapObject
	 */
	protected void ParseOutput(Vector<SoapObject> response)
	{	
		// With a null response both result fields keep their initial null. For example, a vector
		// of size 1 sets only the status, and a vector of size 2 also builds the key frames from
		// element 1.
		if (response != null)
		{
			int countResponse = response.size();
			SoapObject result = response.get(0);
			vMailKeyFramesStatusResult = new FunctionResult(result);
			if (countResponse > 1)
			{
				SoapObject vMailKeyFrameResults = response.get(1);
				
				vectorVelmetorKeyFrames = new VectorVelmetorAttachments(vMailKeyFrameResults);
			}
			System.out.println("Parse Complete...");
		}
	}	
}
