/*
 * Binds the recurring-transfer confirmation layout to thirty typed view fields. inflate builds the
 * view tree from the layout resource and passes its root to bind, which looks each required view
 * up by id beneath that root in a fixed order and only then calls the private constructor with all
 * of them. Any absent view stops the lookups and throws a NullPointerException naming that view's
 * resource, so an instance that exists has every field set. The fields are public and final; the
 * root is reached only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class RecurringTransConfirmationBinding {
    /**
     * Private and exposed through getRoot, typed as the RelativeLayout that bind cast the root to.
     */
    private final RelativeLayout rootView;

    /**
     * Bound from the ids bt_Cancel and bt_Save, so a search of the layout by these field names
     * will not find the views.
     */
    public final Button btnCancel;

    public final Button btnSave;

    public final LinearLayout content;

    public final CoordinatorLayout coordinatorLayout;

    public final LinearLayout header;

    public final LinearLayout linearCaseNumber;

    public final LinearLayout linearFundAccountType;

    public final LinearLayout linearPaymentCategory;

    /**
     * Declared among the later fields but bound from the id LinearLayoutScroll, which bind looks
     * up first and the constructor takes as its second argument.
     */
    public final LinearLayout layoutScroll;

    public final ScrollView scrollContent;

    public final LinearLayout stepLayout;

    /**
     * textFee and tvFee are two distinct views bound from text_Fee and tv_Fee; only the prefix of
     * the id tells them apart.
     */
    public final TextView textFee;

    public final TextView textServiceFee;

    public final TextView tvCardExp;

    public final TextView tvCaseNumber;

    public final TextView tvCategory;

    public final TextView tvFee;

    public final TextView tvFund;

    public final TextView tvInmateFacility;

    public final TextView tvInmateId;

    public final TextView tvMasterCard;

    public final TextView tvPolicy;

    public final TextView tvRepeat;

    public final TextView tvSendTo;

    public final TextView tvStartPayment;

    public final TextView tvTotal;

    public final TextView tvTransferAmount;

    public final TextView tvTransferCategory;

    public final TextView tvTransferCategoryName;

    public final TextView txtRecurringHeaderTitle;

    /**
     * Arguments are positional and nineteen of them are TextViews, so swapping two of them here or
     * at the call in bind would still compile while wiring text into the wrong view; the parameter
     * order also differs from the field order, with layoutScroll second.
     */
    private RecurringTransConfirmationBinding(RelativeLayout rootView, LinearLayout layoutScroll,
            Button btnCancel, Button btnSave, LinearLayout content,
            CoordinatorLayout coordinatorLayout, LinearLayout header, LinearLayout linearCaseNumber,
            LinearLayout linearFundAccountType, LinearLayout linearPaymentCategory,
            ScrollView scrollContent, LinearLayout stepLayout, TextView textFee,
            TextView textServiceFee, TextView tvCardExp, TextView tvCaseNumber, TextView tvCategory,
            TextView tvFee, TextView tvFund, TextView tvInmateFacility, TextView tvInmateId,
            TextView tvMasterCard, TextView tvPolicy, TextView tvRepeat, TextView tvSendTo,
            TextView tvStartPayment, TextView tvTotal, TextView tvTransferAmount,
            TextView tvTransferCategory, TextView tvTransferCategoryName,
            TextView txtRecurringHeaderTitle) {
        // Every argument has passed bind's null checks, so these assignments leave no field null.
        this.rootView = rootView;
        this.layoutScroll = layoutScroll;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.content = content;
        this.coordinatorLayout = coordinatorLayout;
        this.header = header;
        this.linearCaseNumber = linearCaseNumber;
        this.linearFundAccountType = linearFundAccountType;
        this.linearPaymentCategory = linearPaymentCategory;
        this.scrollContent = scrollContent;
        this.stepLayout = stepLayout;
        this.textFee = textFee;
        this.textServiceFee = textServiceFee;
        this.tvCardExp = tvCardExp;
        this.tvCaseNumber = tvCaseNumber;
        this.tvCategory = tvCategory;
        this.tvFee = tvFee;
        this.tvFund = tvFund;
        this.tvInmateFacility = tvInmateFacility;
        this.tvInmateId = tvInmateId;
        this.tvMasterCard = tvMasterCard;
        this.tvPolicy = tvPolicy;
        this.tvRepeat = tvRepeat;
        this.tvSendTo = tvSendTo;
        this.tvStartPayment = tvStartPayment;
        this.tvTotal = tvTotal;
        this.tvTransferAmount = tvTransferAmount;
        this.tvTransferCategory = tvTransferCategory;
        this.tvTransferCategoryName = tvTransferCategoryName;
        this.txtRecurringHeaderTitle = txtRecurringHeaderTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecurringTransConfirmationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, because inflating
        // with attach true would return the parent rather than the layout root; the parent still
        // supplies layout parameters, and the root is added by hand below so bind always gets the
        // layout's own root.
        View root = inflater.inflate(R.layout.recurring_trans_fragment_confirmation, parent, false);
        // With attachToParent true, parent must be non-null or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecurringTransConfirmationBinding bind(View rootView) {
        // Looks up each required child in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.LinearLayoutScroll;
            // findChildViewById takes its return type from the variable, so a layout that used
            // another view class for an id would throw a ClassCastException at the assignment
            // rather than the missing-view error.
            LinearLayout layoutScroll = ViewBindings.findChildViewById(rootView, id);
            if (layoutScroll == null) {
                break missingId;
            }

            id = R.id.bt_Cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.bt_Save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The ids coordinatorLayout and header are also looked up by the recurring list
            // binding; each search runs beneath the rootView passed in, so the same id in another
            // inflated layout does not interfere.
            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The three linear_ containers are checked like every other view, so a layout that
            // leaves one of these groups out cannot be bound at all, even when the group would
            // stay hidden.
            id = R.id.linear_caseNumber;
            LinearLayout linearCaseNumber = ViewBindings.findChildViewById(rootView, id);
            if (linearCaseNumber == null) {
                break missingId;
            }

            id = R.id.linear_fund_account_type;
            LinearLayout linearFundAccountType = ViewBindings.findChildViewById(rootView, id);
            if (linearFundAccountType == null) {
                break missingId;
            }

            id = R.id.linear_payment_category;
            LinearLayout linearPaymentCategory = ViewBindings.findChildViewById(rootView, id);
            if (linearPaymentCategory == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.step_layout;
            LinearLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
            if (stepLayout == null) {
                break missingId;
            }

            // The lookup order decides which id the error reports: if both text_Fee and tv_Fee
            // were absent, only text_Fee would appear in the message.
            id = R.id.text_Fee;
            TextView textFee = ViewBindings.findChildViewById(rootView, id);
            if (textFee == null) {
                break missingId;
            }

            id = R.id.text_service_fee;
            TextView textServiceFee = ViewBindings.findChildViewById(rootView, id);
            if (textServiceFee == null) {
                break missingId;
            }

            id = R.id.tv_CardExp;
            TextView tvCardExp = ViewBindings.findChildViewById(rootView, id);
            if (tvCardExp == null) {
                break missingId;
            }

            id = R.id.tv_caseNumber;
            TextView tvCaseNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCaseNumber == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_Fee;
            TextView tvFee = ViewBindings.findChildViewById(rootView, id);
            if (tvFee == null) {
                break missingId;
            }

            id = R.id.tv_fund;
            TextView tvFund = ViewBindings.findChildViewById(rootView, id);
            if (tvFund == null) {
                break missingId;
            }

            id = R.id.tv_inmate_facility;
            TextView tvInmateFacility = ViewBindings.findChildViewById(rootView, id);
            if (tvInmateFacility == null) {
                break missingId;
            }

            id = R.id.tv_inmate_id;
            TextView tvInmateId = ViewBindings.findChildViewById(rootView, id);
            if (tvInmateId == null) {
                break missingId;
            }

            id = R.id.tv_masterCard;
            TextView tvMasterCard = ViewBindings.findChildViewById(rootView, id);
            if (tvMasterCard == null) {
                break missingId;
            }

            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.tv_Repeat;
            TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeat == null) {
                break missingId;
            }

            id = R.id.tv_sendTo;
            TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
            if (tvSendTo == null) {
                break missingId;
            }

            id = R.id.tv_startPayment;
            TextView tvStartPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvStartPayment == null) {
                break missingId;
            }

            id = R.id.tv_Total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.tv_TransferAmount;
            TextView tvTransferAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAmount == null) {
                break missingId;
            }

            id = R.id.tv_TransferCategory;
            TextView tvTransferCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferCategory == null) {
                break missingId;
            }

            id = R.id.tv_TransferCategoryName;
            TextView tvTransferCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferCategoryName == null) {
                break missingId;
            }

            id = R.id.txt_recurring_header_title;
            TextView txtRecurringHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtRecurringHeaderTitle == null) {
                break missingId;
            }

            // Requires the layout's root to be a RelativeLayout; any other root type fails here
            // with a ClassCastException after all thirty lookups have succeeded.
            return new RecurringTransConfirmationBinding((RelativeLayout) rootView, layoutScroll,
                    btnCancel, btnSave, content, coordinatorLayout, header, linearCaseNumber,
                    linearFundAccountType, linearPaymentCategory, scrollContent, stepLayout,
                    textFee, textServiceFee, tvCardExp, tvCaseNumber, tvCategory, tvFee, tvFund,
                    tvInmateFacility, tvInmateId, tvMasterCard, tvPolicy, tvRepeat, tvSendTo,
                    tvStartPayment, tvTotal, tvTransferAmount, tvTransferCategory,
                    tvTransferCategoryName, txtRecurringHeaderTitle);
        }
        // Reached only through a break, so id holds the first lookup that returned null and later
        // ids are never tried; getResourceName expands it to the resource's full name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
