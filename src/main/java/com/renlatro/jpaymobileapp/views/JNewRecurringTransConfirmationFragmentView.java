/*
 * Shows a read-only summary of a recurring transfer, carried as a serialized
 * PaymentScheduleRequest, and lets the user confirm or cancel it. newInstance stores the request
 * under ARG_DATA. onCreateView binds the views, hands the request to the presenter, initializes
 * the form and turns two phrases of the policy text into clickable links. showRecurringDetails
 * fills the summary, hides rows whose data is absent, and wires Save to create or update through
 * the presenter. Cancel, settings and the action bar cast the host to JPayMainActivity, so the
 * fragment must run inside that activity.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import presenters.RecurringTransConfirmationPresenter;
import app.util.AppUtils;
import app.util.Logger;
import app.inmate.payment.PaymentScheduleRequest;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Locale;

/**
 * The presenter built by createPresenter owns transactionData and the isViewCreated flag; this
 * view reads the first and sets the second.
 */
public class JNewRecurringTransConfirmationFragmentView extends BaseFragment<RecurringTransConfirmationPresenter> {
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_sendTo)
    TextView tvSendTo;
    @BindView(R.id.tv_masterCard)
    TextView tvMasterCard;
    @BindView(R.id.tv_fund)
    TextView tvFund;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_startPayment)
    TextView tvStartPayment;
    @BindView(R.id.tv_Repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_TransferCategory)
    TextView tvTransferCategory;
    @BindView(R.id.tv_TransferCategoryName)
    TextView tvTransferCategoryName;
    @BindView(R.id.tv_TransferAmount)
    TextView tvTransferAmount;
    @BindView(R.id.tv_Fee)
    TextView tvFee;
    @BindView(R.id.tv_Total)
    TextView tvTotal;
    @BindView(R.id.tv_CardExp)
    TextView tvCardExp;
    @BindView(R.id.bt_Cancel)
    Button btCancel;
    @BindView(R.id.bt_Save)
    Button btSave;
    @BindView(R.id.text_service_fee)
    TextView textServiceFee;
    @BindView(R.id.text_Fee)
    TextView textFee;
    @BindView(R.id.linear_fund_account_type)
    LinearLayout linearFundAccount;
    @BindView(R.id.linear_payment_category)
    LinearLayout linearPaymentCategory;
    @BindView(R.id.tv_caseNumber)
    TextView tvCaseNumber;
    @BindView(R.id.linear_caseNumber)
    LinearLayout linearCaseNumber;
    @BindView(R.id.txt_recurring_header_title)
    TextView headerTitleTextView;
    @BindView(R.id.tv_inmate_facility)
    TextView tvInmateFacility;
    @BindView(R.id.tv_inmate_id)
    TextView tvInmateId;

    /**
     * The same key is used to write the request in newInstance and navigateWithData and to read it
     * in onCreateView.
     */
    private final static String ARG_DATA = "data";

    /**
     * A null request leaves the fragment without arguments, and onCreateView then shows the
     * missing-data error dialog instead of filling the form.
     */
    public static final JNewRecurringTransConfirmationFragmentView newInstance(PaymentScheduleRequest recurringData) {
        JNewRecurringTransConfirmationFragmentView jNewRecurringTransFragmentView = new JNewRecurringTransConfirmationFragmentView();
        if (recurringData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(JNewRecurringTransConfirmationFragmentView.ARG_DATA, recurringData);
            jNewRecurringTransFragmentView.setArguments(bundle);
        }
        return jNewRecurringTransFragmentView;
    }

    /**
     * Reads the policy text the layout put in tvPolicy, so it must run after ButterKnife.bind. It
     * makes the JPay link phrase and the mobile phrase clickable and colors both.
     */
    private void linkPolicyText(){
        final String fulltextPolicy =  tvPolicy.getText().toString();
        final String link = getActivity().getString(R.string.new_recurring_confirmation_link_action_jpay);
        final String linkJPay = getActivity().getString(R.string.new_recurring_confirmation_link_jpay);
        final String mobile = getActivity().getString(R.string.new_recurring_confirmation_mobile);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(fulltextPolicy);

        // Opens the link string in an external viewer only when AppUtils reports a network,
        // otherwise shows the no-network dialog.
        ClickableSpan myClickableSpanJPay = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                if(isNetworkAvailable){
                    startActivity(browserIntent);
                }else{
                    showNoNetworkDialog();
                }
            }
        };

        // The mobile phrase does not open a URL; it asks the presenter to navigate to the
        // "Generic" page.
        ClickableSpan myClickableSpanMobilePhone = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                navigateToGenericPage();
            }
        };

        // The span covers the first occurrence of the phrase. If linkJPay starts at index 10 and
        // is 4 characters long, the span is [10, 14). The policy text must contain the phrase,
        // because indexOf returns -1 for a missing phrase and setSpan rejects a negative start.
        ssBuilder.setSpan(myClickableSpanJPay,
                fulltextPolicy.indexOf(linkJPay),
                fulltextPolicy.indexOf(linkJPay) + String.valueOf(linkJPay).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssBuilder.setSpan(myClickableSpanMobilePhone,
                fulltextPolicy.indexOf(mobile),
                fulltextPolicy.indexOf(mobile) + String.valueOf(mobile).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans repeat the exact ranges of the clickable spans so that the linked words
        // look like links. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
        // span.
        ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_hyperlink)),
                fulltextPolicy.indexOf(mobile),
                fulltextPolicy.indexOf(mobile) + String.valueOf(mobile).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_hyperlink)),
                fulltextPolicy.indexOf(linkJPay),
                fulltextPolicy.indexOf(linkJPay) + String.valueOf(linkJPay).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ssBuilder);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void navigateToJPayDollars() {
        presenter.navigateTo("JPayDollars");
    }

    /**
     * Only the visibility checks are handed to AppUtils.runOnUiThread. The text fields and button
     * listeners below are set directly on the calling thread.
     */
    public void showRecurringDetails(final PaymentScheduleRequest transactionData) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fund row stays visible only when payerName equals the trust-account string
                // resource. Any other payer hides the whole row.
                boolean isFundTrustAccount = transactionData.payerName.equals(getActivity().getString(R.string.new_recurring_fund_account_type_trust_account));
                if(!isFundTrustAccount){
                    linearFundAccount.setVisibility(View.GONE);
                } else {
                    String fundAccountType = transactionData.payerName;
                    tvFund.setText(fundAccountType);
                }
                // The literal "NONE" in payeeName means there is no payment category, so the
                // category row is hidden.
                if(transactionData.payeeName.equals("NONE")){
                    linearPaymentCategory.setVisibility(View.GONE);
                }else {
                    String paymentCategory = transactionData.payeeName;
                    tvCategory.setText(paymentCategory);
                }
                // The case number shows only when both conditions hold: a non-empty
                // restitutionCaseNo and a payee equal to the offender-restitution resource. A case
                // number with any other payee is hidden.
                boolean isRestitutionPayment = !AppUtils.isNullOrEmpty(transactionData.restitutionCaseNo) && transactionData.payeeName.equals(getActivity().getString(R.string.offender_restitution));
                if(isRestitutionPayment) {
                    String caseNumber = transactionData.restitutionCaseNo;
                    tvCaseNumber.setText(caseNumber);
                } else {
                    linearCaseNumber.setVisibility(View.GONE);
                }
                // The memo fills the facility line, and accountNumber fills the ID line. Each line
                // is hidden when its value is null or empty.
                if (AppUtils.isNullOrEmpty(transactionData.memo)) {
                    tvInmateFacility.setVisibility(View.GONE);
                } else {
                    tvInmateFacility.setText(transactionData.memo);
                }
                if (AppUtils.isNullOrEmpty(transactionData.accountNumber)) {
                    tvInmateId.setVisibility(View.GONE);
                } else {
                    tvInmateId.setText(transactionData.accountNumber);
                }
            }
        });
        String sendTo = transactionData.inmateName;
        tvSendTo.setText(sendTo);
        String masterCard = transactionData.destination;
        tvMasterCard.setText(masterCard);
        String cardExpiration = transactionData.description;
        // Reads description as MMYY and needs at least four characters. For example, "0527"
        // becomes "05/27"; anything past the fourth character is dropped.
        cardExpiration = cardExpiration.substring(0, 2) + "/" + cardExpiration.substring(2,4);
        tvCardExp.setText(cardExpiration);
        String startDate = String.valueOf(transactionData.startDate);

        try {
            // If the start date does not parse, the error is logged and the view gets null text,
            // which leaves it empty instead of showing the raw value.
            startDate = AppUtils.formatStartDate(getActivity(), startDate);
        } catch (ParseException e) {
            Logger.logError(JNewRecurringTransConfirmationFragmentView.class.getSimpleName(),  e.getMessage(), e);
            startDate = null;
        }
        tvStartPayment.setText(startDate);
        String recurring = WS_Enums.eRecurringIntervalType.toStringNew(transactionData.interval);
        tvRepeat.setText(recurring);
        // Zero or a negative transferCategory hides both the category label and its name. Only a
        // positive value shows them, and the note text goes into tvTransferCategory.
        if(!(transactionData.transferCategory > 0)) {
            tvTransferCategory.setVisibility(View.GONE);
            tvTransferCategoryName.setVisibility(View.GONE);
        } else {
            tvTransferCategory.setVisibility(View.VISIBLE);
            tvTransferCategoryName.setVisibility(View.VISIBLE);
            String transactionCategory = transactionData.note;
            tvTransferCategory.setText(transactionCategory);
        }
        float transferAmount = transactionData.amount;
        // Locale.US keeps '.' as the decimal separator. In "%3.2f", the width 3 never pads,
        // because two decimals already give at least four characters: 5.5 becomes "$5.50" and 120
        // becomes "$120.00".
        tvTransferAmount.setText(String.format(Locale.US, "$%3.2f", transferAmount));
        float fee = transactionData.fee;
        tvFee.setText(String.format(Locale.US, "$%3.2f", fee));
        // The displayed total is the surcharge field as received. Nothing here adds the amount and
        // the fee.
        float total = transactionData.surcharge;
        tvTotal.setText(String.format(Locale.US, "$%3.2f", total));
        // Html.fromHtml lets the markup in these string resources render as styled text.
        textServiceFee.setText(Html.fromHtml(getActivity().getString(R.string.new_recurring_confirmation_service_fee)));
        textFee.setText(Html.fromHtml(getActivity().getString(R.string.new_recurring_confirmation_total)));

        // Cancel hands a null state to the host activity's postRestoreState instead of popping the
        // back stack itself.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JPayMainActivity) getActivity()).postRestoreState(null);
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 means the transfer is new; otherwise an existing one is edited
                if (presenter.transactionData.installments == 0) {
                    presenter.saveNewTransfer();
                } else {
                    presenter.updateTransfer();
                }
                // Save is disabled right after the request is sent, so a second tap cannot send it
                // again. The new background makes the button look inactive.
                btSave.setEnabled(false);
                btSave.setBackgroundResource(R.drawable.trans_border_button_cancel_confirmation);
            }
        });

    }

    /**
     * Sends the presenter's current request onward under the same ARG_DATA key that onCreateView
     * reads.
     */
    public void navigateWithData() {
        Bundle data = new Bundle();
        data.putSerializable(ARG_DATA, presenter.transactionData);
        presenter.openWithBundle(data);
    }

    /**
     * Also reached from the mobile link in the policy text.
     */
    public void navigateToGenericPage() {
        presenter.navigateTo("Generic");
    }

    @Override
    protected RecurringTransConfirmationPresenter createPresenter() {
        return new RecurringTransConfirmationPresenter();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showTermsOfService(String termsOfServiceHTML) {
        AppUtils.showHtmlDialog(getContext(), getString(R.string.payment_terms_of_service_title), termsOfServiceHTML);
    }


    /**
     * Replaces the action bar with a custom layout. It is inflated with a null parent because the
     * ActionBar, not a view group, hosts it, which is why InflateParams is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A detached fragment has no activity or action bar to customize, so it returns after the
        // default menu setup.
        if (getActivity() == null) {
            return;
        }
        RelativeLayout menuLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(menuLayout);
        // Home goes through the presenter, while settings calls the host activity directly.
        menuLayout.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goHome();
            }
        });

        menuLayout.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JPayMainActivity)getActivity()).toggleSettingsFragment();
            }
        });
        applyActionBarLayout(menuLayout);
    }

    /**
     * Order matters here: bind first, then load the presenter from the arguments, and only then
     * call linkPolicyText, which reads tvPolicy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.recurring_trans_fragment_confirmation, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            Serializable recurringTransData = getArguments().getSerializable(ARG_DATA);
            presenter.setRecurringData((PaymentScheduleRequest) recurringTransData);
            presenter.initializeForm();
            // A non-zero installments value marks an existing transfer, so the header switches to
            // the edit title. Save applies the same test.
            if(presenter.transactionData.installments != 0){
                headerTitleTextView.setText(getActivity().getString(R.string.edit_recurring_transfers_header_tilte));
            }
        } else {
            // With no arguments, the error dialog is shown, but setupUI and linkPolicyText still
            // run on the empty layout.
            showErrorDialog(getActivity().getString(R.string.new_recurring_data_null));
        }

        setupUI(view);
        linkPolicyText();
        return view;
    }


    /**
     * Returning false leaves every menu item to the activity or other fragments.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * isViewCreated is set before navigateToJPayDollars asks the presenter to navigate, so the
     * presenter sees the view as ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.isViewCreated = true;
        navigateToJPayDollars();
    }

    /**
     * The fragment pops the back stack and clears its visible hint itself, then returns whatever
     * BaseFragment decides.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        setUserVisibleHint(false);
        return super.onBackPressed();
    }

    /**
     * Called by BaseFragment's release path, so the presenter drops its resources when the view
     * goes away.
     */
    @Override
    protected void releasePresenter() {
        presenter.release();
    }
}
