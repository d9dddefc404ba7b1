package presenters;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.views.JNewRecurringTransCalendarFragmentView;
import com.renlatro.jpaymobileapp.views.JRecurringTransFragmentView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.fennotia.VmcEventType;
import app.inmate.payment.PaymentSchedule;
import app.inmate.payment.PaymentScheduleRequest;
import app.presenter.ControllerEvent;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

/**
 * Recurring transfers. On the list screen: the user's schedules (with their cards), activate or
 * deactivate one, delete one, start a new one. On the calendar screen: the start date and the
 * interval of the schedule being made, then the confirmation.
 */
public class RecurringTransPresenter extends BasePresenter<Object> {

    /** The schedule being made or edited (calendar screen). */
    public PaymentScheduleRequest data = new PaymentScheduleRequest();

    private ArrayList<PaymentSchedule> schedules = new ArrayList<>();
    private int selectedPosition = -1;

    private JRecurringTransFragmentView list() {
        return (JRecurringTransFragmentView) getView();
    }

    private JNewRecurringTransCalendarFragmentView calendar() {
        return (JNewRecurringTransCalendarFragmentView) getView();
    }

    // ---- list ----

    public void loadRecurringTrans() {
        if (Session2.userProfile == null) {
            return;
        }
        // Cards first, so the rows can show theirs; the schedules follow.
        sendVMRequest(VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST, Session2.userProfile.userId);
    }

    public void onRecurringSaved(PaymentScheduleRequest saved) throws ParseException {
        list().showRecurringSaved(saved);
    }

    public void showNewRecurring() {
        pushFragment(list().getNavigationEntry());
    }

    /** A positive status means active, so the request deactivates it; otherwise it activates it. */
    public void toggleRecurringStatus(int position) {
        if (Session2.userProfile == null || position < 0 || position >= schedules.size()) {
            return;
        }
        selectedPosition = position;
        PaymentSchedule schedule = schedules.get(position);
        list().showToggleStatusMessage(schedule.activeStatus);
        String status = getActivity().getString(schedule.activeStatus > 0 ? R.string.deactivate : R.string.activate);
        sendVMRequest(VmcEventType.EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS, Session2.userProfile.userId, schedule.getId(), status);
    }

    public void deleteRecurring(int position) {
        if (Session2.userProfile == null || position < 0 || position >= schedules.size()) {
            return;
        }
        selectedPosition = position;
        list().showDeletingMessage();
        sendVMRequest(VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS, Session2.userProfile.userId, schedules.get(position).getId());
    }

    // ---- calendar ----

    public void setData(PaymentScheduleRequest data) {
        if (data != null) {
            this.data = data;
        }
    }

    public void loadData() {
        if (data.startDate == null) {
            data.startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }
    }

    /** yyyy-MM-dd; null when it does not parse. */
    public Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            Logger.logException(e);
            return null;
        }
    }

    /** The calendar writes the chosen date and interval straight into data; the choice is kept. */
    public void saveData() {
        calendar().saveIntervalFromCalendar();
    }

    public void openNextScreen() {
        pushFragment(calendar().getConfirmationPageEntry());
    }

    // ---- responses ----

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST,
                VmcEventType.EVENT_VMC_GET_RECURRING_TRANS, VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        switch (response.getEventType()) {
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST:
                if (response.data != null) {
                    list().setCreditCards((List<LimitedCreditCard>) response.data);
                }
                sendVMRequest(VmcEventType.EVENT_VMC_GET_RECURRING_TRANS, Session2.userProfile.userId, false);
                break;
            case EVENT_VMC_GET_RECURRING_TRANS:
                schedules = response.data == null ? new ArrayList<>() : (ArrayList<PaymentSchedule>) response.data;
                if (schedules.isEmpty()) {
                    list().setEmptyViewVisible(true);
                } else {
                    list().loadRecurringItems(schedules);
                }
                break;
            case EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS:
                list().dismissLoading();
                PaymentSchedule schedule = schedules.get(selectedPosition);
                schedule.setActiveStatus(schedule.activeStatus > 0 ? 0 : 1);
                list().updateRecurringItem(selectedPosition);
                break;
            case EVENT_VMC_DELETE_RECURRING_TRANS:
                list().dismissLoading();
                list().removeRecurringItem(selectedPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        list().dismissLoading();
        if (response.getEventType() == VmcEventType.EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST) {
            // The schedules still load without their cards.
            sendVMRequest(VmcEventType.EVENT_VMC_GET_RECURRING_TRANS, Session2.userProfile.userId, false);
        }
        if (response.backendResult != null && AppUtils.hasText(response.backendResult.errorMessage)) {
            list().showMessage(response.backendResult.errorMessage);
        } else {
            list().showMessage(getActivity().getString(R.string.generic_ws_err));
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        list().dismissLoading();
        list().showNoInternetDialog();
    }
}
