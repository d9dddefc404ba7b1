/*
 * Shows a single inbox or sent email. The factory packs the email and a folder flag into the
 * arguments. onCreateView hands them to the presenter and builds the sender, date, body and
 * attachment views, and the presenter then drives the screen through the public methods. Methods
 * named post… wrap their work in View.post, so the change runs on the UI thread whichever thread
 * calls them. The folder flag decides the footer buttons and the screen id from getCurrentFolder,
 * and getExtras passes a deleted email back only when the presenter marks it deleted.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailInbox;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.inmate.payment.MailItem;
import app.mail.AttachmentAdapter;
import app.mail.AttachmentInfo;
import app.model.BaseSoapObject;
import app.presenter.EmailDetailPresenter;
import app.util.AppUtils;

import java.util.ArrayList;

public class EmailDetailFragment extends EmailBaseFragment<EmailDetailPresenter> {

    /**
     * Read from the arguments in onCreateView; stays false, meaning the sent folder, when there
     * are no arguments.
     */
    private boolean inbox;

    public TextView inmateText, dateText;

    public TextView composeText;

    private ListView attachmentList;
    private ProgressBar loadingBar;

    /**
     * Connection-lost dialog, built on the first showConnectionLostDialog call and reused
     * afterwards.
     */
    private AlertDialog dialog;

    /**
     * Both email kinds go under the same key and are read back in onCreateView as a MailItem; the
     * cast chosen by isInbox throws ClassCastException if email is the other type.
     */
    public static EmailDetailFragment newInstance(BaseSoapObject email, boolean isInbox) {
        Bundle b = new Bundle();
        b.putBoolean("key.extra.inbox", isInbox);
        if (isInbox) {
            b.putParcelable("key.extra.email.item", (JPayUserEmailInbox) email);
        } else {
            b.putParcelable("key.extra.email.item", (JPayUserEmailSentMail) email);
        }
        EmailDetailFragment fragment = new EmailDetailFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Returns a bundle holding the deleted email only once the presenter reports a deletion, and
     * null otherwise.
     */
    @Override
    public Bundle getExtras() {
        if (controller != null && controller.isDeleted()) {
            Bundle returnExtras = new Bundle();
            returnExtras.putParcelable("extra.back.data.deleted.email", (Parcelable) controller.getMail());
            return returnExtras;
        } else {
            return null;
        }
    }

    public void navigateBack() {
        if (getActivity() == null) return;
        // Goes through the activity's back dispatcher, so any registered back callbacks still run
        // before the default back action.
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * View.post queues the change on the UI thread, so a presenter working on another thread can
     * call this.
     */
    public void postLoadingVisible(boolean visible) {
        loadingBar.post(() -> setLoadingVisible(visible));
    }

    /**
     * Only switches between GONE and VISIBLE: a bar that is INVISIBLE stays INVISIBLE whichever
     * value is passed, and repeating the same value changes nothing.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            if (loadingBar.getVisibility() == View.GONE) {
                loadingBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    public void postAttachmentsVisible(boolean visible) {
        attachmentList.post(() -> setAttachmentsVisible(visible));
    }

    /**
     * Same GONE/VISIBLE rule as setLoadingVisible, applied to the attachment list.
     */
    private void setAttachmentsVisible(boolean visible) {
        if (visible) {
            if (attachmentList.getVisibility() == View.GONE) {
                attachmentList.setVisibility(View.VISIBLE);
            }
        } else {
            if (attachmentList.getVisibility() == View.VISIBLE) {
                attachmentList.setVisibility(View.GONE);
            }
        }
    }

    public void showDeleteError() {
        showMessage(getString(R.string.failed_to_delete_email));
    }

    public String getTitle() {
        return null;
    }

    public void openCompose() {
        navigateToFolder(ScreenId.Compose);
    }

    public void openReply(LimitedOffender offender) {
        // The arguments array carries true followed by the offender the reply is addressed to.
        navigateTo(ScreenId.Reply, new Object[]{true, offender});
    }

    @Override
    public ScreenId getCurrentFolder() {
        // Also handed to the attachment adapter in onCreateView, so inbox must be set before the
        // adapter is built.
        return inbox ? ScreenId.Read_Inbox : ScreenId.Read_Sent;
    }

    /**
     * Created in onCreateView, so postAttachments needs the view to exist first.
     */
    private AttachmentAdapter attachmentAdapter = null;

    public void postAttachments(ArrayList<AttachmentInfo> attachments) {
        attachmentList.post(() -> addAttachments(attachments));
    }

    /**
     * Appends the new attachments to those the adapter already holds, then redraws the list.
     */
    private void addAttachments(ArrayList<AttachmentInfo> attachments) {
        attachmentAdapter.addAll(attachments);
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Arguments are read first so that inbox is known when getCurrentFolder is passed to the
        // adapter and when setupFooter picks the buttons.
        Bundle b = getArguments();
        if (b != null) {
            inbox = b.getBoolean("key.extra.inbox");
            MailItem mail = b.getParcelable("key.extra.email.item");
            controller.setMail(inbox, mail);
        }
        View v = inflater.inflate(R.layout.activity_email_detail, container, false);
        inmateText = v.findViewById(R.id.textViewEmailInmate);
        dateText = v.findViewById(R.id.textViewDate);
        composeText = v.findViewById(R.id.editTextCompose);

        attachmentList = v.findViewById(R.id.listViewAttachments);
        attachmentAdapter = new AttachmentAdapter(v.getContext(), R.layout.listview_email_attachment_row, getCurrentFolder(), null);
        attachmentList.setAdapter(attachmentAdapter);
        attachmentList.setOnItemClickListener(this::onAttachmentClicked);
        loadingBar = v.findViewById(R.id.pb_attachment_loading);

        // Called only after the text views, adapter and loading bar are assigned, so any callback
        // into postInmateText, setDateText, setComposeText or postAttachments finds them set.
        controller.showMailDetails();

        setupSpinner(v);
        View footer = inflateIntoFooter(v, R.layout.footer_email_detail_layout);
        setupFooter(footer, inbox);

        bindCoordinatorLayout(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        // The presenter's delete dialog is dismissed before super.onDestroyView, so it does not
        // outlive the view it was shown over.
        controller.dismissDeleteDialog();
        AppUtils.cleanUp();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered against the view lifecycle at RESUMED, so the custom action bar is built when
        // the screen resumes and the provider goes away with the view.
        if (getActivity() != null) getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    protected EmailDetailPresenter createController() {
        return new EmailDetailPresenter();
    }

    /**
     * Delete is always wired. An inbox email whose presenter reports a restricted customer gets
     * Reply and hides New mail. Every other case, including any sent email, gets New mail and
     * hides Reply.
     */
    private void setupFooter(View footer, boolean inbox) {
        footer.findViewById(R.id.btn_delete).setOnClickListener(this::onDeleteClicked);
        if (inbox && controller.isCustomerRestricted()) {
            footer.findViewById(R.id.btn_reply).setOnClickListener(this::onReplyClicked);
            footer.findViewById(R.id.btn_new_mail).setVisibility(View.GONE);
        } else {
            footer.findViewById(R.id.btn_new_mail).setOnClickListener(this::onNewMailClicked);
            footer.findViewById(R.id.btn_reply).setVisibility(View.GONE);
        }
    }

    private void setInmateText(String inmateName) {
        inmateText.setText(inmateName);
    }

    private void onDeleteClicked(View v) {
        controller.showDeleteConfirm();
    }

    private void onReplyClicked(View v) {
        controller.checkInboxSenderAllowed();
    }

    private void onNewMailClicked(View v) {
        controller.refreshView();
    }

    /**
     * With refresh set, resets the dialog and reloads; otherwise the stored dialog is cancelled.
     */
    private void onConnectionDialogClick(boolean refresh, DialogInterface di, int which) {
        if (refresh) {
            resetDialogAndRefresh();
        } else {
            dialog.cancel();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showForbiddenRecipientDialog() {
        if (getActivity() == null) return;
        final String title = "Recipient detected who cannot receive email";
        final String message = getString(R.string.forbidden_error);

        // The OK button only dismisses the dialog; nothing else follows.
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(getString(R.string.ok), (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) return;
        // Replaces the action bar's content with a custom layout each time the menu is built; the
        // activity is cast to JPayMainActivity to reach its support action bar.
        RelativeLayout actionBarView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mailbox_actionbar_menu, null);
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarView);

        actionBarView.findViewById(R.id.menu_home).setOnClickListener(this::onHomeClicked);
        actionBarView.findViewById(R.id.menu_email).setOnClickListener(this::onEmailClicked);
        actionBarView.findViewById(R.id.menu_setting).setOnClickListener(this::onSettingClicked);

        bindMenuView(actionBarView);
    }

    private void onHomeClicked(View v) {
        AppUtils.preventDoubleClick(v);

        controller.goToMainMenu();
    }

    private void onEmailClicked(View v) {
        enableSelectionNavigation();
        spinner.performClick();
    }

    private void onSettingClicked(View v) {
        if (getActivity() != null) {
            ((JPayMainActivity) getActivity()).toggleSettingsFragment();
        }
    }

    public void showForbiddenDialogOnUi() {
        if (getActivity() == null) return;
        // The dialog is built on the UI thread, since the caller may be on another thread.
        getActivity().runOnUiThread(this::showForbiddenRecipientDialog);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void showNotInVisitorList(String alertName) {
        // alertName fills the placeholder in the visitor-list message.
        showMessage(String.format(getString(R.string.not_in_mail_visitor_list_message), alertName));
    }

    public void showForbiddenListError5() {
        // Both forbidden-list errors join the generic text and a code-specific suffix directly,
        // with no separator added here.
        showMessage(getString(R.string.generic_ws_err) + getString(R.string.generic_ws_err_code_forbidden_list5));
    }

    public void showForbiddenListError6() {
        showMessage(getString(R.string.generic_ws_err) + getString(R.string.generic_ws_err_code_forbidden_list6));
    }

    /**
     * Builds the non-cancelable dialog on the first call. Later calls only reshow it when hidden,
     * so the refresh value captured on that first call keeps deciding what the button does.
     */
    public void showConnectionLostDialog(boolean refresh) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).setMessage(getContext().getString(R.string.lost_internet_connection_message)).setCancelable(false).setPositiveButton(android.R.string.yes, (dialog, which) -> onConnectionDialogClick(refresh, dialog, which)).show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onAttachmentClicked(AdapterView<?> adapterView, View view, int position, long l) {
        // The row at position supplies the attachment whose id the presenter loads.
        AttachmentInfo info = (AttachmentInfo) attachmentList.getItemAtPosition(position);
        controller.loadAttachmentDetail(info.id);
    }

    public void postInmateText(String inmateName) {
        inmateText.post(() -> setInmateText(inmateName));
    }

    /**
     * Unlike the post methods, setComposeText and setDateText touch the views directly and so must
     * be called on the UI thread.
     */
    public void setComposeText(String text) {
        composeText.setText(text);
    }

    public void setDateText(String date) {
        dateText.setText(date);
    }
}
