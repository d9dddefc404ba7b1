/*
 * Search form fragment. It fills a spinner with column 0 of each Utils.states row, validates the
 * selected state and the inmate number when Search is pressed, and passes the state's name, code
 * and number to the host activity. onAttach requires the host to implement OnSearchInmateListener,
 * and the keyboard's search action runs the same button handler.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.util.Utils;

public class SearchInmateFragment extends Fragment {

	/**
	 * Set in onAttach to the host activity and called only after all input checks pass.
	 */
	OnSearchInmateListener mCallback;

	public interface OnSearchInmateListener {
		public void onSearchInmateListener(String stateName, String stateCode, String inmateId);
	}

	private EditText editTextInmateId;
	private Spinner spinnerStates;

	public Button buttonSearch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(getClass().getName(), "onCreate()");

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(getClass().getName(), "onCreateView()");
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.activity_search_inmate,
				container, false);

		editTextInmateId = (EditText) view.findViewById(R.id.editTextInmateId);
		buttonSearch = (Button) view.findViewById(R.id.buttonSearch);
		spinnerStates = (Spinner) view.findViewById(R.id.spinnerState);

		// Rows are added in Utils.states order, so with ArrayAdapter a spinner item ID equals its
		// row index.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				view.getContext(), R.layout.spinner_text);
		for (int lcv = 0; lcv < Utils.states.length; lcv++) {
			adapter.add(Utils.states[lcv][0]);
		}
		spinnerStates.setAdapter(adapter);

		buttonSearch.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no selection the spinner reports a negative ID, which the range check below
				// rejects.
				long selectedState = spinnerStates.getSelectedItemId();
				// Row 0 is never accepted, so the valid range is 1 to length - 1; with three rows,
				// only 1 and 2 pass.
				if (selectedState < 1 || selectedState > Utils.states.length - 1) {
					Toast.makeText(v.getContext(),
							"Please select the Inmate's State",
							Toast.LENGTH_SHORT).show();
				} else if (editTextInmateId.getText() == null
						|| editTextInmateId.getText().toString().length() < 1) {
					Toast.makeText(v.getContext(),
							"Please enter the Inmate's Number",
							Toast.LENGTH_SHORT).show();
				} else if (editTextInmateId.getText().toString().length() < 4) {
					Toast.makeText(
							v.getContext(),
							"Inmate number should be than three characters in length",
							Toast.LENGTH_LONG).show();
				} else {
					// Column 0 of the chosen row is sent as the state name and column 1 as the
					// state code.
					mCallback.onSearchInmateListener(
							Utils.states[(int) selectedState][0],
							Utils.states[(int) selectedState][1],
							editTextInmateId.getText().toString());
				}
			}
		});
		
		editTextInmateId.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			        @Override
			        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			        boolean handled = false;
				        // Only the keyboard's search action is handled; returning false for other
				        // actions leaves them to default handling.
				        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				    	   buttonSearch.performClick();
				    	   handled = true;
				        }
					return handled;
				}
		});

		return view;
	}

	@Override
	public void onPause() {
		Log.v(getClass().getName(), "onPause()");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.v(getClass().getName(), "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails right away, with a message naming
			// the host.
			mCallback = (OnSearchInmateListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSearchInmateListener");
		}
	}
}
