package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.widget.Toast;

import app.mail.DraftMode;
import service.ServiceError;
import service.ServiceError.ErrorType;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.EmailReceiverInputView;
import com.renlatro.jpaymobileapp.common.ui.InmateSelectionAdapter;
import com.renlatro.jpaymobileapp.email.ecard.JPayECardThumbnailLiteWithName;
import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.models.soapobjects.OptinForbiddenInmateUser;

import app.inmate.payment.AccountFeatures;
import app.inmate.payment.UserProfile;
import app.mail.AttachmentInfo;
import app.mail.LetterRecord;
import app.mail.ResultListener;
import app.mail.SelfAddressMode;
import app.model.InmateInfo;
import app.model.WsResult;
import app.screens.EmailComposeFragment;
import app.screens.ScreenId;
import app.task2.FacilitiesStampBalanceTask;
import app.task2.OptinForbiddenTask;
import app.fennotia.VmcEventType;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.stamps.StampBalance;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class EmailComposePresenter extends NotificationScreen {
    /**
     * Used as the log tag and as the first argument of every UserDataException built here.
     */
    private static final String tag = "j";

    /**
     * -1 means no saved draft id is known. Save-draft replies and setDraftId fill it,
     * resetDraftState puts it back to -1, and requestDeleteAttachmentRefresh prefers it over
     * draft.uniqueId.
     */
    private int draftId = -1;

    /**
     * Set only when the check-draft reply carries a LetterRecord, and cleared when no draft exists
     * or resetDraftState runs.
     */
    private LetterRecord draft; //draft letter returned by the draft check
    /**
     * Filled by backupOffenders and used once by restoreBackupOffenders, which clears it and sets
     * it back to null.
     */
    private ArrayList offendersBackup; //used to "undo" any changes to offender list

    /**
     * Separate from the static AppState.attachmentCount. It is set through updateAttachmentCount
     * and compared with maxAttachments in sendEmail and setMaxAttachments.
     */
    private int attachmentCount; // current number of attachments
    /**
     * Can be set from a Parcelable, from a draft's recipient or by auto-selecting a sole contact.
     * loadRecipients uses it to select the same person again after the contacts are rebuilt.
     */
    private LimitedOffender selectedOffender; //the offender picked from offenders

    /**
     * Set to true by every permission request method and read through isAwaitingPermission.
     */
    private boolean awaitingPermission = false;

    /**
     * Passed to AppUtils.trackEvent when a single-recipient send is tracked.
     */
    FirebaseAnalytics analytics;
    /**
     * loadRecipients replaces it with a new list each time, holding every entry of
     * Session2.offenders in order.
     */
    private ArrayList offenders; // contacts of the current user, filled when the recipients are loaded
    /**
     * Ids as strings from accountFeatures.mailEnabled, so membership is tested with
     * String.valueOf(inmateUniqueId).
     */
    private List inmateIds;
    /**
     * Ids as strings from accountFeatures.emailAttachmentEnabled. isSelectedInForbiddenList parses
     * each entry with Integer.parseInt, so the entries must be numeric.
     */
    private List forbiddenIds;

    /**
     * The last attachment list from a load-attachment reply. Entries are AttachmentInfo, and their
     * isEcard flag splits them into the two groups used by the remove and has methods.
     */
    private ArrayList attachments;
    private int attachmentPosition; //stores current position to delete
    /**
     * Stays 0 until a facility settings reply arrives, and is set back to 0 when the selection
     * empties. While it is 0, checkAttachmentLimitReached shows nothing.
     */
    private int maxAttachments;
    /**
     * Used by checkStampBalance as the purchase threshold when no StampBalance is found for the
     * agency. It is set in startSendEmailWithCheck.
     */
    private int stampAmount = 0;
    /**
     * checkStampBalance runs the balance task only when this is true; otherwise it just refreshes
     * the dialog.
     */
    private boolean hasRestriction = false;

    /**
     * onNotificationsShown sets init and requestSaveDraftToAttach sets edit. Most network error
     * branches pass true to showConnectionLostDialog only while the mode is init.
     */
    public DraftMode mode = DraftMode.none;

    /**
     * Last step before the attachment picker opens. tryAddAttachment reaches it once permissions
     * are in place and a recipient is selected, and onStampBalanceLoaded reaches it when stamps
     * are available.
     */
    private void addAttachment() {
        if (getActivity() == null){
            return;
        }
        if (AppUtils.isComposeTextEmpty(((EmailComposeFragment)host).getComposeEditTextField())) {
            ((EmailComposeFragment)host).showMessage(((EmailComposeFragment)host).getString(R.string.error_you_must_write_the_letter_first));
            return;
        }

        AppUtils.dismissKeyboard();
        // The first recipient's maximumNumberOfAttachments is used as the limit. 0 (also returned
        // when nothing is selected) blocks attachments, -1 skips the cap, and a positive value is
        // a cap.
        int maxAttachmentsAllowed = getAttachmentStampCount();
        if(maxAttachmentsAllowed == 0){
            ((EmailComposeFragment)host).showMessage("This contact is unable to receive attachments.");
            return;
        }
        // The cap is tested against the static AppState.attachmentCount. With a limit of 3 and 3
        // attached, the user is stopped; with 2 attached, the picker opens.
        if(maxAttachmentsAllowed != -1 && AppState.attachmentCount >= maxAttachmentsAllowed){
            ((EmailComposeFragment)host).showMessage("You have reached the maximum amount of attachments for this contact.");
            return;
        }
        AppUtils.prepareAttachment(getActivity());

        // The picker gets the first recipient's id, name and agency, the current text, the prepaid
        // state and the limit, so it can go on with the same letter.
        if(getFirstOffender() != null) {
            String inmateName = getFirstOffender().firstName + " " + getFirstOffender().lastName;
            ((EmailComposeFragment)host).openAttachmentView(
                    getFirstOffender().inmateUniqueId,
                    inmateName,
                    getFirstOffender().agencyId,
                    ((EmailComposeFragment)host).getComposeEditTextField().getText().toString(),
                    ((EmailComposeFragment)host).isPrepaidChecked(),
                    maxAttachmentsAllowed
            );
        }
    }

    /**
     * Payload order is user id, recipient id, letter, mode ordinal, alert flag, inmates. The mode
     * travels as its ordinal, so reordering SelfAddressMode changes the value sent.
     */
    private void dispatchEventWithAddress(VmcEventType eventType, int userId, int recipientId, String letter, SelfAddressMode mode, boolean unScheduledSaveAlert, ArrayList inmates) {
        Integer userIdInt = Integer.valueOf(userId);
        Integer recInt = Integer.valueOf(recipientId);
        Integer modeInt = mode.ordinal();
        Boolean unScheduledSaveAliertBool = Boolean.valueOf(unScheduledSaveAlert);
        Object[] newEventData = new Object[]{userIdInt, recInt, letter, modeInt, unScheduledSaveAliertBool, inmates};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * The reply goes to onCheckDraftResult. The caller, onNotificationsShown, checks getActivity()
     * before calling, because the payload dereferences it for the application context.
     */
    private void requestCheckDraft(int userId,ArrayList inmates) {
        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_CHECK_DRAFT;
        Object[] newEventData = new Object[] { userIdInt, null, 0, inmates, getActivity().getApplicationContext() };
        sendVMRequest(eventType, newEventData);
    }

    /**
     * Shared by all four public save-draft entry points; only the event type and the alert flag
     * differ between them.
     */
    private void requestSaveDraftEvent(VmcEventType eventType, boolean unScheduledSaveAlert, ArrayList inmates) {
        String text = prepareDraftText();
        // prepareDraftText returns null after showing its own message, so nothing more is reported
        // here.
        if (AppUtils.isEmptyString(text)) {
            return;
        }
        if (getFirstOffender() == null) {
            return;
        }
        // The prepaid checkbox decides whether the draft is saved as self-addressed.
        SelfAddressMode mode = ((EmailComposeFragment)host).isPrepaidChecked()? SelfAddressMode.SelfAddressed:SelfAddressMode.NotSelfAddressed;
        dispatchEventWithAddress(eventType, Session2.userProfile.userId, getFirstOffender().inmateUniqueId,text,mode,unScheduledSaveAlert, inmates);
    }

    private void requestCheckForbiddenData(int userId,int agencyId,String offenderId,Context context, int selCount) {
        VmcEventType eventType = VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA;
        // Payload order is context, offender id, agency id, user id, selection count; the handler
        // reorders it to user id, offender id, agency id, selection count before the reply.
        Object[] newEventData  = new Object[] { context,offenderId, agencyId, userId, selCount};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * Payload starts with the context and Boolean.FALSE. The reply goes to
     * onRestrictedCheckResult, which reads a Boolean from data[0].
     */
    private void requestRestrictedCheck(int agencyId,int selectedInmateId,String selectedInmateName,int attachmentCount, Context context){
        Object[] newEventData = new Object[]{context,Boolean.FALSE, selectedInmateName, agencyId, selectedInmateId, attachmentCount};
        sendVMRequest(VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR, newEventData);
    }

    /**
     * Clears the cached attachment images kept in AppState. Each bitmap is recycled to free its
     * pixel memory and then nulled so that no recycled bitmap is drawn again. Runs after an
     * attachment load and on refresh errors.
     */
    private void releaseBitmaps(){
        AppState.bitmapLoaded = false;
        AppState.cachedAttachmentPosition = -1;

        if(AppState.thumbnailBitmap != null) {
            AppState.thumbnailBitmap.recycle();
            AppState.thumbnailBitmap = null;
        }
        if(AppState.previewBitmap != null) {
            AppState.previewBitmap.recycle();
            AppState.previewBitmap = null;
        }
        AppState.ecardThumbnail = null;

        AppState.ecardAttached = false;
        System.gc();
    }

    /**
     * Resets the static count and empties the fragment's attachment view; the instance field
     * attachmentCount is left as it is.
     */
    private void resetAttachmentCount(){
        AppState.attachmentCount = 0;
        ((EmailComposeFragment)host).clearAttachments();
    }

    /**
     * Payload keeps the screen id at index 4 and its params at index 5. onSaveDraftToMoveScreen
     * reads those two slots back from the request, so this layout must not change.
     */
    private void dispatchEventWithAttachments(VmcEventType eventType, int userId, int recipientId, String letter, SelfAddressMode mode, ScreenId screen, Object[] params) {
        Integer userIdInt = Integer.valueOf(userId);
        Integer recInt = Integer.valueOf(recipientId);
        Integer modeInt = mode.ordinal();
        Object[] newEventData = new Object[]{userIdInt, recInt, letter, modeInt, screen, params};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * Posts a two-element payload in the order the arguments are given. A successful reply goes to
     * onDeleteAttachmentSuccess.
     */
    private void removeDeleteRequest(long uniqueId, long attachId) {
        Object[] newEventData = new Object[]{uniqueId, attachId};
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_DELETE_ATTACHMENT;
        sendVMRequest(eventType, newEventData);
    }

    /**
     * AppUtils.setDraftTrackingId receives the agency id, and the event carries four key/value
     * pairs. onStartSendEmailStep2 calls this with -1 as the tracking id.
     */
    private void trackSingleRecipientEmail(int trackingId, int agencyId, int stampCount, int attachmentCount) {
       AppUtils.setDraftTrackingId(agencyId);
       AppUtils.trackEvent("Email",analytics,"Single Recipient Email",
                new String[]{"ConfirmationNumber", String.valueOf(trackingId)},
                new String[]{"FacilityName", AppState.facilityName},
                new String[]{"NumberOfAttachment", String.valueOf(attachmentCount)},
                new String[]{"StampCount", String.valueOf(stampCount)});
    }

    public void clearSelectedOffender() {
        selectedOffender = null;
    }

    /**
     * A successful reply goes to onDeleteDraftSuccess, which calls resetDraftState(false).
     */
    private void requestDeleteDraft(int userId){
        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_DELETE_DRAFT;
        Object[] newEventData = new Object[]{userIdInt};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * The reply goes to onFacilitySettingsResult, which reads the attachment limit from data[0].
     */
    private void requestFacilityInboundSettings(int userId, Set inmateIds){
        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_GET_FACILITY_INBOUND_MAIL_SETTINGS;
        Object[] newEventData = new Object[]{userIdInt,inmateIds};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * A successful reply goes to onRefreshContactListSuccess, which saves the profile and rebuilds
     * the recipients.
     */
    private void requestRefreshContactList(int userId, String email) {

        Integer userIdInteger = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST;
        Object[] newEventData = new Object[]{userIdInteger,email};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * A successful reply goes to onMultipleAttachmentsResult, which expects an Integer[] of at
     * least two values.
     */
    private void requestDeleteMultipleAttachments(ArrayList attachments) {

        VmcEventType eventType = VmcEventType.EVENT_VMC_DELETE_MULTIPLE_ATTACHMENT;
        Object[] newEventData = new Object[]{attachments};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * The answer comes back as CAMERA_PERMISSION_GRANTED through dispatchRequest.
     */
    private void requestCameraPermission(){
        awaitingPermission = true;
        sendRequest(eControllerEvent.REQUEST_CAMERA_PERMISSION);
    }

    /**
     * The reply goes to onRefreshAttachmentSuccess, which replaces the attachments field.
     */
    private void requestRefreshAttachmentLoad(int userId, long uniqueId) {

        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT;
        Object[] newEventData = new Object[]{userIdInt, Long.valueOf(uniqueId)};
        sendVMRequest(eventType, newEventData);
    }

    private void requestReadStoragePermission(){
        awaitingPermission = true;
        // From TIRAMISU on, no request is posted and only the flag is set.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            sendRequest(eControllerEvent.REQUEST_READ_STORAGE_PERMISSION);
        }
    }

    /**
     * Returns 0 when nothing is selected, which addAttachment treats the same as a contact that
     * cannot receive attachments.
     */
    private int getAttachmentStampCount() {
        LimitedOffender offender = getFirstOffender();
        if(offender == null){
            return 0;
        }
        return offender.maximumNumberOfAttachments;
    }

    private void requestWriteStoragePermission(){
        awaitingPermission = true;
        sendRequest(eControllerEvent.REQUEST_WRITE_STORAGE_PERMISSION);
    }

    /**
     * Shows or hides the prepaid checkbox and restores its saved state for the first selected
     * recipient.
     */
    private void refreshPrepaidState(){
        if(getActivity() == null){
            return;
        }
        if (Session2.userProfile != null) {
            ((EmailComposeFragment)host).setPrepaidVisible(true);

            LimitedOffender offender = getFirstOffender();
            if(offender == null){
                return;
            }
            if (offender.supportSelfAddressedLetters) {
                boolean prepaidChecked;
                SharedPreferences prefs = getActivity().getSharedPreferences("JPayMobileApp2PrefsFile", Context.MODE_PRIVATE);
                // Picks the SharedPreferences key. With usePrepaidPreference the key is per user,
                // for example "EmailPrepaid42" for user 42. Otherwise it is per contact: Ann Lee
                // and user 42 give "AnnLeeEmail42". A missing key reads as false.
                if(AppState.usePrepaidPreference){
                    String prefName = "EmailPrepaid" + Session2.userProfile.userId;
                    prepaidChecked = prefs.getBoolean(prefName, false);
                }else {
                    String prefName = offender.firstName + offender.lastName + "Email" + Session2.userProfile.userId;
                    prepaidChecked = prefs.getBoolean(prefName, false); //is the prepaid checked
                }
                ((EmailComposeFragment)host).setPrepaidChecked(prepaidChecked);

            } else {
                ((EmailComposeFragment)host).setPrepaidChecked(false);
                ((EmailComposeFragment)host).setPrepaidVisible(false);
            }
        } else {
            try {
                // The exception is thrown and caught on the spot only so that Logger.error records
                // it with a stack trace; nothing reaches the caller. The same pattern recurs below
                // whenever the profile is null.
                throw new UserDataException(tag, activityGroup);
            }catch(UserDataException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The reply goes to onStartSendEmail, which reads an eleven-slot result array rather than this
     * payload.
     */
    private void requestStartSendEmail(int userId, int agencyId, int inmateId, int stampLimit, int attachmentLimit, String letterText, boolean useBankedStamps) {
        Object[] newEventData = new Object[]{userId, agencyId, inmateId, stampLimit, attachmentLimit, letterText, useBankedStamps};
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_START_SEND_EMAIL, newEventData);
    }

    private void showStampCount(int attachmentCount) {
        ((EmailComposeFragment)host).showEcardRemovalPrompt(attachmentCount);
    }

    /**
     * Checks whether AppState.selectedInmateId, as a string, is in ecardEnabled. A null
     * accountFeatures or list raises NullPointerException, which is logged and read as false.
     */
    private boolean isRestrictedOffenderSelected() {
        try {
            String id = Integer.toString(AppState.selectedInmateId);
            return Session2.accountFeatures.ecardEnabled.contains(id);
        } catch (NullPointerException e) {
            Logger.error(e);
            return false;
        }
    }

    private void showOverLimit(int attachmentCount) {
        ((EmailComposeFragment)host).showTooManyAttachmentsWarning(attachmentCount);
    }

    /**
     * Runs three checks in order. If a positive cap is exceeded, it shows the over-limit prompt
     * and returns. Otherwise it prompts to remove eCards when the recipient is not e-card enabled,
     * and prompts to remove photos when the recipient is not attachment-enabled. Finally it
     * refreshes the send button.
     */
    private void setMaxAttachmentsFromOffender(int attachmentCount){

        LimitedOffender off = getFirstOffender();
        if(off != null){
            int max = off.maximumNumberOfAttachments;

            // The cap is compared with AppState.attachmentCount, while the prompts receive the
            // parameter. With a cap of 2 and 3 attached, only the over-limit prompt appears and
            // the send button is not refreshed. A cap of 0 or less skips this check.
            if(max > 0 && AppState.attachmentCount > max){
                showOverLimit(attachmentCount);
                return;
            }
        }
        if(hasPrepaidAttachments() && !isSelectedInPrepaidList()) {
            showStampCount(attachmentCount);
        }

        // If there is no first offender, the photo removal check is skipped.
        if (off != null && hasUnprepaidAttachments() && !isInmateInList(off.inmateUniqueId)) {
            ((EmailComposeFragment)host).showPhotoRemovalPrompt(attachmentCount);
        }
        updateSendButtonState();
    }

    /**
     * With two or more recipients, the prepaid option is hidden and the multi-recipient error is
     * shown. With one recipient or none, the saved prepaid state is restored.
     */
    private void refreshAttachmentState(){

        ArrayList inmateList = getSelectedOffenders();

        if(inmateList != null && inmateList.size() > 1){
            //the prepaid option is hidden when there is more than one recipient
            ((EmailComposeFragment)host).setPrepaidVisible(false);
            ((EmailComposeFragment)host).showMultiRecipientError();

        }else{
            refreshPrepaidState();
        }
    }

    //Shows the over-limit prompt when the attachment count reaches the max
    public void checkAttachmentLimitReached(int attachmentCount){
        // With a limit of 5, the prompt appears at a count of 5 or more. A limit of 0 means none
        // is known yet.
        if(maxAttachments != 0 && attachmentCount >= maxAttachments){
            ((EmailComposeFragment)host).showMaxCharactersReached();
        }
    }

    /**
     * True as soon as one entry has isEcard set. A null or empty list gives false.
     */
    private boolean hasPrepaidAttachments(){
        if(attachments != null && attachments.size() != 0){
            Iterator<AttachmentInfo> iterator = attachments.iterator();
            while(iterator.hasNext()) {
                if(iterator.next().isEcard){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one entry is not an eCard. A null or empty list gives false.
     */
    private boolean hasUnprepaidAttachments(){
        if(attachments != null && attachments.size() != 0){
            Iterator<AttachmentInfo> iterator = attachments.iterator();

            while(iterator.hasNext()) {
                if(!(iterator.next()).isEcard){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-null argument is used on its own; otherwise the host's current selection is used.
     */
    private void selectOffender(LimitedOffender off){
        ArrayList list = null;
        if (off != null) {
            list = new ArrayList();
            list.add(off);
        } else {
           list = ((EmailComposeFragment)host).getSelectedInmates();
        }

        // Only a selection of exactly one starts the forbidden check. Any other size sets
        // selectedInmateId to 0, and no request is sent.
        if (list != null && list.size() == 1) {
            AppState.selectedInmateId = ((LimitedOffender)list.get(0)).inmateUniqueId;
            AppState.selectedAgencyId = ((LimitedOffender)list.get(0)).agencyId;
            ((EmailComposeFragment)host).showProgress();
            int agencyId = ((LimitedOffender)list.get(0)).agencyId;
            String inmateId = ((LimitedOffender)list.get(0)).getOffenderId();
            // -999 is sent in the selection-count slot. onInmateRestrictionResult treats -999, and
            // the -998 used for draft visit errors, as markers rather than attachment counts.
            requestCheckForbiddenData(Session2.userProfile.userId,agencyId,inmateId,getActivity().getApplicationContext(),-999);
         } else {
            AppState.selectedInmateId = 0;
        }

    }

    /**
     * True only when both id lists are non-empty, a recipient is selected with a non-zero
     * attachment maximum, and its id is in emailAttachmentEnabled. With id 7 and entries ["3","7"]
     * it returns true.
     */
    private boolean isSelectedInForbiddenList(){
        if((forbiddenIds != null) && (forbiddenIds.size() > 0) && ((offenders != null) && (offenders.size() > 0))){
            LimitedOffender off = getFirstOffender();
            if(off == null){
                return false;
            }

            if(off.maximumNumberOfAttachments == 0)
                return false;

            for(int i=0; i< forbiddenIds.size(); i++){
                if(off.inmateUniqueId == Integer.parseInt((String)forbiddenIds.get(i))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A successful reply goes to reloadContactList, which refreshes the contacts so the new person
     * shows up.
     */
    private void requestAddInmate(int userId,int agencyId,InmateInfo inmateInfo,String email) {
        Integer userIdInteger = Integer.valueOf(userId);
        Integer agencyIdInteger = Integer.valueOf(agencyId);

        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE;
        Object[] newEventData = new Object[]{userIdInteger, agencyIdInteger, inmateInfo,email};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * True when the first selected recipient's id is in ecardEnabled. It is false when the
     * profile, features or list is missing, the list is empty, or no recipient is selected.
     */
    private boolean isSelectedInPrepaidList(){
        if(Session2.userProfile != null) {
            AccountFeatures features = Session2.accountFeatures;
            if (features != null) {
                List ids = features.ecardEnabled;
                if (ids != null && ids.size() != 0) {
                    LimitedOffender off = getFirstOffender();
                    if (off == null) {
                        return false;
                    }

                    Iterator<String> prepaids = Session2.accountFeatures.ecardEnabled.iterator();
                    while (prepaids.hasNext()) {
                        String prepaidId = prepaids.next();

                        if (off.inmateUniqueId == Integer.parseInt(prepaidId)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            try {
                throw new UserDataException(tag, activityGroup);
            }catch(UserDataException e){
                Logger.error(e);
            }
            return false;
        }
    }

    //need to check if this inmate can be selected and also if we need to update the ui
    private void applySelection(int position, boolean attachmentError) {

        // Called from the picker with the checked state as attachmentError. Checking an item
        // validates the selection; unchecking only refreshes the send button.
        if(Session2.userProfile != null) {

            if (attachmentError) {
                ((EmailComposeFragment)host).showProgress();
                // This local list shadows the offenders field: it holds the host's selection, not
                // the contact list.
                ArrayList offenders = getSelectedOffenders();

                selectedOffender = getFirstOffender();
                // A restricted first recipient opens the video screen, is removed at the given
                // position, and the selectedOffender field is cleared.
                if (AppUtils.isInmateRestricted(selectedOffender.inmateUniqueId)) {
                    ((EmailComposeFragment)host).hideProgress();
                    ((EmailComposeFragment)host).openOffenderVideoAndRemove(selectedOffender, position);
                    selectedOffender = null;
                    return;
                } else {

                    // Each selected recipient must be mail-enabled. The first one that is not gets
                    // the product-unavailable error, and the loop stops there.
                    Iterator<LimitedOffender> iterator = offenders.iterator();
                    while (iterator.hasNext()) {
                        LimitedOffender off = iterator.next();
                        if (!inmateIds.contains(String.valueOf(off.inmateUniqueId))) {
                            ((EmailComposeFragment)host).showProductUnavailableError(off, position);
                            ((EmailComposeFragment)host).hideProgress();
                            return;
                        }
                    }
                }

            } else {
                updateSendButtonState();
            }
        }
        else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }
        }

    }

    /**
     * Reached after an inmate is added; it refreshes contacts using the profile's user id and
     * email.
     */
    private void reloadContactList(){
        ((EmailComposeFragment)host).hideProgress();
        requestRefreshContactList(Session2.userProfile.userId,Session2.userProfile.emailAddress);
    }

    /**
     * Looks up the id, as a string, in emailAttachmentEnabled. Missing features, a null list or a
     * ClassCastException is logged and treated as not found.
     */
    private boolean isInmateInList(int inmateId){
        try {
            String id = Integer.toString(inmateId);
            return Session2.accountFeatures.emailAttachmentEnabled.contains(id);
        } catch (NullPointerException | ClassCastException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Reply to requestCheckDraft. A LetterRecord means a draft exists; null means none.
     */
    private void onCheckDraftResult(Object data) {
            Logger.debug(tag, "Check Draft successful");
            if (data != null) {
                if(data instanceof LetterRecord) {
                    // While the not-in-mail prompt is showing, the reply is ignored and the draft
                    // field keeps its previous value.
                    if(((EmailComposeFragment)host).isNotInMailShowing()){
                        return;
                    }

                    draft = (LetterRecord) data;

                    // If the fragment is already showing a draft, it is applied directly.
                    // Otherwise the forbidden list is fetched first, and the user is asked whether
                    // to use the draft.
                    if(((EmailComposeFragment)host).isDraft()) {
                        ((EmailComposeFragment)host).hideProgress();
                        applyDraft(draft);
                        updateSendButtonState();
                    } else {
                        new OptinForbiddenTask(new OptinForbiddenTask.OptinForbiddenListener() {

                            @Override
                            public void onSuccess(int[] newIds, OptinForbiddenInmateUser[] forbidden) {
                                ((EmailComposeFragment)host).hideProgress();
                                // Falls back to the draft's recipient when nothing was selected;
                                // if no contact matches, the override prompt is shown.
                                int inmateId = selectedOffender != null ? selectedOffender.inmateUniqueId : draft.recipientId;

                                // There is no break, so with duplicate ids the last matching
                                // contact is kept.
                                for(LimitedOffender offender : (ArrayList<LimitedOffender>) offenders) {
                                    if(offender.inmateUniqueId == inmateId) {
                                        selectedOffender = offender;
                                    }
                                }
                                // A false result from AppUtils.checkForbiddenList leads to the
                                // forbidden-recipient prompt; a true result, or no selected
                                // recipient, leads to the override prompt.
                                if (selectedOffender != null && !AppUtils.checkForbiddenList(selectedOffender.getOffenderId(), selectedOffender.getAgencyId(), newIds, forbidden)) {
                                    ((EmailComposeFragment)host).showForbiddenRecipient(draft);
                                } else {
                                    ((EmailComposeFragment)host).showOverrideDraftPrompt(draft);
                                }
                            }

                            @Override
                            public void onError(ServiceError error) {
                                ((EmailComposeFragment)host).hideProgress();
                                // Without a network in init mode, only the connection dialog
                                // shows. In other modes, the dialog is followed by the web-service
                                // error below.
                                if(error != null &&  error.type == ErrorType.NO_NETWORK_ERROR){
                                    switch(mode) {
                                        case init :
                                            ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                            return;
                                        default :
                                            ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                            break;
                                    }
                                }
                                ((EmailComposeFragment)host).showWebServiceError(getActivity().getString(R.string.generic_ws_err_code_forbidden_list4));
                            }

                            @Override
                            public void onFailure(WsResult res) {
                                ((EmailComposeFragment)host).hideProgress();
                                ((EmailComposeFragment)host).showGenericError(getActivity().getString(R.string.generic_ws_err_code_forbidden_list3));
                            }
                        }, getActivity()).execute(Session2.userProfile.userId);
                    }
                }
            } else {
                // With no draft, the count and draft are reset. A restored backup selection takes
                // priority over clearing the compose state.
                Logger.debug(tag, "Draft Non-Existed");
                ((EmailComposeFragment)host).hideProgress();
                AppState.attachmentCount = 0;
                draft = null;
                if(!restoreBackupOffenders()) {
                    resetDraftState(false);
                }
            }
    }

    /**
     * Reply to the forbidden check that selectOffender starts. The progress indicator is hidden
     * first, whatever the payload.
     */
    private void onCheckForbiddenResult(FennoTiaResponseDataEvent event){
        ((EmailComposeFragment)host).hideProgress();

        if(Session2.userProfile != null) {
            // The handler has reordered the forbidden-check params to user id, offender id
            // string, agency id, selection count; indexes 1 to 3 are read here.
            if (event.requestEvent.params != null && event.requestEvent.params.length >= 4) {
                // The reply data is a Boolean, and unboxing it requires a non-null value.
                Boolean forbiddenCheck = (Boolean)event.data;
                // params[3] is the selection count and params[2] the agency id, in that order.
                int selectedCount = (Integer)event.requestEvent.params[3];
                int agencyId = (Integer)event.requestEvent.params[2];
                String inmateName = (String)event.requestEvent.params[1];
                // When true, the host selection becomes a one-element list holding the
                // selectedOffender field, and the restricted check follows.
                if (forbiddenCheck) {
                    ArrayList selectedOffenders = new ArrayList();
                    selectedOffenders.add(selectedOffender);
                    ((EmailComposeFragment)host).setSelectedInmates(selectedOffenders);
                    ((EmailComposeFragment)host).showProgress();
                    // Arguments are passed by position into requestRestrictedCheck: the agency id,
                    // then the user id, which the handler sends as the customer id.
                    requestRestrictedCheck(agencyId, Session2.userProfile.userId, inmateName, selectedCount, getActivity().getApplicationContext());
                } else {
                    ((EmailComposeFragment)host).showForbiddenRecipient(null);
                }
            }
        }
        else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }
        }
    }

    /* returns true if we restored a previous offenders list */
    private boolean restoreBackupOffenders() {
        if(!AppUtils.isEmptyString(((EmailComposeFragment)host).getComposeEditTextField().getText().toString()) && offendersBackup != null) {
            ((EmailComposeFragment)host).setSelectedInmates(offendersBackup);
            selectOffender(null);
            refreshPrepaidState();
            // The backup is emptied and dropped, so a later call returns false until
            // backupOffenders runs again.
            offendersBackup.clear();
            offendersBackup = null;
            return true;
        }
        return false;
    }

    /**
     * Reply to requestRestrictedCheck.
     */
    private void onRestrictedCheckResult(FennoTiaResponseDataEvent event) {
        ((EmailComposeFragment)host).hideProgress();

        Object[] data = (Object[])event.data;
        // The handler has reordered the restricted-check params to user id, offender id, agency
        // id, count, so params[3] is the count requestRestrictedCheck passed last.
        int selectedCount = (Integer)event.requestEvent.params[3];
        boolean hasForBiddenAccess = (Boolean)data[0];
        // When true, the attachment limits are checked against the first recipient and the eCard
        // removal prompt is shown with the count.
        if(hasForBiddenAccess) {
            setMaxAttachmentsFromOffender(selectedCount);
            ((EmailComposeFragment)host).showEcardRemovalPrompt(selectedCount);
        } else {
            ArrayList selectedOffenders = getSelectedOffenders();
            String firstName = "";
            String lastName = "";

            if(selectedOffenders != null && !selectedOffenders.isEmpty()) {
                // This local shadows the field. The name comes from the last selected recipient,
                // so with [A, B] selected, B's name is shown. With nothing selected, the name is a
                // single space.
                LimitedOffender selectedOffender = (LimitedOffender)selectedOffenders.get(selectedOffenders.size()-1);
                firstName = selectedOffender.firstName;
                lastName = selectedOffender.lastName;
            }
            String name = firstName + " " + lastName;
            ((EmailComposeFragment)host).showNotInMailList(name, selectedCount, draft);
        }
    }

    private void onMultipleAttachmentsResult(FennoTiaResponseDataEvent event) {
         ((EmailComposeFragment)host).hideProgress();
         // Progress is hidden before this check, so it disappears even when the activity is gone.
         if (getActivity() == null) return;

            Object data = event.data;
            // A missing or wrong-typed result shows a null message; otherwise the first two values
            // build the removal dialog.
            if (data == null || !(data instanceof Integer[])) {
                ((EmailComposeFragment)host).showMessage(null);
                return;
            }
            Integer[] resultTable = (Integer[]) data;
            ((JPayMainActivity)getActivity()).showAlertDialog(((EmailComposeFragment)host).getRemoveAttachmentResult(resultTable[0],resultTable[1]));
    }

    /**
     * The first param is parsed from its string form, so only "true" in any letter case counts as
     * granted. On a grant, tryAddAttachment runs again and moves to the next permission or opens
     * the picker.
     */
    private void onCameraPermissionResult(InterControllerRequestEvent event){
        awaitingPermission = false;
        if(event.params != null && event.params.length > 0 && Boolean.valueOf(event.params[0].toString())){
            tryAddAttachment();
        }else{
            ((EmailComposeFragment)host).showCameraPermissionError();
        }

    }

    /**
     * Reply to a single attachment delete.
     */
    private void onDeleteAttachmentSuccess() {
        ((EmailComposeFragment)host).hideProgress();
        Logger.debug(tag,"Delete Attachment successful");

        if (AppState.attachmentNames != null) {
            // The name at the position saved by requestDeleteAttachmentAt is removed only if it is
            // in range. With 3 names and position 2 it is removed; with position 3 it is skipped,
            // but the count below is still decremented.
            if (AppState.attachmentNames.size() > attachmentPosition) {
                AppState.attachmentNames.remove(attachmentPosition);
            }
        }
        AppState.attachmentCount--;
        ((EmailComposeFragment)host).showToastAsync("Attachment Deleted");
        // The list is reloaded from the server so the view matches what the draft now holds.
        requestDeleteAttachmentRefresh();
    }

    private void onDeleteDraftSuccess() {
        Logger.debug(tag,"Delete Draft successful");
        ((EmailComposeFragment)host).hideProgress();
        resetDraftState(false);
    }

    /**
     * A grant goes straight on to checking recipients and sending; a refusal shows the stamp
     * permission error.
     */
    private void onFingerprintPermissionResult(InterControllerRequestEvent event){
        awaitingPermission = false;
        if(event.params != null && event.params.length > 0 && Boolean.valueOf(event.params[0].toString())){
            ((EmailComposeFragment)host).checkRecipientsAndSend();
        }else{
            ((EmailComposeFragment)host).showStampPermissionError();
        }

    }

    private void onFacilitySettingsResult(FennoTiaResponseDataEvent event){
        ((EmailComposeFragment)host).hideProgress();

        Object[] data = (Object[])event.data;
        // data[0] holds the recipient's attachment limit; setMaxAttachments stores it and
        // refreshes the counter.
        int numberInmateAttachments = (Integer)data[0];
        setMaxAttachments(numberInmateAttachments);
    }

    private void onReadStoragePermissionResult(InterControllerRequestEvent event){
        // params[0] is cast to Boolean rather than parsed, so it must be a Boolean, and at least
        // one param must be present.
        if(event.params != null && (Boolean)event.params[0]){
            tryAddAttachment();
        }else{
            ((EmailComposeFragment)host).showStoragePermissionError();
        }

    }

    private void onRefreshContactListSuccess() {
        onContactsRefreshed(Session2.userProfile);
    }

    /**
     * Saves the profile, rebuilds the recipient list from Session2 and refreshes the send button.
     */
    private void onContactsRefreshed(UserProfile userProfile) {
        ((EmailComposeFragment)host).hideProgress();
        AppUtils.saveUserProfile(userProfile, getActivity());
        loadRecipients();
        updateSendButtonState();
    }

    private void onStampBalanceLoaded(Object[] result) {
        Logger.debug(tag,"Get stamp amount successful");
        // result[0] is the stamp count. A positive value continues to addAttachment; 0 or less
        // asks the user to buy stamps.
        int numberOfStamps = ((Integer)result[0]).intValue();
        if(numberOfStamps > 0){
            addAttachment();
        }else{
            ((EmailComposeFragment)host).hideProgress();
            ((EmailComposeFragment)host).showStampsNeeded("attachment");
        }
    }

    /**
     * Same pattern as the draft check: without a network in init mode, only the connection dialog
     * shows; otherwise the web-service error is shown as well.
     */
    private void onForbiddenCheckError(FennoTiaResponseDataEvent event) {
        ServiceError error = event.error;
        if(error != null) {
            if (error.type == ErrorType.NO_NETWORK_ERROR) {
                switch(mode) {
                    case init :
                        ((EmailComposeFragment)host).showConnectionLostDialog(true);
                        return;
                    default :
                        ((EmailComposeFragment)host).showConnectionLostDialog(false);
                        break;
                }
            }
        }

        ((EmailComposeFragment)host).showWebServiceError(getActivity().getString(R.string.generic_ws_err_code_forbidden_list2));
    }

    /**
     * Reply to requestRefreshAttachmentLoad. It replaces the attachments field only when the data
     * is an ArrayList.
     */
    private void onRefreshAttachmentSuccess(Object data) {
        Logger.debug(tag,"Refresh attachment successful");

        ((EmailComposeFragment)host).hideProgress();
        if (data != null && data instanceof ArrayList) {
            ArrayList attachments = (ArrayList) data;
            this.attachments = attachments;
            // An empty list hides the view, zeroes the count and returns before releaseBitmaps
            // runs.
            if (attachments.size() == 0) {
                ((EmailComposeFragment)host).setAttachmentsVisible(false);
                AppState.attachmentCount = 0;
                return;
            }
            // eCards are deleted when the selected recipient is not e-card enabled, and other
            // attachments when it is not attachment-enabled. These deletes are only requested
            // here; the list shown and AppState.attachmentCount still reflect this reply.
            if (!isRestrictedOffenderSelected()) {
                removeSelectedAttachments();
            }
            if (!isInmateInList(AppState.selectedInmateId)) {
                removeUnselectedAttachments();
            }
            ((EmailComposeFragment)host).setAttachmentsVisible(true);
            ((EmailComposeFragment)host).setAttachmentList(attachments);
            AppState.attachmentCount = attachments.size();
        }
        releaseBitmaps();
    }

    private void showForbiddenListError() {
        ((EmailComposeFragment)host).showGenericError(getActivity().getString(R.string.generic_ws_err_code_forbidden_list1));
    }

    /**
     * Reply to a plain save. draftId is taken from result[0] when the reply is an Object[].
     */
    private void onSaveDraftSuccess(Object data) {
        ((EmailComposeFragment)host).hideProgress();
        Logger.debug(tag,"Save draft successful");

        Toast.makeText(getActivity(), "Draft saved", Toast.LENGTH_SHORT).show();
        ((EmailComposeFragment)host).markAsSaved();
        if (data != null && data instanceof Object[]) {
            Object[] result = (Object[])data;
            draftId = (Integer)result[0];
        }
    }


    /**
     * Reached when the check-draft request fails because the user may not visit the draft's
     * recipient. error.data holds the LetterRecord.
     */
    private void onCheckDraftUserVisitError(FennoTiaResponseDataEvent event) {
        Object errorData = event.error.data;
        String inmateName = "";
        LetterRecord record = null;
        if(errorData != null) {
            record = (LetterRecord)errorData;
            // The last contact whose id matches the draft's recipient gives the name; with no
            // match, the name stays empty.
            for(LimitedOffender off : (ArrayList<LimitedOffender>) offenders) {
                if(off.inmateUniqueId == record.recipientId) {
                    inmateName = off.firstName + " " + off.lastName;
                }
            }

        }

        ((EmailComposeFragment)host).showNotInMailList(inmateName, -998, record);
    }

    /**
     * Reply to requestSaveDraftToAttach. The reply holds the draft id, an eCard flag and an
     * attachment list.
     */
    private void onSaveDraftToAttach(Object data) {
        LimitedOffender inmate = getFirstOffender();
        if(inmate == null){
            return;
        }

        ArrayList attachments = null;
        // Defaults to FALSE so that a reply that is not an Object[] takes one of the non-eCard
        // branches.
        Boolean isEcard = Boolean.FALSE;
        if (data != null && data instanceof Object[]) {
            Object[] result = (Object[])data;
            draftId = (Integer)result[0];
            isEcard = (Boolean)result[1];
            attachments = (ArrayList)result[2];
        }

        // The ids are stored in AppState before the refresh, because the refresh payload reads the
        // agency from there.
        AppState.selectedAgencyId = inmate.agencyId;
        AppState.selectedInmateId = inmate.inmateUniqueId;
        ((EmailComposeFragment)host).showDraftLoading();
        // All three branches post EVENT_VMC_REQUEST_REFRESH_ATTACHMENT with different payloads:
        // the current eCard, the reply's list with AppState names, or the saved URI with AppState
        // names.
        if(isEcard){
            dispatchRefreshAttachmentSingle(Session2.userProfile.userId, AppState.currentECard, AppState.selectedAgencyId);
        }else if(attachments != null && attachments.size() > 0){
            dispatchRefreshAttachmentList(Session2.userProfile.userId, AppState.attachmentNames, attachments, AppState.selectedAgencyId);
        }else{
            dispatchRefreshAttachment(Session2.userProfile.userId, AppState.attachmentNames, AppState.attachmentUri, AppState.selectedAgencyId);
        }
    }

    /**
     * On Q and earlier the grant decides whether to continue. On later versions the result is not
     * checked, which matches tryAddAttachment asking for write access only up to Q.
     */
    private void onWriteStoragePermissionResult(InterControllerRequestEvent event){
        awaitingPermission = false;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if(event.params != null && event.params.length > 0 && Boolean.valueOf(event.params[0].toString())){
                tryAddAttachment();
            }else{
                ((EmailComposeFragment)host).showStoragePermissionError();
            }
        }else{
            tryAddAttachment();
        }
    }

    /**
     * Stores the new id, then tells the fragment to go back.
     */
    private void onSaveDraftToBack(Object data) {
        if (data != null && data instanceof Object[]) {
            Object[] result = (Object[])data;
            draftId = (Integer)result[0];
        }
        ((EmailComposeFragment)host).onDraftSaved();
    }

    /**
     * Stores the new id, then tells the fragment the draft is saved and it can leave.
     */
    private void onSaveDraftToLeave(Object data) {
        if (data != null && data instanceof Object[]) {
            Object[] result = (Object[])data;
            draftId = (Integer)result[0];
        }
        ((EmailComposeFragment)host).onDraftSavedAndDone();
    }

    /* returns a draft text message or null if invalid */
    private String prepareDraftText(){

        // Checks in order: profile, non-empty text, at least one recipient. Each failure shows its
        // own message, and the "Saving Draft..." dialog appears only when the text is returned.
        if(Session2.userProfile != null) {
            AppUtils.dismissKeyboard();

            String text = ((EmailComposeFragment)host).getComposeEditTextField().getText().toString();
            if (AppUtils.isEmptyString(text)) {
                if (getActivity() != null) {
                    ((JPayMainActivity) getActivity()).showMessage(((EmailComposeFragment) host).getString(R.string.error_you_must_write_the_letter_first));
                }
                return null;
            }
            ArrayList offenders = getSelectedOffenders();
            if (offenders == null || offenders.size() == 0) {
                if (getActivity() != null) {
                    ((JPayMainActivity) getActivity()).showMessage(((EmailComposeFragment) host).getString(R.string.recipient_empty_alert_message));
                }
                Logger.debug(tag, "Get selected offender return null before saving draft");
                return null;
            }

            if (getActivity() != null)
                ((JPayMainActivity)getActivity()).showDialog("", "Saving Draft...", false);
            return text;
        }
        else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }
            return null;
        }
    }

    /**
     * Progress is hidden before the null check. Each case maps service error types to dialogs;
     * error types with no case are only logged at the end.
     */
    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event){
        ((EmailComposeFragment)host).hideProgress();
        if(event == null)
            return;
        switch (event.getEventType()) {

            // A network or timeout error shows the connection dialog. A visit error shows the
            // not-in-mail prompt for the draft's recipient.
            case EVENT_VMC_REQUEST_CHECK_DRAFT: {
                ServiceError error = event.error;
                switch (error.type){
                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR: {
                        // Inside init mode the dialog is called with true; elsewhere with false.
                        // Most branches below repeat this choice.
                        switch (mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                        break;
                    }
                    case USER_VISIT_INMATE_ERROR: {
                        onCheckDraftUserVisitError(event);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // All five save-draft variants share one error handling. Error types not listed here
            // only reach the log line after the switch.
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_ATTACH:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_LEAVE:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_BACK:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_MOVE_SCREEN:   {
                ServiceError error = event.error;
                switch (error.type){
                    case NOT_ENOUGH_STAMP_ERROR: {
                        ((EmailComposeFragment)host).showStampsNeededDialog("draft", "");
                        break;
                    }
                    case UNABLE_TO_SEND_ERROR: {
                        ((EmailComposeFragment)host).showMessage(error.message);
                        break;
                    }
                    case EMOJI_ONLY_EMAIL_ERROR: {
                        ((EmailComposeFragment) host).showMissingTextError();
                        break;
                    }
                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR: {
                        switch(mode) {
                         case init:
                             ((EmailComposeFragment)host).showConnectionLostDialog(true);
                             break;
                         default:
                             ((EmailComposeFragment)host).showConnectionLostDialog(false);
                             break;
                        }
                        break;

                    }
                }
                break;
            }

            // Delete failures show only the connection dialog, and only for network or timeout
            // errors.
            case EVENT_VMC_REQUEST_DELETE_DRAFT:
            case EVENT_VMC_REQUEST_DELETE_ATTACHMENT:
            case EVENT_VMC_DELETE_MULTIPLE_ATTACHMENT: {
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR) {
                        switch (mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                    }
                }
                break;
            }
            // Bitmaps are released first. Network, timeout and I/O errors pass true to the dialog
            // regardless of mode.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT: {
                releaseBitmaps();
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR ||
                            error.type == ErrorType.IO_ERROR) {
                        ((EmailComposeFragment)host).showConnectionLostDialog(true);
                    }
                }
                break;
            }
            // Errors from the first send step. An unknown exception shows the preprocessing error;
            // a parsing error marks email as unavailable.
            case EVENT_VMC_REQUEST_START_SEND_EMAIL: {
                ServiceError error = event.error;
                switch (error.type){
                    case NOT_ENOUGH_STAMP_ERROR: {
                        ((EmailComposeFragment)host).showStampsNeededDialog("email", event.error.message);
                        break;
                    }
                    case UNABLE_TO_SEND_ERROR:{
                        ((EmailComposeFragment)host).showMessage(error.message);
                        break;
                    }
                    case UNKNOWN_EXCEPTION:{
                        if (getActivity() != null)
                            ((JPayMainActivity)getActivity()).showMessage(((EmailComposeFragment)host).getPreprocessingError());
                        break;
                    }
                    case EMOJI_ONLY_EMAIL_ERROR: {
                        ((EmailComposeFragment)host).showMissingTextError();
                        break;
                    }
                    case PARSING_ERROR:{
                        ((EmailComposeFragment)host).showEmailUnavailable();
                        break;
                    }
                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR: {
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                        break;
                    }
                }
                break;
            }
            // Errors from the second send step. It adds a duplicate-send case, and an unknown
            // exception shows the unable-to-send message.
            case EVENT_VMC_REQUEST_START_SEND_EMAIL_STEP_2: {
                ServiceError error = event.error;
                switch (error.type){
                    case NOT_ENOUGH_STAMP_ERROR: {
                        ((EmailComposeFragment)host).showStampsNeededDialog("email", event.error.message);
                        break;
                    }
                    case UNABLE_TO_SEND_ERROR:{
                        ((EmailComposeFragment)host).showMessage(error.message);
                        break;
                    }
                    case DUPLICATED_SENT_EMAIL: {
                        ((EmailComposeFragment)host).showDuplicateError();
                        break;
                    }
                    case UNKNOWN_EXCEPTION:{
                        if (getActivity() != null)
                            ((JPayMainActivity)getActivity()).showMessage(((EmailComposeFragment)host).getUnableToSendMessage());
                        break;
                    }
                    case EMOJI_ONLY_EMAIL_ERROR: {
                        ((EmailComposeFragment)host).showMissingTextError();
                        break;
                    }
                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR: {
                        ((EmailComposeFragment)host).hideProgress();
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                        break;
                    }
                }
                break;
            }

            // Adding a contact passes false to the connection dialog regardless of mode.
            case EVENT_VMC_REQUEST_ADD_INMATE:{
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR ||
                            error.type == ErrorType.IO_ERROR) {
                        ((EmailComposeFragment)host).showConnectionLostDialog(false);
                    }
                }
                break;
            }
            // Network or timeout errors show the dialog, and the error snackbar with code email5
            // is shown after it in every case.
            case EVENT_VMC_REFRESH_CONTACT_LIST: {
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR){
                        ((EmailComposeFragment)host).showConnectionLostDialog(false);
                    }
                }
                ((EmailComposeFragment)host).showErrorSnackbar(getActivity(), EmailReceiverInputView.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult != null ? event.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_email5));
                break;
            }

            case EVENT_VMC_CHECK_FORBIDDEN_DATA: {
                onForbiddenCheckError(event);
                break;
            }
            // The break inside the if leaves the case, so network and timeout errors show only the
            // dialog, and the snackbar is for other errors.
            case EVENT_VMC_GET_FACILITY_INBOUND_MAIL_SETTINGS:{
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR){
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                        break;
                    }
                }
                ((EmailComposeFragment)host).showErrorSnackbar(getActivity(), EmailComposePresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult != null ? event.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_email6));
                break;
            }

            // Same layout as the facility settings case, with snackbar code email7.
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:{
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR) {
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                        break;
                    }
                }
                ((EmailComposeFragment)host).showErrorSnackbar(getActivity(), EmailReceiverInputView.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult != null ? event.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_email7));
                break;
            }

            // Three refresh variants share this: bitmaps are released, and network, timeout or I/O
            // errors show the connection dialog.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT:
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_TO_BYTE:
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_MULTI_PHOTO_TO_BYTE:{
                releaseBitmaps();
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR ||
                            error.type == ErrorType.IO_ERROR) {
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                    }
                }
                break;
            }
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_ATTACHMENT:{
                // An unsupported type is reported and the case ends before bitmaps are released.
                if(event.error.type == ErrorType.UNSUPPORTED_ATTACHMENT_TYPE_ERROR){
                    ((EmailComposeFragment)host).showUnsupportedAttachmentError();
                    break;
                }
                releaseBitmaps();
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR){
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                    }
                }
                break;
            }
            // Network or timeout errors end with the dialog; other errors show the service
            // message. No bitmaps are released here.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_MULTI_PHOTO_ATTACHMENT:{
                ServiceError error = event.error;
                if(error != null) {
                    if (error.type == ErrorType.NO_NETWORK_ERROR ||
                            error.type == ErrorType.TIMEOUT_ERROR){
                        switch(mode) {
                            case init:
                                ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                break;
                            default:
                                ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                break;
                        }
                        break;
                    }
                }
                ((EmailComposeFragment)host).showError(error.message);
                break;
            }
            default:
                break;
        }
        Logger.debug(tag, event.error.toString());
    }

    /**
     * Sending is enabled when the first recipient passes either check. For example, id 7 is
     * enabled if "7" is in emailAttachmentEnabled with a non-zero maximum, or if "7" is in
     * ecardEnabled.
     */
    public void updateSendButtonState(){
        ((EmailComposeFragment)host).setSendEnabled(isSelectedInForbiddenList() || isSelectedInPrepaidList());
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        // Handles failures the backend reports. Progress is hidden and the result is logged before
        // the activity check, so an event with no backendResult fails at the log call.
        if(event == null) return;

        ((EmailComposeFragment)host).hideProgress();
        Logger.debug(tag, event.backendResult.toString());
        if (getActivity() == null)
            return;

        // event types are matched by their position in the event enum
        int ordinal = event.getEventType().ordinal();
        // The case numbers depend on the declaration order of the event enum; adding or moving a
        // constant shifts which event each number matches.
        switch (ordinal) {

            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 29: {
                ((EmailComposeFragment)host).showEmailUnavailable();
                break;
            }
            case 24: {

                releaseBitmaps();
                break;
            }
            case 42: {

                showForbiddenListError();
                break;
            }
            case 66:{

                // Messages that AppUtils considers displayable are shown as text; others go to a
                // snackbar with code email3.
                if(AppUtils.isDisplayableMessage(event.backendResult.errorMessage)){
                    ((EmailComposeFragment)host).showMessage(event.backendResult.errorMessage);
                }else{
                    ((EmailComposeFragment)host).showErrorSnackbar(getActivity(), EmailComposePresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_email3));
                }

                break;
            }
            case 19:
            case 20:
            case 21:
            case 22: {
                ((EmailComposeFragment)host).showEmailUnavailable();
                break;
            }
            default:
                // Unmatched events use the same split, through the activity's message box, and use
                // code email4.
                if(AppUtils.isDisplayableMessage(event.backendResult.errorMessage)){
                    ((JPayMainActivity)getActivity()).showMessage(event.backendResult.errorMessage);
                }else{
                    ((EmailComposeFragment)host).showErrorSnackbar(getActivity(), EmailComposePresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), event.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_email4));
                }
                break;
        }
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        // Injection runs on every reply before the superclass handles it, then the event type
        // picks the success handler.
        JPayApplication.getAppComponent().inject(this);
        super.onResponseLoaded(event);
        switch (event.getEventType()) {
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT: {
                onSaveDraftSuccess(event.data);
                break;
            }
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_ATTACH: {
                onSaveDraftToAttach(event.data);
                break;
            }
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_LEAVE: {
                onSaveDraftToLeave(event.data);
                break;
            }
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_BACK: {
                onSaveDraftToBack(event.data);
                break;
            }
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_MOVE_SCREEN: {
                onSaveDraftToMoveScreen(event);
                break;
            }
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_ADD_EMAIL_ATTACHMENT: {
                onStampBalanceLoaded((Object[]) event.data);
                break;
            }
            case EVENT_VMC_REQUEST_CHECK_DRAFT:{
                onCheckDraftResult(event.data);
                break;
            }
            case EVENT_VMC_REQUEST_DELETE_DRAFT: {
                onDeleteDraftSuccess();
                break;
            }
            case EVENT_VMC_REQUEST_DELETE_ATTACHMENT:{
                onDeleteAttachmentSuccess();
                break;
            }
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT: {
                onRefreshAttachmentSuccess(event.data);
                break;
            }
            case EVENT_VMC_REQUEST_START_SEND_EMAIL: {
                onStartSendEmail((Object[]) event.data);
                break;
            }
            case EVENT_VMC_REQUEST_START_SEND_EMAIL_STEP_2: {
                onStartSendEmailStep2((Object[]) event.data);
                break;
            }
            case EVENT_VMC_REQUEST_ADD_INMATE:{
                reloadContactList();
                break;
            }
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            {
                onRefreshContactListSuccess();
                break;
            }
            case EVENT_VMC_DELETE_MULTIPLE_ATTACHMENT: {
                onMultipleAttachmentsResult(event);
                break;
            }
            case EVENT_VMC_CHECK_FORBIDDEN_DATA: {
                onCheckForbiddenResult(event);
                break;
            }
            case EVENT_VMC_GET_FACILITY_INBOUND_MAIL_SETTINGS:{
                onFacilitySettingsResult(event);
                break;
            }
            case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:{
                onRestrictedCheckResult(event);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Reply to requestSaveDraftToMoveScreen.
     */
    private void onSaveDraftToMoveScreen(FennoTiaResponseDataEvent event) {
        Object data = event.data;
        if (data != null && data instanceof Object[]) {
            Object[] result = (Object[])data;
            draftId = (Integer)result[0];
        }

        // The target screen and its params are read back from slots 4 and 5 of the original
        // request, as laid out by dispatchEventWithAttachments, so the fragment can resume that
        // navigation.
        Object[] params = event.requestEvent.params;
        ScreenId screenId = (ScreenId)params[4];
        Object[] screenParams = (Object[])params[5];

        ((EmailComposeFragment) host).retryAction(screenId, screenParams);
    }

    /**
     * Payload is user id, URI, names list, agency id.
     */
    private void dispatchRefreshAttachment(int userId, ArrayList attachments, Uri attachmentUri, int selectedAgencyId) {
        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT;
        Object[] newEventData = new Object[] {userIdInt, attachmentUri, attachments, Integer.valueOf(selectedAgencyId)};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * Reply to the second send step.
     */
    private void onStartSendEmailStep2(Object[] data) {

        // Only a single-value reply is tracked and subtracted from the stamp count. With a stamp
        // count of 10 and reply [3], it drops to 7. Other replies skip this, but the email still
        // goes to sendEmail.
        if(data != null && data.length == 1){
            int remainingStamps = ((Integer)data[0]).intValue();
            trackSingleRecipientEmail(-1,AppState.selectedAgencyId,remainingStamps, AppState.attachmentCount);
            AppState.stampCount -= remainingStamps;
        }

        ((EmailComposeFragment)host).sendEmail();
    }

    /**
     * Stores the limit, applies it as the fragment's max length, then redraws the counter and
     * limit prompt using the current attachmentCount field.
     */
    private void setMaxAttachments(int maxAttachments){

        this.maxAttachments = maxAttachments;
        ((EmailComposeFragment)host).setMaxLength(maxAttachments);
        updateAttachmentCount(attachmentCount);
        checkAttachmentLimitReached(attachmentCount);
    }

     /**
      * Reply to requestStartSendEmail. Slots 0 to 2 are user, agency and inmate; 4 to 10 are
      * attachment count, text, stamps needed, attachment stamps, inmate stamps, total stamps and a
      * warning. The reply must have at least eleven elements.
      */
     private void onStartSendEmail(Object[] data) {
         int userId = (Integer)data[0];
         int agencyId = (Integer)data[1];
         int inmateId = (Integer)data[2];
         int attachmentCount = (Integer)data[4];
         String letterText = (String)data[5];
         int stampsNeeded = (Integer)data[6];
         int attachmentStampCount = (Integer)data[7];
         int inmateStampCount = (Integer)data[8];
         int totalStamps = (Integer)data[9];
         String warning = (String)data[10];
         ((EmailComposeFragment)host).showAttachmentConfirm(userId,attachmentStampCount,agencyId,inmateId,attachmentCount,letterText,stampsNeeded,inmateStampCount,totalStamps,warning);
    }

    /**
     * Payload is user id, eCard, agency id, with no URI slot.
     */
    private void dispatchRefreshAttachmentSingle(int userId, JPayECardThumbnailLiteWithName ecard, int agencyId) {
        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT;
        Object[] newEventData = new Object[] {userIdInt, ecard, Integer.valueOf(agencyId)};
        sendVMRequest(eventType, newEventData);
    }

    /**
     * The second list goes to index 1 and the first to index 2, matching the layout of
     * dispatchRefreshAttachment.
     */
    private void dispatchRefreshAttachmentList(int userId, ArrayList ecards, ArrayList attachmentUri, int selectedAgencyId) {
        Integer userIdInt = Integer.valueOf(userId);
        VmcEventType eventType = VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT;
        Object[] newEventData = new Object[] {userIdInt, attachmentUri, ecards, Integer.valueOf(selectedAgencyId)};
        sendVMRequest(eventType, newEventData);
    }

    public void requestSaveDraft(boolean save) {
        // The flag becomes the unscheduled-save alert slot of the payload.
        requestSaveDraftEvent(VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT, save, null);
    }

    public void requestSaveDraftToLeave() {
        requestSaveDraftEvent(VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_LEAVE, false, null);
    }

    public void requestSaveDraftToAttach(boolean save, ArrayList inmates) {
        // Switches to edit mode before saving, so later network errors show the non-init dialog.
        mode = DraftMode.edit;
        requestSaveDraftEvent(VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_ATTACH, save, inmates);
    }

    public void requestSaveDraftToBack() {
        requestSaveDraftEvent(VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_BACK, false, null);
    }

    public interface SelectionCallback {
        public void onConfirm();
        public void onDismiss();
    }

    /**
     * Clears the draft, its id, the compose text and the static count. With false, the recipients
     * and the prepaid box are left alone.
     */
    public void resetDraftState(boolean keepReceivers) {
        draft = null;
        draftId = -1;
        ((EmailComposeFragment)host).setComposeText("");
        AppState.attachmentCount = 0;

        if(keepReceivers) {
            // A sole contact whose id is not -2 stays selected, and its send and prepaid state is
            // refreshed. Any other contact list clears the recipients and attachments, disables
            // sending, and shows the prepaid box unchecked.
            if (offenders != null && offenders.size() == 1 && ((LimitedOffender)offenders.get(0)).inmateUniqueId != -2) {
                updateSendButtonState();
                refreshPrepaidState();
            } else {
                ((EmailComposeFragment)host).clearReceiverInput();
                resetAttachmentCount();
                ((EmailComposeFragment)host).setSendEnabled(false);
                ((EmailComposeFragment)host).setPrepaidVisible(true);
                ((EmailComposeFragment)host).setPrepaidChecked(false);
                ((EmailComposeFragment)host).setPrepaidVisible(true);
            }
        }
    }

    /**
     * Collects every eCard attachment and deletes them in one request; when there are none,
     * nothing is sent.
     */
    public void removeSelectedAttachments(){
        if(attachments != null && attachments.size() != 0){
            ArrayList paids = new ArrayList();
            Iterator<AttachmentInfo> iterator = attachments.iterator();
            while(iterator.hasNext()) {
                AttachmentInfo next = iterator.next();
                if(next.isEcard){
                    paids.add(next);
                }
            }
            if(paids.size() > 0){
                ((EmailComposeFragment)host).showProgress();
                requestDeleteMultipleAttachments(paids);
            }
        }
    }

    public void requestSaveDraftToMoveScreen(ScreenId screen, Object[] params){
        String text = prepareDraftText();
        // prepareDraftText has already shown its own message when it returns null.
        if (AppUtils.isEmptyString(text)) {
            return;
        }
        LimitedOffender firstOffender;
        if ((firstOffender = getFirstOffender())!=null){
            SelfAddressMode mode = ((EmailComposeFragment)host).isPrepaidChecked() ? SelfAddressMode.SelfAddressed : SelfAddressMode.NotSelfAddressed;
            dispatchEventWithAttachments(VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_MOVE_SCREEN, Session2.userProfile.userId, firstOffender.inmateUniqueId, text, mode, screen, params);
        }
    }

    /**
     * Collects every attachment that is not an eCard and deletes them in one request; when there
     * are none, nothing is sent.
     */
    public void removeUnselectedAttachments(){
        if(attachments != null && attachments.size() != 0){
            ArrayList unpaids = new ArrayList();
            Iterator<AttachmentInfo> iterator = attachments.iterator();
            while(iterator.hasNext()) {
                AttachmentInfo next = iterator.next();
                if(!next.isEcard){
                    unpaids.add(next);
                }
            }
            if(unpaids.size() > 0){
                ((EmailComposeFragment)host).showProgress();
                requestDeleteMultipleAttachments(unpaids);
            }
        }
    }

    public void backupOffenders() {
        ArrayList inmates = getSelectedOffenders();
        if(inmates != null) {
            // ArrayList.clone copies the list but not its elements, so the backup holds the same
            // offender objects while later changes to the selected list do not affect it.
            offendersBackup = (ArrayList)inmates.clone();
        }
    }

    /**
     * First send step. It checks the activity, profile, contacts, text, recipients, restrictions
     * and attachment limit, then posts the start request.
     */
    public void sendEmail() {
        if(getActivity() == null){
            return;
        }
        if(Session2.userProfile != null) {
            // An empty contact list stops here silently; a null list passes.
            if(Session2.offenders != null && Session2.offenders.size() == 0) { return; }
            if (AppUtils.isComposeTextEmpty(((EmailComposeFragment)host).getComposeEditTextField())) {
                ((EmailComposeFragment)host).showMessage(((EmailComposeFragment)host).getString(R.string.error_you_must_write_the_letter_first));
                return;
            }

            ArrayList inmates = getSelectedOffenders();
            if(inmates == null || inmates.size() == 0) {
                ((EmailComposeFragment)host).showMessage(((EmailComposeFragment)host).getString(R.string.recipient_empty_alert_message));
                return;
            }
            Iterator<LimitedOffender> iterator = inmates.iterator();
            while(iterator.hasNext()) {
                LimitedOffender inmate = iterator.next();
                // The first restricted recipient opens the video screen and stops the send.
                if(AppUtils.isInmateRestricted(inmate.inmateUniqueId)) {
                    ((EmailComposeFragment)host).hideProgress();
                    ((EmailComposeFragment)host).openOffenderVideo(inmate);
                    return;
                }
            }
            // Uses the instance field. With maxAttachments still 0, one attachment is enough to
            // block sending.
            if(attachmentCount > maxAttachments) {
                ((EmailComposeFragment)host).showMaxCharactersReached();
                return;
            }
            ((JPayMainActivity)getActivity()).showDialog("", "Mail preprocessing...", true);
            String letterText = ((EmailComposeFragment)host).getComposeEditTextField().getText().toString().trim();
            LimitedOffender inmate = getFirstOffender();
            if(inmate == null){
                return;
            }
            // The agency is taken from the selected recipient.
            int agencyId = inmate.agencyId;
            int selectedInmateId = inmate.inmateUniqueId;
            boolean useBankedStamps = ((EmailComposeFragment)host).isPrepaidChecked();
            // Both limits are sent as -1 and the text is trimmed; the prepaid box decides whether
            // banked stamps are used.
            requestStartSendEmail(Session2.userProfile.userId, agencyId, selectedInmateId, -1, -1, letterText, useBankedStamps);
        }else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }

        }
    }

    /**
     * The position is kept for onDeleteAttachmentSuccess, which removes the matching name from
     * AppState.
     */
    public void requestDeleteAttachmentAt(final long attachId, long uniqueId, int position){
        attachmentPosition = position;
        ((EmailComposeFragment)host).showProgress();
        removeDeleteRequest(attachId, uniqueId);
    }

    public void deleteDraft(){
        if(getActivity() == null){
            return;
        }
        if(Session2.userProfile != null) {
            ((EmailComposeFragment)host).showMessageDialog("", "Deleting Draft...", true);

            requestDeleteDraft(Session2.userProfile.userId);
        }
        else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }
        }
    }

    /**
     * Entry point when the screen is shown. It sets init mode, rebuilds recipients, applies the
     * keyboard mode and checks for a draft.
     */
    @Override
    public void onNotificationsShown() {
        super.onNotificationsShown();

        if(getActivity() == null)
            return;
        if(Session2.userProfile != null) {
            mode = DraftMode.init;
            // Must run before requestCheckDraft, so that the offenders list exists when the draft
            // reply loops over it.
            loadRecipients();
            setKeyboardInputMode(AppUtils.getKeyboardInputMode());
            ((JPayMainActivity)getActivity()).showDialog("", "Checking Draft...", true);
            requestCheckDraft(Session2.userProfile.userId,offenders);
        }
        else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }
        }
    }

    public void requestDeleteAttachmentRefresh(){
        if(getActivity() == null){
            return;
        }
        if (Session2.userProfile != null) {
            // Prefers draftId, then the loaded draft's id, then 0. With draftId -1 and no draft, a
            // load for id 0 is still sent.
            long uniqueId = draftId != -1? draftId :  (draft  != null? draft.uniqueId : 0);
            if(uniqueId == -1){
                return;
            }
            ((EmailComposeFragment)host).showDraftLoading();
            requestRefreshAttachmentLoad(Session2.userProfile.userId, uniqueId);
        }
        else {
            try {
                throw new UserDataException(tag, activityGroup);
            }
            catch (UserDataException e)
            {
                Logger.error(e);
            }
        }
    }

    public void requestPermissionFingerprint() {
        awaitingPermission = true;
        // The answer comes back as FINGERPRINT_PERMISSION_GRANTED and leads to
        // onFingerprintPermissionResult.
        sendRequest(eControllerEvent.REQUEST_FINGERPRINT_PERMISSIONS);
    }

    /**
     * Given to the recipient picker by loadRecipients. Selecting a mail-enabled contact closes the
     * input, checking an item runs applySelection, and adding a contact clears the selection and
     * opens the login dialog.
     */
    private InmateSelectionAdapter.SelectionListener offenderSelectionListener = new InmateSelectionAdapter.SelectionListener() {
        @Override
        public void onOffenderSelected(LimitedOffender offender) {
            if(inmateIds.contains(String.valueOf(offender.inmateUniqueId))) {
                ((EmailComposeFragment)host).closeReceiverInput();
            }
        }

        @Override
        public void onItemChecked(int position, boolean checked, LimitedOffender offender) {
            applySelection(position, checked);
        }

        @Override
        public void onAddContactClicked() {
            ((EmailComposeFragment)host).clearReceiverSelection();
            ((EmailComposeFragment)host).showLoginDialog();
        }
    };

    public EmailReceiverInputView.SelectionListener getRecipientListener() {
        return recipientListener;
    }

    /**
     * Returned by getRecipientListener for the receiver input view.
     */
    private EmailReceiverInputView.SelectionListener recipientListener = new EmailReceiverInputView.SelectionListener() {
        @Override
        public void onOffenderSelected(LimitedOffender offender) {
            ((EmailComposeFragment)host).showSelectedInmate(offender);
        }

        @Override
        public void onSelectionChanged() {
            //invoked when reciever selection changes
            if(((EmailComposeFragment)host).getSelectedInmates() != null && !((EmailComposeFragment)host).getSelectedInmates().isEmpty()) {
                ((EmailComposeFragment)host).showProgress();
                requestFacilityInboundSettings(Session2.userProfile.userId, AppUtils.toIdSet(((EmailComposeFragment)host).getSelectedInmates()));
            } else {
                setMaxAttachments(0);
            }
        }
    };

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    /**
     * The first element of the host's selection, or null when it is null or empty.
     */
    public LimitedOffender getFirstOffender() {
        ArrayList selectedInmates = getSelectedOffenders();
        if (selectedInmates != null && selectedInmates.size() > 0) {
            return (LimitedOffender) selectedInmates.get(0);
        }
        return null;
    }

    public ArrayList getSelectedOffenders() {
        return ((EmailComposeFragment)host).getSelectedInmates();
    }

    public void setSelectedOffenderFromParcelable(Parcelable inmate) {
        selectedOffender = (LimitedOffender) inmate;
    }

    /**
     * Second send step. With no profile it posts step two at once; otherwise it refreshes the
     * facility stamp balances first.
     */
    public void startSendEmailWithCheck(int userId,int agencyId,int inmateId,String letterText,int stampsNeeded) {
        if(Session2.userProfile == null) {
            dispatchSendEmailStep2(userId, agencyId, inmateId, letterText, stampsNeeded);
        } else {

            new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {

                @Override
                public void onSuccess(Object[] data) {

                    // After the balances load, the restriction flag and stamp amount are refreshed
                    // for the first recipient's agency, then step two is posted.
                    if(getFirstOffender() != null) {
                        hasRestriction = AppUtils.isFacilityRestricted(getFirstOffender().agencyId);
                        stampAmount = AppUtils.getStampCount(getFirstOffender().agencyId);
                    } else {
                        hasRestriction = false;
                        stampAmount = 0;
                    }
                    dispatchSendEmailStep2(userId, agencyId, inmateId, letterText, stampsNeeded);
                }

                @Override
                public void onMessage(WsResult result) {
                    dispatchSendEmailStep2(userId, agencyId, inmateId, letterText, stampsNeeded);
                }

                @Override
                public void onError(ServiceError result) {
                    if(result != null) {
                        // Only network and timeout errors stop the send; any other error still
                        // posts step two.
                        if(result.type == ErrorType.NO_NETWORK_ERROR || result.type == ErrorType.TIMEOUT_ERROR) {
                            ((EmailComposeFragment)host).hideProgress();
                            switch(mode) {
                                case init:
                                    ((EmailComposeFragment)host).showConnectionLostDialog(true);
                                    break;
                                default:
                                    ((EmailComposeFragment)host).showConnectionLostDialog(false);
                                    break;
                            }
                            return;
                        }
                    }
                    dispatchSendEmailStep2(userId, agencyId, inmateId, letterText, stampsNeeded);
                }

            }, getActivity()).execute(Session2.userProfile.userId);

        }
    }

    /**
     * Stores the count and redraws the counter text and color against maxAttachments.
     */
    public void updateAttachmentCount(int count) {
        attachmentCount = count;
        ((EmailComposeFragment)host).showCharacterCount(count, maxAttachments);
        ((EmailComposeFragment)host).setCharacterCountColor(count, maxAttachments);
    }

    /**
     * Rebuilds the contact list, gives it to the picker, prunes the selection and picks a
     * recipient.
     */
    public void loadRecipients() {
        if (Session2.userProfile != null) {
            // A null accountFeatures raises NullPointerException here; it is logged, and the
            // method returns before the picker is shown.
            try {
                AccountFeatures features = Session2.accountFeatures;
                inmateIds = features.mailEnabled;
                forbiddenIds = features.emailAttachmentEnabled;
            } catch (NullPointerException e) {
                Logger.error(e);
                return;
            }
            offenders = new ArrayList();
            List contacts = Session2.offenders;
            boolean selectedFound = false;
            if (contacts != null && inmateIds != null) {
                boolean searching = true;
                // Every contact is copied. The inner loop only checks whether the previous
                // selectedOffender is a mail-enabled contact, and searching stops at the first
                // hit.
                for (LimitedOffender offender : (List<LimitedOffender>) contacts) {
                    offenders.add(offender);
                    for (int i = 0; i < inmateIds.size(); i++) {
                        if (offender.inmateUniqueId == Integer.parseInt((String) inmateIds.get(i)) && searching) {
                            if (selectedOffender != null && selectedOffender.inmateUniqueId == offender.inmateUniqueId) {
                                selectedFound = true;
                                searching = false;
                            }
                        }
                    }
                }
            }
            // Recipients no longer among the contacts are removed from the list returned by
            // getSelectedOffenders.
            ArrayList selectedInmates = getSelectedOffenders();
            ((EmailComposeFragment)host).showRecipientPicker(offenders, offenderSelectionListener);
            if (selectedInmates != null && selectedInmates.size() > 0) {
                // drop selected recipients that are no longer among the contacts
                ArrayList missing = new ArrayList();
                for (LimitedOffender offender : (ArrayList<LimitedOffender>) selectedInmates) {
                    boolean notFound = true;
                    for (LimitedOffender contact : (ArrayList<LimitedOffender>) offenders) {
                        if (contact.inmateUniqueId == offender.inmateUniqueId) {
                            notFound = false;
                        }
                    }
                    if (notFound) {
                        missing.add(offender);
                    }
                }
                if (missing.size() > 0) {
                    selectedInmates.removeAll(missing);
                }
            }
            // With contacts [5, 9], mailEnabled ["9"] and selectedOffender 9, contact 9 is
            // selected again. If selectedOffender is 5, there is no match, and with two contacts
            // the host's selection is used instead.
            if (selectedFound) {
                selectOffender(selectedOffender);
            } else if (offenders != null && offenders.size() == 1 && ((LimitedOffender) offenders.get(0)).inmateUniqueId != -2) {
                selectOffender(selectedOffender = (LimitedOffender) offenders.get(0));
            } else {
                selectOffender(null);
            }
            refreshPrepaidState();
            return;
        }
        try {
            throw new UserDataException(tag, activityGroup);
        }
        catch (UserDataException e)
        {
            Logger.error(e);
        }
    }

    /**
     * Builds an InmateInfo from a SOAP result and posts the add request.
     */
    public void addInmate(SoapObject inmate, String email) {
        ((EmailComposeFragment)host).showProgress();
        // The log summary calls toString on five properties, so each must be present.
        String summary = inmate.getProperty("sFirstName").toString() + " " + inmate.getProperty("sLastName").toString() + "\n"
                + inmate.getProperty("sInmateID").toString() + "\n" + inmate.getProperty("sState").toString() + "\n" + inmate.getProperty("sName").toString();
        Logger.info(getClass().getName(), "onInmateListListener() -> " + summary);
        if (Session2.userProfile != null) {
            int agencyId;
            // The agency id is parsed from a SoapPrimitive or String value; if it is absent or of
            // another type, it is 0. getClass().equals matches SoapPrimitive exactly, not its
            // subclasses.
            if (inmate.hasProperty("iFacility")) {
                Object value = inmate.getProperty("iFacility");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    agencyId = Integer.parseInt(((SoapPrimitive) inmate.getProperty("iFacility")).toString());
                } else if (value != null && value instanceof String) {
                    agencyId = Integer.parseInt((String) inmate.getProperty("iFacility"));
                } else {
                    agencyId = 0;
                }
            } else {
                agencyId = 0;
            }
            InmateInfo inmateInfo = new InmateInfo();
            // Each of id, first name and last name is copied only from a SoapPrimitive or String
            // value; otherwise the InmateInfo field is left unset.
            if (inmate.hasProperty("sInmateID")) {
                Object value = inmate.getProperty("sInmateID");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    inmateInfo.inmateId = ((SoapPrimitive) inmate.getProperty("sInmateID")).toString();
                } else if (value != null && value instanceof String) {
                    inmateInfo.inmateId = (String) inmate.getProperty("sInmateID");
                }
            }
            if (inmate.hasProperty("sFirstName")) {
                Object value = inmate.getProperty("sFirstName");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    inmateInfo.inmateFirstName = ((SoapPrimitive) inmate.getProperty("sFirstName")).toString();
                } else if (value != null && value instanceof String) {
                    inmateInfo.inmateFirstName = (String) inmate.getProperty("sFirstName");
                }
            }
            if (inmate.hasProperty("sLastName")) {
                Object value = inmate.getProperty("sLastName");
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    inmateInfo.inmateLastName = ((SoapPrimitive) inmate.getProperty("sLastName")).toString();
                } else if (value != null && value instanceof String) {
                    inmateInfo.inmateLastName = (String) inmate.getProperty("sLastName");
                }
            }
            // The email is stored in AppState before the request is posted.
            AppState.contactEmail = email;
            requestAddInmate(Session2.userProfile.userId, agencyId, inmateInfo, email);
            return;
        }
        try {
            throw new UserDataException(tag, activityGroup);
        }
        catch (UserDataException e)
        {
            Logger.error(e);
        }
    }

    public boolean isAwaitingPermission() {
        return awaitingPermission;
    }

    /**
     * Re-runs the single-recipient check on the host selection, then updates the prepaid option
     * for how many recipients are selected.
     */
    public void refreshSelection() {
        selectOffender(null);
        refreshAttachmentState();
    }

    /**
     * Checks whether the first recipient's facility needs more stamps before the dialog is
     * refreshed.
     */
    public void checkStampBalance() {
        if(Session2.userProfile != null && hasRestriction) {
            ((EmailComposeFragment)host).showProgress();
            new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {

                @Override
                public void onSuccess(Object[] data) {
                    ((EmailComposeFragment)host).hideProgress();

                    if(selectedOffender != null) {
                        StampBalance balance = AppUtils.getStampBalance(selectedOffender.getAgencyId());
                        // A balance of 12 with a threshold of 10 refreshes at once. A balance of
                        // 10 with a threshold of 10 asks about buying stamps, using the threshold
                        // or, with no balance found, stampAmount.
                        if (balance != null && balance.getBalance() > balance.getThreshold()) {
                            ((EmailComposeFragment) host).resetDialogAndRefresh();
                        } else {
                            Activity activity = getActivity();
                            Objects.requireNonNull(activity);
                            AppUtils.checkStampPurchase(activity, balance == null ? stampAmount : balance.getThreshold(), new AppUtils.StampCheckListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming opens the buy dialog for the selected recipient's
                                    // agency. Both its outcomes, and cancelling, end with a
                                    // refresh.
                                    if(selectedOffender != null) {
                                        new BuyStampsDialog(getActivity(), selectedOffender.agencyId,
                                                new ResultListener() {
                                                    @Override
                                                    public void onSuccess(String message) {
                                                        ((EmailComposeFragment) host).hideProgress();
                                                        ((EmailComposeFragment) host).resetDialogAndRefresh();
                                                    }

                                                    @Override
                                                    public void onError(String message) {
                                                        ((EmailComposeFragment) host).resetDialogAndRefresh();
                                                    }
                                                }).show();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    ((EmailComposeFragment) host).resetDialogAndRefresh();
                                }
                            });
                        }
                    } else {
                        ((EmailComposeFragment)host).resetDialogAndRefresh();
                    }
                }

                @Override
                public void onMessage(WsResult result) {
                    ((EmailComposeFragment)host).resetDialogAndRefresh();
                }

                @Override
                public void onError(ServiceError result) {
                    if(result != null) {
                        // Network and timeout errors show the connection dialog and stop; other
                        // errors refresh the dialog.
                        if (result.type == ErrorType.NO_NETWORK_ERROR || result.type == ErrorType.TIMEOUT_ERROR) {
                            ((EmailComposeFragment) host).hideProgress();
                            ((EmailComposeFragment) host).showConnectionLostDialog(true);
                            return;
                        }
                    }
                    ((EmailComposeFragment)host).resetDialogAndRefresh();
                }

            }, getActivity()).execute(Session2.userProfile.userId);
        } else {
            ((EmailComposeFragment)host).resetDialogAndRefresh();
        }
    }

    /**
     * Fills the compose screen from a draft, unless a backed-up selection is restored first.
     */
    public void applyDraft(LetterRecord draft) {

        if(!restoreBackupOffenders()) {
            ((EmailComposeFragment)host).setComposeText(draft.letterText);

            // The current selectedOffender wins over the draft's recipient. If neither matches a
            // contact, only the text is set.
            int offId = selectedOffender != null ? selectedOffender.inmateUniqueId : draft.recipientId;

            LimitedOffender match = null;
            for(LimitedOffender offender : (ArrayList<LimitedOffender>) offenders) {
                if(offender.inmateUniqueId == offId) {
                    match = offender;
                    break;
                }
            }
            if (match == null) {
                return;
            }
            selectedOffender = match;
            // Selecting the match starts the forbidden check. The send button and prepaid state
            // are refreshed, and the draft's attachments are reloaded.
            selectOffender(match);
            updateSendButtonState();
            refreshAttachmentState();
            requestDeleteAttachmentRefresh();
            if (AppUtils.isInmateRestricted(match.inmateUniqueId)) {
                ((EmailComposeFragment)host).openOffenderVideo(match);
            }
        }
    }

    public void navigateToMainMenu() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }

    /**
     * Several recipients buy their stamps on the stamps screen: its next balance load goes on to
     * the stamp check.
     */
    public void prepareStampPurchase() {
        InmateContactPresenter.isPendingLoad = true;
    }

    public void onInmateRestrictionResult(int selectedCount, LetterRecord record) {
        // -998 and -999 are markers, not counts. With one contact, the dialog is simply refreshed.
        // With several contacts and a record, the draft's text and attachments are reloaded and
        // the selection reset.
        if(selectedCount == -998 || selectedCount == -999) {
            if(offenders.size() == 1) {
                ((EmailComposeFragment)host).resetDialogAndRefresh();
                return;
            } else if(offenders.size() > 1 && record != null) {
                    ((EmailComposeFragment)host).removeAttachment(selectedCount);
                    ((EmailComposeFragment)host).setComposeText(record.letterText);
                    ((EmailComposeFragment)host).showDraftLoading();
                    requestRefreshAttachmentLoad(Session2.userProfile.userId, record.uniqueId);
                    resetAndReload();
                    return;
            }
        }

        ((EmailComposeFragment)host).removeAttachment(selectedCount);
        updateSendButtonState();
    }

    /**
     * Resets the receiver input and re-runs the selection checks; with two or more recipients, the
     * prepaid option is hidden.
     */
    public void resetAndReload() {
        ((EmailComposeFragment)host).setAddAttachmentVisible(false);
        ((EmailComposeFragment)host).setReceiverEnabled(true);
        ((EmailComposeFragment)host).resetReceiverSelection();
        selectOffender(null);
        ArrayList inmateList = getSelectedOffenders();

        if (inmateList != null && inmateList.size() > 1) {
            //the prepaid option is hidden when there is more than one recipient
            ((EmailComposeFragment)host).setPrepaidVisible(false);
        } else {
            refreshPrepaidState();
        }
        updateSendButtonState();
    }

    @Override
    public String getControllerName() {
        return getClass().getSimpleName();
    }


    @Override
    public ControllerEvent[] getEventTypes() {
        // Returns the superclass event types followed by this presenter's request, reply and
        // permission events, joined by AppUtils.concatArrays and cast to ControllerEvent[].
        return (ControllerEvent[]) AppUtils.concatArrays(new ControllerEvent[][]{super.getEventTypes(), {
            VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT,
            VmcEventType.EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_ADD_EMAIL_ATTACHMENT,
            VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT,
            VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_ATTACHMENT,
            VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_TO_BYTE,
            VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT,
            VmcEventType.EVENT_VMC_REQUEST_CHECK_DRAFT,
            VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_ATTACH,
            VmcEventType.EVENT_VMC_REQUEST_DELETE_DRAFT,
            VmcEventType.EVENT_VMC_REQUEST_DELETE_ATTACHMENT,
            VmcEventType.EVENT_VMC_REQUEST_START_SEND_EMAIL,
            VmcEventType.EVENT_VMC_REQUEST_START_SEND_EMAIL_STEP_2,
            VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_LEAVE,
            VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_BACK,
            VmcEventType.EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_MOVE_SCREEN,
            VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE,
            VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
            VmcEventType.EVENT_VMC_DELETE_MULTIPLE_ATTACHMENT,
            VmcEventType.EVENT_VMC_CHECK_FORBIDDEN_DATA,
            eControllerEvent.WRITE_STORAGE_PERMISSION_GRANTED,
            eControllerEvent.CAMERA_PERMISSION_GRANTED,
            eControllerEvent.FINGERPRINT_PERMISSION_GRANTED,
            VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_MULTI_PHOTO_TO_BYTE,
            VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_MULTI_PHOTO_ATTACHMENT,
            VmcEventType.EVENT_VMC_GET_FACILITY_INBOUND_MAIL_SETTINGS,
            VmcEventType.EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR,
            eControllerEvent.READ_STORAGE_PERMISSION_GRANTED
        }});
    }

    /**
     * Walks the permission chain: read storage, then write storage up to Q, then camera. Each
     * permission reply calls this method again until all are granted and a recipient is selected.
     */
    public void tryAddAttachment(){
        if(!((EmailComposeFragment)host).hasReadStoragePermission()){
            requestReadStoragePermission();
        }else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !((EmailComposeFragment)host).hasWriteStoragePermission()){
            requestWriteStoragePermission();
        }else if(!((EmailComposeFragment)host).hasCameraPermission()){
            requestCameraPermission();
        }else{
            ArrayList selectedInmateList = getSelectedOffenders();
            if(selectedInmateList == null || selectedInmateList.size() == 0){
                ((JPayMainActivity)((EmailComposeFragment)host).getActivity()).showToastAsync("You must select a contact first");
            }else{
                addAttachment();
            }
        }
    }

    @Override
    protected void dispatchRequest(InterControllerRequestEvent event) {
        // The superclass handles the event first, then the permission replies are routed to their
        // handlers.
        super.dispatchRequest(event);
        switch (event.eventType){
            case WRITE_STORAGE_PERMISSION_GRANTED: {
                onWriteStoragePermissionResult(event);
                break;
            }
            case CAMERA_PERMISSION_GRANTED:{
                onCameraPermissionResult(event);
                break;
            }

            case FINGERPRINT_PERMISSION_GRANTED: {
                onFingerprintPermissionResult(event);
                break;
            }
            case READ_STORAGE_PERMISSION_GRANTED: {
                onReadStoragePermissionResult(event);
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Payload is user, agency, inmate, text, stamps needed. The reply goes to
     * onStartSendEmailStep2.
     */
    public void dispatchSendEmailStep2(int userId,int agencyId,int inmateId,String letterText,int stampsNeeded) {
        Integer userIdInt = Integer.valueOf(userId);
        Integer agencyIdInt = Integer.valueOf(agencyId);
        Integer inmateIdInt = Integer.valueOf(inmateId);
        Integer stampsNeededInt = Integer.valueOf(stampsNeeded);
        VmcEventType type = VmcEventType.EVENT_VMC_REQUEST_START_SEND_EMAIL_STEP_2;
        Object[] newEventData  = new Object[] { userIdInt, agencyIdInt, inmateIdInt, letterText, stampsNeededInt };
        sendVMRequest(type, newEventData);
    }
}
