/*
 * The constructor inflates the layout and createDialog wires every view, so the dialog is complete
 * once constructed. Listeners are attached to the once/always radios, and then both radios are
 * hidden and the warning text view is reused as the question. This leaves Yes and No as the only
 * visible choices. Each choice writes the shared flag first and then notifies the callback, if one
 * is set.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisk.jpay.R;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.util.VariableContainer;

/**
 * Yes/no dialog asking whether to send a pre-paid response. The answer goes into
 * VariableContainer.velmetorPrepaid and to an optional callback.
 */
public class VelmetorPrepaidDialog extends BaseDialog{
	
	private OnDialogResult mCallback;
	private RadioButton radioBtnOnce;
	private RadioButton radioBtnAlways;
	private Button buttonYes;
	private Button buttonNo;
	private TextView tvPrepaidWarning;
	private Context mContext;
	
	public VelmetorPrepaidDialog(Context cont) {
		super(cont, R.style.DialogTheme);
		mContext = cont;
		
		View layout = getLayoutInflater().inflate(R.layout.dialog_velmetor_prepaid, null);
		createDialog(layout);
	}
	
	private void createDialog(View layout){
		// The preferences file is opened once and captured by the "always" listener.
		final SharedPreferences settings = mContext.getSharedPreferences("JPayMobileApp2PrefsFile", Context.MODE_PRIVATE);
		
		radioBtnOnce = (RadioButton)layout.findViewById(R.id.radioOnce);
		// "Once" starts checked, so the warning starts hidden.
		radioBtnOnce.setChecked(true);
		radioBtnAlways = (RadioButton)layout.findViewById(R.id.radioAlways);
		buttonYes = (Button)layout.findViewById(R.id.buttonPrepaidYes);
		buttonNo = (Button)layout.findViewById(R.id.buttonPrepaidNo);
		tvPrepaidWarning = (TextView)layout.findViewById(R.id.textViewPrepaidWarning);
		tvPrepaidWarning.setVisibility(View.GONE);
		
		radioBtnOnce.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				tvPrepaidWarning.setVisibility(View.GONE);
			}
		});
		
		radioBtnAlways.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v){
				tvPrepaidWarning.setVisibility(View.VISIBLE);
				
				SharedPreferences.Editor editor = settings.edit();
				// Choosing "always" stores VelmetorPrepaid as true right away, before Yes or No is
				// pressed. It runs only while the radio is shown, and the radios are hidden just
				// below.
				editor.putBoolean("VelmetorPrepaid", true);
				editor.commit();
			}
		});
		
		radioBtnOnce.setVisibility(View.GONE);
		radioBtnAlways.setVisibility(View.GONE);
		tvPrepaidWarning.setText("Send a pre-paid response?");
		tvPrepaidWarning.setVisibility(View.VISIBLE);

		buttonYes.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The flag is set before the callback runs, so the callback can read it. The
				// handler does not dismiss the dialog.
				VariableContainer.velmetorPrepaid = true;
				if(mCallback != null){
					mCallback.dialogChoice(true);
				}
			}
		});
		
		buttonNo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				VariableContainer.velmetorPrepaid = false;
				if(mCallback != null){
					mCallback.dialogChoice(false);
				}
			}
		});
		
		
		setContentView(layout);
		
		float density = getContext().getResources().getDisplayMetrics().density;
	    // 310dp is rounded to pixels, so density 2.0 gives 620.5, which becomes 620, and density
	    // 1.5 gives 465.
	    int width = (int)(310 * density + 0.5f);

	    // The window width is fixed while the height wraps the content, and setContentView has
	    // already run.
	    getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * With no callback set, a button press only writes the shared flag.
	 */
	public void setCallback(OnDialogResult callback){
		mCallback = callback;
	}
	
	public interface OnDialogResult{
		void dialogChoice(boolean prepaid);
	}
}
