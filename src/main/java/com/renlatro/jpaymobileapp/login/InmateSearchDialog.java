/*
 * A dialog for looking up an inmate: the user picks a state from a spinner filled from
 * AppUtils.stateTable and types an inmate id, and OK validates both before starting an InmateTask.
 * The task reports back through mCallback, which hides the host activity's progress indicator and
 * then either tells the listener to show the inmate list, shows a "no results" MessageDialog, or,
 * for network and timeout errors, shows an alert. Cancel and Back both dismiss this dialog and
 * reshow mPreviousDialog when it is a BaseDialog.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import service.EventListener;
import service.ServiceError;

import com.brisk.jpay.R;

import app.config.BaseDialog;
import app.task.InmateTask;
import ui.MessageDialog;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

public class InmateSearchDialog extends BaseDialog {
	/**
	 * Spinner position p maps to stateTable row p + 1, because row 0 of the table is never added.
	 */
	private Spinner mSpinnerInmateStateElem = null; 
	private ArrayList mSpinnerStateItems = new ArrayList();
	private ArrayAdapter mSpinnerStateAdapterElem = null;
    private InmateSearchListener mListener;
    private InmateTask.InmateCallback mCallback;
    /**
     * Held as Object; it is only reshown if it turns out to be a BaseDialog.
     */
    private Object mPreviousDialog;

    private View mView;
    private Activity mActivity;
    private InmateSearchDialog mSelf;
    /**
     * Created lazily by showNoResults and cleared by onNoResultsDismissed, so it is reused until
     * it is dismissed.
     */
    private MessageDialog mMessageDialog;

    /**
     * Progress is only shown when the host activity implements EventListener; otherwise the search
     * runs with no indicator.
     */
    private void showProgress(final String message) {
        if (mActivity != null) {
            if (mActivity instanceof EventListener) {
                ((EventListener)mActivity).showLoading("", message, true);
            }
        }
    }

    private void hideProgress() {
        if (mActivity != null) {
            if (mActivity instanceof EventListener) {
                ((EventListener)mActivity).hideProgressDialog();
            }
        }
    }

    /**
     * The context must be an Activity that also implements InmateSearchListener, or the casts
     * throw ClassCastException.
     */
    public InmateSearchDialog(Context context, String title, String message, Object previousDialog) {
        super(context, R.style.DialogTheme);
        
        mActivity = (Activity)context;
        mSelf = this;
        mPreviousDialog = previousDialog;
        mListener = (InmateSearchListener)mActivity;
        initViews();
    }

    /**
     * Same as above, but the listener is passed in, so the activity only needs to be an Activity.
     */
    public InmateSearchDialog(Context context, String title, String message,  Object previousDialog, InmateSearchListener listener) {
        super(context, R.style.DialogTheme);

        mActivity = (Activity)context;
        mSelf = this;
        mPreviousDialog = previousDialog;
        mListener = listener;
        initViews();
    }


    /**
     * Static entry points used by the anonymous mCallback to reach this dialog's private methods.
     */
    static void searchFailed(InmateSearchDialog inmateDialog) {
        inmateDialog.showNoResults();
    }

    static void hideProgress(InmateSearchDialog inmateDialog) {
        inmateDialog.hideProgress();
    }

    /**
     * Closing this dialog also closes any open "no results" dialog, so it is not left orphaned
     * over the activity.
     */
    @Override
	public void cancel() {
	    super.cancel();
	    if (mMessageDialog != null) {
	    	mMessageDialog.dismiss();
	    }
	}

    @Override
	public void dismiss() {
	    super.dismiss();
	    if (mMessageDialog != null) {
	    	mMessageDialog.dismiss();
	    }
	}

    public class StateItem {
        private String name;
        StateItem(String aName, int aId) {
            name = aName;
        }
        public String getName() {
            return name;
        }
        @Override
        public String toString() {
            return getName();
        }
    }

    /**
     * Shows each StateItem's name in a spinner_row view for the drop-down, reusing convertView
     * when one is given.
     */
    class StateAdapter extends ArrayAdapter {
        ArrayList items;

        public StateAdapter(Context context, int textViewResourceId, ArrayList objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent){
            if (convertView == null) {
                LayoutInflater inflater = InmateSearchDialog.this.getLayoutInflater();
                convertView = inflater.inflate(R.layout.spinner_row, parent, false);
            }

            StateItem item = (StateItem)items.get(position);
            TextView text = (TextView)convertView.findViewById(R.id.spinnerText);
            text.setText(item.getName());

            return convertView;
        }
    }

    /**
     * The progress indicator is shown before the task starts; every mCallback path hides it again.
     */
    private void performSearch(String aState, String aNumber) {
        Logger.debug("InmateSearchDialog", "Searching Inmates...");
        showProgress("Searching Inmates...");

        // mCallback is built in initViews, which both constructors run, so it is set before any
        // search can start.
        InmateTask task = new InmateTask(mCallback, this.getContext());
        task.facilityId = aState;
        task.inmateId = aNumber;
        task.execute();
    }

    private void showNoResults() {
    	// Dismissing first also closes any earlier message dialog through the dismiss override.
    	// Both steps are skipped while the activity is finishing, so no dialog is shown on a dying
    	// window.
    	if ((findActivity(this.getContext())).isFinishing() == false && mSelf.isShowing() == true) {
    		mSelf.dismiss();
    	}
    	
    	if (mMessageDialog == null) {
            mMessageDialog = new MessageDialog(mActivity, "No search results. Please click ok to learn more.", "", false, mSelf);
    	}
        // The listeners are set again on every call, so a reused dialog keeps the same handlers.
        mMessageDialog.setListener(this::openFirstTimeSite);
        mMessageDialog.setOnDismissListener(this::onNoResultsDismissed);
        
        if ((findActivity(this.getContext())).isFinishing() == false) {
        	mMessageDialog.show();
        }
    }

    private void onCancelClicked(final View view) {
        AppUtils.ensureNetwork(this);
        // The previous dialog is reshown before the listener hears about the cancel.
        this.returnToPreviousDialog();
        mListener.onCancelled();
    }

    private void onOkClicked(final EditText editText, final View aView) {
        AppUtils.ensureNetwork(this);
        // ArrayAdapter uses the position as the item id, so position 0 becomes row 1. When nothing
        // is selected, the invalid row id plus one falls outside the range check below.
        long id = mSpinnerInmateStateElem.getSelectedItemId() + 1;    // table row 0 is not listed in the spinner
        if (id >= 1 && id <= (AppUtils.stateTable.length - 1)) {
            if (editText.getText() == null || editText.getText().toString().length() < 1) {
                this.showMessage("Enter inmate id");
            } else {
                // For example, "123" is rejected, while "1234" is searched with the state's
                // column-1 value as the facility id.
                if (editText.getText().toString().length() < 4) {
                    this.showMessage("Enter four or more characters");
                } else {
                    performSearch(AppUtils.stateTable[(int) id][1], editText.getText().toString());
                }
            }
        } else {
            this.showMessage("Select inmate state");
        }
    }

    /**
     * aVal is the answer from the "no results" dialog; only true opens the page in a browser. If
     * no app can handle the view intent, the exception is only printed.
     */
    private void openFirstTimeSite(boolean aVal) {
        if (aVal) {
            try {
                Uri uri = Uri.parse("https://www.service.example/FirstTime.aspx?Search=&State=");
                Intent firstTime = new Intent(Intent.ACTION_VIEW, uri);
                this.mActivity.startActivity(firstTime);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the field makes the next failed search build a fresh MessageDialog.
     */
    private void onNoResultsDismissed(final DialogInterface aInterface) {
    	mMessageDialog = null;
    }

    public void initViews() {
        mView = getLayoutInflater().inflate(R.layout.dialog_inmate_search, null);
        setContentView(mView);

        mSpinnerStateAdapterElem = new ArrayAdapter<String>(mActivity, R.layout.spinner_text_dialog);
        mSpinnerStateAdapterElem.setDropDownViewResource(R.layout.spinner_row);

        int i;
        // Starts at 1 because row 0 of the table is not a selectable state.
        for (i = 1; i < AppUtils.stateTable.length; i++) {
            if (mSpinnerStateAdapterElem != null) {
                mSpinnerStateAdapterElem.add(AppUtils.stateTable[i][0]);
            } else {
                mSpinnerStateItems.add(new StateItem(AppUtils.stateTable[i][0], R.drawable.check_mark_icon));
            }
        }

        mSpinnerInmateStateElem = (Spinner)mView.findViewById(R.id.spinnerStates);

        if (mSpinnerStateAdapterElem != null) {
            mSpinnerInmateStateElem.setAdapter(mSpinnerStateAdapterElem);
        } else {
            StateAdapter adapter = new StateAdapter(mActivity, R.layout.spinner_text_dialog, mSpinnerStateItems);
            mSpinnerInmateStateElem.setAdapter(adapter);
        }

        final EditText inmateNumberElem = (EditText)mView.findViewById(R.id.editTextInmateNumber);
        inmateNumberElem.setLongClickable(false);
        
        final Button cancelButton = (Button)mView.findViewById(R.id.buttonCancelId);
        cancelButton.setOnClickListener(this::onCancelClicked);
        final Button okayButton = (Button) mView.findViewById(R.id.buttonOkId);
        okayButton.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	onOkClicked(inmateNumberElem, view);
            }
        });

        mCallback = new InmateTask.InmateCallback() {
            @Override
            public void onSuccess() {
                Logger.debug("onResponseListener", "Success searching...");
                InmateSearchDialog.hideProgress(InmateSearchDialog.this);
                addInmateList();
            }

            @Override
            public void onFailure(String message) {
                Logger.debug("onResponseListener", "Failed searching... " + message);
                InmateSearchDialog.hideProgress(InmateSearchDialog.this);
                InmateSearchDialog.searchFailed(InmateSearchDialog.this);
            }
            
            @Override
            public void onError(ServiceError error) {
            	InmateSearchDialog.hideProgress(InmateSearchDialog.this);
                // Only do something special for network problems.
            	if (error != null) {
	                ServiceError.ErrorType type = error.type;
	                
	                // Any other error, and a null error, only hides the progress indicator.
	                if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {                	                
		                // The alert cannot be cancelled by the user, so the Yes button is the only
		                // way to close it.
		                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> dialog.cancel();
		                
		                AlertDialog.Builder builder = new AlertDialog.Builder(InmateSearchDialog.this.getContext());
		                builder.setMessage(InmateSearchDialog.this.getContext().getString(R.string.lost_internet_connection_message)).setCancelable(false)
		                        .setPositiveButton(android.R.string.yes, dialogClickListener)
		                        .show();
	                }
            	}
            }
        };

        // Converts 310dp to pixels, rounding to nearest; for example, density 2.0 gives 620.5,
        // which becomes 620.
        int width = (int)(310 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener is told to show the list before this dialog is dismissed.
     */
    public void addInmateList() {
        Logger.info(this.getClass().getName(), "addFragmentInmateList()");
        if (mListener != null) {
            Logger.info(this.getClass().getName(), "displayInmateList()");
            mListener.displayInmateList();
        }

        if (mSelf != null && mSelf.isShowing()) {
            mSelf.dismiss();
        }
    }

    public void returnToPreviousDialog() {
        this.dismiss();

        // A previous dialog that is not a BaseDialog is ignored, so only this dialog closes.
        if (mPreviousDialog != null && mPreviousDialog instanceof BaseDialog) {
            Dialog dialog = (BaseDialog)mPreviousDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public interface InmateSearchListener {
        void onCancelled();
        void displayInmateList();
    }

	/**
	 * Back goes through returnToPreviousDialog instead of the default cancel, and unlike the
	 * Cancel button it does not call onCancelled.
	 */
	@Override
	public void onBackPressed() {
		returnToPreviousDialog();
	}
}
