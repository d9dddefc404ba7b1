/*
 * Runs the email compose screen. It builds a recipient spinner from the logged-in account, keeping
 * only inmates whose ids appear in the account's mail-enabled list. It shows any saved draft's
 * text and attachments and keeps the attachment list in step with the server through chained
 * web-service tasks. Adding an attachment runs as a chain: onResume fetches the draft, converts
 * the pending stream to bytes, uploads it, then reloads the draft's attachments. State is shared
 * through static VariableContainer and ResponseContainer fields and the host EmailActivity, whose
 * newAttachment, mNumAttachments and validAttachmentSelection fields this class reads and writes.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import ui.StyledSpinnerAdapter;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.AddMailAttachmentTask;
import com.renlatro.jpaymobileapp.wstasks.DeleteCustomerEmailDraftTask;
import com.renlatro.jpaymobileapp.wstasks.GetEmailAttachmentDetailsTask;
import com.renlatro.jpaymobileapp.wstasks.GetEmailDraftAttachmentsTask;
import com.renlatro.jpaymobileapp.wstasks.GetEmailDraftTask;
import com.renlatro.jpaymobileapp.wstasks.IOStreamToBytesTask;
import com.renlatro.jpaymobileapp.wstasks.RemoveMailAttachmentTask;
import com.renlatro.jpaymobileapp.wstasks.SaveEmailDraftTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class EmailComposeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static, so the static hideSoftKeyboard(Activity) can reach the compose field's window token;
	 * each onCreateView overwrites it with the newest view.
	 */
	public static EditText 								editTextCompose;
	public ImageView 									deleteIcon;
	public int 											inLetterId;
	public JPayUserEmailInbox 							emailInbox;
	public JPayUserEmailSentMail 						emailSentMail;
	public TextView 									textViewEmailInmate;
	public MultiSelectSpinner inmateSpinner;
	public MailView 									selectedEmailView;
	public ArrayList<LimitedOffender> 					offenderList;
	
	public boolean 										canReply;
	public boolean 										isReply;
	public Boolean 										isDraftSelected;
	private ListView 									listViewAttachments;
	private CheckBox 									checkBoxPrepaid;
	private EmailAttachmentArrayAdapter 				emailAttachmentArrayAdapter;
	/**
	 * Row position saved by deleteDraftEmailAttachment and read by the remove-success callback to
	 * drop the matching entry from VariableContainer.imageAttachmentUrls.
	 */
	private int 										deleteAttachmentIndex;
	private StyledSpinnerAdapter 			AdapterOffenders;
	private EmailActivity.EmailMode 					_emailMode;
	private ProgressDialog 								dialogIOStream, dialogEmailAttachment, dialogGetEmailDraftAttachments,
													 	dialogSaveDraft, dialogDraftEmail, dialogGetEmailAttachmentDetails;
	private ArrayList<LimitedOffender> 					mSelectedOffenderList;
	private LimitedOffender 							mSelectedOffender;
	private BroadcastReceiver 							mReceiver;
	private EmailActivity 								mEmailActivity = null;

	private AddMailAttachmentTask.OnEmailAttachmentResponseListener 			onEmailAttachmentResponseListener;
	private RemoveMailAttachmentTask.OnRemoveEmailAttachmentResponseListener 	onRemoveEmailAttachmentResponseListener;
	private GetEmailAttachmentDetailsTask.OnAttachmentDetailsResponseListener 	onAttachmentDetailsResponseListener;
	private IOStreamToBytesTask.IOStreamToBytesResponseListener 				onIOStreamToBytesResponseListener;
	private GetEmailDraftAttachmentsTask.OnDraftAttachmentsResponseListener 	onDraftAttachmentsResponseListener;
	private GetEmailDraftTask.OnGetDraftResponseListener 						onGetDraftResponseListener;
	private DeleteCustomerEmailDraftTask.OnDeleteResponseListener 				onDeleteResponseListener;
	private SaveEmailDraftTask.OnSaveDraftResponseListener 					onSaveDraftResponseListener;

	/**
	 * Inmate unique ids taken from the account product matrix in initInmateSpinner;
	 * isEnabledForMail, supportsAttachments and supportsEcards test membership in these lists.
	 */
	private VectorInt32 								enabledForEmail = null;
	private VectorInt32 								supportsAttachments = null;
	private VectorInt32 								supportsEcards = null;
	/**
	 * Set to true only while loading draft attachments if any loaded item is an e-card; exposed
	 * through hasECardAttachments.
	 */
	private boolean 									hasECardAttachment = false;
	
	public FunctionResult 								accountResult = null;
	private Vector<SoapObject> 							wsResponse = null;
	/**
	 * Captured in onPause and checked in onResume, so a resume that follows sending the app to the
	 * background skips the reload work.
	 */
	private boolean 									sentToBackground = false;
	private AlertDialog 								existingDraftDialog = null;
	/**
	 * Remembers whether deleteDraftAttachments was called for an overwrite, so its success
	 * callback knows whether to rebuild the spinner.
	 */
	private boolean										isDeletingEmailDraft = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(getClass().getName(), "onCreateView");
		View view = inflater.inflate(R.layout.activity_email_compose, container, false);
		// The host must be an EmailActivity; any other activity makes this cast throw.
		mEmailActivity = (EmailActivity) getActivity();
		// Listens for screen on and off so onResume can tell a screen wake from a real return; the
		// receiver is unregistered in onDestroy.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenReceiver();
		mEmailActivity.registerReceiver(mReceiver, filter);
		textViewEmailInmate = (TextView) view.findViewById(R.id.textViewEmailInmate);
		editTextCompose = (EditText) view.findViewById(R.id.editTextCompose);
		editTextCompose.setVerticalScrollBarEnabled(true);
		editTextCompose.setEnabled(true);
		editTextCompose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showSoftKeyboard(editTextCompose);
				}
			}
		});

		inmateSpinner = (MultiSelectSpinner) view.findViewById(R.id.spinnerInmate);
		inmateSpinner.setEmailComposeFragment(this);
		listViewAttachments = (ListView) view.findViewById(R.id.listViewAttachments);
		// The adapter receives _emailMode as it stands now, so setEmailMode must be called before
		// the view is created for the adapter to see the right mode.
		emailAttachmentArrayAdapter = new EmailAttachmentArrayAdapter(this, view.getContext(), R.layout.listview_email_attachment_row, _emailMode);
		listViewAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				JPayUserEmailAttahment attachment = (JPayUserEmailAttahment) listViewAttachments.getItemAtPosition(position);
				int attachmentId = attachment.id;
				int letterId = attachment.letterID;
				// While composing or replying, a tap removes the attachment from the draft; in
				// other modes it downloads and opens the attachment instead.
				if (_emailMode == EmailActivity.EmailMode.Compose || _emailMode == EmailActivity.EmailMode.Reply) {
					deleteDraftEmailAttachment(attachmentId, letterId, position);
				} else {
					getEmailAttachmentDetail(attachmentId);
				}
			}
		});
		listViewAttachments.setAdapter(emailAttachmentArrayAdapter);
		
		checkBoxPrepaid = (CheckBox) view.findViewById(R.id.checkBoxPrepaid);
		checkBoxPrepaid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (checkBoxPrepaid.isChecked()) {
					VariableContainer.emailPrepaid = true;
				} else {
					VariableContainer.emailPrepaid = false;
				}
			}
		});
		// Stays hidden until setPrepaidVisible(true, ...) is called for an offender.
		checkBoxPrepaid.setVisibility(View.GONE);

		// After a server-side removal, the URL at the saved index is dropped only if it is in
		// range (index 2 with two URLs is skipped), then the whole list is reloaded from the
		// server.
		onRemoveEmailAttachmentResponseListener =
				new RemoveMailAttachmentTask.OnRemoveEmailAttachmentResponseListener() {
					@Override
					public void onSuccess() {
						displayToast("Attachment Deleted");
						if (VariableContainer.imageAttachmentUrls != null) {
							if (VariableContainer.imageAttachmentUrls.size() > deleteAttachmentIndex) {
								VariableContainer.imageAttachmentUrls.remove(deleteAttachmentIndex);
							}
						}
						getDraftEmailAttachment();
					}

					@Override
					public void onFailure(String errorMessage) {
						System.out.println("onRemoveEmailAttachmentResponseListener - Failed...");
						displayToast("Failed to Delete Attachment");
					}
				};

		// Success here means the whole customer draft was deleted, so the static URL list and
		// count are cleared. The spinner is rebuilt only when the delete came from the overwrite
		// prompt.
		onDeleteResponseListener =
				new DeleteCustomerEmailDraftTask.OnDeleteResponseListener() {
					@Override
					public void onSuccess() {
						displayToast("All attachments deleted");
						VariableContainer.imageAttachmentUrls = null;
						VariableContainer.numAttachments = 0;
						getDraftEmailAttachment();
						inmateSpinner._isSingleSelect = false;
						if(isDeletingEmailDraft){
							initInmateSpinner();
						}
						Utils.onLoad(mEmailActivity, "Compose delete draft", true);
					}

					@Override
					public void onFailure(String errorMessage) {
						System.out.println("onDeleteResponseListener - Failed...");
						displayToast("Failed to delete Attachments");
						Utils.onLoad(mEmailActivity, "Compose delete draft", false);
					}
				};

		// The adapter was cleared in getDraftEmailAttachment, so each loaded item is appended
		// once. The list is hidden for any non-zero display rotation (90, 180 or 270) and shown
		// only in the natural orientation.
		onDraftAttachmentsResponseListener =
				new GetEmailDraftAttachmentsTask.OnDraftAttachmentsResponseListener() {
					@Override
					public void onSuccess(List<JPayUserEmailAttahment> listEmailAttachments) {
						hasECardAttachment = false;
						initInmateSpinner();
						if(listEmailAttachments != null){
							Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
							int rotation = display.getRotation();
							if(rotation > 0){
								listViewAttachments.setVisibility(View.GONE);
							}else{
								listViewAttachments.setVisibility(View.VISIBLE);
							}

							int count = listEmailAttachments.size();
							for(int i = 0; i < count; i++){
								JPayUserEmailAttahment tmp = listEmailAttachments.get(i);
								emailAttachmentArrayAdapter.add(tmp);
								if(tmp.isEcard){
									hasECardAttachment = true;
								}
							}

							listViewAttachments.setAdapter(emailAttachmentArrayAdapter);
							Utils.onLoad(mEmailActivity, "Compose with Draft", true);
						}else{
							listViewAttachments.setVisibility(View.GONE);
							inmateSpinner._isSingleSelect = false;
						}
					}

					@Override
					public void onFailure(String errorMessage) {
						System.out.println("onDraftAttachmentsResponseListener - Failed...");
						Utils.onLoad(mEmailActivity, "Compose with Draft", false);
					}
				};

		// On save, the draft is fetched again with no listener, so no further chain step follows.
		onSaveDraftResponseListener =
				new SaveEmailDraftTask.OnSaveDraftResponseListener() {
					@Override
					public void onSuccess() {
						displayToast("Draft saved");
						GetEmailDraftTask 							getEmailDraftTask;
						getEmailDraftTask = new GetEmailDraftTask(null, null, dialogSaveDraft);
						getEmailDraftTask.execute();
					}

					@Override
					public void onFailure(String errorMessage) {
					if(mEmailActivity != null){
						mEmailActivity.showCroutonWithMessage("Unable to save draft");
					}
					}
				};
				
				// Defaults to false when the caller never set it, so the unboxing in the draft
				// check below cannot meet null.
				if(isDraftSelected == null){
					isDraftSelected = false;
				}
				
		// When a draft exists and was not explicitly chosen, the user must answer a
		// non-cancellable prompt. Yes clears the text and deletes the server draft with its
		// attachments; No loads the draft as it is.
		if (VariableContainer.emailDraft != null) {
			VariableContainer.startTime = System.nanoTime();
			if (isDraftSelected) {
				displayDraft();
			} else {
				AlertDialog.Builder 				builder;
				builder =  new AlertDialog.Builder(mEmailActivity);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						editTextCompose.setText("");
						deleteDraftAttachments(true);
						VariableContainer.numAttachments = 0;
						VariableContainer.emailPrepaid = false;
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						displayDraft();
					}
				});
				builder.setTitle("Existing Draft");
				builder.setMessage("Do you want to overwrite existing draft message?");
				existingDraftDialog = builder.create();
				existingDraftDialog.setCanceledOnTouchOutside(false);
				existingDraftDialog.setCancelable(false);
				existingDraftDialog.show();

			}
		}
		

		// Second step of the attach chain: once the draft is fetched, the pending attachment
		// stream is turned into bytes with its own progress dialog.
		onGetDraftResponseListener =
				new GetEmailDraftTask.OnGetDraftResponseListener() {
					@Override
					public void onSuccess() {
						dialogIOStream = ProgressDialog.show(getActivity(), "", "Add Attachment...", true);
						IOStreamToBytesTask ioStreamToBytesTask;
						ioStreamToBytesTask = new IOStreamToBytesTask(onIOStreamToBytesResponseListener, 
								null, dialogIOStream, mEmailActivity);
						ioStreamToBytesTask.execute();
					}

					@Override
					public void onFailure(String errorMessage) {
						displayToast("Get draft - failed...");
					}
				};

		// Last step of the attach chain. It bumps the activity's attachment count and reloads the
		// list. It then clears newAttachment so the next onResume does not start another upload.
		onEmailAttachmentResponseListener =
				new AddMailAttachmentTask.OnEmailAttachmentResponseListener() {
					@Override
					public void onSuccess() {
						displayToast("Item Attached");
						mEmailActivity.mNumAttachments += 1;
						updateAttachmentUI();
						mEmailActivity.newAttachment = false;
						Utils.onLoad(mEmailActivity, "Add Attachment", true);
					}

					@Override
					public void onFailure(String errorMessage) {
						displayToast("Email add attachment - failed...");
						Utils.onLoad(mEmailActivity, "Add Attachment", false);
					}
				};

		// Third step: the converted bytes are handed to an upload task whose result goes to
		// onEmailAttachmentResponseListener.
		onIOStreamToBytesResponseListener =
				new IOStreamToBytesTask.IOStreamToBytesResponseListener() {
					@Override
					public void onSuccess(VectorByte resultBytes) {
						VariableContainer.startTime = System.nanoTime();
						AddMailAttachmentTask 						addMailAttachmentTask;
						dialogEmailAttachment = ProgressDialog.show(getActivity(), "", "Add Attachment...", true);
						addMailAttachmentTask = new AddMailAttachmentTask(onEmailAttachmentResponseListener, 
								null, dialogEmailAttachment);
						addMailAttachmentTask.setAttachmentBytes(resultBytes);
						addMailAttachmentTask.execute();
					}

					@Override
					public void onFailure() {
						displayToast("Convert Email attachment to Bytes - failed...");
					}
				};

		// Both lists must exist before initInmateSpinner, which clears them first.
		offenderList = new ArrayList<LimitedOffender>();
		AdapterOffenders = new StyledSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item);
		// Any failure while building the recipient list ends the session by logging out.
		try{
			Log.v(this.getClass().getName(), "EmailComposeFragment.initInmateSpinner()");
			initInmateSpinner();
		}catch(Exception e){
			mEmailActivity.logout();
		}

		setupUI(view.findViewById(R.id.relativeLayoutCompose));

		return view;
	}

	/**
	 * Rebuilds the display adapter and offenderList together. The adapter's first entry is the
	 * "Select contact" placeholder, so it holds one more entry than offenderList. Example: three
	 * offenders with two mail-enabled gives adapter size 3 and list size 2. Missing account data
	 * or any other exception shows a toast and logs out.
	 */
	public void initInmateSpinner() {
		try {
			AdapterOffenders.clear();
			offenderList.clear();
			int count = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.size(); 
			enabledForEmail = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail;
			supportsAttachments = ResponseContainer.outLimitedCitizenAccount.productMatrix.emailSupportsAttachment;
			supportsEcards = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableEcard;
			LimitedOffender offender; 
			AdapterOffenders.add("Select contact");
			for (int i = 0; i < count; i++) {
				offender = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(i);
				if (offender != null) {
					if (isEnabledForMail(offender.inmateUniqueID)) {
						AdapterOffenders.add(offender.firstName + " " + offender.lastName + " " + offender.iD);
						offenderList.add(offender);
					}
				}
			}
			inmateSpinner.setItems(offenderList, mEmailActivity);
			// With a match, the spinner is selected and clicked so its own selection state
			// updates, and the attachment limit follows that offender.
			int selectedOffenderIndex = selectedOffenderIndex(offenderList);
			if(selectedOffenderIndex != -1){
				inmateSpinner.setSelection(selectedOffenderIndex);
				inmateSpinner.onClick(null, selectedOffenderIndex, true);
				// The activity's valid selection is copied only while the count is within the
				// limit. With max 5, three attachments copy it; six keep the earlier copy.
				if(VariableContainer.numAttachments <= VariableContainer.maxNumAttachments){
					mEmailActivity.validAttachmentSelection = inmateSpinner.getSelected().clone();
				}
				setMaxNumAttachments(offenderList.get(selectedOffenderIndex));
			}
			// Setting a non-null list here enables setSingleSelectedOffender and
			// setToPreviousInmate, which do nothing before the first init.
			mSelectedOffenderList = new ArrayList<LimitedOffender>();
		} catch (Exception e) {
			if(mEmailActivity != null){
				Toast.makeText(mEmailActivity, "Please login to proceed", Toast.LENGTH_SHORT).show();
				mEmailActivity.logout();
			}
		}
	}
	
	/**
	 * A one-entry list always selects index 0 and stores that inmate's id globally. Otherwise a
	 * stored offenderUniqueID other than -1 is matched by id, and -1 falls back to an identity
	 * match with mSelectedOffender. An empty list or no match returns -1.
	 */
	public int selectedOffenderIndex(ArrayList<LimitedOffender> offenderList){
		int size = offenderList.size();
		if(size != 1){
			LimitedOffender tmp; 
			for(int i = 0; i <size; i++){
				tmp = offenderList.get(i);
				if(VariableContainer.offenderUniqueID != -1){
					if(tmp.inmateUniqueID == VariableContainer.offenderUniqueID){
						return i;
					}
				}else {
					if(tmp == mSelectedOffender){
						return i;
					}
				}
			}
		}else{
			VariableContainer.offenderUniqueID = offenderList.get(0).inmateUniqueID;
			return 0;
		}
		return -1;
	}
	
	/**
	 * -1 from the offender is treated as 100. Any other value, such as 3, is used as the limit as
	 * it is.
	 */
	public void setMaxNumAttachments(LimitedOffender selectedOffender){
		if(selectedOffender.maximumNumberOfAttachments == -1){
			VariableContainer.maxNumAttachments = 100;
		}else{
			VariableContainer.maxNumAttachments = selectedOffender.maximumNumberOfAttachments;
		}
	}
	
	/**
	 * Counts rows currently in the attachment list, which reflects the last completed draft load
	 * rather than the server.
	 */
	public int getNumAttachments(){
		return listViewAttachments.getCount();
	}
	
	/**
	 * Refreshes the cached selection from the spinner each call; getMultiSelectedOffendersCount
	 * relies on this before reading the size.
	 */
	public ArrayList<LimitedOffender> getMultiSelectedOffenders(){
		mSelectedOffenderList = inmateSpinner.getSelectedOffender();
		return mSelectedOffenderList;
	}
	
	public int getMultiSelectedOffendersCount(){
		getMultiSelectedOffenders();
		return mSelectedOffenderList.size();
	}
	
	/**
	 * Only switches the spinner to single-select once initInmateSpinner has created the selection
	 * list.
	 */
	public void setSingleSelectedOffender(boolean[] isSelected){
		if(mSelectedOffenderList != null){
			inmateSpinner._isSingleSelect = true;
		}
	}
	
	/**
	 * Puts the spinner back to the given selection array and keeps it in single-select mode; does
	 * nothing before the first init.
	 */
	public void setToPreviousInmate(boolean[] isSelected){
		if(mSelectedOffenderList != null){
			inmateSpinner.setSelected(isSelected);
			inmateSpinner._isSingleSelect = true;
		}
	}
	
	public void setSelectedOffender(LimitedOffender offender){
		mSelectedOffender = offender;
	}

	/**
	 * Requires VariableContainer.emailDraft to be non-null. A selfAddressed value of 1 checks the
	 * prepaid box, but other values leave the box as it was. The attachments are then loaded from
	 * the server.
	 */
	private void displayDraft() {
		editTextCompose.setText(VariableContainer.emailDraft.letter);
		if( VariableContainer.emailDraft.selfAddressed == 1){
			checkBoxPrepaid.setChecked(true);
			VariableContainer.emailPrepaid = true;
		}
		updateAttachmentUI();
	}

	public String getMessage() {
		return editTextCompose.getText().toString();
	}

	/**
	 * Linear scan of the mail-enabled ids; a null list means no inmate is enabled.
	 */
	private boolean isEnabledForMail(int inmateUniqueID) {
		if(enabledForEmail != null){
			int count = enabledForEmail.size();
			for(int i = 0; i < count; i++){
				if(inmateUniqueID == enabledForEmail.get(i).intValue()){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan over the attachment-capable ids; a null list yields false.
	 */
	public boolean supportsAttachments(int inmateUniqueID){
		if(supportsAttachments != null){
			int count = supportsAttachments.size();
			for(int i = 0; i < count; i++){
				if(inmateUniqueID == supportsAttachments.get(i).intValue()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Each element is cast to Integer before comparing; a null list yields false.
	 */
	public boolean supportsEcards(int inmateUniqueID){
		if(supportsEcards != null){
			for(Number id : supportsEcards){
				if(inmateUniqueID == ((Integer) id).intValue()){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * When shown, the box is pre-checked from saved preferences. The key is "EmailPrepaid" plus
	 * the user id for a single prepaid inmate, or the offender's first and last name plus "Email"
	 * plus the user id otherwise. A stored false leaves the box as it is. Hiding always unchecks
	 * the box and clears the global prepaid flag.
	 */
	public void setPrepaidVisible(boolean visible, LimitedOffender offender)
	{
		if(visible )
		{
			checkBoxPrepaid.setVisibility(View.VISIBLE);
			SharedPreferences 	settings;
			boolean 			alwaysSendPrepaid;
			String 				key;
			settings = mEmailActivity.getSharedPreferences("JPayMobileApp2PrefsFile", Context.MODE_PRIVATE);
			if(VariableContainer.singlePrepaidInmate)
			{
				key = "EmailPrepaid" + VariableContainer.userId;
				alwaysSendPrepaid = settings.getBoolean(key, false);
			}
			else
			{
				key = offender.firstName + offender.lastName + "Email" + 
						VariableContainer.userId;
				alwaysSendPrepaid = settings.getBoolean(key, false);
			}
			if(alwaysSendPrepaid){
				checkBoxPrepaid.setChecked(true);
				VariableContainer.emailPrepaid = true;
			}
		}
		else
		{
			checkBoxPrepaid.setVisibility(View.GONE);
			checkBoxPrepaid.setChecked(false);
			VariableContainer.emailPrepaid = false;
		}
	}	
	
	/**
	 * Uses the activity that is current at call time. On success a non-null attachment is passed
	 * to Utils.handleAttachment; failures are only logged.
	 */
	public void getEmailAttachmentDetail(int _attachmentID)
	{
		final Activity currentActivity = getActivity(); 
			
			onAttachmentDetailsResponseListener = new GetEmailAttachmentDetailsTask.OnAttachmentDetailsResponseListener() {
				@Override
				public void onSuccess(MailAttachment mailAttachment) {
					System.out.println("onAttachmentDetailsResponseListener - Success...");
					if (mailAttachment != null){
						String message = "Email Attachment Details:";
						message += "\n";
						message += mailAttachment.fileName;
						Utils utils = new Utils();
						utils.handleAttachment(mailAttachment, currentActivity);
					}
				}
				@Override
				public void onFailure(String errorMessage) {
					System.out.println("onAttachmentDetailsResponseListener - Failed...");
				}
			};

		dialogGetEmailAttachmentDetails = ProgressDialog.show(currentActivity, "", "Downloading Attachment...", true);

		GetEmailAttachmentDetailsTask getEmailAttachmentDetailsTask = new GetEmailAttachmentDetailsTask(onAttachmentDetailsResponseListener, null, dialogGetEmailAttachmentDetails);
		getEmailAttachmentDetailsTask.mAttachmentID = _attachmentID;
		getEmailAttachmentDetailsTask.execute();
	}

	/**
	 * When the activity is staying, its button bar is restored and the static attachment count
	 * reset. Exceptions are logged and swallowed so super.onDetach still runs.
	 */
	@Override
	public void onDetach() {
		Log.v(this.getClass().getName(), "EmailComposeFragment.onDetach()");
		try {
			if (mEmailActivity.isFinishing() == false) {
				mEmailActivity.updateButtonBar();
				mEmailActivity.setButtonBarVisible(true);
				VariableContainer.numAttachments = 0;
			}else{
				if(!isMessageEmpty()){
					if(editTextCompose.isFocusable()){
					}
				}
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "EmailComposeFragment.onDetach() " + e.getMessage());
		}
		super.onDetach();
	}

	/**
	 * A null compose field counts as empty, so this can be called before onCreateView.
	 */
	public Boolean isMessageEmpty() {
		if (editTextCompose == null) {
			return true;
		} else if (editTextCompose.getText().toString().length() > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Must be called before onCreateView, since the attachment adapter copies the mode when it is
	 * built.
	 */
	public void setEmailMode(EmailActivity.EmailMode emailMode) {
		_emailMode = emailMode;
	}
	
	/**
	 * Clears the adapter before the async load so the success callback's appends do not duplicate
	 * rows. Requires VariableContainer.emailDraft to be non-null because its uniqueID selects the
	 * letter.
	 */
	private void getDraftEmailAttachment(){
		emailAttachmentArrayAdapter.clear();
		GetEmailDraftAttachmentsTask getEmailDraftAttachmentsTask;
		dialogGetEmailDraftAttachments = ProgressDialog.show(getActivity(), "", "Getting Email Draft Attachments...", true);
		getEmailDraftAttachmentsTask = new GetEmailDraftAttachmentsTask(onDraftAttachmentsResponseListener, null, dialogGetEmailDraftAttachments);
		getEmailDraftAttachmentsTask.mLetterID = VariableContainer.emailDraft.uniqueID;
		getEmailDraftAttachmentsTask.execute();
	}


	/**
	 * Stores the row position first so the success callback can remove the matching URL entry.
	 */
	public void deleteDraftEmailAttachment(int _id, int _inLetterId, int _attachmentIndex) {
		deleteAttachmentIndex = _attachmentIndex;
		ProgressDialog dialogDeleteEmailDraftAttachments;
		dialogDeleteEmailDraftAttachments = ProgressDialog.show(getActivity(), "", "Deleting Attachment...", true);
		RemoveMailAttachmentTask removeMailAttachmentTask = new RemoveMailAttachmentTask(onRemoveEmailAttachmentResponseListener,
				 						 _id, _inLetterId, dialogDeleteEmailDraftAttachments);
		removeMailAttachmentTask.execute();
	}
	
	/**
	 * Deletes the user's whole email draft by user id. The flag only decides whether the success
	 * callback rebuilds the spinner. It reuses the draft-attachments dialog field.
	 */
	public void deleteDraftAttachments(boolean deleteDraft){
		isDeletingEmailDraft = deleteDraft;
		DeleteCustomerEmailDraftTask deleteCustomerEmailDraftTask;
		dialogGetEmailDraftAttachments = ProgressDialog.show(getActivity(), "", "Removing Email Draft Attachments...", true);
		deleteCustomerEmailDraftTask = new DeleteCustomerEmailDraftTask(onDeleteResponseListener, VariableContainer.userId, dialogGetEmailDraftAttachments);
		deleteCustomerEmailDraftTask.execute();
	}

	protected void updateAttachmentUI() {
		getDraftEmailAttachment();
	}

	/**
	 * Asks the input method to show the keyboard for the field's window.
	 */
	protected void showSoftKeyboard(EditText mEditText){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInputFromInputMethod(mEditText.getWindowToken(), 0);
	}

	/**
	 * Hides the keyboard using the static compose field's window token.
	 */
	protected void hideSoftKeyboard(EditText mEditText){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editTextCompose.getWindowToken(), 0);
	}

	/**
	 * Acts only when the focused view is an EditText, so touches while nothing editable has focus
	 * are ignored.
	 */
	private static void hideSoftKeyboard(Activity activity) {
		if (activity.getCurrentFocus() != null && activity.getCurrentFocus() instanceof EditText) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editTextCompose.getWindowToken(), 0);
		}
	}

	/**
	 * Walks the view tree recursively and gives every non-EditText view a touch listener. It
	 * returns false, so the touch still reaches the view's own handling after the keyboard is
	 * hidden.
	 */
	private void setupUI(View view) {
		//Set up touch listener for non-text box views to hide keyboard.
		if(!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(mEmailActivity);
					return false;
				}
			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	
	/**
	 * Forces portrait on the activity and records whether the app went to the background, which
	 * the next onResume checks.
	 */
	@Override
	public void onPause(){
		Log.v(this.getClass().getName(), "onPause()");
		mEmailActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sentToBackground = ((JPayApplication) mEmailActivity.getApplicationContext()).isAppInBackground();
		super.onPause();
	}
	
	/**
	 * Full refresh only when the screen is on and the app was not backgrounded. A pending
	 * attachment starts the draft-fetch chain, the button bar follows whether the compose field is
	 * focusable, and the spinner is rebuilt. The valid-selection array is then reset to all false,
	 * one entry per offender.
	 */
	@Override
	public void onResume() {
		if(ScreenReceiver.screenOn && !sentToBackground){
			if(mEmailActivity == null){
				mEmailActivity = (EmailActivity) getActivity();
			}
			Log.v(this.getClass().getName(), "EmailComposeFragment.onResume()");
			if(mEmailActivity.newAttachment){
				dialogDraftEmail = ProgressDialog.show(mEmailActivity, "", "Get Draft...", true);
				GetEmailDraftTask getEmailDraftTask;
				getEmailDraftTask = new GetEmailDraftTask(onGetDraftResponseListener, null, dialogDraftEmail);
				getEmailDraftTask.execute();
			}
			if (editTextCompose.isFocusable()) {
				mEmailActivity.updateButtonBar(EmailActivity.EmailMode.Compose);
			} else {
				mEmailActivity.updateButtonBar(EmailActivity.EmailMode.Read);
			}
			initInmateSpinner();
			mEmailActivity.validAttachmentSelection = new boolean[offenderList.size()];
			Arrays.fill(mEmailActivity.validAttachmentSelection, false);
		}else{
			// Skipped resumes mark the screen as on (API 16 and up), so the following resume takes
			// the refresh path.
			Log.v(this.getClass().getName(), "Screen Turned ON");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				ScreenReceiver.screenOn = true; 
			}
		}
		super.onResume();
	}
	
	/**
	 * Pairs with the registerReceiver call in onCreateView.
	 */
	@Override
	public void onDestroy(){
		Log.v(this.getClass().getName(), "onDestroy()");
		if(mEmailActivity != null){
			mEmailActivity.unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		default:
			// Do nothing
		break;
		}
	}
	
	/**
	 * Posts to the UI thread, so callers on any thread can show a toast.
	 */
	public void displayToast(final String message){
		mEmailActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mEmailActivity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sends an analytics screen view named by the mode; modes other than Compose and Reply send
	 * nothing.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().setContext(mEmailActivity);
		if(_emailMode == EmailActivity.EmailMode.Compose){
			EasyTracker.getTracker().sendView("Compose");
		}else if(_emailMode == EmailActivity.EmailMode.Reply){
			EasyTracker.getTracker().sendView("Reply");
		}
	}
	
	/**
	 * Collects e-card rows from the visible list, skipping any row that throws. Only when at least
	 * one is found is the batch delete started. Success and failure both dismiss the dialog and
	 * reload the list from the server.
	 */
	public void deleteAllEcardAttachments(final ProgressDialog prog){
		prog.show();
		final Vector<JPayUserEmailAttahment> attachmentsToDelete = new Vector<JPayUserEmailAttahment>();
		JPayUserEmailAttahment attachment = null;
		final int count = listViewAttachments.getCount();
		for(int i = 0; i < count; i++){
			try{
				attachment = (JPayUserEmailAttahment) listViewAttachments.getItemAtPosition(i);
				if(attachment.isEcard){
					attachmentsToDelete.add(attachment);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		if(!attachmentsToDelete.isEmpty()){
			final DeleteMultipleAttachmentsTask.OnDeleteMultipleAttachmentsTaskListener listener = new DeleteMultipleAttachmentsTask.OnDeleteMultipleAttachmentsTaskListener() {
				@Override
				public void OnSuccess() {
					prog.dismiss();
					getDraftEmailAttachment();
				}
				
				@Override
				public void OnFailure() {
					prog.dismiss();
					getDraftEmailAttachment();
				}
			};
			
			final DeleteMultipleAttachmentsTask task = new DeleteMultipleAttachmentsTask(attachmentsToDelete, listener);
			task.execute();
		}
	}
	
	/**
	 * Reflects the most recent draft-attachment load only.
	 */
	public boolean hasECardAttachments(){
		return hasECardAttachment;
	}
}
