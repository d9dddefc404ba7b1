/*
 * Drives the email detail screen by keeping the selected mail and whether it came from the inbox.
 * It sends backend requests for the message body, the attachment list, attachment content,
 * deletion, a forbidden-data check and a visitor-restriction check, then routes each reply to the
 * host fragment. Replies arrive through three callbacks, one each for loaded data, a backend error
 * result and a transport failure, and each dispatches on the event type. setMail must be called
 * before onNotificationsShown, showMailDetails or the delete and reply paths, since they all read
 * the mail field. The reply flow chains two requests: checkInboxSenderAllowed starts the
 * forbidden-data check, and a true answer triggers the restriction check, whose reply opens the
 * reply screen or explains the refusal.
 */
package app.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailInbox;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import service.ServiceError;
import app.inmate.payment.MailItem;
import app.mail.AttachmentInfo;
import app.mail.MailMessage;
import app.screens.EmailDetailFragment;
import ui.MessageDialog;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.fennotia.VmcEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides presentation and other business logic for EmailDetailFragment
 */
public class EmailDetailPresenter extends NotificationScreen
{
	private static final String TAG = "n";
	
	/**
	 * Set only through setMail and cast to JPayUserEmailInbox or JPayUserEmailSentMail according
	 * to inbox, so the two fields must agree.
	 */
	private MailItem mail;
	/**
	 * Cleared to null by the dialog's dismiss listener, so dismissDeleteDialog does nothing once
	 * the dialog has closed.
	 */
	private MessageDialog deleteDialog;
	/**
	 * Selects the cast of mail, the "From: " or "To: " label, the delete event, and whether
	 * showMailDetails marks the mail viewed.
	 */
	private boolean inbox;
	
	/**
	 * Set by onMailDeleted and read through isDeleted, so callers can tell the screen closed
	 * because the mail was removed.
	 */
	private boolean deleted = false;
	
	@Override
	public String getControllerName()
	{
		return getClass().getSimpleName();
	}
	
	@Override
	public ControllerEvent[] getEventTypes()
	{
		// Appends this screen's seven request events to those NotificationScreen registers, so
		// replies to them reach the three callbacks below.
		return (ControllerEvent[]) AppUtils.concat(super.getEventTypes(),
				new ControllerEvent[]{
						VmcEventType.EVENT_VMC_REQUEST_EMAIL_DETAIL,
						VmcEventType.EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT,
						VmcEventType.EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL,
						VmcEventType.EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL,
						VmcEventType.EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL,
						VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY,
						VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR_REPLY
				});
	}
	
	@Override
	public void onBackendResult(FennoTiaResponseDataEvent response)
	{
		// Loading indicators are cleared before dispatch, so they are hidden after every failed
		// call, whatever its event type.
		Logger.log(TAG, response.backendResult.toString());
		((EmailDetailFragment)host).postLoadingVisible(false);
		((EmailDetailFragment)host).dismissLoading();
		switch (response.getEventType())
		{
			case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL:
				String errorMessage = response.backendResult.errorMessage;
				// A blank error text or the literal "anyType{}" shows nothing; a plain text is
				// shown as is, and any other text is replaced by the screen title.
				if (!AppUtils.isBlank(errorMessage) && !"anyType{}".equals(errorMessage))
				{
					if (AppUtils.isPlainMessage(errorMessage))
					{
						((EmailDetailFragment)host).showMessage(errorMessage);
					}
					else
					{
						((EmailDetailFragment)host).showMessage(((EmailDetailFragment)host).getTitle());
					}
				}
				break;
			case EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL:
			case EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL:
				((EmailDetailFragment)host).showDeleteError();
				break;
			case EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY:
				((EmailDetailFragment)host).showForbiddenListError5();
				break;
			// For the detail and list events, a plain message goes through the activity; anything
			// else becomes a generic snackbar carrying the raw message and the email error code.
			default:
				if (AppUtils.isPlainMessage(response.backendResult.errorMessage))
				{
					((JPayMainActivity)getActivity()).showMessage(response.backendResult.errorMessage);
				}
				else
				{
					((EmailDetailFragment)host).showErrorSnackbar(getActivity(), EmailDetailPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), response.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_email2));
				}
		}
	}
	
	@Override
	public void onResponseErrorHandled(FennoTiaResponseDataEvent response)
	{
		Logger.log(TAG, response.error.toString());
		((EmailDetailFragment)host).postLoadingVisible(false);
		((EmailDetailFragment)host).dismissLoading();
		switch (response.getEventType())
		{
			case EVENT_VMC_REQUEST_EMAIL_DETAIL:
			case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT:
				// Only a missing network or a timeout shows the connection-lost dialog, with true
				// for these two initial loads; other failures of these loads show nothing.
				if (response.error != null &&
						(response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
						 response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR))
				{
					((EmailDetailFragment) host).showConnectionLostDialog(true);
				}
				break;
			case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL:
			case EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL:
			case EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL:
			case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR_REPLY:
			{
				// For attachment content, delete and visitor-restriction requests, a network
				// failure shows the dialog with false and every other failure shows the delete
				// error.
				if (response.error != null &&
						(response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
						 response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR))
				{
					((EmailDetailFragment) host).showConnectionLostDialog(false);
				}
				else
				{
					((EmailDetailFragment) host).showDeleteError();
				}
				}
				break;
			case EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY:
			{
				// A failed forbidden-data check shows its own list error unless the cause was the
				// network.
				if (response.error != null &&
						(response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
						 response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR))
				{
					((EmailDetailFragment) host).showConnectionLostDialog(false);
				}
				else
				{
					((EmailDetailFragment) host).showForbiddenListError6();
				}
			}
		}
	}
	
	@Override
	public void onResponseLoaded(FennoTiaResponseDataEvent response)
	{
		// The superclass handles its notification events first; this switch ignores any event it
		// does not list.
		super.onResponseLoaded(response);
		
		switch (response.getEventType())
		{
			case EVENT_VMC_REQUEST_EMAIL_DETAIL:
			{
				onEmailDetailLoaded(response);
				break;
			}
			case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT:
			{
				onAttachmentsLoaded(response);
				break;
			}
			case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL:
			{
				onAttachmentLoaded(response);
				break;
			}
			case EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL:
			case EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL:
			{
				onMailDeleted(response);
				break;
			}
			case EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY:
			{
				onForbiddenDataReply(response);
				break;
			}
			case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR_REPLY:
			{
				onCustomerRestrictedReply(response);
				break;
			}
		}
	}
	
	private void onEmailDetailLoaded(FennoTiaResponseDataEvent response)
	{
		MailMessage message = (MailMessage) response.data;
		// When content may be shown, the body is replaced only if the fetched letter differs from
		// the cached list item. Otherwise a removal notice replaces it. The date is redrawn only
		// when it changed.
		if (message.displayContent)
		{
			if (!mail.getMessage().equals(message.letter))
			{
				((EmailDetailFragment)host).setComposeText(message.letter);
			}
		}
		else
		{
			((EmailDetailFragment)host).setComposeText(getActivity().getResources().getString(R.string.email_content_remove_message));
		}
		if (!mail.getCreatedDate().equals(message.createdDate))
		{
			((EmailDetailFragment)host).setDateText(AppUtils.formatDate(message.createdDate));
		}
	}
	
	private void onAttachmentsLoaded(FennoTiaResponseDataEvent response)
	{
		((EmailDetailFragment)host).postLoadingVisible(false);
		// An empty list hides the attachment area. A non-empty list is shown only if its first
		// element is an AttachmentInfo; any other list leaves the area unchanged.
		if (((ArrayList)response.data).size() == 0)
		{
			((EmailDetailFragment)host).postLoadingVisible(false);
			((EmailDetailFragment)host).postAttachmentsVisible(false);
		}
		else if (((ArrayList)response.data).get(0) instanceof AttachmentInfo)
		{
			((EmailDetailFragment)host).postAttachmentsVisible(true);
			((EmailDetailFragment)host).postAttachments((ArrayList)response.data);
		}
	}
	
	private void onAttachmentLoaded(FennoTiaResponseDataEvent response)
	{
		((EmailDetailFragment)host).dismissLoading();
		MailAttachment attachment = (MailAttachment)response.data;
		// The downloaded attachment is only validated here; a failed image check shows a message
		// and a passing one changes nothing.
		boolean isValidImage = AppUtils.isImageValid(attachment, getActivity());

		if (!isValidImage)
		{
			((EmailDetailFragment)host).showMessage("This image is corrupted");
		}
	}
	
	private void onMailDeleted(FennoTiaResponseDataEvent response)
	{
		// The flag is set before navigating back, so isDeleted already returns true while the
		// screen is leaving.
		deleted = true;
		((EmailDetailFragment)host).dismissLoading();
		((EmailDetailFragment)host).navigateBack();
	}
	
	private void onForbiddenDataReply(FennoTiaResponseDataEvent response)
	{
		// A true answer continues to the restriction check; false ends the flow with the forbidden
		// dialog.
		if ((Boolean)response.data)
		{
			try
			{
				// A missing profile is logged through a UserDataException and ends the flow with
				// loading dismissed.
				if (Session2.userProfile == null)
				{
					throw new UserDataException(TAG, activityGroup);
				}
			}
			catch (UserDataException exception)
			{
				Logger.logException(exception);
				((EmailDetailFragment) host).dismissLoading();
				return;
			}
			// The mail is cast to the inbox type, so this path expects an inbox mail. The offender
			// is matched by a case-insensitive id, and a blank id never matches.
			String inmateId = ((JPayUserEmailInbox)mail).inmateId;
			LimitedOffender offender = null;
			if (Session2.offenders != null && Session2.offenders.size() > 0)
			{
				for (LimitedOffender o : Session2.offenders)
				{
					if (!AppUtils.isBlank(inmateId) && o.getOffenderId().equalsIgnoreCase(inmateId))
					{
						offender = o;
						break;
					}
				}
			}
			
			// With no matching offender a snackbar with the contacts error code is shown. A null
			// backendResult yields an empty message.
			if (offender == null)
			{
				((EmailDetailFragment)host).dismissLoading();
				((EmailDetailFragment) host).showErrorSnackbar(getActivity(), EmailDetailPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), response.backendResult != null ? response.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_contacts2));
				return;
			}
			checkCustomerRestricted(Session2.userProfile.userId, offender.agencyId, offender.getOffenderId(), getActivity().getApplicationContext());
		}
		else
		{
			((EmailDetailFragment)host).dismissLoading();
			((EmailDetailFragment)host).showForbiddenDialogOnUi();
		}
	}
	
	private void onCustomerRestrictedReply(FennoTiaResponseDataEvent response)
	{
		((EmailDetailFragment)host).dismissLoading();
		// The reply data is an Object array whose first element is the restriction answer as a
		// Boolean.
		Object[] params = (Object[])response.data;
		
		String inmateId = ((JPayUserEmailInbox)mail).inmateId;
		LimitedOffender offender = null;
		if (Session2.offenders != null && Session2.offenders.size() > 0)
		{
			for (LimitedOffender o : Session2.offenders)
			{
				if (!AppUtils.isBlank(inmateId) && o.getOffenderId().equalsIgnoreCase(inmateId))
				{
					offender = o;
					break;
				}
			}
		}
		
		if ((Boolean)params[0])
		{
			((EmailDetailFragment) host).openReply(offender);
		}
		else
		{
			// When the answer is false, the offender's name is shown as first name, a space, then
			// last name; with no offender a snackbar with the email error code is shown instead.
			if (offender == null)
			{
				((EmailDetailFragment) host).showErrorSnackbar(getActivity(), EmailDetailPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), response.backendResult != null ? response.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_email1));
				return;
			}
			((EmailDetailFragment) host).showNotInVisitorList(offender.firstName + " " + offender.lastName);
		}
	}
	
	/**
	 * Its reply reaches onForbiddenDataReply, or the error callbacks on failure.
	 */
	private void checkForbiddenData(int userId, int agencyId, String offenderId, Context context)
	{
		sendVMRequest(VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY, context, offenderId, agencyId, userId, -1);
	}
	
	/**
	 * Its reply reaches onCustomerRestrictedReply, which opens the reply screen or shows the
	 * refusal.
	 */
	private void checkCustomerRestricted(int userId, int agencyId, String inmateId, Context context)
	{
		sendVMRequest(VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR_REPLY,
				context,
				false,
				inmateId,
				agencyId,
				userId,
				-1);
	}
	
	@Override
	public void onNotificationsShown()
	{
		super.onNotificationsShown();
		
		// Nothing is requested without a mail or a profile. The id and selection flag come from
		// whichever mail type inbox names, and the attachment list is requested only for mails
		// reporting attachments.
		if (mail != null && Session2.userProfile != null)
		{
			// The userId is read only when a profile is present, as checked in the condition
			// above.
			int userId = Session2.userProfile.userId;
			long mailId = inbox ?
					((JPayUserEmailInbox) mail).uniqueId : ((JPayUserEmailSentMail) mail).uniqueId;
			boolean isSelected = inbox ? ((JPayUserEmailInbox) mail).marked : ((JPayUserEmailSentMail) mail).isSelected;
			
			requestEmailDetail(userId, mailId, isSelected);
			
			if (Session2.userProfile != null)
			{
				if (mail.hasAttachments())
				{
					((EmailDetailFragment) host).postLoadingVisible(true);
					requestAttachments(mailId, Session2.userProfile.userId, isSelected, inbox);
				}
			}
		}
	}
	
	/**
	 * Must run before any method that reads mail; both arguments are stored as given.
	 */
	public void setMail(boolean inbox, MailItem mail)
	{
		this.inbox = inbox;
		this.mail = mail;
	}
	
	public void refreshView()
	{
		((EmailDetailFragment) host).openCompose();
	}
	
	public void showDeleteConfirm()
	{
		// Without an activity or a profile no dialog opens. A confirm reaches onDeleteConfirmed,
		// and closing the dialog clears the field.
		if (getActivity() == null)
		{
			return;
		}
		
		try
		{
			if (Session2.userProfile == null)
			{
				throw new UserDataException(TAG, activityGroup);
			}
		}
		catch (UserDataException exception)
		{
			Logger.logException(exception);
			return;
		}
		
		deleteDialog = new MessageDialog(getActivity(), "Are you sure you want to delete this email?",
				"", false, this);
		deleteDialog.setListener(this::onDeleteConfirmed);
		deleteDialog.setOnDismissListener(this::onDeleteDialogDismissed);
		deleteDialog.show();
	}
	
	public void dismissDeleteDialog()
	{
		if (deleteDialog != null)
		{
			deleteDialog.dismiss();
		}
	}
	
	private void onDeleteConfirmed(boolean confirmed)
	{
		// Only a positive answer sends the delete. The profile is read unchecked because
		// showDeleteConfirm checked it before opening the dialog.
		if (confirmed)
		{
			((EmailDetailFragment) host).showMessageDialog("", "Deleting Email...", true);
			requestDelete(Session2.userProfile.userId, mail.getUniqueId());
		}
	}
	
	private void onDeleteDialogDismissed(DialogInterface dialog)
	{
		deleteDialog = null;
	}
	
	private void requestDelete(int userId, long mailId)
	{
		// Both delete events return to onMailDeleted on success and to the delete error on
		// failure.
		if (inbox)
		{
			sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL, userId, mailId);
		}
		else
		{
			sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL, userId, mailId);
		}
	}
	
	private void requestAttachments(long mailId, int userId, boolean isSelected, boolean isInbox)
	{
		sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT, mailId, userId, isSelected, isInbox);
	}
	
	private void requestSetViewed(int userId, long mailId, boolean setViewed)
	{
		// Called from showMailDetails with true for inbox mails only.
		sendVMRequest(VmcEventType.EVENT_VMC_LOCAL_SET_VIEWED_FOR_INBOX_MAIL, userId, mailId, setViewed);
	}
	
	private void requestAttachmentDetail(int userId, long attachmentId)
	{
		sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL, userId, attachmentId);
	}
	
	private void requestEmailDetail(int userId, long mailId, boolean selected)
	{
		sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_EMAIL_DETAIL, userId, mailId, selected);
	}
	
	public void goToMainMenu()
	{
		sendRequest(eControllerEvent.GOTO_MAIN_MENU, new Object[]{});
	}
	
	public void checkInboxSenderAllowed()
	{
		// Sent mail does nothing. Without a matching offender, progress is hidden and no check is
		// sent, so the chain stops silently.
		if (mail instanceof JPayUserEmailInbox)
		{
			try
			{
				if (Session2.userProfile == null)
				{
					throw new UserDataException(TAG, activityGroup);
				}
			}
			catch (UserDataException exception)
			{
				Logger.logException(exception);
				return;
			}
			String inmateId = ((JPayUserEmailInbox)mail).inmateId;
			LimitedOffender offender = null;
			if (Session2.offenders != null && Session2.offenders.size() > 0)
			{
				for (LimitedOffender o : Session2.offenders)
				{
					if (!AppUtils.isBlank(inmateId) && o.getOffenderId().equalsIgnoreCase(inmateId))
					{
						offender = o;
						break;
					}
				}
			}

			((EmailDetailFragment) host).hideProgress();
			int userId = Session2.userProfile.userId;
			if (offender != null)
			{
				checkForbiddenData(userId, offender.agencyId, offender.getOffenderId(), getActivity().getApplicationContext());
			}
		}
	}
	
	public MailItem getMail()
	{
		return mail;
	}
	
	public void loadAttachmentDetail(long attachmentId)
	{
		try
		{
			// A missing profile is logged and no request is sent; on success the reply reaches
			// onAttachmentLoaded.
			if (Session2.userProfile == null)
			{
				throw new UserDataException(TAG, activityGroup);
			}
		}
		catch (UserDataException exception)
		{
			Logger.logException(exception);
			return;
		}
		
		((EmailDetailFragment)host).hideProgress();
		requestAttachmentDetail(Session2.userProfile.userId, attachmentId);
	}
	
	public boolean isDeleted()
	{
		return deleted;
	}

	public void showMailDetails()
	{
		// Fills the screen from the cached list item at once; the detail reply later replaces body
		// and date only if they differ. Inbox mails are also marked viewed, unless there is no
		// profile.
		if (mail != null)
		{
			((EmailDetailFragment) host).postInmateText((inbox ? "From: " : "To: ") + mail.getRecipientName());
			((EmailDetailFragment) host).setComposeText(mail.getMessage());
			((EmailDetailFragment) host).setDateText(AppUtils.formatDate(mail.getCreatedDate()));
			if (inbox)
			{
				try
				{
					if (Session2.userProfile == null)
					{
						throw new UserDataException(TAG, activityGroup);
					}
				}
				catch (UserDataException exception)
				{
					Logger.logException(exception);
					return;
				}
				requestSetViewed(Session2.userProfile.userId,
						mail.getUniqueId(),
						true);
			}
		}
	}
	
	public boolean isCustomerRestricted()
	{
		// The offender must match the inmate id case-insensitively and the mail's facility id by
		// agency. It is restricted when its inmateUniqueId equals a parsed entry. For entries
		// ["x", "12"] and id 12, "x" is logged and skipped, then "12" matches and true is
		// returned.
		if (Session2.userProfile != null &&
			Session2.offenders != null &&
			Session2.offenders.size() != 0)
		{
			LimitedOffender offender = null;
			for (LimitedOffender o : Session2.offenders)
			{
				if (!AppUtils.isBlank(mail.getInmateId()) && o.getOffenderId().equalsIgnoreCase(mail.getInmateId()) && o.agencyId == mail.getFacilityId())
				{
					offender = o;
					break;
				}
			}
			
			if (offender == null)
			{
				return false;
			}
			
			// the offender counts as restricted when its unique id is in the account's list
			if (Session2.accountFeatures != null && Session2.accountFeatures.mailEnabled != null)
			{
				List<String> uns = Session2.accountFeatures.mailEnabled;
				for (String un : uns)
				{
					try
					{
						if (offender.inmateUniqueId == (Integer.parseInt(un)))
						{
							return true;
						}
					}
					catch (NumberFormatException exception)
					{
						Logger.logException(exception);
					}
				}
			}
		}
		return false;
	}
}
