/*
 * Shows a bug-report form with a category spinner and a text field for reproduction steps, then
 * sends the report through an email app. On submit, it checks the inputs and the network, then
 * adds app version, device details and the server log id to the message. The mail intent goes
 * through an ActivityResultDispatcher with request code 9827, and the returned result closes the
 * screen. The crashed flag in CachePrefs decides the action-bar layout and whether the cancel
 * button and crash notice appear. finishWithResult clears that flag.
 */
package com.renlatro.jpaymobileapp.reportissues;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;

import androidx.activity.result.contract.ActivityResultContracts;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import cache.CachePrefs;
import app.ui.SettingsFragment;

import app.util.ActivityResultDispatcher;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportIssueActivity extends ActionbarActivity {

	/**
	 * The empty string means no category has been chosen. The spinner listener sets this field.
	 */
	private String selectedCategory = "";
	private Button cancelButton;
	private TextView crashAlertText;
	private AlertDialog connectionDialog;

	private ActivityResultDispatcher resultLauncher;
	/**
	 * Called by cancel, by the mail result and by onDestroy, so the crashed flag is cleared
	 * however the screen ends.
	 */
	private void finishWithResult() {
		CachePrefs.setAppCrashed(this,false);
		setResult(RESULT_OK, new Intent());
		finish();
	}
	/**
	 * Checks run in this order: category, then reproduction text, then network. The first one that
	 * fails shows its message and stops.
	 */
	private void submitReport(final EditText reproduceEditText, final View view) {

		if (selectedCategory.equals("")) {
			showSnackbar(getString(R.string.bug_report_error_choose_category));
			return;
		}
		if (reproduceEditText.getText().toString().equals("")) {
			showSnackbar(getString(R.string.bug_report_error_reproduce));
			return;
		}
		if(!AppUtils.isNetworkAvailable(this)) {

				showConnectionError(false);
				return;

		}

		// If the package lookup fails, the code stays 0 and versionName stays null when they are
		// passed to the subject format.
		long code = 0;
		String versionName = null;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			code = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			code = 0;
		}

		// The subject comes from a string resource filled with the category, version name and
		// version code.
		String subject = getString(R.string.bug_report_title, selectedCategory, versionName, Long.toString(code));
		String body = reproduceEditText.getText().toString() + "\n\n\n\n";
		body += "Model number: " + Build.MANUFACTURER + "-" + Build.MODEL;
		body += "\n";
		body += "Android Version: " + Build.VERSION.RELEASE;
		body += "\n";
		body += "Baseband version: " + Build.getRadioVersion();
		body += "\n";
		body += "Kernel version: " + System.getProperty("os.version");
		body += "\n";
		body += "Build number: " + Build.DISPLAY;
		body += "\n";

		// The reference number is the server log id cached for this app, which ties the email to
		// server-side logs.
		String logId = String.valueOf(CachePrefs.getServerLogId(view.getContext()));
		body +="Reference number: "+logId;

		// ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps. The recipient
		// is passed in EXTRA_EMAIL instead.
		final Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:"));
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.report_issues_email)});
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);
		// The request code 9827 must match the check in onResult, or the screen will not close
		// after the mail app returns.
		resultLauncher.launch(9827, i);
	}

	private  void cancelReport(View view)
	{
		finishWithResult();
	}
	/**
	 * finish() leads to onDestroy, which still calls finishWithResult.
	 */
	private void goHome(View view) {
		AppUtils.hideKeyboard(view);
		finish();
	}
	private void openSettings(View view) {

		showSettingsOrBack();

	}

	private void handleActivityResult(ActivityResult result) {
		resultLauncher.dispatch(result);
	}
	/**
	 * Only isRetry false is passed in this activity, which cancels the dialog. True would act like
	 * a back press.
	 */
	private void handleRetryChoice(boolean isRetry, DialogInterface dialog, int whichButton) {
		if(isRetry)
			getOnBackPressedDispatcher().onBackPressed();
		else
			connectionDialog.cancel();
	}

	/**
	 * Holds the spinner labels, with the prompt at index 0.
	 */
	private List categories;
	private void initResultLauncher() {

		// registerForActivityResult must be called before the activity is started, which is why
		// this runs from onCreate.
		final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
		resultLauncher = new ActivityResultDispatcher(launcher) {
			@Override
			protected void onResult(Intent data, int requestCode, int resultCode) {
				// Any result for this request, including a cancelled mail app, finishes the
				// screen.
				if (requestCode == 9827) {
					finishWithResult();
				}
			}
		};
	}

	/**
	 * Works as a toggle. It adds the settings fragment when the back stack is empty, and otherwise
	 * pops it.
	 */
	private void showSettingsOrBack() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			AppUtils.hideKeyboard(ReportIssueActivity.this);
			SettingsFragment settingsFragment = new SettingsFragment();

			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right,
					R.animator.slide_in_right, R.animator.slide_out_right);
			transaction.add(R.id.fragment_container, settingsFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * The dialog is built once. Its button handler keeps the isRetry value from that first call,
	 * and later calls only show it again.
	 */
	public void showConnectionError(final boolean isRetry) {

		if (connectionDialog == null) {
			connectionDialog = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.lost_internet_connection_message))
					.setCancelable(false)
					.setPositiveButton(android.R.string.yes,
							(dialog, whichButton) -> handleRetryChoice(isRetry,dialog,whichButton)
					)
					.show();
		}
		else {
			if (!connectionDialog.isShowing()) {
				connectionDialog.show();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_issue);
		initResultLauncher();

		// The full-screen layout setup runs only on Android 15 (API 35) and above.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			setupFullScreenLayout();
		}


		final EditText reproduceEditText = findViewById(R.id.edt_reproduce_content);
		Spinner spinner = findViewById(R.id.spinner_bug_type);

		// The label order must stay in line with the index check in onItemSelected.
		categories = new ArrayList<String>();
		categories.add(getString(R.string.slide_menu_select_where_you_got_the_bug));
		categories.add(getString(R.string.MONEY));
		categories.add(getString(R.string.EMAIL));
		categories.add(getString(R.string.VELMETOR));
		categories.add(getString(R.string.MUSIC));
		categories.add(getString(R.string.LOGIN));
		categories.add(getString(R.string.OTHER));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item2, categories);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The first entry is only a prompt, not a category
				if (i >= 1) {
					selectedCategory = (String) categories.get(i);
				} else {
					selectedCategory = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		findViewById(R.id.btn_submit).setOnClickListener(view -> submitReport(reproduceEditText, view));
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(view -> cancelReport(view));
		// cancelButton and crashAlertText must be set here, because onCreateOptionsMenu reads them
		// later.
		crashAlertText = findViewById(R.id.txt_crash_alert);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.mainmenu_actionbar_menu, null);

		if (getSupportActionBar()!=null) {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setCustomView(mCustomView);
		}

		// In the normal case, the action bar gets home, settings and notification controls, and
		// the crash-only views are hidden. After a crash, the cancel button and notice are shown,
		// and settings and notifications are made invisible.
		if (!CachePrefs.hasAppCrashed(this)) {
			cancelButton.setVisibility(View.GONE);
			crashAlertText.setVisibility(View.GONE);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setCustomView(mCustomView);
			View menuHome = mCustomView.findViewById(R.id.menu_home);
			menuHome.setOnClickListener(view -> goHome(view));
			View menuSetting = mCustomView.findViewById(R.id.menu_setting);
			menuSetting.setOnClickListener(view -> openSettings(view));
			bindNotificationMenu(mCustomView);

		} else {
			cancelButton.setVisibility(View.VISIBLE);
			crashAlertText.setVisibility(View.VISIBLE);
			View menuSetting = mCustomView.findViewById(R.id.menu_setting);
			menuSetting.setVisibility(View.INVISIBLE);
			View notificationParent = mCustomView.findViewById(R.id.menu_notification_parent);
			notificationParent.setVisibility(View.INVISIBLE);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Clears the crashed flag and sets RESULT_OK, including when the activity is closed by system
	 * back.
	 */
	@Override
	protected void onDestroy() {
		finishWithResult();
		super.onDestroy();
	}
}
