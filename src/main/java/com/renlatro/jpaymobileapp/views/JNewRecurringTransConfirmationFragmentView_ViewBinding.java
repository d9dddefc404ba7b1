package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import static k1.c_2.c;

/**
 * Binds each annotated view field to its view by id and clears them all on unbind.
 */
public class JNewRecurringTransConfirmationFragmentView_ViewBinding implements Unbinder {
  private JNewRecurringTransConfirmationFragmentView target;

  public JNewRecurringTransConfirmationFragmentView_ViewBinding(JNewRecurringTransConfirmationFragmentView target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error reported when the view for that id is missing or
    // has another type.
    target.tvPolicy = c(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvSendTo = c(source, R.id.tv_sendTo, "field 'tvSendTo'", TextView.class);
    target.tvMasterCard = c(source, R.id.tv_masterCard, "field 'tvMasterCard'", TextView.class);
    target.tvFund = c(source, R.id.tv_fund, "field 'tvFund'", TextView.class);
    target.tvCategory = c(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvStartPayment = c(source, R.id.tv_startPayment, "field 'tvStartPayment'", TextView.class);
    target.tvRepeat = c(source, R.id.tv_Repeat, "field 'tvRepeat'", TextView.class);
    target.tvTransferCategory = c(source, R.id.tv_TransferCategory, "field 'tvTransferCategory'", TextView.class);
    target.tvTransferCategoryName = c(source, R.id.tv_TransferCategoryName, "field 'tvTransferCategoryName'", TextView.class);
    target.tvTransferAmount = c(source, R.id.tv_TransferAmount, "field 'tvTransferAmount'", TextView.class);
    target.tvFee = c(source, R.id.tv_Fee, "field 'tvFee'", TextView.class);
    target.tvTotal = c(source, R.id.tv_Total, "field 'tvTotal'", TextView.class);
    target.tvCardExp = c(source, R.id.tv_CardExp, "field 'tvCardExp'", TextView.class);
    target.btCancel = c(source, R.id.bt_Cancel, "field 'btCancel'", Button.class);
    target.btSave = c(source, R.id.bt_Save, "field 'btSave'", Button.class);
    target.textServiceFee = c(source, R.id.text_service_fee, "field 'textServiceFee'", TextView.class);
    target.textFee = c(source, R.id.text_Fee, "field 'textFee'", TextView.class);
    target.linearFundAccount = c(source, R.id.linear_fund_account_type, "field 'linearFundAccount'", LinearLayout.class);
    target.linearPaymentCategory = c(source, R.id.linear_payment_category, "field 'linearPaymentCategory'", LinearLayout.class);
    target.tvCaseNumber = c(source, R.id.tv_caseNumber, "field 'tvCaseNumber'", TextView.class);
    target.linearCaseNumber = c(source, R.id.linear_caseNumber, "field 'linearCaseNumber'", LinearLayout.class);
    target.headerTitleTextView = c(source, R.id.txt_recurring_header_title, "field 'headerTitleTextView'", TextView.class);
    target.tvInmateFacility = c(source, R.id.tv_inmate_facility, "field 'tvInmateFacility'", TextView.class);
    target.tvInmateId = c(source, R.id.tv_inmate_id, "field 'tvInmateId'", TextView.class);
  }

  @Override
  public void unbind() {
    JNewRecurringTransConfirmationFragmentView target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding keeps no hold
    // on the fragment.
    this.target = null;

    target.tvPolicy = null;
    target.tvSendTo = null;
    target.tvMasterCard = null;
    target.tvFund = null;
    target.tvCategory = null;
    target.tvStartPayment = null;
    target.tvRepeat = null;
    target.tvTransferCategory = null;
    target.tvTransferCategoryName = null;
    target.tvTransferAmount = null;
    target.tvFee = null;
    target.tvTotal = null;
    target.tvCardExp = null;
    target.btCancel = null;
    target.btSave = null;
    target.textServiceFee = null;
    target.textFee = null;
    target.linearFundAccount = null;
    target.linearPaymentCategory = null;
    target.tvCaseNumber = null;
    target.linearCaseNumber = null;
    target.headerTitleTextView = null;
    target.tvInmateFacility = null;
    target.tvInmateId = null;
  }
}
