/*
 * Shows the stored card for an agreement inside a WebView. start() puts the agreement id and card
 * details into the intent, and onCreate reads them back, shows a loading dialog and runs
 * MessageFetchTask for that agreement. On success, the card placeholders in the returned HTML are
 * filled in, the HTML is loaded into the WebView, and an OK button closes the screen. Network and
 * timeout failures show a blocking dialog that backs out of the screen; other failures show a
 * snackbar. The action bar's settings button toggles SettingsFragment.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.task2.ResultListener;
import app.model.WsResult;
import service.ServiceError;
import org.ksoap2.serialization.SoapPrimitive;
import app.task.MessageFetchTask;
import app.ui.SettingsFragment;
import app.util.AppUtils;
import app.util.Logger;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import java.util.Vector;

public class CardOnFileActivity extends ActionbarActivity {

	private String cardType;
	private String lastFourDigits;
	private String expiryDate;
	private int agreementId;

	/**
	 * The keys must match those written by start(). A missing agreement id reads as 0 and missing
	 * strings read as null.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent != null) {
			agreementId = intent.getIntExtra(".argument.agreement.id",0);
			lastFourDigits = intent.getStringExtra(".argument.last.four.digits");
			cardType = intent.getStringExtra(".argument.type");
			expiryDate = intent.getStringExtra(".argument.exp.date");
		}
	}

	private Fragment currentFragment;

	private void onHomeClicked(View v) {
		AppUtils.handleMenuClick(v);
		navigateToMainMenu();
	}

	private void onSettingClicked(View v) {
		showFragment();
	}

	// Start CardOnFileActivity
	public static void start(Context context, int agreementId, String lastFourDigits, String cardType, String expiryDate) {
		Intent intent = new Intent(context, CardOnFileActivity.class);
		intent.putExtra(".argument.agreement.id", agreementId);
		intent.putExtra(".argument.last.four.digits", lastFourDigits);
		intent.putExtra(".argument.type", cardType);
		intent.putExtra(".argument.exp.date", expiryDate);
		context.startActivity(intent);
	}

	/**
	 * With an empty back stack it adds SettingsFragment and records it, so the next call pops it.
	 * currentFragment follows the shown or hidden state.
	 */
	protected void showFragment() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			currentFragment = new SettingsFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right, R.animator.slide_in_right,R.animator.slide_out_right);

			ft.add(R.id.fragment_container, currentFragment);
			ft.addToBackStack(null);
			ft.commit();
		} else {
			// kill the frag.
			getSupportFragmentManager().popBackStack();
			currentFragment = null;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		readIntentExtras();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		currentFragment = null;

		// show loading progress bar
		showMessageDialogOnUiThread("", "Loading...",false, false);

		MessageFetchTask messageFetchTask = new MessageFetchTask(new ResultListener() {
			@Override
			public void onSuccess(Object output) {
				// The task result is a vector whose element at index 1 holds the HTML template.
				Vector<SoapPrimitive> results = (Vector<SoapPrimitive>) output;
				SoapPrimitive content = results.get(1);
				String urlData = content.toString();

				// Placeholders are filled only when card details were passed. The first and last
				// tokens include the parentheses, so (#CardType #LastFour #Expiry) loses its
				// brackets once filled, e.g. "Visa 1234 ..." with the expiry string at the end.
				if (lastFourDigits != null) {
					urlData = urlData.replace("(#CardType", cardType);
					urlData = urlData.replace("#LastFour", lastFourDigits);
					urlData = urlData.replace("#Expiry)", expiryDate);
				}

				if (!AppUtils.isNullOrEmpty(urlData)) {
					String actionBarTitle = getString(R.string.card_on_file_title);
					((TextView) findViewById(R.id.textViewTitle)).setText(actionBarTitle);

					WebView wv = (WebView) findViewById(R.id.webview);
					wv.setHorizontalScrollBarEnabled(false);

					wv.getSettings().setUserAgentString("AndroidWebView");
					wv.clearCache(true);

					// Base64 lets the HTML keep characters such as '#' and '%', which loadData
					// would otherwise require escaped.
					byte[] dataBytes = urlData.getBytes();
					String base64Url = Base64.encodeToString(dataBytes, Base64.NO_PADDING);

					wv.getSettings().setJavaScriptEnabled(true);
					wv.loadData(base64Url, "text/html", "base64");
					Button button = (Button) findViewById(R.id.btnOk);
					button.setOnClickListener(v -> onOkClicked(v));
				}

				hideProgressDialog();
			}

			@Override
			public void onServerMessage(WsResult message) {
				hideProgressDialog();

				showSnackbar(message.errorMessage);
				Logger.error(JWebViewActivity.class.getSimpleName(), message.errorMessage);
			}

			@Override
			public void onError(ServiceError error) {
				hideProgressDialog();

				if (error != null) {
					ServiceError.ErrorType errorType = error.type;
					// Lost connections get a dialog that cannot be cancelled, and its button runs
					// back navigation to leave the screen. Every other error falls through to a
					// snackbar and a log entry.
					if (errorType == ServiceError.ErrorType.NO_NETWORK_ERROR || errorType == ServiceError.ErrorType.TIMEOUT_ERROR) {
						new AlertDialog.Builder(CardOnFileActivity.this).setMessage(getString(R.string.lost_internet_connection_message)).setCancelable(
								false).setPositiveButton(android.R.string.yes, (dialog, which) -> onNetworkErrorConfirmed(dialog, which)).show();
						return;
					}
				}

				showSnackbar(error.message);
				Logger.error(JWebViewActivity.class.getSimpleName(), error.message);

			}

			private void onNetworkErrorConfirmed(DialogInterface dialog, int which) {
				CardOnFileActivity.this.getOnBackPressedDispatcher().onBackPressed();
			}
		}, this);

		// Runs the fetch with the agreement id from the intent; the loading dialog stays until one
		// of the callbacks hides it.
		messageFetchTask.execute(agreementId);

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) {
			setupFullScreenLayout();
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		View mainMenuActionBarLayout = LayoutInflater.from( this ).inflate( R.layout.mainmenu_actionbar_menu, null );

		if( getSupportActionBar() != null ) {
			getSupportActionBar().setDisplayShowCustomEnabled( true );
			getSupportActionBar().setCustomView( mainMenuActionBarLayout );
		}

		mainMenuActionBarLayout.findViewById(R.id.menu_home).setOnClickListener( v -> onHomeClicked( v ) );

		mainMenuActionBarLayout.findViewById(R.id.menu_setting).setOnClickListener(v -> onSettingClicked(v));

		bindNotificationMenu(mainMenuActionBarLayout);


		return super.onCreateOptionsMenu(menu);
	}


	private void onOkClicked(View view) {
		finish();
	}

}
