/*
 * Shows a send-money confirmation dialog whose fields are filled from values already stored in
 * VariableContainer; pressing OK posts the card transaction through PostCCTransTask. createDialog
 * builds every view once, from the constructor. It hides the transfer-category, payment-category
 * and promotion rows when they do not apply. The task reports back through
 * onPostCCTransTaskListner, which closes the dialog only on success, so after a failure the user
 * can press OK again or cancel. displayError shows a tappable Crouton inside the dialog's own
 * view, and onStart records an analytics screen view.
 */
package com.renlatro.jpaymobileapp.sendmoney;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.sendmoney.util.PostCCTransTask;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class SendMoneyConfirmDialog extends BaseDialog {
	
	private Activity _callingActivity;
	private View _view;
	private Dialog _confirmDialog;
	
	private TextView tvInmateName;
	private TextView tvInmateId;
	private TextView tvAmount;
	private TextView tvCard;
	private TextView tvExpDate;
	private TextView tvTransCatg;
	private TextView labelTransCatg;
	private TextView tvPymtCatg;
	private TextView labelPymtCatg;
	private TextView tvPymtType;
	private TextView labelPymtType;
	private TextView tvFee;
	private TextView tvTotal;
	
	private PostCCTransTask.OnPostCCTransTaskListner onPostCCTransTaskListner;
	private Button btnOK;
	private Button btnCancel;
	
	public SendMoneyConfirmDialog(Context context){
		super(context, R.style.DialogTheme);
		
		// The cast requires the context to be an Activity; passing any other Context throws
		// ClassCastException here.
		_callingActivity = (Activity)context;
		// Kept so the anonymous listeners below can dismiss this dialog.
		_confirmDialog = this;
		// Because the views are filled during construction, every VariableContainer value shown
		// must be set before the dialog is created; later changes are not reflected.
		createDialog();
	} 
	
	public void createDialog(){
		_view = getLayoutInflater().inflate(R.layout.dialog_send_money, null);
        setContentView(_view);

        //Inmate Name
        tvInmateName = (TextView) _view.findViewById(R.id.TextViewInmateName);
        tvInmateName.setText(VariableContainer.offenderName); 
        
        //Inmate ID
        tvInmateId = (TextView) _view.findViewById(R.id.TextViewInmateID);
        tvInmateId.setText(VariableContainer.offenderID);
        
        //Amount
        tvAmount = (TextView) _view.findViewById(R.id.TextViewAmount);
        // %7.2f pads to seven characters with two decimals, so 25.5 shows as "$  25.50"; the fee
        // and total below use the same format.
        tvAmount.setText(String.format("$%7.2f", VariableContainer.amountCount));
        
        //Card Type
        tvCard = (TextView) _view.findViewById(R.id.TextViewPaymentMethod);
        // The text is the card-type name, then " ****", then the stored last four digits, e.g. a
        // type name followed by " ****1234".
        String displayCard = WS_Enums.eCardType.toString(VariableContainer.type);
        displayCard = displayCard + " ****";
        displayCard = displayCard + String.valueOf(VariableContainer.cardLast4Digits);
        tvCard.setText(displayCard);
        
        tvExpDate = (TextView) _view.findViewById(R.id.TextViewExpDate);
        tvExpDate.setText(VariableContainer.expDate);
        
        //Transfer Category
        tvTransCatg = (TextView) _view.findViewById(R.id.TextViewTransferCategory);
        labelTransCatg = (TextView) _view.findViewById(R.id.LabelTransferCategory);
        // The value and its label are shown or hidden together, so a row is never left with only
        // its caption.
        if(VariableContainer.transferCategory){
        	tvTransCatg.setVisibility(View.VISIBLE);
        	labelTransCatg.setVisibility(View.VISIBLE);
        	tvTransCatg.setText(VariableContainer.selectedTransferCategoryName);
        }
        else{
        	tvTransCatg.setVisibility(View.GONE);
        	labelTransCatg.setVisibility(View.GONE);
        }            
        
        //Payment Category
        tvPymtCatg = (TextView) _view.findViewById(R.id.TextViewPaymentCategory);
        labelPymtCatg = (TextView) _view.findViewById(R.id.LabelPaymentCategory);
        if(VariableContainer.paymentCategory){
        	tvPymtCatg.setVisibility(View.VISIBLE);
        	labelPymtCatg.setVisibility(View.VISIBLE);
        	tvPymtCatg.setText(VariableContainer.selectedPaymentCategoryName);
        }
        else{
        	tvPymtCatg.setVisibility(View.GONE);
        	labelPymtCatg.setVisibility(View.GONE);
        }
            
        //Payment Type
        tvPymtType = (TextView) _view.findViewById(R.id.TextViewPaymentType);
        labelPymtType = (TextView) _view.findViewById(R.id.LabelPaymentType);
        // The promotion name drives the payment-type row; a blank name hides both the label and
        // the value.
        if(Utils.isBlank(VariableContainer.selectedPromotionName))
		{
        	labelPymtType.setVisibility(View.GONE);
        	tvPymtType.setVisibility(View.GONE);
		}
		else
		{
			labelPymtType.setVisibility(View.VISIBLE);
			tvPymtType.setVisibility(View.VISIBLE);
			tvPymtType.setText(VariableContainer.selectedPromotionName);
		}
        
        //Fee
        tvFee = (TextView) _view.findViewById(R.id.TextViewTransactionFee);
        tvFee.setText(String.format("$%7.2f", VariableContainer.feeCount));
        //Total
        tvTotal = (TextView) _view.findViewById(R.id.TextViewTotal);
        tvTotal.setText(String.format("$%7.2f", VariableContainer.totalCount));          
        
        onPostCCTransTaskListner = new PostCCTransTask.OnPostCCTransTaskListner() {			
			@Override
			public void onSuccess() {
				// On success the calling activity is told the load succeeded and this confirmation
				// closes.
				Utils.onLoad(_callingActivity, "Send Money", true);				
				_confirmDialog.dismiss();
			
			}
			@Override
			public void onFailure(String message) {
				// On failure the dialog stays open, so OK can be pressed again or Cancel used.
				Utils.onLoad(_callingActivity, "Send Money", false);
				
			}
		};
		
		//Button OK
		btnOK = (Button) _view.findViewById(R.id.buttonOkId);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recorded in a shared field just before the request starts.
				VariableContainer.startTime = System.nanoTime();
				// An indeterminate progress dialog is created here and handed to the task rather
				// than being dismissed in this class.
				ProgressDialog dialog = ProgressDialog.show(_callingActivity, "",	"Processing",  true);
				// Each tap builds and executes a separate task, receiving the listener, the
				// calling activity, this dialog and the progress dialog.
				PostCCTransTask postCCTransTask = new PostCCTransTask(onPostCCTransTaskListner, _callingActivity, SendMoneyConfirmDialog.this, dialog);

				postCCTransTask.execute();
			}
		});
		
		//Button Cancel
		btnCancel = (Button) _view.findViewById(R.id.buttonCancelId);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_confirmDialog.dismiss();				
			}
		});
		
		// Set the dialog width to 310dp
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 310dp to pixels with rounding: at density 1.5 this is 465 + 0.5 = 465.5, which
		// the int cast truncates to 465 px.
		final int width = (int)(310 * scale + 0.5f);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	
	}
	
	
	/**
	 * Converts dp to pixels with integer arithmetic against the 160-dpi baseline. The
	 * multiplication happens first, so 240 dpi and 10 dp give 2400 / 160 = 15, and any fraction is
	 * truncated.
	 */
	public static int getDPI(int dp, DisplayMetrics dm)
	{
		int screenDensityInDPI = dm.densityDpi;
		return screenDensityInDPI * dp/DisplayMetrics.DENSITY_DEFAULT;
	}
	
	
	
	
	
	protected void displayError(String msg) {
		
		// Cancelling first keeps only one error message on screen at a time.
		Crouton.cancelAllCroutons();
		// Passing the dialog's view as the parent places the message inside the dialog instead of
		// on the activity's layout.
		final Crouton errorCrouton = Crouton.makeText(_callingActivity, msg, CroutonStyle.style, (ViewGroup)_view);
		errorCrouton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Crouton.hide(errorCrouton);
			}
		});
		errorCrouton.show(); 
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// The tracker context is set to the calling activity before the screen view is sent.
		EasyTracker.getInstance().setContext(_callingActivity);
		EasyTracker.getTracker().sendView("Send Money Confirm");
	}
}
