/*
 * Binds every @BindView field of the confirmation fragment to the view with the matching id, and
 * clears them all again in unbind. The constructor runs once for each inflated root;
 * findRequiredViewAsType throws if an id is missing or has a different view type, and the quoted
 * field name appears in that error. unbind nulls the same set of fields and then its own target,
 * so a second call throws IllegalStateException instead of acting on a stale fragment. Adding a
 * bound field to the fragment needs a matching line in both the constructor and unbind.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import static butterknife.internal.Utils.findRequiredViewAsType;

public class JNewRecurringTransConfirmationFragmentView_ViewBinding implements Unbinder {
  private JNewRecurringTransConfirmationFragmentView target;

  public JNewRecurringTransConfirmationFragmentView_ViewBinding(JNewRecurringTransConfirmationFragmentView target,
      View source) {
    // The target is kept only so that unbind can find the fragment whose fields it must clear.
    this.target = target;

    // The ids and types must match recurring_trans_fragment_confirmation. For example, bt_Save
    // must be a Button, because the fragment calls setEnabled and setBackgroundResource on it.
    target.tvPolicy = findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvSendTo = findRequiredViewAsType(source, R.id.tv_sendTo, "field 'tvSendTo'", TextView.class);
    target.tvMasterCard = findRequiredViewAsType(source, R.id.tv_masterCard, "field 'tvMasterCard'", TextView.class);
    target.tvFund = findRequiredViewAsType(source, R.id.tv_fund, "field 'tvFund'", TextView.class);
    target.tvCategory = findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvStartPayment = findRequiredViewAsType(source, R.id.tv_startPayment, "field 'tvStartPayment'", TextView.class);
    target.tvRepeat = findRequiredViewAsType(source, R.id.tv_Repeat, "field 'tvRepeat'", TextView.class);
    target.tvTransferCategory = findRequiredViewAsType(source, R.id.tv_TransferCategory, "field 'tvTransferCategory'", TextView.class);
    target.tvTransferCategoryName = findRequiredViewAsType(source, R.id.tv_TransferCategoryName, "field 'tvTransferCategoryName'", TextView.class);
    target.tvTransferAmount = findRequiredViewAsType(source, R.id.tv_TransferAmount, "field 'tvTransferAmount'", TextView.class);
    target.tvFee = findRequiredViewAsType(source, R.id.tv_Fee, "field 'tvFee'", TextView.class);
    target.tvTotal = findRequiredViewAsType(source, R.id.tv_Total, "field 'tvTotal'", TextView.class);
    target.tvCardExp = findRequiredViewAsType(source, R.id.tv_CardExp, "field 'tvCardExp'", TextView.class);
    target.btCancel = findRequiredViewAsType(source, R.id.bt_Cancel, "field 'btCancel'", Button.class);
    target.btSave = findRequiredViewAsType(source, R.id.bt_Save, "field 'btSave'", Button.class);
    target.textServiceFee = findRequiredViewAsType(source, R.id.text_service_fee, "field 'textServiceFee'", TextView.class);
    target.textFee = findRequiredViewAsType(source, R.id.text_Fee, "field 'textFee'", TextView.class);
    target.linearFundAccount = findRequiredViewAsType(source, R.id.linear_fund_account_type, "field 'linearFundAccount'", LinearLayout.class);
    target.linearPaymentCategory = findRequiredViewAsType(source, R.id.linear_payment_category, "field 'linearPaymentCategory'", LinearLayout.class);
    target.tvCaseNumber = findRequiredViewAsType(source, R.id.tv_caseNumber, "field 'tvCaseNumber'", TextView.class);
    target.linearCaseNumber = findRequiredViewAsType(source, R.id.linear_caseNumber, "field 'linearCaseNumber'", LinearLayout.class);
    target.headerTitleTextView = findRequiredViewAsType(source, R.id.txt_recurring_header_title, "field 'headerTitleTextView'", TextView.class);
    target.tvInmateFacility = findRequiredViewAsType(source, R.id.tv_inmate_facility, "field 'tvInmateFacility'", TextView.class);
    target.tvInmateId = findRequiredViewAsType(source, R.id.tv_inmate_id, "field 'tvInmateId'", TextView.class);
  }

  @Override
  public void unbind() {
    JNewRecurringTransConfirmationFragmentView target = this.target;
    // A null target means unbind has already run, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the order they were bound. This lets the views be
    // garbage-collected while the fragment object lives on.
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
