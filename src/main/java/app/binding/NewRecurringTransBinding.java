/*
 * Holds typed references to the child views of the new_recurring_trans_view layout, so callers can
 * use final fields instead of looking views up again. A caller either calls inflate, which creates
 * the layout and hands its root to bind, or calls bind directly on a view tree already built from
 * that layout. bind looks up thirty-two children by id under the root. It stops at the first one
 * that is absent and throws an exception naming that id. Otherwise it passes every view to the
 * private constructor, and the references never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.EditTextBackEvent;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.common.ui.RecurringPaymentSpinner;

public final class NewRecurringTransBinding {
  /**
   * Top view of the layout, kept private and reached only through getRoot. bind casts the view it
   * receives to RelativeLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id chkAgreement. Like every public field here, it is assigned once in the
   * constructor and is never null, because bind refuses to construct with a missing view.
   */
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final EditTextBackEvent amountEditText;

  @NonNull
  public final EditTextBackEvent caseNumberEditText;

  /**
   * Found under the id cofCheckView.
   */
  @NonNull
  public final RelativeLayout cofCheckLayout;

  /**
   * Found under the id LinearLayoutContinueBtn, which is the first lookup in bind. A layout
   * without it is reported before any other missing view.
   */
  @NonNull
  public final RelativeLayout continueButtonContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView caseNumberLabel;

  @NonNull
  public final TextView cashAdvanceFeeNoteText;

  @NonNull
  public final TextView enterAmountText;

  @NonNull
  public final TextView fundAccountText;

  @NonNull
  public final TextView paymentCategoryText;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView paymentTypeText;

  @NonNull
  public final TextView recurringHeaderTitleText;

  @NonNull
  public final TextView sendToText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final TextView inmateErrorText;

  /**
   * Found under LinearLayoutScroll. The scrollView field below is a separate view, found under
   * scrollContent.
   */
  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner fundAccountSpinner;

  @NonNull
  public final PopupSpinner inmateSpinner;

  @NonNull
  public final Spinner paymentCategorySpinner;

  @NonNull
  public final RecurringPaymentSpinner paymentMethodSpinner;

  @NonNull
  public final Spinner paymentTypeSpinner;

  @NonNull
  public final ImageView stepBarImage;

  @NonNull
  public final FrameLayout stepLayout;

  /**
   * Only bind calls this, and it matches arguments by position. Many parameters share the type
   * TextView, Spinner or LinearLayout, so two swapped arguments would still compile and would
   * silently put views into the wrong fields.
   */
  private NewRecurringTransBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull EditTextBackEvent amountEditText,
      @NonNull EditTextBackEvent caseNumberEditText, @NonNull RelativeLayout cofCheckLayout,
      @NonNull RelativeLayout continueButtonContainer, @NonNull Button continueButton,
      @NonNull LinearLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView agreeText, @NonNull TextView agreementText,
      @NonNull TextView caseNumberLabel, @NonNull TextView cashAdvanceFeeNoteText,
      @NonNull TextView enterAmountText, @NonNull TextView fundAccountText,
      @NonNull TextView paymentCategoryText, @NonNull TextView paymentMethodText,
      @NonNull TextView paymentTypeText, @NonNull TextView recurringHeaderTitleText,
      @NonNull TextView sendToText, @NonNull LinearLayout headerLayout, @NonNull TextView feeText,
      @NonNull LinearLayout feeLayout, @NonNull TextView inmateErrorText,
      @NonNull LinearLayout scrollContainer, @NonNull ScrollView scrollView,
      @NonNull Spinner fundAccountSpinner, @NonNull PopupSpinner inmateSpinner,
      @NonNull Spinner paymentCategorySpinner,
      @NonNull RecurringPaymentSpinner paymentMethodSpinner, @NonNull Spinner paymentTypeSpinner,
      @NonNull ImageView stepBarImage, @NonNull FrameLayout stepLayout) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.amountEditText = amountEditText;
    this.caseNumberEditText = caseNumberEditText;
    this.cofCheckLayout = cofCheckLayout;
    this.continueButtonContainer = continueButtonContainer;
    this.continueButton = continueButton;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.agreeText = agreeText;
    this.agreementText = agreementText;
    this.caseNumberLabel = caseNumberLabel;
    this.cashAdvanceFeeNoteText = cashAdvanceFeeNoteText;
    this.enterAmountText = enterAmountText;
    this.fundAccountText = fundAccountText;
    this.paymentCategoryText = paymentCategoryText;
    this.paymentMethodText = paymentMethodText;
    this.paymentTypeText = paymentTypeText;
    this.recurringHeaderTitleText = recurringHeaderTitleText;
    this.sendToText = sendToText;
    this.headerLayout = headerLayout;
    this.feeText = feeText;
    this.feeLayout = feeLayout;
    this.inmateErrorText = inmateErrorText;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.fundAccountSpinner = fundAccountSpinner;
    this.inmateSpinner = inmateSpinner;
    this.paymentCategorySpinner = paymentCategorySpinner;
    this.paymentMethodSpinner = paymentMethodSpinner;
    this.paymentTypeSpinner = paymentTypeSpinner;
    this.stepBarImage = stepBarImage;
    this.stepLayout = stepLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Throws the same NullPointerException as bind when the inflated layout lacks a required child,
   * so a caller gets either a complete binding or none.
   */
  @NonNull
  public static NewRecurringTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout parameters. With true,
    // LayoutInflater would return the parent rather than the layout's root, and bind's cast and
    // lookups would act on the wrong view.
    View root = inflater.inflate(R.layout.new_recurring_trans_view, parent, false);
    // The root is attached by hand instead. When attachToParent is true, parent must be non-null,
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRecurringTransBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after any break it holds exactly the id that
      // failed.
      id = R.id.LinearLayoutContinueBtn;
      RelativeLayout continueButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonContainer == null) {
        break missingId;
      }

      id = R.id.LinearLayoutScroll;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.chkAgreement;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.cofCheckView;
      RelativeLayout cofCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (cofCheckLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      // findChildViewById returns a generic type, so the cast to EditTextBackEvent happens at this
      // assignment. A view of another class under this id fails here with ClassCastException, not
      // with the missing-view message.
      EditTextBackEvent amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.edt_case_number;
      EditTextBackEvent caseNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (caseNumberEditText == null) {
        break missingId;
      }

      id = R.id.error_spinner_inmate;
      TextView inmateErrorText = ViewBindings.findChildViewById(rootView, id);
      if (inmateErrorText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.imv_step_bar;
      ImageView stepBarImage = ViewBindings.findChildViewById(rootView, id);
      if (stepBarImage == null) {
        break missingId;
      }

      id = R.id.linearLayoutFee;
      LinearLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      // scrollContent supplies the ScrollView. The LinearLayoutScroll container checked earlier is
      // looked up separately and can be missing on its own.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerFundAccount;
      Spinner fundAccountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundAccountSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerInmate;
      // PopupSpinner here and RecurringPaymentSpinner two lookups later are typed the same way, so
      // the layout must declare those classes under these ids.
      PopupSpinner inmateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inmateSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerPaymentCategory;
      Spinner paymentCategorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentCategorySpinner == null) {
        break missingId;
      }

      id = R.id.spinnerPaymentMethod;
      RecurringPaymentSpinner paymentMethodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerPaymentType;
      Spinner paymentTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeSpinner == null) {
        break missingId;
      }

      id = R.id.step_layout;
      // Example of the stop-at-first rule: if a layout lacked both step_layout and tvAgree, the
      // checks would end here, and only step_layout would appear in the exception message.
      FrameLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.textViewFee;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.txt_case_number;
      TextView caseNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (caseNumberLabel == null) {
        break missingId;
      }

      id = R.id.txt_cash_advance_fee_note;
      TextView cashAdvanceFeeNoteText = ViewBindings.findChildViewById(rootView, id);
      if (cashAdvanceFeeNoteText == null) {
        break missingId;
      }

      id = R.id.txt_enterAmount;
      TextView enterAmountText = ViewBindings.findChildViewById(rootView, id);
      if (enterAmountText == null) {
        break missingId;
      }

      id = R.id.txt_fund_account_text_view;
      TextView fundAccountText = ViewBindings.findChildViewById(rootView, id);
      if (fundAccountText == null) {
        break missingId;
      }

      id = R.id.txt_payment_category;
      TextView paymentCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (paymentCategoryText == null) {
        break missingId;
      }

      id = R.id.txt_payment_method;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.txt_payment_type;
      TextView paymentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeText == null) {
        break missingId;
      }

      id = R.id.txt_recurring_header_title;
      TextView recurringHeaderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recurringHeaderTitleText == null) {
        break missingId;
      }

      id = R.id.txt_send_to;
      TextView sendToText = ViewBindings.findChildViewById(rootView, id);
      if (sendToText == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups found a view. The arguments follow the
      // constructor's parameter order, which differs from the lookup order above.
      return new NewRecurringTransBinding((RelativeLayout) rootView, agreementCheckBox,
          amountEditText, caseNumberEditText, cofCheckLayout, continueButtonContainer,
          continueButton, contentLayout, coordinatorLayout, agreeText, agreementText,
          caseNumberLabel, cashAdvanceFeeNoteText, enterAmountText, fundAccountText,
          paymentCategoryText, paymentMethodText, paymentTypeText, recurringHeaderTitleText,
          sendToText, headerLayout, feeText, feeLayout, inmateErrorText, scrollContainer,
          scrollView, fundAccountSpinner, inmateSpinner, paymentCategorySpinner,
          paymentMethodSpinner, paymentTypeSpinner, stepBarImage, stepLayout);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // message says which view is missing rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate, so no partly filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
