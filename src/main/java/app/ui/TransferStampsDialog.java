/*
 * Lets the user pick how many stamps, from one up to the current balance, to transfer to one
 * offender, showing the balance left as the picker moves. The constructor stores its inputs,
 * inflates and wires the views, then builds the balance callback used later. OK records the count
 * and starts the transfer followed by a facility balance reload; results reach the
 * OffenderSelectListener and close the dialog. Network and timeout errors open a shared
 * connection-error alert instead, and progress is shown through the host context when it
 * implements EventListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import service.EventListener;
import service.ServiceError;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.config.BaseDialog;
import app.garmebex.ChannelType;
import app.mail.BuyStampsDialog;
import app.mail.OffenderSelectListener;
import app.model.WsResult;
import app.task.RecordFetchTask;
import app.task.StampTransferTask;
import app.task.StampTransferTask.TransferCallback;
import app.task2.FacilitiesStampBalanceTask;
import app.task2.OffenderLoadTask;
import app.task2.ResultListener;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Session2;

import java.util.Vector;

import android.widget.NumberPicker;

import org.ksoap2.serialization.SoapObject;

public class TransferStampsDialog extends BaseDialog {

    /**
     * Kept so showProgress and hideProgress can reach the host through EventListener.
     */
    private Context context;
    private OffenderSelectListener listener;
    private LimitedOffender offender;
    private NumberPicker stampPicker;
    private TextView inmateNameView;
    private TextView inmateIdView;
    private TextView termsView;
    private TextView stampLabelView;
    private TextView balanceView;
    private Button okButton;
    private Button cancelButton;
    /**
     * Created lazily on the first connection error and reused afterwards.
     */
    private AlertDialog connectionErrorDialog;
    private FacilitiesStampBalanceTask.FacilitiesStampBalanceListener balanceCallback;
    private TransferCallback transferCallback;
    /**
     * Blocks repeat OK taps; only the transfer's onError clears it, since its success and failure
     * paths dismiss the dialog.
     */
    private boolean transferring;
    /**
     * Read from the picker when OK is pressed; sent to the task and passed to the listener on
     * success.
     */
    private int stampCount;
    /**
     * Package-visible so StampDialogBinder can assign it; read when logging transfer analytics
     * events.
     */
    FirebaseAnalytics analytics;

    public TransferStampsDialog(Context context, LimitedOffender offender, OffenderSelectListener listener) {
        super(context, R.style.DialogTheme);
        this.balanceCallback = null;
        this.transferring = false;

        this.context = context;
        this.listener = listener;
        // Must be set before initViews, which reads the offender's names and id.
        this.offender = offender;

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_stamp_transfer, null);
        initViews(view);
        initCallbacks();
    }

    /**
     * finish true cancels this dialog and calls onBackPressed on the activity found from the
     * context; false only closes the alert.
     */
    private void onConnectionErrorResult(Boolean finish, DialogInterface dialog, int whichButton) {
        if (finish) {
            cancel();
            findActivity(getContext()).onBackPressed();
        } else {
            connectionErrorDialog.cancel();
        }
    }

    private void showTermsAndConditions() {
        showProgress("", "Loading...", false);

        RecordFetchTask recordFetchTask = new RecordFetchTask(new ResultListener() {

            @Override
            public void onError(ServiceError error) {
                hideProgress();

                // Only network and timeout errors open the connection alert; other errors show
                // their message.
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionError(false);
                } else {
                    showMessage(error.message);
                }
            }

            @Override
            public void onSuccess(Object records) {
                // Index 1 of the result must be a SoapObject; when ProductSettings or HtmlContent
                // is absent the content stays empty and the dialog still opens.
                Vector result = (Vector) records;
                String htmlContent = "";

                SoapObject obj = (SoapObject) result.get(1);
                if (obj.hasProperty("ProductSettings")) {
                    SoapObject productSettings = (SoapObject) obj.getProperty("ProductSettings");
                    if (productSettings.hasProperty("HtmlContent")) {
                        htmlContent = productSettings.getProperty("HtmlContent").toString();
                    }
                }

                AppUtils.showHtmlDialog(findActivity(getContext()), getContext().getString(
                        R.string.general_terms_conditions_title), htmlContent);

                hideProgress();
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgress();
                showMessage(result.errorMessage);
            }
        }, getContext());

        // The Mail channel's name is the task's single argument.
        recordFetchTask.execute(ChannelType.Mail.toString());
    }

    /**
     * Starts the transfer and then a facility stamp balance reload; both run on AsyncTask's serial
     * executor, so the reload starts after the transfer call ends and the transfer callback fires
     * first. The transfer's success and failure callbacks dismiss the dialog, and so does the
     * reload's callback on any outcome but a network or timeout error.
     */
    private void transferStamps() {
        // Kept both in the field and in a local handed to the task.
        TransferCallback callback = transferCallback = new TransferCallback() {
            @Override
            public void onError(ServiceError error) {
                hideProgress();
                // Clearing the flag lets OK be tried again; the dialog stays open, and non-network
                // errors close the progress without a message.
                transferring = false;

                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionError(false);
                }
            }

            @Override
            public void onFailure(String message) {
                // The failure message is both logged and passed to the listener's onNameEntered.
                AppUtils.logError(getContext(), TransferStampsDialog.class.getSimpleName(), TransferCallback.class.getSimpleName() + ".onFailure", message);
                hideProgress();
                AppUtils.logAnalyticsEvent("Transfer Stamps", false, TransferStampsDialog.this.analytics);
                if (listener != null) {
                    listener.onNameEntered(message);
                }
                dismiss();
            }

            @Override
            public void onSuccess() {
                hideProgress();
                AppUtils.logAnalyticsEvent("Transfer Stamps", true, TransferStampsDialog.this.analytics);
                if (listener != null) {
                    listener.onOffenderSelected(stampCount, offender);
                }
                dismiss();
            }
        };

        // Start time is recorded in shared AppState before the task begins.
        AppState.transferStartNanos = System.nanoTime();
        showProgress("", "Transfering Stamps...", true);

        StampTransferTask stampTransferTask = new StampTransferTask(callback, getContext());
        stampTransferTask.setOffenderUniqueId(offender.inmateUniqueId);
        stampTransferTask.setStampCount(stampCount);
        // Empty argument array; the offender id and count go through the setters.
        stampTransferTask.execute(new String[0]);
        // Session2.userProfile must be set here; its id is boxed and passed as the task argument.
        new FacilitiesStampBalanceTask(balanceCallback, getContext()).execute(Integer.valueOf(Session2.userProfile.userId));
    }

    private void initViews(View view) {
        JPayApplication.getAppComponent().inject(this);
        this.inmateNameView = view.findViewById(R.id.textViewInmateName);
        this.inmateNameView.setText(offender.firstName + " " + offender.lastName);
        this.inmateIdView = view.findViewById(R.id.textViewInmateId);
        this.inmateIdView.setText(offender.getOffenderId());
        this.stampLabelView = view.findViewById(R.id.textViewStampLabel);
        this.stampLabelView.setText("Stamp  ");
        this.balanceView = view.findViewById(R.id.textViewBalance);
        // The picker starts at 1, so a balance of 5 first shows 4 remaining.
        this.balanceView.setText(String.valueOf(AppState.stampBalance - 1));
        this.stampPicker = view.findViewById(R.id.numberPicker);
        // Selectable range is 1 to the current balance.
        this.stampPicker.setMaxValue(AppState.stampBalance);
        this.stampPicker.setMinValue(1);
        this.stampPicker.setFocusable(true);
        this.stampPicker.setFocusableInTouchMode(true);
        this.stampPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                onStampPickerChanged(picker, oldVal, newVal));

        this.termsView = view.findViewById(R.id.TextTermsOfUse);
        // Flag 0 is HtmlCompat's legacy parsing mode.
        this.termsView.setText(HtmlCompat.fromHtml(getContext().getString(R.string.general_terms_and_conditions), 0));
        this.termsView.setOnClickListener(v -> onTermsClicked(v));

        this.okButton = view.findViewById(R.id.buttonTransferOK);
        this.cancelButton = view.findViewById(R.id.buttonTransferCancel);
        this.okButton.setOnClickListener(v -> onOkClicked(v));
        this.cancelButton.setOnClickListener(v -> onCancelClicked(v));

        setContentView(view);
        // 310dp converted to pixels, rounded
        int width = (int) (getContext().getResources().getDisplayMetrics().density * 310.0F + 0.5F);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initCallbacks() {
        // Network and timeout errors keep the dialog open behind the connection alert; any other
        // error, a server message or success dismisses it.
        this.balanceCallback = new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {
            @Override
            public void onError(ServiceError error) {
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionError(false);
                } else {
                    AppUtils.logError(getContext(), BuyStampsDialog.class.getSimpleName(), OffenderLoadTask.ServiceErrorCallback.class.getSimpleName() + ".onFailure-Errors", error.message);
                    dismiss();
                }
            }

            @Override
            public void onMessage(WsResult result) {
                AppUtils.logError(getContext(), BuyStampsDialog.class.getSimpleName(), OffenderLoadTask.ServiceErrorCallback.class.getSimpleName() + ".onFailure-FunctionResult", result.errorMessage);
                dismiss();
            }

            @Override
            public void onSuccess(Object[] result) {
                dismiss();
            }
        };
    }

    private void onStampPickerChanged(NumberPicker picker, int oldVal, int newVal) {
        // Example: balance 10 and picker value 3 show 7 remaining.
        this.balanceView.setText(String.valueOf(AppState.stampBalance - newVal));
        // The label changes only on reaching or leaving 1; moving between values above 1 keeps
        // "Stamps".
        if (newVal == 1) {
            this.stampLabelView.setText("Stamp  ");
        } else if (oldVal == 1) {
            this.stampLabelView.setText("Stamps");
        }
    }

    private void onTermsClicked(View view) {
        showTermsAndConditions();
    }

    private void onOkClicked(View view) {
        if (this.transferring) {
            return;
        }
        this.transferring = true;
        // Captured before the transfer starts, so later picker moves do not change the count sent
        // or reported.
        this.stampCount = this.stampPicker.getValue();
        transferStamps();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void showConnectionError(Boolean finish) {
        if (this.connectionErrorDialog == null) {
            // The finish value captured here stays with the alert for every later showing,
            // whatever later calls pass.
            this.connectionErrorDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes,
                            (dialog, whichButton) -> onConnectionErrorResult(finish, dialog, whichButton))
                    .show();
        } else if (!this.connectionErrorDialog.isShowing()) {
            this.connectionErrorDialog.show();
        }
    }

    public void showProgress(String title, String message, boolean indeterminate) {
        // Progress calls are skipped silently when the context is not an EventListener.
        if (this.context != null && this.context instanceof EventListener) {
            ((EventListener) this.context).showLoading(title, message, indeterminate);
        }
    }

    public void hideProgress() {
        if (this.context != null && this.context instanceof EventListener) {
            ((EventListener) this.context).hideProgressDialog();
        }
    }
}
