/*
 * Drives an inmate lookup: a form fragment supplies the state code and inmate number, and the
 * activity runs an InmateSearchTask behind a progress dialog. On success it adds the result list
 * fragment, or refreshes it if already added, and on failure it shows a toast. Picking a result
 * opens a confirmation dialog, and confirming stores the chosen SoapObject in
 * VariableContainer.currentInmate and starts CreateAccountActivity. Fragment events arrive through
 * the two listener interfaces the activity implements. The last search criteria are held in fields
 * that callWS copies onto each new task.
 */
package com.renlatro.jpaymobileapp.login;

import ui.InmateListFragment;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.InmateSearchTask;

import org.ksoap2.serialization.SoapObject;

public class SearchActivity extends JPayActivity implements
		SearchInmateFragment.OnSearchInmateListener,
		InmateListFragment.OnInmateListListener {

	/**
	 * Built in initVariables, so initVariables must run before any search is started.
	 */
	private InmateSearchTask.OnResponseListener onResponseListener;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private SearchInmateFragment searchInmateFragment = null;
	private InmateListFragment inmateListFragment = null;

	private String inmateId = "";
	private String inmateStateCode = "";

	private ProgressDialog dialog = null;

	public FunctionResult accountResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(getClass().getName(), "onCreate()");
		super.onCreate(savedInstanceState);
		super.initView(R.layout.activity_search, R.layout.titlebar_back_title);

		initVariables();

		super.hideButtonTitleLeft();
		super.showImageViewTitle();
		super.setBottomBorderColor(getResources().getColor(R.color.jpay_pale_gray));
		super.showButtonSearch();

		// The form goes into fragment_container, while results go into the separate
		// fragment_container_body.
		addFragmentSearchInmate();
	}

	@Override
	protected void initVariables() {
		Log.v(getClass().getName(), "initVariables()");

		onResponseListener = new InmateSearchTask.OnResponseListener() {

			@Override
			public void onSuccess() {
				addFragmentInmateList();
			}

			@Override
			public void onFailure(String message) {
				displayNoResultsFound();
			}
		};

		super.initVariables();
	}

	public void addFragmentSearchInmate() {
		Log.v(getClass().getName(), "addFragmentSearchInmate()");
		// The instance is reused, so repeat calls replace the container's content with the same
		// fragment.
		if (searchInmateFragment == null) {
			searchInmateFragment = new SearchInmateFragment();
		}

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction
				.replace(R.id.fragment_container, searchInmateFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onInmateListListener(final SoapObject soapObjectInmate) {

		Log.v(getClass().getName(),
				"onInmateListListener() -> "
						+ soapObjectInmate.getProperty("sFirstName").toString()
						+ " "
						+ soapObjectInmate.getProperty("sLastName").toString()
						+ " : "
						+ soapObjectInmate.getProperty("sInmateID").toString()
						+ " : "
						+ soapObjectInmate.getProperty("sState").toString()
						+ " : "
						+ soapObjectInmate.getProperty("sName").toString());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Lists first and last name, inmate ID and state on separate lines. The dialog is not
		// cancelable, so the user has to press a button to leave it.
		builder.setMessage(
				"Are you sure this is the correct inmate?"
				+ "\n" + soapObjectInmate.getProperty("sFirstName").toString()
						+ " "
						+ soapObjectInmate.getProperty("sLastName").toString()
						+ "\n"
						+ soapObjectInmate.getProperty("sInmateID").toString()
						+ "\n"
						+ soapObjectInmate.getProperty("sState").toString())
				.setCancelable(false)
				.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The selection is saved in the shared static holder before the next
						// activity is started.
						VariableContainer.currentInmate = soapObjectInmate;
						nextIntent();
					}
				})
				.setPositiveButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only closes the dialog; the result list stays as it is.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onSearchInmateListener(String argStateName,
			String argStateCode, String argInmateId) {
		Log.v(getClass().getName(), "onSearchInmateListener() -> "
				+ argStateName + " : " + argStateCode + " : " + argInmateId);

		// Only the state code and number are kept for the task; the state name is used just in the
		// log line.
		inmateStateCode = argStateCode;
		inmateId = argInmateId;
		callWS();
	}

	private void callWS() {
		// Indeterminate progress dialog, which is handed to the task along with the listener.
		dialog = ProgressDialog
				.show(SearchActivity.this, "", "Processing...", true);

		InmateSearchTask getInmateTask = new InmateSearchTask(
				onResponseListener, "", dialog);
		getInmateTask.mInmateId = inmateId;
		getInmateTask.mInmateStateCode = inmateStateCode;
		// Each search builds a fresh task, since an AsyncTask-style object can run only once.
		getInmateTask.execute();
	}

	private void nextIntent() {
		Intent myIntent = new Intent(SearchActivity.this,
				CreateAccountActivity.class);
		// Request code 0.
		startActivityForResult(myIntent, 0);
	}

	private void displayNoResultsFound() {
		Toast.makeText(getBaseContext(), "No results found.", Toast.LENGTH_SHORT).show();
	}

	public void addFragmentInmateList() {
		Log.v(getClass().getName(), "addFragmentInmateList()");

		// The first successful search creates and adds the list fragment. Later searches keep that
		// instance and call populateList on it instead of replacing it.
		if (inmateListFragment == null) {
			inmateListFragment = new InmateListFragment();

			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container_body,
					inmateListFragment);
			fragmentTransaction.commit();
		} else {
			inmateListFragment.populateList();
		}
	}
}
