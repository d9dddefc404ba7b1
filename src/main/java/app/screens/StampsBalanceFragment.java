/*
 * Lists the user's stamp balances and shows their sum. initViews runs from onViewCreated and
 * creates the views and adapter that onResume relies on. Each onResume refills the list from
 * controller.getResults(), notifies the adapter and recomputes the total. The action bar gets a
 * custom layout with home, email and settings buttons. getCurrentFolder reports this screen as
 * StampsBalance.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.util.AppState;
import app.util.AppUtils;

import app.mail.StampBalanceAdapter;

import app.presenter.ResultListPresenter;

import app.stamps.StampBalance;

import java.util.ArrayList;

public class StampsBalanceFragment extends EmailBaseFragment<ResultListPresenter> {

    private TextView totalBalance;
    private RecyclerView stampsList;
    private StampBalanceAdapter adapter;
    /**
     * Never reassigned; onResume only clears and refills it, so the reference handed to the
     * adapter stays the current list.
     */
    private ArrayList stamps = new ArrayList();

    private void initViews(View view) {
        totalBalance = (TextView) view.findViewById(R.id.total_stamp_balance);
        stampsList = (RecyclerView) view.findViewById(R.id.list_available_stamps);
        // The adapter callbacks turn a low-balance error into a message and forward loading and
        // progress dismissal to the base class helpers.
        adapter = new StampBalanceAdapter(stamps, new StampBalanceAdapter.Listener() {
            @Override
            public void onLowBalanceError() {
                showMessage(getString(R.string.error_set_low_stamps_balance));
            }

            @Override
            public void onDismissLoading() {
                dismissLoading();
            }

            @Override
            public void onHideProgress() {
                hideProgress();
            }

        }, getContext(), view);
        stampsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        stampsList.setAdapter(adapter);
    }

    private void onHomeClick(View view) {
        // Hides the keyboard, asks the controller for the main menu, then clears the shared email
        // cache.
        AppUtils.hideKeyboard(view);
        controller.goToMainMenu();
        AppState.emailCache.clear();
    }

    private void onEmailClick(View view) {
        // Enables selection navigation, then opens the folder spinner set up in onCreateView by
        // simulating a click on it.
        enableSelectionNavigation();
        spinner.performClick();
    }

    private void onSettingsClick(View view) {
        if(getActivity() == null) return;

        ((JPayMainActivity)getActivity()).toggleSettingsFragment();
    }

    public int computeTotalBalance() {
        // Adds getBalance() over every entry, starting from 0. For example, balances 3, 0 and 12
        // give 15, and an empty list gives 0. Every element is cast to StampBalance.
        int total = 0;
        for(StampBalance balance : (ArrayList<StampBalance>) stamps) {
            total += balance.getBalance();
        }
        return total;
    }

    @Override
    protected ResultListPresenter createController() {
        return new ResultListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_email_stamps_balance, container, false);
        setupSpinner(view);
        bindCoordinatorLayout(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before addAll stops repeated resumes from stacking duplicate entries.
        stamps.clear();
        stamps.addAll(controller.getResults());
        adapter.notifyDataSetChanged();
        totalBalance.setText(String.valueOf(computeTotalBalance()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() != null) {
            // ADJUST_PAN pans the window when the keyboard opens instead of resizing it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getActivity().addMenuProvider(this,
                    getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }

        initViews(view);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if(getActivity() == null) return;

        RelativeLayout parentLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.mailbox_actionbar_menu, null);

        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        // With no action bar the custom view is not installed, but listeners are still attached to
        // the inflated layout.
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(parentLayout);
        }

        parentLayout.findViewById(R.id.menu_home).setOnClickListener(v -> onHomeClick(v));
        parentLayout.findViewById(R.id.menu_email).setOnClickListener(v -> onEmailClick(v));
        parentLayout.findViewById(R.id.menu_setting).setOnClickListener(v -> onSettingsClick(v));

        bindMenuView(parentLayout);
    }

    @Override
    public ScreenId getCurrentFolder() {
        // Tells the email base class that this screen is the stamps balance folder.
        return ScreenId.StampsBalance;
    }
}
