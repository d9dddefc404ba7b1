/*
 * Shows a confirmation dialog for buying the stamp package held in
 * VariableContainer.selectedStampPkg, filling its text from that package and the stored card type
 * and last four digits. Pressing OK opens a progress dialog and runs a PurchaseStampsTask for the
 * facility id given to the constructor. On success it records an analytics transaction, tells the
 * activity, and starts a GetStampBalanceTask whose callbacks dismiss this dialog. On failure it
 * stores the message, tells the activity and dismisses. The context must be an Activity that
 * implements OnStampPurchaseListener, since the callbacks cast it to that type.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.GetStampBalanceTask;
import com.renlatro.jpaymobileapp.wstasks.PurchaseStampsTask;

public class EmailStampsConfirmDialog extends BaseDialog{
	/**
	 * Holds this dialog once the constructor finishes; the anonymous listeners use it to dismiss.
	 */
	private Dialog dialog                                   = null;
	private View viewActive                                 = null;
	private Button btnCancel                                = null;
	private Button btnOK                                    = null;
	
	private TextView textViewStampPackage                   = null;
	private TextView textViewPaymentCard                    = null;
	private TextView textViewCharge                         = null;
	private TextView textViewTotal                          = null;
	private Activity activity;
	
    /**
     * Progress dialog created on each OK click and handed to both the purchase task and the
     * follow-up balance task.
     */
    private ProgressDialog dialogStamps                            = null;
    private PurchaseStampsTask.OnPurchaseStampsResponseListener onPurchaseStampsResponseListener = null;
    private GetStampBalanceTask.OnStampBalanceResponseListener onStampBalanceResponseListener = null;
   
    /**
     * Reshown on Back only when it is a BaseDialog; any other object is ignored.
     */
    private Object previousScreen;
    
    
    // facility the stamps are purchased for, handed to the purchase task
    private int inFacilityId = 0;
	/**
	 * The context is cast to Activity here, so a non-Activity context throws ClassCastException at
	 * construction.
	 */
	public EmailStampsConfirmDialog(Context context, int facilityId)
	{
		super(context, R.style.DialogTheme);
		this.activity = (Activity) context;
		this.inFacilityId = facilityId;
		// The layout and click handlers are built before the listener fields below are set. This
		// works because the OK handler reads onPurchaseStampsResponseListener only when clicked.
		createDialog();
		dialog = this;
		// The balance refresh dismisses this dialog whatever its result, and any exception from
		// dismiss is swallowed.
		onStampBalanceResponseListener = new GetStampBalanceTask.OnStampBalanceResponseListener()
		{
			@Override
			public void onSuccess()
			{
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
				}
			}

			@Override
			public void onFailure(String message)
			{
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
				}
			}
		};

		onPurchaseStampsResponseListener = new PurchaseStampsTask.OnPurchaseStampsResponseListener()
		{
			@Override
			public void onSuccess()
			{
				// Steps run in this order: record the analytics transaction, notify the activity,
				// call Utils.onLoad with true, then refresh the balance using the same progress
				// dialog.
				onBuyStampsCompleted();
				((OnStampPurchaseListener)activity).onStampPurchaseSuccess("Stamp Purchase Success");
				Utils.onLoad(activity,"Buy Stamps", true);
				new GetStampBalanceTask(onStampBalanceResponseListener, null, dialogStamps).execute();
			}
			@Override
			public void onFailure(String message)
			{
				// Kept in the shared container as well as passed to the activity, so other screens
				// can read the last purchase error.
				VariableContainer.stampErrorMessage = message;
				((OnStampPurchaseListener)activity).onStampPurchaseFailure("Stamp Purchase Failed - " + message);
				Utils.onLoad(activity, "Buy Stamps", false);
				dialog.dismiss();
			}
		};
	}

	public void setPreviousScreen(Object obj)
	{
		previousScreen = obj;
	}
	
	public void createDialog()
	{
		viewActive = this.getLayoutInflater().inflate(R.layout.activity_email_stamps_confirm, null);
		initVariables();
		setContentView(viewActive);
		// Fixes the width at 310 dp converted to pixels and rounded. For example, a density of 2.0
		// gives 310 * 2.0 + 0.5 = 620.5, which becomes 620 px.
		final float scale = this.getContext().getResources().getDisplayMetrics().density;
		int pixels = (int) (310 * scale + 0.5f);
		getWindow().setLayout(pixels, LayoutParams.WRAP_CONTENT);

	}

	private void initVariables ()
	{	
		btnOK = (Button) viewActive.findViewById(R.id.buttonOkId);
		btnCancel = (Button) viewActive.findViewById(R.id.buttonCancelId);
		textViewStampPackage = (TextView) viewActive.findViewById(R.id.textViewPkgValue);
		textViewPaymentCard = (TextView) viewActive.findViewById(R.id.textViewPaymentCard);
		textViewCharge = (TextView) viewActive.findViewById(R.id.textViewAmountValue);
		
		textViewStampPackage.setText(getStampPackage());
		//card details are taken from VariableContainer
		textViewPaymentCard.setText(getPaymentCard());
		
		//next 2 are the same
		textViewTotal = (TextView) viewActive.findViewById(R.id.textViewTotal);
		// Charge and total show the same formatted string.
		textViewCharge.setText(getCharge());
	    textViewTotal.setText(getCharge());
		initButtonListeners();
	}
	
	private void initButtonListeners()
	{
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Purchase start time is saved in nanoseconds in the shared container before the
				// task starts.
				VariableContainer.startTime = System.nanoTime();
				// The final true makes the progress dialog indeterminate, with an empty title.
				dialogStamps  = ProgressDialog.show(activity, "", "Purchasing Stamps...", true);
				PurchaseStampsTask purchaseStampsTask = new PurchaseStampsTask(onPurchaseStampsResponseListener, null, dialogStamps);
				purchaseStampsTask.setFacilityId(inFacilityId);
				purchaseStampsTask.execute();
			}
		});

		// Cancel reports a failure with a fixed "Cancelled" message to the activity, then closes
		// the dialog.
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((OnStampPurchaseListener)activity).onStampPurchaseFailure("Stamp Purchase Cancelled");
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * Appends the package's letter count (property 3) to the formatted charge. For example,
	 * "$19.90" and "25" give "$19.90 (Gets you 25 letters)".
	 */
	private String getStampPackage() 
	{
		String str = getCharge();
		str += " (Gets you " + 
		  VariableContainer.selectedStampPkg.getProperty(3).toString() + " letters)";
		return str;
	}

	/**
	 * Formats property 2 of the selected package as money. Text shorter than four characters gets
	 * a space after "$", and a "0" is always appended. For example, "9.5" gives "$ 9.50" and
	 * "12.5" gives "$12.50".
	 */
	private String getCharge()
	{
		String ret = VariableContainer.selectedStampPkg.getProperty(2).toString(); 
		String money = "$";
		if(ret.length() < 4)
			money += " ";
		ret = money + ret+"0";
		return ret;
	}
	private String getPaymentCard()
	{
		// Builds the card type name, then a row of dots, then the stored last four digits, e.g.
		// the type name followed by " ............1234".
		String ret = WS_Enums.eCardType.toString(VariableContainer.type);
		ret += " ............";
		ret += VariableContainer.cardLast4Digits;
		return ret;
	}

	/**
	 * Sends a Google Analytics e-commerce transaction for the purchase, with money in micros. For
	 * example, a total of "20.00" with 25 stamps gives 20,000,000 micros for the total and 20.00 /
	 * 25 * 1e6 = 800,000 micros per item, with quantity 25. Both values are parsed with
	 * Double.parseDouble, which throws on non-numeric text.
	 */
	protected void onBuyStampsCompleted()
	{
		EasyTracker.getInstance().setContext(activity);

		String transactionId = VariableContainer.stampConfirmationNum;
		String transTotal = VariableContainer.selectedStampPkg.getProperty(2).toString();
		String transItemName = VariableContainer.selectedStampPkg.getProperty(3).toString() + " pack";
		double pTotal = Double.parseDouble(transTotal);
		double numStamps = Double.parseDouble(VariableContainer.selectedStampPkg.getProperty(3).toString());
		long numStampsLong = (long) numStamps;
		long transTotalInMicros = (long) ((pTotal) * 1000000L);
		long itemPriceInMicros = (long) ((pTotal/numStamps) * 1000000L);
		Utils.setFacilityInfo(inFacilityId);
		// Tax and shipping are sent as zero. The transaction id is the confirmation number held in
		// the shared container.
		Transaction myTrans = new Transaction.Builder(transactionId, transTotalInMicros)
		.setAffiliation("Stamp Purchase")
		.setTotalTaxInMicros(0)
		.setShippingCostInMicros(0)
		.build();

		// One line item is added, with the facility name as its category.
		myTrans.addItem(new Transaction.Item.Builder(transItemName, "Stamp Purchase", itemPriceInMicros, numStampsLong)
		.setProductCategory(VariableContainer.facilityName)
		.build());
		
		String transItemPrice = String.valueOf(itemPriceInMicros);
		System.out.print(VariableContainer.facilityName + " " + inFacilityId + " ");
		System.out.println(transItemPrice + " ");
		Tracker myTracker = EasyTracker.getTracker();
		myTracker.sendTransaction(myTrans);
		// Sends queued analytics hits right away instead of waiting for the next scheduled
		// dispatch.
		GAServiceManager.getInstance().dispatch();
	}
	@Override
    public void onStart() {
        super.onStart();
        
 	    // The tracker context is set before getTracker is used to send the screen view.
 	    EasyTracker.getInstance().setContext(activity);
        
        // Send a screenview.
        EasyTracker.getTracker().sendView("Buy Stamps Confirm");
    }
	
	 @Override
	  public void onBackPressed() {
	     
	      // Closes this dialog first, then brings back the previous dialog if one was set.
	      this.dismiss();
	      if(previousScreen != null)
			{
				if(previousScreen instanceof BaseDialog)
				{
					BaseDialog previousDialog = (BaseDialog)previousScreen;
					if(previousDialog != null)
					{
						previousDialog.show();
					}
				}
			}
	  }
}
