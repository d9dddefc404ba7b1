/*
 * Runs the recurring-payments screen: it loads the user's citizen payment methods and recurring
 * payment schedules, fills in each schedule's next run date, and passes the rows to the host
 * RecurringTransFragment. Loading is chained: the payment-method request goes first, and its
 * response triggers the recurring-transactions request, on success and on any non-network failure.
 * Toggling or deleting a row records the row index in selectedPosition before the request is sent,
 * and the success handlers later use that index to update the host's row. Network and timeout
 * failures all share one lazily built connection dialog. Other failures show the backend's message
 * or a generic snackbar tagged with a per-operation error code.
 */
package app.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;

import app.inmate.payment.PaymentSchedule;
import app.inmate.payment.PaymentScheduleRequest;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.screens.RecurringTransFragment;
import app.fennotia.VmcEventType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every call to this.host casts it to RecurringTransFragment, so this presenter works only when
 * its host is that fragment.
 */
public class RecurringPaymentsPresenter extends NotificationScreen {
    /**
     * Holds the PaymentSchedule rows from the last recurring-transactions response, with date
     * already filled in. It is null until the first response arrives, and row positions from the
     * host index into it.
     */
    private ArrayList recurringList;
    /**
     * Built on the first call to showConnectionErrorDialog and reused after that, so its button
     * keeps the retry flag from that first call.
     */
    private AlertDialog connectionDialog;
    private List citizenPaymentMethods;
    /**
     * Set by toggleActivation and deleteRecurringItem, and read by onStatusUpdated and
     * onDeleteSucceeded. Only the latest request's row is tracked, so a second request before the
     * first response overwrites it.
     */
    private int selectedPosition;

    // True when the last run fell on the schedule's configured day (weekday or day of month).
    private boolean isPaymentDay(PaymentSchedule paymentSchedule) {
        boolean onPaymentDay = false;
        // Null fields, or a dayToRun of 0, are treated as unset and return false.
        if (!(paymentSchedule == null || paymentSchedule.dayToRun == 0 || paymentSchedule.intervalType == null || paymentSchedule.lastRun == null)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(paymentSchedule.lastRun);
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives
            // 0 for Sunday through 6 for Saturday; dayToRun is compared on that 0-based scale for
            // weekly and bimonthly schedules.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // DAY_OF_MONTH runs 1 to 31; monthly schedules compare dayToRun
            // against this.
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, a last run on a Wednesday gives DAY_OF_WEEK 4, so dayOfWeek is 3; a
            // Weekly schedule with dayToRun 3 matches. Interval types other than these three leave
            // the result false.
            switch (paymentSchedule.intervalType) {
                case Monthly:
                    if (dayOfMonth == paymentSchedule.dayToRun) {
                        onPaymentDay = true;
                        break;
                    }
                    break;
                case BiWeekly:
                case Weekly:
                    if (dayOfWeek == paymentSchedule.dayToRun) {
                        onPaymentDay = true;
                        break;
                    }
                    break;
            }
            return onPaymentDay;
        }
        return false;
    }

    // Derives each schedule's next run date from its last run and interval.
    private ArrayList calculateNextPaymentDates(ArrayList schedules) {
        // Updates the PaymentSchedule objects in place and returns the same list. A null or empty
        // list is returned unchanged, and a schedule with no lastRun keeps whatever date it
        // already had.
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                if (((PaymentSchedule) schedules.get(i)).lastRun != null) {
                    // On its configured day a schedule moves ahead by a full interval; otherwise
                    // it moves ahead by a shorter fixed offset. For example, a Weekly last run of
                    // Mar 5 gives Mar 12 when on the day and Mar 6 when not.
                    if (isPaymentDay((PaymentSchedule) schedules.get(i))) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(((PaymentSchedule) schedules.get(i)).lastRun);
                        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        // Interval types not listed leave the calendar at lastRun, so date ends up
                        // equal to lastRun.
                        switch (((PaymentSchedule) schedules.get(i)).intervalType) {
                            case Monthly:
                                // The default lenient Calendar normalizes
                                // overflow, so Dec plus one becomes January of the next year, and
                                // a last run of Jan 31 becomes Feb 31, read back as Mar 3 (Mar 2
                                // in a leap year).
                                calendar.set(Calendar.MONTH, month + 1);
                                break;
                            case BiWeekly:
                                // Day overflow also normalizes: a last run of Jan 25 plus 14
                                // becomes Jan 39, read back as Feb 8.
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth + 14);
                                break;
                            case Weekly:
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth + 7);
                                break;
                        }
                        ((PaymentSchedule) schedules.get(i)).date = calendar.getTime();
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(((PaymentSchedule) schedules.get(i)).lastRun);
                        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        // The off-day branch uses the same rule: unlisted interval types get
                        // lastRun itself as their date.
                        switch (((PaymentSchedule) schedules.get(i)).intervalType) {
                            case Monthly:
                            case Weekly:
                                // Monthly and Weekly both move ahead by one day here; for example,
                                // Jan 31 becomes Feb 1.
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth + 1);
                                break;
                            case BiWeekly:
                                // BiWeekly moves ahead by ten days, so Jan 25 becomes Feb 4.
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth + 10);
                                break;
                        }
                        ((PaymentSchedule) schedules.get(i)).date = calendar.getTime();
                    }
                }
            }
        }
        return schedules;
    }

    /**
     * The response to this request arrives in onCitizenMethodsLoaded or onCitizenMethodsFailed,
     * and both go on to request the recurring transactions.
     */
    private void requestCitizenPaymentMethods(int userId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST, userId);
    }

    /**
     * Every call in this class passes false for activeOnly, so the list also includes inactive
     * schedules, which toggleActivation can reactivate.
     */
    private void requestRecurringTransactions(int userId, boolean activeOnly) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_RECURRING_TRANS, userId, activeOnly);
    }

    /**
     * Bound to the dialog's single button. The dialog and which arguments are not used; the retry
     * flag alone decides whether the host refreshes or the dialog is cancelled.
     */
    private void onConnectionRetryClicked(boolean retry, DialogInterface dialog, int which) {
        if (retry) {
            ((RecurringTransFragment) this.host).resetDialogAndRefresh();
        } else {
            this.connectionDialog.cancel();
        }
    }

    private void openPaymentMethodFragment() {
        // Pushes the next fragment with whatever arguments the host supplies from getScreenArgs.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((RecurringTransFragment) this.host).getScreenArgs());
    }

    /**
     * Handles a failed activate or deactivate. A network or timeout failure shows the connection
     * dialog with retry false, so its button only cancels the dialog.
     */
    private void onChangeStatusFailed(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        ServiceError serviceError = fennoTiaResponseDataEvent.error;
        // The message path is taken when there is no ServiceError, or when its type is neither
        // NO_NETWORK_ERROR nor TIMEOUT_ERROR. Only those two types lead to the connection dialog.
        if (serviceError == null || !(serviceError.type == ServiceError.ErrorType.NO_NETWORK_ERROR || fennoTiaResponseDataEvent.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            String simpleName = RecurringPaymentsPresenter.class.getSimpleName();
            // A backend error message with text is shown as is; otherwise a generic snackbar is
            // shown with the error code for this operation.
            if (AppUtils.hasText(fennoTiaResponseDataEvent.backendResult.errorMessage)) {
                ((RecurringTransFragment) this.host).showMessage(fennoTiaResponseDataEvent.backendResult.errorMessage);
            } else {
                ((RecurringTransFragment) this.host).showErrorSnackbar(getActivity(), simpleName, getActivity().getString(R.string.generic_ws_err), fennoTiaResponseDataEvent.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_recurring4));
            }
        } else {
            showConnectionErrorDialog(false);
        }
    }

    /**
     * Only the host's row at selectedPosition is redrawn; the activeStatus held in recurringList
     * is not changed here.
     */
    private void onStatusUpdated(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        ((RecurringTransFragment) this.host).insertRow(this.selectedPosition);
    }

    /**
     * Same failure routing as onChangeStatusFailed, with its own error code resource and no retry
     * on network failure.
     */
    private void onDeleteFailed(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        ServiceError serviceError = fennoTiaResponseDataEvent.error;
        if (serviceError == null || !(serviceError.type == ServiceError.ErrorType.NO_NETWORK_ERROR || fennoTiaResponseDataEvent.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            String simpleName = RecurringPaymentsPresenter.class.getSimpleName();
            if (AppUtils.hasText(fennoTiaResponseDataEvent.backendResult.errorMessage)) {
                ((RecurringTransFragment) this.host).showMessage(fennoTiaResponseDataEvent.backendResult.errorMessage);
            } else {
                ((RecurringTransFragment) this.host).showErrorSnackbar(getActivity(), simpleName, getActivity().getString(R.string.generic_ws_err), fennoTiaResponseDataEvent.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_recurring3));
            }
        } else {
            showConnectionErrorDialog(false);
        }
    }

    /**
     * Removes the row from the host only; recurringList keeps the entry until the next load
     * replaces the list.
     */
    private void onDeleteSucceeded(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        ((RecurringTransFragment) this.host).removeRow(this.selectedPosition);
    }

    /**
     * A non-network failure still requests the recurring transactions, so the schedule list loads
     * even without payment methods. A network or timeout failure shows the retry dialog and stops
     * the chain.
     */
    private void onCitizenMethodsFailed(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        ServiceError serviceError = fennoTiaResponseDataEvent.error;
        if (serviceError == null || !(serviceError.type == ServiceError.ErrorType.NO_NETWORK_ERROR || fennoTiaResponseDataEvent.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            String simpleName = RecurringPaymentsPresenter.class.getSimpleName();
            if (AppUtils.hasText(fennoTiaResponseDataEvent.backendResult.errorMessage)) {
                // The follow-up request is sent before the message is shown, so the loading
                // indicator dismissed above may be shown again by the host for the next call.
                requestRecurringTransactions(Session2.userProfile.userId, false);
                ((RecurringTransFragment) this.host).showMessage(fennoTiaResponseDataEvent.backendResult.errorMessage);
                return;
            }
            requestRecurringTransactions(Session2.userProfile.userId, false);
            ((RecurringTransFragment) this.host).showErrorSnackbar(getActivity(), simpleName, getActivity().getString(R.string.generic_ws_err), fennoTiaResponseDataEvent.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_recurring1));
            return;
        }
        showConnectionErrorDialog(true);
    }

    private void onCitizenMethodsLoaded(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        // A null or empty result leaves the previously cached payment methods and the host's list
        // as they were.
        if (((List) fennoTiaResponseDataEvent.data) != null && ((List) fennoTiaResponseDataEvent.data).size() > 0) {
            this.citizenPaymentMethods = (List) fennoTiaResponseDataEvent.data;
            ((RecurringTransFragment) this.host).setTransactionList(this.citizenPaymentMethods);
        }
        // The request runs whether or not methods came back. Loading is dismissed only when the
        // recurring-transactions response arrives.
        requestRecurringTransactions(Session2.userProfile.userId, false);
    }

    /**
     * Unlike the delete and status failures, a network failure here offers retry, because the
     * screen has no data yet.
     */
    private void onRecurringTransactionsFailed(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        ServiceError serviceError = fennoTiaResponseDataEvent.error;
        if (serviceError == null || !(serviceError.type == ServiceError.ErrorType.NO_NETWORK_ERROR || fennoTiaResponseDataEvent.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            String simpleName = RecurringPaymentsPresenter.class.getSimpleName();
            if (AppUtils.hasText(fennoTiaResponseDataEvent.backendResult.errorMessage)) {
                ((RecurringTransFragment) this.host).showMessage(fennoTiaResponseDataEvent.backendResult.errorMessage);
            } else {
                ((RecurringTransFragment) this.host).showErrorSnackbar(getActivity(), simpleName, getActivity().getString(R.string.generic_ws_err), fennoTiaResponseDataEvent.backendResult.errorMessage, getActivity().getString(R.string.generic_ws_err_code_recurring2));
            }
        } else {
            showConnectionErrorDialog(true);
        }
    }

    /**
     * Every response replaces recurringList, after next run dates have been computed for its rows.
     */
    private void onRecurringTransactionsLoaded(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((RecurringTransFragment) this.host).dismissLoading();
        // If the response data is null, an empty list is stored so the size check below sees no
        // rows.
        this.recurringList = calculateNextPaymentDates(fennoTiaResponseDataEvent.data != null ? (ArrayList) fennoTiaResponseDataEvent.data : new ArrayList());
        // Loading state is set false when there are rows and true when the list is empty.
        if (this.recurringList.size() > 0) {
            ((RecurringTransFragment) this.host).setLoadingState(false);
            ((RecurringTransFragment) this.host).showTransactions(this.recurringList);
            return;
        }
        ((RecurringTransFragment) this.host).setLoadingState(true);
    }

    /**
     * If the user is logged in, it always sends a fresh payment-method request. If rows are
     * already cached, they are shown at once while that request is in flight, and the response
     * replaces them later.
     */
    private void loadRecurringData() {
        if (Session2.userProfile != null) {
            requestCitizenPaymentMethods(Session2.userProfile.userId);
            if (this.recurringList != null && this.recurringList.size() > 0) {
                if (this.citizenPaymentMethods != null && this.citizenPaymentMethods.size() > 0) {
                    ((RecurringTransFragment) this.host).setTransactionList(this.citizenPaymentMethods);
                }
                ((RecurringTransFragment) this.host).showTransactions(this.recurringList);
                ((RecurringTransFragment) this.host).setLoadingState(false);
                return;
            }
            return;
        }
        // With no user profile, nothing is requested. The exception is thrown and caught straight
        // away only so that it is logged with the controller name and activity group; nothing
        // propagates.
        try {
            throw new UserDataException(getControllerName(), this.activityGroup);
        } catch (UserDataException e) {
            Logger.log(e);
        }
    }

    private void requestChangeStatus(int userId, int scheduleId, String status) {
        // The status argument is the localized text of the activate or deactivate string resource,
        // chosen in toggleActivation.
        sendVMRequest(VmcEventType.EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS, userId, scheduleId, status);
    }

    private void requestDelete(int userId, int scheduleId) {
        sendVMRequest(VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS, userId, scheduleId);
    }

    private void exitFullScreen() {
        sendRequest(eControllerEvent.NO_FULL_SCREEN, new Object[0]);
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        // Failed responses are routed by event type to the matching failure handler; other event
        // types are ignored.
        switch (fennoTiaResponseDataEvent.getEventType()) {
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST:
                onCitizenMethodsFailed(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_GET_RECURRING_TRANS:
                onRecurringTransactionsFailed(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_DELETE_RECURRING_TRANS:
                onDeleteFailed(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS:
                onChangeStatusFailed(fennoTiaResponseDataEvent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        // Backend results go to the same failure handlers as onResponseErrorHandled, so both
        // callbacks produce the same error UI.
        switch (fennoTiaResponseDataEvent.getEventType()) {
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST:
                onCitizenMethodsFailed(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_GET_RECURRING_TRANS:
                onRecurringTransactionsFailed(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_DELETE_RECURRING_TRANS:
                onDeleteFailed(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS:
                onChangeStatusFailed(fennoTiaResponseDataEvent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        // Successful responses are routed by event type; each handler dismisses or refreshes the
        // host's UI for that operation.
        switch (fennoTiaResponseDataEvent.getEventType()) {
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST:
                onCitizenMethodsLoaded(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_GET_RECURRING_TRANS:
                onRecurringTransactionsLoaded(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_DELETE_RECURRING_TRANS:
                onDeleteSucceeded(fennoTiaResponseDataEvent);
                return;
            case EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS:
                onStatusUpdated(fennoTiaResponseDataEvent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onNotificationsShown() {
        // Entry point once notifications have been shown: it leaves full screen, hides progress
        // and then starts the load chain.
        exitFullScreen();
        ((RecurringTransFragment) this.host).hideProgress();
        loadRecurringData();
    }

    /**
     * A position at or beyond the list size is ignored without a request. recurringList must
     * already be loaded, because its size is read without a null check.
     */
    public void toggleActivation(int position) {
        if (Session2.userProfile != null) {
            if (this.recurringList.size() > position) {
                this.selectedPosition = position;
                ((RecurringTransFragment) this.host).showActivationProgress(((PaymentSchedule) this.recurringList.get(position)).activeStatus);
                int id = ((PaymentSchedule) this.recurringList.get(position)).getId();
                // Any activeStatus above 0 counts as active; for example, 1 sends deactivate, and
                // 0 or a negative value sends activate.
                if (((PaymentSchedule) this.recurringList.get(position)).activeStatus > 0) {
                    requestChangeStatus(Session2.userProfile.userId, id, getActivity().getString(R.string.deactivate));
                } else {
                    requestChangeStatus(Session2.userProfile.userId, id, getActivity().getString(R.string.activate));
                }
            }
            return;
        }
        try {
            throw new UserDataException(getControllerName(), this.activityGroup);
        } catch (UserDataException e) {
            Logger.log(e);
        }
    }

    /**
     * Same position guard and selectedPosition handling as toggleActivation, with the deleting
     * indicator shown before the request.
     */
    public void deleteRecurringItem(int position) {
        if (Session2.userProfile != null) {
            if (this.recurringList.size() > position) {
                this.selectedPosition = position;
                ((RecurringTransFragment) this.host).displayDeleting();
                ((PaymentSchedule) this.recurringList.get(position)).getId();
                requestDelete(Session2.userProfile.userId, ((PaymentSchedule) this.recurringList.get(position)).getId());
            }
            return;
        }
        try {
            throw new UserDataException(getControllerName(), this.activityGroup);
        } catch (UserDataException e) {
            Logger.log(e);
        }
    }

    /**
     * Hands the request straight to the host, which shows its saved dialog.
     */
    public void showPaymentMethod(PaymentScheduleRequest paymentScheduleRequest) {
        ((RecurringTransFragment) this.host).showSavedDialog(paymentScheduleRequest);
    }

    public void goToMainMenu() {
        // Sends a navigation request with no arguments.
        sendRequest(eControllerEvent.GOTO_MAIN_MENU, new Object[0]);
    }

    public void addPaymentMethod() {
        // Public entry point that opens the payment-method fragment.
        openPaymentMethodFragment();
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // Lists the four event types that the three dispatch methods handle; an event left out of
        // this array would never reach them.
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST, VmcEventType.EVENT_VMC_GET_RECURRING_TRANS, VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS, VmcEventType.EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS};
    }

    /**
     * The dialog cannot be cancelled by the user and has a single yes button. Later calls only
     * show it again if it is hidden, so a retry flag passed after the first call has no effect.
     */
    public void showConnectionErrorDialog(boolean retry) {
        if (this.connectionDialog == null) {
            this.connectionDialog = new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.lost_internet_connection_message)).setCancelable(false).setPositiveButton(android.R.string.yes, (dialogInterface, which) -> onConnectionRetryClicked(retry, dialogInterface, which)).show();
        } else if (!this.connectionDialog.isShowing()) {
            this.connectionDialog.show();
        }
    }
}
