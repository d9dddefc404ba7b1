package com.renlatro.jpaymobileapp.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;

import app.presenter.BaseController;
import app.screens.BaseMvcFragment;
import app.util.AppUtils;
import butterknife.Unbinder;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

/**
 * Base of the ButterKnife screens (views.*): a screen of the main activity's menu stacks whose
 * presenter is its controller. The screen binds its views into {@link #unbinder}; after the view
 * exists the hooks run in the order onPresenterAttached, onSetup, loadInitialData, loadData,
 * onDataReady.
 */
public abstract class BaseFragment<P extends BaseController> extends BaseMvcFragment<P> {

    protected P presenter;
    protected Unbinder unbinder;
    /** The custom action bar the screen put up, if any. */
    protected RelativeLayout actionBarLayout;

    protected abstract P createPresenter();

    @Override
    protected BaseController createController() {
        presenter = createPresenter();
        return presenter;
    }

    @Override
    protected void onTransitionIn() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPresenterAttached();
        onSetup();
        loadInitialData();
        loadData();
        onDataReady();
    }

    protected void onPresenterAttached() {
    }

    protected void onSetup() {
    }

    protected void loadInitialData() {
    }

    protected void loadData() {
    }

    protected void onDataReady() {
    }

    /** The screen's own step forward (wizard screens); nothing by default. */
    protected void onContinue() {
    }

    /** Called once the screen's views are bound. */
    protected void onViewInitialized() {
    }

    public boolean canGoBack() {
        return isBackEnabled();
    }

    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /** The main-menu entry a screen pushes when it is done; none by default. */
    public Object[] buildMainMenuEntry() {
        return null;
    }

    public boolean isFilterEnabled() {
        return false;
    }

    /** The filter a screen keeps across a rebuild; none by default. */
    public Bundle saveFilterState() {
        return null;
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** Binds the screen's snackbar container. */
    protected void setupView(View view) {
        bindCoordinatorLayout(view);
    }

    protected void setupUI(View view) {
        setupView(view);
    }

    protected void initView(View view) {
        setupView(view);
    }

    protected void initViews(View view) {
        setupView(view);
    }

    protected void setActionBarLayout(RelativeLayout layout) {
        actionBarLayout = layout;
    }

    protected void setActionBarView(RelativeLayout layout) {
        setActionBarLayout(layout);
    }

    protected void applyActionBarLayout(RelativeLayout layout) {
        setActionBarLayout(layout);
    }

    protected void setupCustomActionBar(RelativeLayout layout) {
        setActionBarLayout(layout);
    }

    public void showError(CharSequence message) {
        showMessage(message);
    }

    public void showErrorMessage(String message) {
        showMessage(message);
    }

    public void showMessageDialog(String message, Context context) {
        if (context != null) {
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
        }
    }

    public void showErrorDialog(Context context, String screen, String title, String message, String errorCode) {
        AppUtils.reportError(context, screen + ", Code:" + errorCode + ", UserMessage:" + message, title);
        showMessageDialog(message, context);
    }

    public void showProgress(String title, String message, boolean cancelable) {
        if (getActivity() != null) {
            ((JBaseMVCVMActivity) getActivity()).showDialog(title, message, cancelable);
        }
    }

    public void showProgressDialog(String title, String message, boolean cancelable) {
        showProgress(title, message, cancelable);
    }

    public void showNoConnection() {
        showNoInternetDialog();
    }

    public void showNoConnectionMessage() {
        showMessage(getString(R.string.lost_internet_connection_message));
    }

    public void showNoNetworkDialog() {
        showNoInternetDialog();
    }

    public void showNoInternetConnection() {
        showNoInternetDialog();
    }

    public void goHome() {
        presenter.sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }

    protected void releasePresenter() {
        releaseController();
    }

    protected void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
