/*
 * Shows a fixed-width dialog telling the user stamps are needed, with either a caller-supplied
 * message or a default text chosen from a reason key. The constructor stores message and reason,
 * then inflates the layout, finds the views, sets the text, wires the two buttons and sizes the
 * window. Cancel shows a short toast and dismisses the dialog.
 */
package app.mail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;

import app.util.AppUtils;

import app.config.BaseDialog;

public class StampsNeededDialog extends BaseDialog
{
	private View contentView;
	private Button cancelButton;
	private Button okButton;
	private TextView messageView;
	private Dialog dialog;
	private String message;
	private String reason;
	
	public StampsNeededDialog(Context context, String reason, String message)
	{
		super(context, R.style.DialogTheme);
		
		// The dialog field points at this instance once construction finishes; the cancel handler
		// dismisses through it.
		dialog = null;
		contentView = null;
		cancelButton = null;
		okButton = null;
		messageView = null;

		// Both must be assigned before inflateLayout, which reads them to pick the text.
		this.message = message;
		this.reason = reason;

		inflateLayout();
		
		dialog = this;
	}
    
    private void setListeners()
    {
    	// Runs only after inflateLayout has looked up both buttons, since setOnClickListener on an
    	// unset field would throw.
    	okButton.setOnClickListener(v ->
			onOkClicked(v));
    	
    	cancelButton.setOnClickListener(v ->
			onCancelClicked(v));
    }

	// the OK button does nothing by itself
	private static void onOkClicked(View view) {
			
	}
	
	private void onCancelClicked(View view) {
		Toast.makeText(getContext(), "Email Stamps Needed - Cancelled", Toast.LENGTH_SHORT).show();
    	
		dialog.dismiss();
	}
    
    public void inflateLayout()
    {
    	contentView = getLayoutInflater().inflate(R.layout.activity_email_stamps_needed, null);
        
        okButton = (Button) contentView.findViewById(R.id.btnStampsNeededOk);
        cancelButton = (Button) contentView.findViewById(R.id.btnStampsNeededCancel);
        messageView = (TextView) contentView.findViewById(R.id.textViewMessage);

        // without a custom message, pick the default text for the reason
        if (AppUtils.isEmpty(message)) {
        	// reason must be non-null here; a reason not in this chain leaves whatever text the
        	// layout defines.
        	if (reason.equals("draft")) { 		    
		    	messageView.setText(getContext().getString(R.string.stamps_need_to_save_draft));
		    } else if (reason.equals("attachment")) {	
		    	messageView.setText(getContext().getString(R.string.stamps_need_to_add_attachment));
		    } else if (reason.equals("velmetor")) {
		    	messageView.setText(getContext().getString(R.string.stamps_need_to_send_vg));
		    } else if (reason.equals("email")) {	
		    	messageView.setText(getContext().getString(R.string.stamps_need_to_send_email));	
		    } else if (reason.equals("stamp.snap.n.send")) {
		    	messageView.setText(getContext().getString(R.string.stamps_need_to_send_sns));
		    }  
        } else {
            messageView.setText(message);
        }
        
        setListeners();
        
        setContentView(contentView);
        
        // 310 dp converted to pixels, rounded by adding 0.5 before the int cast; at density 2.0
        // that is 620.5, giving 620.
        int displayWidth = (int) (310 * this.getContext().getResources().getDisplayMetrics().density + 0.5f);
        this.getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
