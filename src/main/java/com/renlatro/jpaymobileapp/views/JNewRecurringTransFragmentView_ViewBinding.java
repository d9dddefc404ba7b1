/*
 * Connects the fields of the recurring-transfer entry fragment to its layout views, and clears
 * those fields on unbind. The constructor looks up each view by id through ButterKnife's Utils,
 * checks its type, and assigns the matching field directly, so these fields must not be private.
 * Several ids differ from their field names: spinnerInmate feeds spReceivers, and
 * spinnerFundAccount feeds transferCategorySpinner. unbind nulls the same fields and clears the
 * target, and a second unbind throws IllegalStateException.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.EditTextBackEvent;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.common.ui.RecurringPaymentSpinner;

import butterknife.internal.Utils;

public class JNewRecurringTransFragmentView_ViewBinding implements Unbinder {
    private JNewRecurringTransFragmentView target;

    public JNewRecurringTransFragmentView_ViewBinding(JNewRecurringTransFragmentView target, View source) {
        // The target is kept only so that unbind can clear this fragment's fields.
        this.target = target;

        target.imvStepBar = Utils.findRequiredViewAsType(source, R.id.imv_step_bar, "field 'imvStepBar'", ImageView.class);
        // spReceivers must be a PopupSpinner. ReceiverSpinnerSetup calls setProxyAdapter,
        // setEmptyItem and setPopUpDialog on it, and checks it for null before doing so.
        target.spReceivers = Utils.findRequiredViewAsType(source, R.id.spinnerInmate, "field 'spReceivers'", PopupSpinner.class);
        // The amount and case-number fields are EditTextBackEvent widgets, and the payment method
        // uses RecurringPaymentSpinner. Replacing them in the layout with plain widgets makes the
        // type check throw.
        target.amountEditText = Utils.findRequiredViewAsType(source, R.id.editTextAmount, "field 'amountEditText'", EditTextBackEvent.class);
        target.paymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerPaymentMethod, "field 'paymentMethodSpinner'", RecurringPaymentSpinner.class);
        target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txt_payment_method, "field 'txtPaymentMethod'", TextView.class);
        target.transferCategorySpinner = Utils.findRequiredViewAsType(source, R.id.spinnerFundAccount, "field 'transferCategorySpinner'", Spinner.class);
        target.paymentCategorySpinner = Utils.findRequiredViewAsType(source, R.id.spinnerPaymentCategory, "field 'paymentCategorySpinner'", Spinner.class);
        target.txtCashAdvanceFeeNote = Utils.findRequiredViewAsType(source, R.id.txt_cash_advance_fee_note, "field 'txtCashAdvanceFeeNote'", TextView.class);
        target.caseNumberEditText = Utils.findRequiredViewAsType(source, R.id.edt_case_number, "field 'caseNumberEditText'", EditTextBackEvent.class);
        target.feeTextView = Utils.findRequiredViewAsType(source, R.id.textViewFee, "field 'feeTextView'", TextView.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
        target.txtEnterAmount = Utils.findRequiredViewAsType(source, R.id.txt_enterAmount, "field 'txtEnterAmount'", TextView.class);
        target.transferCategoryTextView = Utils.findRequiredViewAsType(source, R.id.txt_fund_account_text_view, "field 'transferCategoryTextView'", TextView.class);
        target.paymentCategoryTextView = Utils.findRequiredViewAsType(source, R.id.txt_payment_category, "field 'paymentCategoryTextView'", TextView.class);
        target.caseNumberTextView = Utils.findRequiredViewAsType(source, R.id.txt_case_number, "field 'caseNumberTextView'", TextView.class);
        // ReceiverItemClickListener hides sendToTextView when a pick arrives after the fragment
        // has lost its activity, so this field must stay bound.
        target.sendToTextView = Utils.findRequiredViewAsType(source, R.id.txt_send_to, "field 'sendToTextView'", TextView.class);
        target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_recurring_header_title, "field 'headerTitleTextView'", TextView.class);
        target.paymentTypeTextView = Utils.findRequiredViewAsType(source, R.id.txt_payment_type, "field 'paymentTypeTextView'", TextView.class);
        target.paymentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerPaymentType, "field 'paymentTypeSpinner'", Spinner.class);
        // The checkbox and the two agreement labels are separate views, each under its own id.
        target.chkAgreement = Utils.findRequiredViewAsType(source, R.id.chkAgreement, "field 'chkAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);

    }

    @Override
    public void unbind() {
        JNewRecurringTransFragmentView target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This clears the same set of fields the constructor assigned. A field added above but
        // left out here keeps its view alive after unbind.
        target.imvStepBar = null;
        target.spReceivers = null;
        target.amountEditText = null;
        target.paymentMethodSpinner = null;
        target.txtPaymentMethod = null;
        target.transferCategorySpinner = null;
        target.paymentCategorySpinner = null;
        target.txtCashAdvanceFeeNote = null;
        target.caseNumberEditText = null;
        target.feeTextView = null;

        target.btnContinue = null;
        target.txtEnterAmount = null;
        target.transferCategoryTextView = null;
        target.paymentCategoryTextView = null;
        target.caseNumberTextView = null;
        target.sendToTextView = null;
        target.headerTitleTextView = null;

        target.paymentTypeTextView = null;
        target.paymentTypeSpinner = null;

        target.chkAgreement = null;
        target.tvAgreement = null;
        target.tvAgree = null;

    }
}
