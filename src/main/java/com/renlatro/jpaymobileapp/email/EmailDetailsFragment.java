/*
 * Shows one email's details in a fragment. onCreateView inflates the layout and sets the To/From
 * header from whichever of emailInbox or emailSentMail the host set. When one of them is set, it
 * also starts GetEmailDetailsTask behind a "Loading..." dialog. That task fetches the letter off
 * the UI thread, then fills the body and date, switches the activity's button bar to Read and
 * starts the incoming or sent attachments request. Attachment listeners fill the list adapter, and
 * tapping a row fetches that attachment and hands it to Utils. The host must set emailInbox,
 * emailSentMail, isReply and the mode from setEmailMode before the view is created, because
 * onCreateView reads them.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.GetEmailAttachmentDetailsTask;
import com.renlatro.jpaymobileapp.wstasks.GetIncomingEmailAttachmentsTask;
import com.renlatro.jpaymobileapp.wstasks.GetSentEmailAttachmentsTask;

import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class EmailDetailsFragment extends Fragment implements
		View.OnClickListener
{
	// UI
	public TextView   textViewEmailInmate, textViewDate;
	public EditText   editTextCompose;
	/**
	 * Root of the inflated layout; it also serves as the parent view for the corrupted-image
	 * error.
	 */
	private View viewDetails;
	private ListView listViewAttachments;
	
	/**
	 * Both attachment listeners fill this adapter. It is built with the current _emailMode, so a
	 * later setEmailMode call does not reach it.
	 */
	private EmailAttachmentArrayAdapter emailAttachmentArrayAdapter;
	
	/**
	 * Stays null until ParseOutput succeeds on a details response.
	 */
	public MailView selectedEmailView;
	
	/**
	 * Shown while details load; onPostExecute dismisses it and sets it back to null.
	 */
	private ProgressDialog dialog = null,
						   dialogEmailAttachment = null;
	
	
	public FunctionResult accountResult = null;
	/**
	 * Written on the background thread and read in onPostExecute. It keeps its previous value,
	 * null on the first run, if the service call throws, and ParseOutput treats null as a failed
	 * load.
	 */
	private Vector<SoapObject> wsResponse =null;
	private ProgressDialog dialogDraftEmail;
	private ProgressDialog dialogSaveDraft = null;
	private ProgressDialog dialogIOStream;
	
	// mode
	public boolean canReply;
	public boolean isReply;
	private EmailActivity.EmailMode _emailMode;
	private EmailActivity mEmailActivity = null;
	// params
    public JPayUserEmailInbox emailInbox;
    public JPayUserEmailSentMail emailSentMail;
    /**
     * The details task overwrites this with the selected mail's uniqueID, and the attachment
     * requests reuse it.
     */
    public int inLetterId;
    
    /**
     * The listeners are assigned later in onCreateView than the details task is started.
     * onPostExecute runs on the main thread only after onCreateView returns, so they exist by the
     * time ParseOutput uses them.
     */
    private GetIncomingEmailAttachmentsTask.OnIncomingAttachmentsResponseListener	onIncomingAttachmentsResponseListener;
    private GetSentEmailAttachmentsTask.OnSentAttachmentsResponseListener			onSentAttachmentsResponseListener;
    private GetEmailAttachmentDetailsTask.OnAttachmentDetailsResponseListener		onAttachmentDetailsResponseListener;
	private ProgressDialog dialogGetIncomingEmailAttachments = null;
	private ProgressDialog dialogGetSentEmailAttachments = null;
	private ProgressDialog dialogGetEmailAttachmentDetails = null;
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
    {
		
		viewDetails = inflater.inflate(R.layout.activity_email_detail, container, false);
		
		mEmailActivity = (EmailActivity)getActivity();
		
		textViewEmailInmate = (TextView)viewDetails.findViewById(R.id.textViewEmailInmate);
		textViewDate = (TextView)viewDetails.findViewById(R.id.textViewDate);
		editTextCompose = (EditText)viewDetails.findViewById(R.id.editTextCompose);
		editTextCompose.setVerticalScrollBarEnabled(true);
		editTextCompose.setEnabled(true);
		
		listViewAttachments = (ListView)viewDetails.findViewById(R.id.listViewAttachments);
		
		emailAttachmentArrayAdapter = new EmailAttachmentArrayAdapter(this, viewDetails.getContext(), R.layout.listview_email_attachment_row, _emailMode);
	
		// Reply case: the header shows the inbox mail's sRecipientName as the addressee, and no
		// details are loaded.
		if (isReply && emailInbox != null) {
			textViewEmailInmate.setText("To: "+ emailInbox.sRecipientName);
		}
		else if (emailSentMail != null || emailInbox != null) {
			if(emailInbox != null)
			{
				textViewEmailInmate.setText("From: "+ emailInbox.sRecipientName);
				// For inbox mail the activity is told which inmate the message belongs to.
				mEmailActivity.setSelectedInmate(emailInbox.sInmateID);
			}
			else {
				textViewEmailInmate.setText("To: "+ emailSentMail.sRecipientName);
			}
			
			GetEmailDetailsTask getEmailDetailsTask = new GetEmailDetailsTask();
			getEmailDetailsTask.execute();
			// The dialog is shown after execute(). onPostExecute cannot dismiss it before this
			// main-thread method returns, so the field is assigned first.
			dialog = ProgressDialog.show(viewDetails.getContext(), "", "Loading...", true);
		}

		
		
		// Get Attachments Callbacks
		onIncomingAttachmentsResponseListener = new GetIncomingEmailAttachmentsTask.OnIncomingAttachmentsResponseListener() {
			
			@Override
			public void onSuccess(List<JPayUserEmailAttahment> listEmailAttachments) {
				
				// A null list hides the attachment list. An empty list leaves it visible with no
				// rows added.
				if (listEmailAttachments == null) {
					listViewAttachments.setVisibility(View.GONE);
					}
				else {
					int count = listEmailAttachments.size();
					for (int i = 0; i < count; i++) {
						emailAttachmentArrayAdapter.add(listEmailAttachments.get(i));
					}	
				}
			}
			
			@Override
			public void onFailure(String message) {
				System.out.println("onIncomingAttachmentsResponseListener - Failed...");
				
			}
		};	
		onSentAttachmentsResponseListener = new GetSentEmailAttachmentsTask.OnSentAttachmentsResponseListener() {
			
			@Override
			public void onSuccess(List<JPayUserEmailAttahment> listEmailAttachments) {
				
				if (listEmailAttachments == null)
				{
					listViewAttachments.setVisibility(View.GONE);
				}
				else {
					int count = listEmailAttachments.size();
					for (int i = 0; i < count; i++) {
						emailAttachmentArrayAdapter.add(listEmailAttachments.get(i));
					}	
				}
				
			}
			
			@Override
			public void onFailure(String message) {
				System.out.println("onSentAttachmentsResponseListener - Failed...");
				
			}
		};	
		// A tap looks up the attachment at that position and requests its details by id.
		listViewAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		      // Display details of the selected attachment
		      JPayUserEmailAttahment attachment = (JPayUserEmailAttahment)listViewAttachments.getItemAtPosition(position);
		      int attachmentId = attachment.id;
		      int letterID = attachment.letterID;
		      
		      getEmailAttachmentDetail(attachmentId);
		      
		    }
		  });
		listViewAttachments.setAdapter(emailAttachmentArrayAdapter);
		return viewDetails;
    	
    }

	

	/**
	 * Each call builds a fresh listener that captures the current activity, shows a progress
	 * dialog and passes it to the task along with the attachment id.
	 */
	public void getEmailAttachmentDetail(int attachmentId)
    {
    	final Activity currentActivity = getActivity();

    	onAttachmentDetailsResponseListener = new GetEmailAttachmentDetailsTask.OnAttachmentDetailsResponseListener() {
			
			@Override
			public void onSuccess(MailAttachment mailAttachment) {
				System.out.println("onAttachmentDetailsResponseListener - Success...");

				// A null attachment is ignored without any message.
				if (mailAttachment == null)
					return;
				
				String msg = "Email Attachment Details:";
				msg += '\n';
				msg += mailAttachment.fileName;
								
				// Handle Attachment
				Utils utils = new Utils();
				boolean success = utils.handleAttachment(mailAttachment, currentActivity);
				
				// If Utils cannot handle the attachment, an error is shown inside this fragment's
				// root view.
				if (success == false) {
					Utils.displayError(currentActivity, (ViewGroup)viewDetails, "This image is corrupted");
				}

			}
			
			@Override
			public void onFailure(String message) {
				Toast.makeText(currentActivity, "Unable to retrieve attachment", Toast.LENGTH_SHORT).show();				

			}
		};	
		dialogGetEmailAttachmentDetails = ProgressDialog.show(currentActivity, "", "Getting Attachment...", true);

	     
	    GetEmailAttachmentDetailsTask getEmailAttachmentDetailsTask = new GetEmailAttachmentDetailsTask(onAttachmentDetailsResponseListener, null, dialogGetEmailAttachmentDetails);
	    getEmailAttachmentDetailsTask.mAttachmentID = attachmentId;
	    getEmailAttachmentDetailsTask.execute();
    }
	
	@Override
	public void onDetach() {
		// Refreshes the host's button bar on detach. Any exception is swallowed, for example when
		// mEmailActivity is still null because no view was ever created.
		try
		{
			mEmailActivity.updateButtonBar();
		}
		catch (Exception e) {
			
		}
		
		super.onDetach();
	}
	/**
	 * Returns true when there is no view yet or the text is empty: "" gives true, "a" gives false.
	 */
	public Boolean isMessageEmpty() {
		if (editTextCompose == null)
			return true;
		
		return ((editTextCompose.getText().toString().length() > 0) ? false : true);
	}
	/**
	 * Fetches one letter's details in the background and applies them to the views in
	 * onPostExecute.
	 */
	public class GetEmailDetailsTask extends AsyncTask<String, String, String> {

		JPayMailService mailService = new JPayMailService();
		SoapRequest inLoginDetails = new  SoapRequest();
		
		@Override
		protected String doInBackground(String... params) {
			
			// Check which email label is clicked and set inLetterId accordingly
                if(emailInbox!=null){
                	inLetterId = emailInbox.uniqueID;
                }else if(emailSentMail!=null){
                	inLetterId = emailSentMail.uniqueID;
                }
				// Publishes the letter id and the request start time through the shared static
				// VariableContainer.
				VariableContainer.letterId = inLetterId;
				VariableContainer.startTime = System.nanoTime();
				try
				{
					// The archived flag from the activity selects which store is queried. Failures
					// are only printed.
					wsResponse = mailService.RetriveCustomerEmailDetails(inLoginDetails,inLetterId, mEmailActivity._isArchived,Utils.getHeader());
				}catch(Exception e){
					e.printStackTrace();
				}
						
			return null;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			System.out.println("onProgressUpdate...");
			System.out.println("GetEmailDetails...");
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Dismissal is guarded. The catch covers the case in the log text, where rotating the
			// device during loading makes dismiss fail.
			if (dialog != null) {
				if (dialog.isShowing()) {
					try{
						dialog.dismiss();
						dialog = null;
					} catch(Exception ex) {
						Log.d("IllegalArgumentException" ,"exception caught when start login and see process screen then rotate the phone");
					}
				}
			}
			
			ParseOutput(wsResponse);
			System.out.println("onPostExecute...");
			super.onPostExecute(result);
		}
		
		/**
		 * Expects index 0 to hold the function result and index 1 the email detail. A non-null
		 * response with fewer than two elements makes get throw.
		 */
		protected void ParseOutput(Vector<SoapObject> response) 
		{
			if (response==null)
			{
				Utils.onLoad(mEmailActivity, "Email Details", false);
			}
			else {
				int count = response.size();
				
				SoapObject result = response.get(0);
				
				accountResult = new FunctionResult(result);

				Object emailResult = response.get(1);

				// Anything other than a SoapObject at index 1 means no message: a toast is shown
				// and the load is reported as failed.
				if (!(emailResult instanceof SoapObject)) 
				{
					Toast.makeText(mEmailActivity, "Could not retrieve message.", Toast.LENGTH_SHORT).show();
					Utils.onLoad(mEmailActivity, "Email Details", false);
					return;
				}
				else {
					SoapObject emailDetail  = response.get(1);
					int nEmailResult = emailDetail.getPropertyCount();
					selectedEmailView = new MailView(emailDetail);
					editTextCompose.setText(selectedEmailView.letter);
					textViewDate.setText(Utils.parseCreatedDate(selectedEmailView.createdDate));
					// The body is filled first and then made non-focusable, so the mail reads as
					// view-only.
					editTextCompose.setFocusable(false);

					mEmailActivity.updateButtonBar(EmailActivity.EmailMode.Read);
					Utils.onLoad(mEmailActivity, "Email Details", true);

					// Get Attachments
					if (emailInbox != null) {
						getIncomingEmailAttachments(inLetterId);
					}
					else if (emailSentMail != null) {
						getSentEmailAttachments(inLetterId);
					}
					
					System.out.println("check values...");
				}
			}
		}
	}
		
	/**
	 * Must be called before onCreateView, since the adapter copies the mode there.
	 */
	public void setEmailMode(EmailActivity.EmailMode emailMode) {
		this._emailMode = emailMode;
	}
	
	private void getIncomingEmailAttachments(int letterID){
		
		// Skips the request when the fragment is no longer attached, for example when details
		// arrive after the user has left.
		if (getActivity() == null)
			return;
		dialogGetIncomingEmailAttachments = ProgressDialog.show(getActivity(), "", "Getting Incoming Email Attachments...", true);
	     
		GetIncomingEmailAttachmentsTask getEmailAttachmentsTask = new GetIncomingEmailAttachmentsTask(onIncomingAttachmentsResponseListener, null, dialogGetIncomingEmailAttachments, mEmailActivity._isArchived);
		getEmailAttachmentsTask.mLetterID = letterID;
	    getEmailAttachmentsTask.execute();
	    
	}
	private void getSentEmailAttachments(int letterID){
		
		if (getActivity() == null)
			return;
		dialogGetSentEmailAttachments = ProgressDialog.show(getActivity(), "", "Getting Sent Email Attachments...", true);
		
		GetSentEmailAttachmentsTask getSentEmailAttachmentsTask = new GetSentEmailAttachmentsTask(onSentAttachmentsResponseListener, null, dialogGetSentEmailAttachments, mEmailActivity._isArchived);
		getSentEmailAttachmentsTask.mLetterID = letterID;
		getSentEmailAttachmentsTask.execute();
	    
	}

	
	@Override
	public void onPause()
	{
		Log.v(getClass().getName(), "onPause()");
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		// Each resume forces the button bar back to Read mode.
		mEmailActivity.updateButtonBar(EmailActivity.EmailMode.Read);
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		Log.v(getClass().getName(), "onDestroy()");
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	    // Sends an analytics view named after the mailbox type. When neither mail is set, as in a
	    // new compose, nothing is sent.
	    EasyTracker.getInstance().setContext(mEmailActivity);
	    if(emailInbox != null){
	    	// track inbox reading view
	    	EasyTracker.getTracker().sendView("Inbox Mail Details");
	    }else if(emailSentMail!= null){
	    	// track sent mail reading view
	    	EasyTracker.getTracker().sendView("Sent Mail Details");
	    }
	    
	}
	
}
