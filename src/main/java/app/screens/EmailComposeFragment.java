/*
 * Drives the mail compose screen as the view half of a presenter pair: it builds the editor,
 * recipient picker, attachment list and custom action bar, and forwards taps to the presenter held
 * in controller. The presenter calls back into its show and set methods to update widgets and open
 * dialogs. Most alerts share the single dialog field as one slot: no new alert is built while it
 * is set, and each dismiss listener empties it. The isSaved flag, changed by the text watcher and
 * by save, send and discard paths, decides whether leaving the screen first asks to save the
 * draft. Attachment picking goes through an activity-result launcher registered during view
 * creation and keyed by request code 1.
 */
package app.screens;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Lifecycle;

import app.adapter.AttachmentListView;
import app.mail.DraftMode;
import androidx.activity.result.contract.ActivityResultContracts;
import cache.CachePrefs;
import app.mail.AttachmentConfirmDialog;
import app.mail.LetterRecord;
import app.mail.StampsNeededDialog;
import app.dialogs.LearnMoreDialog;
import app.presenter.EmailComposePresenter;
import org.ksoap2.serialization.SoapObject;
import app.ui.EmailSentDialog;
import app.util.ActivityResultDispatcher;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.EmailReceiverInputView;
import com.renlatro.jpaymobileapp.common.ui.InmateSelectionAdapter;
import com.renlatro.jpaymobileapp.email.AttachmentViewActivity;
import com.renlatro.jpaymobileapp.email.ScreenReceiver;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;

/**
 * Implements the sent-dialog listener so that closing the sent confirmation triggers a stamp
 * balance check through onDismissed.
 */
public class EmailComposeFragment extends EmailBaseFragment<EmailComposePresenter>
        implements EmailSentDialog.EmailSentListener {

    private InmateListDialog inmateListDialog;
    private BuyStampsDialog buyStampsDialog;
    private InmateSearchDialog loginDialog;
    private StampsNeededDialog stampsNeededDialog;
    /**
     * dialog is one slot shared by the save-draft, multi-recipient, max-characters,
     * too-many-attachments, eCard, photo, override, not-in-list, product and email-unavailable
     * alerts. While it holds a dialog, those show methods show it again instead of building a new
     * one, and their dismiss listeners set it back to null.
     */
    private AlertDialog forbiddenDialog, dialog;
    private AttachmentConfirmDialog attachmentDialog, secondaryDialog;
    /**
     * True from the moment the not-in-list alert is shown until its OK is pressed; the presenter
     * reads it through isNotInMailShowing.
     */
    private boolean notInMailListShowing = false;
    private boolean isDraft, isReply;
    private EmailSentDialog sendingDialog;
    /**
     * Last value given to setMaxAttachments; the send button passes it to the too-many-attachments
     * warning.
     */
    private int maxAttachments;
    private ScreenReceiver screenReceiver;
    private boolean overrideDraftShowing;
    /**
     * Starts true so an untouched screen can be left without a prompt. The text watcher sets it
     * false for non-empty text and true for empty text, and the save, send, discard and retry
     * paths set it true.
     */
    private boolean isSaved = true;
    private LearnMoreDialog learnMoreDialog;
    /**
     * Set in registerAttachmentLauncher during onCreateView; openAttachmentView launches through
     * it.
     */
    private ActivityResultDispatcher activityResultDispatcher;
    private AlertDialog connectionDialog;
    private EmailReceiverInputView receiverInput;
    private LinearLayout attachmentInfoLayout;
    private EditText composeEditText;
    private TextView characterCountView;
    private CheckBox prepaidCheckBox;
    private ImageButton addAttachmentButton;
    private LinearLayout attachmentsLayout;
    private AttachmentListView attachmentListController;
    private TextView selectedNameView, selectedFacilityView, selectedIdView;

    /**
     * The reply flag and recipient are stored only for replies. onCreateView reads the flags with
     * getBoolean, which yields false for a missing key, so a non-reply fragment sees isReply false
     * and never reads the recipient.
     */
    public static final EmailComposeFragment newInstance(boolean isReply, boolean isDraft, LimitedOffender offender) {
        EmailComposeFragment fragment = new EmailComposeFragment();
        Bundle bundle = new Bundle();
        if (isReply) {
            bundle.putBoolean("key.extra.is.reply", isReply);
            bundle.putParcelable("key.extra.send.to.inmate", offender);
        }
        bundle.putBoolean("key.extra.is.draft", isDraft);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Puts the presenter in edit mode against the given draft id and asks it to reload the
     * attachment list; used when the attachment screen reports a draft id.
     */
    public void loadDraftAttachment(int id) {
        controller.setDraftId(id);
        controller.mode = DraftMode.edit;
        controller.requestDeleteAttachmentRefresh();
    }

    /**
     * Does nothing once the fragment is detached; otherwise the presenter saves the draft before
     * attaching the given URIs.
     */
    public void addAttachments(boolean fromCamera,ArrayList<Uri> attachments) {
        if (getActivity() == null) {
            return;
        }
        controller.requestSaveDraftToAttach(fromCamera, attachments);
    }

    @Override
    protected EmailComposePresenter createController() {
        return new EmailComposePresenter();
    }

    /**
     * Empties the attachment list, and hides its layout only if it was visible.
     */
    public void clearAttachments() {
        attachmentListController.clearAttachments();
        if (attachmentsLayout.getVisibility() == View.VISIBLE) {
            attachmentsLayout.setVisibility(View.GONE);
        }
    }

    public void setAttachmentList(ArrayList atts) {
            attachmentListController.setAttachments(atts);
    }

    /**
     * A null inmate leaves the panel unchanged; otherwise the name, agency and '#'-prefixed id are
     * filled in before the selected-recipient panel is shown.
     */
    public void showSelectedInmate(LimitedOffender inmate) {
        if (inmate == null) return;
        selectedNameView.setText(inmate.firstName + " " + inmate.lastName);
        selectedFacilityView.setText(inmate.agencyName);
        selectedIdView.setText("#" + inmate.getOffenderId());
        setSelectedInfoVisible(true);
    }

    /**
     * Dismisses and forgets the buy-stamps dialog, so the next single-recipient purchase builds a
     * new one for the current recipient's agency.
     */
    public void dismissRecipientDialog() {
        if (buyStampsDialog != null) {
            if (buyStampsDialog.isShowing()) buyStampsDialog.dismiss();
            buyStampsDialog = null;
        }
    }

    public void showDraftLoading() {
        // Posts the loading message to the UI thread, so the presenter may call this from another
        // thread.
        AppUtils.runOnUiThread(this::showDraftLoadingDialog);
    }

    /**
     * Yes in the save prompt closes the dialog and runs the callback's onDismiss. In canNavigate
     * and onBackPressed, that starts the draft save that comes before leaving.
     */
    private static void onSaveDraftYes(
            EmailComposePresenter.SelectionCallback next,
            DialogInterface d, int i) {

        d.dismiss();
        if (next != null) next.onDismiss();
    }

    /**
     * No in the save prompt discards the draft. The screen counts as saved, the recipient is
     * cleared, the draft is deleted and the global attachment counter is reset to 0, and only then
     * does the callback's onConfirm carry out the pending navigation.
     */
    private void onSaveDraftNo(
            EmailComposePresenter.SelectionCallback next,
            DialogInterface d, int i) {

        isSaved = true;
        d.dismiss();
        controller.clearSelectedOffender();
        controller.deleteDraft();
        AppState.attachmentCount = 0;
        dismissLoading();
        if (next != null) next.onConfirm();
    }

    private void onSaveDraftDismiss(DialogInterface dialog) {
        // Frees the shared slot once the save prompt closes.
        this.dialog = null;
    }

    public void setComposeText(String messageBody) {
        composeEditText.setText(messageBody);
    }

    public void setCharacterCountColor(int count, int maxCount) {
        // Marshals to the UI thread because the presenter may report counts from another thread.
        AppUtils.runOnUiThread(() -> updateCharacterColor(count, maxCount));
    }

    /**
     * The builder holding this callback becomes a dialog only when the shared slot is empty. If
     * another alert occupies the slot, that alert is shown again and this callback is not
     * attached. Outside touches do not close the prompt, so the user must pick Yes or No.
     */
    private void showSaveDraftPrompt(EmailComposePresenter.SelectionCallback next) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("Yes", (d, i) -> onSaveDraftYes(next, d, i));

        builder.setNegativeButton("No", (d, i) -> onSaveDraftNo(next, d, i));

        builder.setTitle("Save Draft");
        builder.setMessage("Do you want to save existing draft message?");

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onSaveDraftDismiss);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sets the color for the character counter text display.
     */
    private void updateCharacterColor(int count, int maxCount) {
        // Skips coloring once detached, because colors and drawables are resolved against the
        // activity.
        if (getActivity() == null) {
            return;
        }
        // A zero count or zero limit uses the neutral color, a count below the limit uses blue,
        // and a count at or above it turns the counter red and swaps the field background. With a
        // limit of 500, 499 typed shows blue and 500 shows red.
        if (count == 0 || maxCount == 0) {
            characterCountView.setTextColor(ContextCompat.getColor(getActivity(), R.color.send_money_text));
            composeEditText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.edit_text_holo_light));
        } else {
            if (count < maxCount) {
                characterCountView.setTextColor(ContextCompat.getColor(getActivity(), R.color.holo_blue_dark));
                composeEditText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.edit_text_holo_light));
            } else {
                characterCountView.setTextColor(ContextCompat.getColor(getActivity(), R.color.character_limit_reaced_red));
                composeEditText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textfield_activated_holo_red_dark));
            }
        }
    }

    private void onStampsDialogDismiss(DialogInterface dialog) {
        stampsNeededDialog.dismiss();
    }

    public void showStampsNeededDialog(String message, String ucNumber) {
        // A new dialog is built on each call and replaces the field; OK, Cancel and dismiss
        // handlers are wired to it.
        stampsNeededDialog = new StampsNeededDialog(getActivity(), message, ucNumber);
        stampsNeededDialog.findViewById(R.id.btnStampsNeededOk).setOnClickListener(this::onStampsNeededOk);
        stampsNeededDialog.findViewById(R.id.btnStampsNeededCancel).setOnClickListener(this::onStampsNeededCancel);
        stampsNeededDialog.setOnDismissListener(this::onStampsDialogDismiss);
        stampsNeededDialog.show();
    }

    /**
     * OK closes any open buy-stamps dialog. If phone-state permission is missing or the session is
     * not logged in, the presenter runs its permission step; otherwise the recipient-based stamp
     * purchase starts at once.
     */
    private void onStampsNeededOk(View v) {
        stampsNeededDialog.dismiss();
        dismissRecipientDialog();
        if (!hasPhonePermission() || !Session2.isLoggedIn) {
            controller.requestPermissionFingerprint();
        } else {
            checkRecipientsAndSend();
        }
    }

    private void onStampsNeededCancel(View v) {
        stampsNeededDialog.dismiss();
    }

    public void markAsSaved() {
        isSaved = true;
    }

    public String getDuplicateMessage() {
        return getString(R.string.duplicate_message_sent_error);
    }

    private void onMultiRecipientDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    public void showMultiRecipientError() {

        // Uses the shared slot; the OK button has no handler and only closes the alert.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.email_attachment_multi_recepient))
                    .setCancelable(true)
                    .setPositiveButton("OK", null)
                    .create();
            dialog.setOnDismissListener(this::onMultiRecipientDismiss);
        }
        dialog.show();
    }

    public void showMaxCharactersReached() {
        // Routed through the UI thread. The dialog uses its own style and cannot be closed by
        // touching outside it.
        AppUtils.runOnUiThread(this::showMaxCharactersDialog);
    }

    private void showMaxCharactersDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.maxCharactersReachedAlertDialog)
                    .setMessage(getString(R.string.max_characters_reached))
                    .setCancelable(true)
                    .setPositiveButton("OK", null)
                    .create();
            dialog.setOnDismissListener(this::onMaxCharactersDismiss);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onMaxCharactersDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void onAttachmentCancel(View view) {
        attachmentDialog.dismiss();
    }

    /**
     * Shows nothing unless the presenter has a first recipient. The confirm dialog is reused while
     * it exists, but its OK listener is replaced on each call so it carries this call's size,
     * facility, inmate, text and limit values. The dismiss listener forgets the dialog, so the
     * next call builds a new one.
     */
    public void showAttachmentConfirm(
            final int attachmentsTotalSize,
            final int attachmentTitle,
            final int attachmentPrice,
            final int facilityId,
            final int inmateUniqueId,
            final String emailText,
            final int maxAttachments,
            final int prepaidCheckBoxCheckedState,
            final int attachmentCount,
            final String attachmentInfo) {

        if (getActivity() == null) {
            return;
        }

        // Clears any progress dialog before the confirmation appears.
        dismissLoading();

        if (controller.getFirstOffender() != null) {

            if (attachmentDialog == null) {
                attachmentDialog = new AttachmentConfirmDialog(getActivity());
            }

            attachmentDialog.findViewById(R.id.buttonOkId)
                    .setOnClickListener(v -> onAttachmentSendConfirmed(
                            attachmentsTotalSize,
                            facilityId,
                            inmateUniqueId,
                            emailText,
                            maxAttachments,
                            v));

            attachmentDialog.findViewById(R.id.buttonCancelId)
                    .setOnClickListener(this::onAttachmentCancel);

            attachmentDialog.setOnDismissListener(this::onAttachmentDialogDismiss);
            attachmentDialog.setTitleRes(attachmentTitle);
            attachmentDialog.setCountRes(attachmentCount);
            // The prepaid info combines the live checkbox state, which reads false when the box is
            // hidden, with the state passed in by the presenter.
            attachmentDialog.setPrepaidInfo(isPrepaidChecked(), prepaidCheckBoxCheckedState);
            attachmentDialog.show();
        }
    }

    private void onAttachmentDialogDismiss(DialogInterface dialog) {
        this.attachmentDialog = null;
    }

    private void onAttachmentSendConfirmed(
            final int freeAttachmentCount,
            final int facilityId,
            final int inmateId,
            final String emailText,
            final int maxAttachmentsAllowed,
            final View view) {

        // Closes the confirmation and shows a sending progress dialog on the host activity; the
        // presenter then runs its pre-send checks and sends. sendEmail later clears the progress
        // through dismissLoading.
        attachmentDialog.dismiss();

        if (getActivity() != null) {
            ((JPayMainActivity) getActivity())
                    .showDialog("", "Mail sending...", true);
        }

        controller.startSendEmailWithCheck(
                freeAttachmentCount,
                facilityId,
                inmateId,
                emailText,
                maxAttachmentsAllowed);
    }

    /**
     * sets the character count display for the email text view
     */
    public void showCharacterCount(int count, int max) {
        // Does nothing when not added, since the update reads string resources.
        if (!isAdded()) {
            return;
        }
        // Arguments go in as (max, count) to match updateCharacterCount's parameter order.
        AppUtils.runOnUiThread(() -> updateCharacterCount(max, count));
    }

    public void setPrepaidChecked(boolean isChecked) {
        prepaidCheckBox.setChecked(isChecked);
    }

    public void showProductUnavailableError(LimitedOffender inmate, int inmateUniqueId) {
        AppUtils.runOnUiThread(() -> showProductNotAvailableDialog(inmate, inmateUniqueId));
    }

    public void showWebServiceError(String messageContent) {
        showMessage(getString(R.string.generic_ws_err) + messageContent);
    }

    /**
     * Updates the email character counter text.
     */
    private void updateCharacterCount(int maxCount, int count) {
        // A limit of 0 shows only the typed count; any other limit shows both the count and the
        // maximum.
        if (maxCount == 0) {
            characterCountView.setText(getString(R.string.character_count_typed, count));
        } else {
            characterCountView.setText(
                    getString(R.string.character_count_typed_max, count, maxCount));
        }
    }

    /**
     * Handles a successful send: it clears loading, resets the presenter's draft state and marks
     * the screen saved so leaving does not prompt. With the sent alert enabled, the reused sent
     * dialog is shown with this fragment as listener, and the stamp balance check waits for
     * onDismissed. Otherwise a toast appears and the balance is checked at once.
     */
    public void sendEmail() {
        dismissLoading();
        controller.resetDraftState(true);

        markAsSaved();
        if (CachePrefs.isEmailSentAlertEnabled(getActivity())) {
            if (sendingDialog == null) {
                sendingDialog = EmailSentDialog.getInstance();
            }

            sendingDialog.setListener(this);
            sendingDialog.setQuestionsEnabled(true);
            sendingDialog.show(getFragmentManager(), EmailSentDialog.class.getSimpleName());
        } else {
            showToastAsync("Email Sent");
            controller.checkStampBalance();
        }
    }

    public void onDraftSaved() {
        dismissLoading();
        showToastAsync("Draft successfully saved");
        // isSaved is set before the back press is dispatched, so this fragment's onBackPressed
        // returns true and the save prompt does not appear again.
        isSaved = true;
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public void onDraftSavedAndDone() {
        dismissLoading();
        showToastAsync("Draft successfully saved");
        // Unlike onDraftSaved, this leaves isSaved as it is and goes to the main menu through the
        // presenter.
        controller.navigateToMainMenu();
    }

    public void retryAction(ScreenId screenId, Object[] params) {
        AppUtils.hideKeyboard(getActivity());
        // Marks the screen saved before navigating, so the unsaved-text check in canNavigate lets
        // the move through.
        isSaved = true;
        dismissLoading();
        navigateTo(screenId, params);
    }

    public void showToastAsync(String message) {

        // A detached fragment or an empty message produces no toast.
        if (getActivity() != null && !AppUtils.isEmptyText(message)) {
            ((JPayMainActivity) getActivity()).showToastAsync(message);
        }
    }

    // Returns the string for Preprocessing Error
    public String getPreprocessingError() {
        return getString(R.string.errorPreprocessing);
    }

    // Adjusts the max length input filter
    public void setMaxLength(int maxLength) {
        AppUtils.runOnUiThread(() -> applyMaxLength(maxLength));
    }

    private void onSelectedInfoClick(View v) {
        resetRecipientSelection();
    }

    // Adding the ActionBar Buttons
    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {

        // Without an activity there is no action bar to customise.
        if (getActivity() == null) {
            return;
        }

        // The action bar title is replaced by an inflated custom view whose buttons get their
        // listeners here, which is why onMenuItemSelected handles nothing.
        RelativeLayout customView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.compose_mail_actionbar_menu, null);
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customView);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        customView.findViewById(R.id.menu_home).setOnClickListener(this::onHomeClick);
        customView.findViewById(R.id.menu_email).setOnClickListener(this::onSendClick);
        customView.findViewById(R.id.menu_save_draft).setOnClickListener(this::onSaveDraftClick);
        // Kept in a field because setAddAttachmentVisible toggles this button later.
        addAttachmentButton = customView.findViewById(R.id.menu_add_attachment);
        addAttachmentButton.setOnClickListener(this::onAddAttachmentClick);
        // Runs after the custom view is installed on the action bar. setSendEnabled finds the send
        // button through that custom view, so it can reach the button from this point on.
        controller.updateSendButtonState();

        customView.findViewById(R.id.menu_send).setOnClickListener(this::onSendMailClick);
    }

    private void onHomeClick(View v) {
        // Hides the keyboard both through the activity and through the clicked view. Unsaved text
        // first brings up the save prompt; otherwise the presenter goes straight to the main menu.
        AppUtils.hideKeyboard(getActivity());
        AppUtils.hideKeyboardForView(v);
        if (!isSaved) {
            runAfterSaveCheck(new ProfileListener(this));
        } else {
            controller.navigateToMainMenu();
        }
    }

    /**
     * Returns false to hold the current navigation while the save prompt is posted, and the
     * callback then performs or replaces that navigation. Returns true, letting navigation
     * proceed, when the fragment has no activity.
     */
    private boolean runAfterSaveCheck(EmailComposePresenter.SelectionCallback listener) {
        if (getActivity() == null) {
            return true;
        }

        getActivity().runOnUiThread(() -> showSaveDraftPrompt(listener));

        return false;
    }

    private void onSendClick(View v) {
        // Enables selection navigation, then opens the spinner with a simulated click if one was
        // set up.
        enableSelectionNavigation();
        if (spinner != null) spinner.performClick();
    }

    private void onSaveDraftClick(View v) {
        // Puts the presenter in edit mode and saves the draft without a follow-up navigation flag;
        // onDraftSaved reports success.
        controller.mode = DraftMode.edit;
        controller.requestSaveDraft(false);
    }

    // Tries adding an attachment when the add button is clicked
    private void onAddAttachmentClick(View v) {
        controller.tryAddAttachment();
    }

    private void onSendMailClick(View v) {
        AppUtils.hideKeyboard(getActivity());
        controller.mode = DraftMode.edit;
        // Checks the first recipient's attachment limit before sending. A limit of 0 or less skips
        // the check, and a count above a positive limit shows the warning instead of sending. With
        // a limit of 3, five attachments warn and three attachments send.
        LimitedOffender offender = controller.getFirstOffender();
        if (offender != null) {
            int maxAttachments = offender.maximumNumberOfAttachments;
            if (maxAttachments > 0) {
                if (AppState.attachmentCount > maxAttachments) {
                    showTooManyAttachmentsWarning(this.maxAttachments);
                    return;
                }
            }
        }
        controller.sendEmail();
    }

    public void showTooManyAttachmentsWarning(final int maxAttachments) {
        // Returns without showing anything for a negative argument, a detached fragment or no
        // first recipient.
        if (maxAttachments < 0) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        LimitedOffender offender = controller.getFirstOffender();
        if (offender == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The excess is the global attachment count minus the recipient's limit: with 5
        // attachments and a limit of 3, the excess is 2. It picks the plural form and fills the
        // message. Back and outside touches are disabled, so only OK, which toasts the same
        // excess, closes the dialog.
        int difference = AppState.attachmentCount - offender.maximumNumberOfAttachments;
        builder.setNeutralButton(getString(R.string.ok), (d, i) -> onTooManyAttachmentsOk(difference, d, i));
        builder.setTitle(getString(R.string.attachment_warning));

        builder.setMessage(getResources().getQuantityString(R.plurals.too_many_attachment_user_warning,
                difference, offender.maximumNumberOfAttachments, difference));

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onTooManyDialogDismiss);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    // Updates the max supportable length input filter
    private void applyMaxLength(int maxLength) {
        // setFilters replaces all existing filters. A value of 0 removes the length cap entirely;
        // any other value leaves a single LengthFilter.
        if (maxLength == 0) {
            composeEditText.setFilters(new InputFilter[0]);
        } else {
            InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            composeEditText.setFilters(filterArray);
        }
    }

    private void onComposeFocusChanged(View view, boolean hasFocus) {
        // Focusing the editor collapses the selected-recipient panel and reopens the recipient
        // list.
        if (hasFocus) {
            resetRecipientSelection();
        }
    }

    private void onAttachmentSelected(long inmateUniqueId, long id, int attachmentIndex) {
        // A tap on an attachment row switches to edit mode and asks the presenter to delete that
        // attachment by inmate, attachment id and row index.
        controller.mode = DraftMode.edit;
        controller.requestDeleteAttachmentAt(inmateUniqueId, id, attachmentIndex);
    }

    public void showEcardRemovalPrompt(int dialogPosition) {
        // A negative position, a missing activity or a missing recipient shows nothing. The
        // message names only the first recipient. OK asks the presenter to remove the selected
        // attachments; Cancel calls removeAttachment, which drops the receiver-input recipient at
        // dialogPosition.
        if (dialogPosition < 0)
            return;

        if (getActivity() == null) {
            return;
        }
        LimitedOffender offender = controller.getFirstOffender();
        if (offender == null) {
            return;
        }
        String message = "Selected Recipient(s) cannot receive eCard attachments:\n\n" +
                offender.firstName + " " + offender.lastName + " with ID: " + offender.getOffenderId() + "\n";
        message += "\nRemove all eCards attachments?";

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Recipient(s) detected who cannot receive eCards")
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), (d, i) -> onEcardRemoveOk(d, i))
                .setNegativeButton(getString(R.string.ecard_menu_cancel),
                        (d, i) -> onEcardRemoveCancel(dialogPosition, d, i));

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onEcardDialogDismiss);
        }
        dialog.show();
    }

    private void onEcardDialogDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void onEcardRemoveCancel(int position, DialogInterface d, int i) {
        d.dismiss();
        removeAttachment(position);
    }

    private void onEcardRemoveOk(DialogInterface d, int i) {
        d.dismiss();
        controller.removeSelectedAttachments();
    }

    public void showPhotoRemovalPrompt(int dialogPosition) {
        // Built like the eCard prompt, but OK asks the presenter to remove the unselected
        // attachments instead; Cancel again drops the recipient at dialogPosition.
        if (dialogPosition < 0)
            return;

        if (getActivity() == null) {
            return;
        }
        LimitedOffender offender = controller.getFirstOffender();
        if (offender == null) {
            return;
        }
        String message = "Selected Recipient(s) cannot receive Photo attachments:\n\n" +
                offender.firstName + " " + offender.lastName + " with ID: " + offender.getOffenderId() + "\n";
        message += "\nRemove all Photo attachments?";

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Recipient(s) detected who cannot receive Photos")
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), (d, i) -> onPhotoRemoveOk(d, i))
                .setNegativeButton(getString(R.string.ecard_menu_cancel),
                        (d, i) -> onPhotoRemoveCancel(dialogPosition, d, i));

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onPhotoDialogDismiss);
        }
        dialog.show();
    }

    private void onPhotoDialogDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void onPhotoRemoveCancel(int position, DialogInterface d, int i) {
        d.dismiss();
        removeAttachment(position);
    }

    private void onPhotoRemoveOk(DialogInterface d, int i) {
        d.dismiss();
        controller.removeUnselectedAttachments();
    }

    // Prompt the user asking if the current draft should be overridden
    public void showOverrideDraftPrompt(final LetterRecord draft) {

        if (getActivity() == null) {
            return;
        }

        // Puts the presenter in init mode while the question is open, and the dialog ignores back
        // and outside taps. Yes clears the editor, deletes the stored draft and resets the global
        // attachment count; No loads the given draft into the screen through the presenter.
        controller.mode = DraftMode.init;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.yes, (d, i) -> onOverrideDraftYes(d, i));
        builder.setNegativeButton(R.string.no, (d, i) -> onOverrideDraftNo(draft, d, i));
        builder.setOnDismissListener(this::onOverrideDraftDismiss);
        builder.setTitle(R.string.override_draft_dialog_title);
        builder.setMessage(R.string.override_draft_dialog_message);
        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onOverrideDialogDismiss);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Set after show; the Yes and No handlers clear it.
        overrideDraftShowing = true;
    }

    // Deletes the draft and allows a new draft to be composed
    private void onOverrideDraftYes(DialogInterface d, int i) {
        if (composeEditText != null) {
            composeEditText.setText("");
        }

        controller.deleteDraft();
        AppState.attachmentCount = 0;
        overrideDraftShowing = false;
    }

    private void onOverrideDraftDismiss(DialogInterface dialog) {
        overrideDraftShowing = false;
    }

    private void onOverrideDialogDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    // Applies the draft which the user selected directly
    private void onOverrideDraftNo(LetterRecord draft, DialogInterface d, int i) {
        controller.applyDraft(draft);
        overrideDraftShowing = false;
    }

    public void showNotInMailList(final String inmateName, final int selectedAttachmentIndex, final LetterRecord letterRecord) {

        // Skipped when detached or while the forbidden-recipient alert is showing; the dialog
        // itself is built on the UI thread.
        if (getActivity() == null) {
            return;
        }

        if (forbiddenDialog != null && forbiddenDialog.isShowing()) {
            return;
        }

        AppUtils.runOnUiThread(() -> showNotInMailListDialog(inmateName, selectedAttachmentIndex, letterRecord));
    }

    private void showNotInMailListDialog(final String inmateName, final int selectedAttachmentIndex, final LetterRecord letterRecord) {
        String message;

        // With a name, the HTML variant is formatted with it; otherwise a generic text is used.
        // Either text is rendered with legacy HTML parsing.
        if (!AppUtils.isEmptyText(inmateName)) {
            message = String.format(getString(R.string.not_in_mail_visitor_list_message_html), inmateName);
        } else {
            message = getString(R.string.not_in_mail_visitor_list_message);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        (d, i) -> onNotInMailListOk(selectedAttachmentIndex, letterRecord, d, i));

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onNotInMailDialogDismiss);
        }
        dialog.show();
        // Stays true until OK, since the dialog is not cancellable. OK then hands the attachment
        // index and letter back to the presenter.
        notInMailListShowing = true;
    }

    private void onNotInMailDialogDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void onNotInMailListOk(int selectedAttachmentIndex, LetterRecord letterRecord, DialogInterface d, int i) {
        notInMailListShowing = false;
        controller.onInmateRestrictionResult(selectedAttachmentIndex, letterRecord);
    }

    public void removeAttachment(int index) {
        // Delegates to the receiver input, which removes the offender at this index from its
        // dialog list.
        receiverInput.removeDialogOffenderAt(index);
    }

    public void showForbiddenRecipient(final LetterRecord draft) {
        if (getActivity() == null) {
            return;
        }

        // A forbidden alert already on screen blocks a second one; the alert is built on the UI
        // thread.
        if (forbiddenDialog != null && forbiddenDialog.isShowing()) {
            return;
        }

        getActivity().runOnUiThread(() -> showForbiddenDialog(draft));
    }

    public void showEmailUnavailable() {
        AppUtils.runOnUiThread(this::showEmailUnavailableDialog);
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        return false;
    }

    public void resetReceiverSelection() {
        receiverInput.removeSelectedOffender();
    }

    public void clearReceiverSelection() {
        receiverInput.cancelDialog();
    }

    public void closeReceiverInput() {
        if (receiverInput != null) {
            receiverInput.dismissDialog();
        }
    }

    public void setReceiverEnabled(boolean enabled) {
        this.receiverInput.setItemListVisible(enabled);
    }

    public void clearReceiverInput() {
        receiverInput.clearSelection();
    }

    /**
     * The first call builds and shows a non-cancellable alert. Later calls dismiss the stored
     * alert and build a replacement, because cancelling does not clear the field. Both button
     * handlers cancel the alert and, when refresh is true, reset and reload through
     * resetDialogAndRefresh.
     */
    public void showConnectionLostDialog(boolean refresh) {
        if (connectionDialog == null) {
            connectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (d, i) -> onConnectionLostYes(refresh, d, i))
                    .show();
        } else {
            connectionDialog.dismiss();
            connectionDialog = null;
            connectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (d, i) -> onConnectionLostNo(refresh, d, i)).show();
        }
    }

    private void onConnectionLostYes(boolean refresh, DialogInterface d, int i) {
        if (refresh) {
            connectionDialog.cancel();
            resetDialogAndRefresh();
        } else {
            connectionDialog.cancel();
        }
    }

    private void onConnectionLostNo(boolean refresh, DialogInterface d, int i) {
        if (refresh) {
            connectionDialog.cancel();
            resetDialogAndRefresh();
        } else {
            connectionDialog.cancel();
        }
    }

    public void openAppDownload(final String title, final String url) {
        // With the video-app flag set, an empty configured URL opens the store entry by its market
        // URI and falls back to the web store page when no app handles that URI. A configured URL
        // is first tried in one fixed browser package; if that package is missing, it is retried
        // with the package cleared so the system chooses, and any other launch failure is ignored.
        // Without the flag, a non-empty title shows the learn-more dialog for the URL.
        if (AppState.useVideoApp) {
            if (AppUtils.isEmptyText(AppState.videoAppUrl)) {
                try {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.securus.videoclient")));
                } catch (ActivityNotFoundException anfe) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient")));
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.videoAppUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null);
                    getActivity().startActivity(intent);
                } catch (Exception e) {

                }
            }

        } else if (!AppUtils.isEmptyText(title)) {
            learnMoreDialog = new LearnMoreDialog(getActivity(), title, url, getResources().getString(R.string.unity_learn_more_short));
            learnMoreDialog.show();
        }
    }

    public boolean isNotInMailShowing() {
        return notInMailListShowing;
    }

    private void onAttachmentResult(ActivityResult result) {
        activityResultDispatcher.dispatch(result);
    }

    /**
     * Registers the launcher during onCreateView, which comes before the fragment starts, as
     * registerForActivityResult requires. The launcher is wrapped in a dispatcher whose launch
     * takes a request code and whose onResult receives one.
     */
    private void registerAttachmentLauncher() {
        ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        this::onAttachmentResult
                );

        activityResultDispatcher = new ActivityResultDispatcher(launcher) {
            @Override
            protected void onResult(Intent data, int requestCode, int resultCode) {

                // Every returning result first puts the presenter in edit mode.
                controller.mode = DraftMode.edit;

                if (resultCode == Activity.RESULT_OK) {

                    // Request code 1 is the attachment screen that openAttachmentView launches.
                    if (requestCode == 1) {

                        int attachmentDraftId =
                                data.getIntExtra("attachment.draft.id", 0);

                        // A non-zero draft id means the attachment screen stored the attachments
                        // on a draft, so only the list is reloaded. Otherwise the returned URIs
                        // are attached, with AppState.fromGallery as the first argument.
                        if (attachmentDraftId != 0) {
                            loadDraftAttachment(attachmentDraftId);
                        } else {
                            ArrayList<Uri> uris =
                                    data.getParcelableArrayListExtra("arrayAttachUri");

                            addAttachments(AppState.fromGallery, uris);
                        }
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {

                    // A cancelled result may carry no data, hence the null check. A carried error
                    // message is shown, and the list is reloaded only when both the refresh flag
                    // and a non-zero draft id are present.
                    if (requestCode == 1 && data != null) {

                        String errorMessage =
                                data.getStringExtra("extra.error.intent.attachment.message");

                        if (!AppUtils.isEmptyText(errorMessage)) {
                            showMessage(errorMessage);
                        }

                        boolean refreshAttachment =
                                data.getBooleanExtra("refresh.attachment.after.error", false);

                        if (refreshAttachment) {
                            int attachmentDraftId =
                                    data.getIntExtra("attachment.draft.id", 0);

                            if (attachmentDraftId != 0) {
                                loadDraftAttachment(attachmentDraftId);
                            }
                        }
                    }
                }
            }
        };
    }

    public void openAttachmentView(
            int inmateUniqueId,
            String inmateFullName,
            int facilityId,
            String emailText,
            boolean isPrepaid,
            int maxAttachments) {

        // Packs the recipient, facility, current text, prepaid state and attachment limit under
        // the keys the attachment screen reads. It launches with request code 1 so onResult
        // handles the answer.
        Intent intent = new Intent(getActivity(), AttachmentViewActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("attachment.selected.inmate.unique.id", inmateUniqueId);
        bundle.putInt("attachment.selected.inmate.facility.id", facilityId);
        bundle.putString("attachment.current.email.message", emailText);
        bundle.putBoolean("attachment.is.prepaid.checked", isPrepaid);
        bundle.putInt("attachment.max.attachment", maxAttachments);
        bundle.putString("attachment.selected.inmate.fullname.id", inmateFullName);

        intent.putExtras(bundle);
        activityResultDispatcher.launch(1, intent);
    }

    public void showCameraPermissionError() {
        showMessage(getString(R.string.permission_needed_error_message,
                "Camera",
                "Attachment and Camera"));
    }

    public void showStoragePermissionError() {
        showMessage(getString(R.string.permission_needed_error_message,
                "Storage",
                "Attachment and Camera"));
    }

    public void showStampPermissionError() {
        showMessage(getString(R.string.permission_needed_error_message_for_buying_stamp));
    }

    public void showGenericError(String message) {
        showMessage(getString(R.string.generic_ws_err) + message);
    }

    @Override
    public ScreenId getCurrentFolder() {
        // Reply takes precedence over draft: a fragment that is both reports Reply.
        if (isReply) {
            return ScreenId.Reply;
        }
        if (isDraft) {
            return ScreenId.Draft;
        }
        return ScreenId.Compose;
    }

    public void showError(String error) {
        showMessage(error);
    }

    public void showMissingTextError() {
        showMessage(getString(R.string.add_text_to_letter_to_send));
    }

    public void showUnsupportedAttachmentError() {
        showMessage(getString(R.string.email_unsupported_attachment_type_generic_error));
    }

    public void showAttachmentAddFailed() {
        showMessage(getString(R.string.failed_on_adding_new_attachment_error_message));
    }

    public boolean hasCameraPermission() {
        if (getActivity() == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasReadStoragePermission() {
        if (getActivity() == null) {
            return false;
        }
        // From Android 13 (API 33) this permission no longer governs media access, so the check
        // counts as passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }

        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasWriteStoragePermission() {
        if (getActivity() == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPhonePermission() {
        if (getActivity() == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public ArrayList getSelectedInmates() {
        return receiverInput.getSelectedOffenders();
    }

    public void setSelectedInmates(ArrayList inmateRecords) {
        receiverInput.setSelectedInmate(inmateRecords);
    }

    public void showRecipientPicker(final ArrayList inmates,
                                    final InmateSelectionAdapter.SelectionListener selectedListener) {
        receiverInput.setUpDialog(inmates, selectedListener, this::onInmateListDismiss);
    }

    public JPayMainActivity.DialogContent getRemoveAttachmentResult(int removedCount, int failedCount) {
        // Builds the content for a result dialog. Only removals, only failures, or both give their
        // counts: 2 removed and 1 failed reads "2 … removed, but 1 … failed", and zero of both
        // yields a null message. OK reloads the attachment list, and there is no negative button.
        return new JPayMainActivity.DialogContent() {
            private void onOkClick(DialogInterface d, int i) {
                controller.requestDeleteAttachmentRefresh();
            }

            @Override
            public String getMessage() {
                if (removedCount == 0 && failedCount > 0) {
                    return failedCount + " of your attachments were failed to be removed";
                }
                if (removedCount > 0 && failedCount == 0) {
                    return removedCount + " of your attachments were removed";
                }
                if (removedCount > 0 && failedCount > 0) {
                    return removedCount + " of your attachments were removed, but " + failedCount
                            + " of your attachments were failed to be removed";
                }
                return null;
            }

            @Override
            public DialogInterface.OnClickListener getNegativeButtonListener() {
                return null;
            }

            @Override
            public String getNegativeButtonText() {
                return null;
            }

            @Override
            public DialogInterface.OnClickListener getPositiveButtonListener() {
                return this::onOkClick;
            }

            @Override
            public String getPositiveButtonText() {
                return getString(R.string.ok);
            }

            @Override
            public String getTitle() {
                return "Remove attachment result";
            }
        };
    }

    public void openOffenderVideo(LimitedOffender offender) {
        if (offender != null) {
            openAppDownload(offender.appNotification, offender.appNotificationUrl);
        }
    }

    public void openOffenderVideoAndRemove(LimitedOffender offender, final int currentSelectedPosition) {
        if (offender != null) {
            openAppDownload(offender.appNotification, offender.appNotificationUrl);
        }
        // The recipient at currentSelectedPosition is removed even when the offender is null.
        removeAttachment(currentSelectedPosition);
    }

    private void onInmateListDismiss(DialogInterface d) {
        // Closing the recipient picker lets the presenter re-read the selection.
        controller.refreshSelection();
    }

    public void showDuplicateError() {
        showMessage(getDuplicateMessage());
    }

    public String getUnableToSendMessage() {
        return getString(R.string.unable_to_send_email);
    }

    public void checkRecipientsAndSend() {
        // Runs the recipient-based choice on the UI thread.
        AppUtils.runOnUiThread(this::showRecipientChoice);
    }

    // Several recipients open the stamps screen, a single one gets the stamps dialog
    private void showRecipientChoice() {
        // A null or empty list does nothing.
        ArrayList recipients = controller.getSelectedOffenders();
        if (recipients != null && recipients.size() > 1) {
            controller.prepareStampPurchase();
            // Marked saved first, so the save prompt does not hold the move to the stamps screen.
            markAsSaved();
            navigateToFolder(ScreenId.Stamps);
        } else if (recipients != null && recipients.size() == 1) {
            LimitedOffender offender = (LimitedOffender) recipients.get(0);
            // Created once and reused with the agency of the recipient present at creation;
            // dismissRecipientDialog clears it so the next call builds a new one.
            if (buyStampsDialog == null) {
                buyStampsDialog = new BuyStampsDialog(getActivity(), offender.agencyId, new MainActivityCallbacks(this));
            }
            buyStampsDialog.show();
        }
    }


    /**
     * With unsaved text, navigation is held and the save prompt decides. No (onConfirm) navigates
     * to the target without saving; Yes (onDismiss) asks the presenter to save and then move to
     * the target.
     */
    @Override
    protected boolean canNavigate(ScreenId target, Object[] params) {
        if (isSaved) {
            return true;
        }
        return runAfterSaveCheck(new EmailComposePresenter.SelectionCallback() {
            @Override
            public void onConfirm() {
                navigateTo(target, params);
            }

            @Override
            public void onDismiss() {
                controller.requestSaveDraftToMoveScreen(target, params);
            }
        });
    }

    public boolean isDraft() {
        return isDraft;
    }

    /**
     * Returning true lets the back press proceed. Otherwise the prompt either dispatches back
     * again after discarding, or asks the presenter to save and then go back.
     */
    @Override
    public boolean onBackPressed() {
        if (isSaved) {
            return true;
        }
        return runAfterSaveCheck(new EmailComposePresenter.SelectionCallback() {
            @Override
            public void onConfirm() {
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            }

            @Override
            public void onDismiss() {
                controller.requestSaveDraftToBack();
            }
        });
    }

    /** Enables the send button of the action bar. */
    public void setSendEnabled(boolean enabled) {
        // Returns quietly when detached, when there is no action bar, or when the custom view or
        // its send button is missing.
        if (getActivity() == null || ((JPayMainActivity) getActivity()).getSupportActionBar() == null) {
            return;
        }
        View customView = ((JPayMainActivity) getActivity()).getSupportActionBar().getCustomView();
        View sendButton = customView == null ? null : customView.findViewById(R.id.menu_send);
        if (sendButton != null) {
            sendButton.setEnabled(enabled);
        }
    }

    /**
     * Only GONE and VISIBLE are switched, so an INVISIBLE view is left as it is; the other
     * visibility setters below follow the same rule.
     */
    public void setAddAttachmentVisible(boolean attachmentAvailable) {
        if (attachmentAvailable) {
            if (addAttachmentButton.getVisibility() == View.GONE) {
                addAttachmentButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (addAttachmentButton.getVisibility() == View.VISIBLE) {
                addAttachmentButton.setVisibility(View.GONE);
            }
        }
    }

    public void setAttachmentsVisible(boolean attachmentsAvailable) {
        if (attachmentsAvailable) {
            if (attachmentsLayout.getVisibility() == View.GONE) {
                attachmentsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (attachmentsLayout.getVisibility() == View.VISIBLE) {
                attachmentsLayout.setVisibility(View.GONE);
            }
        }
    }

    public boolean isPrepaidChecked() {
        // A hidden checkbox counts as unchecked, whatever its checked state.
        if (prepaidCheckBox.getVisibility() == View.GONE) {
            return false;
        } else {
            return prepaidCheckBox.isChecked();
        }
    }

    public void setPrepaidVisible(boolean prepaidVisible) {
        if (prepaidVisible) {
            if (prepaidCheckBox.getVisibility() == View.GONE) {
                prepaidCheckBox.setVisibility(View.VISIBLE);
            }
        } else {
            if (prepaidCheckBox.getVisibility() == View.VISIBLE) {
                prepaidCheckBox.setVisibility(View.GONE);
            }
        }
    }

    public void showStampsNeeded(String message) {
        // Opens the same stamps dialog with no second value.
        showStampsNeededDialog(message, null);
    }

    public int setMaxAttachments(int maxAttachments) {
        // Stores the limit and returns it unchanged.
        this.maxAttachments = maxAttachments;
        return maxAttachments;
    }

    private void onTooManyDialogDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void onTooManyAttachmentsOk(int difference, DialogInterface d, int i) {
        // The toast reuses the warning's excess count both to pick the plural form and as the
        // number shown.
        if (getActivity() != null) {
            ((JPayMainActivity) getActivity()).showToastAsync(
                    getResources().getQuantityString(
                            R.plurals.remove_attachment_to_change_receiver_user_warning,
                            difference, difference));
        }
    }

    private void bindViews(View v) {
        // Binds the recipient input to the presenter's listener. Three routes lead back to
        // recipient editing: the selected panel, the parent layout, and the editor's focus
        // listener set in onCreateView. The remove button's touch area is enlarged by 50 on each
        // side, and its tap resets and reloads through the presenter.
        receiverInput = v.findViewById(R.id.er_input);
        receiverInput.setListener(controller.getRecipientListener());
        attachmentInfoLayout = v.findViewById(R.id.rl_selected_info);
        attachmentInfoLayout.setOnClickListener(this::onSelectedInfoClick);
        selectedNameView = v.findViewById(R.id.txt_selected_name);
        selectedFacilityView = v.findViewById(R.id.txt_selected_facility);
        selectedIdView = v.findViewById(R.id.txt_selected_id);
        View btnRemove = v.findViewById(R.id.btn_remove);
        AppUtils.expandTouchArea(btnRemove, 50, 50, 50, 50);
        btnRemove.setOnClickListener(this::onRemoveRecipientClick);
        v.findViewById(R.id.compose_parent_view).setOnClickListener(this::onSelectedInfoClickInner);
    }

    private void resetRecipientSelection() {
        // Hides the selected-recipient panel, reopens the list and drops any pending recipient.
        setSelectedInfoVisible(false);
        receiverInput.setItemListVisible(true);
        receiverInput.clearPendingOffender();
    }

    private void onSelectedInfoClickInner(View v) {
        resetRecipientSelection();
    }

    public void setSelectedInfoVisible(boolean visible) {
        if (visible) {
            if (attachmentInfoLayout.getVisibility() == View.GONE) {
                attachmentInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (attachmentInfoLayout.getVisibility() == View.VISIBLE) {
                attachmentInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onRemoveRecipientClick(View v) {
        controller.resetAndReload();
    }

    private void showProductNotAvailableDialog(LimitedOffender inmate, final int inmateUniqueId) {
        // Requires a non-null inmate with first and last names, which are upper-cased into the
        // message. OK hands inmateUniqueId to removeAttachment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.error_msg_product_not_available)
                + " " + inmate.firstName.toUpperCase()
                + " " + inmate.lastName.toUpperCase());
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.OK, (d, i) -> onErrorOk(inmateUniqueId, d, i));

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onErrorDismiss);
        }
        dialog.show();
    }

    private void onErrorOk(int inmateUniqueId, DialogInterface d, int i) {
        removeAttachment(inmateUniqueId);
    }

    private void onErrorDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void showEmailUnavailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.emai_unavailable_send));
        builder.setCancelable(false);
        // OK asks the host activity to post its save state with null.
        builder.setNegativeButton(R.string.OK, this::onWarningOk);

        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnDismissListener(this::onWarningDismiss);
        }
        dialog.show();
    }

    private void onWarningOk(DialogInterface d, int i) {
        ((JPayMainActivity) getActivity()).postSaveState(null);
    }

    private void onWarningDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void showForbiddenDialog(final LetterRecord draft) {
        String message = getString(R.string.forbidden_error);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Recipient detected who cannot receive email")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (d, i) -> onForbiddenOk(draft, d, i));
        // The forbidden dialog is rebuilt whenever it is not showing, so its OK handler always
        // receives the current draft.
        if (forbiddenDialog == null || !forbiddenDialog.isShowing()) {
            forbiddenDialog = builder.create();
        }
        forbiddenDialog.show();
    }

    private void onForbiddenOk(final LetterRecord draft, DialogInterface d, int i) {
        // A non-null draft is deleted before the receiver input is reset to its initial view.
        if (draft != null) {
            controller.deleteDraft();
        }
        d.dismiss();
        receiverInput.resetView();
    }

    public void showLoginDialog() {
        // The search dialog is built lazily and forgotten on dismiss, so it is rebuilt after each
        // close. Its displayInmateList step lazily builds the inmate list dialog, which is cleared
        // on its own dismiss through setInmateListDialog.
        if (loginDialog == null) {
            loginDialog = new InmateSearchDialog(
                    getActivity(), "userEmail", "userPassword", null, new InmateSearchDialog.InmateSearchListener() {
                @Override
                public void onCancelled() {

                }

                @Override
                public void displayInmateList() {
                    if (inmateListDialog == null) {
                        inmateListDialog = new InmateListDialog(getActivity(), "userEmail", "userPassword", null, new InmateListDialog.InmateSelectListener() {
                            @Override
                            public void onInmateSelected(SoapObject object, String invalidFlag) {
                                // Joins the first name, last name, id, state and name properties
                                // of the chosen record for the log line only. The record itself
                                // goes to the presenter after a progress dialog is shown.
                                String message =
                                        object.getProperty("sFirstName").toString() + " " + object.getProperty("sLastName").toString() + "\n"
                                                + object.getProperty("sInmateID").toString() + "\n"
                                                + object.getProperty("sState").toString() + "\n"
                                                + object.getProperty("sName").toString();
                                Logger.info(this.getClass().getName(), "onInmateListListener() -> "+ message);
                                showMessageDialog("", "Adding Contact...", true);
                                controller.addInmate(object, invalidFlag);
                            }
                        });
                    }
                    inmateListDialog.setOnDismissListener(EmailComposeFragment.this::onInmateDialogDismiss);
                    inmateListDialog.show();
                }
            });
        }
        loginDialog.setOnDismissListener(this::onLoginDialogDismiss);
        loginDialog.show();
    }

    private void onLoginDialogDismiss(DialogInterface d) {
        loginDialog = null;
    }

    /**
     * Called when the sent confirmation closes, so a stamp balance check follows the send here,
     * just as it does in sendEmail's no-alert branch.
     */
    @Override
    public void onDismissed() {
        controller.checkStampBalance();
    }

    /**
     * These static accessors give the anonymous watcher and listeners access to the private fields
     * through an explicit fragment reference.
     */
    static EditText getComposeEditText(EmailComposeFragment fragment) {
        return fragment.composeEditText;
    }

    static void setSavedState(EmailComposeFragment fragment, boolean saved) {
        fragment.isSaved = saved;
    }

    static InmateListDialog getInmateListDialog(EmailComposeFragment fragment) {
        return fragment.inmateListDialog;
    }

    static void setInmateListDialog(EmailComposeFragment fragment, InmateListDialog inmateListDialog) {
        fragment.inmateListDialog = inmateListDialog;
    }

    public EditText getComposeEditTextField() {
        return composeEditText;
    }

    private void onInmateDialogDismiss(DialogInterface d) {
        setInmateListDialog(this, null);
    }

    private void showDraftLoadingDialog() {
        showMessageDialog("", getString(R.string.get_draft_loading_dialog), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read before the layout is inflated, so a reply's recipient reaches the
        // presenter before any view is bound.
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            isReply = getArguments().getBoolean("key.extra.is.reply");
            isDraft = getArguments().getBoolean("key.extra.is.draft");
            if (isReply) {
                controller.setSelectedOffenderFromParcelable(
                        getArguments().getParcelable("key.extra.send.to.inmate"));
            }
        }

        View mView = inflater.inflate(R.layout.activity_email_compose, container, false);

        composeEditText = (EditText) mView.findViewById(R.id.editTextCompose);
        characterCountView = (TextView) mView.findViewById(R.id.textViewCharacterCount);
        composeEditText.setOnFocusChangeListener(this::onComposeFocusChanged);
        composeEditText.addTextChangedListener(new TextWatcher() {
            // Text length after the previous change, starting at 0.
            int length_before = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as saved, so clearing the editor lets the user leave without a
                // prompt.
                if (AppUtils.isEmptyText(getComposeEditText(EmailComposeFragment.this).getText().toString())) {
                    setSavedState(EmailComposeFragment.this, true);
                } else {
                    setSavedState(EmailComposeFragment.this, false);
                }

                final int length = s.length();
                // The attachment-limit check runs only when the text grew, for example from 10 to
                // 11 characters. The count update runs on every change, including deletions.
                if (length > length_before) {
                    controller.checkAttachmentLimitReached(length);
                }
                controller.updateAttachmentCount(length);
                length_before = length;
            }
        });

        prepaidCheckBox = (CheckBox) mView.findViewById(R.id.checkBoxPrepaid);
        attachmentsLayout = (LinearLayout) mView.findViewById(R.id.listViewAttachments);
        attachmentListController = new AttachmentListView(getActivity(), attachmentsLayout,
                this::onAttachmentSelected);

        bindViews(mView);
        setupSpinner(mView);
        bindCoordinatorLayout(mView);
        // The launcher is registered here, before the fragment starts, as
        // registerForActivityResult requires.
        registerAttachmentLauncher();
        return mView;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Listens for screen-on and screen-off broadcasts from attach onward; onDestroy
            // unregisters the same receiver.
            final IntentFilter filterScreen = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filterScreen.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver();
            getActivity().registerReceiver(screenReceiver, filterScreen,
                    Intent.ACTION_SCREEN_ON, null);
        }
    }

    @Override
    public void onDestroy() {
        Logger.info(this.getClass().getName(), "onDestroy()");
        if (getActivity() != null) {
            getActivity().unregisterReceiver(screenReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Closes every dialog the fragment may still hold so none outlives the view. The sent
        // dialog is a DialogFragment and uses dismissAllowingStateLoss, because state may already
        // be saved at this point.
        if (receiverInput != null) {
            receiverInput.dismissDialog();
        }

        if (stampsNeededDialog != null) {
            stampsNeededDialog.dismiss();
        }

        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
        }

        if (attachmentDialog != null) {
            attachmentDialog.dismiss();
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (forbiddenDialog != null) {
            forbiddenDialog.dismiss();
        }

        if (buyStampsDialog != null) {
            buyStampsDialog.dismiss();
        }

        if (sendingDialog != null) {
            sendingDialog.dismissAllowingStateLoss();
        }

        if (inmateListDialog != null) {
            inmateListDialog.dismiss();
        }

        if (loginDialog != null) {
            loginDialog.dismiss();
        }

        if (connectionDialog != null) {
            connectionDialog.dismiss();
        }

        ((JPayMainActivity) getActivity()).dismissDialog2();
        // When the view is torn down, clears the cached new card and sets the saved-card flag in
        // preferences.
        CachePrefs.saveNewCard(getActivity(), null);
        CachePrefs.setSavedCard(getActivity(), true);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the presenter can follow up on a pending permission request.
        controller.isAwaitingPermission();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Ties the menu provider to the view lifecycle at RESUMED, so the custom action bar is
            // set up while resumed and removed along with the view.
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }
}
