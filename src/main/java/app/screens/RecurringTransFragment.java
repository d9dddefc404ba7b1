/*
 * Shows the user's recurring payment schedules and lets them add, activate, deactivate or delete
 * one. It also shows an overlay after a schedule is saved. Public methods post their work through
 * AppUtils.runOnUiThread to private apply/show methods that touch the view binding. Taps on rows,
 * the popup menu and the dialogs go back to the controller with the row position. The adapter is
 * built once and reattached to every new view, while binding lives only from onCreateView to
 * onDestroyView. A PaymentScheduleRequest under the arguments key opens the overlay, and the
 * arguments are cleared when the view is destroyed.
 */
package app.screens;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.adapter.RecurringTransactionAdapter;
import app.binding.RecurringTransBinding;
import app.inmate.payment.PaymentSchedule;
import app.inmate.payment.PaymentScheduleRequest;
import app.presenter.RecurringPaymentsPresenter;

import app.util.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecurringTransFragment extends NotificationMenuFragment<RecurringPaymentsPresenter> {

    // ---------- Fields ----------
    private static String argumentKey = "data";
    /**
     * Created only while null in onCreateView, so it and its items outlive a destroyed view and
     * are reattached to each newly inflated RecyclerView.
     */
    private RecurringTransactionAdapter adapter;
    private RecurringTransBinding binding;
    /**
     * Handed to the adapter as its row callback; every tap is routed to the row's popup menu
     * together with the row's position.
     */
    private RecurringTransactionAdapter.CardClickListener itemClickListener = (item, view, position) -> {
        onItemClicked(item, view, position);
    };
    /**
     * Kept so onDestroyView can dismiss them; deleteDialog is reset to null by its dismiss
     * listener, while statusDialog is replaced on each showActivationDialog call.
     */
    private AlertDialog deleteDialog;
    private AlertDialog statusDialog;

    // ---------- Click setup ----------
    private void setupClickListeners() {

        // The add button goes through onCreateNewClicked, which enforces the per-customer limit
        // before asking the controller.
        binding.btnAddRecurring.setOnClickListener(view -> onCreateNewClicked(view));
    }

    // ---------- Row patch ops ----------
    private void applyRemoveRow(int position) {
        // After removal an empty adapter swaps the list for the empty view; the binding check lets
        // a removal posted after onDestroyView still update the adapter without touching views.
        adapter.removeItem(position);

        if (binding != null && adapter.getItemCount() == 0) {

            binding.rcvRecurringEmptyView.setVisibility(View.VISIBLE);
            binding.rcvRecurringTrans.setVisibility(View.GONE);
        }
    }

    private void applyInsertRow(int position) {
        // Toggles the status of the row at position, then applies the same empty-list check as
        // applyRemoveRow.
        adapter.toggleStatus(position);

        if (binding != null && adapter.getItemCount() == 0) {

            binding.rcvRecurringEmptyView.setVisibility(View.VISIBLE);
            binding.rcvRecurringTrans.setVisibility(View.GONE);
        }
    }

    // ---------- Overlay messaging ----------
    private void applySavedDialog(PaymentScheduleRequest item) {
        // On ParseException the trace is printed and date stays null, and that value is passed to
        // the format as is.
        String dateStart = String.valueOf(item.startDate);
        String date = null;
        try {
            date = AppUtils.formatDisplayDate(getActivity(), dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Locale.US fixes the decimal point; 3 is only a minimum width, so 25.5 becomes "$25.50"
        // and 5 becomes "$5.00".
        String amount = String.valueOf(String.format(Locale.US, "$%3.2f", item.amount));
        // Fills the saved-dialog string's placeholders in order: amount, start date, then the
        // interval text from WS_Enums.
        Object[] objects = new Object[]{amount, date, WS_Enums.eRecurringIntervalType.toStringNew(item.interval)};
        String format = String.format(getString(R.string.new_recurring_saved_dialog_custom), objects);
        TextView text = binding.notificationSaveDialog.findViewById(R.id.tv_text1_notification_saved);
        text.setText(format);
    }

    // ---------- Public API (all dispatch to UI thread) ----------
    public void removeRow(final int pos) {
        AppUtils.runOnUiThread(() -> applyRemoveRow(pos));
    }

    public void insertRow(final int pos) {
        AppUtils.runOnUiThread(() -> applyInsertRow(pos));
    }

    public void showSavedDialog(final PaymentScheduleRequest item) {

        AppUtils.runOnUiThread(() -> applySavedDialog(item));
    }

    /**
     * Six values: a menu label key, the target ScreenId, a new fragment instance and three true
     * flags; a fresh RecurringTransferFragment is built on every call.
     */
    public Object[] getScreenArgs() {
        return new Object[]{"menu.recurring.transfer", ScreenId.RecurringTransNew, new RecurringTransferFragment(), Boolean.TRUE, Boolean.TRUE, Boolean.TRUE};
    }

    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {

            // Pops this screen off the activity back stack before the base class handles the
            // press; skipped when the fragment is detached.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onBackPressed();
    }

    // ---------- Notifications / Features ----------
    @Override
    protected void onTransitionIn() {
        controller.onNotificationsShown();
    }

    // ---------- MVP hooks ----------
    public void showTransactions(final ArrayList<PaymentSchedule> list) {
        // Incoming schedules are applied on the UI thread, where the loading state is cleared and
        // the adapter's items replaced.
        AppUtils.runOnUiThread(() -> applyTransactions(list));
    }

    // ---------- Utilities ----------
    private void onCreateNewClicked(View v) {
        // Example: with 3 rows, 3 >= 3 shows the limit message with 3 filled in; with 2 rows the
        // controller is asked to add a payment method.
        int maxRecurringAllowed = 3;// Max recurring we allow for customer.
        if (binding.rcvRecurringTrans.getAdapter().getItemCount() >= maxRecurringAllowed) {
            showMessage(String.format(getString(R.string.new_recurring_show_error_create_new_recurring), maxRecurringAllowed));
        } else {
            controller.addPaymentMethod();
        }

    }

    private void applyTransactions(ArrayList<PaymentSchedule> list) {
        // Switches the empty view off and the list on, then hands the whole list to the adapter
        // with true as the second argument.
        setLoadingState(false);
        adapter.setItems(list, true);
    }

    private void onItemClicked(PaymentSchedule item, View view, int position) {
        showItemPopupMenu(item, view, position);
    }

    // ---------- Lifecycle ----------
    @Override
    protected RecurringPaymentsPresenter createController() {
        return new RecurringPaymentsPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        RelativeLayout view;
        binding = RecurringTransBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        if (getArguments() != null) {
            // A saved request in the arguments is passed to the controller and the overlay is
            // shown; any exception is printed so the view is still returned.
            PaymentScheduleRequest savedRequest = (PaymentScheduleRequest) getArguments().getSerializable(argumentKey);
            if (savedRequest != null) {
                try {
                    controller.showPaymentMethod(savedRequest);
                    displayOverlay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (adapter == null) {
            adapter = new RecurringTransactionAdapter(getActivity(), new ArrayList<>(), itemClickListener);
        }
        // The layout manager is set every time because each inflate creates a new RecyclerView,
        // even when the adapter is reused.
        binding.rcvRecurringTrans.setAdapter(adapter);
        binding.rcvRecurringTrans.setLayoutManager(new LinearLayoutManager(getActivity()));

        bindCoordinatorLayout(view);
        setupClickListeners();

        // Only on API 35 (Android 15) and above is the host activity, cast to JPayMainActivity,
        // switched to fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {

           ((JPayMainActivity)getActivity()).setFullscreen();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The loading indicator is dismissed before super.onDestroy tears the fragment down.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Open dialogs are dismissed before the view goes away so they do not outlive the window
        // they were shown over.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
        super.onDestroyView();
        // Clearing the arguments stops the next onCreateView from finding the saved request and
        // showing the overlay again.
        if (getArguments() != null) {
            getArguments().clear();
        }
        // Nulling the binding drops view references. The row updates skip the views once it is
        // null; any other UI-thread task that runs after this and touches binding fails.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Tied to the view lifecycle at RESUMED, so the menu provider is added on resume and
            // removed when the view drops below that state; onCreateMenu then builds the toolbar.
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    // ---------- Activation dialogs / progress ----------
    public void showActivationProgress(final int newStatus) {
        AppUtils.runOnUiThread(() -> applyActivationProgress(newStatus));
    }

    // ---------- Delete flow ----------
    public void requestDelete(final int position) {
        AppUtils.runOnUiThread(() -> showDeleteDialog(position));
    }

    public void displayDeleting() {
        AppUtils.runOnUiThread(() -> showDeletingProgress());
    }

    private void showDeletingProgress() {
        showMessageDialog("", getString(R.string.deleting_meassge), true);
    }

    private void showDeleteDialog(final int position) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.cancelBtn, null);
        builder.setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(position, dialog, which));
        builder.setTitle(getString(R.string.delete_recurring_title_alert));
        builder.setMessage(getString(R.string.delete_recurring_message_alert));
        // The builder only becomes a dialog when deleteDialog is null; the dismiss listener set
        // below clears the field so a later request creates a new dialog.
        if (deleteDialog == null) {
            deleteDialog = builder.create();
        }
        deleteDialog.setOnDismissListener(dialog -> onDeleteDialogDismissed(dialog));
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCancelable(false);
        deleteDialog.show();
        // AlertDialog buttons exist only after show(), so the text colors are applied after it.
        Button btnNegative = deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextColor(ContextCompat.getColor(getActivity(), R.color.recurring_header_color));
        Button btnPositive = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(ContextCompat.getColor(getActivity(), R.color.recurring_header_color));

    }

    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
        // The dialog is closed before the controller deletes the schedule at that adapter
        // position.
        dialog.dismiss();
        controller.deleteRecurringItem(position);
    }

    private void onDeleteDialogDismissed(DialogInterface dialog) {
        deleteDialog = null;
    }

    private void applyActivationProgress(int newStatus) {
        // A newStatus above 0 picks the deactivating message and 0 or below the activating one, so
        // 1 shows the deactivating text.
        if (newStatus > 0) {
            showMessageDialog("", getString(R.string.deactivating_status_message), true);
        } else {
            showMessageDialog("", getString(R.string.activating_status_message), true);
        }
    }

    private void showActivationDialog(final int newStatus, final int position) {
        if (getActivity() == null) return;
        // A status dialog still open is dismissed so only one shows at a time.
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.cancelBtn, null);
        // Callers in this file pass 0 to offer deactivation and 1 to offer activation; any other
        // value adds no positive button, title or message.
        switch (newStatus) {
            case 0: {
                builder.setPositiveButton(R.string.deactivate, (dialog, which) -> onDeactivateConfirmed(position, dialog, which));
                builder.setTitle(getString(R.string.deactivate_recurring_title_alert));
                builder.setMessage(getString(R.string.deactivate_recurring_message_alert));
                break;
            }
            case 1: {
                builder.setPositiveButton(R.string.activate, (dialog, which) -> onActivateConfirmed(position, dialog, which));
                builder.setTitle(getString(R.string.activate_recurring_title_alert));
                builder.setMessage(getString(R.string.activate_recurring_message_alert));
                break;
            }
        }
        statusDialog = builder.create();
        statusDialog.setCanceledOnTouchOutside(false);
        statusDialog.setCancelable(false);
        statusDialog.show();
        Button btnNegative = statusDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextColor(ContextCompat.getColor(getActivity(), R.color.recurring_header_color));
        Button btnPositive = statusDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(ContextCompat.getColor(getActivity(), R.color.recurring_header_color));
    }

    private void onDeactivateConfirmed(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both confirmations dismiss first and then call the same toggleActivation with the row
        // position.
        controller.toggleActivation(position);
    }

    private void onActivateConfirmed(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.toggleActivation(position);

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns false, so no item selection is consumed by this provider.
        return false;
    }

    public void setLoadingState(final boolean show) {
        AppUtils.runOnUiThread(() -> showLoadingState(show));
    }

    private void showLoadingState(boolean show) {
        // true shows the empty view and hides the list; false does the reverse.
        if (show) {
            binding.rcvRecurringEmptyView.setVisibility(View.VISIBLE);
            binding.rcvRecurringTrans.setVisibility(View.GONE);
        } else {
            binding.rcvRecurringEmptyView.setVisibility(View.GONE);
            binding.rcvRecurringTrans.setVisibility(View.VISIBLE);
        }
    }

    private void showOverlay() {


        binding.notificationSaveDialog.setVisibility(View.VISIBLE);
        // bringToFront lifts the overlay above its sibling views so it is not hidden behind the
        // list.
        binding.notificationSaveDialog.bringToFront();
    }

    public void displayOverlay() {
        AppUtils.runOnUiThread(this::showOverlay);
    }

    // ---------- Toolbar ----------
    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }

        // Inflated without a parent and set as the action bar's custom view; its home and settings
        // buttons are wired to this fragment, and the layout is handed to bindMenuView.
        RelativeLayout actionBarLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);
        ActionBar ab = ((JPayMainActivity) getActivity()).getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(actionBarLayout);

        actionBarLayout.findViewById(R.id.menu_home).setOnClickListener(v -> onHomeClicked(v));
        actionBarLayout.findViewById(R.id.menu_setting).setOnClickListener(v -> onSettingsClicked(v));
        bindMenuView(actionBarLayout);
    }

    public void setTransactionList(List<LimitedCreditCard> items) {
        // Hands the payment cards to the adapter on the UI thread, separate from the schedule list
        // set by showTransactions.
        AppUtils.runOnUiThread(() -> applyTransactionList(items));
    }

    // ---------- Popup menu ----------
    private void showItemPopupMenu(PaymentSchedule item, View view, int position) {
        AppUtils.runOnUiThread(() -> buildItemPopupMenu(view, item, position));
    }

    private void applyTransactionList(List<LimitedCreditCard> items) {

        adapter.setCards(items);
    }

    // ---------- UI handlers ----------
    private void onHomeClicked(View v) {


        // The keyboard is hidden if open and preventDoubleClick is applied to the view before the
        // controller navigates to the main menu.
        if (AppUtils.isKeyboardVisible(v.getRootView())) {
            AppUtils.hideKeyboard(getActivity(), v);
        }
        AppUtils.preventDoubleClick(v);

        controller.goToMainMenu();

    }

    private void onSettingsClicked(View v) {
        ((JPayMainActivity) getActivity()).toggleSettingsFragment();
    }

    private void buildItemPopupMenu(View view,
                                    PaymentSchedule item,
                                    int position) {
        // Anchored to the tapped row view with right gravity, using the view's own context.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.RIGHT);
        popupMenu.getMenuInflater().inflate(R.menu.popup_recurring_trans_menu, popupMenu.getMenu());

        MenuItem activateRecurring = popupMenu.getMenu().findItem(R.id.activate_recurring_trans);
        MenuItem deactivateRecurring = popupMenu.getMenu().findItem(R.id.deactivate_recurring_trans);

        // An activeStatus above 0 shows only Deactivate and 0 or less shows only Activate, so a
        // row with activeStatus 1 hides the Activate item.
        if (item.activeStatus > 0) { //Active
            activateRecurring.setVisible(false);
            deactivateRecurring.setVisible(true);
        } else { //Deactive
            activateRecurring.setVisible(true);
            deactivateRecurring.setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(menuItem -> onPopupItemSelected(position, menuItem));

        try {
            // Reflection reads a PopupMenu field and calls a single-boolean method on its value
            // with true, both named by string resources; any failure is swallowed and the menu
            // still shows.
            Field mPopup = PopupMenu.class.getDeclaredField(getActivity().getString(R.string.popup_declared_field));
            mPopup.setAccessible(true);
            Object menuPopupHelper = mPopup.get(popupMenu);

            Class[] paramTypes = {boolean.class};
            Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod(getActivity().getString(R.string.popup_declared_method), paramTypes);
            setForceIcons.invoke(menuPopupHelper, true);
        } catch (Exception e) {
            // Ignore
        }

        popupMenu.dismiss();
        popupMenu.show();
    }

    private boolean onPopupItemSelected(int position,
                                        MenuItem menuItem) {

        // The activate item maps to status 1, deactivate to 0 and remove to the delete
        // confirmation, each returning true; any other id returns false.
        int id = menuItem.getItemId();
        if (id == R.id.activate_recurring_trans) {
            runActivationDialog(1, position);
            return true;
        } else if (id == R.id.deactivate_recurring_trans) {
            runActivationDialog(0, position);
            return true;
        } else if (id == R.id.remove_recurring_trans) {
            requestDelete(position);
            return true;
        }
        return false;
    }

    private void runActivationDialog(final int newStatus, final int position) {

        // Posted to the UI thread so the dialog is built after the popup's click handling returns.
        AppUtils.runOnUiThread(() -> showActivationDialog(newStatus, position));
    }
}
