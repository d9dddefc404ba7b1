/*
 * Runs the email screen of the app: mailbox lists, reading a message, composing or replying,
 * saving drafts, choosing recipients and buying stamps, each shown as a fragment in one container.
 * onCreate checks the session globals, builds every response listener in initVariables, wires the
 * bottom button bar and starts draft and stamp-balance checks. Spinner choices and bar buttons
 * push fragments through addFragmentToBackStack, and getVisibleFragment turns the top back-stack
 * name back into emailMode, which decides the bar icons and menu items. A single-recipient send
 * runs SendEmailTask, a confirm dialog, then CompleteSendEmailTask; a multi-recipient send runs
 * the check and send tasks with inmateIds. State is shared through the static VariableContainer
 * and ResponseContainer and through fields that the inner tasks write on a background thread and
 * read in onPostExecute.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.CardManagementFragment;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import ui.MessageDialog;
import com.renlatro.jpaymobileapp.common.ui.SettingsFragment;
import com.renlatro.jpaymobileapp.common.ui.SpinnerAlwaysTrigger;
import com.renlatro.jpaymobileapp.common.ui.StampTransferConfirmDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.pushnotifications.wstasks.SetPushNotificationEmailCountTask;
import com.renlatro.jpaymobileapp.soapobjects.JPayUserInmate;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.AddInmateTask;
import com.renlatro.jpaymobileapp.wstasks.CheckCanSendEmailMultiRecipientTask;
import com.renlatro.jpaymobileapp.wstasks.CheckCanSendMultiEmailTask;
import com.renlatro.jpaymobileapp.wstasks.DeleteCustomerEmailTask;
import com.renlatro.jpaymobileapp.wstasks.GetEmailAttachmentDetailsTask;
import com.renlatro.jpaymobileapp.wstasks.GetEmailDraftAttachmentsTask;
import com.renlatro.jpaymobileapp.wstasks.GetEmailDraftTask;
import com.renlatro.jpaymobileapp.wstasks.GetIncomingEmailAttachmentsTask;
import com.renlatro.jpaymobileapp.wstasks.GetLimitedCitizenAccountUsrPwdTask;
import com.renlatro.jpaymobileapp.wstasks.GetNumEmailDraftAttachmentsTask;
import com.renlatro.jpaymobileapp.wstasks.GetSentEmailAttachmentsTask;
import com.renlatro.jpaymobileapp.wstasks.GetStampBalanceTask;
import com.renlatro.jpaymobileapp.wstasks.SaveEmailDraftTask;
import com.renlatro.jpaymobileapp.wstasks.SendCustomerEmailMultiRecipientTask;
import com.renlatro.jpaymobileapp.wstasks.SendMultiEmailsTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Acts as the callback target for the mailbox, card-management, recipient-spinner, contact-search,
 * contact-list and stamp fragments and dialogs, and as the single click listener for the bar
 * buttons and the buttons of its own dialogs, which onClick tells apart by view ID.
 */
public class EmailActivity extends ActionbarActivity 
	implements View.OnClickListener, MailboxFragment.OnEmailInboxSelectedListener, CardManagementFragment.OnCardManagementListener, 
	MultiSelectSpinner.MultiSpinnerListener, InmateSearchDialog.InmateSearchListener, InmateListDialog.InmateSelectListener, OnStampPurchaseListener, OnStampTransferListener
{
	private Button buttonSend					= null;
	/**
	 * Title spinner that switches between Inbox, Sent, Compose, Draft and Stamps; initSpinner
	 * fills the list and the adapter.
	 */
	private SpinnerAlwaysTrigger 	spinnerSelect 	= null;
	private List<CharSequence>		spinnerSelectItems = null;
	private ArrayAdapter<CharSequence> adapterSelectItems = null;
	private int menuItemsDefault 				= 0;
	/**
	 * Same object as this, kept so anonymous listeners and dialogs can pass it as a Context or
	 * cast it to View.OnClickListener.
	 */
	private Activity activity 					= null;
	/**
	 * Non-null while the settings overlay is shown; onOptionsItemSelected then limits the menu to
	 * closing it, and toggleActivitySettings sets it back to null when it pops the overlay.
	 */
	private Fragment acctSettingsFragment 		    = null;
	/**
	 * Progress dialogs shown before a task starts; each is dismissed either by the matching inner
	 * task's onPostExecute or by the task it is passed to.
	 */
	private ProgressDialog dialogMailBox		    = null;
	private ProgressDialog dialogValidateEmail	    = null;
	private ProgressDialog dialogSaveDraft		    = null;
	private ProgressDialog dialogSendEmail		    = null;
	private ProgressDialog dialogDraftEmail 	    = null;
	private ProgressDialog dialogNumDraftAttach 	= null;
	private ProgressDialog dialogGetEmailDraftAttachments 	= null;
	private ProgressDialog dialogGetIncomingEmailAttachments = null;
	private ProgressDialog dialogGetSentEmailAttachments 	= null;
	private ProgressDialog dialogGetEmailAttachmentDetails = null;
	private ProgressDialog dialogRemoveMailAttachment = null;
	private ProgressDialog dialogCanSendEmail 			= null;

	/**
	 * Status parsed from element 0 of wsResponse by an inner task's ParseOutput; the send tasks
	 * set it to null first, so null after a run means no usable response arrived.
	 */
	private FunctionResult accountResult 		= null;
	/**
	 * Raw SOAP result vector shared by the three inner AsyncTasks; each writes it in
	 * doInBackground and reads it in onPostExecute, so two of these tasks running at once would
	 * overwrite each other's result.
	 */
	private Vector<SoapObject> wsResponse 	    = null;
	/**
	 * Picks the folder GetEmailInboxTask fetches and the list ParseOutput fills: InMail for the
	 * inbox, OutMail for sent mail.
	 */
	public WS_Enums.eMailType    inMailType     = WS_Enums.eMailType.InMail;
	
	/**
	 * Compose fragment currently in use; a new one is created for each compose, reply or draft,
	 * and many methods dereference it without a null check once a recipient selection or send
	 * starts.
	 */
	private EmailComposeFragment compose 		= null;
	private MailboxFragment emailInboxFragment = null;
	private MailboxFragment emailSentFragment = null;
	/**
	 * Stamp-purchase fragment; balance and contact-list responses refresh it, and a successful
	 * stamp purchase pops it when it is visible.
	 */
	private EmailMsgBuyStampSelectCardFragment emailSelectCardFragment = null;

	/**
	 * IDs passed to the single-recipient check and send calls; mUserId comes from
	 * VariableContainer.userId in initVariables, and the facility and inmate IDs come from the
	 * global offender IDs at start-up and from setSelectedInmate afterwards.
	 */
	private int mUserId;
	private int mFacilityId;
	private int mInmateUniqueID;
	private int mReplyLetterId;
	
	/**
	 * Recipient last chosen through setSelectedInmate; canReply checks its email permission and a
	 * reply started from Read mode is handed this offender.
	 */
	private LimitedOffender mSelectedOffender;
	/**
	 * True when more than one recipient box is checked; onItemsSelected sets it, and the "No"
	 * choice of the multi-recipient attachment prompt reads it.
	 */
	private boolean mIsMultiInmatesSelected;
	/**
	 * Decides whether enableMenuItemSend enables the attach menu item; supportsAttachments
	 * recomputes it for each single selection.
	 */
	private boolean mComposeInmateSupportsAttachments;
	private boolean mComposeInmateSupportsEcards;
	/**
	 * Label shown in the single-recipient confirm dialog, built by setSelectedInmate as first
	 * name, last name, then "#" and the inmate ID.
	 */
	private String  mRecipient;

	private Boolean isAddFragment 				= null;
	
	/**
	 * Row that holds button1 to button7; onConfigurationChanged and setButtonBarVisible show or
	 * hide it.
	 */
	private LinearLayout buttonBar;
	private InmateSearchDialog inmateSearchDialog = null;
	private MessageDialog deleteDialog 			= null;
	
	private MenuItem itemSend;
	private MenuItem itemAttach;
	private MenuItem saveDraft;
	private AlertDialog saveDraftDialog;

	private MultiRecipientController mMultiRecipientController = null;
	/**
	 * Unique IDs of the checked recipients, rebuilt by sendEmail before the multi-recipient check
	 * and read again by onClick for the actual send, so the list must not change between the two.
	 */
	private VectorInt32 inmateIds 		= null;

	/**
	 * Confirm dialog for sending; its OK and Cancel buttons are wired back to onClick through the
	 * buttonOkId and buttonCancelId cases.
	 */
	private EmailSentConfirmDialog emailSentConfirmDialog	= null;
	private Button btnEmailSentConfirmOK 					= null;
	private Button btnEmailSentConfirmCancel 				= null;

	/**
	 * Dialog shown when the balance is too low; its buttons reach onClick through the
	 * btnStampsNeededOk and btnStampsNeededCancel cases.
	 */
	private EmailStampsNeededDialog emailStampsNeededDialog	= null;
	private Button btnEmailStampsNeededOK 					= null;
	private Button btnEmailStampsNeededCancel 				= null;
	
	/**
	 * Kept in a field so onResume can return focus to it and onStop can dismiss it while it is
	 * showing.
	 */
	private BuyStampsDialog buyStampsDialog = null;

	/**
	 * Seven bar buttons whose only visible state is their background icon; setting the background
	 * to 0 hides the icon, and onClick acts on button1, button3, button5, button6 and button7.
	 */
	private Button button1 = null;
	private Button button2 = null;
	private Button button3 = null;
	private Button button4 = null;
	private Button button5 = null;
	private Button button6 = null;
	private Button button7 = null;

	/**
	 * Detail fragment of the message being read; Read mode reads its canReply flag to choose the
	 * button7 icon, so it must be set before that mode is entered.
	 */
	private EmailDetailsFragment emailDetailFragment;

	/**
	 * Set by onActivityResult: true only when the attachment screen returned RESULT_OK.
	 */
	public boolean newAttachment;
	/**
	 * Copy of the last recipient selection that was allowed to keep attachments; used to restore
	 * the spinner when the user keeps attachments that a newly chosen recipient cannot receive.
	 */
	public boolean[] validAttachmentSelection;
	/**
	 * Number of attachments on the saved draft, filled by the draft-attachment count response.
	 */
	public int mNumAttachments;
	/**
	 * Whether the last draft check found a saved draft; the draft and count failure listeners both
	 * clear it.
	 */
	public boolean mIsDraftAvailable;
	
	// Response Listeners
	private SaveEmailDraftTask.OnSaveDraftResponseListener onSaveDraftResponseListener;
	/**
	 * Draft-save listeners that differ only in what happens after success: open the attachment
	 * screen, refresh the compose attachments, finish the activity, or complete the back
	 * navigation.
	 */
	private SaveEmailDraftTask.OnSaveDraftResponseListener onSaveDraftBeforeAttachResponseListener;
	private SaveEmailDraftTask.OnSaveDraftResponseListener onSaveDraftHomeResponseListener;
	private SaveEmailDraftTask.OnSaveDraftResponseListener onSaveDraftBackPressedResponseListener;
	private GetEmailDraftTask.OnGetDraftResponseListener onGetDraftResponseListener;
	private GetNumEmailDraftAttachmentsTask.OnGetDraftAttachNumResponseListener onGetDraftAttachNumResponseListener;
	private GetEmailDraftAttachmentsTask.OnDraftAttachmentsResponseListener onDraftAttachmentsResponseListener;
	
	private GetIncomingEmailAttachmentsTask.OnIncomingAttachmentsResponseListener onIncomingAttachmentsResponseListener;
	private GetSentEmailAttachmentsTask.OnSentAttachmentsResponseListener onSentAttachmentsResponseListener;
	private GetEmailAttachmentDetailsTask.OnAttachmentDetailsResponseListener onAttachmentDetailsResponseListener;
	
	private CheckCanSendMultiEmailTask.OnCanSendMultiEmailResponseListener	canSendMultiEmailResponder;
	private SendMultiEmailsTask.OnSendMultiEmailResponseListener					sendMultiEmailResponder;

	private DeleteCustomerEmailTask.OnDeleteResponseListener	onDeleteResponseListener;
	private GetStampBalanceTask.OnStampBalanceResponseListener 	 	onStampBalanceListener;
	private AddInmateTask.OnAddResponseListener 					onAddResponseListener;
	private CheckCanSendEmailMultiRecipientTask.OnCanSendEmailMultiRecipientResponseListener onCanSendEmailMultiRecipientResponseListener;
	private SendCustomerEmailMultiRecipientTask.OnSendMultiEmailRecipientResponseListener onSendMultiEmailRecipientResponseListener;
	private GetLimitedCitizenAccountUsrPwdTask.OnGetLimitedCitizenAccountUsrPwdResponseListener onGetLimitedCitizenAccountUsrPwdResponseListener;

	/**
	 * Current screen mode; it decides what the bar buttons and menu items do, setEmailMode and
	 * getVisibleFragment change it, and getVisibleFragment can set it to null for a back-stack tag
	 * it cannot map.
	 */
	public EmailMode emailMode = EmailMode.Inbox;
	/**
	 * When true, GetEmailInboxTask asks for archived messages and ParseOutput fills the archive
	 * lists; it is cleared again when an archive fetch returns no messages.
	 */
	public boolean _isArchived = false;
	private InmateListDialog inmateListDialog = null;
	private ProgressDialog progressDialog = null;

	private Menu mMenu;
	
	/**
	 * Screen modes with fixed numeric codes; the constant names matter because fromString maps
	 * back-stack tags onto them.
	 */
	public enum EmailMode 
	{
		Compose(0), 
		Reply(1),
		Read(2),
		Inbox(3), 
		Sent(4),		
		Stamps(5),
		NoAttachments(6);

		private int mode;
		private EmailMode(int mode) {
			this.mode = mode;
		}
		
		public int getMode() {
			return mode;
		}
		
		/**
		 * Maps a back-stack tag to a mode, for example "Compose" gives Compose; any other string,
		 * including "Reply", "BuyStamps", "TopOfStack" and "FirstFragment", gives null, and a null
		 * argument throws because equals is called on it.
		 */
		public static EmailMode fromString(String str) {
			return str.equals("Compose") ? EmailMode.Compose : 
				str.equals("Read") ? EmailMode.Read :
					str.equals("Inbox") ? EmailMode.Inbox :
						str.equals("Sent") ? EmailMode.Sent :
							str.equals("Stamps") ? EmailMode.Stamps :
								str.equals("NoAttachments") ? EmailMode.NoAttachments :
									null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		
		Log.v(getClass().getName(), "EmailActivity.onCreate");

		// The Refresh extra asks for a mailbox reload once setup is done; it is read before the
		// login check so the "Log in to continue" toast appears only when a refresh was requested.
		refreshInbox = getIntent().getBooleanExtra("Refresh", false);
		
		// Without the session email and date of birth the user is sent back to the main screen,
		// and no listener, button or task is set up.
		if((VariableContainer.customerEmail == null) || (VariableContainer.customerDateOfBirth == null)) 
		{
			if(refreshInbox)
				Toast.makeText(this, "Log in to continue", Toast.LENGTH_SHORT).show();

			logout();
			return;
		}
		
		// initVariables must run first because it creates the listener that checkExistingDraft
		// hands to its task, and initButtonBar must run before any mode change because
		// clearButtonBar and setEmailMode use the button fields.
		initVariables();
		initButtonBar();
		checkExistingDraft();
		
		// Update stamp balance
		GetStampBalanceTask getEmailDetailsTask = new GetStampBalanceTask(null, null, null);
		getEmailDetailsTask.execute();
		
		
		// A cached inbox list means the first load already happened, so addFragmentInbox will
		// refresh the existing fragment rather than push a new one.
		if(ResponseContainer.emailListInbox != null) {
			loadingInitialInbox = false;
		}
		
		// refreshMailBox acts only in Inbox or Sent mode; emailMode starts as Inbox, so here it
		// reloads the inbox.
		if(refreshInbox && !loadingInitialInbox) {
			refreshMailBox();
			refreshInbox = false;
		}
		
		// Calls Utils.resetNotification for "Email" and then sends an email-count update whose
		// listener stores the returned count in the global badge count, or 0 on failure.
		Utils.resetNotification(activity, "Email");
		callSetEmailCount();		
	}
	
	/**
	 * Resets per-screen state, copies the session IDs, builds the title spinner and creates every
	 * response listener; any task started before this runs would receive null listeners.
	 */
	private void initVariables()
	{
		activity = this;
		isAddFragment = false;
		
		buttonBar = (LinearLayout) findViewById(R.id.buttonBar);
		// A limit of 0 makes addAttachment refuse attachments until a recipient is chosen and
		// compose.setMaxNumAttachments sets the real limit.
		VariableContainer.maxNumAttachments = 0;
		validAttachmentSelection = null;
		
		inmateIds = new VectorInt32();

		mUserId = VariableContainer.userId;
		// -1 is the "no offender" marker; only when both global IDs are set are they copied,
		// otherwise the fields keep their default 0 until setSelectedInmate runs.
		if ((VariableContainer.offenderAgencyID != -1) && (VariableContainer.offenderUniqueID != -1))
		{
			mFacilityId = VariableContainer.offenderAgencyID;
			mInmateUniqueID = VariableContainer.offenderUniqueID;
		}
		
		initSpinner();
		
		mNumAttachments = 0;
		newAttachment = false;
		
		// The attachment screen opens only after the draft is saved, with request code 0; its
		// result comes back through onActivityResult.
		onSaveDraftBeforeAttachResponseListener = new SaveEmailDraftTask.OnSaveDraftResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(activity, "Draft saved", Toast.LENGTH_SHORT).show();

				// Once the draft is saved, launch the attachment view
				Intent myIntent = new Intent (getApplicationContext(), AttachmentViewActivity.class);
				startActivityForResult(myIntent, 0);
			}

			@Override
			public void onFailure(String message) {
				checkIllegalCharacter("Unable to save draft");
			}  
		};
		
		// The attachment list is refreshed only when the compose fragment is on screen and a draft
		// is stored in the global emailDraft.
		onSaveDraftResponseListener = new SaveEmailDraftTask.OnSaveDraftResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(activity, "Draft saved", Toast.LENGTH_SHORT).show();
				// Check if we are in Compose
				if(compose != null && compose.isVisible() && VariableContainer.emailDraft != null) {
					compose.updateAttachmentUI();
				}
			}

			@Override
			public void onFailure(String message) {
				checkIllegalCharacter("Unable to save draft");
			}  
		};
		
		// The activity finishes only after a successful save; on failure it stays open and shows
		// the save error.
		onSaveDraftHomeResponseListener = new SaveEmailDraftTask.OnSaveDraftResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(activity, "Draft saved", Toast.LENGTH_SHORT).show();
				activity.finish();
			}

			@Override
			public void onFailure(String message) {
				checkIllegalCharacter("Unable to save draft");
			}  
		};
		
		// After saving it rechecks the draft and calls the superclass onBackPressed directly, so
		// this class's override, which would ask about saving again, is skipped.
		onSaveDraftBackPressedResponseListener = new SaveEmailDraftTask.OnSaveDraftResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(activity, "Draft saved", Toast.LENGTH_SHORT).show();
				checkExistingDraft();
				EmailActivity.super.onBackPressed();
			}

			@Override
			public void onFailure(String message) {
				checkIllegalCharacter("Unable to save draft");
			}  
		};
		
		// On response check to see if Draft is available
		onGetDraftResponseListener = new GetEmailDraftTask.OnGetDraftResponseListener() {
			@Override
			public void onSuccess() {
				// Draft is available, check to see if there are attachments
				// set boolean and Get Num Attachments
				mIsDraftAvailable = true;
				// Second step of the draft chain started by checkExistingDraft: a found draft
				// triggers the attachment-count request, whose listener stores the number in
				// mNumAttachments.
				getNumDraftAttachments();
			}

			@Override
			public void onFailure(String message) {
				// If not available, then reset draft and reset that offenderUniqueID
				VariableContainer.emailDraft = null;
				// Clearing the global draft and resetting the offender unique ID to -1 makes the
				// next initVariables treat the recipient as not chosen.
				VariableContainer.offenderUniqueID = -1;
				mIsDraftAvailable = false;
			}
		};
		
	    // On response store the number of draft attachments
	    onGetDraftAttachNumResponseListener = new GetNumEmailDraftAttachmentsTask.OnGetDraftAttachNumResponseListener() {
			@Override
			public void onSuccess(int numAttachments) {
				mNumAttachments = numAttachments;
			}

			@Override
			public void onFailure(String message) {
				mIsDraftAvailable = false;
			}
		};
		
		// On response show the list of attachments
	    onDraftAttachmentsResponseListener = new GetEmailDraftAttachmentsTask.OnDraftAttachmentsResponseListener() {
			@Override
			public void onSuccess(List<JPayUserEmailAttahment> listEmailAttachments) {
				System.out.println("onDraftAttachmentsResponseListener - Success...");

				Toast.makeText(activity, "onDraftAttachmentsResponseListener - Success...", Toast.LENGTH_SHORT).show();

				// Builds a toast text of one file name per line, for example two files a.jpg and
				// b.jpg give the heading followed by "\na.jpg\nb.jpg".
				int count = listEmailAttachments.size();
				String msg = "Email Draft Attachments:";

				for(int i = 0; i < count; i++) {
					msg += "\n";
					msg += listEmailAttachments.get(i).fileName;
				}

				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String message) {
				System.out.println("onDraftAttachmentsResponseListener - Failed...");
			}
		};
		
		// On response show the list of attachments
	    onIncomingAttachmentsResponseListener = new GetIncomingEmailAttachmentsTask.OnIncomingAttachmentsResponseListener() {
			@Override
			public void onSuccess(List<JPayUserEmailAttahment> listEmailAttachments) {
				System.out.println("onIncomingAttachmentsResponseListener - Success...");

				Toast.makeText(activity, "onIncomingAttachmentsResponseListener - Success...", Toast.LENGTH_SHORT).show();

				// A null list skips the file-name toast, so only the success toast appears.
				if(listEmailAttachments != null) {
					int count = listEmailAttachments.size();
					String msg = "Incoming Email Attachments:";

					for(int i = 0; i < count; i++) {
						msg += "\n";
						msg += listEmailAttachments.get(i).fileName;
					}

					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				System.out.println("onIncomingAttachmentsResponseListener - Failed...");
			}
		};
		
		// On response show the list of attachments
	    onSentAttachmentsResponseListener = new GetSentEmailAttachmentsTask.OnSentAttachmentsResponseListener() {
			@Override
			public void onSuccess(List<JPayUserEmailAttahment> listEmailAttachments) {
				System.out.println("onSentAttachmentsResponseListener - Success...");

				Toast.makeText(activity, "onSentAttachmentsResponseListener - Success...", Toast.LENGTH_SHORT).show();

				if(listEmailAttachments != null) {
					int count = listEmailAttachments.size();
					String msg = "Sent Email Attachments:";

					for(int i = 0; i < count; i++) {
						msg += "\n";
						msg += listEmailAttachments.get(i).fileName;
					}

					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				System.out.println("onSentAttachmentsResponseListener - Failed...");
			}
		};
		
		// On response show the attachment details
	    onAttachmentDetailsResponseListener = new GetEmailAttachmentDetailsTask.OnAttachmentDetailsResponseListener() {
			@Override
			public void onSuccess(MailAttachment mailAttachment) {
				System.out.println("onAttachmentDetailsResponseListener - Success...");

				Toast.makeText(activity, "onAttachmentDetailsResponseListener - Success...", Toast.LENGTH_SHORT).show();

				if(mailAttachment != null) {
					String msg = "Email Attachment Details:";
					msg += "\n";
					msg += mailAttachment.fileName;

					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				System.out.println("onAttachmentDetailsResponseListener - Failed...");
			}
		};
		
		// On response get list of emails 
	    onDeleteResponseListener = new DeleteCustomerEmailTask.OnDeleteResponseListener() {
			@Override
			public void onSuccess() {
				System.out.println("OnDeleteResponseListener - Success...");
				Toast.makeText(activity, "Email Deleted", Toast.LENGTH_SHORT).show();
				
				// After a delete the folder selected by inMailType is reloaded; the progress
				// dialog is shown after execute, which still works because onPostExecute runs on
				// the main thread and cannot run before this method returns.
				GetEmailInboxTask getEmailInboxTask = new GetEmailInboxTask();
            	getEmailInboxTask.execute();

            	dialogMailBox = ProgressDialog.show(activity, "", "Processing...", true);
			}

			@Override
			public void onFailure(String message) {
				System.out.println("OnDeleteResponseListener - onFailure...");
				showCroutonWithMessage("Failed to delete email");				 
			}
		};
		
		// On response update UI with stamp balance
	    onStampBalanceListener = new GetStampBalanceTask.OnStampBalanceResponseListener() {
			@Override
			public void onSuccess() {
				// Only a visible stamp-purchase fragment is refreshed; the new balance is not
				// applied to any other screen.
				if(emailSelectCardFragment != null && emailSelectCardFragment.isVisible()) {
					emailSelectCardFragment.updateStampBalance();
				}
			}

			@Override
			public void onFailure(String message) {
				System.out.println("OnStampBalanceResponseListener - Failed...");
			}
		};
		
		canSendMultiEmailResponder = new CheckCanSendMultiEmailTask.OnCanSendMultiEmailResponseListener() {

			@Override
			public void onSuccess(CanSendEmailResponse canSendEmailResponse, ArrayList<LimitedOffender> offenderList) {
				if (canSendEmailResponse.stampCost > canSendEmailResponse.stampBalance) {
					stampsNeeded("send");
				} else {
					emailSentConfirmDialog = new EmailSentConfirmDialog(activity);

					btnEmailSentConfirmOK = (Button) emailSentConfirmDialog.findViewById(R.id.buttonOkId);
					btnEmailSentConfirmOK.setOnClickListener((View.OnClickListener) activity);

					btnEmailSentConfirmCancel = (Button) emailSentConfirmDialog.findViewById(R.id.buttonCancelId);
					btnEmailSentConfirmCancel.setOnClickListener((View.OnClickListener) activity);

					emailSentConfirmDialog.setRecipient(offenderList);
					emailSentConfirmDialog.setStampCost(canSendEmailResponse.stampCost);
					emailSentConfirmDialog.show();
				}
			}

			@Override
			public void onFailure(String message) {
				if (message == null) {
					showCroutonWithMessage("Error sending. Try again later.");
				} else {
					if (hasStamps() && (!message.equalsIgnoreCase("Missing Stamps"))) {
						showCroutonWithMessage("Sending emails FAILED - "
								+ message);
					} else {
						stampsNeeded("send");
					}
				}
			}

		};
		
		sendMultiEmailResponder = new SendMultiEmailsTask.OnSendMultiEmailResponseListener() {
			@Override
			public void onSuccess() {
				VariableContainer.emailDraft = null;
				EmailComposeFragment.editTextCompose.setText("");
				emailSendResponse(true);
				updateButtonBar();	
				checkExistingDraft();
				VariableContainer.numAttachments = 0;

				Toast.makeText(activity, "Email successfully sent.", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(String message) {
				showCroutonWithMessage("Sending emails FAILED - "
						+ message);
			}
		};
		
		onCanSendEmailMultiRecipientResponseListener = new CheckCanSendEmailMultiRecipientTask.OnCanSendEmailMultiRecipientResponseListener() {
			@Override
			public void onSuccess(int stampCost) {
				Utils.onLoad(activity, "Check Can Send", true);
				
				// Compares the total cost for all checked recipients with the global balance, for
				// example a cost of 4 with 3 stamps opens the stamps-needed dialog, while a cost
				// of 3 or less opens the confirm dialog.
				if(stampCost > VariableContainer.numAvailableStamps) {
					stampsNeeded("send");
				}
				else {
					emailSentConfirmDialog = new EmailSentConfirmDialog(activity);

					btnEmailSentConfirmOK = (Button) emailSentConfirmDialog.findViewById(R.id.buttonOkId);
					btnEmailSentConfirmOK.setOnClickListener((View.OnClickListener) activity);

					btnEmailSentConfirmCancel = (Button) emailSentConfirmDialog.findViewById(R.id.buttonCancelId);
					btnEmailSentConfirmCancel.setOnClickListener((View.OnClickListener) activity);

					// The confirm dialog lists the recipients currently checked in the compose
					// fragment, and its OK button leads to the multi-recipient send in onClick.
					emailSentConfirmDialog.setRecipient(compose.getMultiSelectedOffenders());
					emailSentConfirmDialog.setStampCost(stampCost);
					emailSentConfirmDialog.show();
				}
			}

			@Override
			public void onFailure(String message) {
				Utils.onLoad(activity, "Check Can Send", false);
				checkIllegalCharacter(message);
			}
		};
		
		onSendMultiEmailRecipientResponseListener = new SendCustomerEmailMultiRecipientTask.OnSendMultiEmailRecipientResponseListener() {
			@Override
			public void onSuccess(VectorInt32 inmateUniqueIds, ArrayList<Integer> confirmationNums, ArrayList<Integer> stampsUsed) {
				// log analytics
				onEmailSent(inmateUniqueIds, confirmationNums, stampsUsed);
				
				// Analytics above runs first; then the global draft and compose text are cleared,
				// the compose entry is popped, the bar is reset, the draft is checked again and
				// the attachment count is zeroed.
				VariableContainer.emailDraft = null;
				EmailComposeFragment.editTextCompose.setText("");
				emailSendResponse(true);
				updateButtonBar();	
				checkExistingDraft();
				VariableContainer.numAttachments = 0;
				Toast.makeText(activity, "Email successfully sent. ", Toast.LENGTH_LONG).show();
				
		    	Utils.onLoad(activity, "Send Email", true);
			}

			@Override
			public void onFailure(String message) {
				Utils.onLoad(activity, "Send Email", false);
				showCroutonWithMessage("Sending emails FAILED - "
						+ message);
			}
		};
		
	    // A successful add reloads the account's contact list; a failure shows the server message,
	    // such as an already-added contact, as a toast.
	    onAddResponseListener = new AddInmateTask.OnAddResponseListener() {
			@Override
			public void onSuccess() {
				callGetInmatesList();
			}

			@Override
			public void onFailure(String message) {
				displayInmateAlreadyAdded(message);
			}  
		};
		
	    onGetLimitedCitizenAccountUsrPwdResponseListener = new GetLimitedCitizenAccountUsrPwdTask.OnGetLimitedCitizenAccountUsrPwdResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(getBaseContext(), "Contact added.", Toast.LENGTH_LONG).show();
				// After the contact list reloads, the stamp-purchase fragment and the compose
				// spinner are rebuilt when they exist, so the new contact shows up.
				if (emailSelectCardFragment != null) {
					emailSelectCardFragment.updateInmateSpinner();
					emailSelectCardFragment.updateStampPackages();
				}
				if (compose != null) {
					compose.initInmateSpinner();
				}
			}

			@Override
			public void onFailure(String message) {}

		};
	}

	/**
	 * The global illegalCharacter flag overrides the given error text with the invalid-character
	 * message and is cleared here, so it affects one message only.
	 */
	private void checkIllegalCharacter(String errorMessage) {
		String message = errorMessage;
		if (VariableContainer.illegalCharacter) {
			VariableContainer.illegalCharacter = false;
			message = "Message contains invalid characters.";
		}
		showCroutonWithMessage(message);
	}

	/**
	 * Looks up all seven bar buttons and routes their clicks to onClick; button2 and button4 match
	 * no case there, so clicking them does nothing.
	 */
	private void initButtonBar() {
		button1 =  (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);

		button2 =  (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);

		button3 =  (Button) findViewById(R.id.button3);
		button3.setOnClickListener(this);
		
		button4 =  (Button) findViewById(R.id.button4);
		button4.setOnClickListener(this);
		
		button5 =  (Button) findViewById(R.id.button5);
		button5.setOnClickListener(this);
		
		button6 =  (Button) findViewById(R.id.button6);
		button6.setOnClickListener(this);
		
		button7 =  (Button) findViewById(R.id.button7);
		// button7 starts with the new-email icon before any mode is set.
		button7.setBackgroundResource(R.drawable.ic_new_email);
		button7.setOnClickListener(this);	
	}
	
	private void callSetEmailCount() {
		SetPushNotificationEmailCountTask.OnSetPushNotificationEmailCount onSetPushNotificationEmailCount = new SetPushNotificationEmailCountTask.OnSetPushNotificationEmailCount() {
			@Override
			public void onSuccess(int emailCount) {
				VariableContainer.emailBadgeCount = emailCount;
			}

			@Override
			public void onFailure(String message) {
				VariableContainer.emailBadgeCount = 0;	
			}
		};

		SetPushNotificationEmailCountTask setEmailCountTask = new SetPushNotificationEmailCountTask(onSetPushNotificationEmailCount, 0, null);
		setEmailCountTask.execute();
	}

	/**
	 * Starts the draft chain; the result arrives later in onGetDraftResponseListener, so
	 * mIsDraftAvailable and mNumAttachments are not updated when this returns.
	 */
	private void checkExistingDraft() {
		// Check for existing draft here; the response listener then asks for the number of attachments
		GetEmailDraftTask getEmailDraftTask = new GetEmailDraftTask(onGetDraftResponseListener, null, null);
		getEmailDraftTask.execute();
	}
	
	private void getNumDraftAttachments() {
		// Get Number of Draft Attachments
		GetNumEmailDraftAttachmentsTask getNumEmailDraftAttachmentsTask = new GetNumEmailDraftAttachmentsTask(onGetDraftAttachNumResponseListener, null, null);
		getNumEmailDraftAttachmentsTask.execute();
	}

	/**
	 * Scans the account's enableMail list for the given unique ID, for example a list of 11 and 42
	 * with input 42 returns true; it returns false when the account has not been loaded.
	 */
	private Boolean enabledForEmail(int inmateUniqueID) {
		Boolean result = false;

		if(ResponseContainer.outLimitedCitizenAccount != null) {
			int count = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail.size();
			for(int i = 0; i < count; i++) {
				int ID = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail.get(i).intValue();
				if(inmateUniqueID == ID) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Rebuilds the bar from the back stack; getVisibleFragment may rewrite emailMode first, and
	 * returns false after finishing the activity when the stack is empty.
	 */
	public void updateButtonBar()
	{
		// Check if this fragment is in view?
		if(getVisibleFragment()) {
			clearButtonBar();
			if(emailMode != null) {
				updateButtonBar(emailMode);
			}
		}
	}
	
	/**
	 * Same icon rules as setEmailMode but without storing the mode, and it also handles
	 * NoAttachments; Stamps and any other mode leave the bar cleared.
	 */
	public void updateButtonBar(EmailMode mode) {

		clearButtonBar();

		switch(mode) {
			// For Compose and Reply the send, attach and save controls come from
			// enableMenuItemSend: menu items on API 14 and later, bar icons on older devices.
			case Compose:
				enableMenuItemSend(true);
				break;
			case Reply:
				enableMenuItemSend(true);
				break;
			case Read:
				// Read mode puts a delete icon on button1 and shows reply or new-email on button7
				// depending on the detail fragment's canReply flag.
				button1.setBackgroundResource(R.drawable.content_discard);
			
				if(emailDetailFragment.canReply)
					button7.setBackgroundResource(R.drawable.ic_action_reply);
				else
					button7.setBackgroundResource(R.drawable.ic_new_email);
				break;
			case Inbox:
				button7.setBackgroundResource(R.drawable.ic_new_email);
				button5.setBackgroundResource(R.drawable.ic_action_refresh);
				break;
			case Sent:
				button7.setBackgroundResource(R.drawable.ic_new_email);
				button5.setBackgroundResource(R.drawable.ic_action_refresh);
				break;
			case NoAttachments:
				enableMenuItemSend(true);
				break;
		}
	}

	/**
	 * refreshInbox holds the Refresh extra until onCreate acts on it; loadingInitialInbox stays
	 * true until the first inbox fragment is pushed, after which addFragmentInbox refreshes
	 * instead of pushing.
	 */
	private boolean refreshInbox = false;
	private boolean loadingInitialInbox = true;
	/**
	 * Recomputes emailMode from the top back-stack entry's name. For example a stack of
	 * TopOfStack, FirstFragment and Read gives Read; a bare TopOfStack keeps Inbox or Sent, and
	 * otherwise becomes Inbox; an empty stack finishes the activity and returns false.
	 */
	public boolean getVisibleFragment() 
	{
		boolean result = true;

		String fragName = null;
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if(count > 0) {			
			// Index count - 1 is the most recently added entry, the one on screen.
			fragName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
			isAddFragment = false;
		}
		
		if(fragName != null) {
			// The bottom entry can be either mailbox, so "TopOfStack" keeps the current mode when
			// it is already Inbox or Sent instead of being re-derived.
			if( !(fragName.equals("TopOfStack") && (emailMode == EmailMode.Inbox || emailMode == EmailMode.Sent) )) {
				emailMode = EmailMode.fromString(fragName);
				if(emailMode == null) {
					// addFragmentToBackStack renames the second entry to "FirstFragment", so the
					// mode is taken from the fragment held under that tag.
					if(fragName.equals("FirstFragment"))
						emailMode = modeOfFragment(getSupportFragmentManager().findFragmentByTag("FirstFragment"));
					else if(fragName.equals("TopOfStack")) {
						// A tag like "BuyStamps" matches none of these cases, so emailMode stays
						// null and updateButtonBar leaves the bar cleared.
						emailMode = EmailMode.Inbox;
					}
				}
			}
		}
		else {
			result = false;
			finish();
		}

		
		return result;
	}

	/**
	 * Infers the mode from the fragment's type; any fragment not matched above, including null and
	 * an OutMail mailbox, yields Sent.
	 */
	private EmailMode modeOfFragment(Fragment frag) {
		if(frag instanceof EmailComposeFragment)
			return ((EmailComposeFragment) frag).isReply ? EmailMode.Reply : EmailMode.Compose;
		if(frag instanceof EmailDetailsFragment)
			return EmailMode.Read;
		if(frag instanceof EmailMsgBuyStampSelectCardFragment)
			return EmailMode.Stamps;
		if(frag instanceof MailboxFragment && ((MailboxFragment) frag).mailListType == WS_Enums.eMailType.InMail)
			return EmailMode.Inbox;
		return EmailMode.Sent;
	}

	/**
	 * Any result other than RESULT_OK, including a cancelled attachment screen, sets newAttachment
	 * to false.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK) {
			newAttachment = true;
		}
		else {
			newAttachment = false;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) 
	{
	    switch(v.getId())
		{
			// Confirm OK: with one recipient the single send uses the IDs stored by
			// setSelectedInmate; with several it sends to inmateIds as built by sendEmail, reusing
			// dialogCanSendEmail as the progress dialog.
			case R.id.buttonOkId:
				emailSentConfirmDialog.dismiss();
				
				VariableContainer.startTime = System.nanoTime();
				
				if (compose.getMultiSelectedOffenders().size() == 1) {
					dialogSendEmail = ProgressDialog.show(activity, "", "Mail sending...", true);
					EmailActivity.CompleteSendEmailTask completeSendEmailTask = new EmailActivity.CompleteSendEmailTask();
					completeSendEmailTask.execute();
				} else {
					dialogCanSendEmail = ProgressDialog.show(activity, "", "Mail sending...", true);
					SendCustomerEmailMultiRecipientTask sendCustomerEmailMultiRecipientTask = new SendCustomerEmailMultiRecipientTask(
							onSendMultiEmailRecipientResponseListener, "", dialogCanSendEmail);
					sendCustomerEmailMultiRecipientTask.setInmateIds(inmateIds);
					sendCustomerEmailMultiRecipientTask.setMessage(compose.getMessage());
					sendCustomerEmailMultiRecipientTask.execute();
				}
				break;
			case R.id.buttonCancelId:
				emailSentConfirmDialog.dismiss();
				break;

			case R.id.button1:
				onBtn1Selected();
				break;

			case R.id.button3:
				onBtn3Selected();
				break;

			case R.id.button5:
				onBtn5Selected();
				break;

			// Attach lives on button6 only below API 14; on newer devices the menu item does it,
			// and the same split applies to send on button7 and save on button5.
			case R.id.button6:
				if ((emailMode == EmailMode.Compose || emailMode == EmailMode.Reply) && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					addEmailAttachment();
				}
				break;
			case R.id.button7:
				onBtn7Selected();
				break;
			// With one recipient the stamp dialog for the offender's agency opens; with several
			// the draft is saved first when the balance is positive, then the stamp-purchase
			// fragment is pushed.
			case R.id.btnStampsNeededOk:
				Log.v(getClass().getName(), "EmailActivity.BuyStamps()");

				if (compose.getMultiSelectedOffenders().size() == 1) {
					buyStampsDialog = new BuyStampsDialog(this,
							VariableContainer.offenderAgencyID);
					buyStampsDialog.show();
				} else {
					if (hasStamps()) {
						saveDraft(false);
					}
					emailSelectCardFragment = new EmailMsgBuyStampSelectCardFragment();
					addFragmentToBackStack(emailSelectCardFragment, "BuyStamps");
					clearButtonBar();
					button7.setBackgroundResource(R.drawable.ic_new_email);
				}

				emailStampsNeededDialog.dismiss();

				break;
			case R.id.btnStampsNeededCancel:
				emailStampsNeededDialog.dismiss();
				break;
		}
	}

	/**
	 * Unlike the start-up balance request, this one passes onStampBalanceListener, so a visible
	 * stamp-purchase fragment shows the new balance.
	 */
	public void getStampBalance() {
		GetStampBalanceTask getEmailDetailsTask = new GetStampBalanceTask(onStampBalanceListener, null, null);
		getEmailDetailsTask.execute();		
	}

	/**
	 * Stores the mode and sets the matching icons; NoAttachments and Stamps leave the bar cleared,
	 * and Read requires emailDetailFragment to be set.
	 */
	public void setEmailMode(EmailMode mode)
	{
		emailMode = mode;

		clearButtonBar();

		switch(mode) {
			case Compose:
				enableMenuItemSend(true);
				break;
			case Reply:
				enableMenuItemSend(true);
				break;
			case Read:
				button1.setBackgroundResource(R.drawable.content_discard);
			
				if(emailDetailFragment.canReply)
					button7.setBackgroundResource(R.drawable.ic_action_reply);
				else
					button7.setBackgroundResource(R.drawable.ic_new_email);
				break;
			case Inbox:
				button7.setBackgroundResource(R.drawable.ic_new_email);
				button5.setBackgroundResource(R.drawable.ic_action_refresh);
				break;
			case Sent:
				button7.setBackgroundResource(R.drawable.ic_new_email);
				button5.setBackgroundResource(R.drawable.ic_action_refresh);
				break;
		}
	}
	
	/**
	 * Every mode change starts here: a background of 0 removes each button's icon and the compose
	 * menu items are disabled.
	 */
	private void clearButtonBar()
	{
		button1.setBackgroundResource(0);
		button2.setBackgroundResource(0);
		button3.setBackgroundResource(0);
		button4.setBackgroundResource(0);
		button5.setBackgroundResource(0);	
		
		button6.setBackgroundResource(0);
		
		button7.setBackgroundResource(0);

		// Clear menu items
		enableMenuItemSend(false);
	}
	
	private void onBtn3Selected() {
		if(emailMode != EmailMode.Compose) {
			EmailMode mode = EmailMode.Reply;
		}
	}

	/**
	 * button5 is refresh in the mailbox modes and save on pre-API-14 compose screens;
	 * refreshMailBox returns without acting outside Inbox and Sent, so only one of the two
	 * happens.
	 */
	private void onBtn5Selected() {
		refreshMailBox();
		if((emailMode == EmailMode.Compose || emailMode == EmailMode.Reply) && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			saveDraft(false);
		}
	}
	
	/**
	 * Maps Inbox to InMail and Sent to OutMail; in any other mode it returns without fetching.
	 */
	private void refreshMailBox() {

		if(emailMode == EmailMode.Inbox) {
			inMailType = WS_Enums.eMailType.InMail;
		}
		else if(emailMode == EmailMode.Sent) {
			inMailType = WS_Enums.eMailType.OutMail;
		}
		else
			return;
		
		getEmailMessages();
		
		// Perform refresh on Spinning Refresh icon
		refreshButton();
		
		Utils.resetNotification(activity, "Email");
		callSetEmailCount();
	}

	/**
	 * Shows the indeterminate progress indicator for a fixed 1000 ms, independent of when the
	 * fetch finishes.
	 */
	private void refreshButton() {
		setProgressBarIndeterminateVisibility(true);
		
		// Hide the spinner after 1 seconds
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
            	setProgressBarIndeterminateVisibility(false);
            }
        }, 1000L);
	}
	
	/**
	 * Delete is offered only while reading a message; the task deletes the letter whose ID is in
	 * the global letterId.
	 */
	private void onBtn1Selected() 
	{
		if(emailMode == EmailMode.Read) {
			String message = "Are you sure you want to delete this email?";
			deleteDialog = new MessageDialog(activity, message, "", false, this);

			deleteDialog.setListener(new MessageDialog.ResultListener() 
			{
				@Override
				public void onResult(boolean choice)
				{
					// A "no" answer just returns; on success onDeleteResponseListener reloads the
					// folder.
					if (choice) {
						ProgressDialog deleteProgressDialog = ProgressDialog.show(activity, "", "Deleting Email...", true);
						DeleteCustomerEmailTask getEmailDraftTask = new DeleteCustomerEmailTask(onDeleteResponseListener, mUserId, VariableContainer.letterId, deleteProgressDialog);
						getEmailDraftTask.execute();
					}

					return;
				}
			});

			deleteDialog.show();
		}
	}
	
	/**
	 * In Compose or Reply this sends on pre-API-14 devices; in Read it opens a reply to the
	 * message shown; in any other mode it opens a blank compose.
	 */
	private void onBtn7Selected()
	{
		Log.v(getClass().getName(), "EmailActivity.onBtn7Selected()");
		if(emailMode == EmailMode.Compose || emailMode == EmailMode.Reply) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				sendEmail();
			}
		}
		else if(emailMode == EmailMode.Read) {
			// The reply fragment gets the inbox message from the detail fragment and the recipient
			// from mSelectedOffender.
			compose = new EmailComposeFragment();
			compose.isReply = true;

			compose.emailInbox = emailDetailFragment.emailInbox;
			compose.setEmailMode(EmailMode.Reply);
			compose.setSelectedOffender(mSelectedOffender);
			
			addFragmentToBackStack(compose, "Compose");
				
			setEmailMode(EmailMode.Reply);
		}
		else {
			setEmailMode(EmailMode.Compose);

            compose = new EmailComposeFragment();
			compose.setEmailMode(EmailMode.Compose);
			
			addFragmentToBackStack(compose, "Compose");
		}
	}

	/**
	 * The type string ("send", "attachment" or "draft") is passed to the dialog; its buttons reach
	 * onClick, and dismissing it rechecks the draft through stampsDismissListener.
	 */
	public void stampsNeeded(String type)
	{
		emailStampsNeededDialog = new EmailStampsNeededDialog(activity, type);

		btnEmailStampsNeededOK = (Button) emailStampsNeededDialog.findViewById(R.id.btnStampsNeededOk);
		btnEmailStampsNeededOK.setOnClickListener((View.OnClickListener) activity);

		btnEmailStampsNeededCancel = (Button) emailStampsNeededDialog.findViewById(R.id.btnStampsNeededCancel);
		btnEmailStampsNeededCancel.setOnClickListener((View.OnClickListener) activity);

		emailStampsNeededDialog.setOnDismissListener(stampsDismissListener);

		emailStampsNeededDialog.show();
	}

	/**
	 * Checks in order: a positive balance, non-empty text, a recipient limit above 0, and a count
	 * below that limit; only then is the draft saved with isResponse true, so success opens the
	 * attachment screen.
	 */
	private void addAttachment() {
		if( hasStamps() ) {
			if(EmailComposeFragment.editTextCompose.getText().toString().length() == 0) {
				showCroutonWithMessage("You must write the letter first.");
				return;
			}
			
			// A limit of 0 means no recipient has set one yet or the recipient accepts none.
			if(VariableContainer.maxNumAttachments == 0) {
				Toast.makeText(activity, "This contact is unable to receive attachments.", Toast.LENGTH_LONG).show();
				return;
			}
			
			// With a limit of 3 and 3 attachments already added, the request is refused.
			if(VariableContainer.numAttachments >= VariableContainer.maxNumAttachments) {
				Toast.makeText(activity, "You have reached the maximum amount of attachments for this contact.", Toast.LENGTH_LONG).show();
				return;
			}

			// The draft check below is started right after the save task, not after the save
			// completes.
			saveDraft(true);
			checkExistingDraft();

		} else {
			stampsNeeded( "attachment" );
		}
	}

	/**
	 * Choices are matched by comparing the selected text with the string resources, not by
	 * position, so the list order can change without breaking the handler.
	 */
	private void initSpinner()
	{
		this.spinnerSelect = (SpinnerAlwaysTrigger) findViewById(R.id.spinnerLabel);
		this.spinnerSelectItems = new ArrayList<CharSequence>();

		this.spinnerSelectItems.add(getResources().getString(R.string.menu_email_inbox));
		this.spinnerSelectItems.add(getResources().getString(R.string.menu_email_sent));
		this.spinnerSelectItems.add(getResources().getString(R.string.menu_email_compose));
		this.spinnerSelectItems.add(getResources().getString(R.string.menu_email_draft));
		this.spinnerSelectItems.add(getResources().getString(R.string.menu_email_stamps));
		this.menuItemsDefault = spinnerSelectItems.size();

		this.adapterSelectItems = new ArrayAdapter<CharSequence>(this, R.layout.spinner_text_email_title, spinnerSelectItems);
		this.adapterSelectItems.setDropDownViewResource(R.layout.spinner_email);
		this.spinnerSelect.setAdapter(adapterSelectItems);
		this.spinnerSelect.setOnItemSelectedListener
		(
				new AdapterView.OnItemSelectedListener()
				{
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
					{
						Log.v(getClass().getName(), "initVariables()->onItemSelected");
						// Guards the list lookup against a position outside the five entries.
						if(position < spinnerSelectItems.size())
						{
							CharSequence s = spinnerSelectItems.get(position);
							if(s.toString().equalsIgnoreCase(getResources().getString(R.string.menu_email_inbox)))
							{
								addFragmentInbox();
								setEmailMode(EmailMode.Inbox);
							}
							else if(s.toString().equalsIgnoreCase(getResources().getString(R.string.menu_email_sent)))
							{
								addFragmentSent();
								setEmailMode(EmailMode.Sent);
							}
							else if(s.toString().equalsIgnoreCase(getResources().getString(R.string.menu_email_stamps)))
							{
								// Any exception while opening the stamp-purchase fragment logs the
								// user out.
								try {
									Log.v(getClass().getName(), "EmailActivity.BuyStamps()");

									setEmailMode(EmailMode.Stamps);
									emailSelectCardFragment = new EmailMsgBuyStampSelectCardFragment();
									addFragmentToBackStack(emailSelectCardFragment, "BuyStamps");
									clearButtonBar();
									button7.setBackgroundResource(R.drawable.ic_new_email);
								} catch (Exception e) {
									logout();
								}
							}
							else if(s.toString().equalsIgnoreCase(getResources().getString(R.string.menu_email_compose)))
							{
								setEmailMode(EmailMode.Compose);

								compose = new EmailComposeFragment();
								compose.setEmailMode(EmailMode.Compose);
								// Compose and Draft both use Compose mode and the "Compose" tag;
								// only isDraftSelected tells the fragment to load the saved draft.
								compose.isDraftSelected = false;
								
								addFragmentToBackStack(compose, "Compose");
							}
							else if(s.toString().equalsIgnoreCase(getResources().getString(R.string.menu_email_draft)))
							{
								setEmailMode(EmailMode.Compose);

								compose = new EmailComposeFragment();
								compose.setEmailMode(EmailMode.Compose);
								compose.isDraftSelected = true;
								
								addFragmentToBackStack(compose, "Compose");
							}
						}
					}

					public void onNothingSelected(AdapterView<?> parentView)
					{
						Toast.makeText(activity, "spinnerSelect - nothing selected", Toast.LENGTH_LONG).show();
					}

				}

				);
	}

	/**
	 * Only a balance above 0 counts; 0 or a negative value returns false.
	 */
	private boolean hasStamps() {
		if(VariableContainer.numAvailableStamps > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	private void addFragment(Fragment fragment, String tag)
	{
		addFragmentToBackStack(fragment, tag);
	}

	/**
	 * The first entry is always tagged "TopOfStack" and the second "FirstFragment" whatever tag is
	 * passed; later entries keep theirs. For example Inbox on an empty stack becomes TopOfStack,
	 * Compose next becomes FirstFragment, and a following Read keeps "Read".
	 */
	private void addFragmentToBackStack(Fragment frag, String tag)
	{
		int stackCount = getSupportFragmentManager().getBackStackEntryCount();
		
		// These fixed names are what clearBackStack pops to and what getVisibleFragment checks.
		if(stackCount == 0)
			tag = "TopOfStack";
		else if(stackCount == 1)
			tag = "FirstFragment";
		
		isAddFragment = true;

		//Instantiate a FragmentTransaction object
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		//Use the FragmentTransaction to dynamically add the fragment to the activity
		transaction.replace(R.id.fragment_container, frag, tag);
		
		//Add this FragmentTransaction to the backstack
		transaction.addToBackStack(tag);
		
		//Commit the FragmentTransaction
		transaction.commit();
	}

	/**
	 * The EXIT extra goes to the main activity, and this screen finishes.
	 */
	public void logout()
	{
		Intent nextScreen = new Intent(getApplicationContext(), JPayMainActivity.class);
		nextScreen.putExtra("EXIT", true);
		startActivity(nextScreen);
		finish();
	}
	
	/**
	 * With no cached archive it fetches one; ParseOutput then calls this method again, which now
	 * finds the list and pushes the mailbox. Any exception logs the user out.
	 */
	public void addFragmentInboxArchive()
	{
		try
		{
			this._isArchived = true;
			this.setEmailMode(EmailMode.Inbox);
			this.isAddFragment = true;
			this.inMailType = WS_Enums.eMailType.InMail;
			// This first branch fetches without clearing the back stack; only the cached branch
			// clears it and pushes a mailbox.
			if(ResponseContainer.emailListInboxArchive == null)
				this.getEmailMessages();
			else
			{
				// With more than one entry the stack is cut back to TopOfStack, so the new mailbox
				// is pushed as FirstFragment.
				if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
					clearBackStack();
				}
				
				this.emailInboxFragment = new MailboxFragment();
				emailInboxFragment.mailListType = this.inMailType;
				this.addFragmentToBackStack(this.emailInboxFragment, "Inbox");
			}
		}
		catch (Exception e)
		{
			logout();
		}
	}

	public void addFragmentSentArchive()
	{
		try
		{
			this._isArchived = true;
			this.isAddFragment = true;
			this.inMailType = WS_Enums.eMailType.OutMail;
			if(ResponseContainer.emailListSentArchive == null) {
				this.getEmailMessages();
			}
			else
			{
				if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
					clearBackStack();
				}
				
				this.emailSentFragment = new MailboxFragment();
				emailSentFragment.mailListType = this.inMailType;
				this.addFragmentToBackStack(this.emailSentFragment, "Sent");
			}	
		}
		catch (Exception e)
		{
			logout();
		}
	}

	/**
	 * With a cached inbox there are three outcomes: a deeper stack is popped back to its bottom
	 * entry, a first load or missing fragment pushes a new mailbox, and otherwise the existing
	 * fragment is refreshed.
	 */
	public void addFragmentInbox()
	{
		try
		{
			this._isArchived = false;
			this.isAddFragment = true;
			this.inMailType = WS_Enums.eMailType.InMail;
			if(ResponseContainer.emailListInbox == null) {
				this.getEmailMessages();
			}
			else
			{
				if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
					clearBackStack();
				}
				else if (loadingInitialInbox || emailInboxFragment == null) {
					// Clearing loadingInitialInbox here makes later calls refresh this fragment
					// instead of pushing another.
					emailInboxFragment = new MailboxFragment();
					emailInboxFragment.mailListType = this.inMailType;
					loadingInitialInbox = false;		
					this.addFragmentToBackStack(this.emailInboxFragment, "Inbox");
				}
				else {
					emailInboxFragment.onRefreshInbox();
				}
			}
		}
		catch (Exception e)
		{
			logout();
		}
	}

	/**
	 * Unlike addFragmentInbox, a cached sent list always gets a new mailbox fragment pushed.
	 */
	public void addFragmentSent()
	{
		try
		{
			this._isArchived = false;
			this.isAddFragment = true;
			this.inMailType = WS_Enums.eMailType.OutMail;
			if(ResponseContainer.emailListSentbox == null) {
				this.getEmailMessages();
			}
			else
			{
				if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
					clearBackStack();
				}
				
				this.emailSentFragment = new MailboxFragment();
				emailSentFragment.mailListType = this.inMailType;
				this.addFragmentToBackStack(this.emailSentFragment, "Sent");
			}
		}
		catch (Exception e)
		{
			logout();
		}
	}

	/**
	 * The task reads inMailType and _isArchived to pick the folder, and its onPostExecute
	 * dismisses the dialog shown here.
	 */
	private void getEmailMessages()
	{
		String message = "Loading...";
		VariableContainer.startTime = System.nanoTime();

		// Processing...
		GetEmailInboxTask getEmailInboxTask = new GetEmailInboxTask();
		getEmailInboxTask.execute();
		// Shown after execute; onPostExecute runs on the main thread later, so the dialog exists
		// when it tries to dismiss it.
		dialogMailBox = ProgressDialog.show(this, "", message, true);
	}

	/**
	 * Pops "FirstFragment" and every entry above it, leaving only TopOfStack; it does nothing with
	 * fewer than two entries.
	 */
	private void clearBackStack()
	{
		if(getSupportFragmentManager().getBackStackEntryCount() >= 2) {
			getSupportFragmentManager().popBackStackImmediate("FirstFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getSupportFragmentManager().getBackStackEntryCount();
		}
	}
	
	private Boolean isInboxOnBackStack()
	{
		Boolean isDisplayed = false;
		
		int count = getSupportFragmentManager().getBackStackEntryCount();
		for(int i = 0; i < count; i++)
		{
			if( !(getSupportFragmentManager().getBackStackEntryAt(i).getName().equals("TopOfStack")) ) {
				isDisplayed = true;
				break;
			}
		}
		
		return isDisplayed;
	}
	
	private Boolean isHomeOnBackStack()
	{
		Boolean isDisplayed = false;
		for(int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
		{
			if(getSupportFragmentManager().getBackStackEntryAt(i).getName().equals("FirstFragment"))
			{
				isDisplayed = true;
				break;
			}
		}

		return isDisplayed;
	}
	
	private int inboxCountOnBackStack() {
		int inboxCount = 0;
		int count = getSupportFragmentManager().getBackStackEntryCount();
		for(int i = 0; i < count; i++)
		{
			if(getSupportFragmentManager().getBackStackEntryAt(i).getName().equals("Inbox"))
			{
				inboxCount++;
			}
		}
		
		return inboxCount;
	}

	private int homeCountOnBackStack() {
		int inboxCount = 0;
		int count = getSupportFragmentManager().getBackStackEntryCount();
		for(int i = 0; i < count; i++)
		{
			if(getSupportFragmentManager().getBackStackEntryAt(i).getName().equals("FirstFragment"))
			{
				inboxCount++;
			}
		}
		
		return inboxCount;
	}
	
	private int countOfBackStack() {
		
		return getSupportFragmentManager().getBackStackEntryCount();
	}
	
	private boolean isInboxFirstOnBackStack() {
		boolean result = false;
		
		if(getSupportFragmentManager().getBackStackEntryCount() != 0) {	
			result = getSupportFragmentManager().getBackStackEntryAt(0).getName().equals("TopOfStack");
		}
		
		return result;
	}
	
	private String getNameOnBackStack(int index) {
		String result = "0";
		int count = getSupportFragmentManager().getBackStackEntryCount() - 1;
		
		if(count < index) {
			result = "0";
		}
		else {
			result = getSupportFragmentManager().getBackStackEntryAt(index).getName();
		}
		
		return result;
	}
	
	private void testBackStack() {
		int count = countOfBackStack();
		Toast.makeText(activity, "countOfBackStack() - " + Integer.toString(count), Toast.LENGTH_SHORT).show();
		Toast.makeText(activity, "get the top of the stack - " + getNameOnBackStack(0), Toast.LENGTH_SHORT).show();
		Toast.makeText(activity, "next itme on the stack - " + getNameOnBackStack(1), Toast.LENGTH_SHORT).show();
		Toast.makeText(activity, "emailMode: " + emailMode.toString(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches a mailbox folder off the main thread, stores it in ResponseContainer, then calls the
	 * addFragment method that matches the folder, which now finds the list cached and does not
	 * fetch again.
	 */
	public class GetEmailInboxTask extends AsyncTask<String, String, String>  
	{
		/**
		 * A new service and an empty request object are created for each task instance.
		 */
		JPayMailService emailService = new JPayMailService();
		SoapRequest inLoginDetails = new SoapRequest();
		boolean _inIsAdminCall = false;
		
		@Override
		protected String doInBackground(String... params)
		{
			// Cleared first so that a call that throws leaves wsResponse null.
			wsResponse = null;
			try
			{
				// Exceptions are only printed, so wsResponse stays null and onPostExecute
				// parses nothing.
				if(inMailType == WS_Enums.eMailType.OutMail)
					wsResponse  = emailService.GetCustomerSentMailFolder(inLoginDetails, mUserId, _isArchived, _inIsAdminCall, Utils.getHeader());
				else
					wsResponse  = emailService.GetCustomerInboxFolder(inLoginDetails, mUserId, _isArchived, _inIsAdminCall, Utils.getHeader());
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// Dismissing can throw once the dialog's window is gone, for example after a rotation;
			// the exception is caught and logged.
			if (dialogMailBox != null && dialogMailBox.isShowing())
			{	
				try{
					dialogMailBox.dismiss();
					dialogMailBox = null;
				}
				catch(Exception e){
					Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
				}
			}
				ParseOutput(wsResponse);

			System.out.println("onPostExecute...GetEmailInboxTask()");
			super.onPostExecute(result);
		}

		/**
		 * Element 0 of the response is the status and element 1 holds one property per message.
		 * Each list gets an extra entry with isLastEntry set, for example 3 messages give a list
		 * of 4 whose last item says "Show older messages".
		 */
		protected void ParseOutput(Vector<SoapObject> response)
		{
			SoapObject result = null;
			SoapObject emailDetail = null;

			if (response != null)
			{
				response.size();
				// Elements 0 and 1 are read without a size check, so a non-null response must hold
				// at least two elements.
				result = response.get(0);
				accountResult = new FunctionResult(result);

				emailDetail = response.get(1);
				int count = emailDetail.getPropertyCount();

				if(inMailType == WS_Enums.eMailType.InMail) {
					// The current inbox list is rebuilt even when count is 0, leaving only the
					// extra last entry.
					if(_isArchived == false) {
						ResponseContainer.emailListInbox = new VectorJPayUserEmailInbox();
						ResponseContainer.emailListInbox.clear();
					
						for(int i = 0; i < count; i++) {
							ResponseContainer.emailListInbox.add(new JPayUserEmailInbox((SoapObject) emailDetail.getProperty(i)));
						}
						
						JPayUserEmailInbox showItemInbox = new JPayUserEmailInbox();
						showItemInbox.isLastEntry = true;
						showItemInbox.message = "Show older messages";
						ResponseContainer.emailListInbox.add(showItemInbox);

						// emailListInbox is now non-null, so addFragmentInbox shows it instead of
						// fetching again.
						addFragmentInbox();
						Utils.onLoad(activity, "Inbox Messages", true);
					}
					else {
						
						// An empty archive leaves the archive list unset, shows "No Messages" and
						// turns archive mode back off.
						if(count > 0) {
							ResponseContainer.emailListInboxArchive = new VectorJPayUserEmailInbox();
							ResponseContainer.emailListInboxArchive.clear();
							
							for(int i = 0; i < count; i++) {
								ResponseContainer.emailListInboxArchive.add(new JPayUserEmailInbox((SoapObject) emailDetail.getProperty(i)));
							}
	
							JPayUserEmailInbox showItemInbox = new JPayUserEmailInbox();
							showItemInbox.isLastEntry = true;
							showItemInbox.message = "Hide older messages";
							ResponseContainer.emailListInboxArchive.add(showItemInbox);
							
							addFragmentInboxArchive();
	 						Utils.onLoad(activity, "Inbox Archived Messages", true);
						}
						else
						{
							Toast.makeText(activity, "No Messages", Toast.LENGTH_LONG).show();
							_isArchived = false;
						}
					}
					
					// The mode becomes Inbox whether the normal list, the archive or nothing was
					// loaded.
					setEmailMode(EmailMode.Inbox);
				}
				else {
					// Sent mail follows the same rules as the inbox, filling the sent lists and
					// setting Sent mode.
					if(_isArchived == false) {
						ResponseContainer.emailListSentbox = new VectorJPayUserEmailSentMail();
						ResponseContainer.emailListSentbox.clear();
						
						for(int i = 0; i < count; i++) {
							ResponseContainer.emailListSentbox.add(new JPayUserEmailSentMail((SoapObject) emailDetail.getProperty(i)));
						}
						
						JPayUserEmailSentMail showItemSent = new JPayUserEmailSentMail();
						showItemSent.isLastEntry = true;
						showItemSent.message = "Show older messages";
						ResponseContainer.emailListSentbox.add(showItemSent);
						
						addFragmentSent();
						Utils.onLoad(activity, "Sent Messages", true);
					}
					else {
						if(count > 0) {
							ResponseContainer.emailListSentArchive = new VectorJPayUserEmailSentMail();
							ResponseContainer.emailListSentArchive.clear();
							
							for(int i = 0; i < count; i++) {
								ResponseContainer.emailListSentArchive.add(new JPayUserEmailSentMail((SoapObject) emailDetail.getProperty(i)));
							}
							
							JPayUserEmailSentMail showItemSent = new JPayUserEmailSentMail();
							showItemSent.isLastEntry = true;
							showItemSent.message = "Hide older messages";
							ResponseContainer.emailListSentArchive.add(showItemSent);
							
							addFragmentSentArchive();
							Utils.onLoad(activity, "Sent Archived Messages", true);
						}
						else {
							Toast.makeText(activity, "No Messages", Toast.LENGTH_LONG).show();
							_isArchived = false;
						}
					}
					
					setEmailMode(EmailMode.Sent);
				}
			}
		}
	}

	/**
	 * Sends the compose text to the one selected recipient using mUserId, mFacilityId and
	 * mInmateUniqueID, which setSelectedInmate filled during recipient selection.
	 */
	public class CompleteSendEmailTask extends AsyncTask<String, String, String>
	{
		JPayMailService emailService = new JPayMailService();
		SoapRequest inLoginDetails = new SoapRequest();

		@Override
		protected String doInBackground(String... params)
		{
			// These locals are passed by value to the service call; the results come back as
			// elements of the response vector instead.
			String[] allowedImageExtensions = null;
			String[] allowedVideoExtensions = null;
			int conversationId = -1;
			int outNewLetterId = -1;
			int stampsUsed = -1;
			int remainingStamps = -1;
			boolean userHasStamps = false;
			boolean inmateAccountClosed = false;
			// accountResult and wsResponse are cleared first so that a failed call leaves them null. onPostExecute
			// reports a null result as a network error.
			accountResult = null;
			wsResponse = null;

			// A prepaid reply marks the letter as self-addressed.
			WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed;
			if( VariableContainer.emailPrepaid ) {
				emailSelfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.SelfAddressed;
			}

			try
			{
				// The text is read from the static compose field on the background thread.
				wsResponse  = emailService.SendCustomerEmail(inLoginDetails, mUserId, mFacilityId, mInmateUniqueID, mReplyLetterId, conversationId, 
															 EmailComposeFragment.editTextCompose.getText().toString(), WS_Enums.eEmailFontSize.Medium, 
															 emailSelfAddressedStatus, allowedImageExtensions, allowedVideoExtensions, outNewLetterId, 
															 stampsUsed, remainingStamps, userHasStamps, inmateAccountClosed, Utils.getHeader());
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if (dialogSendEmail != null && dialogSendEmail.isShowing())
			{	
				try{
					dialogSendEmail.dismiss();
					dialogSendEmail = null;
				}
				catch(Exception e){
					Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
				}
			}

			// The parser fills accountResult and the global confirmation, stamp and balance values
			// before they are checked below.
			ParseOutput(wsResponse);

			// Null means no response, reported as a network error; a false success flag shows a
			// send failure; success clears the draft and pops the compose screen.
			if(accountResult != null)
			{
				if (accountResult.success)
				{
					// Analytics reads the confirmation number, stamps used and global attachment
					// count, so it must run before numAttachments is reset a few lines below.
					onEmailSent();
					VariableContainer.emailDraft = null;
					EmailComposeFragment.editTextCompose.setText("");
					emailSendResponse(true);
					updateButtonBar();	
					checkExistingDraft();
					VariableContainer.numAttachments = 0;
					// The prepaid flag is reset so the next letter starts without a prepaid reply.
					VariableContainer.emailPrepaid = false;
					Toast.makeText(activity, "Email successfully sent. ", Toast.LENGTH_LONG).show();

					Utils.onLoad(activity, "Send Email", true);
				}
				else
				{
					showCroutonWithMessage("Send Email - Failed");

					Utils.onLoad(activity, "Send Email", false);
				}
			}
			else
			{
				showCroutonWithMessage("Error sending. Try again later.");

				Utils.onLoad(activity, "Send Email", false);
			}

			System.out.println("onPostExecute...CompleteSendEmailTask()");
			super.onPostExecute(result);
		}

		/**
		 * Positions are fixed: element 1 is the confirmation number, 2 the stamps used, 3 the new
		 * balance written to the global balance, and 4 and 5 are parsed and discarded.
		 */
		protected void ParseOutput(Vector<SoapObject> response)
		{
			SoapObject result = null;

			if (response != null)
			{
				int countResponse = response.size();
				result = response.get(0);
				accountResult = new FunctionResult(result);

				if(countResponse > 2)
				{
					// The vector is typed as SoapObject but these elements are SoapPrimitive, so
					// the cast goes through Object.
					SoapPrimitive priObject = (SoapPrimitive) (Object) response.get(1);
					VariableContainer.lastEmailConfirmationNumber = Integer.parseInt(priObject.toString());
					
					priObject = (SoapPrimitive) (Object) response.get(2);
					VariableContainer.lastEmailStampsUsed = Integer.parseInt(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(3);
					VariableContainer.numAvailableStamps = Integer.parseInt(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(4);
					Boolean.parseBoolean(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(5);
					Boolean.parseBoolean(priObject.toString());

					System.out.println("Parse Complete...");
				}
			}
		}
	}

	/**
	 * Asks the server whether the single-recipient letter can be sent and at what cost; success
	 * opens the confirm dialog whose OK starts CompleteSendEmailTask.
	 */
	public class SendEmailTask extends AsyncTask<String, String, String>
	{
		JPayMailService emailService = new JPayMailService();
		SoapRequest inLoginDetails = new SoapRequest();
		/**
		 * Fields filled by ParseOutput; doInBackground declares locals with the same names that
		 * are only passed to the call, so these fields hold only the parsed values.
		 */
		int outLetterId;
		int stampCost;
		int stampBalance;
		boolean hasUnlimitedStamps;
		boolean hasAttachments;
		boolean allowTransferForInmate;
		String outUserError;

		@Override
		protected String doInBackground(String... params)
		{
			String[] allowedImageExtensions = null;
			String[] allowedVideoExtensions = null;
			
			int stampCost = -1;
			int outLetterId = -1;
			int stampBalance = -1;
			boolean hasUnlimitedStamps = false;
			boolean hasAttachments = false;
			boolean allowTransferForInmate = false;
			accountResult = null;
			wsResponse = null;

			WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed;
			if( VariableContainer.emailPrepaid ) {
				emailSelfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.SelfAddressed;
			}

			try
			{
				// Same IDs, text and prepaid status as the later send, so the checked cost matches
				// what will be sent.
				wsResponse = emailService.CheckCanSendCustomerEmail(inLoginDetails, mUserId, mFacilityId, mInmateUniqueID, EmailComposeFragment.editTextCompose.getText().toString(), WS_Enums.eEmailFontSize.Medium
						, emailSelfAddressedStatus , allowedImageExtensions, allowedVideoExtensions
						, outLetterId, stampCost, stampBalance, hasUnlimitedStamps, hasAttachments, allowTransferForInmate, Utils.getHeader());
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if (dialogValidateEmail != null && dialogValidateEmail.isShowing())
			{	
				try{
					dialogValidateEmail.dismiss();
					dialogValidateEmail = null;
				}
				catch(Exception e){
					Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
				}
			}

			ParseOutput(wsResponse);

			if(accountResult != null)
			{
				if (accountResult.success)
				{
					Utils.onLoad(activity, "Check Can Send", true);
					
					emailSentConfirmDialog = new EmailSentConfirmDialog(activity);

					btnEmailSentConfirmOK = (Button) emailSentConfirmDialog.findViewById(R.id.buttonOkId);
					btnEmailSentConfirmOK.setOnClickListener((View.OnClickListener) activity);

					btnEmailSentConfirmCancel = (Button) emailSentConfirmDialog.findViewById(R.id.buttonCancelId);
					btnEmailSentConfirmCancel.setOnClickListener((View.OnClickListener) activity);

					// The dialog shows the label built by setSelectedInmate and the cost parsed
					// from element 2.
					emailSentConfirmDialog.setRecipient(mRecipient);
					emailSentConfirmDialog.setStampCost(stampCost);
					emailSentConfirmDialog.show();

				}
				else
				{
					Utils.onLoad(activity, "Check Can Send", false);
					
					// On a refused check a cost above the balance, for example 2 with a balance of
					// 1, opens the stamps-needed dialog; otherwise the server's user error or a
					// generic preprocessing message is shown.
					if(stampCost > stampBalance) {
						stampsNeeded("send");
					}
					else {
						if(outUserError != null)	{
							showCroutonWithMessage(outUserError);
						}
						else {
							showCroutonWithMessage(getResources().getString(R.string.errorPreprocessing));
						}
					}
				}
			}
			else
			{
				// No response is shown as a network error unless the illegal-character flag
				// replaces it.
				Utils.onLoad(activity, "Check Can Send", false);
				
				checkIllegalCharacter("Error sending. Check network connection and try again.");
			}

			System.out.println("onPostExecute...SendEmailTask()");
			super.onPostExecute(result);
		}

		protected void ParseOutput(Vector<SoapObject> response)
		{
			SoapObject result = null;

			if (response != null)
			{
				int countResponse = response.size();
				result = response.get(0);
				accountResult = new FunctionResult(result);

				// Positions 1 to 6 are letter ID, cost, balance, unlimited-stamps flag,
				// has-attachments flag and transfer flag; element 8 holds the user error text only
				// when it is a primitive.
				if(countResponse > 2)
				{
					SoapPrimitive priObject = (SoapPrimitive) (Object) response.get(1);
					outLetterId = Integer.parseInt(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(2);
					stampCost = Integer.parseInt(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(3);
					stampBalance = Integer.parseInt(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(4);
					hasUnlimitedStamps = Boolean.parseBoolean(priObject.toString());

					priObject = (SoapPrimitive) (Object) response.get(5);
					hasAttachments = Boolean.parseBoolean(priObject.toString());
					
					priObject = (SoapPrimitive) (Object) response.get(6);
					allowTransferForInmate = Boolean.parseBoolean(priObject.toString());

					// The user error is only present when it is not a complex object
					if(!(response.get(8) instanceof SoapObject)) {
						priObject = (SoapPrimitive) (Object) response.get(8);

						if(priObject != null)
						{
							outUserError = priObject.toString();
						}
	
					}

					System.out.println("Parse Complete...");
				}
			}
		}
	}

	/**
	 * Pops the top back-stack entry, which is the compose screen after a send, and leaves only the
	 * new-email icon on the bar.
	 */
	private void emailSendResponse(Boolean status) {
		// Finish send
		getSupportFragmentManager().popBackStack();
		clearButtonBar();
		button7.setBackgroundResource(R.drawable.ic_new_email);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		return super.onCreateView(name, context, attrs);
	}

	// callback progress to parent activity
	@Override
	public void onCardManagementListener(boolean isCanceled)
	{
		if(isCanceled)
		{
			// popBackStack only queues a pop, so two calls remove the top two entries once the
			// fragment manager runs them.
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();
		}
	}
	
	/**
	 * Item references are kept for enableMenuItemSend, which does nothing until this has run
	 * because itemSend is still null.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_email, menu);
        mMenu = menu;
            
        itemSend = menu.findItem(R.id.menu_email_send);
		itemAttach = menu.findItem(R.id.menu_email_attach);
		saveDraft = menu.findItem(R.id.menu_email_save);
		enableMenuItemSend(false);
        
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * On API 14 and later only the menu items change: send and save follow display, attach also
	 * needs a recipient that supports attachments. Below API 14 with display true, the send,
	 * attach and save icons go on buttons 7, 6 and 5 and the menu items are disabled.
	 */
	private void enableMenuItemSend(Boolean display) {
		
		if(itemSend != null) {
			itemSend.setEnabled(display);
			saveDraft.setEnabled(display);
			
			if(display) {
				itemSend.setIcon(R.drawable.ic_send_now);
				itemAttach.setIcon(R.drawable.ic_new_attachment);
				saveDraft.setIcon(R.drawable.ic_email_save);
			}
			else
			{
				itemSend.setIcon(0);
				itemAttach.setIcon(0);
				saveDraft.setIcon(0);
			}
			
			// Recomputed after the first block so attach stays disabled for a recipient that
			// cannot receive attachments.
			if (mComposeInmateSupportsAttachments && display)
			{
				itemAttach.setEnabled(display);
				itemAttach.setIcon(R.drawable.ic_new_attachment);
			} 
			else
			{
				itemAttach.setEnabled(false);
				itemAttach.setIcon(0);
			}
		
			if((Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) && display) {
				button7.setBackgroundResource(R.drawable.ic_send_now);
				button6.setBackgroundResource(R.drawable.ic_new_attachment);
				button5.setBackgroundResource(R.drawable.ic_email_save);
				
				itemSend.setEnabled(false);
				itemAttach.setEnabled(false);
				saveDraft.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// While settings is showing, only the settings item acts, closing the overlay; every other
		// item is ignored.
		if(acctSettingsFragment != null && acctSettingsFragment.isVisible()) {
			switch(item.getItemId())
			{
				case R.id.menu_settings:
					toggleActivitySettings();
					break;
				default:
					break;
			}
		} else {
			switch(item.getItemId())
			{
				case android.R.id.home:
					// app icon in action bar clicked
					// go home
					try {
						// Leaving with unsent text in an editable compose screen asks to save it;
						// "Yes" saves and finishes only on success, needing a positive balance,
						// and "No" finishes.
						if (compose != null && compose.isVisible()) {
							if (!compose.isMessageEmpty()
									&& EmailComposeFragment.editTextCompose.isFocusable()) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										activity);
								builder.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Save draft - new style
												if (hasStamps()) {
													// The home variant of the save listener finishes the
													// activity once the save succeeds.
													dialogSaveDraft = ProgressDialog
															.show(activity, "",
																	"Saving Draft...",
																	true);
													SaveEmailDraftTask saveEmailDraftTask = new SaveEmailDraftTask(
															onSaveDraftHomeResponseListener,
															null, dialogSaveDraft);
													saveEmailDraftTask
															.setMessage(EmailComposeFragment.editTextCompose
																	.getText()
																	.toString());
													saveEmailDraftTask
															.execute();
												} else {
													stampsNeeded("draft");
												}
											}
										});
								builder.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												activity.finish();
											}
										});

								builder.setTitle("Save Draft");
								builder.setMessage("Do you want to save existing draft message?");
								saveDraftDialog = builder.create();
								saveDraftDialog.setCanceledOnTouchOutside(false);
								saveDraftDialog.show();
							} else {
								finish();
							}
							
							// The attachment count is zeroed as soon as the dialog is shown,
							// before the user answers.
							VariableContainer.numAttachments = 0;
						} else {
							finish();
						}
					} catch (Exception e) {
						finish();
					}
					break;
                // Reloads the current mailbox and shows the indicator for one second, like
                // refreshButton.
                case R.id.menu_refresh:
                	refreshMailBox();
                	
                	// Perform refresh on Spinning Refresh icon
            		setProgressBarIndeterminateVisibility(true);
            		
            		// Hide the spinner after 1 seconds
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        	setProgressBarIndeterminateVisibility(false);
                        }
                    }, 1000L);
                    
                	break;
				case R.id.menu_settings:
					toggleActivitySettings();
					break;
				case R.id.menu_email_send:
					// Send, attach and save menu items act only on API 14 and later; older devices
					// use the bar buttons instead.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						sendEmail();
					}
					break;
				case R.id.menu_email_attach:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						addEmailAttachment();
					}
					break;
				case R.id.menu_email_save:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						saveDraft(false);
					}
					break;
				case R.id.menu_email_select:
					spinnerSelect.performClick();
					break;
				default:
					break;
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Requires compose or reply mode, non-empty text and at least one recipient, then sends one
	 * recipient through SendEmailTask and several through the multi-recipient check.
	 */
	private void sendEmail() {
		if(emailMode == EmailMode.Compose || emailMode == EmailMode.Reply) {
			// Check to see if there is a message to send
			if(!compose.isMessageEmpty()) {
				// Check to make sure recipient is selected
				if(compose.getMultiSelectedOffenders().size() == 0) {
					Toast.makeText(activity, "You must select a recipient", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				// The single-recipient path uses the IDs stored by setSelectedInmate rather than
				// the spinner list.
				if(compose.getMultiSelectedOffenders().size() == 1) {
					VariableContainer.startTime = System.nanoTime();
					dialogValidateEmail = ProgressDialog.show(activity, "", "Mail preprocessing...", true);
					SendEmailTask sendEmailTask = new SendEmailTask();
					sendEmailTask.execute();
					
				} else {             
					// inmateIds is rebuilt from the checked recipients; onClick reuses this same
					// list for the send after confirmation.
					inmateIds.clear();
					for (int i=0; i< compose.getMultiSelectedOffenders().size(); i++) {
						inmateIds.add( compose.getMultiSelectedOffenders().get(i).inmateUniqueID );
					}
					
					VariableContainer.startTime = System.nanoTime();
					dialogCanSendEmail = ProgressDialog.show(activity, "", "Mail preprocessing...", true);
					CheckCanSendEmailMultiRecipientTask checkCanSendMultiEmailRecipientTask = new CheckCanSendEmailMultiRecipientTask(onCanSendEmailMultiRecipientResponseListener, "", dialogCanSendEmail);
					checkCanSendMultiEmailRecipientTask.setInmateIds(inmateIds);
					checkCanSendMultiEmailRecipientTask.setMessage(compose.getMessage());
					checkCanSendMultiEmailRecipientTask.setContext(activity);
					checkCanSendMultiEmailRecipientTask.execute(); 
				}
			}
			else {
				showCroutonWithMessage("You must write the letter first.");
			}
		}
	}
	
	/**
	 * Requires the compose screen and at least one recipient; any exception shows a login toast
	 * and logs out.
	 */
	private void addEmailAttachment() {
		try
		{
			if((emailMode == EmailMode.Compose || emailMode == EmailMode.Reply) && compose != null) {
				// Check to make sure recipient is selected
				if (compose.getMultiSelectedOffendersCount() < 1) {
					Toast.makeText(activity, "You must select a contact first", Toast.LENGTH_SHORT).show();
					return;
				} else {
					addAttachment();
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "Please login to continue", Toast.LENGTH_SHORT).show();
			logout();
		}
	}
	
	/**
	 * isResponse picks the listener: true opens the attachment screen after saving, false
	 * refreshes the compose attachments. Empty text shows an error and a zero balance opens the
	 * stamps-needed dialog.
	 */
	private void saveDraft(Boolean isResponse) {
		// Get Message
		if(compose != null) {
			// Save draft - new style
			String message = EmailComposeFragment.editTextCompose.getText().toString();
			
			// An empty message is refused before the balance is checked.
			if(message.equals("")) {
				showCroutonWithMessage("You must write the letter first.");
			}
			else if( hasStamps() ) {
				dialogSaveDraft = ProgressDialog.show(activity, "", "Saving Draft...", true);

				SaveEmailDraftTask saveEmailDraftTask;
				
				if(isResponse) {
					saveEmailDraftTask = new SaveEmailDraftTask(onSaveDraftBeforeAttachResponseListener, null, dialogSaveDraft);
				}
				else {
					saveEmailDraftTask = new SaveEmailDraftTask(onSaveDraftResponseListener, null, dialogSaveDraft);
				}
				
				saveEmailDraftTask.setMessage(message);
				saveEmailDraftTask.execute();
				
			} else {
				stampsNeeded( "draft" );
			}
		}
	}

	/**
	 * Settings opens as an added fragment in the upper container with a back-stack entry that has
	 * no name, so a second call or back press pops it.
	 */
	protected void toggleActivitySettings() {
		if(acctSettingsFragment != null && acctSettingsFragment.isVisible()) {
			getSupportFragmentManager().popBackStack();//pop last item from stack
			acctSettingsFragment = null;
		} else {
			// Hide keyboard
			if(emailMode == EmailMode.Compose || emailMode == EmailMode.Reply || emailMode == EmailMode.Stamps) {
				Utils.hideSoftKeyboard(activity);
			}

			// add, not replace, keeps the current compose or mailbox fragment under the overlay.
			acctSettingsFragment = new SettingsFragment();
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right);

			transaction.add(R.id.fragment_container_upper, acctSettingsFragment);
			transaction.addToBackStack(null);
			
			transaction.commit();
		}
	}

	/**
	 * Stores the recipient in the fields used by the single send and in the global offender
	 * values.
	 */
	public void setSelectedInmate(LimitedOffender offender) {
		mSelectedOffender = offender;
		mInmateUniqueID = offender.inmateUniqueID;
		mFacilityId = offender.agencyID;
		// For first name A, last name B and ID 7 the label is "A B #7".
		mRecipient = offender.firstName + " " + offender.lastName + " #" + offender.iD;
		VariableContainer.offenderAgencyID = offender.agencyID;
		VariableContainer.offenderLastName = offender.lastName;
		VariableContainer.offenderFirstName = offender.firstName;
		VariableContainer.offenderID = offender.iD;
		VariableContainer.offenderUniqueID = offender.inmateUniqueID;
		VariableContainer.offenderName = VariableContainer.offenderFirstName + " " + VariableContainer.offenderLastName;
	}

	/**
	 * Looks up a contact by inmate ID in the loaded account; any exception, such as an account not
	 * yet loaded, shows a login toast and logs out.
	 */
	public void setSelectedInmate(String inmateID) {
		try
		{
			int count = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.size();
			// Selecting an empty offender first means an ID that matches no contact leaves a blank
			// selection rather than the previous one.
			setSelectedInmate(new LimitedOffender());

			for(int i = 0; i < count; i++) {
				LimitedOffender offender = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(i);
				// Contacts without an ID are logged and skipped.
				if(offender.iD == null) {
					Log.d("setSelectedInmate - offender.iD = null - ", offender.firstName + " " + offender.lastName);
				}
				else if(offender.iD.equals(inmateID)) {
					setSelectedInmate(offender);
					return;
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "Please login to continue", Toast.LENGTH_SHORT).show();
			logout();
		}
	}

	/**
	 * Returns false only when no detail fragment exists; otherwise it returns true and sets the
	 * fragment's canReply to whether the selected recipient is in the email-enabled list.
	 */
	public Boolean canReply() {
		if(emailDetailFragment == null) {
			return false;
		}

		if(mSelectedOffender != null && enabledForEmail(mSelectedOffender.inmateUniqueID)) {
			emailDetailFragment.canReply = true;
		}
		else {
			emailDetailFragment.canReply = false;
		}

		return true;
	}

	public void getEmailAttachmentDetail(int attachmentId) {
		dialogGetEmailAttachmentDetails = ProgressDialog.show(activity, "", "Getting Email AttachmentDetails...", true);
		GetEmailAttachmentDetailsTask getEmailAttachmentDetailsTask = new GetEmailAttachmentDetailsTask(onAttachmentDetailsResponseListener, null, dialogGetEmailAttachmentDetails);
		getEmailAttachmentDetailsTask.mAttachmentID = attachmentId;
		getEmailAttachmentDetailsTask.execute();
	}

	/**
	 * canReply runs before setEmailMode(Read) because Read mode reads the detail fragment's
	 * canReply flag to pick the button7 icon.
	 */
	@Override
	public void onEmailInboxSelected(JPayUserEmailInbox emailListResult) {
		Log.v(getClass().getName(), "onEmailInboxSelected()");
		emailDetailFragment = new EmailDetailsFragment();
		emailDetailFragment.emailInbox = emailListResult;
		canReply();
		emailDetailFragment.setEmailMode(EmailMode.Read);
		addFragment(emailDetailFragment, "Read");
		setEmailMode(EmailMode.Read);
	}

	/**
	 * canReply is not called here, so the sent-mail detail keeps the fragment's own value of the
	 * flag.
	 */
	@Override
	public void onEmailSentMailSelected(JPayUserEmailSentMail jPayUserEmailSentMail) {
		Log.v(getClass().getName(), "onEmailSentMailSelected()");
		emailDetailFragment = new EmailDetailsFragment();
		emailDetailFragment.emailSentMail = jPayUserEmailSentMail;
		emailDetailFragment.setEmailMode(EmailMode.Read);
		addFragment(emailDetailFragment, "Read");
		setEmailMode(EmailMode.Read);
	}
	
	/**
	 * Called when the recipient selection changes; it validates prepaid, attachments and E-Cards
	 * against the new selection and can revert it through a prompt.
	 */
	@Override
	public void onItemsSelected(boolean[] selected) 
	{
		// Attachment support is reset before the checks below decide it again for the new
		// selection.
		mIsMultiInmatesSelected = isMultiSelected(selected);
		mComposeInmateSupportsAttachments = false;
		
		// Reset the Action Bar Menu
		setEmailMode(emailMode);
		
		// isAnyInmateSelected returns true when nothing is checked, so noInmates is true for an
		// empty selection.
		boolean noInmates = isAnyInmateSelected(selected);

		// Sized on the first call and then reused, so later selections must be no longer than that
		// first array.
		if(validAttachmentSelection == null) {
			validAttachmentSelection = new boolean[selected.length];
		}
		
		
		if(!mIsMultiInmatesSelected) {
			LimitedOffender offender = getSelectedInmate(selected);

			// No checked recipient and an empty contact list open the search dialog to add one;
			// closing it reloads the compose spinner.
			if((offender == null) && (compose.inmateSpinner.getOffenderListSize() == 0)) {
				// Prompt to add Recipient
				inmateSearchDialog = new InmateSearchDialog(this, "userEmail", "userPassword", this);
				inmateSearchDialog.setOnDismissListener(inmateDismissListener);
				inmateSearchDialog.show();
			} else {
				if (compose != null && compose.isVisible()) {
					// The prepaid option is shown only for a recipient that supports
					// self-addressed letters.
					if(allowsPrepaid(offender)) {
						compose.setPrepaidVisible(true, offender);
					}
					else {
						compose.setPrepaidVisible(false, null);
					}
				}
				
				Boolean supportsAttachments = supportsAttachments(offender);
				// Re-enables the compose controls after supportsAttachments set
				// mComposeInmateSupportsAttachments, so the attach item reflects the new
				// recipient.
				updateButtonBar(EmailMode.Compose);
				
				if((compose != null) && supportsAttachments) {
					// Check to see if user has exceeded number of attachments for this inmate
					compose.setMaxNumAttachments(offender);
					setSelectedInmate(offender.iD);
					
					// For example a limit of 2 with 3 attachments already added opens the
					// too-many-attachments prompt.
					if(VariableContainer.numAttachments > VariableContainer.maxNumAttachments) {
						// handle too many
						handleTooManyAttachments();
					}
					else {
						// Remembered as the last valid selection so a later prompt can restore it.
						validAttachmentSelection = selected.clone();
						VariableContainer.validAttachOffender = offender;
					}
				}
				else if((compose != null) && !noInmates) {
					// A recipient without attachment support is still selected so its limit and
					// IDs are stored.
					compose.setMaxNumAttachments(offender);
					setSelectedInmate(offender.iD);
				}
				
				// Warn if the selected inmate cannot receive the existing attachments
				if(compose.getNumAttachments() > 0 && !supportsAttachments && !noInmates) {
					// Existing attachments plus a recipient that cannot take them asks whether to
					// remove them or revert the recipient.
					handleInmateNoAttachmentSupport();
				}
				
				// If there are E-Card attachments, verify that the selected recipients can receive them
				if(compose.hasECardAttachments()) {
					// E-Cards are checked against every checked recipient, including a new single
					// one.
					validateECardRecipients(selected);
				}
			}
		}
		else {
			// Prepaid replies are refused for several recipients, and any attachments trigger the
			// multi-recipient prompt.
			if(VariableContainer.emailPrepaid) {
				handleMultiSelectWithPrepaid();
			}
			else {
				compose.setPrepaidVisible(false, null);
			}
			
			if(compose.getNumAttachments() != 0) {
				handleMultiSelectWithAttachments(selected);
			}
		}
	}
	
	/**
	 * Collects checked recipients missing from the E-Card permission list and, while compose is
	 * visible, shows their names with one OK button that removes every E-Card attachment.
	 */
	private void validateECardRecipients(final boolean[] selected) {
		final Vector<LimitedOffender> offendersWhoCannotReceiveEcards = new Vector<LimitedOffender>();
		supportsEcards(selected, offendersWhoCannotReceiveEcards);
		
		// Prompt user to remove all E-Card attachments
		if(offendersWhoCannotReceiveEcards.size() != 0) {
			// When compose is not visible no prompt appears and the attachments stay.
			if(compose != null && compose.isVisible()) {
				final ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage("Removing E-Card attachments...");
				
				DialogInterface.OnClickListener onCustomerAcknowledged = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress dialog is handed to the fragment, which runs the removal.
						compose.deleteAllEcardAttachments(pd);
						dialog.dismiss();		
					}
				};
				
				String message = "Selected Recipient(s) cannot receive E-Card attachments:\n\n";
				
				for(LimitedOffender off : offendersWhoCannotReceiveEcards) {
					message += off.firstName + " " + off.lastName + " with ID: " + off.iD + "\n";
				}
				
				message += "\nAll E-Card attachments will be removed...";
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Recipient(s) detected who cannot receive E-Cards").
						setMessage(message).
						setPositiveButton("OK", onCustomerAcknowledged);

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * "Yes" removes all draft attachments; "No" narrows the selection to one recipient and
	 * re-enables the attach item, so attachments and several recipients are never kept together.
	 */
	private void handleMultiSelectWithAttachments(final boolean[] selected) {
		//Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Add the buttons
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Remove all attachments
				compose.deleteDraftAttachments(false);
			}
		});
		
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(mIsMultiInmatesSelected) {
					Toast.makeText(activity, "Please select only 1 recipient, before proceeding.", Toast.LENGTH_SHORT).show();
					compose.setSingleSelectedOffender(selected);
					
					mComposeInmateSupportsAttachments = true;
					enableMenuItemSend(true);	
				}
			}
		});

		// Set the Message
		builder.setTitle("Attachments Disabled for Multi-Recipients");
		builder.setMessage("This version does not support sending attachments to multi-recipients. Do you want to remove the attachments?");

		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		// The dialog cannot be dismissed without choosing an option.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * "Yes" removes all attachments; "No" restores the last recipient that could receive them,
	 * together with its prepaid option.
	 */
	private void handleInmateNoAttachmentSupport() {
		//Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Add the buttons
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Remove all attachments
				compose.deleteDraftAttachments(false);
			}
		});
		
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Set the validAttachmentBoolean array based upon the previously valid offender
				if(VariableContainer.validAttachOffender != null) {
					// Rebuilds the saved selection from the last valid offender so its indexes
					// line up with compose.offenderList.
					setValidAttachmentSelection(VariableContainer.validAttachOffender.iD);
				}

				compose.setToPreviousInmate(validAttachmentSelection);
				
				// Set the selectedOffender to previously valid offender
				LimitedOffender offender = getSelectedInmate(validAttachmentSelection);
				if(offender != null)  {
					setSelectedInmate(offender.iD);
				}
				
				
				// Reset the ComposeFragment spinner to previous state
				compose.setToPreviousInmate(validAttachmentSelection);

				// Enable Menu Item
				mComposeInmateSupportsAttachments = true;
				enableMenuItemSend(true);	

				// Restores the prepaid option when the restored recipient supports self-addressed
				// letters.
				if((offender != null) && (offender.supportSelfAddressedLetters)) {
					compose.setPrepaidVisible(true, offender);
				}	
			}
		});

		// Set the Message
		builder.setTitle("Attachment Warning");
		builder.setMessage("The contact you selected is unable to receive attachments. Do you want to remove the attachments?");

		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Tells the user how many attachments to remove and reverts to the last valid recipient.
	 */
	private void handleTooManyAttachments() {
		String attach = " attachments ";
		int maxNumAttachments = VariableContainer.maxNumAttachments;
		// For example 5 attachments with a limit of 3 gives 2, so the text reads "2 attachments ";
		// a difference of 1 uses the singular.
		int dif = VariableContainer.numAttachments - maxNumAttachments;
		if(dif == 1)
			attach = " attachment ";
		
		// Both word choices end in a space, so the toast reads "Please delete 2 attachments then
		// select contact.".
		final String remove = dif + attach;
		
		
		//Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Add the buttons
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Set the validAttachmentBoolean array based upon the previously valid offender
				if(VariableContainer.validAttachOffender != null) {
					setValidAttachmentSelection(VariableContainer.validAttachOffender.iD);
				}

				compose.setToPreviousInmate(validAttachmentSelection);
				
				// Set the selectedOffender to previously valid offender
				LimitedOffender offender = getSelectedInmate(validAttachmentSelection);
				if(offender != null)  {
					setSelectedInmate(offender.iD);
				}

				// Enable Menu Item
				mComposeInmateSupportsAttachments = true;
				enableMenuItemSend(true);
				
				Toast.makeText(activity, "Please delete " + remove + "then select contact.", Toast.LENGTH_LONG).show();
			}
		});

		// Set the Message
		builder.setTitle("Attachment Warning");
		// The message quotes the limit, for example "maximum of 3 attachments".
		builder.setMessage("This contact may receive a maximum of " + maxNumAttachments + " attachments. Please delete " 
				+ (remove) + "from the message.");

		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Marks only the index whose contact ID matches inmateID; any exception logs the user out.
	 */
	private void setValidAttachmentSelection(String inmateID) {
		try
		{
			int count = compose.offenderList.size();

			for (int i =0; i < count; i++) {
				LimitedOffender offender = compose.offenderList.get(i);
				// Indexes follow compose.offenderList, the same order the recipient spinner uses.
				if(offender.iD.equals(inmateID)) {
					validAttachmentSelection[i] = true;
				}
				else {
					validAttachmentSelection[i] = false;
				}
			}
		}
		catch (Exception e)
		{
			logout();
		}
	}
	
	/**
	 * Returns the contact at the first checked index, or null when nothing is checked or the
	 * account has no enableMail list.
	 */
	private LimitedOffender getSelectedInmate(boolean[] selected)
	{
		LimitedOffender offender = null;
		
		// This null check dereferences the loaded account, so it must exist before any selection
		// is handled.
		if(ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail != null) {
			for (int i=0; i<selected.length; i++) {
				if(selected[i]) {
					offender = compose.offenderList.get(i);
					break;
				}
			}
		}
		
		return offender;
	}
	
	/**
	 * An index outside the contact list is caught and printed, and null is returned.
	 */
	private LimitedOffender getSelectedInmate(int index) {
		LimitedOffender offender = null;
		
		if(ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail != null) {
			try
			{
				offender = compose.offenderList.get(index);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
		
		return offender;
	}
	
	/**
	 * For each checked index, looks for the contact's unique ID among the E-Card IDs and adds
	 * contacts that are not found to the caller's vector.
	 */
	private void supportsEcards(boolean[] selected, Vector<LimitedOffender> offenders) {
		if(compose != null)  {
			if(selected != null) {
				// Unique IDs of all inmates that may receive E-Cards
				VectorInt32 permissions = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableEcard;
				
				boolean permission = false; 
				LimitedOffender tmp;
				for (int i=0; i<selected.length; i++) {
					permission = false;
					tmp = getSelectedInmate(i);
					
					if(selected[i]) {
						for(int j=0; j < permissions.size(); j++) {
							// tmp comes from getSelectedInmate(i), which returns null for an index
							// outside the contact list.
							if(permissions.get(j).intValue() == tmp.inmateUniqueID) {
								permission = true;
								break;
							}
						}
						
						if( !permission ) {
							// Selected inmate cannot receive E-Cards
							offenders.add(tmp);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets and returns mComposeInmateSupportsAttachments: false without a compose fragment or
	 * recipient, otherwise the fragment's answer, forced to false when the contact's maximum is 0.
	 */
	private boolean supportsAttachments(LimitedOffender offender) {
		mComposeInmateSupportsAttachments = false;
		
		if(compose == null) {
			return mComposeInmateSupportsAttachments;
		}
		
		if(offender == null) {
			return mComposeInmateSupportsAttachments;
		}

		mComposeInmateSupportsAttachments = compose.supportsAttachments(offender.inmateUniqueID);

		// Check that the max number of attachments allowed is greater than 0
		if(offender.maximumNumberOfAttachments == 0) {
			mComposeInmateSupportsAttachments = false;
		}
		
		return mComposeInmateSupportsAttachments;
	}
	
	/**
	 * Stops at the second checked box, for example true, false, true returns true at index 2; a
	 * null array returns false.
	 */
	private Boolean isMultiSelected(boolean[] selected)
	{
		int count = 0;
		Boolean result = false;
		
		if(selected != null)
		{
			count = selected.length;
			int multi = 0;
			
			for (int i=0; i<count; i++)
			{
				if(selected[i])
					multi++;
				
				if(multi > 1) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true only when the array exists and no box is checked; a null array returns false.
	 */
	private Boolean isAnyInmateSelected(boolean[] selected)
	{
		int count = 0;
		Boolean result = false;
		
		if(selected != null)
		{
			count = selected.length;
			int multi = 0;
			
			for (int i=0; i<count; i++)
			{
				if(selected[i])
					multi++;
			}
			
			// One checked box gives false and zero gives true.
			result = (multi == 0) ? true : false;
		}
		
		return result;
	}
	
	/**
	 * A null offender never allows a prepaid reply.
	 */
	private boolean allowsPrepaid(LimitedOffender offender) {
		boolean result = false;
		
		if(offender == null) {
			return result;
		}
		
		result = offender.supportSelfAddressedLetters;
				
		return result;
	}
	
	/**
	 * The only button hides the prepaid option and asks for a single recipient; the dialog cannot
	 * be dismissed otherwise.
	 */
	private void handleMultiSelectWithPrepaid() {
		//Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Add the buttons
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// User clicked OK button
				Toast.makeText(activity, "Please select only 1 recipient before proceeding.", Toast.LENGTH_SHORT).show();
				compose.setPrepaidVisible(false, null);
			}
		});

		// Set the Message
		builder.setTitle("Prepaid Reply Disabled for Multi-Recipients");
		builder.setMessage("You can only include a prepaid reply for an individual recipient. Please uncheck prepaid or remove multiple recipients.");

		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Rechecks the draft after the stamps-needed dialog closes; no listener is passed, so this
	 * activity's draft fields are not updated by it.
	 */
	private DialogInterface.OnDismissListener stampsDismissListener = new DialogInterface.OnDismissListener () {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Recheck for Draft here when user buys stamps
			GetEmailDraftTask getEmailDraftTask = new GetEmailDraftTask(null, null, null);
			getEmailDraftTask.execute();
		}
		
	};
	
	/**
	 * Closing the contact search rebuilds the compose spinner so newly added contacts appear.
	 */
	private DialogInterface.OnDismissListener inmateDismissListener = new DialogInterface.OnDismissListener () {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Reload the contact list after the search dialog closes
			if(compose != null) {
				compose.initInmateSpinner();
			}
		}
		
	};
	
	private void displayInmateAlreadyAdded(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Reloads the account with its contacts; the listener refreshes the stamp and compose spinners
	 * on success.
	 */
	public void callGetInmatesList()
	{
		String message = "Loading...";
		
		// Processing...
		progressDialog = ProgressDialog.show(this, "", message, true);
		GetLimitedCitizenAccountUsrPwdTask getlimitedCitizenAccountUsrPwdTask = new GetLimitedCitizenAccountUsrPwdTask(onGetLimitedCitizenAccountUsrPwdResponseListener, progressDialog, this);
		getlimitedCitizenAccountUsrPwdTask.execute();
	}
	
	/**
	 * The add-contact task uses the contact and relationship globals that populateAddInmate just
	 * filled.
	 */
	private void callAddInmateWS() {
		// Processing...
		progressDialog = ProgressDialog.show(this, "", "Adding Contact...", true);
		AddInmateTask addInmateTask = new AddInmateTask(onAddResponseListener, "", progressDialog);
		addInmateTask.execute();
	}
	
	/**
	 * Reads the facility, ID and name properties by name; a non-numeric facility value makes
	 * parseInt throw.
	 */
	private void populateAddInmate(SoapObject soapInmate, String relationship) {
		VariableContainer.addJPayUserInmate = new JPayUserInmate();
		
		VariableContainer.addJPayUserInmate.iFacilityID  = Integer.parseInt(soapInmate.getProperty("iFacility").toString());		
		VariableContainer.addJPayUserInmate.aInmateID = soapInmate.getProperty("sInmateID").toString();
		VariableContainer.addJPayUserInmate.aInmateFirstName = soapInmate.getProperty("sFirstName").toString();
		VariableContainer.addJPayUserInmate.aInmateLastName = soapInmate.getProperty("sLastName").toString();
		VariableContainer.relationship = relationship;
	}
	
	@Override
	public void onInmateSelected(SoapObject soapObjectInmate, String relationship) {
		// The combined text is used only for the log line below.
		String msg = soapObjectInmate.getProperty("sFirstName").toString() + " " + soapObjectInmate.getProperty("sLastName").toString() + "\n" + soapObjectInmate.getProperty("sInmateID").toString() + "\n" + soapObjectInmate.getProperty("sState").toString() + "\n" + soapObjectInmate.getProperty("sName").toString();
		
		Log.v(getClass().getName(), "onInmateListListener() -> " + msg);
		
		populateAddInmate(soapObjectInmate, relationship);

		// The add runs immediately with the chosen contact; the result goes to
		// onAddResponseListener.
		callAddInmateWS();
	}
	
	@Override		
	public void onCancelled() {
	}

	/**
	 * Opens the contact list dialog, which reports the chosen contact through onInmateSelected.
	 */
	@Override
	public void displayInmateList() {
		inmateListDialog = new InmateListDialog(this, "userEmail", "userPassword", this);
		inmateListDialog.show();
	}

	/**
	 * Cancels any crouton already showing or queued so only the latest message appears; tapping it
	 * hides it.
	 */
	public void showCroutonWithMessage(String message) {
		Crouton.cancelAllCroutons();

		final Crouton failureCrouton = Crouton.makeText(this, message, CroutonStyle.style);

		failureCrouton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Crouton.hide(failureCrouton);
			}
		});

		failureCrouton.show();
	}

	/**
	 * Clears pending croutons, shows the message and closes the stamp-purchase screen when it is
	 * visible.
	 */
	@Override
	public void onStampPurchaseSuccess( String message ) {
		Crouton.cancelAllCroutons();
		Toast.makeText(this, message, Toast.LENGTH_SHORT ).show();

		if( emailSelectCardFragment != null && emailSelectCardFragment.isVisible() ) {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * A cancelled purchase is only a toast; any other failure is shown as a crouton.
	 */
	@Override
	public void onStampPurchaseFailure( String message ) {
		if( message.equalsIgnoreCase("Stamp Purchase Cancelled") ) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			showCroutonWithMessage( message );
		}
	}

	/**
	 * Refreshes the balance, then shows a confirmation whose answer, whatever it is, clears
	 * croutons and pops the top back-stack entry.
	 */
	@Override
	public void onStampTransferSuccess(int numOfStamps, final LimitedOffender offender) {
		getStampBalance();

		StampTransferConfirmDialog dialog = new StampTransferConfirmDialog(this, numOfStamps, offender);

		dialog.setCallback(new StampTransferConfirmDialog.OnDialogResult() {
			public void dialogChoice(boolean ok) {
				Crouton.cancelAllCroutons();
				getSupportFragmentManager().popBackStack();
			}
		});
		dialog.show();
	}

	@Override
	public void onStampTransferFailure(String message) {
		showCroutonWithMessage(message);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.v(getClass().getName(), "EmailActivity.onDestroy");
	}

	/**
	 * A buy-stamps dialog still showing is given window focus again after the activity resumes.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if ((buyStampsDialog != null) && buyStampsDialog.isShowing()) {
			buyStampsDialog.onWindowFocusChanged(true);
		}
	}

	/**
	 * While the compose screen is resumed, landscape hides the bar and portrait shows it; on any
	 * other screen the orientation is locked to portrait.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

        if( compose != null  && compose.isResumed() ) {
		    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			    buttonBar.setVisibility(View.GONE);
            } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			    buttonBar.setVisibility(View.VISIBLE);
            }
        } else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		super.onConfigurationChanged(newConfig);
	} 

	/**
	 * Lets fragments hide or show the bar.
	 */
	public void setButtonBarVisible(boolean visible) {
		if(visible) {
			buttonBar.setVisibility(View.VISIBLE);
		}
		else {
			buttonBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends one analytics event and one transaction for a single-recipient letter, with money in
	 * micros.
	 */
	private void onEmailSent(){
		
		//  Analytics	
		EasyTracker.getInstance().setContext(activity);
		EasyTracker.getTracker().sendEvent("Email", // Category
				"Single Recipient", // Action
				"1", // Label
				null); // Value
		
		String confirmationNum = String.valueOf(VariableContainer.lastEmailConfirmationNumber);
		Utils.setFacilityInfo( VariableContainer.offenderAgencyID );
		// For an average stamp cost of 0.5 and 3 stamps used, total is 1,500,000 micros and price
		// 500,000.
		long total = (long) (VariableContainer.lastEmailStampsUsed * VariableContainer.avgStampCost * 1000000);  // average
		long price =  (long) (VariableContainer.avgStampCost * 1000000);  // average
		// Letters are the stamps used minus the attachment count, for example 3 - 1 = 2, so this
		// depends on numAttachments not being reset yet.
		long numLetters = VariableContainer.lastEmailStampsUsed - VariableContainer.numAttachments;

		Transaction myTrans = new Transaction.Builder(confirmationNum, total)
				.setAffiliation("Email")
				.setTotalTaxInMicros(0L)
				.setShippingCostInMicros(0L)
				.build();

		myTrans.addItem(new Transaction.Item.Builder("Letters", "Email", price, numLetters)  // (item code, item name,pricePerStampInMicros stampCount)
				.setProductCategory(VariableContainer.facilityName).build());

		// Attachments are added as a separate item at the same price only when there are any.
		if (VariableContainer.numAttachments > 0) {
			myTrans.addItem(new Transaction.Item.Builder("Photo Attachments", "Email", price, VariableContainer.numAttachments)
					.setProductCategory(VariableContainer.facilityName).build());
		}
		
		// track it!
		System.out.println("One " + VariableContainer.facilityName + total + " " + numLetters + " " + price );
		Tracker tracker=EasyTracker.getTracker();
		tracker.sendTransaction(myTrans);

		// Dispatches queued analytics now instead of waiting for the next scheduled dispatch.
		GAServiceManager.getInstance().dispatch();
		
	}

	/**
	 * Logs one transaction per recipient; inmateUniqueIds, confirmationNums and stampsUsed are
	 * read as parallel lists by the same index.
	 */
	private void onEmailSent(VectorInt32 inmateUniqueIds, ArrayList<Integer> confirmationNums, ArrayList<Integer> stampsUsed){
		int count = inmateUniqueIds.size();
		long total;  
		long price =  (long) (VariableContainer.avgStampCost * 1000000);  // average
		long numLetters;
		String confirmationNum;
		//  Analytics
 		EasyTracker.getInstance().setContext(activity);
		EasyTracker.getTracker().sendEvent("Email", // Category
				"Multiple Recipients", // Action
				String.valueOf(count) , // Label
				null); // Value

		// Each recipient's facility is set before its transaction, so the category comes from that
		// recipient's facility.
		for (int i=0; i<count; i++) {
			confirmationNum = String.valueOf(confirmationNums.get(i));
			// getFacilityId returns 0 for a recipient not in the loaded contact list.
			Utils.setFacilityInfo( getFacilityId(inmateUniqueIds.get(i)) );
			total = (long) (stampsUsed.get(i).intValue() * VariableContainer.avgStampCost * 1000000);  // average
			numLetters = stampsUsed.get(i).intValue();  

			Transaction myTrans = new Transaction.Builder(confirmationNum, total)
					.setAffiliation("Email")
					.setTotalTaxInMicros(0L)
					.setShippingCostInMicros(0L)
					.build();

			myTrans.addItem(new Transaction.Item.Builder("MultiLetters", "Email", price, numLetters)  // (item code, item name,pricePerStampInMicros stampCount)
					.setProductCategory(VariableContainer.facilityName).build());

			// track it!
			System.out.println(VariableContainer.facilityName + total + " " + numLetters + " " + price );
			Tracker tracker=EasyTracker.getTracker();
			tracker.sendTransaction(myTrans);
			GAServiceManager.getInstance().dispatch();
		}
	}
	
	/**
	 * Linear search of the account's contacts by unique ID; returns the first match's agency ID or
	 * 0.
	 */
	private int getFacilityId(int inmateUniqueId) {
		int count = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.size();
		int facilityId = 0;
		for(int i = 0; i < count; i++) {
			LimitedOffender offender = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(i);
			if (offender.inmateUniqueID == inmateUniqueId ) {
				facilityId = offender.agencyID;
				break;
			}
		}
		return facilityId;
	}

	/**
	 * While composing, unsent editable text asks to save: "Yes" saves and its listener then goes
	 * back, "No" rechecks the draft and goes back; otherwise the normal back behaviour runs.
	 */
	@Override
	public void onBackPressed() {
		if (compose != null && compose.isVisible()) {
			// isFocusable is checked so a compose screen whose text cannot be edited goes straight
			// back.
			if (!compose.isMessageEmpty() && EmailComposeFragment.editTextCompose.isFocusable()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Save draft - new style
								if (hasStamps()) {
									dialogSaveDraft = ProgressDialog.show(activity, "", "Saving Draft...", true);
									SaveEmailDraftTask saveEmailDraftTask = new SaveEmailDraftTask(onSaveDraftBackPressedResponseListener, null, dialogSaveDraft);
									saveEmailDraftTask.setMessage(EmailComposeFragment.editTextCompose.getText().toString());
									saveEmailDraftTask.execute();
								} else {
									stampsNeeded("draft");
								}
							}
						});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// See if there is draft
								checkExistingDraft();
								// EmailActivity.super calls the superclass onBackPressed from
								// inside the anonymous listener, skipping this override.
								EmailActivity.super.onBackPressed();
							}
						});

				builder.setTitle("Save Draft");
				builder.setMessage("Do you want to save existing draft message?");
				saveDraftDialog = builder.create();
				saveDraftDialog.setCanceledOnTouchOutside(false);
				saveDraftDialog.show();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Starts analytics activity tracking; onStop stops it.
	 */
	@Override
	public void onStart() {
	   super.onStart();
	   EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// A dialog still showing when the activity stops is dismissed so its window does not
		// outlive the activity.
		if (buyStampsDialog != null && buyStampsDialog.isShowing()) {
			buyStampsDialog.dismiss(); // To prevent WindowLeaked
		}

		EasyTracker.getInstance().activityStop(this);
	}
	
}
