/*
 * Shows the user's recurring payment schedules in a list with an empty-state view, an add button,
 * a saved-schedule notice and per-row popup actions. Each update method posts its view work
 * through AppUtils.runOnUiThread instead of touching views in the caller. A row tap opens
 * PopupMenuRunnable, and its choices lead to ToggleConfirmRunnable or DeleteConfirmRunnable
 * dialogs whose buttons call the presenter. Those helpers read and set the package-private
 * statusDialog and deleteDialog fields, which onDestroyView dismisses. onCreateView must bind the
 * views and create the adapter before any update method runs, because those methods use the
 * adapter without a null check.
 */
package com.renlatro.jpaymobileapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;
import com.renlatro.jpaymobileapp.common.ui.NewRecurringSavedDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.adapter.RecurringTransactionAdapter;
import presenters.RecurringTransPresenter;
import app.util.AppUtils;
import app.screens.ScreenId;
import app.inmate.payment.PaymentSchedule;
import app.inmate.payment.PaymentScheduleRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JRecurringTransFragmentView extends BaseFragment<RecurringTransPresenter> {
    /**
     * Bundle key that onCreateView reads for a just-saved PaymentScheduleRequest.
     */
    private static String ARGUMENT_KEY = "data";

    @BindView(R.id.rcv_recurring_trans)
    RecyclerView rcvRecurring;

    @BindView(R.id.pgb_recurring_loading)
    ProgressBar pgbLoading;

    @BindView(R.id.rcv_recurring_empty_view)
    View emptyView;

    @BindView(R.id.btn_add_recurring)
    JTouchFeedBackImageButton btnAddRecurring;

    @BindView(R.id.notification_save_dialog)
    NewRecurringSavedDialog notificationDialog;


    /**
     * Created once and reused when the view is recreated, so rows survive onDestroyView and
     * onCreateView cycles for as long as this fragment instance lives.
     */
    private RecurringTransactionAdapter adapter;
    /**
     * Current activate or deactivate confirmation; ToggleConfirmRunnable replaces it and
     * onDestroyView dismisses it.
     */
    AlertDialog statusDialog;

    /**
     * Current delete confirmation, set by DeleteConfirmRunnable and dismissed in onDestroyView.
     */
    AlertDialog deleteDialog;

    @Override
    protected RecurringTransPresenter createPresenter() {
        return new RecurringTransPresenter();
    }

    /**
     * Row tap handler given to the adapter; it opens the action popup for the tapped schedule.
     */
    private RecurringTransactionAdapter.CardClickListener itemMenuListener = new RecurringTransactionAdapter.CardClickListener() {

        @Override
        public void onItemClicked(PaymentSchedule item, View view, int position) {
            showItemPopupMenu(item, view, position);
        }
    };

    /**
     * Package-private for PopupMenuItemListener; the action value goes unchanged to
     * ToggleConfirmRunnable, which switches on it.
     */
    final void showToggleConfirmDialog(int action, int position) {
        /*
          0: show deactivate popup
          1: show active popup
         */
        AppUtils.runOnUiThread(new ToggleConfirmRunnable(this, action, position));
    }

    private void showItemPopupMenu(PaymentSchedule item, View view, int position) {
        AppUtils.runOnUiThread(new PopupMenuRunnable(this, view, item, position));
    }

    /**
     * A status above zero selects the deactivating text, and zero or below selects the activating
     * text.
     */
    public void showToggleStatusMessage(final int status) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(status > 0) {
                    showProgressDialog("", getString(R.string.deactivating_status_message), true);
                } else {
                    showProgressDialog("", getString(R.string.activating_status_message), true);
                }
            }
        });
    }

    /**
     * Removes the row and, if that leaves the list empty, swaps the list for the empty view; the
     * emptyView check skips the swap after unbinding.
     */
    public void removeRecurringItem(final int position) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.removeItem(position);

                if(emptyView != null && adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    rcvRecurring.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Redraws one row in place, then applies the same empty-list swap as removeRecurringItem.
     */
    public void updateRecurringItem(final int position) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);

                if(emptyView != null && adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    rcvRecurring.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showDeleteConfirm(int position) {
        AppUtils.runOnUiThread(new DeleteConfirmRunnable(this, position));
    }

    public void showDeletingMessage() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog("", getString(R.string.deleting_meassge), true);
            }
        });
    }

    public void setEmptyViewVisible(final boolean visible) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against calls that arrive after unbind, when the binding has set the view
                // fields to null.
                if (emptyView == null) return;
                if (visible) {
                    emptyView.setVisibility(View.VISIBLE);
                    rcvRecurring.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    rcvRecurring.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void showNotificationDialog() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(notificationDialog == null) return;
                notificationDialog.setVisibility(View.VISIBLE);
                notificationDialog.bringToFront();
            }
        });
    }

    /**
     * Builds the saved-notice text from the request's start date, amount and interval; a
     * ParseException from date formatting is only printed, which leaves date null.
     */
    public void showRecurringSaved(final PaymentScheduleRequest data) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(notificationDialog == null) return;
                String start = String.valueOf(data.startDate);
                String date = null;
                try {
                    date = AppUtils.formatDate(getActivity(), start);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Uses the US locale so the decimal separator is always a period, e.g. an amount
                // of 25.5 becomes $25.50.
                String amount = String.valueOf(String.format(Locale.US, "$%3.2f", data.amount));
                String interval = WS_Enums.eRecurringIntervalType.toStringNew(data.interval);
                String format = String.format(getString(R.string.new_recurring_saved_dialog_custom), amount, date, interval);

                TextView txtMessage = (TextView)notificationDialog.findViewById(R.id.tv_text1_notification_saved);
                txtMessage.setText(format);
            }
        });
    }

    public void setCreditCards(final List<LimitedCreditCard> cards) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setCards(cards);
            }
        });
    }

    /**
     * Switches from the empty view to the list before handing over the items, without checking
     * whether the new list is empty.
     */
    public void loadRecurringItems(final ArrayList<PaymentSchedule> items) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setEmptyViewVisible(false);
                adapter.setItems(items, true);
            }
        });
    }

    @OnClick(R.id.btn_add_recurring)
    public void onClick() {
        // Reads the count from the RecyclerView's adapter, which is the instance assigned in
        // onCreateView.
        int count = rcvRecurring.getAdapter().getItemCount();
        // Caps schedules at three: with 3 or more rows it shows an error that takes 3 as its
        // format argument and returns, and with 0 to 2 rows the presenter opens the new-schedule
        // screen.
        if(count >= 3) {
            showError(String.format(getString(R.string.new_recurring_show_error_create_new_recurring), 3));
            return;
        }
        presenter.showNewRecurring();
    }

    /**
     * Describes the screen for a new schedule as a menu key, the screen id, a fresh
     * JNewRecurringTransFragmentView and three flags, all set to true.
     */
    public Object[] getNavigationEntry() {
        return new Object[]{
                "menu.recurring.transfer",
                ScreenId.RecurringTransNew,
                new JNewRecurringTransFragmentView(),
                true, true, true
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Replaces the action bar with a custom layout that holds the home and settings buttons;
        // it does nothing when detached, because both the inflater and the action bar come from
        // the activity.
        if (getActivity() == null)
            return;

        RelativeLayout layout = (RelativeLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.mainmenu_actionbar_menu, null);

        // Assumes the host is JPayMainActivity; any other host throws ClassCastException here.
        ActionBar customBar = (((JPayMainActivity) getActivity()).getSupportActionBar());
        customBar.setDisplayShowCustomEnabled(true);
        customBar.setCustomView(layout);

        View home = layout.findViewById(R.id.menu_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppUtils.isKeyboardVisible(v.getRootView())) {
                    AppUtils.hideKeyboard(getActivity(), v);
                }
                presenter.goHome();
            }
        });

        View settingView = layout.findViewById(R.id.menu_setting);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JPayMainActivity) getActivity()).toggleSettingsFragment();
            }
        });

        setActionBarLayout(layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.recurring_trans_view, container, false);

        // Fills the @BindView fields, which must be set before rcvRecurring is used below; the
        // returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);

        // When the fragment opens with a saved request under the data key, the presenter is told
        // about it and the saved notice is shown; with no arguments or no data, the screen opens
        // normally.
        if(getArguments() != null) {
            PaymentScheduleRequest data = (PaymentScheduleRequest) getArguments().getSerializable(ARGUMENT_KEY);
            if(data != null) {
                try {
                    if (false) {
                        throw (ParseException) null;
                    }
                    presenter.onRecurringSaved(data);
                    showNotificationDialog();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if(adapter == null) {
            adapter = new RecurringTransactionAdapter(getActivity(), new ArrayList<>(), itemMenuListener);
        }

        rcvRecurring.setAdapter(adapter);
        rcvRecurring.setLayoutManager(new LinearLayoutManager(getActivity()));

        setupView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Dismisses any open confirmation so it does not outlive the view, and clears the arguments so
     * a recreated view does not handle the same saved request again.
     */
    @Override
    public void onDestroyView() {
        if (deleteDialog != null)
            deleteDialog.dismiss();

        if (statusDialog != null)
            statusDialog.dismiss();

        super.onDestroyView();

        if (getArguments() != null)
            getArguments().clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        setUserVisibleHint(false);

        return super.onBackPressed();
    }

    @Override
    protected void loadData() {
        presenter.loadRecurringTrans();
    }
}
