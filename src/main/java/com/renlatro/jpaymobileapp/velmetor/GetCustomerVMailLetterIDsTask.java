/*
 * Loads the video-mail letter list for the contact held in VariableContainer.videoContact, on
 * behalf of VariableContainer.userId, and reports it to a listener. doInBackground makes the
 * service call and stores the raw SOAP vector. onPostExecute dismisses the dialog, parses element
 * 0 into a FunctionResult and element 1, if present, into a VelmetorAttachmentList, then calls
 * onSuccess or onFailure. doInBackground returns null, so the ProgressDialog result type carries
 * no value.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import app.model.SoapRequest;
import app.velmetor.VelmetorAttachmentList;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * 
 * @description - Fetches the video mail letter IDs of the current video contact
 * and passes the parsed result to the listener.
 * 
 */
public class GetCustomerVMailLetterIDsTask extends AsyncTask<String, String, ProgressDialog>
{
	private JPayMailService mailService = new JPayMailService();
	private SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult functionResult = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	private VelmetorAttachmentList vectorVelmetorAttachments = null;
	private String errorMessage;
	
	/**
	 * Receives the parsed list on the UI thread. It may be null, in which case nothing is
	 * reported.
	 */
	private OnGetCustomerVMailLetterIDsResponseListener responder;
	
	public interface OnGetCustomerVMailLetterIDsResponseListener
	{
		void onSuccess(VelmetorAttachmentList vectorVelmetorAttachments);
		void onFailure(String errorMessage);
	}
	
	/**
	 * Constructor for GetCustomerVMailLetterIDsTask
	 * 
	 * @param _responder - Listener notified with the results of the Web service call
	 * @param token - not used
	 * @param d - ProgressDialog for holding a progress dialog.
	 */
	public GetCustomerVMailLetterIDsTask(OnGetCustomerVMailLetterIDsResponseListener _responder,
			String token , ProgressDialog d)
	{
		super();
		mdialog = d;
		this.responder = _responder;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected ProgressDialog doInBackground(String... params)
	{
		// Shared static state is read when the task runs, not when it is built. videoContact must
		// be non-null before execute, because the next line sits outside the try block.
		int inUserID = VariableContainer.userId;
		int inInmateID = VariableContainer.videoContact.inmateUniqueID;
		// The archived and admin-call flags are always sent as false from this task.
		boolean inIsArchived = false;
		boolean inIsAdminCall = false;
		try
		{
			wsResponse = 
					this.mailService.GetCustomerVMailLetterIDs(
							this.inLoginDetails,
							WS_Enums.eOrigin.Mobile,
							inUserID,
							inInmateID,
							inIsArchived,
							inIsAdminCall,
							Utils.getHeader());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(ProgressDialog dialog)
	{	
		if (mdialog != null)
		{
			if (mdialog.isShowing()) 
			{
				try
				{
					mdialog.dismiss();
					// Once dismissed, the field drops its reference to the dialog.
					mdialog = null;
				}
				catch (Exception e)
				{
					Log.d("IllegalArgumentException","exception caught when start login and see process screen then rotate the phone");
				}
			}
		}
		
		this.ParseOutput(this.wsResponse);
		
		if (this.responder != null)
		{
			// A null status means no response was parsed, and the listener receives an empty
			// string as the message.
			if (this.functionResult == null)
			{
				this.responder.onFailure("");
			}
			else if (this.functionResult.success == true)
			{
				this.responder.onSuccess(this.vectorVelmetorAttachments);
			}
			else
			{
				// The service reported failure, and the listener receives the errorMessage field.
				this.responder.onFailure(this.errorMessage);
			}
		}
		
		System.out.println("onPostExecute...");
		super.onPostExecute(dialog);
	}

	/**
	 * parse output from Web service
	 * @param response - Vector of SoapObject
	 */
	protected void ParseOutput(Vector<SoapObject> response)
	{
		// A null response leaves both result fields null. A single-element vector sets only
		// functionResult, so onSuccess can receive a null list.
		if (response != null)
		{
			int count = response.size();
			SoapObject result = response.get(0);
			this.functionResult = new FunctionResult(result);
			
			if (count > 1)
			{
				SoapObject vMailKeyframesLite = response.get(1);
				this.vectorVelmetorAttachments = new VelmetorAttachmentList(vMailKeyframesLite);
			}
		}
	}
}
