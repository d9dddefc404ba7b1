/*
 * Shows a modal dialog where the user picks a relationship type from a spinner filled with the
 * caller's list. OK passes the chosen text to the registered OnDialogResult, or shows an error
 * banner if the placeholder entry is still selected. Cancel and Back both dismiss this dialog and
 * re-show the screen passed at construction, but only when that screen is a BaseDialog. Each time
 * the dialog starts it reports an analytics view. setCallback must be called before the user can
 * press OK.
 */
package com.renlatro.jpaymobileapp.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InmateRelationshipDialog extends BaseDialog {

	private OnDialogResult _resultCallback;

	private Spinner _spinner = null;
	private View _createAccountView;
	private BaseDialog _relationshipDialog;
	ArrayList<String> _listValues = new ArrayList<String>();
	/**
	 * Screen to return to on Cancel or Back; it only has an effect when it is a BaseDialog.
	 */
	private Object _previousScreen;
        private Activity _callingActivity;

	/**
	 * The context is cast to Activity, so it must be one. The layout is built before
	 * _previousScreen is stored, which works because that field is read only from click and back
	 * handlers.
	 */
	InmateRelationshipDialog(Context context, ArrayList<String> listValues, Object currentScreen) {
		super(context, R.style.DialogTheme);
		this._callingActivity = (Activity)context;
		this._relationshipDialog = this;
		_listValues = listValues;
		createDialog();
		this._previousScreen = currentScreen;

	}

	public void createDialog() {
		_createAccountView = getLayoutInflater().inflate(
				R.layout.dialog_relationship_types, null);
		setContentView(_createAccountView);

		_spinner = (Spinner) _createAccountView
				.findViewById(R.id.spinnerRelationTypes);
		CustomAdapter customAdapter = new CustomAdapter(
				R.layout.spinner_text_dialog);
		_spinner.setAdapter(customAdapter);

		Button cancelButton = (Button) _createAccountView.findViewById(R.id.buttonCancelId);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToPreviousScreen();
			}
		});

		Button okButton = (Button) _createAccountView.findViewById(R.id.buttonOkId);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The placeholder entry is compared by its text, ignoring case, against the
				// selectRelationship string.
				String selectedType = _spinner.getSelectedItem().toString();

				if(selectedType.equalsIgnoreCase(_callingActivity.getString(R.string.selectRelationship))){
					displayError(_callingActivity.getString(R.string.selectRelationshipNotify));					
				}else {
					// No null check is made here, so the callback must already be set by
					// setCallback.
					_resultCallback.dialogChoice(true, selectedType);
					_relationshipDialog.dismiss();
				}
			}
		});

		float scale = this.getContext().getResources().getDisplayMetrics().density;
		// Converts 310 dp to pixels and rounds to nearest, e.g. density 2.0 gives 620.5, truncated
		// to 620.
		int width = (int) (310 * scale + 0.5f);

		// The dialog window gets the fixed pixel width, and its height follows the content.
		this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}

   public interface OnDialogResult {
	   public void dialogChoice(boolean buttonYes, String relationshipType);
   }

	public void setCallback(OnDialogResult resultCallback) {
		this._resultCallback = resultCallback;
	}

	/**
	 * Scales a size by densityDpi relative to the 160 dpi baseline, with integer division, e.g.
	 * size 10 at 320 dpi gives 3200 / 160 = 20.
	 */
	public static int getDPI(int size, DisplayMetrics displayMetrics) {
      return (size * displayMetrics.densityDpi) / 160;
	}

	/**
	 * Backs the spinner with _listValues and draws dropdown rows from the spinner_row layout.
	 */
	class CustomAdapter extends ArrayAdapter<String> {

	    private boolean isBoldSet = false;

	    public CustomAdapter(int resource) {
	        super(_callingActivity, resource, _listValues);
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent)
	    {
	        // Recycled rows are reused, and a new row is inflated only when there is none to
	        // reuse.
	        View row = convertView;

	        if (row == null) {

	            //We must create a View:
	            row = getLayoutInflater().inflate(R.drawable.spinner_row, parent,false);

	        }

	        String listValue = _listValues.get(position);

	        TextView name = (TextView) row.findViewById(R.id.spinnerText);
	        name.setText(listValue);

	        return row;
	    }

	}
	
	protected void displayError(String msg) {
		
	    // Clears any banner already showing so that only the newest error stays on screen.
	    Crouton.cancelAllCroutons();

	    // The banner is attached to the dialog's own root view rather than the activity, so it
	    // appears inside the dialog.
	    final Crouton errorCrouton = Crouton.makeText(_callingActivity,
	    		msg, CroutonStyle.style,
	                (ViewGroup) _createAccountView);

	    // Tapping the banner hides it before it would time out.
	    errorCrouton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	            Crouton.hide(errorCrouton);
	        }
	    });

	    errorCrouton.show();


	}
	@Override
	public void onBackPressed() {

		goToPreviousScreen();
	}
	
	public void goToPreviousScreen() {

		// Dismisses first so the previous dialog is not stacked under this one. If the previous
		// screen is not a BaseDialog, the dialog is only dismissed.
		this.dismiss();

		if (_previousScreen != null && _previousScreen instanceof BaseDialog) {

			BaseDialog previousDialog = (BaseDialog) _previousScreen;
			if (previousDialog != null) {
				previousDialog.show();
			}

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().setContext(_callingActivity);
		EasyTracker.getTracker().sendView("Inmate Relationship");
	}
}
