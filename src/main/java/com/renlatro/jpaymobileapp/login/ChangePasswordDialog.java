/*
 * A fixed-width dialog that changes either the account password or the account email, depending on
 * the mode passed in. In Email mode the same three fields are reused: the first shows the current
 * email read-only, and the other two take the new email and its confirmation. OK starts the
 * matching web task behind a progress dialog. The task's listener then either shows a toast and
 * closes the dialog, or shows a tappable error banner over the dialog. onStart reports a screen
 * view named after the mode.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.SetCitizenEmailTask;
import com.renlatro.jpaymobileapp.wstasks.SetCitizenPasswordTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class ChangePasswordDialog extends BaseDialog {
	private ProgressDialog dialogChangePassword = null;
	private Dialog dialog = null;
	private View viewActive = null;
	private Button btnCancel = null;
	private Button btnOK = null;
	private TextView textViewId = null;
	private EditText editTextCurrentPassword = null;
	private EditText editTextNewPassword = null;
	private EditText editTextConfirmPassword = null;
	private Activity activity = null; 		
	private eMode dlgMode = eMode.Password;
	
	/**
	 * code is only stored; fromString matches the exact names and returns null for any other text.
	 */
	public enum eMode {
		Password(0), Email(1);

		private int code;

		eMode(int _code) {
			this.code = _code;
		}

		public int getCode() {
			return this.code;
		}

		public static eMode fromString(String text) {
			if (text.equals("Password")) {
				return eMode.Password;
			} else if (text.equals("Email")) {
				return eMode.Email;
			}
			return null;
		}
	}		

	/**
	 * context must be an Activity, since it is cast to one and used for progress dialogs, toasts,
	 * the keyboard service and the error banner.
	 */
	public ChangePasswordDialog(Context context, eMode mode) {
		super(context, R.style.DialogTheme);
		dlgMode = mode;
		this.activity = (Activity)context;
		createDialog();
		// The listeners are created after createDialog wires the buttons, which works because the
		// click handlers read these fields only when tapped.
		this.dialog = this;	
		
		this.onSetPasswordResponseListener = new SetCitizenPasswordTask.OnSetPasswordResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(activity, "Change Password Success", Toast.LENGTH_SHORT).show();
				Utils.onSendEvent(activity, "Account", "Change Password");
				dialog.dismiss();
			}
			@Override
			public void onFailure(String errorMessage) {
				displayLoginError("Change Password Failed - "+errorMessage);
			}
		};
		
		this.onSetEmailResponseListener = new SetCitizenEmailTask.OnSetEmailResponseListener() {
			@Override
			public void onSuccess() {
				Toast.makeText(activity, "Change Email Success", Toast.LENGTH_SHORT).show();
				Utils.onSendEvent(activity, "Account", "Change Username");				
				// The new email is read from the second field only after the server call succeeds,
				// so the shared customerEmail keeps its old value when the change fails.
				VariableContainer.customerEmail = editTextNewPassword.getText().toString();
				dialog.dismiss();
			}
			@Override
			public void onFailure(String errorMessage) {
				displayLoginError("Change Email Failed - "+errorMessage);
			}
		};		
	}

	public void createDialog() {
		this.viewActive = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
		initVariables();
		setContentView(viewActive);
		
		// 310 dp is converted to pixels and rounded to the nearest whole number: at density 2.0,
		// 310 * 2.0 + 0.5 = 620.5, which is cast to 620 px; the height follows the content.
		final float scale = getContext().getResources().getDisplayMetrics().density;
		int width = (int) (310 * scale + 0.5f);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);		
	}

	private void initVariables() {
		this.btnOK = (Button) this.viewActive.findViewById(R.id.buttonOkId);
		this.btnCancel = (Button) this.viewActive.findViewById(R.id.buttonCancelId);
		this.textViewId = (TextView) this.viewActive.findViewById(R.id.textViewId);
		this.editTextCurrentPassword = (EditText) this.viewActive.findViewById(R.id.editTextCurrentPassword);
		this.editTextCurrentPassword.setTypeface(Typeface.DEFAULT);
		this.editTextNewPassword = (EditText) this.viewActive.findViewById(R.id.editTextNewPassword);
		this.editTextNewPassword.setTypeface(Typeface.DEFAULT);
		this.editTextConfirmPassword = (EditText) this.viewActive.findViewById(R.id.editTextConfirmPassword);
		this.editTextConfirmPassword.setTypeface(Typeface.DEFAULT);
				
		this.editTextCurrentPassword.setLongClickable(false);
		this.editTextNewPassword.setLongClickable(false);
		this.editTextConfirmPassword.setLongClickable(false);
		
		this.initButtonListeners();
		// Password mode keeps the layout's own text. Only Email mode retitles the dialog, changes
		// the hints and input types, and makes the first field non-focusable, so the prefilled
		// current email can't be edited.
		if(this.dlgMode==eMode.Email){
			this.textViewId.setText("Change Username");
			this.editTextCurrentPassword.setText(VariableContainer.customerEmail);
			this.editTextCurrentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			this.editTextCurrentPassword.setFocusable(false);
						
			this.editTextNewPassword.setHint("Enter new email");
			this.editTextNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			
			this.editTextConfirmPassword.setHint("Enter confirm email");
			this.editTextConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
	}	
	
	// Listeners
	private void initButtonListeners() {
		this.btnOK.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				
				// Password mode does no local check, and all three values, including the
				// confirmation, go to the task. Email mode sends only the current and new email,
				// and only when both new fields match.
				if(dlgMode==eMode.Password){
					dialogChangePassword = ProgressDialog.show(activity, "", "Changing Password...", true);		
					final SetCitizenPasswordTask setCitizenPasswordTask = new SetCitizenPasswordTask(onSetPasswordResponseListener, null, dialogChangePassword);
					setCitizenPasswordTask.setExistingPassword(editTextCurrentPassword.getText().toString());
					setCitizenPasswordTask.setNewPassword(editTextNewPassword.getText().toString());
					setCitizenPasswordTask.setValidatePassword(editTextConfirmPassword.getText().toString());
					setCitizenPasswordTask.execute();	
					
				}else{
					
					if (validateEmailInput() == true) { // email validation
					
						dialogChangePassword = ProgressDialog.show(activity, "", "Changing Username...", true);
						final SetCitizenEmailTask setCitizenEmailTask = new SetCitizenEmailTask(onSetEmailResponseListener, null, dialogChangePassword);
						setCitizenEmailTask.setExistingEmail(editTextCurrentPassword.getText().toString());
						setCitizenEmailTask.setNewEmail(editTextNewPassword.getText().toString());
						setCitizenEmailTask.execute();	
					} 
				}			
			}
		});
		
		this.btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dlgMode==eMode.Password){
					Toast.makeText(activity, "Change Password - Cancelled", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, "Change Username - Cancelled", Toast.LENGTH_SHORT).show();
				}				
				dialog.dismiss();				
			}
		});
	}
	
	private Boolean validateEmailInput() {	
		
		Boolean isValidEmail = true;
		
		
		String email = editTextNewPassword.getText().toString();
		String confirmEmail = editTextConfirmPassword.getText().toString();
		
		if (confirmEmail.equals(email) == false) {
			displayLoginError("You entered different Email addresses, please confirm again");
			isValidEmail = false;
		} 
		return isValidEmail;
	}
	
	
	/**
	 * Although declared after the constructor, these initializers run before the constructor body,
	 * so the null here never overwrites the listeners assigned there.
	 */
	private SetCitizenPasswordTask.OnSetPasswordResponseListener onSetPasswordResponseListener = null;
	private SetCitizenEmailTask.OnSetEmailResponseListener onSetEmailResponseListener = null;
		
	private void displayLoginError(String msg) {
		// Earlier banners are cancelled so only one error shows at a time. The banner attaches to
		// the dialog's root view, which must be a ViewGroup, and the keyboard is hidden from every
		// field.
		Crouton.cancelAllCroutons();
		final Crouton errorCrouton = Crouton.makeText(activity, msg, CroutonStyle.style, (ViewGroup)viewActive);
		hideSoftKeyboard(this.editTextCurrentPassword);
		hideSoftKeyboard(this.editTextNewPassword);
		hideSoftKeyboard(this.editTextConfirmPassword);
		errorCrouton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Tapping the banner hides it before it would go away on its own.
				Crouton.hide(errorCrouton);
			}
		});
		errorCrouton.show();
	}	

	private void hideSoftKeyboard(EditText edit) {
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	@Override
    public void onStart() {
        super.onStart();        
        // The tracker is pointed at the host activity before each screen view is sent.
        EasyTracker.getInstance().setContext(this.activity);
        if(this.dlgMode==eMode.Password){
        	EasyTracker.getTracker().sendView("Change Password");
        }else{
        	EasyTracker.getTracker().sendView("Change Username");
        }
        
    }	
}
