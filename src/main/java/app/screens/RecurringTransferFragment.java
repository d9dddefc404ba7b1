/*
 * Runs the screen for creating or editing a recurring money transfer: the user picks a contact,
 * enters an amount, picks a payment method, and, when the contact's flags call for them, picks a
 * transfer category, payment category, promotion and case number, then taps Continue. The
 * presenter held in controller does the lookups and calls back through the public *Async methods,
 * which post the view work through AppUtils.runOnUiThread. Choices are kept in fields here and in
 * the shared AppState and Session2 statics. Spinner lists are matched by name against the list
 * entries for AppState.offenderId. Submission checks the form in a fixed order, fills
 * controller.paymentInfo and hands off to checkPaymentAvailable.
 */
package app.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.EditTextBackEvent;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.common.ui.RecipientPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.RecurringPaymentSpinner;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.login.RelationshipDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import org.ksoap2.serialization.SoapObject;

import ui.StyledSpinnerAdapter;

import app.binding.NewRecurringTransBinding;

import app.model.LookupResult;

import app.ui.RecurringSpinnerAdapter;
import com.renlatro.jpaymobileapp.common.ui.SimpleMessageDialog;

import app.presenter.RecurringPaymentPresenter;

import app.util.ActivityResultDispatcher;
import app.util.AppState;
import app.util.AppUtils;
import app.util.DecimalDigitsInputFilter;
import app.util.Logger;
import app.util.Session2;

import app.garmebex.ChannelType;

import app.inmate.payment.CategoryInfo;
import app.inmate.payment.PaymentScheduleRequest;
import app.inmate.payment.PromotionInfo;
import app.inmate.payment.UserProfile;

import sendmoney.dialog.CashAdvanceFeeDialog;

import moneytransfer.PaymentCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecurringTransferFragment
        extends NotificationMenuFragment<RecurringPaymentPresenter>
        implements
        InmateSearchDialog.InmateSearchListener,
        RecurringPaymentSpinner.PaymentMethodListener {

    /**
     * Comes from the selected contact's transferCategoryEnabled flag in applyOffenderSelection.
     * When it is false, setTransferTypes hides the fund-account spinner, that spinner's listener
     * stores no id, and submission skips the transfer-category check.
     */
    private boolean transferEnabled;

    private ArrayList offenders = new ArrayList<>();

    private NewRecurringTransBinding binding;
    public List items;
    public WS_Enums.eBillingProviderType billingProviderType;
    /**
     * True when the form opens with an existing schedule, either one the controller already holds
     * or one passed under DATA_ARG. Choosing a contact sets it to false. applyTransferDetails
     * copies saved values only while it is true, and submission writes it into
     * paymentInfo.enabled.
     */
    public boolean editing;

    /**
     * Each dialog reference is cleared by its dismiss listener, so the next showLoginDialog or
     * displayInmateList builds a new dialog. onDestroyView dismisses any dialog still held.
     */
    private InmateSearchDialog loginDialog;
    private InmateListDialog credentialsDialog;

    private RelationshipDialog selectionDialog;

    private AlertDialog alertDialog5;

    private RecipientPickerDialog recipientPickerDialog;
    /**
     * Argument key under which a PaymentScheduleRequest can be passed, which opens the form in
     * edit mode.
     */
    private static String DATA_ARG = "data";

    /**
     * Holds the raw amount being edited, separate from the formatted "$ x.xx" text shown in the
     * field. Touching the field writes this value back in. resetForm and the minimum-amount and
     * exceeded-amount errors clear it to "".
     */
    private String amountText = "";
    /**
     * The amount last parsed by processAmount. Submission checks and sends this value, not the
     * text box, so typed text counts only after it has been processed.
     */
    private float amount;
    /**
     * The fee per transaction and the total from the controller's fee map. On submit they are sent
     * as paymentInfo.fee and paymentInfo.surcharge.
     */
    private float feeCount;
    private float totalCount;
    /**
     * Once Continue is pressed this stays true, and onDestroyView then keeps the static newCard
     * instead of clearing it.
     */
    private boolean continueClicked = false;
    /**
     * Because it is static, it outlives this fragment and is shared by every instance. It is set
     * from the card-entry result and cleared on back, or when the view is destroyed before
     * Continue is pressed.
     */
    public static LimitedCreditCard newCard;
    private ActivityResultDispatcher cardLauncher;

    private CashAdvanceFeeDialog cardDialog;
    /**
     * The detail text of the chosen payment category, or whatever setMessage stored.
     * showAgreementDialog shows a dialog only when this is non-empty.
     */
    private String message;
    /**
     * The name of the chosen payment category. updateRestitutionViews compares it with "Offender
     * Restitution", ignoring case, to show or hide the case-number field.
     */
    private String paymentType;
    /**
     * Set by showAmountExceeded or by the fee map's "exceedsAmount" entry, and reset to false when
     * a contact is applied. While it is true, submission stops with the maximum-amount message.
     */
    private boolean amountExceeded = false;
    private boolean categoryRequired;
    /**
     * None means no payment category is chosen, and it blocks submission when categoryRequired is
     * true.
     */
    private PaymentCategory category = PaymentCategory.None;
    private StyledSpinnerAdapter categoryAdapter;
    private StyledSpinnerAdapter typeAdapter;
    private StyledSpinnerAdapter transferAdapter;
    private List transferTypes;
    private List paymentTypes;
    /**
     * The id of the chosen transfer category, or 0 when none is chosen. On submit it goes to
     * paymentInfo.transferCategory, and transferCategory (the name) goes to paymentInfo.note.
     */
    private long transferId;
    private String transferCategory;
    /**
     * Set by the presenter through setRequestInProgress. While it is true, submitRecurringTransfer
     * shows a message and stops.
     */
    private boolean busy;
    private String cardType, cardLastFour, cardExpiry;

    public void setRequestInProgress(boolean busy) {
        this.busy = busy;
    }

    @Override
    protected RecurringPaymentPresenter createController() {
        return new RecurringPaymentPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is raised before any view exists, so onCreateView finds it set and requests the
        // terms of use.
        controller.pendingCardOnFileCheck = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = NewRecurringTransBinding.inflate(inflater, container, false);
        RelativeLayout layout = binding.getRoot();
        setBinding(binding);

        // A schedule the controller already holds takes priority over the arguments; a blank
        // request is made only when neither exists. In both edit branches the header switches to
        // the edit title only when the schedule's installment count is non-zero.
        if (controller.paymentInfo != null) {
            editing = true;
            if (controller.paymentInfo.installments != 0)
                binding.recurringHeaderTitleText.setText(getHostActivity().getString(R.string.edit_recurring_transfers_header_tilte));
        } else if (getArguments() != null && getArguments().getSerializable(DATA_ARG) != null) {
            PaymentScheduleRequest arguments = (PaymentScheduleRequest) getArguments().getSerializable(DATA_ARG);
            controller.paymentInfo = arguments;
            editing = true;
            if (controller.paymentInfo.installments != 0)
                binding.recurringHeaderTitleText.setText(getHostActivity().getString(R.string.edit_recurring_transfers_header_tilte));
        } else {
            controller.paymentInfo = new PaymentScheduleRequest();
            editing = false;
        }

        binding.cashAdvanceFeeNoteText.setText(HtmlCompat.fromHtml(getString(R.string.new_recurring_cash_advance_fee_note_description), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The agreement string has three format slots; the middle one receives a colour value and
        // the other two receive empty strings. The SPANNABLE buffer type lets spans be attached to
        // the text later.
        binding.agreementText.setText(HtmlCompat
                        .fromHtml(String.format(Locale.getDefault(), getString(R.string.cardOnFileAgreement), "", "#99CC00", ""),
                                HtmlCompat.FROM_HTML_MODE_COMPACT),
                TextView.BufferType.SPANNABLE);

        if (controller.pendingCardOnFileCheck)
            controller.requestTermsOfUse();

        // setupViews must run before any presenter callback, because the callbacks fill the
        // adapters it creates. registerForActivityResult must be called before the fragment
        // reaches STARTED, and onCreateView runs early enough for that.
        setupViews();
        registerCardLauncher();
        bindCoordinatorLayout(layout);
        return layout;
    }

    @Override
    protected void onTransitionIn() {
        controller.onNotificationsShown();
    }

    private void showAlreadyExistsError() {
        showMessage(getString(R.string.error_inmate_already_exist));
    }

    /**
     * Creates the three spinner adapters, each with a prompt string at index 0, and wires the
     * amount field, the case-number field and the spinner touch handlers. It also hooks up
     * Continue and the agreement text. The payment-method spinner starts disabled until
     * setPaymentMethodEnabled turns it on.
     */
    private void setupViews() {
        scheduleNoteText();
        // An amount of 0 means nothing is saved. A saved 25.0 gives amountText "25.0", which the
        // first touch on the field writes in.
        if (controller.paymentInfo.amount != 0)
            amountText = String.valueOf(controller.paymentInfo.amount);
        else
            amountText = "";

        binding.amountEditText.setOnEditTextImeBackListener((event, text) -> onAmountBack(event, text));
        binding.amountEditText.setOnEditorActionListener((v, actionId, event) -> onAmountEditorAction(v, actionId, event));
        binding.amountEditText.setOnKeyListener((v, keyCode, event) -> onAmountKey(v, keyCode, event));
        binding.amountEditText.setOnTouchListener((v, event) -> onAmountTouch(v, event));
        binding.amountEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
        binding.caseNumberEditText.setOnKeyListener((v, keyCode, event) -> onCaseNumberKey(v, keyCode, event));

        // Reset before the adapter is rebuilt, so an id left from an earlier form cannot reach
        // submission.
        transferId = 0;
        transferAdapter = new StyledSpinnerAdapter(getHostActivity(), R.layout.spinner_item2);
        transferAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        transferAdapter.add(getResources().getString(R.string.selectTransferCategory));
        binding.fundAccountSpinner.setAdapter(transferAdapter);
        binding.fundAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Always reset to null
                transferId = 0;
                transferCategory = "";

                // Position 0 is the prompt: it is drawn in the grey second_line colour and its
                // label is hidden, while real entries are drawn black. onItemSelected can pass a
                // null view, hence the null checks.
                if (position != 0) {
                    if (view != null)
                        ((TextView) view).setTextColor(ContextCompat.getColor(getHostActivity(), R.color.black));

                    binding.fundAccountText.setVisibility(View.VISIBLE);

                } else {
                    if (view != null)
                        ((TextView) view)
                                .setTextColor(ContextCompat.getColor(getHostActivity(), R.color.second_line));

                    binding.fundAccountText.setVisibility(View.INVISIBLE);
                }

                // The selected name is matched against transferTypes for the current
                // AppState.offenderId, and when names repeat the last match wins. For adapter
                // items [prompt, "Books", "Canteen"], position 2 looks up "Canteen" and stores
                // that entry's id and name. With no match, both stay reset.
                if (position >= 1 && transferEnabled)
                    if (transferTypes != null) {
                        for (int i = 0, n = transferTypes.size(); i < n; i++) {
                            CategoryInfo categoryInfo = (CategoryInfo) transferTypes.get(i);
                            if (categoryInfo.inmateId.equalsIgnoreCase(AppState.offenderId) &&
                                categoryInfo.categoryName.equals(transferAdapter.getItem(position))) {
                                transferId = categoryInfo.categoryId;
                                transferCategory = categoryInfo.categoryName;
                            }
                        }
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.fundAccountSpinner.setOnTouchListener((v, event) -> onCategoryTouch(v, event));

        categoryAdapter = new StyledSpinnerAdapter(getHostActivity(), R.layout.recurring_spinner_item);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        binding.paymentCategorySpinner.setAdapter(categoryAdapter);
        // The prompt is added here only so the spinner is not empty at first.
        // loadPaymentCategories later clears the adapter and rebuilds it, putting the prompt back
        // at index 0.
        categoryAdapter.add(getResources().getString(R.string.selectPaymentCategory));

        binding.paymentCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Always reset to none
                category = PaymentCategory.None;
                paymentType = "";
                if (position != 0) {
                    if (view != null)
                        ((TextView) view)
                                .setTextColor(ContextCompat.getColor(getHostActivity(), R.color.black));
                    binding.paymentCategoryText.setVisibility(View.VISIBLE);
                } else {
                    if (view != null)
                        ((TextView) view)
                                .setTextColor(ContextCompat.getColor(getHostActivity(), R.color.second_line));
                    binding.paymentCategoryText.setVisibility(View.INVISIBLE);
                }

                // Matching works as in the transfer spinner, but a match also stores the category
                // detail in message and writes the enum into paymentInfo.paymentType straight
                // away. The restitution views are then refreshed so the case-number field follows
                // the choice. Choosing the prompt resets category to None but leaves
                // paymentInfo.paymentType and the case-number views as they were.
                if (position >= 1 && categoryRequired)
                    if (Session2.paymentCategories != null) {
                        for (int i = 0, n = Session2.paymentCategories.size(); i < n; i++) {
                            app.inmate.payment.PaymentCategory paymentCategory = Session2.paymentCategories.get(i);
                            if (paymentCategory.inmateId.equalsIgnoreCase(AppState.offenderId)
                                    && paymentCategory.categoryName.equals(categoryAdapter.getItem(position))) {
                                category = PaymentCategory.fromName(paymentCategory.categoryId);
                                paymentType = paymentCategory.categoryName;
                                message = paymentCategory.categoryDetail;
                                controller.paymentInfo.paymentType = category;
                            }
                        }
                        scheduleRestitutionUpdate();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        binding.paymentCategorySpinner.setOnTouchListener((v, event) -> onTransferTouch(v, event));

        typeAdapter = new StyledSpinnerAdapter(getHostActivity(), R.layout.spinner_item2);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        typeAdapter.add(getResources().getString(R.string.selectPaymentType));
        binding.paymentTypeSpinner.setAdapter(typeAdapter);
        binding.paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Always reset to none
                AppState.promotionFlag = "NO";
                AppState.promotionName = "";

                // The promotion fields in AppState are first reset to "NO" and empty. They are
                // overwritten only when the chosen name matches a promotion for the current
                // contact, so choosing the prompt clears any earlier promotion.
                if (i >= 1) {
                    if (paymentTypes != null) {
                        for (int j = 0, n = paymentTypes.size(); j < n; j++) {
                            PromotionInfo promo = (PromotionInfo) paymentTypes.get(j);
                            if (promo.inmateId.equalsIgnoreCase(AppState.offenderId) && promo.promotionName.equals(typeAdapter.getItem(i))) {
                                AppState.promotionFlag = promo.promotionId;
                                AppState.promotionName = promo.promotionName;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.paymentTypeSpinner.setOnTouchListener((v, event) -> onTypeTouch(v, event));

        // The fragment is passed as the spinner's listener, which routes the spinner's events to
        // onProviderSelected and onItemChosen here.
        binding.paymentMethodSpinner.setup(R.layout.recurring_spinner_item, R.layout.spinner_dropdown_item2, this);
        binding.paymentMethodSpinner.setEnabled(false);
        binding.paymentMethodSpinner.setOnTouchListener((v, event) -> onMethodTouch(v, event));
        // paymentType is still null at this point, so this first refresh hides the case-number
        // label and field.
        scheduleRestitutionUpdate();

        binding.continueButton.setOnClickListener(this::onContinueClicked);
        binding.agreementText.setOnClickListener(this::onAddCardClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tying the provider to the view lifecycle at RESUMED adds the action-bar menu when the
        // view resumes and removes it when the view falls below that state.
        if (getHostActivity() != null)
            getHostActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the spinner's last entry is selected on return to this screen, the selection goes
        // back to the first entry.
        if (binding.paymentMethodSpinner.getSelectedItemPosition() == binding.paymentMethodSpinner.getCount() - 1)
            binding.paymentMethodSpinner.setSelection(0);
    }

    @Override
    public void onDestroyView() {
        // The controller is told first, while binding is still set, and the dialogs are then
        // closed so none stays attached to the activity after the view is gone.
        controller.showPaymentScreen();
        if (binding.inmateSpinner.getPopUpDialog() != null)
            binding.inmateSpinner.getPopUpDialog().dismiss();

        if (loginDialog != null)
            loginDialog.dismiss();

        if (credentialsDialog != null)
            credentialsDialog.dismiss();

        if (selectionDialog != null)
            selectionDialog.dismiss();

        if (cardDialog != null)
            cardDialog.dismiss();

        if (alertDialog5 != null) {
            alertDialog5.dismiss();
            alertDialog5 = null;
        }

        // A card added before Continue was pressed is dropped here. After Continue, the static
        // newCard is kept for the next step.
        if (!continueClicked) {
            setNewCard(null);
        }

        super.onDestroyView();
        // Cleared only after super returns and after every dialog is closed. Any method that
        // touches binding needs a live view.
        binding = null;
    }

    private void scheduleNoteText() {
        // Posted to the UI thread, so the fee note gets its spans after setupViews has returned.
        AppUtils.runOnUiThread(() -> setupFeeNote());
    }

    // Makes the "learn more" part of the fee note clickable and highlights the "important" part.
    private void setupFeeNote() {
        binding.cashAdvanceFeeNoteText.setText(HtmlCompat.fromHtml(getString(R.string.new_recurring_cash_advance_fee_note_description),
                HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Turning the HTML-rendered text into a plain String drops its styling. Only the spans
        // added below remain, at offsets found by indexOf in that plain text.
        String noteText = binding.cashAdvanceFeeNoteText.getText().toString();
        String learnMore = getHostActivity().getString(R.string.new_recurring_learn_more_here);
        String important = getHostActivity().getString(R.string.new_recurring_important);
        SpannableStringBuilder builder = new SpannableStringBuilder(noteText);
        // The "learn more" range gets both the click span and the black_129 colour, so the part
        // that can be tapped stands out.
        builder.setSpan(new DialogClickSpan(this), noteText.indexOf(learnMore), noteText.indexOf(learnMore) + learnMore.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.black_129)),
                noteText.indexOf(learnMore), noteText.indexOf(learnMore) + learnMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.cashAdvanceFeeNoteText.setText(builder);
        builder.setSpan(new StyleSpan(Typeface.BOLD), noteText.indexOf(important), noteText.indexOf(important) + important.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.cashAdvanceFeeNoteText.setText(builder);
        // Without LinkMovementMethod, clickable spans in a TextView do not react to taps.
        binding.cashAdvanceFeeNoteText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onBackPressed() {

        // Pops this screen's back-stack entry and clears any card added here. The base class still
        // decides the return value.
        if (getHostActivity() != null)
            getHostActivity().getSupportFragmentManager().popBackStack();

        setNewCard(null);
        return super.onBackPressed();
    }

    /**
     * Gives the contact spinner an empty proxy adapter and a placeholder contact with
     * inmateUniqueId -1, which getSelectedOffender treats as no selection. The list itself is
     * shown by a ContactPickerDialog. A failure from the spinner setup is logged rather than
     * thrown, so the picker dialog is still attached.
     */
    private void populateOffenders(ArrayList offenderList) {

        if (getHostActivity() == null)
            return;

        ArrayAdapter adapter = new RecurringSpinnerAdapter(getHostActivity(), R.layout.recurring_spinner_item, new ArrayList<>());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
        try {
            binding.inmateSpinner.setProxyAdapter(adapter);
        } catch (Exception e) {
            Logger.logException(e);
        }

        LimitedOffender defaultOffender = new LimitedOffender();
        defaultOffender.inmateUniqueId = -1;
        try {
            binding.inmateSpinner.setEmptyItem(defaultOffender);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // The picker reports a position, and onOffenderSelected uses it to index this same
        // offenderList, so both must hold the list in the same order.
        ContactPickerDialog dlg = new ContactPickerDialog(getHostActivity(), offenderList, (parent, view, position, id) -> onOffenderSelected(offenderList, parent, view, position, id));
        binding.inmateSpinner.setPopUpDialog(dlg);
    }

    private void onOffenderSelected(ArrayList offenderList, AdapterView<?> parent, View view, int position, long id) {

        // With no host activity, only the label is hidden. Otherwise a form reset is requested,
        // edit mode ends because a newly picked contact starts a new schedule, and the controller
        // takes the choice.
        if (getHostActivity() == null) {
            binding.sendToText.setVisibility(View.INVISIBLE);
            return;
        }
        resetFormAsync();
        editing = false;
        LimitedOffender offender = (LimitedOffender) offenderList.get(position);
        controller.selectOffender(offender);
    }

    /**
     * Clears the contact selection and resets the form.
     */
    private void resetForm() {

        try {
            binding.inmateSpinner.clearSelection();
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Fields go back to their first-open state: the fee line reads $0.00, every spinner
        // returns to its prompt at position 0, and the optional category, transfer, type and
        // case-number views are hidden.
        binding.amountEditText.setText("");
        binding.feeText.setText("+ Service fee per transaction: $0.00");
        binding.paymentCategorySpinner.setVisibility(View.GONE);
        binding.paymentMethodText.setVisibility(View.INVISIBLE);
        binding.caseNumberLabel.setVisibility(View.GONE);
        binding.caseNumberEditText.setVisibility(View.GONE);
        binding.fundAccountSpinner.setSelection(0);
        binding.paymentCategorySpinner.setSelection(0);
        binding.paymentMethodSpinner.setSelection(0);
        binding.enterAmountText.setVisibility(View.INVISIBLE);
        binding.sendToText.setVisibility(View.INVISIBLE);
        binding.fundAccountSpinner.setVisibility(View.GONE);
        binding.fundAccountText.setVisibility(View.GONE);
        binding.paymentCategoryText.setVisibility(View.GONE);
        binding.paymentTypeText.setVisibility(View.GONE);
        binding.paymentTypeSpinner.setVisibility(View.GONE);
        binding.paymentTypeSpinner.setSelection(0);

        // The shared AppState contact and agency fields go back to -1 and empty strings, so no
        // contact remains selected in AppState.
        AppState.selectedInmateId = -1;
        AppState.inmateName = "";
        AppState.inmateNumber = "";
        AppState.agencyCode = "";
        AppState.selectedAgencyId = -1;
        AppState.agencyName = "";
        AppState.facilityName = "";
        amountText = "";
    }

    private boolean onAmountKey(View v, int keyCode, KeyEvent event) {
        // The "enter amount" label shows only while the field holds non-blank text. Returning
        // false lets the key still reach the text field.
        if (binding.amountEditText.getText().toString().trim().isEmpty() || binding.amountEditText.getText().toString().length() < 1) {
            binding.enterAmountText.setVisibility(View.INVISIBLE);
            return false;
        }
        binding.enterAmountText.setVisibility(View.VISIBLE);
        return false;
    }

    private boolean onAmountTouch(View v, MotionEvent event) {
        // Writes the raw value back for editing. After processAmount the field shows "$ 12.50" and
        // amountText is "12.5", so a touch puts "12.5" back in the field.
        binding.amountEditText.setText(amountText);
        return false;
    }

    private boolean onAmountEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the editor's default handling of the action run as well.
        if (validateAmountInput())
            submitAmount();
        return false;
    }

    private boolean validateAmountInput() {
        // Empty input clears the stored raw amount and skips the controller. Any other text goes
        // to controller.validateAmount, whose result decides whether submitAmount runs.
        if (binding.amountEditText.getText().toString().isEmpty()) {
            amountText = "";
            return false;
        }
        return controller.validateAmount(binding.amountEditText.getText().toString());
    }

    private boolean onCaseNumberKey(View v, int keyCode, KeyEvent event) {
        // Works like onAmountKey: the case-number label shows only while the field holds non-blank
        // text, and the key is not consumed.
        if (binding.caseNumberEditText.getText().toString().trim().isEmpty() || binding.caseNumberEditText.getText().toString().length() < 1) {
            binding.caseNumberLabel.setVisibility(View.INVISIBLE);
            return false;
        }
        binding.caseNumberLabel.setVisibility(View.VISIBLE);
        return false;
    }

    private void onAmountBack(EditTextBackEvent v, String text) {
        // The raw text is saved before validation, so amountText keeps what was typed even when
        // validation fails.
        amountText = binding.amountEditText.getText().toString();
        if (validateAmountInput())
            submitAmount();
    }

    private boolean onCategoryTouch(View v, MotionEvent event) {
        // Touching a spinner while the keyboard is open first commits a valid amount, then hides
        // the keyboard. Returning false lets the spinner still open. The other three touch
        // handlers below do the same.
        if (AppUtils.isKeyboardVisible(v.getRootView())) {
            if (validateAmountInput())
                submitAmount();
            AppUtils.hideKeyboard(getHostActivity(), v);
        }

        return false;
    }

    private boolean onTransferTouch(View v, MotionEvent event) {
        if (AppUtils.isKeyboardVisible(v.getRootView())) {
            if (validateAmountInput())
                submitAmount();
            AppUtils.hideKeyboard(getHostActivity(), v);
        }

        return false;
    }

    private boolean onTypeTouch(View v, MotionEvent event) {
        if (AppUtils.isKeyboardVisible(v.getRootView())) {
            if (validateAmountInput())
                submitAmount();
            AppUtils.hideKeyboard(getHostActivity(), v);
        }

        return false;
    }

    private boolean onMethodTouch(View v, MotionEvent event) {
        if (AppUtils.isKeyboardVisible(v.getRootView())) {
            if (validateAmountInput())
                submitAmount();
            AppUtils.hideKeyboard(getHostActivity(), v);
        }

        return false;
    }

    private void onConfirmCardOnFile(boolean yes) {
        // Only a yes answer moves on; a no leaves the form as it is.
        if (yes) {
            controller.pushFragment();
        }
    }

    private void onContinueClicked(View v) {
        // The flag is set before the profile check, so newCard is kept on view destruction even
        // when no profile is loaded and nothing is submitted.
        continueClicked = true;
        AppUtils.hideKeyboard(getHostActivity(), v);
        if (Session2.userProfile != null)
            submitRecurringTransfer();
    }

    private void onAddCardClicked(View v) {
        // Tapping the agreement text makes the same terms-of-use request as the first view
        // creation.
        controller.requestTermsOfUse();
    }

    private void onMenuHome(View v) {
        if (AppUtils.isKeyboardVisible(v.getRootView()))
            AppUtils.hideKeyboard(getHostActivity(), v);
        // Guards against a second tap while the main menu is being opened.
        AppUtils.preventDoubleClick(v);
        controller.gotoMainMenu();
    }

    private void onMenuSettings(View v) {
        ((JPayMainActivity) getHostActivity()).toggleSettingsFragment();
    }

    private void showRecurringUnavailable(String message) {
        // A null or empty message shows nothing. A message "closed" appears after the resource
        // text as " CLOSED".
        if (!AppUtils.isNullOrEmpty(message))
            showMessage(getHostActivity().getString(R.string.recurring_trans_not_available_message) + " " + message.toUpperCase());
    }

    private void showBlockedError() {
        showMessage(getString(R.string.inmate_blocked_for_money_error));
    }

    private void onSelectionDismissed(DialogInterface dialog) {
        // Clearing the reference makes the next showSelectionDialog build a new dialog.
        selectionDialog = null;
        dismissLoading();
    }

    private void onSelectionChosen(boolean yes, String accountId) {
        if (yes)
            controller.onInmateListResult(accountId);
    }

    private void showSelectionDialog(ArrayList accounts) {
        // An existing dialog is reused, and its listeners are set again on each call. The choice
        // listener is set after show().
        if (selectionDialog == null)
            selectionDialog = new RelationshipDialog(getHostActivity(), accounts, null);

        selectionDialog.setOnCancelListener(dialog -> onSelectionDismissed(dialog));
        selectionDialog.show();
        selectionDialog.setListener((yes, id) -> onSelectionChosen(yes, id));
    }

    private void showPaymentDialog(LookupResult result) {
        // A dialog that is showing is cancelled and dropped, so a new one is built with the latest
        // lookup result.
        if (recipientPickerDialog != null) {
            if (recipientPickerDialog.isShowing()) {
                recipientPickerDialog.cancel();
                recipientPickerDialog = null;
            }
        }

        if (recipientPickerDialog == null)
            recipientPickerDialog = new RecipientPickerDialog(getHostActivity(), result, new OffenderSelectListener(this));
        recipientPickerDialog.show();
    }

    private void onCardResult(ActivityResult result) {
        // The raw result goes to the dispatcher, which calls onResult below with the request code
        // used at launch.
        cardLauncher.dispatch(result);
    }

    private void registerCardLauncher() {
        // onProviderSelected launches with code 9999, and the result comes back through
        // onCardResult into the dispatcher's onResult.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onCardResult(result));
        cardLauncher = new ActivityResultDispatcher(launcher) {
            @Override
            protected void onResult(Intent intent, int requestCode, int resultCode) {
                // Request code 9999 matches the launch in onAddPaymentMethod, and the result is
                // Activity.RESULT_OK. The card from the result is stored and the method list is
                // reloaded for the selected contact's agency. This reads Session2.userProfile
                // without a null check, so a profile must be loaded before a card is added.
                if (requestCode == 9999 && resultCode == Activity.RESULT_OK && intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        setNewCard((LimitedCreditCard) extras.getParcelable("payment.screen.extra.new.card"));
                        if (getSelectedOffender() != null) {
                            controller.requestPaymentMethod(Session2.userProfile.userId, getSelectedOffender().agencyId);
                        }
                    }
                }
                if (intent != null && requestCode == 9999 && resultCode == Activity.RESULT_OK) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        newCard = (LimitedCreditCard) extras.getParcelable("payment.screen.extra.new.card");
                    }
                }
            }
        };
    }


    // ---------------------------------------- Asynchronous operations ----------------------------------------

    private void showSelectReceiverError() {
        showMessage(getHostActivity().getString(R.string.select_receiver));
    }

    private void showAmount(float amount) {
        // Only amountText changes, not the field itself; the next touch on the field shows the
        // value. An amount of 20.0 becomes "20.0".
        this.amountText = String.valueOf(amount);
        binding.enterAmountText.setVisibility(View.VISIBLE);
    }

    private void setCaseNumber(String message) {
        // Also shows the label, because the field is filled without a key event that would trigger
        // onCaseNumberKey.
        binding.caseNumberEditText.setText(message);
        binding.caseNumberLabel.setVisibility(View.VISIBLE);
    }

    private void selectOffender(LimitedOffender offender) {

        // A null offender clears the spinner instead of selecting. Spinner failures are logged and
        // never reach the caller.
        if (offender == null) {
            try {
                binding.inmateSpinner.clearSelection();
            } catch (Exception e) {
                Logger.logException(e);
            }
            return;
        }

        try {
            binding.inmateSpinner.setSelection(offender);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void loadPaymentMethods(WS_Enums.eBillingProviderType billingProviderType, List addons) {
        // A failure while filling the cards is logged and reported with the generic service error
        // message, so the screen stays open.
        try {
            binding.paymentMethodSpinner
                    .setCards(billingProviderType, addons);
        } catch (Exception e) {
            Logger.logException(e);
            showMessage(getString(R.string.generic_ws_err_no_report));
        }
    }

    private void loadPaymentCategories() {
        // The adapter is cleared first, so when the session list is null the category spinner is
        // left with no items, not even the prompt.
        categoryAdapter.clear();
        if (Session2.paymentCategories != null) {
            for (int i = 0, n = Session2.paymentCategories.size(); i < n; i++) {
                app.inmate.payment.PaymentCategory item = Session2.paymentCategories.get(i);
                if (item.inmateId.equalsIgnoreCase(AppState.offenderId)) {
                    if (item.categoryName != null)
                        categoryAdapter.add(item.categoryName);
                }
            }
            // Sorting comes before the prompt is inserted, so the prompt stays at index 0. After
            // the insert the count is at least one, so the spinner is shown whenever the session
            // list exists.
            categoryAdapter.sort(sequenceComparator);
            categoryAdapter.insert(getResources().getString(R.string.selectPaymentCategory), 0);

            if (categoryAdapter.getCount() > 0)
                showCategories();

        }
    }

    private void populateCategoriesAsync() {
        // The public *Async methods below each post one private view method through
        // AppUtils.runOnUiThread, so the view changes they trigger run on the UI thread.
        AppUtils.runOnUiThread(() -> loadPaymentCategories());
    }

    public void showAmountAsync(float amount) {
        AppUtils.runOnUiThread(() -> showAmount(amount));
    }

    public void showRestitutionCaseAsync(String message) {
        AppUtils.runOnUiThread(() -> setCaseNumber(message));
    }

    public void populateOffendersAsync(ArrayList offenderList) {
        AppUtils.runOnUiThread(() -> populateOffenders(offenderList));
    }

    public void resetFormAsync() {
        AppUtils.runOnUiThread(() -> resetForm());
    }

    public void selectOffenderAsync(LimitedOffender offender) {
        AppUtils.runOnUiThread(() -> selectOffender(offender));
    }

    public void showRecurringUnavailableAsync(String message) {
        AppUtils.runOnUiThread(() -> showRecurringUnavailable(message));
    }

    public void loadPaymentMethodsAsync(WS_Enums.eBillingProviderType billingProviderType, List addons) {
        AppUtils.runOnUiThread(() -> loadPaymentMethods(billingProviderType, addons));
    }

    public void selectCategoryAsync(int position) {
        AppUtils.runOnUiThread(() -> setCategorySelection(position));
    }

    private void setCategorySelection(int position) {
        binding.paymentCategorySpinner.setSelection(position);
    }

    public void selectTypeAsync(int position) {
        AppUtils.runOnUiThread(() -> setPaymentTypeSelection(position));
    }

    private void setPaymentTypeSelection(int position) {
        binding.paymentMethodSpinner.setSelection(position);
    }

    public void resetCategory() {
        AppUtils.runOnUiThread(() -> clearCategory());
    }

    public void resetTransfer() {
        AppUtils.runOnUiThread(() -> clearTransfer());
    }

    public void submitAmount() {
        // Despite its name, this formats the amount and recalculates the fees through
        // processAmount.
        AppUtils.runOnUiThread(() -> processAmount());
    }

    public void showAmountExceededAsync() {
        AppUtils.runOnUiThread(() -> showAmountExceeded());
    }

    public void showInvalidNumberErrorAsync() {
        AppUtils.runOnUiThread(() -> showInvalidNumberError());
    }

    public void showMinimumAmountErrorAsync() {
        AppUtils.runOnUiThread(() -> showMinimumAmountError());
    }

    public void showSelectReceiverErrorAsync() {
        AppUtils.runOnUiThread(() -> showSelectReceiverError());
    }

    public void showPaymentDialogAsync(LookupResult result) {
        AppUtils.runOnUiThread(() -> showPaymentDialog(result));
    }

    public void showAlreadyExistsErrorAsync() {
        AppUtils.runOnUiThread(() -> showAlreadyExistsError());
    }

    public void showBlockedErrorAsync() {
        AppUtils.runOnUiThread(() -> showBlockedError());
    }

    public void applyOffenderAsync(LimitedOffender offender) {
        AppUtils.runOnUiThread(() -> applyOffenderSelection(offender));
    }

    public void applyTransferDetailsAsync(PaymentScheduleRequest transferDetails) {
        AppUtils.runOnUiThread(() -> applyTransferDetails(transferDetails));
    }

    public void showSelectionDialogAsync(ArrayList accounts) {
        AppUtils.runOnUiThread(() -> showSelectionDialog(accounts));
    }

    public void selectTransferByIdAsync(long id) {
        AppUtils.runOnUiThread(() -> selectTransferById(id));
    }

    public void selectTransferAt(int position) {
        // Used by selectTransferById once it has found the adapter position of the saved category.
        AppUtils.runOnUiThread(() -> setTransferSelection(position));
    }

    private void setTransferSelection(int position) {
        binding.fundAccountSpinner.setSelection(position);
    }

    public void showCategories() {
        AppUtils.runOnUiThread(() -> showCategorySpinner());
    }

    public void setPaymentMethodEnabledAsync(boolean enabled) {
        AppUtils.runOnUiThread(() -> setPaymentMethodEnabled(enabled));
    }

    public void setContinueEnabledAsync(boolean enabled) {
        AppUtils.runOnUiThread(() -> setContinueEnabled(enabled));
    }

    public void setCardOnFileVisible(boolean visible) {
        // Not posted, so callers must be on the UI thread. The checkbox is unticked on every call,
        // so the agreement must be ticked again after each change.
        binding.agreementCheckBox.setChecked(false);
        binding.agreementCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.agreementText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.agreeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void dismissPaymentDialog() {
        // Closes a recipient picker if one exists and leaves the reference in place.
        if (recipientPickerDialog != null)
            recipientPickerDialog.dismiss();
    }

    public void showLoginDialog() {
        // The search dialog is built on first use and shown again after that. Its
        // displayInmateList callback opens an InmateListDialog, and picking an account there
        // stores the SoapObject on the controller before reporting the search result.
        AppUtils.runOnUiThread(new Runnable() {
            private void onLoginDialogDismissed(DialogInterface dialog) {
                loginDialog = null;
            }

            @Override
            public void run() {
                if (loginDialog == null) {
                    loginDialog = new InmateSearchDialog(getHostActivity(),
                            getHostActivity().getString(R.string.user_email),
                            getHostActivity().getString(R.string.user_password), null,
                            new InmateSearchDialog.InmateSearchListener() {
                                private void onAccountChosen(SoapObject account, String text) {
                                    // The controller's inmateSoapObject is set before
                                    // onInmateSearchResult runs, so it is in place while the
                                    // result is handled.
                                    controller.inmateSoapObject = account;
                                    controller.onInmateSearchResult(account, text);
                                }

                                private void onCredentialsDialogDismissed(DialogInterface dialog) {
                                    credentialsDialog = null;
                                }

                                @Override
                                public void onCancelled() {
                                }

                                @Override
                                public void displayInmateList() {
                                    if (credentialsDialog == null) {
                                        credentialsDialog = new InmateListDialog(getHostActivity(),
                                                getHostActivity().getString(R.string.user_email),
                                                getHostActivity().getString(R.string.user_password), this,
                                                (account, text) -> onAccountChosen(account, text));
                                    }
                                    credentialsDialog.setOnDismissListener(dialog -> onCredentialsDialogDismissed(dialog));
                                    credentialsDialog.show();
                                }
                            });
                }
                // The listener resets loginDialog to null on dismiss, so the next call builds a
                // new dialog.
                loginDialog.setOnDismissListener(dialog -> onLoginDialogDismissed(dialog));
                loginDialog.show();
            }
        });
    }

    private void recalculateFees() {
        // The fee map must hold "feeCount", "totalCount" and "exceedsAmount". A missing entry
        // would unbox null and throw NullPointerException.
        HashMap fees = controller.calculateFeeMap(amount, feeCount, totalCount, amountExceeded);
        this.feeCount = (Float) fees.get("feeCount");
        this.totalCount = (Float) fees.get("totalCount");
        this.amountExceeded = (Boolean) fees.get("exceedsAmount");
    }

    private void processAmount() {
        // Closes any progress dialog first, then parses, formats, and recalculates fees only when
        // a contact is selected.
        AppUtils.dismissProgressDialog();
        try {
            // A leading "$" is stripped and a comma becomes a dot: "$12,50" gives 12.5. Re-parsing
            // the formatted "$ 12.50" works because Float.parseFloat trims the space that remains.
            // Empty text keeps the previous amount.
            if (!(binding.amountEditText.getText().length() < 1)) {
                if ('$' == binding.amountEditText.getText().charAt(0))
                    this.amount = Float.parseFloat(binding.amountEditText.getText().toString().substring(1).toString().replace(",", "."));
                else
                    this.amount = Float.parseFloat(binding.amountEditText.getText().toString());
            }

            // "%3.2f" always gives two decimals, so 5 becomes "$ 5.00". The fee line shows the fee
            // from before the recalculation below.
            binding.amountEditText.setText(String.format(Locale.US, "$ %3.2f", new Object[]{Float.valueOf(this.amount)}));
            binding.feeText.setText(String.format(Locale.US, "+ Service fee per transaction: $%3.2f", new Object[]{Float.valueOf(this.feeCount)}));
            binding.enterAmountText.setVisibility(View.VISIBLE);

            if (getSelectedOffender() != null) {
                // Both values are zeroed before recalculation, so the controller starts from a
                // clean fee and total for the new amount.
                this.feeCount = 0;
                this.totalCount = 0;

                recalculateFees();

                binding.amountEditText.setText(String.format(Locale.US, "$ %3.2f", new Object[]{Float.valueOf(this.amount)}));
                binding.feeText.setText(String.format(Locale.US, "+ Service fee per transaction: $%3.2f", new Object[]{Float.valueOf(this.feeCount)}));
                amountText = String.valueOf(amount);
            } else {
                // With no contact selected, focus moves to the contact spinner and no fees are
                // worked out.
                binding.inmateSpinner.setFocusable(true);
                binding.inmateSpinner.setFocusableInTouchMode(true);
                binding.inmateSpinner.requestFocus();
            }
        } catch (NumberFormatException e) {
            showMessage(getHostActivity().getString(R.string.input_correct_number));
        }
    }

    private void clearCategory() {
        // Hides the category and case-number views and puts paymentInfo back to no category, a
        // "none" payee and an empty case number.
        binding.paymentCategorySpinner.setVisibility(View.GONE);
        binding.paymentCategoryText.setVisibility(View.GONE);
        binding.caseNumberLabel.setVisibility(View.GONE);
        binding.caseNumberEditText.setVisibility(View.GONE);
        binding.caseNumberEditText.setText("");
        category = PaymentCategory.None;
        controller.paymentInfo.paymentType = category;
        controller.paymentInfo.payeeName = getHostActivity().getString(R.string.none);
        controller.paymentInfo.restitutionCaseNo = "";
    }

    private void clearTransfer() {
        // Hides the fund-account views and clears the chosen id and name, both in the fields and
        // in paymentInfo.
        binding.fundAccountSpinner.setVisibility(View.GONE);
        binding.fundAccountText.setVisibility(View.GONE);
        transferId = 0;
        transferCategory = "";
        controller.paymentInfo.transferCategory = 0;
        controller.paymentInfo.note = "";
    }

    private void setPaymentMethodEnabled(boolean enabled) {
        binding.paymentMethodSpinner.setEnabled(enabled);
    }

    private void setContinueEnabled(boolean enabled) {
        // Only the disabling case changes the button: grey background, white text and disabled.
        // Passing true leaves the button as it is.
        if (!enabled) {
            binding.continueButton
                    .setBackground(ContextCompat.getDrawable(getHostActivity(), R.color.disable_continue_recurring));
            binding.continueButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.white));
            binding.continueButton.setEnabled(enabled);
        }
    }

    private void showCategorySpinner() {
        binding.paymentCategorySpinner.setVisibility(View.VISIBLE);
        binding.paymentCategoryText.setVisibility(View.VISIBLE);
    }

    public void showCardOnFile(final String message) {
        String actionContent;

        // A null or empty message shows nothing. With a card selected, a "(#CardType ending in
        // #LastFour | Exp #Expiry)" part becomes, for example, "Visa ending in 4242 | Exp "
        // followed by the formatted expiry; the brackets go because they belong to the replaced
        // tokens.
        if (!AppUtils.isNullOrEmpty(message)) {
            if (binding.paymentMethodSpinner.getSelectedCard() != null) {
                cardLastFour = binding.paymentMethodSpinner.getSelectedCard().last4Digits;
                cardType = binding.paymentMethodSpinner.getSelectedCard().type.getLabel();
                cardExpiry = AppUtils.formatExpiryDate(binding.paymentMethodSpinner.getSelectedCard().expDate);

                actionContent = message.replace("(#CardType", cardType)
                        .replace("#LastFour", cardLastFour).replace("#Expiry)", cardExpiry);
            } else {
                // With no card selected, the whole bracketed card description is removed from the
                // message.
                actionContent = message.replace("(#CardType ending in #LastFour | Exp #Expiry)", "");
            }
            AppUtils.showInfoDialog(getContext(), getString(R.string.card_on_file_title), actionContent);
        }
    }

    public void showAgencyError() {
        showMessage(getHostActivity().getString(R.string.agency_error));
    }

    public void showSelectContactError() {
        showMessage(getHostActivity().getString(R.string.selectContact));
    }

    private void showInvalidNumberError() {
        // The "enter amount" label is hidden, but the field keeps its text so the user can correct
        // it.
        showMessage(getHostActivity().getString(R.string.input_correct_number));
        binding.enterAmountText.setVisibility(View.INVISIBLE);
    }

    private void showMinimumAmountError() {
        // Shows the minimum-amount message and clears the field and amountText, so the user starts
        // the amount again.
        showMessage(getResources().getString(R.string.errorCodeStringLessThanMiniumAmount));
        binding.amountEditText.setText("");
        amountText = "";
        binding.enterAmountText.setVisibility(View.INVISIBLE);
    }

    private void showAmountExceeded() {
        showMessage(getString(R.string.message_enter_amount, AppState.maxCreditCardAmount));
        binding.enterAmountText.setVisibility(View.INVISIBLE);
        // The flag also stops submission until a new contact is applied or the fee map clears it
        // again.
        amountExceeded = true;
        amountText = "";
        binding.amountEditText.setText("");
    }

    private void applyOffenderSelection(LimitedOffender offender) {

        // A null contact changes nothing.
        if (offender == null)
            return;

        // Both flags are compared with the "yes" resource, ignoring case. Any other value turns
        // off the transfer category or the payment category for this contact.
        transferEnabled =
                offender.transferCategoryEnabled.equalsIgnoreCase(
                        getHostActivity().getString(R.string.equals_ignore_case_another_string_yes));

        categoryRequired =
                offender.pymtCategoryEnabled.equalsIgnoreCase(
                        getHostActivity().getString(R.string.equals_ignore_case_another_string_yes));

        if (categoryRequired)
            populateCategoriesAsync();

        // Limits from the previous contact are dropped, so the exceeded flag and the maximum card
        // amount start from false and 0.
        amountExceeded = false;
        AppState.maxCreditCardAmount = 0;
        try {
            binding.inmateSpinner.setSelection(offender);
        } catch (Exception e) {
            Logger.logException(e);
        }
        binding.sendToText.setVisibility(View.VISIBLE);
        showMessageDialog("", "Processing", true);
    }

    private void scheduleRestitutionUpdate() {
        AppUtils.runOnUiThread(this::updateRestitutionViews);
    }

    private void updateRestitutionViews() {
        // The null check covers the state before any category is chosen. A match ignores case, so
        // "offender restitution" also shows the case-number field.
        if (paymentType != null && paymentType.equalsIgnoreCase("Offender Restitution")) {
            binding.caseNumberLabel.setVisibility(View.VISIBLE);
            binding.caseNumberEditText.setVisibility(View.VISIBLE);
        } else {
            binding.caseNumberEditText.setVisibility(View.GONE);
            binding.caseNumberLabel.setVisibility(View.GONE);
        }
    }

    public boolean isOffenderBlocked(LimitedOffender offender) {
        String blocked = offender.agencyBlockedForMoney;
        // The check returns true only when the field is non-null and equals the "no" resource,
        // ignoring case: despite the name, true means the agency is not blocked for money, as the
        // presenter's caller reads it.
        return blocked != null && blocked.equalsIgnoreCase(getHostActivity().getString(R.string.equals_ignore_case_another_string_no));
    }

    private void selectTransferById(long transfer) {
        binding.fundAccountSpinner.setVisibility(View.VISIBLE);
        binding.fundAccountText.setVisibility(View.VISIBLE);
        // The loop walks transferTypes and, when the id matches, selects the adapter position
        // that holds that category's name.
        for (int i = 0; i < transferTypes.size(); i++) {
            CategoryInfo categoryInfo = (CategoryInfo) transferTypes.get(i);
            if (categoryInfo.categoryId == transfer && categoryInfo.inmateId.equalsIgnoreCase(AppState.offenderId)) {
                int position = transferAdapter.getPosition(categoryInfo.categoryName);
                // ArrayAdapter.getPosition returns -1 for a missing name, and 0 is the prompt, so
                // only a real entry is selected.
                if (position > 0) {
                    transferId = categoryInfo.categoryId;
                    transferCategory = categoryInfo.categoryName;
                    selectTransferAt(position);
                }
            }
        }
    }

    public Object[] getMenuExtras() {
        // The calendar fragment is built from the schedule being edited when one exists, and blank
        // otherwise.
        RecurringCalendarFragment fragment = (controller.paymentInfo != null) ?
                RecurringCalendarFragment.newInstance(controller.paymentInfo) : new RecurringCalendarFragment();
        return new Object[]{"menu.recurring.transfer", ScreenId.RecurringTransCalendar, fragment, true, true, true};
    }

    @Override
    public void onProviderSelected(WS_Enums.eBillingProviderType type) {
        LimitedOffender offender = getSelectedOffender();
        // With no contact selected nothing is launched, because the card screen needs the
        // contact's agency id.
        if (offender == null) {
            return;
        }
        Intent intent = new Intent(getHostActivity(), PaymentMethodScreen.class);
        intent.putExtra("payment.screen.extra.facility.id", offender.agencyId);
        intent.putExtra("payment.screen.extra.product", ChannelType.Money.toString());
        intent.putExtra("payment.screen.extra.billing.provider.type", type.toString());
        intent.putExtra("payment.screen.extra.previous", RecurringTransferFragment.class.getSimpleName());
        // Request code 9999 is the code the card launcher's onResult checks before reading the new
        // card.
        cardLauncher.launch(9999, intent);
    }

    public boolean showAgreementDialog() {
        // The dialog's yes answer goes to onConfirmCardOnFile. The return value tells the caller
        // whether a dialog was shown.
        if (!AppUtils.isNullOrEmpty(message)) {
            SimpleMessageDialog dialog = new SimpleMessageDialog(getHostActivity(), message, false);
            dialog.setCallback(this::onConfirmCardOnFile);
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onItemChosen(View view, int position) {
        // Position 0 is the prompt, so the method label hides and the text turns grey. When no
        // view is passed, only the label is updated.
        if (view != null) {
            if (position != 0) {
                binding.paymentMethodText.setVisibility(View.VISIBLE);
                ((TextView) view).setTextColor(ContextCompat.getColor(getHostActivity(), R.color.black));
            } else {
                binding.paymentMethodText.setVisibility(View.INVISIBLE);
                ((TextView) view).setTextColor(ContextCompat.getColor(getHostActivity(), R.color.second_line));
            }
        } else {
            if (position != 0) {
                binding.paymentMethodText.setVisibility(View.VISIBLE);
            } else {
                binding.paymentMethodText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {

        if (getHostActivity() == null)
            return;

        // The custom action-bar layout supplies the home and settings buttons. bindMenuView
        // receives the same layout for the base class.
        RelativeLayout actionBarLayout = (RelativeLayout) getHostActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);
        ActionBar actionBar = ((JPayMainActivity) getHostActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarLayout);

        actionBarLayout.findViewById(R.id.menu_home).setOnClickListener(this::onMenuHome);
        actionBarLayout.findViewById(R.id.menu_setting).setOnClickListener(this::onMenuSettings);
        bindMenuView(actionBarLayout);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves menu items to other handlers.
        return false;
    }

    public void setTransferTypes(List transferCategories) {
        // Keeps the whole list for the listener and for selectTransferById, but the adapter only
        // lists names for the current contact. For ["Gym", "Books"] the spinner reads [prompt,
        // "Books", "Gym"]. With a null list the adapter stays empty, with no prompt.
        transferId = 0;
        transferTypes = transferCategories;
        transferAdapter.clear();
        if (transferEnabled) {
            binding.fundAccountSpinner.setVisibility(View.VISIBLE);
            binding.fundAccountSpinner.setSelection(0);
            binding.fundAccountText.setVisibility(View.VISIBLE);
            if (transferCategories != null) {
                for (Object categoryInfo : transferCategories) {
                    CategoryInfo info = (CategoryInfo) categoryInfo;
                    if (info.inmateId.equalsIgnoreCase(AppState.offenderId) && info.categoryName != null)
                        transferAdapter.add(info.categoryName);
                }
                transferAdapter.sort(sequenceComparator);
                transferAdapter.insert(getResources().getString(R.string.selectTransferCategory), 0);
            }
        } else {
            binding.fundAccountSpinner.setVisibility(View.GONE);
            binding.fundAccountText.setVisibility(View.GONE);
        }
    }

    private void applyTransferDetails(PaymentScheduleRequest aConfig) {

        // Saved values are applied only in edit mode. The amount goes through the same validation
        // and processing as typed input, and the controller then restores the category, transfer
        // and other settings.
        if (editing) {
            binding.amountEditText.setText(String.valueOf(aConfig.amount));
            if (validateAmountInput())
                submitAmount();
            controller.applyPaymentSettings(aConfig, categoryAdapter, categoryRequired, transferEnabled);
        }
    }

    public void setPaymentTypes(List paymentMethods) {
        // The type spinner shows only when at least one promotion with a name belongs to the
        // current contact. Otherwise it and its label are hidden, although the adapter still holds
        // the prompt.
        paymentTypes = paymentMethods;
        typeAdapter.clear();
        boolean shouldShow = false;
        if (paymentMethods != null) {
            for (Object promotionInfo : paymentMethods) {
                PromotionInfo promo = (PromotionInfo) promotionInfo;
                if (promo.inmateId.equalsIgnoreCase(AppState.offenderId)) {
                    if (promo.promotionName != null) {
                        shouldShow = true;
                        typeAdapter.add(promo.promotionName);
                    }
                }
            }

            typeAdapter.sort(sequenceComparator);
            typeAdapter.insert(getResources().getString(R.string.selectPaymentType), 0);

            if (shouldShow) {
                binding.paymentTypeSpinner.setVisibility(View.VISIBLE);
                binding.paymentTypeSpinner.setSelection(0);
                binding.paymentTypeText.setVisibility(View.VISIBLE);
            } else {
                binding.paymentTypeSpinner.setVisibility(View.GONE);
                binding.paymentTypeText.setVisibility(View.GONE);
            }
        } else {
            binding.paymentTypeSpinner.setVisibility(View.GONE);
            binding.paymentTypeText.setVisibility(View.GONE);
        }
    }

    private static int compareSequences(CharSequence lhs, CharSequence rhs) {
        // String.compareTo orders by character code, so uppercase comes before lowercase: "Zoo"
        // sorts before "apple".
        return lhs.toString().compareTo(rhs.toString());
    }

    /**
     * A raw Comparator over CharSequence, so the adapters' sort accepts it for their string items.
     */
    private final Comparator sequenceComparator = (Comparator<CharSequence>) (lhs, rhs) -> compareSequences(lhs, rhs);

    public static void setNewCard(LimitedCreditCard card) {
        // Writes the static field shared by all instances. Passing null drops any card added on
        // this screen.
        newCard = card;
    }

    public void submitRecurringTransfer() {

        // The checks run in a fixed order and each stops at the first failure: request in
        // progress, contact, amount text, minimum amount, maximum amount, card, transfer category,
        // payment category, case number, agreement, date of birth.
        if (busy) {
            showMessage(getResources().getString(R.string.select_contact));
            return;
        }

        if (getSelectedOffender() == null) {
            showMessage(getResources().getString(R.string.select_contact));
            return;
        }

        if (binding.amountEditText.getText().toString().equals("")) {
            showMessage(getResources().getString(R.string.enterAmount));
            return;
        }

        // The stored amount is shown again in its formatted form before the checks, so the field
        // matches what would be sent.
        binding.amountEditText.setText(String.format(Locale.US, "$ %3.2f", new Object[]{Float.valueOf(this.amount)}));
        binding.feeText.setText(String.format(Locale.US, "+ Service fee per transaction: $%3.2f", new Object[]{Float.valueOf(this.feeCount)}));
        binding.enterAmountText.setVisibility(View.VISIBLE);

        // This checks the parsed amount, not the text: 1.99 stops here, and so does an amount that
        // was typed but never processed if the stored value is below 2.
        if (amount < 2.0F) {
            showMessage(getResources().getString(R.string.errorCodeStringLessThanMiniumAmount));
            binding.enterAmountText.setVisibility(View.VISIBLE);
            binding.amountEditText.clearFocus();
            return;
        }
        if (amountExceeded) {
            showMessage(getString(R.string.message_enter_amount, AppState.maxCreditCardAmount));
            return;
        }

        if (binding.paymentMethodSpinner.getSelectedCard() == null) {
            showMessage(getResources().getString(R.string.message_selection_payment_method));
            return;
        }
        // The case number is stored in AppState before the later checks, so it is kept even when
        // one of them stops submission.
        if (!AppUtils.isEmpty(binding.caseNumberEditText))
            AppState.caseNumber = binding.caseNumberEditText.getText().toString();

        // Position 0 is the prompt, so a transfer category counts as chosen only from position 1
        // on.
        if (transferEnabled && binding.fundAccountSpinner.getSelectedItemPosition() <= 0) {
            showMessage(getResources().getString(R.string.new_recurring_selection_transfer_category_type));
            return;
        }

        if (categoryRequired && category.equals(PaymentCategory.None)) {
            showMessage(getResources().getString(R.string.message_selection_payment_category));
            return;
        }

        // Both enum spellings of restitution need a non-empty case number.
        if (categoryRequired && (category.equals(PaymentCategory.OffenderRestitution) || category.equals(PaymentCategory.Offenderrestitution))) {
            if ((binding.caseNumberEditText.getText() == null) ||
                (binding.caseNumberEditText.getText().length() <= 0)) {
                showMessage(getResources().getString(R.string.message_enter_case_number));
                return;
            }
        }

        // The tickbox is checked only when the controller has card-on-file enabled.
        if (controller.cardOnFileEnabled && !binding.agreementCheckBox.isChecked()) {
            showMessage(HtmlCompat
                .fromHtml(getString(R.string.agreeForRecurringError), HtmlCompat.FROM_HTML_MODE_COMPACT));
            return;
        }

        // validate DOB
        if (Session2.userProfile != null) {
            UserProfile settings = Session2.userProfile;
            // A missing date of birth gives the generic error snackbar with the recurring15 code.
            // A date that is present but does not format, is not valid, or is not in the past
            // gives the invalid-DOB message. With no profile loaded, this check is skipped.
            if (settings.dateOfBirth == null) {
                showErrorSnackbar(getHostActivity(), RecurringTransferFragment.class.getSimpleName(),
                        getHostActivity().getString(R.string.generic_ws_err),
                        getHostActivity().getString(R.string.generic_ws_err),
                        getHostActivity().getString(R.string.generic_ws_err_code_recurring15));
                return;
            } else {

                String dobText = AppUtils.formatDate(settings.getDateOfBirth());
                if (AppUtils.isNullOrEmpty(dobText) ||
                    !AppUtils.isValidDate(dobText) ||
                    !AppUtils.isDateInPast(dobText)) {

                    showMessage(getResources().getString(R.string.invalid_dob_message));
                    return;
                }
            }
        }

        if (offenders != null) {
            // The card and form values are copied into paymentInfo. The destination reads, for
            // example, "Visa xxxx4242", and description holds the card's raw expiry value.
            controller.paymentInfo.paymentId = binding.paymentMethodSpinner.getSelectedCard().cardId;
            controller.paymentInfo.amount = amount;
            controller.paymentInfo.cvv = "";
            controller.paymentInfo.restitutionCaseNo = binding.caseNumberEditText.getText().toString();
            controller.paymentInfo.coupon = "";
            controller.paymentInfo.transferCategory = transferId;
            controller.paymentInfo.fee = feeCount;
            controller.paymentInfo.surcharge = totalCount;
            controller.paymentInfo.note = transferCategory;
            controller.paymentInfo.destination = binding.paymentMethodSpinner.getSelectedCard().type.getLabel()
                + " " + "xxxx" + binding.paymentMethodSpinner.getSelectedCard().last4Digits;
            controller.paymentInfo.description = binding.paymentMethodSpinner.getSelectedCard().expDate;
            // With a category required, the payee name is the selected spinner text, which the
            // category check above has already confirmed is not the prompt.
            if (categoryRequired)
                controller.paymentInfo.payeeName = binding.paymentCategorySpinner.getSelectedItem().toString();
            else
                controller.paymentInfo.payeeName = getHostActivity().getString(R.string.none);

            // A null payment type is replaced with None so the request always carries a category
            // value.
            if (controller.paymentInfo.paymentType == null)
                controller.paymentInfo.paymentType = PaymentCategory.None;
            controller.paymentInfo.payerName = getHostActivity().getString(R.string.new_recurring_fund_account_type_trust_account);
            controller.paymentInfo.enabled = editing;
            controller.paymentInfo.providerId = getSelectedOffender().agencyId;
            controller.paymentInfo.billingProviderType = binding.paymentMethodSpinner.getSelectedCard().billingProviderType;
            // Availability is checked only after paymentInfo is fully filled.
            controller.checkPaymentAvailable();
        }

    }

    public NewRecurringTransBinding getBindingView() {
        return binding;
    }

    public void setBinding(NewRecurringTransBinding newBinding) {
        binding = newBinding;
    }

    public LimitedOffender getSelectedOffender() {
        try {
            LimitedOffender offender = (LimitedOffender) binding.inmateSpinner.getSelectedItem();
            // -1 marks the placeholder set in populateOffenders, and -1 and -2 both count as no
            // selection. Spinner errors are logged, and the method then returns null.
            if (offender != null && offender.inmateUniqueId != -1 && offender.inmateUniqueId != -2)
                return offender;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    @Override
    public void displayInmateList() {
    }

    /**
     * These package-private static accessors give code in app.screens read and write access to the
     * fragment's private fields and adapters. They touch the fields directly, without posting to
     * the UI thread.
     */
    static NewRecurringTransBinding getBinding(RecurringTransferFragment fragment) {
        return fragment.binding;
    }

    static StyledSpinnerAdapter getCategoryAdapter(RecurringTransferFragment fragment) {
        return fragment.categoryAdapter;
    }

    static StyledSpinnerAdapter getTypeAdapter(RecurringTransferFragment fragment) {
        return fragment.typeAdapter;
    }

    static StyledSpinnerAdapter getTransferAdapter(RecurringTransferFragment fragment) {
        return fragment.transferAdapter;
    }

    static List getTransferTypes(RecurringTransferFragment fragment) {
        return fragment.transferTypes;
    }

    static List getPaymentTypes(RecurringTransferFragment fragment) {
        return fragment.paymentTypes;
    }

    static PaymentCategory getSelectedCategory(RecurringTransferFragment fragment) {
        return fragment.category;
    }

    static boolean isTransferEnabled(RecurringTransferFragment fragment) {
        return fragment.transferEnabled;
    }

    static boolean isCategoryRequired(RecurringTransferFragment fragment) {
        return fragment.categoryRequired;
    }

    static void setCategory(RecurringTransferFragment fragment, PaymentCategory category) {
        fragment.category = category;
    }

    static void refreshRestitution(RecurringTransferFragment fragment) {
        fragment.scheduleRestitutionUpdate();
    }

    static void setTransferId(RecurringTransferFragment fragment, long id) {
        fragment.transferId = id;
    }

    static void setTransferCategory(RecurringTransferFragment fragment, String category) {
        fragment.transferCategory = category;
    }

    static void setPaymentType(RecurringTransferFragment fragment, String paymentType) {
        fragment.paymentType = paymentType;
    }

    static InmateListDialog getCredentialsDialog(RecurringTransferFragment fragment) {
        return fragment.credentialsDialog;
    }

    static void setCredentialsDialog(RecurringTransferFragment fragment, InmateListDialog dialog) {
        fragment.credentialsDialog = dialog;
    }

    static InmateSearchDialog getLoginDialog(RecurringTransferFragment fragment) {
        return fragment.loginDialog;
    }

    static void setLoginDialog(RecurringTransferFragment fragment, InmateSearchDialog dialog) {
        fragment.loginDialog = dialog;
    }

    static CashAdvanceFeeDialog getCardDialog(RecurringTransferFragment fragment) {
        return fragment.cardDialog;
    }

    static void setCardDialog(RecurringTransferFragment fragment, CashAdvanceFeeDialog cardDialog) {
        fragment.cardDialog = cardDialog;
    }

    static void setMessage(RecurringTransferFragment fragment, String message) {
        fragment.message = message;
    }
}
