/*
 * Collects a new or edited recurring money transfer: a recipient, an amount, a payment method, and
 * optional transfer category, payment category, payment type and restitution case number. On
 * Continue it writes them into the presenter's recurringData and calls submitRecurring. The
 * presenter drives the screen through public setters and show methods, most of which run their
 * work through AppUtils.runOnUiThread. onCreateView chooses edit or new mode from the presenter's
 * data or the fragment arguments, then setupListeners wires every widget before initViews runs.
 * Typed amount text becomes the amount field only through applyAmountInput, which also asks the
 * presenter for fees. State is shared through instance fields, the static newCreditCard, and the
 * global AppState and Session2 holders.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.EditTextBackEvent;
import com.renlatro.jpaymobileapp.common.ui.RecipientPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.SimpleMessageDialog;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.common.ui.RecurringPaymentSpinner;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.login.RelationshipDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import sendmoney.dialog.CashAdvanceFeeDialog;


import app.model.InmateCredits;
import app.model.LookupResult;

import presenters.RecurringTransPresenter2;

import app.util.AppState;
import app.util.Session2;
import app.util.AppUtils;
import app.util.DecimalDigitsInputFilter;
import app.util.Logger;

import app.garmebex.ChannelType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.screens.ScreenId;

import ui.StyledSpinnerAdapter;

import app.inmate.payment.CategoryInfo;
import app.inmate.payment.PaymentCategory;
import app.inmate.payment.PaymentScheduleRequest;
import app.inmate.payment.PromotionInfo;


import org.ksoap2.serialization.SoapObject;

/**
 * Responsible for allowing the user to make a new recurring transfer.
 */
public class JNewRecurringTransFragmentView extends BaseFragment<RecurringTransPresenter2> implements InmateSearchDialog.InmateSearchListener,
        RecurringPaymentSpinner.PaymentMethodListener {

    /**
     * Bundle key under which a PaymentScheduleRequest can be passed as a Serializable argument;
     * onCreateView reads it only when the presenter has no recurringData yet.
     */
    private static String ARGS_KEY = "data";
    /**
     * Static, so it outlives any one fragment instance. onActivityResult fills it from the
     * payment-method screen result; onBackPressed clears it, and so does onDestroyView unless
     * Continue was tapped.
     */
    public static LimitedCreditCard newCreditCard;
    /**
     * Built lazily by showSecurityQuestions and set back to null on cancel, so the next call after
     * a cancel builds a dialog with the new questions.
     */
    private RelationshipDialog securityQuestionsDialog;
    /**
     * Replaced by showOffenderPicker whenever one is already showing; dismissDialog closes it.
     */
    private RecipientPickerDialog offenderPickerDialog;
    /**
     * Per-transaction service fee and total. Both are replaced by updateFees and submitted as
     * recurringData.fee and recurringData.surcharge.
     */
    private float serviceFee, totalAmount;
    /**
     * Last parsed dollar amount. Only applyAmountInput assigns it, so it keeps its value after the
     * field is cleared, and the Continue checks use this value rather than the field text.
     */
    private float amount;
    /**
     * True when onCreateView found existing recurringData or a PaymentScheduleRequest argument. It
     * gates onAmountSelected and is submitted as recurringData.enabled.
     */
    public boolean isEditing;
    /**
     * Created when the "learn more" span is tapped and set to null on dismiss, so each tap after a
     * dismissal builds a new dialog.
     */
    private CashAdvanceFeeDialog cashAdvanceDialog;
    private androidx.appcompat.app.AlertDialog alertDialog;

    /**
     * Switched to the edit header in onCreateView when the schedule being edited has a nonzero
     * installments count.
     */
    @BindView(R.id.txt_recurring_header_title)
    TextView headerTitleTextView;
    @BindView(R.id.imv_step_bar)
    ImageView imvStepBar;
    /**
     * Recipient picker. getSelectedOffender treats entries whose inmateUniqueId is -1 or -2 as no
     * recipient.
     */
    @BindView(R.id.spinnerInmate)
    PopupSpinner<LimitedOffender> spReceivers;

    /**
     * Holds either raw typed input or the formatted "$ 12.50" text that applyAmountInput writes
     * back. The touch listener puts amountText back so that editing starts from the plain number.
     */
    @BindView(R.id.editTextAmount)
    EditTextBackEvent amountEditText;
    /**
     * Disabled in setupListeners until the presenter calls setPaymentMethodEnabled(true). This
     * fragment is its PaymentMethodListener and receives onProviderSelected and onItemChosen.
     */
    @BindView(R.id.spinnerPaymentMethod)
    public RecurringPaymentSpinner paymentMethodSpinner;
    @BindView(R.id.chkAgreement)
    CheckBox chkAgreement;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.txt_cash_advance_fee_note)
    TextView txtCashAdvanceFeeNote;
    @BindView(R.id.txt_send_to)
    TextView sendToTextView;
    @BindView(R.id.txt_payment_method)
    TextView txtPaymentMethod;
    /**
     * Floating label for the amount field. It is shown while the field has text or a parsed
     * amount, and hidden when the field is empty or the amount is rejected.
     */
    @BindView(R.id.txt_enterAmount)
    TextView txtEnterAmount;
    @BindView(R.id.textViewFee)
    TextView feeTextView;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    /**
     * The label and field are shown only while the chosen payment category name is "Offender
     * Restitution"; see updateCaseNumberVisibility.
     */
    @BindView(R.id.txt_case_number)
    TextView caseNumberTextView;
    @BindView(R.id.edt_case_number)
    EditTextBackEvent caseNumberEditText;

    /**
     * In each of these three spinners, position 0 always holds a "select …" prompt and real
     * entries start at position 1.
     */
    @BindView(R.id.spinnerFundAccount)
    Spinner transferCategorySpinner;
    @BindView(R.id.spinnerPaymentCategory)
    Spinner paymentCategorySpinner;
    @BindView(R.id.spinnerPaymentType)
    Spinner paymentTypeSpinner;
    @BindView(R.id.txt_fund_account_text_view)
    TextView transferCategoryTextView;
    @BindView(R.id.txt_payment_category)
    TextView paymentCategoryTextView;
    @BindView(R.id.txt_payment_type)
    TextView paymentTypeTextView;

    /**
     * Each adapter holds display names only. The selection listeners map a chosen name back to its
     * data entry by matching the name together with the current AppState.offenderId.
     */
    private StyledSpinnerAdapter paymentCategoryAdapter;
    private StyledSpinnerAdapter transferCategoryAdapter;
    private StyledSpinnerAdapter paymentTypeAdapter;

    /**
     * Starts as an empty list. The Continue handler fills and submits recurringData only while
     * this list is non-null.
     */
    private ArrayList<LimitedOffender> offenders = new ArrayList<>();

    /**
     * Copied from the selected card by showCardOnFileAgreement to fill the agreement placeholders.
     */
    private String lastFour, cardType, expiry;
    /**
     * hasPaymentCategories is set in onOffenderSelected and makes a payment category mandatory on
     * Continue. When isContactLocked is true, Continue stops with the select-contact error.
     */
    private boolean hasPaymentCategories, isContactLocked;
    /**
     * Both are empty while the prompt is selected. paymentCategoryName controls case-number
     * visibility, and transferCategoryName is submitted as recurringData.note.
     */
    private String paymentCategoryName, transferCategoryName;
    /**
     * alertMessage holds the chosen payment category's detail text for showUnavailableDialog.
     * amountText keeps the raw amount, for example "12.5", which the touch listener restores.
     */
    private String alertMessage, amountText = "";

    /**
     * Set on every Continue tap before validation runs, so a tap that fails validation still stops
     * onDestroyView from clearing newCreditCard.
     */
    private boolean continueClicked = false;
    /**
     * Set by showAmountRequired or by the presenter's fee result, and reset by onOffenderSelected.
     * While it is true, Continue shows the maximum-amount error.
     */
    private boolean exceedsAmount = false;
    /**
     * None means no payment category is chosen. Continue requires a different value when
     * hasPaymentCategories is true.
     */
    private moneytransfer.PaymentCategory paymentCategory = moneytransfer.PaymentCategory.None;
    /**
     * Set in onOffenderSelected. setTransferCategories reads it, so a recipient must be selected
     * before categories are delivered or the spinner stays hidden.
     */
    private boolean hasTransferCategories;

    /**
     * Chained login dialogs: showLoginDialog opens loginDialog, whose displayInmateList callback
     * opens authDialog. Each field is set back to null on dismiss.
     */
    private InmateListDialog authDialog;
    private InmateSearchDialog loginDialog;

    public List<LimitedCreditCard> creditCards;
    /**
     * Categories for every inmate. Entries are filtered by AppState.offenderId both when the
     * adapter is filled and when a selection is matched.
     */
    private List<CategoryInfo> transferCategories;
    private List<PromotionInfo> paymentTypes;
    /**
     * 0 means no transfer category. The value is submitted as recurringData.transferCategory.
     */
    private long transferCategoryId;
    public WS_Enums.eBillingProviderType billingProviderType;

    /**
     * Compares by toString with String.compareTo, which is case-sensitive, so "Zebra" sorts before
     * "apple" in every adapter sorted with it.
     */
    private final Comparator<CharSequence> charSequenceComparator = new Comparator<CharSequence>() {
        @Override
        public int compare(CharSequence s1, CharSequence s2) {
            return s1.toString().compareTo(s2.toString());
        }
    };

    /**
     * Returns false when the field is missing or empty (clearing amountText in the empty case);
     * otherwise the presenter decides from the current text. Callers use it as the gate before
     * applyAmountInput.
     */
    private boolean hasValidAmount() {
        if (amountEditText == null) {
            return false;
        }
        if (amountEditText.getText().toString().isEmpty()) {
            amountText = "";
            return false;
        }
        return presenter.isValidAmount(amountEditText.getText().toString());
    }

    /**
     * Retrieves the calculated fees for the transaction from the presenter.
     */
    private void updateFees() {
        // The current fee, total and flag are passed in and replaced from the returned map. The
        // map must hold "feeCount" and "totalCount" as Float and "exceedsAmount" as Boolean; a
        // missing key fails when the null is unboxed.
        HashMap<String, Object> feeMap = presenter.calculateFees(amount, serviceFee, totalAmount, exceedsAmount);
        serviceFee = (Float) feeMap.get("feeCount");
        totalAmount = (Float) feeMap.get("totalCount");
        exceedsAmount = (Boolean) feeMap.get("exceedsAmount");
    }

    /**
     * Sets the cash advance fee note.
     */
    private void setCashAdvanceFeeNote() {
        // Renders the HTML note, then rebuilds it from plain text so that spans can be placed by
        // searching for the localized "learn more" and "important" phrases. Both phrases must
        // appear verbatim in the note; if one is absent, indexOf returns -1 and setSpan throws.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtCashAdvanceFeeNote.setText(Html.fromHtml(getString(R.string.new_recurring_cash_advance_fee_note_description)));
                // toString drops the spans created by fromHtml, so the builder starts from plain
                // text and only the spans added below apply.
                String fullText = txtCashAdvanceFeeNote.getText().toString();
                String clickableText = getActivity().getString(R.string.new_recurring_learn_more_here);
                String boldText = getActivity().getString(R.string.new_recurring_important);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
                // The span starts at the first occurrence of the phrase and ends at that index
                // plus its length. For example, a 15-character phrase found at index 40 covers 40
                // to 55.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (cashAdvanceDialog == null) {
                            cashAdvanceDialog = new CashAdvanceFeeDialog(getActivity());
                        }
                        // The listener clears the field on dismiss, so the next tap creates a new
                        // dialog instead of reusing a dismissed one.
                        cashAdvanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cashAdvanceDialog = null;
                            }
                        });
                        cashAdvanceDialog.show();
                    }
                }, fullText.indexOf(clickableText), fullText.indexOf(clickableText) + String.valueOf(clickableText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colours the same range as the clickable span.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_129)), fullText.indexOf(clickableText), fullText.indexOf(clickableText) + String.valueOf(clickableText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtCashAdvanceFeeNote.setText(spannableStringBuilder);
                // Bolds the "important" phrase; the following setText shows the text with all
                // three spans.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(boldText), fullText.indexOf(boldText) + String.valueOf(boldText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtCashAdvanceFeeNote.setText(spannableStringBuilder);
                // LinkMovementMethod is what passes taps on the text to the ClickableSpan.
                txtCashAdvanceFeeNote.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * Sets up the listeners.
     */
    private void setupListeners() {
        // Called from onCreateView after recurringData has been settled, because it reads
        // recurringData.amount below.
        setCashAdvanceFeeNote();
        // When editing, amountText is seeded from the schedule so the first touch on the field
        // shows it; for example, 25.0 becomes "25.0". Zero means a new schedule, so the field
        // starts empty.
        if (presenter.recurringData.amount != 0) {
            amountText = String.valueOf(presenter.recurringData.amount);
        } else {
            amountText = "";
        }

        // Keyboard back press: the raw text is saved into amountText before applyAmountInput
        // reformats the field, so the next touch restores what was typed.
        amountEditText.setOnEditTextImeBackListener(new EditTextBackEvent.OnImeBackListener() {
            @Override
            public void onImeBack(EditTextBackEvent view, String s) {
                amountText = amountEditText.getText().toString();
                if (hasValidAmount()) {
                    applyAmountInput();
                }
            }
        });

        // Returns false so the editor's default action still runs after the amount is applied.
        amountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (hasValidAmount()) {
                    applyAmountInput();
                }
                return false;
            }
        });

        // Shows the floating label once the field has non-blank text. Returning false lets the key
        // event still reach the field.
        amountEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (amountEditText.getText().toString().trim().isEmpty() || amountEditText.getText().toString().length() < 1) {
                    txtEnterAmount.setVisibility(View.INVISIBLE);
                } else {
                    txtEnterAmount.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Each touch replaces the formatted text with amountText, so "$ 12.50" becomes "12.5" for
        // editing, and an empty amountText empties the field. Returning false keeps normal focus
        // and cursor handling.
        amountEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                amountEditText.setText(amountText);
                return false;
            }
        });

        // setFilters replaces any filters already on the field with this single filter.
        InputFilter dollarFormat = new DecimalDigitsInputFilter(8, 2);
        amountEditText.setFilters(new InputFilter[]{dollarFormat});

        // Same label toggle as the amount field, applied to the case-number label.
        caseNumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (caseNumberEditText.getText().toString().trim().isEmpty() || caseNumberEditText.getText().toString().length() < 1) {
                    caseNumberTextView.setVisibility(View.INVISIBLE);
                } else {
                    caseNumberTextView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // The adapter starts with only the prompt; setTransferCategories later clears it and
        // rebuilds it with names plus the prompt.
        transferCategoryId = 0;
        transferCategoryAdapter = new StyledSpinnerAdapter(getActivity(), R.layout.spinner_item2);
        transferCategoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        transferCategoryAdapter.add(getResources().getString(R.string.selectTransferCategory));
        transferCategorySpinner.setAdapter(transferCategoryAdapter);
        // The id and name are cleared first, so choosing the prompt leaves no category. A real
        // choice is matched by name and the current offender; if several entries match, the last
        // one wins.
        transferCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                transferCategoryId = 0;
                transferCategoryName = "";
                if (i != 0) {
                    if (view != null) {
                        ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black));
                    }

                    transferCategoryTextView.setVisibility(View.VISIBLE);
                } else {
                    if (view != null) {
                        ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.second_line));
                    }

                    transferCategoryTextView.setVisibility(View.INVISIBLE);

                }
                if (i >= 1 && hasTransferCategories) {
                    if (transferCategories != null) {
                        for (int j = 0, size = transferCategories.size(); j < size; j++) {
                            CategoryInfo tc = transferCategories.get(j);

                            if (tc.inmateId.equalsIgnoreCase(AppState.offenderId) && tc.categoryName.equals(transferCategoryAdapter.getItem(i))) {
                                transferCategoryId = tc.categoryId;
                                transferCategoryName = tc.categoryName;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // A touch while the keyboard is up commits the typed amount before hiding the keyboard, so
        // leaving the amount field for a spinner still parses it. Returning false lets the spinner
        // open as usual.
        transferCategorySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isKeyboardShowing(v.getRootView())) {
                    if (hasValidAmount()) {
                        applyAmountInput();
                    }
                    AppUtils.hideKeyboard(getActivity(), v);
                }
                return false;
            }
        });

        // Here the adapter is attached before the prompt is added; either way the prompt ends up
        // at position 0. loadPaymentCategories later clears the adapter and inserts the prompt
        // again.
        paymentCategoryAdapter = new StyledSpinnerAdapter(getActivity(), R.layout.recurring_spinner_item);
        paymentCategoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        paymentCategorySpinner.setAdapter(paymentCategoryAdapter);
        paymentCategoryAdapter.add(getResources().getString(R.string.selectPaymentCategory));

        // Unlike the transfer category, a matched payment category is written to
        // recurringData.paymentType immediately. Its detail text is kept in alertMessage, and
        // fromName converts the category id into the enum.
        paymentCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                paymentCategory = moneytransfer.PaymentCategory.None;
                paymentCategoryName = "";

                if (i != 0) {
                    if (view != null) {
                        ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black));
                    }

                    paymentCategoryTextView.setVisibility(View.VISIBLE);
                } else {
                    if (view != null) {
                        ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.second_line));
                    }

                    paymentCategoryTextView.setVisibility(View.INVISIBLE);
                }

                if (i >= 1 && hasPaymentCategories) {

                    if (Session2.paymentCategories != null) {

                        for (int j = 0, size = Session2.paymentCategories.size(); j < size; j++) {
                            PaymentCategory pc = Session2.paymentCategories.get(j);

                            if (pc.inmateId.equalsIgnoreCase(AppState.offenderId) && pc.categoryName.equals(paymentCategoryAdapter.getItem(i))) {
                                paymentCategory = moneytransfer.PaymentCategory.fromName(pc.categoryId);
                                paymentCategoryName = pc.categoryName;
                                alertMessage = pc.categoryDetail;
                                presenter.recurringData.paymentType = paymentCategory;
                            }
                        }

                        // Re-evaluated only when a real category is picked and the session list is
                        // loaded. Choosing the prompt leaves the case-number fields as they were.
                        updateCaseNumberVisibility();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same commit-then-hide handling as the transfer category spinner.
        paymentCategorySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isKeyboardShowing(v.getRootView())) {
                    if (hasValidAmount()) {
                        applyAmountInput();
                    }
                    AppUtils.hideKeyboard(getActivity(), v);
                }
                return false;
            }
        });

        paymentTypeAdapter = new StyledSpinnerAdapter(getActivity(), R.layout.spinner_item2);
        paymentTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        paymentTypeAdapter.add(getResources().getString(R.string.selectPaymentType));
        paymentTypeSpinner.setAdapter(paymentTypeAdapter);

        // The payment type is kept in global AppState rather than in recurringData. Code "NO" with
        // an empty name means no type is chosen; a match copies the promotion id and name.
        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                AppState.paymentTypeCode = "NO";
                AppState.paymentTypeName = "";

                if (i >= 1) {
                    if (paymentTypes != null) {
                        for (int j = 0, size = paymentTypes.size(); j < size; j++) {
                            PromotionInfo pt = paymentTypes.get(j);

                            if (pt.inmateId.equalsIgnoreCase(AppState.offenderId) && pt.promotionName.equals(paymentTypeAdapter.getItem(i))) {
                                AppState.paymentTypeCode = pt.promotionId;
                                AppState.paymentTypeName = pt.promotionName;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same commit-then-hide handling as the other spinners.
        paymentTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isKeyboardShowing(v.getRootView())) {
                    if (hasValidAmount()) {
                        applyAmountInput();
                    }
                    AppUtils.hideKeyboard(getActivity(), v);
                }
                return false;
            }
        });

        // Disabled straight after setup; only setPaymentMethodEnabled turns it back on.
        paymentMethodSpinner.setup(R.layout.recurring_spinner_item, R.layout.spinner_dropdown_item2, this);
        paymentMethodSpinner.setEnabled(false);
        // Same commit-then-hide handling as the category spinners.
        paymentMethodSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isKeyboardShowing(v.getRootView())) {
                    if (hasValidAmount()) {
                        applyAmountInput();
                    }
                    AppUtils.hideKeyboard(getActivity(), v);
                }
                return false;
            }
        });

        // Hides the case-number fields unless this instance already holds a restitution category
        // name from an earlier view.
        updateCaseNumberVisibility();

        /* On continue button click, validate the input and pass it to the presenter */
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueClicked = true;
                AppUtils.hideKeyboard(getActivity(), view);

                // The checks run in a fixed order: contact lock, recipient, empty amount, minimum,
                // maximum, card, transfer category, payment category, case number, agreement. The
                // first one that fails shows its message and ends the tap without submitting.
                if (isContactLocked) {
                    showErrorMessage(getResources().getString(R.string.select_contact));
                    return;
                }

                if (getSelectedOffender() == null) {
                    showErrorMessage(getResources().getString(R.string.select_contact));
                    return;
                }

                if (amountEditText != null) {
                    if (amountEditText.getText().toString().equals("")) {
                        showErrorMessage(getResources().getString(R.string.enterAmount));
                        return;
                    } else {
                        // Reformats the field from the parsed amount field, not from the current
                        // text. %3.2f gives two decimals, so 5.5 shows as "$ 5.50"; in a comma
                        // locale it shows "$ 12,50", which applyAmountInput turns back into a dot
                        // when re-parsing.
                        amountEditText.setText("$ " + String.format(Locale.getDefault(), "%3.2f", amount));
                        feeTextView.setText(String.format(Locale.US, "+ Service fee per transaction: $%3.2f", serviceFee));
                        txtEnterAmount.setVisibility(View.VISIBLE);
                    }
                }

                // The minimum is two dollars: 1.99 is rejected and 2.00 passes.
                if (amount < 2f) {
                    showErrorMessage(getResources().getString(R.string.errorCodeStringLessThanMiniumAmount));
                    txtEnterAmount.setVisibility(View.VISIBLE);
                    amountEditText.clearFocus();
                    return;
                }

                // The message includes AppState.maxAmount, which onOffenderSelected resets to 0.
                if (exceedsAmount) {
                    showErrorMessage(getString(R.string.message_enter_amount, AppState.maxAmount));
                    return;
                }

                if (paymentMethodSpinner.getSelectedCard() == null) {
                    showErrorMessage(getResources().getString(R.string.message_selection_payment_method));
                    return;
                }

                // The case number goes into AppState whenever it is non-empty, even if a later
                // check stops the submit.
                if (!AppUtils.isEmptyText(caseNumberEditText)) {
                    AppState.caseNumber = caseNumberEditText.getText().toString();
                }

                // Position 0 is the prompt. A position of -1, meaning nothing is selected, is also
                // treated as no choice.
                if (hasTransferCategories && transferCategorySpinner.getSelectedItemPosition() <= 0) {
                    showErrorMessage(getResources().getString(R.string.new_recurring_selection_transfer_category_type));
                    return;
                }

                if (hasPaymentCategories && paymentCategory.equals(moneytransfer.PaymentCategory.None)) {
                    showErrorMessage(getResources().getString(R.string.message_selection_payment_category));
                    return;
                }

                // Restitution exists as two enum constants that differ only in capitalization, and
                // both require a non-empty case number.
                if (hasPaymentCategories && (paymentCategory.equals(moneytransfer.PaymentCategory.OffenderRestitution)
                        || paymentCategory.equals(moneytransfer.PaymentCategory.Offenderrestitution))) {
                    if (caseNumberEditText.getText() == null || caseNumberEditText.getText().length() <= 0) {
                        showErrorMessage(getResources().getString(R.string.message_enter_case_number));
                        return;
                    }
                }

                if (presenter.agreementRequired && !chkAgreement.isChecked()) {
                    showError(Html.fromHtml(getString(R.string.agreeForRecurringError), Html.FROM_HTML_MODE_COMPACT));
                    return;
                }

                // Copies the validated input into recurringData. cvv and coupon are always empty,
                // fee is serviceFee, surcharge is totalAmount, and note is the transfer category
                // name.
                if (offenders != null) {
                    presenter.recurringData.paymentId = paymentMethodSpinner.getSelectedCard().cardId;
                    presenter.recurringData.amount = amount;
                    presenter.recurringData.cvv = "";
                    presenter.recurringData.restitutionCaseNo = caseNumberEditText.getText().toString();
                    presenter.recurringData.coupon = "";
                    presenter.recurringData.transferCategory = transferCategoryId;
                    presenter.recurringData.fee = serviceFee;
                    presenter.recurringData.surcharge = totalAmount;
                    presenter.recurringData.note = transferCategoryName;
                    // Builds a masked card description, for example "<card label> xxxx1234".
                    presenter.recurringData.destination = paymentMethodSpinner.getSelectedCard().type.getLabel() + " xxxx" +
                            paymentMethodSpinner.getSelectedCard().last4Digits;
                    presenter.recurringData.description = paymentMethodSpinner.getSelectedCard().expDate;

                    // With payment categories enabled, the displayed spinner text becomes
                    // payeeName; otherwise the localized "none" string is used.
                    if (hasPaymentCategories) {
                        presenter.recurringData.payeeName = paymentCategorySpinner.getSelectedItem().toString();
                    } else {
                        presenter.recurringData.payeeName = getActivity().getString(R.string.none);
                    }

                    if (presenter.recurringData.paymentType == null) {
                        presenter.recurringData.paymentType = moneytransfer.PaymentCategory.None;
                    }

                    // payerName is always the trust-account string. The enabled flag carries edit
                    // mode, and the provider id is the recipient's agency id.
                    presenter.recurringData.payerName = getActivity().getString(R.string.new_recurring_fund_account_type_trust_account);
                    presenter.recurringData.enabled = isEditing;
                    presenter.recurringData.providerId = getSelectedOffender().agencyId;
                    presenter.recurringData.billingProviderType = paymentMethodSpinner.getSelectedCard().billingProviderType;

                    presenter.submitRecurring();
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showAgreement();
            }
        });
    }

    public static void setNewCard(LimitedCreditCard limitedCreditCard) {
        newCreditCard = limitedCreditCard;
    }

    /**
     * The name is compared case-insensitively against the literal "Offender Restitution", so the
     * display name decides visibility here, while Continue checks the enum values.
     */
    private void updateCaseNumberVisibility() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (paymentCategoryName != null && paymentCategoryName.equalsIgnoreCase("Offender Restitution")) {
                    caseNumberTextView.setVisibility(View.VISIBLE);
                    caseNumberEditText.setVisibility(View.VISIBLE);
                } else {
                    caseNumberEditText.setVisibility(View.GONE);
                    caseNumberTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the adapter from Session2.paymentCategories for the current offender, skipping null
     * names. After sorting, the prompt is inserted at 0. The count is therefore at least 1, so the
     * spinner is shown even when the offender has no categories.
     */
    private void loadPaymentCategories() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentCategoryAdapter.clear();

                if (Session2.paymentCategories != null) {
                    for (int i = 0, size = Session2.paymentCategories.size(); i < size; i++) {
                        PaymentCategory pc = Session2.paymentCategories.get(i);
                        if (pc.inmateId.equalsIgnoreCase(AppState.offenderId)) {
                            if (pc.categoryName != null) {
                                paymentCategoryAdapter.add(pc.categoryName);
                            }
                        }
                    }
                    paymentCategoryAdapter.sort(charSequenceComparator);
                    paymentCategoryAdapter.insert(getResources().getString(R.string.selectPaymentCategory), 0);

                    if (paymentCategoryAdapter.getCount() > 0) {
                        showPaymentCategory();
                    }
                }
            }
        });
    }

    /**
     * Parses the field into amount, writes it back formatted, and recalculates fees when
     * Session2.account is set. Empty text leaves amount unchanged but still reformats it. Text
     * that fails to parse, such as "12,50" without a leading '$', only shows an error.
     */
    public void applyAmountInput() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissKeyboard();
                try {
                    if (amountEditText.getText().length() >= 1) {
                        if ('$' == (amountEditText.getText().charAt(0))) {
                            // Strips the '$' and turns a comma into a dot, so "$ 12,50" becomes "
                            // 12.50", which parseFloat accepts because leading whitespace is
                            // ignored. This local shadows the amountText field.
                            String amountText = amountEditText.getText().toString().substring(1).toString().replace(",", ".");
                            amount = Float.parseFloat(amountText);
                        } else {
                            amount = Float.parseFloat(amountEditText.getText().toString());
                        }
                    }

                    // This first display still uses the previous serviceFee; it is rewritten below
                    // once fees are recalculated.
                    amountEditText.setText("$ " + String.format(Locale.getDefault(), "%3.2f", amount));
                    feeTextView.setText(String.format(Locale.US, "+ Service fee per transaction: $%3.2f", serviceFee));
                    txtEnterAmount.setVisibility(View.VISIBLE);

                    if (Session2.account != null) {
                        // The fee and total are zeroed because updateFees passes their current
                        // values to the presenter.
                        serviceFee = 0f;
                        totalAmount = 0f;
                        updateFees();

                        amountEditText.setText("$ " + String.format(Locale.getDefault(), "%3.2f", amount));
                        feeTextView.setText(String.format(Locale.US, "+ Service fee per transaction: $%3.2f", serviceFee));
                        // Keeps the raw form, for example 12.5 becomes "12.5", for the touch
                        // listener to restore.
                        amountText = String.valueOf(amount);

                    } else {
                        // With no Session2.account, fees are not calculated and focus moves to the
                        // recipient spinner.
                        spReceivers.setFocusable(true);
                        spReceivers.setFocusableInTouchMode(true);
                        spReceivers.requestFocus();
                    }
                }
                catch (NumberFormatException e) {
                    showErrorMessage(getActivity().getString(R.string.input_correct_number));
                }
            }
        });
    }

    /**
     * Hides the payment category and case-number widgets and writes the "no category" values
     * (None, the "none" string, and an empty case number) into recurringData.
     */
    public void resetPaymentCategory() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentCategorySpinner.setVisibility(View.GONE);
                paymentCategoryTextView.setVisibility(View.GONE);
                caseNumberTextView.setVisibility(View.GONE);
                caseNumberEditText.setVisibility(View.GONE);
                caseNumberEditText.setText("");

                paymentCategory = moneytransfer.PaymentCategory.None;
                presenter.recurringData.paymentType = paymentCategory;
                presenter.recurringData.payeeName = getActivity().getString(R.string.none);
                presenter.recurringData.restitutionCaseNo = "";
            }
        });
    }

    /**
     * Hides the transfer category widgets and mirrors the "no category" values, 0 and an empty
     * name, into recurringData.
     */
    public void resetTransferCategory() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transferCategorySpinner.setVisibility(View.GONE);
                transferCategoryTextView.setVisibility(View.GONE);
                transferCategoryId = 0;
                transferCategoryName = "";
                presenter.recurringData.transferCategory = transferCategoryId;
                presenter.recurringData.note = transferCategoryName;
            }
        });
    }

    public void dismissDialog() {
        if (offenderPickerDialog != null) {
            offenderPickerDialog.dismiss();
        }
    }

    /**
     * The box is always unchecked, so showing the agreement again requires a fresh check before
     * Continue passes.
     */
    public void setAgreementVisible(boolean visible) {
        chkAgreement.setChecked(false);
        chkAgreement.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvAgreement.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvAgree.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Disables the continue button when enabled is false.
     * @param enabled Whether the continue button stays enabled.
     */
    public void setContinueEnabled(final boolean enabled) {
        // Passing true changes nothing, so this method cannot turn the button back on.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    btnContinue.setBackground(getResources().getDrawable(R.color.disable_continue_recurring));
                    btnContinue.setTextColor(getResources().getColor(R.color.white));
                    btnContinue.setEnabled(enabled);
                }
            }
        });
    }

    public void showPaymentCategory() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentCategorySpinner.setVisibility(View.VISIBLE);
                paymentCategoryTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setPaymentMethodEnabled(final boolean enabled) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentMethodSpinner.setEnabled(enabled);
            }
        });
    }

    /**
     * transferCategories must already be set and non-null. The matching entry's name is then
     * searched in the adapter from position 1, which skips the prompt. This lookup does not filter
     * by offender.
     */
    public void selectTransferCategoryById(final long id) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transferCategorySpinner.setVisibility(View.VISIBLE);
                transferCategoryTextView.setVisibility(View.VISIBLE);

                for (int j = 0; j < transferCategories.size(); j++) {
                    CategoryInfo transferCategory = transferCategories.get(j);
                    long tid = transferCategory.categoryId;
                    if (tid == id) {
                        transferCategoryId = tid;
                        transferCategoryName = transferCategory.categoryName;
                        for (int i = 1; i < transferCategoryAdapter.getCount(); i++) {
                            if (transferCategoryAdapter.getItem(i).toString().equals(transferCategory.categoryName)) {
                                setTransferCategorySelection(i);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Positional array: title key, screen id, a calendar fragment that carries the current
     * recurringData when there is one, then three true flags. Consumers rely on this order.
     */
    public Object[] getTabInfo() {
        JNewRecurringTransCalendarFragmentView calendarFragment = presenter.recurringData != null ?
                JNewRecurringTransCalendarFragmentView.newInstance(presenter.recurringData) :
                new JNewRecurringTransCalendarFragmentView();
        return new Object[]{"menu.recurring.transfer", ScreenId.RecurringTransCalendar, calendarFragment, true, true, true};
    }

    /**
     * Sentinel entries with id -1 or -2 count as no selection. Any exception from the spinner is
     * logged and also yields null.
     */
    public LimitedOffender getSelectedOffender() {
        try {
            LimitedOffender offender = (LimitedOffender) spReceivers.getSelectedItem();
            if (offender != null && (offender.inmateUniqueId == -1 || offender.inmateUniqueId == -2)) {
                return null;
            }
            return offender;
        }
        catch (Exception e) {
            Logger.logException(e);
        }

        return null;
    }

    /**
     * Case-insensitive comparison of agencyBlockedForMoney with the localized "no" string; a null
     * value gives false.
     */
    public boolean isOffenderNo(LimitedOffender offender) {
        return offender.agencyBlockedForMoney != null && offender.agencyBlockedForMoney.equalsIgnoreCase(getActivity().getString(R.string.equals_ignore_case_another_string_no));
    }

    /**
     * Shows the payment category detail text, if any, and returns whether a dialog was shown. Only
     * the OK choice reaches presenter.onCardOnFileAccepted.
     */
    public boolean showUnavailableDialog() {
        if (!AppUtils.isBlank(this.alertMessage)) {
            SimpleMessageDialog confirmDialog = new SimpleMessageDialog(getActivity(), this.alertMessage, false);

            confirmDialog.setCallback(new SimpleMessageDialog.OnDialogResult() {
                @Override
                public void dialogChoice(boolean isOK) {
                    if (isOK) {
                        presenter.onCardOnFileAccepted();
                    }
                }
            });
            confirmDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Updates the view to show the amount that was selected.
     * @param data Recurring transaction object containing the amount.
     */
    public void onAmountSelected(final PaymentScheduleRequest data) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only in edit mode: the field is filled, applied like typed input, and then the
                // presenter restores categories using the adapter and both feature flags.
                if (isEditing) {
                    amountEditText.setText(String.valueOf(data.amount));
                    if (hasValidAmount()) {
                        applyAmountInput();
                    }
                    presenter.applyAmount(data, paymentCategoryAdapter, hasPaymentCategories, hasTransferCategories);
                }
            }
        });
    }

    /**
     * Updates the view to show the selected offender.
     * @param mContact Offender selected.
     */
    public void onOffenderSelected(final LimitedOffender mContact) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a null contact nothing changes. Otherwise the feature flags come from the
                // contact's strings compared with the localized "yes"; both strings must be
                // non-null.
                if (mContact == null) {
                    return;
                }

                hasTransferCategories = mContact.transferCategoryEnabled.equalsIgnoreCase(getActivity().getString(R.string.equals_ignore_case_another_string_yes));
                hasPaymentCategories = mContact.pymtCategoryEnabled.equalsIgnoreCase(getActivity().getString(R.string.equals_ignore_case_another_string_yes));

                if (hasPaymentCategories) {
                    loadPaymentCategories();
                }

                // Clears any earlier maximum-amount block for the new recipient.
                exceedsAmount = false;
                AppState.maxAmount = 0;

                try {
                    spReceivers.setSelection(mContact);
                }
                catch (Exception e) {
                    Logger.logException(e);
                }

                sendToTextView.setVisibility(View.VISIBLE);
                // The progress indicator stays up until something else hides it, for example the
                // security-questions cancel handler.
                showProgress("", "Processing", true);
            }
        });
    }

    /**
     * Updates the view to show the amount is too low.
     */
    public void showAmountTooLow() {
        // Clears the text and amountText but not the amount field, which keeps the rejected value.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getResources().getString(R.string.errorCodeStringLessThanMiniumAmount));
                amountEditText.setText("");
                amountText = "";
                txtEnterAmount.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showInvalidAmount() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getActivity().getString(R.string.input_correct_number));
                txtEnterAmount.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * InmateSearchListener callback; cancelling a search needs no action here.
     */
    @Override
    public void onCancelled() {

    }

    /**
     * Shows the amount limit error and clears the entered amount.
     */
    public void showAmountRequired() {
        // Sets exceedsAmount, so Continue keeps failing until onOffenderSelected or a later fee
        // result clears it.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getString(R.string.message_enter_amount, AppState.maxAmount));
                txtEnterAmount.setVisibility(View.INVISIBLE);
                exceedsAmount = true;
                amountText = "";
                amountEditText.setText("");
            }
        });
    }

    @Override
    public void onProviderSelected(WS_Enums.eBillingProviderType provider) {

        // A recipient is required because its agency id is the facility id passed to the payment
        // screen. Request code 9999 is matched in onActivityResult.
        LimitedOffender offender = getSelectedOffender();

        if (offender == null) {
            return;
        }

        Intent paymentScreen = new Intent(getActivity(), PaymentMethodScreen.class);
        paymentScreen.putExtra("payment.screen.extra.facility.id", offender.agencyId);
        paymentScreen.putExtra("payment.screen.extra.product", ChannelType.Money.toString());
        paymentScreen.putExtra("payment.screen.extra.billing.provider.type", provider.toString());
        paymentScreen.putExtra("payment.screen.extra.previous", JNewRecurringTransFragmentView.class.getSimpleName());
        startActivityForResult(paymentScreen, 9999);
    }

    public void setPaymentCategorySelection(final int index) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentCategorySpinner.setSelection(index);
            }
        });
    }

    /**
     * Same prompt styling as the category spinners: position 0 greys the text and hides the label,
     * and any other position shows both in black.
     */
    @Override
    public void onItemChosen(View view, int position) {
        if (view != null) {
            if (position != 0) {
                txtPaymentMethod.setVisibility(View.VISIBLE);
                ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black));
            } else {
                txtPaymentMethod.setVisibility(View.INVISIBLE);
                ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.second_line));
            }
        } else {
            if (position != 0) {
                txtPaymentMethod.setVisibility(View.VISIBLE);
            } else {
                txtPaymentMethod.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setPaymentMethodSelection(final int index) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentMethodSpinner.setSelection(index);
            }
        });
    }

    /**
     * Any exception from setCards is logged and shown as a generic error instead of being thrown
     * further.
     */
    public void setPaymentMethods(final WS_Enums.eBillingProviderType provider, final List<LimitedCreditCard> cards) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    paymentMethodSpinner.setCards(provider, cards);
                } catch (Exception e) {
                    Logger.logException(e);
                    showErrorMessage(getString(R.string.generic_ws_err_no_report));
                }
            }
        });
    }

    /**
     * Resets the screen.
     */
    public void resetForm() {
        // Clears the recipient, amount and fee text, hides every optional section, resets each
        // spinner to its prompt, and clears the selection fields in global AppState.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    spReceivers.clearSelection();
                }
                catch (Exception e) {
                    Logger.logException(e);
                }

                amountEditText.setText("");
                // Matches the "$%3.2f" format used elsewhere for a zero fee.
                feeTextView.setText("+ Service fee per transaction: $0.00");

                paymentCategorySpinner.setVisibility(View.GONE);
                txtPaymentMethod.setVisibility(View.INVISIBLE);

                caseNumberTextView.setVisibility(View.GONE);
                caseNumberEditText.setVisibility(View.GONE);
                transferCategorySpinner.setSelection(0);
                paymentCategorySpinner.setSelection(0);
                paymentMethodSpinner.setSelection(0);
                txtEnterAmount.setVisibility(View.INVISIBLE);
                sendToTextView.setVisibility(View.INVISIBLE);
                transferCategorySpinner.setVisibility(View.GONE);
                transferCategoryTextView.setVisibility(View.GONE);
                paymentCategoryTextView.setVisibility(View.GONE);
                paymentTypeTextView.setVisibility(View.GONE);
                paymentTypeSpinner.setVisibility(View.GONE);
                paymentTypeSpinner.setSelection(0);

                // -1 and empty strings are the "nothing selected" values for these global fields.
                AppState.selectedInmateId = -1;
                AppState.inmateName = "";
                AppState.inmateNumber = "";
                AppState.agencyCode = "";
                AppState.selectedAgencyId = -1;
                AppState.facilityName = "";
                AppState.stateCode = "";

                amountText = "";
            }
        });
    }

    public void setOffenders(ArrayList<LimitedOffender> offenders) {
        // The list goes straight to ReceiverSpinnerSetup together with this view.
        AppUtils.runOnUiThread(new ReceiverSpinnerSetup(this, offenders));
    }

    public void setSelectedOffender(final LimitedOffender o) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // null clears the recipient selection instead of setting it; spinner exceptions
                // are logged either way.
                if (o == null) {
                    try {
                        spReceivers.clearSelection();
                    }
                    catch (Exception e) {
                        Logger.logException(e);
                    }
                    return;
                }
                try {
                    spReceivers.setSelection(o);
                }
                catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    public void setCaseNumber(final String caseNumber) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                caseNumberEditText.setText(caseNumber);
                // Only the label is shown here; the field's own visibility is left unchanged.
                caseNumberTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected RecurringTransPresenter2 createPresenter() {
        return new RecurringTransPresenter2();
    }

    public void setAmountValue(final float amount) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only amountText and the label change; the value appears in the field on the next
                // touch.
                amountText = String.valueOf(amount);
                txtEnterAmount.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showLoginDialog() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The search dialog is built once and reused until dismissed. Its
                // displayInmateList callback opens the inmate list, passing that same search
                // listener along.
                if (loginDialog == null) {
                    loginDialog = new InmateSearchDialog(getActivity(),
                            getActivity().getString(R.string.user_email),
                            getActivity().getString(R.string.user_password),
                            null,
                            new InmateSearchDialog.InmateSearchListener() {
                                @Override
                                public void onCancelled() {
                                }

                                @Override
                                public void displayInmateList() {
                                    if (authDialog == null) {
                                        authDialog = new InmateListDialog(getActivity(),
                                                getActivity().getString(R.string.user_email),
                                                getActivity().getString(R.string.user_password),
                                                this,
                                                new InmateListDialog.InmateSelectListener() {
                                                    @Override
                                                    public void onInmateSelected(SoapObject session, String password) {
                                                        // The session is stored on the presenter before
                                                        // onLoginComplete runs.
                                                        presenter.userSession = session;
                                                        presenter.onLoginComplete(session, password);
                                                    }
                                                });
                                    }
                                    authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            authDialog = null;
                                        }
                                    });
                                    authDialog.show();
                                }
                            });
                }
                loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loginDialog = null;
                    }
                });
                loginDialog.show();
            }
        });
    }

    public void showAgencyError() {
        showErrorMessage(getActivity().getString(R.string.agency_error));
    }

    public void showRecurringUnavailable(final String agency) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A blank agency shows nothing. Otherwise the agency is appended in upper case
                // using the default locale.
                if (!AppUtils.isBlank(agency)) {
                    showErrorMessage(getActivity().getString(R.string.recurring_trans_not_available_message) + " " + agency.toUpperCase());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 9999 with extras is handled. The returned card is stored,
        // and with a recipient selected the presenter is told using Session2.userProfile.userId,
        // which must be set.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                JNewRecurringTransFragmentView.setNewCard((LimitedCreditCard) extras.getParcelable("payment.screen.extra.new.card"));
                if (getSelectedOffender() != null) {
                    presenter.onCardAdded(Session2.userProfile.userId, getSelectedOffender().agencyId);
                }
            }
        }
        // Afterwards newCreditCard holds the returned card, or null when the extra is absent.
        if (data != null && requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                newCreditCard = (LimitedCreditCard) extras.getParcelable("payment.screen.extra.new.card");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the first onCreateView show the agreement.
        presenter.agreementPending = true;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Replaces the action bar with a custom home/settings bar. The activity must be a
        // JPayMainActivity or the cast throws.
        if (getActivity() == null) {
            return;
        }

        LayoutInflater mInflater = getActivity().getLayoutInflater();
        RelativeLayout mActionBarCustomView = (RelativeLayout) mInflater.inflate(R.layout.mainmenu_actionbar_menu, null);

        ActionBar mActionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mActionBarCustomView);

        mActionBarCustomView.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard, if it is showing, before navigating home.
                if (AppUtils.isKeyboardShowing(view.getRootView())) {
                    AppUtils.hideKeyboard(getActivity(), view);
                }
                presenter.goHome();
            }
        });

        mActionBarCustomView.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((JPayMainActivity) getActivity()).toggleSettingsFragment();
            }
        });

        setupCustomActionBar(mActionBarCustomView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.new_recurring_trans_view, container, false);
        // Binding must come first, because every view field is null until ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);

        // Existing presenter data wins; otherwise a serialized argument is adopted; otherwise a
        // fresh request starts a new schedule.
        if (presenter.recurringData != null) {
            isEditing = true;
            if (presenter.recurringData.installments != 0) {
                headerTitleTextView.setText(getActivity().getString(R.string.edit_recurring_transfers_header_tilte));

            }
        } else if (getArguments() != null && getArguments().getSerializable(ARGS_KEY) != null) {
            PaymentScheduleRequest data = (PaymentScheduleRequest) getArguments().getSerializable(ARGS_KEY);
            presenter.recurringData = data;
            isEditing = true;
            if (presenter.recurringData.installments != 0) {
                headerTitleTextView.setText(getActivity().getString(R.string.edit_recurring_transfers_header_tilte));
            }
        } else {
            presenter.recurringData = new PaymentScheduleRequest();
            isEditing = false;
        }

        txtCashAdvanceFeeNote.setText(Html.fromHtml(getString(R.string.new_recurring_cash_advance_fee_note_description)));
        // Fills the agreement string's three format arguments; the middle one is a hex colour.
        tvAgreement.setText(Html.fromHtml(String.format(Locale.getDefault(), getString(R.string.cardOnFileAgreement), "",
                "#99CC00", ""), Html.FROM_HTML_MODE_COMPACT), TextView.BufferType.SPANNABLE);

        // Pending is set in onCreate, so the agreement appears when the view is first created.
        if (presenter.agreementPending) {
            presenter.showAgreement();
        }

        // The listeners are attached before initViews runs.
        setupListeners();
        initViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified first, then every open dialog is closed.
        presenter.onViewDestroyed();
        if (spReceivers != null && spReceivers.getPopUpDialog() != null) {
            spReceivers.getPopUpDialog().dismiss();
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (authDialog != null) {
            authDialog.dismiss();
        }
        if (securityQuestionsDialog != null) {
            securityQuestionsDialog.dismiss();
        }
        if (cashAdvanceDialog != null) {
            cashAdvanceDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        // A card that was added but never used in a Continue tap is discarded when the view goes.
        if (!continueClicked) {
            setNewCard(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the last entry is selected on resume, the spinner falls back to position 0; with
        // four entries, position 3 becomes 0.
        if (paymentMethodSpinner.getSelectedItemPosition() == paymentMethodSpinner.getCount() - 1) {
            paymentMethodSpinner.setSelection(0);
        }
    }

    public void showBlockedError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getString(R.string.inmate_blocked_for_money_error));
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Pops this screen and discards any newly added card before the base class decides the
        // return value.
        getFragmentManager().popBackStack();
        setUserVisibleHint(false);
        setNewCard(null);
        return super.onBackPressed();
    }

    public void showInmateExistsError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getString(R.string.error_inmate_already_exist));
            }
        });
    }

    @Override
    protected void onDataReady() {
        // Starts the presenter's initial load once the base fragment reports that data is ready.
        presenter.loadInitialData();
    }

    public void showSecurityQuestions(final ArrayList<String> securityQuestions) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that was not cancelled is reused with the questions it was built with.
                // The listener is attached after show, and only confirmed answers are submitted.
                if (securityQuestionsDialog == null) {
                    securityQuestionsDialog = new RelationshipDialog(getActivity(), securityQuestions, null);
                }
                securityQuestionsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        securityQuestionsDialog = null;
                        hideProgress();
                    }
                });
                securityQuestionsDialog.show();
                securityQuestionsDialog.setListener(new RelationshipDialog.RelationshipListener() {
                    @Override
                    public void onRelationshipSelected(boolean confirmed, String answer) {
                        if (confirmed) {
                            presenter.submitSecurityAnswer(answer);
                        }
                    }
                });
            }
        });
    }

    public void showOffenderPicker(final LookupResult searchResult) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A visible picker is cancelled and replaced so the new search result is used. An
                // existing picker that is not showing is reused as it is.
                if (offenderPickerDialog != null && offenderPickerDialog.isShowing()) {
                    offenderPickerDialog.cancel();
                    offenderPickerDialog = null;
                }

                if (offenderPickerDialog == null) {
                    offenderPickerDialog = new RecipientPickerDialog(getActivity(), searchResult,
                            new RecipientPickerDialog.PickerListener() {
                                @Override
                                public void onItemPicked(InmateCredits facility) {
                                    presenter.onFacilitySelected(facility);
                                }

                                @Override
                                public void onOffenderPicked(LimitedOffender selectedOffender) {
                                    presenter.onOffenderChosen(selectedOffender);
                                }

                                @Override
                                public void onDismissRequested() {
                                    // Dismissing the picker resets the whole form.
                                    resetForm();
                                }
                            });
                }

                offenderPickerDialog.show();
            }
        });
    }

    /**
     * The inmate list is handled by the nested listener in showLoginDialog, so this callback does
     * nothing.
     */
    @Override
    public void displayInmateList() {

    }

    public void showSelectContactError() {
        showErrorMessage(getActivity().getString(R.string.selectContact));
    }

    /**
     * Displays an alert with the card on file agreement info, with the card information populated.
     * @param agreement Card on file agreement, in raw format.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showCardOnFileAgreement(final String agreement) {
        // A blank agreement shows nothing. With a card, "(#CardType" and "#Expiry)" are replaced
        // including the brackets, so "(#CardType ending in #LastFour | Exp #Expiry)" becomes
        // "<label> ending in 1234 | Exp <expiry>". Without a card, that exact phrase is removed.
        if (!AppUtils.isBlank(agreement)) {
            String alertMessage;

            if (paymentMethodSpinner.getSelectedCard() != null) {
                lastFour = paymentMethodSpinner.getSelectedCard().last4Digits;
                cardType = paymentMethodSpinner.getSelectedCard().type.getLabel();
                expiry = AppUtils.formatExpiry(paymentMethodSpinner.getSelectedCard().expDate);
                alertMessage = agreement.replace("(#CardType", cardType)
                        .replace("#LastFour", lastFour)
                        .replace("#Expiry)", expiry);
            } else {
                alertMessage = agreement.replace("(#CardType ending in #LastFour | Exp #Expiry)", "");
            }

            AppUtils.showAlert(getContext(), getString(R.string.card_on_file_title), alertMessage);
        }
    }

    public void showSelectReceiverError() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getActivity().getString(R.string.select_receiver));
            }
        });
    }

    public void setTransferCategorySelection(final int index) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transferCategorySpinner.setSelection(index);
            }
        });
    }

    /**
     * Keeps the full list and rebuilds the adapter with the current offender's names, sorted, with
     * the prompt first. The spinner is shown only when at least one name was added. Unlike most
     * setters here, it touches views directly, so it must run on the UI thread.
     */
    public void setPaymentTypes(List<PromotionInfo> paymentTypes) {
        this.paymentTypes = paymentTypes;

        paymentTypeAdapter.clear();

        boolean found = false;

        if (paymentTypes != null) {
            for (int i = 0, size = paymentTypes.size(); i < size; i++) {
                PromotionInfo pt = paymentTypes.get(i);

                if (pt.inmateId.equalsIgnoreCase(AppState.offenderId)) {
                    if (pt.promotionName != null) {
                        paymentTypeAdapter.add(pt.promotionName);
                        found = true;
                    }
                }
            }

            paymentTypeAdapter.sort(charSequenceComparator);
            paymentTypeAdapter.insert(getResources().getString(R.string.selectPaymentType), 0);

            if (found) {
                paymentTypeSpinner.setVisibility(View.VISIBLE);
                paymentTypeSpinner.setSelection(0);
                paymentTypeTextView.setVisibility(View.VISIBLE);
            } else {
                paymentTypeSpinner.setVisibility(View.GONE);
                paymentTypeTextView.setVisibility(View.GONE);
            }
        } else {
            paymentTypeSpinner.setVisibility(View.GONE);
            paymentTypeTextView.setVisibility(View.GONE);
        }
    }

    public void setTransferCategories(List<CategoryInfo> transferCategories) {
        // Clears any earlier choice before the list is replaced.
        transferCategoryId = 0;

        this.transferCategories = transferCategories;

        transferCategoryAdapter.clear();

        // Depends on hasTransferCategories from onOffenderSelected. A null list leaves the adapter
        // empty, without even the prompt entry.
        if (hasTransferCategories) {
            transferCategorySpinner.setVisibility(View.VISIBLE);
            transferCategorySpinner.setSelection(0);
            transferCategoryTextView.setVisibility(View.VISIBLE);

            if (transferCategories != null) {
                for (CategoryInfo tc : transferCategories) {
                    if (tc.inmateId.equalsIgnoreCase(AppState.offenderId)) {
                        if (tc.categoryName != null) {
                            transferCategoryAdapter.add(tc.categoryName);
                        }
                    }
                }

                transferCategoryAdapter.sort(charSequenceComparator);
                transferCategoryAdapter.insert(getResources().getString(R.string.selectTransferCategory), 0);
            }
        } else {
            transferCategorySpinner.setVisibility(View.GONE);
            transferCategoryTextView.setVisibility(View.GONE);
        }
    }
}
