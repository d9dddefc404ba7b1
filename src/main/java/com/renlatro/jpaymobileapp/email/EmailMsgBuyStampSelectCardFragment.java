/*
 * Runs a screen where the user buys mail stamps with a saved card, or moves stamps to a contact.
 * onCreateView wires three spinners: contact, stamp package and payment card. Their selections are
 * written into static fields of VariableContainer, and the submit button checks those fields
 * before opening the confirm dialog. The contact list is rebuilt from
 * ResponseContainer.outLimitedCitizenAccount, filtered by productMatrix.enableMail. Package and
 * card lists are refilled by GetStampPackagesTask and GetCCListTask callbacks, and when the user
 * returns from adding a payment method the card list is fetched again.
 */
package com.renlatro.jpaymobileapp.email;

import app.mail.StampProduct;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.renlatro.jpaymobileapp.common.ui.BuyStampSettingsActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import ui.MessageDialog;
import ui.MessageDialog.ResultListener;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.common.ui.StampsTransferDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCreditCard;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums.eCardType;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import ui.StyledSpinnerAdapter;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;
import com.renlatro.jpaymobileapp.wstasks.GetCCListTask;
import com.renlatro.jpaymobileapp.wstasks.GetStampPackagesTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * A support-library Fragment that keeps its view state in fields but reads and writes account
 * data, selections and balance through shared static containers.
 */
public class EmailMsgBuyStampSelectCardFragment extends Fragment {
    private View viewStamps = null;
    private ProgressDialog dialogStamp = null;
    private TextView tvStampBalance;
    private Button buttonEmailBuyStamps = null;
    private Activity emailActivity;
    private String inmateName;
    /**
     * Spinner position of the last contact selection. 0 means the "Select contact" placeholder,
     * which submit and the buy and transfer rows reject only while more than one contact is
     * listed.
     */
    private int inmateNum = 0;
    private String payCardPkg;
    private String stampPkg;
    private Spinner inmateSpinner;
    private Spinner stampPkgSpinner;
    private Spinner payCardSpinner;
    private StyledSpinnerAdapter AdapterOffenders;
    private StyledSpinnerAdapter AdapterStampPkg;
    private StyledSpinnerAdapter AdapterPayCard;
    private Button buyStampSubmit;
    private LinearLayout buyStampLayout;
    private LinearLayout stampTransferLayout;
    private ImageView imageViewInmate;
    private TextView tvInmateName;
    private TextView title;
    private EditText enterCVV;
    private ImageView imageLine;
    private ScrollView scrollView;
    private RelativeLayout rlPurchase;
    private GetStampPackagesTask.OnResponseStampPkgListener onResponseStampPkgListener;
    private GetCCListTask.OnAddResponseListener onAddResponseListener;
    private ProgressDialog dialog;
    private int facilityId = 0;
    /**
     * IDs of inmates enabled for mail. If it is null, isEnabledForMail returns false for everyone
     * and the contact spinner shows only the placeholder and the add-contact entry.
     */
    private VectorInt32 enabledForEmail = null;
    private LimitedOffender selectedOffender;
    /**
     * Contacts shown in the spinner, in adapter order after the placeholder, so adapter position i
     * maps to offenderList.get(i - 1).
     */
    private ArrayList<LimitedOffender> offenderList = new ArrayList<LimitedOffender>();
    private InmateSearchDialog inmateSearchDialog = null;
    private EmailStampsConfirmDialog emailStampsConfirmDialog = null;
    private BuyStampsDialog buyStampsDialog = null;
    private StampsTransferDialog stampTransferDialog = null;
    /**
     * Same value as Activity.RESULT_OK, compared in onActivityResult.
     */
    private static final int RESULT_OK = -1;
    private int inmateUniqueId = 0;
    /**
     * When the host is BuyStampSettingsActivity, this clears croutons, refreshes its balance and
     * opens JPayMainActivity. In any other host it pops the fragment back stack.
     */
    private OnDismissListener mOnDismissListener = new OnDismissListener() {
        public void onDismiss(DialogInterface arg0) {
            if (getActivity() instanceof BuyStampSettingsActivity) {
                Crouton.cancelAllCroutons();
                ((BuyStampSettingsActivity)getActivity()).getStampBalance();
                Intent intent = new Intent(getActivity(), JPayMainActivity.class);
                startActivity(intent);
            } else
                getFragmentManager().popBackStack();
        }
    };
    
    /**
     * Rebuilds the contact spinner after the contact search dialog closes, so a newly added
     * contact can appear. It is skipped while the activity is finishing.
     */
    private OnDismissListener inmateDismissListener = new OnDismissListener() {
        
        @Override
        public void onDismiss(DialogInterface arg0) {
            if (!emailActivity.isFinishing())
                initInmateSpinner();
        }
    };

    /**
     * Any exception during setup, for example a null account in ResponseContainer, is caught. The
     * user is logged out if the host is EmailActivity, and null is returned as the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        try {
            viewStamps = inflater.inflate(R.layout.activity_email_stamps,
                    container, false);

            emailActivity = this.getActivity();
            // Read before initInmateSpinner, which filters contacts against this list.
            enabledForEmail = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail;

            inmateSpinner = (Spinner) viewStamps
                    .findViewById(R.id.spinnerInmate);
            stampPkgSpinner = (Spinner) viewStamps
                    .findViewById(R.id.spinnerPackage);
            payCardSpinner = (Spinner) viewStamps
                    .findViewById(R.id.spinnerPayment);

            tvInmateName = (TextView) viewStamps
                    .findViewById(R.id.textViewEmailInmate);
            imageViewInmate = (ImageView) viewStamps
                    .findViewById(R.id.imageViewEmailInmate);
            tvStampBalance = (TextView) viewStamps
                    .findViewById(R.id.textViewStampBalance);
            // The balance comes from the shared static count, not from a request made here.
            tvStampBalance.setText(Integer.toString(VariableContainer.numAvailableStamps));

            enterCVV = (EditText) viewStamps.findViewById(R.id.buyStampCVV);
            enterCVV.clearFocus();
            // Shows the soft keyboard while the security code field has focus and hides it when
            // focus leaves.
            enterCVV.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        showSoftKeyboard(enterCVV);
                    else
                        hideSoftKeyboard(enterCVV);
                }
            });
            buyStampSubmit = (Button) viewStamps
                    .findViewById(R.id.btnContinue);
            buyStampSubmit.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    Log.v(getClass().getName(),
                            "Submit stamp package button clicked");
                    // Checks run in a fixed order (contact, package, card, security code) and only
                    // the first failure is shown. With a single contact the spinner is hidden and
                    // inmateNum stays 0, so the size test lets that case through.
                    if (inmateNum == 0 && offenderList.size() > 1)
                        displayError("Select contact");
                    else if (VariableContainer.selectedStampPkgName.equals("Select package"))
                        displayError("Select stamp package");
                    else if (VariableContainer.jPayCardID == 0)
                        displayError("Select payment method");
                    else if (Utils.isEmpty(enterCVV))
                        displayError("Enter security code");
                    else {
                        // The security code is stored in the shared container before the confirm
                        // dialog is created.
                        VariableContainer.code = enterCVV.getText().toString();
                        enterCVV.clearFocus();
                        // The confirm dialog gets the facility of the current contact. The balance
                        // label is refreshed from the shared count right after.
                        emailStampsConfirmDialog = new EmailStampsConfirmDialog(v.getContext(), facilityId);
                        emailStampsConfirmDialog.show();
                        
                        //Reset stamps balance
                        tvStampBalance.setText(Integer.toString(VariableContainer.numAvailableStamps));
                    }
                }
            });
            
            buyStampLayout = (LinearLayout) viewStamps.findViewById(R.id.linearLayoutBuyStamps);
            buyStampLayout.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Buying needs a resolved contact: none listed, or several listed with the
                    // placeholder still selected, shows an error instead.
                    if (offenderList.size() == 0) {
                        displayError("Select contact");
                    } else if (inmateNum == 0 && offenderList.size() > 1) {
                        displayError("Select contact");
                    } else {
                        // False marks a plain purchase. The zero-balance prompt below sets it true
                        // when the purchase starts from a transfer attempt.
                        VariableContainer.stampsToTransfer = false;
                        buyStampsDialog = new BuyStampsDialog(emailActivity, facilityId);
                        buyStampsDialog.show();
                    }
                }
            });
            
            stampTransferLayout = (LinearLayout) viewStamps.findViewById(R.id.linearLayoutStampTransfer);
            stampTransferLayout.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (offenderList.size() == 0) {
                        displayError("Select contact");
                    } else if (inmateNum == 0 && offenderList.size() > 1) {
                        displayError("Select contact");
                    } else if (VariableContainer.numAvailableStamps == 0) {
                        MessageDialog messageDialog = new MessageDialog(emailActivity, "Stamps Needed", "You don't have stamps to transfer. Do you want to buy stamps now?", false, null);
                        messageDialog.setListener(new ResultListener() {
                            
                            @Override
                            public void onResult(boolean isOkBtnClicked) {
                                if(isOkBtnClicked) {  
                                    VariableContainer.stampsToTransfer = true;
                                    buyStampsDialog = new BuyStampsDialog(emailActivity, facilityId);
                                    buyStampsDialog.show();
                                }
                            }
                        });
                        
                        messageDialog.show();
                    } else {
                        // The transfer dialog receives the offender chosen in the contact spinner,
                        // or the only contact.
                        stampTransferDialog = new StampsTransferDialog(emailActivity, selectedOffender);
                        stampTransferDialog.show();
                    }
                }
            });
            
            // INVISIBLE keeps the row's space in the layout. It becomes visible only once a
            // contact with TransferStampsEnabled is chosen.
            stampTransferLayout.setVisibility(View.INVISIBLE);
            
            // Runs before the package and card setup so facilityId and selectedOffender are
            // already set.
            initInmateSpinner();

            // getStampPackages hands this listener to its task. On success the package spinner is
            // rebuilt from VariableContainer.stampPkgList, and failures are ignored.
            onResponseStampPkgListener = new GetStampPackagesTask.OnResponseStampPkgListener() {
                public void onSuccess() {
                    initStampPkgSpinner();
                }

                public void onFailure(String message) {

                }
            };

            // initPayCardSpinner must come first because updatePaymentMethod clears and refills
            // AdapterPayCard. A null adapter there would hit its catch block and log out.
            initPayCardSpinner();
            updatePaymentMethod();

            title = (TextView) viewStamps.findViewById(R.id.textViewLabel);
            imageLine = (ImageView) viewStamps
                    .findViewById(R.id.imageLineStamps);

            scrollView = (ScrollView) viewStamps.findViewById(R.id.scrollView1);
            LinearLayout.LayoutParams params = (LayoutParams) scrollView
                    .getLayoutParams();

            // Outside EmailActivity the scroll view gets a 10-pixel bottom margin.
            if (!(emailActivity instanceof EmailActivity)) {
                params.setMargins(0, 0, 0, 10);
                scrollView.setLayoutParams(params);
            }
        } catch (Exception ex) {
            if ((emailActivity != null) && (emailActivity instanceof EmailActivity))
                ((EmailActivity) emailActivity).logout();
            return null;
        }
        return viewStamps;
    }
    
    /**
     * Lets the host push a new balance into the label after it changes elsewhere.
     */
    public void updateStampBalance() {
        tvStampBalance.setText(Integer.toString(VariableContainer.numAvailableStamps));
    }
    
    /**
     * Rereads the mail-enabled ID list, then hides the transfer row until a contact is chosen
     * again, since the rebuilt spinner may select a different one.
     */
    public void updateInmateSpinner() {
        enabledForEmail = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail;
        if (stampTransferLayout != null)
            stampTransferLayout.setVisibility(View.INVISIBLE);
        initInmateSpinner();
    }
    
    /**
     * Starts a package request for the current facilityId.
     */
    public void updateStampPackages() {
        getStampPackages();
    }
    
    /**
     * Clears the security code so it is not reused after a purchase attempt.
     */
    public void updateCVV() {
        enterCVV.clearFocus();
        enterCVV.setText("");
    }
    
    public InmateSearchDialog getInmateSearchDialog() {
        return inmateSearchDialog;
    }

    private void hideInmateName(boolean hide) {
        // The name label stays hidden whatever the flag says
        tvInmateName.setVisibility(View.GONE);
        imageViewInmate.setVisibility(View.GONE);
    }
    
    /**
     * Rebuilds the contact adapter from the account's offenders. Example: three offenders with two
     * enabled for mail give "Select contact", A, B and the add-contact entry, a visible spinner
     * and facilityId 0. With exactly one enabled, the spinner is hidden and facilityId,
     * inmateUniqueId, name and selectedOffender come from that one.
     */
    private void initInmateSpinner() {
        offenderList.clear();
        AdapterOffenders = new StyledSpinnerAdapter(getActivity(),
                R.layout.spinner_item2);
        AdapterOffenders
                .setDropDownViewResource(R.layout.spinner_dropdown_item2);
        AdapterOffenders.add("Select contact");
        int numOffenders = ResponseContainer.outLimitedCitizenAccount.limitedOffenders
                .size();
        
        // This pre-check uses the unfiltered count. The blocks after the loop override it using
        // the filtered offenderList.
        if (numOffenders > 1) {
            inmateSpinner.setVisibility(View.VISIBLE);
            hideInmateName(true);
        } else if (numOffenders == 1) {
            inmateSpinner.setVisibility(View.GONE);
            hideInmateName(false);
            facilityId = ResponseContainer.outLimitedCitizenAccount.limitedOffenders
                    .get(0).agencyID;
            selectedOffender = ResponseContainer.outLimitedCitizenAccount.limitedOffenders
                    .get(0);
        }
        
        for (int i = 0; i < numOffenders; i++) {
            LimitedOffender offender = ResponseContainer.outLimitedCitizenAccount.limitedOffenders
                    .get(i);
            
            if (isEnabledForMail(offender.inmateUniqueID)) {
                AdapterOffenders.add(offender.firstName + " "
                        + offender.lastName + " " + offender.iD);
                offenderList.add(offender);
            }
        }

        // Zero or several enabled contacts reset facilityId to 0 so no stale facility is used. The
        // add-contact entry is appended last, padded with tabs and a plus sign.
        if (offenderList.size() == 0 || offenderList.size() > 1) {
            facilityId = 0;
            inmateSpinner.setVisibility(View.VISIBLE);
            hideInmateName(true);
            AdapterOffenders.add(getResources().getString(R.string.addContact) + "\t\t\t\t\t\t\t\t\t\t\t\t\t" + "+");
        }
        
        // With one enabled contact there is nothing to choose, so its data is applied directly.
        // The transfer row follows that contact's TransferStampsEnabled flag.
        if (offenderList.size() == 1) {
            inmateSpinner.setVisibility(View.GONE);
            hideInmateName(false);
            LimitedOffender offender = offenderList.get(0);
            
            facilityId = offender.agencyID;
            inmateUniqueId = offender.inmateUniqueID;
            inmateName = offender.firstName + " " + offender.lastName;
            tvInmateName.setText(inmateName);
            selectedOffender = offender;
            
            if (stampTransferLayout != null) {
                if (allowsTransferStamps(offender))
                   stampTransferLayout.setVisibility(View.VISIBLE);
                else
                    stampTransferLayout.setVisibility(View.INVISIBLE);
            }
        }
        
        // Setting a new adapter fires onItemSelected for position 0, which goes through the
        // placeholder branch and clears the package list.
        inmateSpinner.setAdapter(AdapterOffenders);
        inmateSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View v,
                    int i, long l) {
                // The add-contact entry is found by substring because its label carries tab
                // padding and a plus sign. A search dialog opens and rebuilds this spinner when it
                // is dismissed.
                if (adapterView.getSelectedItem().toString().contains(getResources().getString(R.string.addContact))) {
                    inmateSearchDialog = new InmateSearchDialog(emailActivity,
                            "userEmail", "userPassword", this);
                    inmateSearchDialog.setOnDismissListener(inmateDismissListener);
                    inmateSearchDialog.show();
                    
                    stampTransferLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Position 0 is the placeholder and the add-contact entry is caught above, so
                    // i - 1 always indexes offenderList.
                    if (i > 0) {
                        LimitedOffender offender = offenderList.get(i - 1);
                        facilityId = offender.agencyID;
                        inmateUniqueId = offender.inmateUniqueID;
                        inmateName = offender.firstName + " " + offender.lastName;
                        selectedOffender = offender;
                        
                        if (allowsTransferStamps(offender))
                            stampTransferLayout.setVisibility(View.VISIBLE);
                        else
                            stampTransferLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // Choosing the placeholder drops any loaded packages and leaves the
                        // package spinner with only "Select package".
                        VariableContainer.stampPkgList = null;
                        initStampPkgSpinner();
                    }
                    
                }
                // Recorded for every selection, including the add-contact position, which is
                // nonzero.
                inmateNum = i;
                
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }
    
    /**
     * Linear scan of the mail-enabled ID vector. It returns true on the first match and false when
     * the vector is null or has no match.
     */
    private boolean isEnabledForMail(int inmateUniqueID) {
        
        if (enabledForEmail != null) {
            int numItems = enabledForEmail.size();
            for (int i = 0; i < numItems; i++) {
                if (inmateUniqueID == enabledForEmail.get(i))
                    return true;
            }
        }
        
        return false;
    }
    
    private boolean allowsTransferStamps(LimitedOffender offender) {
        
        return offender.TransferStampsEnabled;
    }
    
    /**
     * When leaving an EmailActivity that is not finishing, it refreshes the host's stamp balance
     * and, if an email mode is set, its button bar.
     */
    @Override
    public void onDetach() {
        if (!emailActivity.isFinishing() && (emailActivity instanceof EmailActivity)) {
            ((EmailActivity) emailActivity).getStampBalance();
            
            if (((EmailActivity) emailActivity).emailMode != null)
                ((EmailActivity) emailActivity).updateButtonBar(((EmailActivity) emailActivity).emailMode);
        }
        super.onDetach();
    }

    /**
     * Shows a non-cancelable progress dialog that the task receives, and requests packages for the
     * current facilityId.
     */
    private void getStampPackages() {
        dialogStamp = ProgressDialog.show(getActivity(), "", "Processing...",
                true);
        GetStampPackagesTask getStampPackagesTask = new GetStampPackagesTask(
                onResponseStampPkgListener, "", dialogStamp);
        getStampPackagesTask.setFacilityId(facilityId);
        getStampPackagesTask.execute();
    }

    /**
     * Builds one label per package from property 2 (amount) and property 3 (letters). Example:
     * amount "5.5" has length 3, so a space is added and the label reads "$ 5.50 (Gets you 10
     * letters)" when property 3 is "10". Amount "12.5" gives "$12.50".
     */
    private void initStampPkgSpinner() {
        AdapterStampPkg = new StyledSpinnerAdapter(getActivity(),
                R.layout.spinner_item2);
        AdapterStampPkg
                .setDropDownViewResource(R.layout.spinner_dropdown_item2);
        AdapterStampPkg.add("Select package");

        HashMap<String, StampProduct> stampPkgMap = new HashMap<String, StampProduct>();
        if (VariableContainer.stampPkgList != null) {
            int numProperties = VariableContainer.stampPkgList
                    .getPropertyCount();
            for (int i = 0; i < numProperties; i++) {
                StampProduct currentPkg = new StampProduct(
                        (SoapObject) VariableContainer.stampPkgList
                                .getProperty(i));
                
                String amount = currentPkg.getProperty(2).toString();
                String symbol = "$";
                
                if (amount.length() < 4)
                    symbol = symbol + " ";
                
                String stampDetails = symbol + amount + "0 (Gets you "
                        + currentPkg.getProperty(3).toString() + " letters)";
                
                // Labels are map keys, so two packages with the same label keep only the later
                // one.
                stampPkgMap.put(stampDetails, currentPkg);
                AdapterStampPkg.add(stampDetails);
            }
        }

        stampPkgSpinner.setAdapter(AdapterStampPkg);
        stampPkgSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent,
                            View v, int position, long id) {
                        stampPkg = (String) AdapterStampPkg
                                .getItem(position);
                        // The placeholder has no map entry, so selecting it sets selectedStampPkg
                        // to null and the name to "Select package", which submit rejects.
                        VariableContainer.selectedStampPkg = stampPkgMap
                                .get(stampPkg);
                        VariableContainer.selectedStampPkgName = stampPkg;
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    /**
     * Creates the card adapter with a placeholder. updatePaymentMethod replaces its contents right
     * after.
     */
    private void initPayCardSpinner() {
        AdapterPayCard = new StyledSpinnerAdapter(getActivity(),
                R.layout.spinner_item2);
        AdapterPayCard
                .setDropDownViewResource(R.layout.spinner_dropdown_item2);

        AdapterPayCard.add(getResources().getString(R.string.selectPaymentType));

        payCardSpinner.setAdapter(AdapterPayCard);
        payCardSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent,
                            View v, int position, long arg3) {
                        
                        // Position 0 is the placeholder, so no card is selected.
                        if (position < 1) {
                            VariableContainer.jPayCardID = 0;
                        } else if (parent.getSelectedItem().toString().contains(getResources().getString(R.string.addPaymentMethod))) {
                            VariableContainer.selectCreditCardiDetail = null;
                            Intent screen = new Intent(emailActivity,
                                    PaymentMethodScreen.class);

                            screen.putExtra("caller", "SendMoneyActivity");
                            startActivityForResult(screen, 0);
                        } else if (ResponseContainer.outLimitedCitizenAccount != null) {
                            if (ResponseContainer.outLimitedCitizenAccount.limitedCreditCards != null) {

                                // The card fields are reset first so that a label with no matching
                                // card leaves jPayCardID at 0, which submit rejects.
                                VariableContainer.jPayCardID = 0;
                                VariableContainer.expDate = "";
                                VariableContainer.cardLast4Digits = "";
                                VariableContainer.type = eCardType.VISA;

                                // Parses the label built in updatePaymentMethod. "TYPE
                                // xxxx1234\t\t\t\texp <date>" splits on "xxxx" into "TYPE " and
                                // "1234\t\t\t\texp <date>". The first four characters of the
                                // second part are the last digits, and the text after "exp" is the
                                // date.
                                String[] cardDetailArray = payCardSpinner
                                        .getSelectedItem().toString()
                                        .split("xxxx");
                                String cardType = cardDetailArray[0].trim();
                                String cardLast4Digits = cardDetailArray[1]
                                        .substring(0, 4);
                                String expDate = cardDetailArray[1].split("exp")[1].trim();

                                // The first card whose type, last four digits and formatted expiry
                                // all match (ignoring case) supplies id, expiry, digits and type.
                                for (LimitedCreditCard creditCard : ResponseContainer.outLimitedCitizenAccount.limitedCreditCards) {
                                    if (!Utils.isBlank(cardType)
                                            && cardType
                                                    .equalsIgnoreCase(creditCard.type
                                                            .toString())) {
                                        if (!Utils
                                                .isBlank(cardLast4Digits)
                                                && cardLast4Digits
                                                        .equalsIgnoreCase(creditCard.last4Digits)) {
                                            if (!Utils.isBlank(expDate)
                                                    && expDate.equalsIgnoreCase(Utils
                                                            .formatDate(creditCard.expDate))) {
                                                VariableContainer.jPayCardID = creditCard.cardID;
                                                VariableContainer.expDate = Utils
                                                        .formatDate(creditCard.expDate);
                                                VariableContainer.cardLast4Digits = creditCard.last4Digits;
                                                VariableContainer.type = creditCard.type;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    @Override
    public void onResume() {
        // Cards are reloaded from the account on every resume, and a leftover confirm dialog is
        // closed.
        super.onResume();
        updatePaymentMethod();
        
        if (emailStampsConfirmDialog != null) {
            emailStampsConfirmDialog.dismiss();
        }
        
        // A VelmetorActivity host is told through a "Stamps" broadcast whenever this screen
        // attaches or resumes.
        if(emailActivity instanceof VelmetorActivity){
            Intent intent = new Intent("Stamps");
            emailActivity.sendBroadcast(intent);
        }
    }
    
    public void updatePaymentSpinner() {
        updatePaymentMethod();
    }
    
    /**
     * Lists only non-null, unexpired cards between the placeholder and the add-payment entry. When
     * exactly one card is listed (count 2 before the add entry is appended), it is preselected at
     * index 1, and the selection listener then parses its label. Any failure shows a login toast
     * and logs out when the host is EmailActivity.
     */
    private void updatePaymentMethod() {
        try {
            int selIndex = 0;
            
            AdapterPayCard.clear();
            AdapterPayCard.add(getResources().getString(R.string.selectPaymentMethod));

            if (ResponseContainer.outLimitedCitizenAccount != null) {
                if (ResponseContainer.outLimitedCitizenAccount.limitedCreditCards != null) {
                    int i, n = ResponseContainer.outLimitedCitizenAccount.limitedCreditCards
                            .size();
                    for (i = 0; i < n; i++) {
                        LimitedCreditCard creditCard = ResponseContainer.outLimitedCitizenAccount.limitedCreditCards
                                .get(i);
                        if (creditCard != null 
                                && !Utils.isExpired(creditCard.expDate))
                            AdapterPayCard.add(creditCard.type.toString() + " "
                                    + "xxxx" + creditCard.last4Digits + "\t\t\t\t"
                                    + "exp" + " "
                                    + Utils.formatDate(creditCard.expDate));
                    }
                    
                    if (AdapterPayCard.getCount() == 2)
                        selIndex = 1;
                }
            }
            
            AdapterPayCard.add(getResources().getString(R.string.addPaymentMethod)+"\t\t\t\t\t"+"+");
            payCardSpinner.setSelection(selIndex);
        } catch (Exception ex) {
            if ((emailActivity != null) && (emailActivity instanceof EmailActivity)) {
                Toast.makeText(emailActivity, "Please login to proceed", Toast.LENGTH_SHORT).show();
                ((EmailActivity) emailActivity).logout();
            }
        }
    }
    
    /**
     * Hides the soft keyboard using the window token of the given field.
     */
    protected void hideSoftKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard using the window token of the given field.
     */
    protected void showSoftKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(edit.getWindowToken(), 0);
    }

    /**
     * Uses whatever onAddResponseListener holds at call time, so onActivityResult assigns it
     * before calling this.
     */
    private void getCreditCardList(Context context) {
        dialog = ProgressDialog.show(context, "", "Processing...", true);
        GetCCListTask getCCListTask = new GetCCListTask(onAddResponseListener, null, dialog);
        getCCListTask.execute();
    }

    /**
     * Replaces the contents of the package fragment container and commits at once.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fragment_stampPkgs, fragment);
        ft.commit();
    }

    /**
     * Cancels any showing crouton first so only one error is on screen. Tapping the new one hides
     * it.
     */
    protected void displayError(String msg) {
        Crouton.cancelAllCroutons();
        final Crouton errorCrouton = Crouton.makeText(emailActivity, msg,
                CroutonStyle.style);
        errorCrouton.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                Crouton.hide(errorCrouton);
            }
        });
        errorCrouton.show();
    }

    /**
     * Any request code with RESULT_OK triggers a card list fetch. On success the card spinner is
     * rebuilt, and failures are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (resultCode == RESULT_OK) {
            onAddResponseListener = new GetCCListTask.OnAddResponseListener() {
                public void onSuccess() {
                    updatePaymentMethod();
                }

                public void onFailure(String message) {

                }
            };
            
            getCreditCardList(viewStamps.getContext());
            
            System.out.println("Issued getCCList request...");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * A VelmetorActivity host gets the "Stamps" broadcast on attach as well as on resume.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        if(activity instanceof VelmetorActivity){
            Intent intent = new Intent("Stamps");
            activity.sendBroadcast(intent);
        }
    }
    
    @Override
    public void onPause() {
        Log.v(getClass().getName(), "onPause()");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.v(getClass().getName(), "onDestroy()");
        // Removes pending croutons so none outlive this fragment.
        Crouton.cancelAllCroutons();
        super.onDestroy();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Sets the tracker's context, then records a "Buy Stamps" screen view each time the
        // fragment starts.
        EasyTracker.getInstance().setContext(emailActivity);
        
        EasyTracker.getTracker().sendView("Buy Stamps");
    }
    
    /**
     * Closes any dialogs opened from this screen so none stay showing after it stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        
        if (emailStampsConfirmDialog != null)
            emailStampsConfirmDialog.dismiss();
        
        if (buyStampsDialog != null)
            buyStampsDialog.dismiss();
        
        if (stampTransferDialog != null)
            stampTransferDialog.dismiss();
    }
}
