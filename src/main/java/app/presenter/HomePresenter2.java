/*
 * Configures the payment SDK and then shows the recurring-calendar entry, for a host that must be
 * a RecurringCalendarFragment. initPaymentSdk passes the app context and four session values to
 * AppUtils, then sends a PUSH_FRAGMENT request carrying the fragment's recurring entry. After
 * notifications are shown, it asks for non-full-screen mode and shows the tutorial overlay only
 * when the cached preference allows it. The remaining public methods each forward one controller
 * event. Both backend callbacks are left empty.
 */
package app.presenter;

import android.content.Context;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import cache.CachePrefs;
import app.inmate.payment.PaymentScheduleRequest;
import app.screens.RecurringCalendarFragment;

import app.util.AppUtils;
import app.util.Session2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomePresenter2 extends NotificationScreen {

    public PaymentScheduleRequest listener;

    public void initPaymentSdk() {

        // The cast throws ClassCastException if the host is any other type. The application
        // context is taken from the fragment's activity before the SDK is configured.
        final Context context = ((RecurringCalendarFragment)host).getActivity().getApplicationContext();
        AppUtils.configurePaymentSdk(
                context,
                Session2.sdkKeyOne,
                Session2.sdkKeyTwo,
                Session2.sdkKeyThree,
                Session2.sdkKeyFour);

        // The entry is pushed only after configuration has run, so the fragment it opens finds the
        // SDK set up.
        pushHomeFragment();
    }

    public void setListener(PaymentScheduleRequest listener) {
        this.listener = listener;
    }

    public Date parseDate(String dateInString){

        Date date = null;
        // A new formatter is built on each call and parses in the default time zone, so the Date
        // is local midnight of that day.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            date = formatter.parse(dateInString);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned, so callers must
            // handle null.
            e.printStackTrace();
        }

        return date;
    }

    private void pushHomeFragment() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((RecurringCalendarFragment)host).buildRecurringEntry());
    }

    public void goToMainMenu() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }

    private void showNoFullScreen() {
        sendRequest(eControllerEvent.NO_FULL_SCREEN);
    }

    @Override
    public void onNotificationsShown() {

        showNoFullScreen();

        // The preference is read with the fragment's activity, so the fragment must still be
        // attached here.
        boolean showOverlay = CachePrefs.shouldShowRecurringCalendarTutorial(((RecurringCalendarFragment) host).getActivity());
        if (showOverlay) {
            ((RecurringCalendarFragment) host).postShowOverlay();
        }
    }

    public void requestFingerprintPermissions() {
        sendRequest(eControllerEvent.REQUEST_FINGERPRINT_PERMISSIONS);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) { }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) { }
}
