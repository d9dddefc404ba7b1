/*
 * Downloads the video attachment of one video mail, for a given user and letter, and reports it to
 * a listener. The flow matches the other mail tasks: service call in doInBackground, then dialog
 * dismissal, parsing of the SOAP vector and a listener callback in onPostExecute. An
 * OutOfMemoryError during the download is caught, wsResponse is set to null and a user-facing
 * message is stored. Because the status then stays null, that message reaches onFailure. The
 * single attachment in element 1 is wrapped in a VectorVelmetorAttachments, which is the same type
 * the key frames listener receives.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * @description - Fetches the video attachment of a video mail. The response
 * holds a status object indicating success or failure and, when present, an
 * additional object with the attachment.
 * 
 */
public class GetCustomerVMailVideoAttachmentTask extends AsyncTask<String, String, String>
{
	/**
	 * Each run calls exactly one of these methods, and only when a listener was passed in.
	 */
	public interface OnCustomerVMailVideoAttachementResponseListener
	{
		void onFailure(String errorMessage);
		void onSuccess(VectorVelmetorAttachments vectorVmailVideoAttachmentResult);
	}
	
	private JPayMailService jpayMailtService = new JPayMailService();
	private SoapRequest inLoginDetails = new SoapRequest();
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	private FunctionResult vMailVelmetorAttachmentStatusResult = null;
	private VectorVelmetorAttachments vectorVelmetorAttachment = null;
	int letterID = 0;
	/**
	 * Assigned only in the OutOfMemoryError branch. On every other path it stays null and is
	 * passed to onFailure as null.
	 */
	String errorMessage = null;
	private int userID;
	private OnCustomerVMailVideoAttachementResponseListener responder;
	
	/**
	 * Constructor for GetCustomerVMailVideoAttachmentTask
	 * 
	 * @param _userID
	 * @param _letterID
	 */
	public GetCustomerVMailVideoAttachmentTask(int _userID, int _letterID, ProgressDialog d,
			OnCustomerVMailVideoAttachementResponseListener _responder)
	{
		super();
		
		mdialog = d;
		this.responder = _responder;
		this.userID = _userID;
		this.letterID = _letterID;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			// Throwing here reaches the outer catch and skips the service call, so onFailure later
			// receives a null message.
			if (VariableContainer.authenticationResults == null)
			{
				throw new Exception();
			}
			
			// OutOfMemoryError is an Error, not an Exception, so only this inner catch can stop
			// it. Without it, the error would escape doInBackground.
			try
			{
				wsResponse = 
					this.jpayMailtService.GetCustomerVMailVideoAttachment(
							this.inLoginDetails, 
							this.userID, 
							this.letterID, 
							Utils.getHeader());
			}
			catch(OutOfMemoryError e)
			{
				// Clearing the response guarantees ParseOutput finds nothing, which sends
				// onPostExecute down the null-status failure path with the message below.
				wsResponse = null;
				errorMessage = "Unable to play video. File is too big to play on this device";
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(String... values)
	{
		System.out.println("onProgressUpdate...");
		System.out.println(" GetCustomerVMailVideoAttachmentTask...");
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
		
		this.ParseOutput(this.wsResponse);
			
		if (this.responder != null)
		{
			// A null status covers both a missing response and the out-of-memory case.
			// errorMessage tells them apart, being null or holding the size message.
			if (this.vMailVelmetorAttachmentStatusResult == null)
			{
				this.responder.onFailure(this.errorMessage);
				return;
			}
			else if (this.vMailVelmetorAttachmentStatusResult.success == true)
			{
				this.responder.onSuccess(this.vectorVelmetorAttachment);
			}
			else
			{
				this.responder.onFailure(this.errorMessage);
				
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
		// A null response leaves both fields null. With two or more elements, element 0 gives the
		// status and element 1 gives the attachment, and any later elements are ignored.
		if (response != null)
		{
			int countResponse = response.size();
			SoapObject result = response.get(0);
			vMailVelmetorAttachmentStatusResult = new FunctionResult(result);
			if (countResponse > 1)
			{
				SoapObject vMailKeyFrameResults = response.get(1);
				
				// The single attachment is wrapped in a vector for the listener
				this.vectorVelmetorAttachment = new VectorVelmetorAttachments();
				VelmetorAttachment attachment = new VelmetorAttachment(vMailKeyFrameResults);
				
				// The result always holds exactly one attachment when element 1 exists.
				this.vectorVelmetorAttachment.add(attachment);
			}
			System.out.println("Parse Complete...");
		}
	}	
}
