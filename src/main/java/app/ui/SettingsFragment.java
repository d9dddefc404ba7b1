/*
 * Shows a settings menu as a slide-in list fragment and turns each tapped row into navigation:
 * starting an activity, opening a credentials dialog, pushing a screen into the main activity, or
 * logging out. onCreateView inflates the layout, builds the labels and icons in initItems, then
 * wires the list in setupListView; that order matters because the list needs the adapter.
 * handleItemClick maps row positions to actions using the same layout choice as initItems, with or
 * without the biometric row, so its two switches must follow the arrays. Most paths end by popping
 * this fragment off the back stack, and touching the root view outside the list does the same.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.account.CloseAccountFragment;
import ui.ChangeCredentialsDialog;
import app.screens.RecurringTransFragment;
import app.screens.ScreenId;
import app.screens.StampsFragment;
import app.biometric.BiometricSupport;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.biometrics.BiometricSettingActivity;
import com.renlatro.jpaymobileapp.common.ui.JWebViewActivity;
import com.renlatro.jpaymobileapp.common.ui.PrepaidActivity;
import com.renlatro.jpaymobileapp.login.InmateContactsActivity;
import com.renlatro.jpaymobileapp.login.PaymentMethodActivity;
import com.renlatro.jpaymobileapp.login.ProfileSettingsActivity;
import com.renlatro.jpaymobileapp.login.TransHistoryActivity;
import com.renlatro.jpaymobileapp.pushnotifications.PushNotificationSettingActivity;
import com.renlatro.jpaymobileapp.reportissues.ReportIssueActivity;

public class SettingsFragment extends Fragment {

    private CoordinatorLayout coordinatorLayout;
    private ListView listView = null;
    private View rootView = null;
    private SettingsAdapter adapter;
    /**
     * Activity target chosen by a row tap; it is started only when launchIntent is null and no
     * credentials dialog is flagged.
     */
    private Intent pendingIntent = null;
    /**
     * Built by the username and password rows and shown in the shared launch step.
     */
    private ChangeCredentialsDialog credentialsDialog = null;
    /**
     * When true, the shared launch step shows credentialsDialog instead of starting pendingIntent.
     */
    private boolean showingCredentialsDialog;
    /**
     * Takes precedence over both the dialog and pendingIntent in the shared launch step; it is
     * reset only in initItems.
     */
    private Intent launchIntent = null;
    /**
     * Created on first use by showNoInternetDialog and reused after that.
     */
    private AlertDialog noInternetDialog;
    /**
     * Appended after the version label to form the last row's text.
     */
    private String appVersion = "";
    /**
     * Holds the URL of the last browser intent that was built.
     */
    private Uri uri;


    /**
     * Positive-button handler; cancelling the cached dialog lets a later showNoInternetDialog call
     * show it again.
     */
    private void onNoInternetOk(DialogInterface dialog, int which) {
        noInternetDialog.cancel();
    }

    /**
     * Reads both listView and adapter, so initItems must run first.
     */
    private void setupListView() {
        listView.setClickable(true);
        // Taps route to handleItemClick with the tapped list position.
        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
        listView.setAdapter(adapter);
    }

    /**
     * Picks one of two row layouts. With biometrics available, the biometric row sits at index 11,
     * logout at 12, the divider at 13 and the version row at 20. Without biometrics, everything
     * from logout on moves up one: the divider is at 12 and the version row at 19. The empty label
     * marks the divider, and a 0 icon marks a row with no drawable.
     */
    private void initItems() {
        listView = rootView.findViewById(R.id.listViewSettings);

        String [] items = null;
        int[] icons = null;
        // These defaults match the biometric layout; both branches below overwrite them.
        int dividerPosition = 13;
        int disabledPosition = 20;

        // Reset here, so the first tap after the view is built starts with no launch intent.
        launchIntent = null;

        if (this.getActivity() != null) {
            appVersion = AppUtils.getAppVersion(this.getActivity());
        }

        if (BiometricSupport.instance.isAvailable(getContext())) {
            items = new String[]{getString(R.string.PROFILE), getString(R.string.slide_menu_payment_method), getString(R.string.buy_a_tablet_for_your_contact), getString(R.string.recurring_money_transfers), getString(R.string.contacts), getString(R.string.slide_menu_change_username), getString(R.string.slide_menu_change_password), getString(R.string.stamps), getString(R.string.slide_menu_prepaid), getString(R.string.statement), getString(R.string.pref_notification_setting), getString(R.string.pref_biometric_setting), getString(R.string.log_out),  "", getString(R.string.slide_menu_privacy_policy), getString(R.string.slide_menu_general_terms_conditions), getString(R.string.slide_menu_report_an_issue), getString(R.string.slide_menu_consumer_protection), getString(R.string.slide_menu_help), getString(R.string.slide_menu_close_account), getString(R.string.slide_menu_version) + " " + appVersion};
            icons = new int[]{R.drawable.ic_settings_profile, R.drawable.ic_action_payment, R.drawable.ic_menu_gift_box, R.drawable.ico_recurring_transfers2x, R.drawable.ic_settings_contacts, R.drawable.ic_settings_email, R.drawable.ic_settings_password, R.drawable.ic_stamp, R.drawable.ic_settings_prepaid, R.drawable.ic_settings_history, R.drawable.ic_ico_notifications_button_wrapper, R.drawable.ic_settings_biometric, R.drawable.ic_settings_logout, 0, R.drawable.ic_settings_document, R.drawable.ic_settings_document, R.drawable.ic_settings_report, R.drawable.ic_settings_consumer, R.drawable.ic_settings_help, R.drawable.ic_settings_document, 0};
            dividerPosition = 13;
            disabledPosition = 20;
        }
        else {
            items = new String[]{getString(R.string.PROFILE), getString(R.string.slide_menu_payment_method), getString(R.string.buy_a_tablet_for_your_contact), getString(R.string.recurring_money_transfers), getString(R.string.contacts), getString(R.string.slide_menu_change_username), getString(R.string.slide_menu_change_password), getString(R.string.stamps), getString(R.string.slide_menu_prepaid), getString(R.string.statement), getString(R.string.pref_notification_setting), getString(R.string.log_out), "", getString(R.string.slide_menu_privacy_policy), getString(R.string.slide_menu_general_terms_conditions), getString(R.string.slide_menu_report_an_issue), getString(R.string.slide_menu_consumer_protection), getString(R.string.slide_menu_help), getString(R.string.slide_menu_close_account), getString(R.string.slide_menu_version) + " " + appVersion};
            icons = new int[]{R.drawable.ic_settings_profile, R.drawable.ic_action_payment, R.drawable.ic_menu_gift_box, R.drawable.ico_recurring_transfers2x, R.drawable.ic_settings_contacts, R.drawable.ic_settings_email, R.drawable.ic_settings_password, R.drawable.ic_stamp, R.drawable.ic_settings_prepaid, R.drawable.ic_settings_history, R.drawable.ic_ico_notifications_button_wrapper, R.drawable.ic_settings_logout, 0, R.drawable.ic_settings_document, R.drawable.ic_settings_document, R.drawable.ic_settings_report, R.drawable.ic_settings_consumer, R.drawable.ic_settings_help, R.drawable.ic_settings_document, 0};
            dividerPosition = 12;
            disabledPosition = 19;
        }

        // The divider index is drawn as a divider and cannot be tapped. The disabled index is the
        // version row, which is shown but cannot be tapped.
        adapter = new SettingsAdapter(rootView.getContext(), items, icons, dividerPosition, disabledPosition);

        // showSnackbar needs this view and throws if this lookup returned nothing.
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
    }

    /**
     * Consumes every touch on the root. While the fragment is visible, the touch pops the back
     * stack, closing this menu, and clears the user-visible hint.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        if (isVisible()) {
            getActivity().getSupportFragmentManager().popBackStack();
            setUserVisibleHint(false);
        }
        return true;
    }

    /**
     * Each case either finishes the work itself and returns, or sets launchIntent, pendingIntent
     * or the credentials dialog and breaks to the shared launch step at the end. Case numbers are
     * list positions, so they must track the arrays built in initItems.
     */
    private void handleItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // based on item add info to intent
        if (BiometricSupport.instance.isAvailable(getContext())) {
            switch(position) {
                case 0:
                    pendingIntent = new Intent(view.getContext(), ProfileSettingsActivity.class);
                    break;

                case 1:
                    pendingIntent = new Intent(view.getContext(), PaymentMethodActivity.class);
                    break;

                case 2:
                    // Every path in this case uses the host activity, so the tap is dropped if the
                    // fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }

                    // With no offenders in Session2 the user gets a snackbar and the menu stays
                    // open. Otherwise the host shows its own dialog or player, depending on its
                    // type, and the menu closes.
                    if (Session2.offenders == null || Session2.offenders.size() == 0) {
                        showSnackbar("Sorry, this product is currently not available for any inmate in your contact");
                    }
                    else  {
                        if (getActivity() instanceof JBaseMVCVMActivity) {
                            ((JBaseMVCVMActivity)getActivity()).showInfoDialogOnUiThread();
                        }
                        else if (getActivity() instanceof ActionbarActivity) {
                            ((ActionbarActivity)getActivity()).showPlayer(null);
                        }
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    return;

                case 3:
                    if (getActivity() == null) {
                        return;
                    }

                    // Inside the main activity, the recurring-transfer screen is pushed in place
                    // after the menu closes. Any other host starts the main activity with menu and
                    // screen extras, reordered to the front, and then finishes itself.
                    if (getActivity() instanceof JPayMainActivity) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((JPayMainActivity)getActivity()).pushMenu("menu.recurring.transfer", ScreenId.RecurringTrans, new RecurringTransFragment(), true, false, "RecurringTrans", true);
                        return;
                    }

                    launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                    launchIntent.putExtra("intent.extra.menu", "menu.recurring.transfer");
                    // The screen is sent as the enum ordinal, so the receiving side must map it
                    // back through the same enum order.
                    launchIntent.putExtra("intent.extra.sub.menu", ScreenId.RecurringTrans.ordinal());
                    launchIntent.putExtra("intent.extra.screen.data.animation", false);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntent);
                    // Closing the menu and finishing the current host leaves the relaunched main
                    // activity on top.
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().finish();
                    return;

                case 4:
                    pendingIntent = new Intent(view.getContext(), InmateContactsActivity.class);
                    break;

                case 5:
                    // The dialog is shown in the shared launch step, because the flag makes that
                    // step pick it over pendingIntent.
                    credentialsDialog = new ChangeCredentialsDialog(getActivity(), ChangeCredentialsDialog.ChangeMode.Email);
                    showingCredentialsDialog = true;
                    break;

                case 6:
                    credentialsDialog = new ChangeCredentialsDialog(getActivity(), ChangeCredentialsDialog.ChangeMode.Password);
                    showingCredentialsDialog = true;
                    break;

                case 7:  {
                    if (getActivity() == null) {
                        return;
                    }

                    // Takes the same two routes as the recurring-transfer row, but targets the
                    // stamps screen under the email menu key.
                    if (getActivity() instanceof JPayMainActivity) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((JPayMainActivity)getActivity()).pushMenu("menu.email",
                            ScreenId.Stamps,
                            new StampsFragment(),
                            true,
                            false,
                            "Stamps",
                            true);
                        return;
                    }

                    launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                    launchIntent.putExtra("intent.extra.menu", "menu.email");
                    launchIntent.putExtra("intent.extra.sub.menu", ScreenId.Stamps.ordinal());
                    launchIntent.putExtra("intent.extra.screen.data.animation", false);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntent);

                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().finish();
                }
                return;

                case 8:
                    pendingIntent = new Intent(view.getContext(), PrepaidActivity.class);
                    break;

                case 9:
                    pendingIntent = new Intent(view.getContext(), TransHistoryActivity.class);
                    break;

                case 10:
                    pendingIntent = new Intent(view.getContext(), PushNotificationSettingActivity.class);
                    break;

                case 11:
                    pendingIntent = new Intent(view.getContext(), BiometricSettingActivity.class);
                    break;

                case 12:
                    // The menu is closed first. A host of the MVCVM base type runs its own logout.
                    // Any other host starts the main activity on the login screen with the log-out
                    // extra in a fresh task, then finishes.
                    Toast.makeText(getActivity(), "Logging Out", Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();

                    if (getActivity() instanceof JBaseMVCVMActivity) {
                        ((JBaseMVCVMActivity)getActivity()).logout();
                    }
                    else {
                        launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                        launchIntent.putExtra("intent.extra.menu", "menu.login");
                        launchIntent.putExtra("intent.extra.sub.menu", ScreenId.Login.ordinal());
                        launchIntent.putExtra("intent.extra.log.out", true);
                        // CLEAR_TASK takes effect only together with NEW_TASK, which is why both
                        // flags are added to drop the existing task's back stack.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(launchIntent);
                        getActivity().finish();
                    }
                    return;

                case 14:
                    // Both legal rows open the same web view activity, and the value extra tells
                    // it which page to show.
                    launchIntent = new Intent(getActivity(), JWebViewActivity.class);
                    launchIntent.putExtra("value", "Generic");
                    break;

                case 15:
                    launchIntent = new Intent(getActivity(), JWebViewActivity.class);
                    launchIntent.putExtra("value", "Mail");
                    break;

                case 16:
                    launchIntent = new Intent(view.getContext(), ReportIssueActivity.class);
                    break;

                case 17:
                    // Without a network, the no-internet dialog is shown instead of building the
                    // browser intent, and the tap still falls through to the shared launch step.
                    if (!AppUtils.isNetworkAvailable(getContext())) {
                        showNoInternetDialog();
                        break;
                    }

                    uri = Uri.parse("https://www.legal.example/LegalAgreementsOut.aspx?Panel=StateDisclosures");
                    // ACTION_VIEW with an https URI hands the page to whichever browser the system
                    // resolves.
                    launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                    break;

                case 18:
                    uri = Uri.parse("https://support.example/");
                    launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                    break;

                case 19:
                    // Takes the same two routes as the recurring-transfer row, but targets the
                    // close-account screen.
                    if (getActivity() == null) {
                        return;
                    }

                    if (getActivity() instanceof JPayMainActivity) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((JPayMainActivity)getActivity()).pushMenu("menu.close.account",
                                ScreenId.CloseAccount,
                                new CloseAccountFragment(),
                                true,
                                false,
                                "CloseAccount",
                                true);
                        return;
                    }

                    launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                    launchIntent.putExtra("intent.extra.menu", "menu.close.account");
                    launchIntent.putExtra("intent.extra.sub.menu", ScreenId.CloseAccount.ordinal());
                    launchIntent.putExtra("intent.extra.screen.data.animation", false);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntent);

                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().finish();
                    return;

                // Position 13 is the divider, which isEnabled already blocks, so it does nothing
                // here.
                case 13:
                default:
                    break;
            }
        }
        else {
            // Layout without the biometric row: the actions match the branch above, but every
            // position from logout on is one lower.
            switch(position) {
                case 0:
                    pendingIntent = new Intent(view.getContext(), ProfileSettingsActivity.class);
                    break;

                case 1:
                    pendingIntent = new Intent(view.getContext(), PaymentMethodActivity.class);
                    break;

                case 2:
                    if (getActivity() == null) {
                        return;
                    }

                    // Same offender check as the biometric layout: a snackbar when Session2 has
                    // none, otherwise a host-specific dialog or player and the menu closes.
                    if (Session2.offenders == null || Session2.offenders.size() == 0) {
                        showSnackbar("Sorry, this product is currently not available for any inmate in your contact");
                    }
                    else  {
                        if (getActivity() instanceof JBaseMVCVMActivity) {
                            ((JBaseMVCVMActivity)getActivity()).showInfoDialogOnUiThread();
                        }
                        else if (getActivity() instanceof ActionbarActivity) {
                            ((ActionbarActivity)getActivity()).showPlayer(null);
                        }
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    return;

                case 3:
                    if (getActivity() == null) {
                        return;
                    }

                    // Main-activity hosts push the recurring-transfer screen in place; other hosts
                    // relaunch the main activity with extras and finish.
                    if (getActivity() instanceof JPayMainActivity) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((JPayMainActivity)getActivity()).pushMenu("menu.recurring.transfer", ScreenId.RecurringTrans, new RecurringTransFragment(), true, false, "RecurringTrans", true);
                        return;
                    }
                    launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                    launchIntent.putExtra("intent.extra.menu", "menu.recurring.transfer");
                    launchIntent.putExtra("intent.extra.sub.menu", ScreenId.RecurringTrans.ordinal());
                    launchIntent.putExtra("intent.extra.screen.data.animation", false);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntent);
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().finish();
                return;

                case 4:
                    pendingIntent = new Intent(view.getContext(), InmateContactsActivity.class);
                    break;

                case 5:
                    credentialsDialog = new ChangeCredentialsDialog(getActivity(), ChangeCredentialsDialog.ChangeMode.Email);
                    showingCredentialsDialog = true;
                    break;

                case 6:
                    credentialsDialog = new ChangeCredentialsDialog(getActivity(), ChangeCredentialsDialog.ChangeMode.Password);
                    showingCredentialsDialog = true;
                    break;

                case 7: {
                    if (getActivity() == null) {
                        return;
                    }

                    // Same stamps routing as in the biometric layout.
                    if (getActivity() instanceof JPayMainActivity) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((JPayMainActivity)getActivity()).pushMenu("menu.email",
                            ScreenId.Stamps,
                            new StampsFragment(),
                            true,
                            false,
                            "Stamps",
                            true);
                        return;
                    }
                    launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                    launchIntent.putExtra("intent.extra.menu", "menu.email");
                    launchIntent.putExtra("intent.extra.sub.menu", ScreenId.Stamps.ordinal());
                    launchIntent.putExtra("intent.extra.screen.data.animation", false);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntent);
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().finish();
                }
                return;

                case 8:
                    pendingIntent = new Intent(view.getContext(), PrepaidActivity.class);
                    break;

                case 9:
                    pendingIntent = new Intent(view.getContext(), TransHistoryActivity.class);
                break;

                case 10:
                    pendingIntent = new Intent(view.getContext(), PushNotificationSettingActivity.class);
                    break;

                // Logout sits at position 11 in this layout, with the same two logout routes as
                // above.
                case 11:
                    Toast.makeText(getActivity(), "Logging Out", Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();

                    if (getActivity() instanceof JBaseMVCVMActivity) {
                        ((JBaseMVCVMActivity)getActivity()).logout();
                    }
                    else {
                        launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                        launchIntent.putExtra("intent.extra.menu", "menu.login");
                        launchIntent.putExtra("intent.extra.sub.menu", ScreenId.Login.ordinal());
                        launchIntent.putExtra("intent.extra.log.out", true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(launchIntent);
                        getActivity().finish();
                    }
                    return;

                case 13:
                    launchIntent = new Intent(getActivity(), JWebViewActivity.class);
                    launchIntent.putExtra("value", "Generic");
                    break;

                case 14:
                    launchIntent = new Intent(getActivity(), JWebViewActivity.class);
                    launchIntent.putExtra("value", "Mail");
                    break;

                case 15:
                    launchIntent = new Intent(view.getContext(), ReportIssueActivity.class);
                    break;

                case 16:
                    // As in the other layout, a missing network shows the dialog and then drops to
                    // the shared launch step.
                    if (!AppUtils.isNetworkAvailable(getContext())) {
                        showNoInternetDialog();
                        break;
                    }

                    uri = Uri.parse("https://www.legal.example/LegalAgreementsOut.aspx?Panel=StateDisclosures");
                    launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                    break;

                case 17:
                    uri = Uri.parse("https://support.example/");
                    launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                    break;

                case 18:
                    if (getActivity() == null) {
                        return;
                    }

                    // Same close-account routing as in the biometric layout.
                    if (getActivity() instanceof JPayMainActivity) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((JPayMainActivity)getActivity()).pushMenu("menu.close.account",
                                ScreenId.CloseAccount,
                                new CloseAccountFragment(),
                                true,
                                false,
                                "CloseAccount",
                                true);
                        return;
                    }

                    launchIntent = new Intent(view.getContext(), JPayMainActivity.class);
                    launchIntent.putExtra("intent.extra.menu", "menu.close.account");
                    launchIntent.putExtra("intent.extra.sub.menu", ScreenId.CloseAccount.ordinal());
                    launchIntent.putExtra("intent.extra.screen.data.animation", false);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntent);

                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().finish();
                    return;

                // Position 12 is the divider in this layout, so it does nothing.
                case 12:
                default:
                    break;
            }
        }

        // launchIntent is tried first, then the credentials dialog, then pendingIntent. A failed
        // start, such as a browser intent with no matching activity, is logged instead of escaping
        // the click handler.
        try {
            if (launchIntent == null) {
                if (showingCredentialsDialog) {
                    credentialsDialog.show();
                }
                else {
                    startActivity(pendingIntent);
                }
            }
            else {
                startActivity(launchIntent);
            }
        }
        catch (Exception ex) {
            Logger.logError(ex);
        }

        // Closes this menu after the launch attempt.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Builds and shows the dialog on the first call. Later calls reuse it and show it only when it
     * is not already up, so repeated taps do not stack a second dialog.
     */
    public void showNoInternetDialog() {
        if (noInternetDialog == null) {
            noInternetDialog = new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onNoInternetOk(dialog, which))
                .show();
        }
        else if (!noInternetDialog.isShowing()) {
                noInternetDialog.show();
        }
    }

    public void showSnackbar(CharSequence message) {
        // Does nothing once the fragment is detached; while attached but without a coordinator
        // layout from initItems, it throws.
        if (getActivity() != null) {
            if (coordinatorLayout != null) {
                AppUtils.showSnackbar(coordinatorLayout, message);
            }
            else {
                throw new IllegalStateException("You have to define the coordinator layout in your xml and initial it in your view before using the snackbar");
            }
        }
    }

    /**
     * The slide animator of onCreateAnimator animates this property of the fragment; it applies
     * to its view.
     */
    public void setTranslationX(float translationX) {
        // Before the view exists the value is dropped, so an animation frame that arrives too
        // early has no effect.
        if (getView() != null) {
            getView().setTranslationX(translationX);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

        // A nextAnim of 0 means no transition was requested, so no animator is built.
        if (nextAnim == 0) {
            return null;
        }
        else {
            // The display width in pixels becomes the slide distance.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            Animator anim;
            if (enter) {
                // ObjectAnimator drives setTranslationX through the property name. Entering slides
                // from one screen width to the right (for example x = 1080) to 0; exiting slides
                // from 0 back out to that width.
                anim = ObjectAnimator.ofFloat(this, "translationX", width, 0);
            } else {
                anim = ObjectAnimator.ofFloat(this, "translationX", 0, width);
            }

            // Each slide lasts 700 ms.
            anim.setDuration(700);
            return anim;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Dependency injection runs before any view setup.
        JPayApplication.getAppComponent().inject(this);

        rootView = inflater.inflate(R.layout.activity_settings, container, false);
        // initItems must come before setupListView, because it creates the list reference and the
        // adapter that setupListView uses.
        initItems();
        setupListView();
        // Each new view starts with no credentials dialog pending.
        showingCredentialsDialog = false;

        // Touches that reach the root rather than the list close the menu through onRootTouch.
        rootView.setOnTouchListener((v, event) -> onRootTouch(v, event));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only delegates to the superclass.
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the superclass; onRootTouch calls it with false after closing the
        // menu.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
