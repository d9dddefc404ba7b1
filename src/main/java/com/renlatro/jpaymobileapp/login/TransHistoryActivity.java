/*
 * Shows the signed-in user's combined transaction history. onCreate starts five background
 * requests at once: older history, statement items, pending transactions, stamp history and media
 * transfers. Each callback appends its rows to the shared items list and reports to
 * countFinishedRequests; on the fifth report, refreshList orders the rows and refreshes the
 * adapter. Tapping a row picks a detail request by transaction type, whose callback fills extra
 * fields on selectedItem and opens TransferHistoryDetailActivity through the result dispatcher.
 * Network or timeout failures show one shared connection dialog that can close the screen.
 */
package com.renlatro.jpaymobileapp.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.common.ui.ShowOlderButton;
import com.renlatro.jpaymobileapp.media.GalraDorTransaction;
import com.renlatro.jpaymobileapp.media.JPayDollarTransfer;
import com.renlatro.jpaymobileapp.models.soapobjects.GalraDorPlayerTransfer;
import com.renlatro.jpaymobileapp.models.soapobjects.PayCard;
import com.renlatro.jpaymobileapp.moneytransfer.PayCardInfoView;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;

import service.ServiceError;
import service.ServiceError.ErrorType;

import app.ui.SettingsFragment;

import history.StatementListTask;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import app.model.SoapRequest;
import app.model.WsResult;

import moneytransfer.AccountInfo;
import moneytransfer.MoneyTransferService;
import moneytransfer.TransferRequest;

import org.ksoap2.transport.HttpResponseException;

import app.inmate.payment.CardType;
import app.inmate.payment.PayCardInfo;
import app.inmate.payment.Transaction;
import app.inmate.payment.UserProfile;

import app.task2.GetTransferDetailTask;
import app.task2.MailStampHistoryTask;
import app.task2.ResultListener;

import org.ksoap2.serialization.SoapObject;

import app.inmate.tasks.MediaTransferListTask;
import app.inmate.tasks.PayCardTask;
import app.inmate.tasks.TransactionListTask;
import app.inmate.tasks.TransferInfoTask;

import app.task.TransactionHistoryTask;

import ui.ChangeCredentialsDialog;
import ui.StatementAdapter;
import ui.TransHistoryDateComparator;

import app.util.ActivityResultDispatcher;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

/**
 * User trans history list
 */
@SuppressLint("SimpleDateFormat")
public class TransHistoryActivity extends ActionbarActivity {

	private static final String TAG = TransHistoryActivity.class
			.getSimpleName();
	/**
	 * Set in TransactionDetailLoader.applyResult from the first element of a money-transfer detail
	 * reply.
	 */
	public WsResult detail = null;

	/**
	 * Raw reply of the last money-transfer detail request. It is reset to null at the start of
	 * each load and read in onPostExecute, so null there means no usable reply arrived.
	 */
	private Vector detailResults = null;
	private ShowOlderButton olderButton;
	/**
	 * Kept as the context for the Toast shown from olderItemsCallback.
	 */
	private Activity activity;

	/**
	 * Backs the adapter. Every fetch callback appends here unsorted, and refreshList reorders it
	 * in place, so the adapter sees new rows only after notifyDataSetChanged.
	 */
	private ArrayList<ITransHistoryItem> items = null;
	/**
	 * Scratch list used inside refreshList to hold rows without a date; it is emptied again before
	 * refreshList returns.
	 */
	private ArrayList<ITransHistoryItem> pendingItems = null;
	private StatementAdapter adapter = null;
	private ListView listView = null;
	private Fragment detailFragment = null;
	/**
	 * Set together with clickedItem on each tap; the detail callbacks write extra fields into this
	 * row before passing it to the detail screen.
	 */
	private ITransHistoryItem selectedItem;
	private ITransHistoryItem clickedItem = null;
	/**
	 * Built once by showConnectionError and reused by later calls.
	 */
	private AlertDialog errorDialog;
	private ActivityResultDispatcher launcher;
	/**
	 * Becomes true when the user asks for older history. It goes back to false only if that older
	 * load fails with a network or timeout error. After success it stays true, so refreshList does
	 * not add the footer again and onShowOlderClicked ignores further taps.
	 */
	private boolean loadingOlder = false;
	/**
	 * Reports received from the initial fetches; see countFinishedRequests for how the fifth
	 * report triggers refreshList.
	 */
	private int finishedRequests = 0;
	private OnBackPressedCallback backCallback;

	/**
	 * Callback for the media-transfer list started by fetchCardDetails. Every outcome, including
	 * errors and server messages, advances the counter, so the list still renders when this source
	 * fails. Network and timeout errors also show the dialog that closes the screen.
	 */
	private ResultListener transactionCallback = new ResultListener() {
		@Override
		public void onError(ServiceError error) {
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				showConnectionError(true);
				hideProgressDialog();
			}

			countFinishedRequests();
		}

		@Override
		public void onServerMessage(WsResult result) {
			countFinishedRequests();
		}

		@Override
		public void onSuccess(Object result) {
			// A null reply shows the generic error but still counts as finished, so the other
			// sources can render.
			if (result == null) {
				showError(getApplicationContext(),
                        TransHistoryActivity.class.getSimpleName(),
						getString(R.string.generic_ws_err),
						getString(R.string.generic_ws_err),
						getString(R.string.generic_ws_err_code_money24));

				countFinishedRequests();
				return;
			}

			// The task is expected to deliver a List of ITransHistoryItem; ordering happens later
			// in refreshList.
			items.addAll((List<? extends ITransHistoryItem>) result);
			countFinishedRequests();
		}
	};
	/**
	 * Callback for PayCardTask, started for Player Purchase rows. It does not touch the counter.
	 * Non-network errors and server messages still open the detail screen with the row as it is.
	 */
	private ResultListener detailCallback = new ResultListener() {
		@Override
		public void onError(ServiceError error) {
			hideProgressDialog();
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				showConnectionError(true);
				return;
			}

			openDetailScreen();
		}

		@Override
		public void onServerMessage(WsResult result) {
			hideProgressDialog();
			openDetailScreen();
		}

		@Override
		public void onSuccess(Object result) {
			hideProgressDialog();
			if (result == null) {
				showError(getApplicationContext(),
						ChangeCredentialsDialog.class.getSimpleName(),
						getString(R.string.generic_ws_err),
						getString(R.string.generic_ws_err),
						getString(R.string.generic_ws_err_code_money25));

				return;
			}

			// Only a GalraDorPlayerTransfer row gets the pay card attached and the detail screen;
			// for other row types a successful reply opens nothing.
			if (selectedItem instanceof GalraDorPlayerTransfer) {
				((GalraDorPlayerTransfer) selectedItem)
						.setPayCard((PayCard) result);
				Intent intent = new Intent(getApplicationContext(),
						TransferHistoryDetailActivity.class);
				intent.putExtra("extra.history.detail",
						selectedItem);
				launcher.launch(0,intent);
			}
		}
	};
	/**
	 * Callback for TransferInfoTask, started for Media Fund rows; it reports network problems
	 * through onFailure and other errors through onError.
	 */
	private BaseTask.TaskCallback mediaCallback = new BaseTask.TaskCallback() {
		@Override
		public void onFailure(ServiceError error) {
			TransHistoryActivity.this.hideProgressDialog();
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				TransHistoryActivity.this.showConnectionError(true);
			}
		}

		@Override
		public void onSuccess(Object result) {
			hideProgressDialog();

			// The success result is a two-element array: the transfer model at index 0 and the
			// card info at index 1.
			Object data[] = (Object[]) result;
			JPayDollarTransfer model = (JPayDollarTransfer) data[0];
			PayCardInfoView cardInfo = (PayCardInfoView) data[1];

			if (selectedItem instanceof GalraDorTransaction) {
				((GalraDorTransaction) selectedItem).setTransfer(model);
				((GalraDorTransaction) selectedItem).setCardInfo(cardInfo);
				Intent intent = new Intent(getApplicationContext(),
						TransferHistoryDetailActivity.class);
				intent.putExtra("extra.history.detail",
						selectedItem);
				launcher.launch(0,intent);
			}
		}

		@Override
		public void onError(final String errorMessage) {
			hideProgressDialog();
			// The snackbar is posted to the UI thread because it touches views; the detail screen
			// is not opened on this path.
			runOnUiThread(() -> showSnackbar(errorMessage));
		}

		private void showSnackbar(final String errorMessage) {
			TransHistoryActivity.this.showSnackbar(errorMessage);
		}
	};
	/**
	 * Callback for GetTransferDetailTask, started for JPay Video Connect rows. Every outcome
	 * except a network or timeout error ends by opening the detail screen. A server message is
	 * shown first, as a snackbar when AppUtils.isUserFacingMessage accepts it, otherwise as the
	 * generic error.
	 */
	private ResultListener cardDetailCallback = new ResultListener() {
		@Override
		public void onError(ServiceError error) {
			hideProgressDialog();
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				showConnectionError(true);
				return;
			}
			Intent intent = new Intent(getApplicationContext(),
					TransferHistoryDetailActivity.class);
			intent.putExtra("extra.history.detail",
					selectedItem);
			launcher.launch(0,intent);
		}

		@Override
		public void onServerMessage(WsResult result) {
			hideProgressDialog();
			if (result != null) {
				if (AppUtils.isUserFacingMessage(result.errorMessage))
					showSnackbar(result.errorMessage);
				else
					showError(getApplicationContext(),
							TransHistoryActivity.class.getSimpleName(),
							getString(R.string.generic_ws_err),
							result.errorMessage,
							getString(R.string.generic_ws_err_code_money26));
			}
			Intent intent = new Intent(getApplicationContext(),
					TransferHistoryDetailActivity.class);
			intent.putExtra("extra.history.detail",
					selectedItem);
			launcher.launch(0,intent);
		}

		@Override
		public void onSuccess(Object result) {
			hideProgressDialog();
			PayCardInfo cardInfo = (PayCardInfo) result;
			// The card details go into the row's spare slots: A receives the card make, B the last
			// digits and C the expiry.
			selectedItem.setReservedA(cardInfo.makeLong);
			selectedItem.setReservedB(cardInfo.lastDigits);
			if (!AppUtils.isNullOrEmpty(cardInfo.expDate)) {
				String expDate = cardInfo.expDate;
				// A four-character expiry such as "1234" becomes "12/34", and a three-character
				// one such as "123" becomes "1/23"; any other length is kept unchanged.
				if (expDate.length() == 4)
					expDate = cardInfo.expDate.substring(0, 2) + "/"
							+ cardInfo.expDate.substring(2);
				else if (cardInfo.expDate.length() == 3)
					expDate = cardInfo.expDate.substring(0, 1) + "/"
							+ cardInfo.expDate.substring(1);
				selectedItem.setReservedC(expDate);
			}
			Intent intent = new Intent(getApplicationContext(),
					TransferHistoryDetailActivity.class);
			intent.putExtra("extra.history.detail",
					selectedItem);
			launcher.launch(0,intent);
		}
	};
	/**
	 * Callback for TransactionListTask. onFailure only reports network or timeout errors and does
	 * not advance the counter, while onError and onSuccess do.
	 */
	private BaseTask.TaskCallback pendingCallback = new BaseTask.TaskCallback() {
		@Override
		public void onFailure(ServiceError error) {
			hideProgressDialog();
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				showConnectionError(true);
			}
		}

		@Override
		public void onError(String message) {
			countFinishedRequests();
		}

		@Override
		public void onSuccess(Object result) {
			ArrayList<ITransHistoryItem> returnItems = (ArrayList<ITransHistoryItem>) result;
			items.addAll(returnItems);
			countFinishedRequests();
		}
	};
	/**
	 * Callback for StatementListTask; it advances the counter on onError and onSuccess, not on
	 * onFailure.
	 */
	private BaseTask.TaskCallback itemsCallback = new BaseTask.TaskCallback() {
		@Override
		public void onFailure(ServiceError error) {
			hideProgressDialog();
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				showConnectionError(true);
			}
		}

		@Override
		public void onError(String message) {
			countFinishedRequests();
		}

		@Override
		public void onSuccess(Object result) {
			ArrayList<ITransHistoryItem> statementItems = (ArrayList<ITransHistoryItem>) result;
			items.addAll(statementItems);
			countFinishedRequests();
		}
	};
	/**
	 * Serves both the initial history request from onCreate and later Show older requests;
	 * loadingOlder tells the two apart.
	 */
	private BaseTask.TaskCallback olderItemsCallback = new BaseTask.TaskCallback() {
		@Override
		public void onFailure(ServiceError error) {
			hideProgressDialog();
			if (error != null
					&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
				// During an older load the flag is cleared so the button can be tapped again, and
				// the dialog is requested with finish false so the screen and loaded rows stay.
				if (loadingOlder) {
					loadingOlder = false;
					showConnectionError(false);
				} else
					showConnectionError(true);
			}
		}

		@Override
		public void onSuccess(Object result) {
			ArrayList<ITransHistoryItem> olderItems = (ArrayList<ITransHistoryItem>) result;
			if (loadingOlder) {
				// An empty older page tells the user that nothing older exists instead of leaving
				// the list silently unchanged.
				if (olderItems.size() == 0) {
					Toast.makeText(activity,
							getString(R.string.statement_no_older_transaction),
							Toast.LENGTH_SHORT).show();
				}
				// The footer is removed once older rows arrive. loadingOlder stays true, so
				// refreshList will not add it back.
				if (listView.getFooterViewsCount() == 1) {
					listView.removeFooterView(olderButton);
					olderButton.setState(ShowOlderButton.ViewState.normal);
					olderButton.setVisibility(View.GONE);
				}
			}
			// For a Show older load, the counter is already at 4 when this runs, so
			// countFinishedRequests calls refreshList at once and the older rows get merged into
			// the sorted list.
			items.addAll(olderItems);
			countFinishedRequests();
		}

		@Override
		public void onError(String message) {
			countFinishedRequests();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);

		activity = this;
		// Both lists must exist before the adapter is built and before any fetch callback appends
		// to them.
		items = new ArrayList<>();
		pendingItems = new ArrayList<>();

		listView = findViewById(R.id.listViewStatement);
		adapter = new StatementAdapter(this, items);
		listView.setAdapter(adapter);
		// Picks a detail path by the row's transaction type, compared without case. Money Transfer
		// and Recurring Transfer run TransactionDetailLoader. Stamp Purchase and Stamp Transfer
		// open the detail screen directly. JPay Video Connect, Media Fund and Player Purchase
		// start their tasks with the row's transfer id, and other types are only logged.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            Object item = listView.getItemAtPosition(position);
	            TransHistoryActivity.this.clickedItem = (ITransHistoryItem) item;
	            // selectedItem is the row the callbacks fill and forward, so it is set before any
	            // task starts.
	            selectedItem = clickedItem;
	            if (TransHistoryActivity.this.clickedItem != null
	                    && clickedItem.getTransactionType().equalsIgnoreCase("Money Transfer") || clickedItem
	                    .getTransactionType().equalsIgnoreCase("Recurring Transfer")) {
	                showProcessing();
					new TransactionDetailLoader(TransHistoryActivity.this)
	                        .execute(new String[0]);
	            } else if (TransHistoryActivity.this.clickedItem != null
	                    && (clickedItem.getTransactionType().equalsIgnoreCase("Stamp Purchase") || clickedItem
	                    .getTransactionType().equalsIgnoreCase("Stamp Transfer"))) {
	                Intent intent = new Intent(getApplicationContext(),
	                        TransferHistoryDetailActivity.class);
	                intent.putExtra("extra.history.detail",
	                        selectedItem);
	                launcher.launch(0,intent);
	            } else if (TransHistoryActivity.this.clickedItem != null
	                    && clickedItem.getTransactionType().equalsIgnoreCase(
	                    "JPay Video Connect")) {
	                showProcessing();
	                new GetTransferDetailTask(cardDetailCallback, TransHistoryActivity.this).execute(clickedItem
	                        .getTransferIdText());
	            } else if (TransHistoryActivity.this.clickedItem != null
	                    && clickedItem.getTransactionType().equalsIgnoreCase("Media Fund")) {
	                showProcessing();
	                // The transfer id text is parsed as an int here; non-numeric text throws
	                // NumberFormatException on the UI thread.
	                new TransferInfoTask(mediaCallback, TransHistoryActivity.this)
	                        .execute(Integer.parseInt(clickedItem.getTransferIdText()));
	            } else if (TransHistoryActivity.this.clickedItem != null
	                    && clickedItem.getTransactionType().equalsIgnoreCase(
	                    "Player Purchase")) {
	                showProcessing();
	                new PayCardTask(detailCallback, TransHistoryActivity.this)
	                        .execute(clickedItem.getTransferIdText());
	            }

	            Logger.info(getClass().getName(), clickedItem.getTransactionDescription());
			}
		});

		// Inflated without a parent; refreshList attaches it as the list footer after the first
		// full load.
		olderButton = (ShowOlderButton) LayoutInflater.from(this).inflate(
                R.layout.footer_velmetor_list, null, false);
		olderButton.setText(getString(R.string.show_all_transactions));
		olderButton.setOnClickListener(this::onShowOlderClicked);

		// setupFullScreenLayout runs only on VANILLA_ICE_CREAM and newer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
			setupFullScreenLayout();

		// Enabled from the start, so back always finishes this screen, including the path from the
		// connection dialog.
		backCallback = new OnBackPressedCallback(
				true) {
			@Override
			public void handleOnBackPressed() {
				finish();
			}
		};
		getOnBackPressedDispatcher().addCallback(this, backCallback);

		// Registers the result launcher inside onCreate, because the AndroidX result API requires
		// registration before the activity starts.
		initLauncher();

		// Five requests start together and may report in any order; the list appears only after
		// all five have reported to countFinishedRequests. fetchOlderTransactions runs here with
		// loadingOlder false.
		showProcessing();
		fetchOlderTransactions();
		fetchStatementItems();
		fetchPendingItems();
		fetchTransactionList();
		fetchCardDetails();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Replaces the action bar with a custom view holding home and settings buttons; settings
		// toggles SettingsFragment.
		View menuLayout = LayoutInflater.from(this).inflate(
                R.layout.mainmenu_actionbar_menu, null);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(menuLayout);
		menuLayout.findViewById(R.id.menu_home).setOnClickListener(this::onHomeClicked);
		menuLayout.findViewById(R.id.menu_setting).setOnClickListener(this::onSettingsClicked);
		bindNotificationMenu(menuLayout);
		return super.onCreateOptionsMenu(menu);

	}

	private void fetchStatementItems() {
		// Without a profile the fetch logs out and returns before starting a task, so it never
		// reports to countFinishedRequests.
		if (Session2.userProfile == null) {
			logout();
			return;
		}

		new StatementListTask(
                TransHistoryActivity.this.itemsCallback, this)
				.execute();
	}

	private void fetchPendingItems() {
		if (Session2.userProfile == null) {
			logout();
			return;
		}

		new TransactionListTask(
                TransHistoryActivity.this.pendingCallback, this)
				.execute(Session2.userProfile.userId);
	}

	private void fetchCardDetails() {
		if (Session2.userProfile == null) {
			logout();
			return;
		}

		new MediaTransferListTask(
                TransHistoryActivity.this.transactionCallback, this)
				.execute(Session2.userProfile.userId);
	}

	private void fetchOlderTransactions() {
		if (Session2.userProfile == null) {
			logout();
			return;
		}

		TransactionHistoryTask task = new TransactionHistoryTask(
                TransHistoryActivity.this.olderItemsCallback, this);
		// loadingOlder is passed so the task can tell the initial request from a Show older
		// request.
		task.execute(Session2.userProfile.userId, loadingOlder);
	}

	private void fetchTransactionList() {
		// This fetch checks the session through AppUtils, while the other fetches test
		// Session2.userProfile directly.
		if (!AppUtils.hasActiveSession()) {
			logout();
			return;
		}

		// Turns stamp transactions into history rows with display-ready text before appending them
		// to items.
		MailStampHistoryTask task = new MailStampHistoryTask(new ResultListener() {
			@Override
			public void onSuccess(Object result) {
				ArrayList<Transaction> transList = (ArrayList<Transaction>) result;
				ArrayList<ITransHistoryItem> theList = new ArrayList<>();
				for (Transaction trans : transList) {
					String formattedDate = "";
					String amountText = "N/A";

					// Amounts use a width of 5 with two decimals in Locale.US: "12.5" becomes
					// "12.50", and "3" becomes " 3.00" with a leading space. An empty or "N/A"
					// amount stays "N/A". Non-numeric text makes Float.parseFloat throw.
					if (!AppUtils.isNullOrEmpty(trans.transactionAmount)
							&& !trans.transactionAmount.equals("N/A"))
						amountText = String.format(Locale.US, "%5.2f",
								Float.parseFloat(trans.transactionAmount));

					String transactionID = String.valueOf(trans.transactionId);
					String status = "Unknown";

					// Codes 0, 3 and 4 map to Pending, 1 to Success, 2 and 5 to Fail and 6 to
					// Refund; any other code keeps Unknown.
					switch (trans.transactionStatus) {
						case 0:
						case 3:
						case 4:
							status = "Pending";
							break;
						case 1:
							status = "Success";
							break;
						case 2:
						case 5:
							status = "Fail";
							break;
						case 6:
							status = "Refund";
							break;
					}
					String feeText = String.valueOf(trans.postageAmount);
					String digits = trans.cardLastDigits;
					String expiry = trans.cardExpireDate;
					// NO_CARD and last both give an empty brand.
					String cardBrand = (trans.cardType != CardType.NO_CARD && trans.cardType != CardType.last) ? trans.cardType.toString() : "";
					// The fallback name is used when either name part is null or empty.
					String name = (AppUtils.isNullOrEmpty(trans.inmateFirstName)
							|| AppUtils.isNullOrEmpty(trans.inmateLastName)) ? "Contoso" : trans.inmateFirstName + " " + trans.inmateLastName;

					String memo = "";

					// "Purchase" gives Stamp Purchase, any other non-empty type gives Stamp
					// Transfer, and an empty type leaves the memo blank.
					if (!AppUtils.isNullOrEmpty(trans.transactionType)) {
						if (trans.transactionType.equals("Purchase"))
							memo = "Stamp Purchase";
						else
							memo = "Stamp Transfer";
					}
					// A missing date defaults to now with an empty display date. A date that fails
					// to parse leaves date null, and refreshList then places the row after all
					// dated rows.
					Date date  = new Date();
					if (!AppUtils.isNullOrEmpty(trans.transactionDate)) {
						date = AppUtils.parseDate(trans.transactionDate);
						SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
						if (date != null) formattedDate = dateFormat.format(date);
					}
					ITransHistoryItem item = new TransHistoryItem(transactionID, formattedDate, name, null, amountText,
							"0", amountText, status, memo, null, digits,
							cardBrand, expiry, feeText, "", date, null,
							null, -1);
					theList.add(item);
				}

				items.addAll(theList);
				countFinishedRequests();
			}

			@Override
			public void onServerMessage(WsResult result) {
				countFinishedRequests();
			}

			@Override
			public void onError(ServiceError error) {
				// A network or timeout error hides progress and shows the closing dialog without
				// reporting to the counter; other errors still count.
				if (error != null
						&& (error.type == ErrorType.NO_NETWORK_ERROR || error.type == ErrorType.TIMEOUT_ERROR)) {
					hideProgressDialog();
					showConnectionError(true);
					return;

				}
				countFinishedRequests();
			}
		}, this);

		task.execute(Session2.userProfile.userId);
	}

	private void openDetailScreen() {
		// Shared by detailCallback's error and server-message paths to open the detail screen with
		// selectedItem unchanged.
		Intent intent = new Intent(getApplicationContext(),
				TransferHistoryDetailActivity.class);
		intent.putExtra("extra.history.detail",
				selectedItem);
		launcher.launch(0,intent);
	}

	private void refreshList() {
		hideProgressDialog();

		// Rows without a created date are pulled out before sorting. For example, with A undated
		// and B and C dated, the result is B and C in TransHistoryDateComparator order, followed
		// by A.
		Iterator<ITransHistoryItem> iter = items.iterator();
		while (iter.hasNext()) {
			ITransHistoryItem i = iter.next();
			if (i.getCreatedDateValue() == null) {
				pendingItems.add(i);
				iter.remove();
			}
		}

		Collections.sort(items, new TransHistoryDateComparator());

		if (pendingItems.size() > 0) {
			items.addAll(pendingItems);
			pendingItems.clear();
		}

		// The footer is added only while no older load has happened and none is attached, so at
		// most one footer exists.
		if (!loadingOlder) {
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(olderButton);
				olderButton.setVisibility(View.VISIBLE);
			}
		}

		// The adapter is notified on the UI thread because refreshList can run from a task
		// callback; runOnUiThread runs it at once when already on that thread.
		runOnUiThread(this::notifyAdapterChanged);
	}

	private void notifyAdapterChanged() {
		adapter.notifyDataSetChanged();
	}

	private void onShowOlderClicked(View view) {
		// Both checks keep a second tap from starting a parallel older request while the button
		// shows its loading state.
		if (!loadingOlder) {
			ShowOlderButton.ViewState buttonState = olderButton.getState();
			if (buttonState != ShowOlderButton.ViewState.loading) {
				TransHistoryActivity.this.olderButton
						.setState(ShowOlderButton.ViewState.loading);
				loadingOlder = true;

				fetchOlderTransactions();
			}
		}
	}

	private void onHomeClicked(View v) {
		AppUtils.handleMenuClick(v);
		navigateToMainMenu();
	}

	private void onSettingsClicked(View view) {
		toggleDetailFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		backCallback.remove();
	}

	private void handleActivityResult(ActivityResult result) {
		launcher.dispatch(result);
	}

	private void onErrorDialogClick(boolean finish, DialogInterface dialog, int which) {
		// With finish true the back press reaches backCallback, which finishes the activity.
		if (finish) {
			errorDialog.cancel();
			onBackPressed();
		} else
			errorDialog.cancel();
	}

	public void showConnectionError(boolean finish) {
		// Skipped while the activity is finishing. The button's finish flag is bound when the
		// dialog is first built, so later calls reuse the dialog with that first flag.
		if (!isFinishing()) {
			if (errorDialog == null)
				errorDialog = new AlertDialog.Builder(this)
						.setMessage(
								getString(R.string.lost_internet_connection_message))
						.setCancelable(false)
						.setPositiveButton(android.R.string.yes,
								(dialog, which) -> onErrorDialogClick(finish, dialog, which)).show();
			else if (!errorDialog.isShowing())
				errorDialog.show();
		}
	}

	protected void toggleDetailFragment() {
		// An empty back stack means SettingsFragment is not showing, so it is added with slide
		// animations and a back-stack entry. Otherwise that entry is popped, so repeated taps
		// alternate between the two states.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			detailFragment = new SettingsFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction
					.setCustomAnimations(R.animator.slide_in_right,
							R.animator.slide_out_right,
							R.animator.slide_in_right,
							R.animator.slide_out_right);
			transaction.add(R.id.fragment_container,
					detailFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		} else {
			getSupportFragmentManager().popBackStack();
			detailFragment = null;
		}
	}

	private void initLauncher() {
		ActivityResultLauncher<Intent> jumpLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);

		// Results from launched screens are routed to this dispatcher, whose onResult does
		// nothing, so returned results are ignored.
		launcher = new ActivityResultDispatcher(jumpLauncher) {
			@Override
			protected void onResult(Intent intent, int request, int resultCode) {
			}
		};
	}

	/**
	 * The first four calls raise the counter from 0 to 4. The fifth finds it at 4 and runs
	 * refreshList, as does every later call, such as the one from a Show older load. Synchronized
	 * keeps concurrent callbacks from losing an increment.
	 */
	private synchronized void countFinishedRequests() {
		Logger.debug(TAG, "updateNumberOfWSFinish: " + finishedRequests);

		if (finishedRequests < 4)
			++finishedRequests;
		else
			refreshList();
	}

	/**
	 * Loads money-transfer details for clickedItem in the background and copies them into
	 * selectedItem before opening the detail screen.
	 */
	private class TransactionDetailLoader extends Task2 {

		SoapRequest cardService;
		MoneyTransferService transactionService = new MoneyTransferService();
		private Context context;
		private ServiceError errorInfo;

		public TransactionDetailLoader(Context context) {
			cardService = new SoapRequest();
			this.context = context;
		}

		@Override
		protected Object doWork(Object[] elements) {
			return loadTransaction((String[]) elements);
		}

		/**
		 * Stores the reply in detailResults and always returns null; onPostExecute reads the
		 * field, not the returned value.
		 */
		protected Object loadTransaction(String... elements) {

			UserProfile user = Session2.userProfile;
			if (user == null) {
				// Without a profile the task logs out and cancels itself, so no detail screen
				// opens.
				ActionbarActivity.logOut(TransHistoryActivity.this);
				cancel(true);
				return null;
			}

			int userId = user.userId;
			int transferId = Integer.parseInt(clickedItem.getTransferIdText());
			detailResults = null;
			try {
				// When there is no network, errorInfo is recorded so onPostExecute can show the
				// closing dialog instead of the detail screen.
				if (AppUtils.isNetworkAvailable(context))
					detailResults = transactionService.getTransferDetails(
							cardService, transferId, userId,
							AppUtils.getAuthToken());

				else {
					detailResults = null;
					errorInfo = new ServiceError(
							ErrorType.NO_NETWORK_ERROR,
							"No internet connection");
				}
			} catch (HttpResponseException e) {

				// A 401 posts an event that carries this task and its arguments, then cancels the
				// task; copy can build a fresh loader with the same context.
				if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					AppUtils.postEvent(new Event(
							"push.event.401.error", new Object[]{Boolean.FALSE, this, elements}));
					this.cancel(true);
				}
				Logger.logException(e);

			} catch (Exception e) {
				Logger.logException(e);
			}

			return null;
		}

		/**
		 * Needs at least four elements: the status at index 0, the transfer at 1, the card at 2
		 * and the account at 3. A shorter or null reply leaves the row unchanged. The local detail
		 * below shadows the field.
		 */
		protected void applyResult(Vector result) {
			if (result == null)
				return;

			if (result.size() >= 4) {
				SoapObject transIdResult = (SoapObject) result.get(0);
				detail = new WsResult(transIdResult);

				SoapObject transferDetailResult = (SoapObject) result.get(1);
				TransferRequest detail = new TransferRequest(
						transferDetailResult);

				SoapObject paymentDetailResult = (SoapObject) result.get(2);
				PayCardInfoView paymentModel = new PayCardInfoView(
						paymentDetailResult);

				SoapObject userInfoResult = (SoapObject) result.get(3);
				AccountInfo userInfoModel = new AccountInfo(
						userInfoResult);

				// Spare slots get the account name, promo, card last digits, expiry, trimmed card
				// type and address.
				selectedItem.setReservedE(userInfoModel.name);
				selectedItem.setReservedD(detail.promo);
				selectedItem.setReservedB(paymentModel.last4Digits);
				selectedItem.setReservedC(paymentModel.expDate);
				selectedItem.setReservedA(paymentModel.cardType
						.toString().trim());
				selectedItem.setReservedF(userInfoModel.address);
			}
		}

		@Override
		public Task2 copy() {
			return new TransactionDetailLoader(context);
		}

		protected void logProgress(String... values) {
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Any failure other than no network still opens the detail screen, with the row
			// carrying only the fields it already had.
			hideProgressDialog();
			applyResult(detailResults);

			if (detailResults == null
					&& (errorInfo != null && errorInfo.type == ErrorType.NO_NETWORK_ERROR)) {
				showConnectionError(true);
				return;
			}

			Intent intent = new Intent(getApplicationContext(),
					TransferHistoryDetailActivity.class);
			intent.putExtra("extra.history.detail",
					selectedItem);
			launcher.launch(0,intent);
			System.out.println("onPostExecute...");
			super.onPostExecute(result);

		}

		@Override
		protected void onProgressUpdate(Object[] progress) {
			// Progress values are cast to String[] before logging.
			logProgress((String[]) progress);
		}
	}

}
