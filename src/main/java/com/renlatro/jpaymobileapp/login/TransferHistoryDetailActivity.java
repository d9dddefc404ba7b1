/*
 * Shows the details of one transfer-history item, which arrives as a Parcelable intent extra, and
 * picks a layout by its transaction-type string. Stamp and player-purchase types are filled by
 * their own bind methods and return early from onCreate. Every other type, including the
 * video-connect type, which only picks its own layout first, falls through to the generic binding
 * in onCreate. That binding hides rows whose data is empty and hides the fee, total, category and
 * inmate-id rows for types other than money, media and recurring. formatAmount pads all amounts to
 * one shared width, and the custom action bar opens or closes a settings fragment through the back
 * stack.
 */
package com.renlatro.jpaymobileapp.login;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.GalraDorPlayerTransfer;

import app.ui.SettingsFragment;

import app.util.AppUtils;

import java.text.SimpleDateFormat;

public class TransferHistoryDetailActivity extends ActionbarActivity
{
    /**
     * Created and registered only at the end of onCreate, so the early returns for the stamp and
     * player layouts skip it and leave back presses to the default handling.
     */
    private OnBackPressedCallback backPressedCallback;
	//Money, Media, Recurring
	TextView inmateNameView;
	/**
	 * These view fields are filled by findViewById in bindStampTransfer or onCreate. The layouts
	 * differ by transaction type, so any of them can be null, which is why most uses are
	 * null-checked.
	 */
	TextView inmateIdView;
	TextView transCategoryView;
	TextView transCategoryLabel;
 	
	TextView inmateIdLabel;
	TextView dateView;
	
	TextView typeView;
	TextView confirmNumView;
	TextView confirmNumLabel;
	
	TextView postageView;
	TextView postageLabel;
	
	TextView amountView;
	TextView jpayFeeView;
	TextView totalAmountView;
	TextView cardView;
	TextView expDateView;
	private View cardInfoView;
	private TableRow cardTableRow;
	private TableRow expDateTableRow;
	TextView statusView;

    /**
     * Holds the settings fragment while it is on the back stack and is set back to null when
     * toggleFragment pops it.
     */
    private Fragment currentFragment = null;

	/**
	 * Starts from 0, so no arguments or only negative values give 0. For string lengths (4, 3, 5)
	 * it returns 5, the width every amount is padded to.
	 */
	private int maxValue(int... ints)
	{
		int max = 0;
		for (int i : ints)
		{
			if (i > max) max = i;
		}
		return max;
	}

    /**
     * Lets AppUtils handle the tap on the home button before returning to the main menu.
     */
    private void onHomeClicked(View v) {
        AppUtils.handleMenuClick(v);
        navigateToMainMenu();
    }

    private void onSettingsClicked(View v) {
        toggleFragment();
    }

    /**
     * Binds into local views rather than the fields. Payee, name, date, device, amount, fee,
     * total, status and confirmation views are used without null checks, so the player layout has
     * to contain all of those ids.
     */
    private void bindPlayerTransfer(GalraDorPlayerTransfer t) {

        // payee (fixed)
        TextView tvPayee = findViewById(R.id.tv_payee);
        tvPayee.setText(R.string.jpay);

        // inmate full name
        TextView tvInmateFullName = findViewById(R.id.tv_inmate_full_name);
        // Java string concatenation turns a null first or last name into the text "null".
        final String inmateFullName = t.inmateFirstName + " " + t.inmateLastName;
        tvInmateFullName.setText(inmateFullName);

        // date
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        TextView dateView = findViewById(R.id.textViewDate);

        // An epoch-zero created date counts as no date and shows as empty text.
        // getCreatedDateValue must not return null here.
        if (t.getCreatedDateValue().getTime() != 0)
            dateView.setText(sdf.format(t.getCreatedDateValue()));
        else
            dateView.setText("");

        // device
        TextView deviceView = findViewById(R.id.textViewType);
        deviceView.setText(t.deviceDescription);

        // card / expiry date
        View cardInfoView = findViewById(R.id.viewCardInfo);

        TableRow cardTableRow = findViewById(R.id.tableRowCard);
        View expDateTableRow = findViewById(R.id.tableRowExpDate);

        // card
        TextView cardView = findViewById(R.id.textViewCard);
        String cardNumber = t.getCardNumber();

        // The card text is card number, then " ****", then holder name, unless the holder name is
        // "N/A", in which case the separator is dropped. For example, number "C" and holder "H"
        // give "C ****H", and "C" with "N/A" gives "CN/A".
        if (!AppUtils.isNullOrEmpty(t.getCardHolderName()) && cardView != null) {
            cardView.setText(cardNumber + (!t.getCardHolderName().equals("N/A") ? " ****" : "") + t.getCardHolderName());
        } else {
            // Both card views are hidden only when both were found in the layout.
            if (cardInfoView != null && cardTableRow != null) {
                cardInfoView.setVisibility(View.GONE);
                cardTableRow.setVisibility(View.GONE);
            }
        }

        // card expiry date
        TextView expDateView = findViewById(R.id.textViewExpDate);

        // The expiry row is hidden when the display value is empty. If that row is missing from
        // the layout, the else branch still runs and sets the empty text.
        if (AppUtils.isNullOrEmpty(t.getCardDisplayValue()) && expDateTableRow != null) {
            expDateTableRow.setVisibility(View.GONE);
        } else {
            if (expDateView != null)
                expDateView.setText(t.getCardDisplayValue());
        }

        // amounts
        int max = maxValue(t.getAmountText().length(), t.getJPayCommissionText().length(), t.getTotalAmountText().length());

        TextView amountView = findViewById(R.id.textViewAmount);
        amountView.setText(formatAmount(t.getAmountText(), max));

        TextView jpayFeeView = findViewById(R.id.textViewJpayFee);
        jpayFeeView.setText(formatAmount(t.getJPayCommissionText(), max));

        TextView totalAmountView = findViewById(R.id.textViewTotalAmount);
        totalAmountView.setText(formatAmount(t.getTotalAmountText(), max));

        // payment status
        TextView statusView = findViewById(R.id.textViewStatus);
        statusView.setText(t.getStatus());

        // confirmation number
        TextView confirmNumView = findViewById(R.id.textViewConfirmNum);
        confirmNumView.setText(t.getTransferIdText());
    }

    /**
     * Stores the views it finds in the activity fields. Unlike the generic path, it shows only the
     * amount, with no fee or total, and puts the reserved value into the postage view.
     */
    private void bindStampTransfer(ITransHistoryItem t) {
        inmateNameView = findViewById(R.id.textViewInmate);
        if (inmateNameView != null)
            inmateNameView.setText(t.getInmateFullName());

        dateView = findViewById(R.id.textViewDate);
        if (dateView != null)
            dateView.setText(t.getCreatedDate());

        typeView = findViewById(R.id.textViewType);
        if (typeView != null)
            typeView.setText(t.getTransactionType());

        confirmNumView = findViewById(R.id.textViewConfirmNum);
        confirmNumLabel = findViewById(R.id.textViewconfirmNumLabel);

        // When there is no transfer id, the confirmation value is hidden, and its label is hidden
        // too if it was found.
        if (confirmNumView != null) {
            if (!AppUtils.isNullOrEmpty(t.getTransferIdText())) {
                confirmNumView.setText(t.getTransferIdText());
            } else {
                if (confirmNumLabel != null)
                    confirmNumLabel.setVisibility(View.GONE);

                confirmNumView.setVisibility(View.GONE);
            }
        }

        cardInfoView = findViewById(R.id.viewCardInfo);

        cardTableRow = (TableRow) findViewById(R.id.tableRowCard);
        expDateTableRow = (TableRow) findViewById(R.id.tableRowExpDate);

        cardView = (TextView) findViewById(R.id.textViewCard);
        String cardNumber = t.getCardNumber();

        // Builds the card text with the same "N/A" rule as bindPlayerTransfer, and hides the card
        // views only if both exist.
        if (!AppUtils.isNullOrEmpty(t.getCardHolderName())) {
            String s = cardNumber + (!t.getCardHolderName().equals("N/A") ? " ****" : "") + t.getCardHolderName();
            if (cardView != null)
                cardView.setText(s);
        } else {
            if (cardInfoView != null && cardTableRow != null) {
                cardInfoView.setVisibility(View.GONE);
                cardTableRow.setVisibility(View.GONE);
            }
        }

        expDateView = findViewById(R.id.textViewExpDate);
        if (AppUtils.isNullOrEmpty(t.getCardDisplayValue()))
        {
            if (expDateTableRow != null)
                expDateTableRow.setVisibility(View.GONE);
        } else {
            if (expDateView != null)
                expDateView.setText(t.getCardDisplayValue());
        }

        postageView = findViewById(R.id.textViewPostage);
        if (postageView != null)
            postageView.setText(t.getReservedValue());

        // The fee and total lengths still count toward the width here, even though only the amount
        // is shown.
        int max = maxValue(t.getAmountText().length(), t.getJPayCommissionText().length(), t.getTotalAmountText().length());

        amountView = findViewById(R.id.textViewAmount);

        if (amountView != null)
            amountView.setText(formatAmount(t.getAmountText(), max));

        statusView = findViewById(R.id.textViewStatus);

        if (statusView != null)
            statusView.setText(t.getStatus());
    }

    /**
     * Null or empty input gives "", and "N/A" comes back unchanged. Otherwise the result is "$ "
     * followed by max minus length spaces, then the value. For example, "5.00" with max 6 gives "$
     * " plus 2 spaces plus "5.00". When the value is longer than max, diff is negative and the
     * loop adds nothing.
     */
    protected String formatAmount(String s, int max)
	{
		if (AppUtils.isNullOrEmpty(s)) return "";
		if (s.equals("N/A")) return s;
		int len = s.length();
		int diff = max - len;

        String strAmount = "$ ";

        for (int i = 0; i < diff; i++) strAmount += " ";

        return strAmount + s;
	}

    /**
     * Uses the back-stack count as the open or closed state. With an empty stack it adds a
     * SettingsFragment into fragment_container with slide animations and addToBackStack, and
     * otherwise it pops. Any other back-stack entry would make this pop instead of open.
     */
    protected void toggleFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            currentFragment = new SettingsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.animator.slide_in_right,
                    R.animator.slide_out_right,
                    R.animator.slide_in_right,
                    R.animator.slide_out_right
            );
            transaction.add(R.id.fragment_container, currentFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
            currentFragment = null;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A missing intent, missing extras or missing "extra.history.detail" entry leaves trans
		// null, which leads to the logOut branch.
		ITransHistoryItem trans = getIntent() != null && getIntent().getExtras() != null ? (ITransHistoryItem)getIntent().getExtras().getParcelable("extra.history.detail") : null;
		if(trans != null)
		{
			// The video-connect type only chooses its layout here and has no return, so it
			// continues into the generic binding below.
			if (trans.getTransactionType().equals("JPay Video Connect")) setContentView(R.layout.activity_garmebex_transfer_detail);
			else if (trans.getTransactionType().equals("Stamp Purchase") || trans.getTransactionType().equals("Stamp Transfer"))
            {
                setContentView(R.layout.activity_stamps_transfer_history_detail);

                bindStampTransfer(trans);

                // The full-screen setup runs only on API levels at or above the VANILLA_ICE_CREAM
                // constant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                    setupFullScreenLayout();

                // Returning skips the generic binding and the back-press callback registration at
                // the end of onCreate.
                return;
            }
            else if (trans.getTransactionType().equals("Player Purchase")) {
                setContentView(R.layout.activity_purhcase_player_history_detail);

                // This cast assumes every "Player Purchase" item is a GalraDorPlayerTransfer. Any
                // other ITransHistoryItem carrying that type throws ClassCastException here.
                GalraDorPlayerTransfer playerTransfer = (GalraDorPlayerTransfer) trans;
                bindPlayerTransfer(playerTransfer);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                    setupFullScreenLayout();

                return;
            }
			else setContentView(R.layout.activity_transfer_history_detail);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                setupFullScreenLayout();

            inmateNameView = (TextView) findViewById(R.id.textViewInmate);
            if (inmateNameView != null)
                inmateNameView.setText(trans.getInmateFullName());
            
            inmateIdView = (TextView) findViewById(R.id.textViewInmateID);
        	inmateIdLabel = (TextView) findViewById(R.id.textViewInmateIDLabel);
            
            dateView = (TextView) findViewById(R.id.textViewDate);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            if (dateView != null)
            	{
            		// Epoch zero shows as an empty date, the same rule used in bindPlayerTransfer.
            		if(trans.getCreatedDateValue().getTime()!=0)
                	dateView.setText(sdf.format(trans.getCreatedDateValue()));
            		else
            		dateView.setText("");
            		
            		
            	}
            	
            
            
            typeView = (TextView) findViewById(R.id.textViewType);
            if (typeView != null)
            typeView.setText(trans.getTransactionType());
            
    		transCategoryLabel = (TextView) findViewById(R.id.textViewTransCatgLabel);
    		transCategoryView = (TextView) findViewById(R.id.textViewTransCatg);
            
            confirmNumView = (TextView) findViewById(R.id.textViewConfirmNum);
            confirmNumLabel = (TextView) findViewById(R.id.textViewconfirmNumLabel);
            
            postageView = (TextView) findViewById(R.id.textViewPostage);
            postageLabel = (TextView) findViewById(R.id.textViewPostageLabel);
            
            
            // With no transfer id, the confirmation value is hidden only when its label was also
            // found, so without a label the value stays visible and empty.
            if (!AppUtils.isNullOrEmpty(trans.getTransferIdText()) && confirmNumView!=null)
            	{
                confirmNumView.setText(trans.getTransferIdText());
            	}
            else if(confirmNumView!=null)
            {
            	if(confirmNumLabel!=null)
            	{
            		confirmNumLabel.setVisibility(View.GONE);
                    confirmNumView.setVisibility(View.GONE);
            	}
            }
            
            //Money , Recurring, Media
            if(trans.getTransactionType().equals("Money Transfer") || trans.getTransactionType().equals("Media Fund") || trans.getTransactionType().equals("Recurring Transfer"))
            {
            	// The inmate id is shown unless it is empty or the literal "anyType{}". In either
            	// of those cases both the id and its label are hidden.
            	if(!AppUtils.isNullOrEmpty(trans.getInmateId()) && !trans.getInmateId().equalsIgnoreCase("anyType{}") && inmateIdView!=null)
                	inmateIdView.setText(trans.getInmateId());
            	else
            	{

            		if(inmateIdLabel!=null)
            			inmateIdLabel.setVisibility(View.GONE);
            		if(inmateIdView!=null)
            			inmateIdView.setVisibility(View.GONE);
            		
            	}
            		
        		if(transCategoryView!=null)
        		{
        			
            		// The category comes from the first source present, in this order: the
            		// description, then the payment category name mapped through ePaymentCategory
            		// unless it is "None", then the category code. The code "NO  ", with two
            		// trailing spaces, shows as "None", "xmas" shows as "Gift Program", and any
            		// other code is shown as is. With no source, the category row is hidden.
            		if( !AppUtils.isNullOrEmpty(trans.getCategoryDescription()))
            			transCategoryView.setText(trans.getCategoryDescription());
            		else if(trans.getPaymentCategoryName()!=null && !trans.getPaymentCategoryName().equalsIgnoreCase("None"))
            			transCategoryView.setText(WS_Enums.ePaymentCategory.fromStringName(trans.getPaymentCategoryName()));
            		else if(!AppUtils.isNullOrEmpty(trans.getCategoryCode()))
            		{
            			
	            		if(trans.getCategoryCode().equalsIgnoreCase("NO  "))
	            			transCategoryView.setText("None");
	            		else if(trans.getCategoryCode().equalsIgnoreCase("xmas"))
	                transCategoryView.setText("Gift Program");
	            		else
	                	transCategoryView.setText(trans.getCategoryCode());
            		}
            		else
            		{
            			
                		if(transCategoryLabel!=null)
                			transCategoryLabel.setVisibility(View.GONE);
                		if(transCategoryView!=null)
                			transCategoryView.setVisibility(View.GONE);
            		}
        		}
        		// Money, media and recurring transfers never show postage.
        		if(postageView!=null)
        			postageView.setVisibility(View.GONE);
        		if(postageLabel!=null)
        			postageLabel.setVisibility(View.GONE);
            }

            // JVC to specific layout handling
            if (trans.getTransactionType().equals("JPay Video Connect")) {
                if (transCategoryView != null) {
                    transCategoryView.setText(trans.getPaymentCategoryName());
                }
            } else if (!trans.getTransactionType().equals("Money Transfer") && !trans.getTransactionType().equals("Media Fund") && !trans.getTransactionType().equals("Recurring Transfer")) {
                if (inmateIdView != null)
                    inmateIdView.setVisibility(View.GONE);
                if (inmateIdLabel != null)
                    inmateIdLabel.setVisibility(View.GONE);
                if (transCategoryLabel != null)
                    transCategoryLabel.setVisibility(View.GONE);
                if (transCategoryView != null)
                    transCategoryView.setVisibility(View.GONE);
                if (postageView != null)
                    postageView.setText(trans.getReservedValue());
            }
            
            cardInfoView = findViewById(R.id.viewCardInfo);
            cardTableRow = (TableRow) findViewById(R.id.tableRowCard);
            expDateTableRow = (TableRow) findViewById(R.id.tableRowExpDate);
            
            cardView = (TextView) findViewById(R.id.textViewCard);
            // Unlike the bind methods, this path adds " ****" without an "N/A" check. When the
            // holder name is empty, it hides the card rows but still sets the bare card number on
            // the view.
            if (cardView != null) {
                String cardNumber = trans.getCardNumber();

				if(!AppUtils.isNullOrEmpty(trans.getCardHolderName()))
                cardNumber += " ****" + trans.getCardHolderName();
				else {
                    if (cardInfoView != null)
                        cardInfoView.setVisibility(View.GONE);
                    if (cardTableRow != null)
                        cardTableRow.setVisibility(View.GONE);
                }


                cardView.setText(cardNumber);
            }
            
            expDateView = (TextView) findViewById(R.id.textViewExpDate);
            if (expDateView != null)
            {
            	// The text is set before the check, so an empty value leaves blank text in a row
            	// that is then hidden.
            	expDateView.setText(trans.getCardDisplayValue());
                if (AppUtils.isNullOrEmpty(trans.getCardDisplayValue()))
                    if(expDateTableRow!=null)
                        expDateTableRow.setVisibility(View.GONE);
            }

    		
    		statusView = (TextView) findViewById(R.id.textViewStatus);
            if (statusView != null)
            statusView.setText(trans.getStatus());
            
            // The width covers all three amounts so that amount, fee and total line up.
            int max = maxValue(trans.getAmountText().length(),trans.getJPayCommissionText().length(),trans.getTotalAmountText().length());

            amountView = (TextView) findViewById(R.id.textViewAmount);
            if (amountView != null)
            amountView.setText(formatAmount(trans.getAmountText(), max));
            
            jpayFeeView = (TextView) findViewById(R.id.textViewJpayFee);
            if (jpayFeeView != null)
            jpayFeeView.setText(formatAmount(trans.getJPayCommissionText(), max));
            
            totalAmountView = (TextView) findViewById(R.id.textViewTotalAmount);
            if (totalAmountView != null)
            totalAmountView.setText(formatAmount(trans.getTotalAmountText(), max));
            
            //only Money trans have the comm amounts
            if(!trans.getTransactionType().equals("Money Transfer") && !trans.getTransactionType().equals("Media Fund") && !trans.getTransactionType().equals("Recurring Transfer"))
            {
            	TextView JPayFeeLabel = (TextView) findViewById(R.id.textViewJPayFeeLabel);
           	 	TextView totalLabel = (TextView) findViewById(R.id.textViewTotalLabel);

                if (JPayFeeLabel != null)
           	 		JPayFeeLabel.setVisibility(View.GONE);
                if (totalLabel != null)
           	 		totalLabel.setVisibility(View.GONE);
                if (jpayFeeView != null)
           	 		jpayFeeView.setVisibility(View.GONE);
                if (totalAmountView != null)
           	 		totalAmountView.setVisibility(View.GONE);
            }
		}
		else
		{			
			// No item to show ends the session. onCreate still goes on to register the back
			// callback.
			ActionbarActivity.logOut(this);		
		}

        // Back finishes this activity directly.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated with a null parent, then set as the action bar's custom view. The home and
        // settings buttons get their listeners here, and bindNotificationMenu wires the
        // notification part of the same view.
        View actionBarLayoutView = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayoutView);

        actionBarLayoutView.findViewById(R.id.menu_home).setOnClickListener(v -> onHomeClicked(v));
        actionBarLayoutView.findViewById(R.id.menu_setting).setOnClickListener(v -> onSettingsClicked(v));
        bindNotificationMenu(actionBarLayoutView);

        return super.onCreateOptionsMenu(menu);
    }
}
