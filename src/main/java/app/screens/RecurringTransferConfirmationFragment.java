/*
 * Shows the confirmation screen for a recurring transfer schedule and sends the user's choice to
 * the controller. newInstance stores the schedule under dataKey. onCreateView gives it to the
 * controller, opens the preview, switches the header to the edit title when installments is
 * non-zero, and turns two phrases of the policy text into links. onViewCreated registers the
 * action-bar menu, marks terms as pending and requests terms of use. displayTransfer then fills
 * every field, and populateTransfer hides the optional rows. The save button submits when
 * installments is 0 and calls the delete path otherwise, then disables itself.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.binding.RecurringTransConfirmationBinding;

import app.presenter.RecurringTransactionFragment;

import app.inmate.payment.PaymentScheduleRequest;

import app.util.Logger;
import app.util.AppUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Locale;

public class RecurringTransferConfirmationFragment extends NotificationMenuFragment<RecurringTransactionFragment> {
    /**
     * The one key used by newInstance, onCreateView and navigateToNext, so the schedule written by
     * one is read by the others.
     */
    private static String dataKey = "data";
    private RecurringTransConfirmationBinding binding;

    /**
     * Each optional row has its own rule. The fund row appears only when payerName equals the
     * trust-account string. The category row is hidden when payeeName is "NONE". The case number
     * appears only when it is non-empty and the payee equals the restitution string. Memo and
     * account number are hidden when null or empty.
     */
    private void populateTransfer(PaymentScheduleRequest transfer) {
        if (!transfer.payerName.equals(getActivity().getString(R.string.new_recurring_fund_account_type_trust_account))) {
            this.binding.linearFundAccountType.setVisibility(View.GONE);
        } else {
            this.binding.tvFund.setText(transfer.payerName);
        }
        if (transfer.payeeName.equals("NONE")) {
            this.binding.linearPaymentCategory.setVisibility(View.GONE);
        } else {
            this.binding.tvCategory.setText(transfer.payeeName);
        }
        if (!AppUtils.isNullOrEmpty(transfer.restitutionCaseNo) && transfer.payeeName.equals(getActivity().getString(R.string.offender_restitution))) {
            this.binding.tvCaseNumber.setText(transfer.restitutionCaseNo);
        } else {
            this.binding.linearCaseNumber.setVisibility(View.GONE);
        }
        if (AppUtils.isNullOrEmpty(transfer.memo)) {
            this.binding.tvInmateFacility.setVisibility(View.GONE);
        } else {
            this.binding.tvInmateFacility.setText(transfer.memo);
        }
        if (AppUtils.isNullOrEmpty(transfer.accountNumber)) {
            this.binding.tvInmateId.setVisibility(View.GONE);
        } else {
            this.binding.tvInmateId.setText(transfer.accountNumber);
        }
    }

    public void showTermsDialog(String url) {
        AppUtils.showWebViewDialog(getContext(), getString(R.string.payment_terms_of_service_title), url);
    }

    /**
     * Bound to the cancel button in displayTransfer; it asks the host activity to restore its
     * state with a null argument.
     */
    private void onHelpClicked(View view) {
        ((JPayMainActivity) getActivity()).postRestoreState(null);
    }

    /**
     * The choice depends on installments, which is also what turns the header into the edit title.
     * In either branch the button is then disabled and restyled, so a second tap cannot send
     * another request.
     */
    private void onConfirmClicked(View view) {
        if (this.controller.transaction.installments == 0) {
            this.controller.onSubmitClicked();
        } else {
            this.controller.onDeleteClicked();
        }
        this.binding.btnSave.setEnabled(false);
        this.binding.btnSave.setBackgroundResource(R.drawable.trans_border_button_cancel_confirmation);
    }

    private void onHomeClicked(View view) {
        AppUtils.hideKeyboard(view);
        this.controller.goToMainMenu();
    }

    private void onSettingsClicked(View view) {
        ((JPayMainActivity) getActivity()).toggleSettingsFragment();
    }

    /**
     * With null data no arguments are set, and onCreateView shows the data-null message instead of
     * loading a schedule.
     */
    public static final RecurringTransferConfirmationFragment newInstance(PaymentScheduleRequest data) {
        RecurringTransferConfirmationFragment frag = new RecurringTransferConfirmationFragment();
        if (data != null) {
            Bundle args = new Bundle();
            args.putSerializable(dataKey, data);
            frag.setArguments(args);
        }
        return frag;
    }

    /**
     * Finds two resource phrases inside the policy text and makes them clickable in the hyperlink
     * colour. One opens the link-action address in a browser, and the other requests the generic
     * terms of use.
     */
    private void linkifyTerms() {
        String textView = this.binding.tvPolicy.getText().toString();
        final String actionLink = getActivity().getString(R.string.new_recurring_confirmation_link_action_jpay);
        final String linkText = getActivity().getString(R.string.new_recurring_confirmation_link_jpay);
        final String mobileText = getActivity().getString(R.string.new_recurring_confirmation_mobile);
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView);
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The browser is opened only when the network is available; otherwise the
                // no-internet dialog is shown.
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                browserIntent.setData(Uri.parse(actionLink));
                if (AppUtils.isNetworkAvailable(RecurringTransferConfirmationFragment.this.getContext())) {
                    RecurringTransferConfirmationFragment.this.startActivity(browserIntent);
                } else {
                    RecurringTransferConfirmationFragment.this.showNoInternetDialog();
                }
            }
        };
        ClickableSpan mobileSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RecurringTransferConfirmationFragment.this.openSupport();
            }
        };
        // The spans are placed at the resource substrings inside the text; if a substring is
        // missing, indexOf returns -1 and setSpan throws.
        ssb.setSpan(linkSpan, textView.indexOf(linkText), textView.indexOf(linkText) + String.valueOf(linkText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same placement as the span above, applied to the mobile phrase. For example, with the
        // text "call mobile now" and mobileText "mobile" at index 5, the span covers 5 to 11.
        ssb.setSpan(mobileSpan, textView.indexOf(mobileText), textView.indexOf(mobileText) + String.valueOf(mobileText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans reuse the exact ranges of the clickable spans, so each linked phrase is
        // also drawn in the hyperlink colour.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_hyperlink)), textView.indexOf(mobileText), textView.indexOf(mobileText) + String.valueOf(mobileText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_hyperlink)), textView.indexOf(linkText), textView.indexOf(linkText) + String.valueOf(linkText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.binding.tvPolicy.setText(ssb);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        this.binding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Packs the controller's current transaction under dataKey and passes the bundle to the
     * controller's back-from-confirmation handler.
     */
    public void navigateToNext() {
        Bundle b = new Bundle();
        b.putSerializable(dataKey, this.controller.transaction);
        this.controller.onBackFromConfirmation(b);
    }

    public void openSupport() {
        this.controller.requestTermsOfUse("Generic");
    }

    @Override
    protected RecurringTransactionFragment createController() {
        return new RecurringTransactionFragment();
    }

    @Override
    public boolean onBackPressed() {
        // Pops this screen off the back stack first, then returns whatever the base class reports.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onBackPressed();
    }

    @Override
    protected void onTransitionIn() {
        this.controller.onNotificationsShown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = RecurringTransConfirmationBinding.inflate(inflater, container, false);
        RelativeLayout rv = this.binding.getRoot();
        if (getArguments() != null) {
            Serializable recurringPaymentData = getArguments().getSerializable(dataKey);
            // The cast expects a PaymentScheduleRequest; the installments check below reads the
            // controller's transaction after this call.
            this.controller.setTransaction((PaymentScheduleRequest) recurringPaymentData);
            this.controller.openPreview();
            if (this.controller.transaction.installments != 0) {
                this.binding.txtRecurringHeaderTitle.setText(getActivity().getString(R.string.edit_recurring_transfers_header_tilte));
            }
        } else {
            // Without arguments no transaction is set, and only the data-null message is shown.
            showMessage(getActivity().getString(R.string.new_recurring_data_null));
        }
        bindCoordinatorLayout(rv);
        // Runs after inflation so the layout's policy text is already in tvPolicy when it is
        // searched for the phrases.
        linkifyTerms();
        return rv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // The menu provider follows the view lifecycle: it is active from RESUMED and removed
            // when the view is destroyed.
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
        // Marks terms as pending before the terms-of-use request is sent.
        this.controller.termsPending = true;
        requestFundAccountData();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            // Replaces the action bar with a custom layout whose home button hides the keyboard
            // and goes to the main menu, and whose settings button toggles the settings screen.
            RelativeLayout menuLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);
            ActionBar mActionbar = ((JPayMainActivity) getActivity()).getSupportActionBar();
            mActionbar.setDisplayShowCustomEnabled(true);
            mActionbar.setCustomView(menuLayout);
            menuLayout.findViewById(R.id.menu_home).setOnClickListener(view -> onHomeClicked(view));
            menuLayout.findViewById(R.id.menu_setting).setOnClickListener(view -> onSettingsClicked(view));
            bindMenuView(menuLayout);
        }
    }

    public void requestFundAccountData() {
        this.controller.requestTermsOfUse("JPayDollars");
    }

    public void displayTransfer(PaymentScheduleRequest data) {
        // Only populateTransfer is posted to the UI thread; the rest of this method sets views on
        // the thread that calls it.
        AppUtils.runOnUiThread(() -> populateTransfer(data));
        this.binding.tvSendTo.setText(data.inmateName);
        this.binding.tvMasterCard.setText(data.destination);
        // Reads the first four characters of description as the card expiry, for example "0927"
        // shows as "09/27". A value shorter than four characters throws here.
        this.binding.tvCardExp.setText(data.description.substring(0, 2) + "/" + data.description.substring(2, 4));
        String startDateText = null;
        String dateStr = String.valueOf(data.startDate);
        try {
            // On a parse failure startDateText stays null and the start date field is set to null.
            startDateText = AppUtils.formatDate(getActivity(), dateStr);
        } catch (ParseException e) {
            Logger.logError(RecurringTransferConfirmationFragment.class.getSimpleName(), e.getMessage(), e);
        }
        this.binding.tvStartPayment.setText(startDateText);
        // The interval value is turned into display text by the enum helper.
        this.binding.tvRepeat.setText(WS_Enums.eRecurringIntervalType.toStringNew(data.interval));
        // A zero or negative limit hides both category views; a positive one shows them with note
        // as the text.
        if (data.limit <= 0) {
            this.binding.tvTransferCategory.setVisibility(View.GONE);
            this.binding.tvTransferCategoryName.setVisibility(View.GONE);
        } else {
            this.binding.tvTransferCategory.setVisibility(View.VISIBLE);
            this.binding.tvTransferCategoryName.setVisibility(View.VISIBLE);
            this.binding.tvTransferCategory.setText(data.note);
        }
        // "%3.2f" with Locale.US always gives two decimals with a dot, so 25.5 shows as "$25.50"
        // and 3 as "$3.00".
        this.binding.tvTransferAmount.setText(String.format(Locale.US, "$%3.2f", new Object[]{Float.valueOf(data.amount)}));
        this.binding.tvFee.setText(String.format(Locale.US, "$%3.2f", new Object[]{Float.valueOf(data.fee)}));
        // The total row shows the surcharge field.
        this.binding.tvTotal.setText(String.format(Locale.US, "$%3.2f", new Object[]{Float.valueOf(data.surcharge)}));
        // Flag 0 parses the HTML string resource in legacy mode.
        this.binding.textServiceFee.setText(HtmlCompat.fromHtml(getActivity().getString(R.string.new_recurring_confirmation_service_fee), 0));
        this.binding.textFee.setText(HtmlCompat.fromHtml(getActivity().getString(R.string.new_recurring_confirmation_total), 0));
        // Click handlers are attached here, so the buttons do nothing until displayTransfer has
        // run.
        this.binding.btnCancel.setOnClickListener(view -> onHelpClicked(view));
        this.binding.btnSave.setOnClickListener(view -> onConfirmClicked(view));
    }
}
