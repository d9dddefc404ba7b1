package com.renlatro.jpaymobileapp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.exception.BrokenFlowException;
import com.renlatro.jpaymobileapp.exception.MissingControllerException;

import app.galnorel.GalnoRelDialog;
import app.presenter.ActivityController;
import app.screens.BaseMvcFragment;
import app.screens.ScreenId;
import app.screens.ViewContract;
import app.task2.RefreshLoginTokenTask;
import app.task2.ResultListener;
import app.ui.SettingsFragment;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import service.EventListener;

import java.util.HashMap;
import java.util.Stack;

/**
 * Host of the fragment screens. Each menu ("menu.intro", "menu.login", "menu.mainmenu", ...) keeps
 * its own stack of screens; the top of the current menu's stack is the screen on display in
 * fragment_container. Back pops the current menu; an emptied menu falls back to
 * createFallbackFragment, and without one the activity finishes. The settings side menu lies on
 * top of the screens as a FragmentManager back-stack entry.
 *
 * The navigation calls may come from any thread (controllers get their requests on the
 * controller bus's background threads), so they all do their work on the UI thread.
 */
public abstract class JBaseMVCVMActivity<C extends ActivityController> extends AppCompatActivity
        implements ViewContract, EventListener {

    private static final String SETTINGS_TAG = "fragment.settings";

    protected C controller;
    /** Filled by the subclass with one empty stack per menu before the first push. */
    protected HashMap<String, Stack<BaseMvcFragment>> menuStacks;
    protected String currentMenu;
    protected ScreenId currentSubScreen;

    /** The screen id and tag each stacked fragment was pushed with, for when it shows again. */
    private final HashMap<BaseMvcFragment, ScreenId> screenIds = new HashMap<>();
    private final HashMap<BaseMvcFragment, String> tags = new HashMap<>();
    private ProgressDialog progressDialog;

    protected abstract C createController();

    protected abstract String getActivityGroup();

    protected abstract String getLogTag();

    public abstract void showLoading();

    /**
     * Ends the session and shows the sign-in screen; data is whatever the caller hands on.
     */
    public abstract void logout(Object... data);

    /**
     * The screen shown when back empties the current menu; null finishes the activity.
     */
    protected BaseMvcFragment createFallbackFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = createController();
        try {
            controller.attach(this, getActivityGroup());
        } catch (MissingControllerException e) {
            Logger.logException(e);
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        controller.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        controller.detach();
        super.onDestroy();
    }

    // ---------- menus ----------

    /**
     * Shows fragment as the new top of menu. popAndClear empties the menu's stack first, animate
     * slides the screen in, tag names the fragment, addBackStack records the transaction on the
     * FragmentManager back stack.
     */
    public void pushMenu(final String menu, final ScreenId screen, final BaseMvcFragment fragment,
                         final boolean popAndClear, final boolean animate, final String tag,
                         final boolean addBackStack) {
        runOnUiThread(() -> {
            Stack<BaseMvcFragment> stack = menuStacks.get(menu);
            if (popAndClear) {
                for (BaseMvcFragment stacked : stack) {
                    forget(stacked);
                }
                stack.clear();
            }
            stack.push(fragment);
            screenIds.put(fragment, screen);
            tags.put(fragment, tag);
            currentMenu = menu;
            currentSubScreen = screen;
            Logger.debug(getLogTag(), "Push " + tag + " to " + menu);
            showFragment(fragment, tag, animate, false, addBackStack);
        });
    }

    /**
     * Drops the current screen and shows the one below it in the current menu, or the fallback
     * screen. A non-null bundle is added to the arguments of the screen that shows.
     */
    public void popFragment(final Bundle bundle) {
        runOnUiThread(() -> {
            Stack<BaseMvcFragment> stack = menuStacks.get(currentMenu);
            if (stack != null && !stack.isEmpty()) {
                forget(stack.pop());
            }
            BaseMvcFragment previous;
            if (stack != null && !stack.isEmpty()) {
                previous = stack.peek();
            } else {
                previous = createFallbackFragment();
            }
            if (previous == null) {
                finish();
                return;
            }
            if (screenIds.containsKey(previous)) {
                currentSubScreen = screenIds.get(previous);
            }
            if (bundle != null) {
                if (previous.getArguments() != null) {
                    previous.getArguments().putAll(bundle);
                } else {
                    previous.setArguments(bundle);
                }
            }
            Logger.debug(getLogTag(), "Pop to " + currentSubScreen + " in " + currentMenu);
            showFragment(previous, tags.get(previous), true, true, false);
        });
    }

    /**
     * Leaves the current menu: its screens are dropped and the fallback screen shows.
     */
    public void popAndClearFragment(Bundle bundle) {
        clearMenu(currentMenu);
        popFragment(bundle);
    }

    public void popToPreviousFragment(Bundle bundle) {
        popFragment(bundle);
    }

    /**
     * Empties the stack of menu. The screen on display stays in it: a clear and the push that
     * follows it travel on different background threads and may arrive in either order.
     */
    public void clearMenu(final String menu) {
        runOnUiThread(() -> clearStack(menu));
    }

    public void clearAllMenus() {
        runOnUiThread(() -> {
            for (String menu : menuStacks.keySet()) {
                clearStack(menu);
            }
        });
    }

    private void clearStack(String menu) {
        Stack<BaseMvcFragment> stack = menuStacks.get(menu);
        if (stack == null) {
            return;
        }
        BaseMvcFragment shown = menu.equals(currentMenu) && !stack.isEmpty() ? stack.peek() : null;
        for (BaseMvcFragment fragment : stack) {
            if (fragment != shown) {
                forget(fragment);
            }
        }
        stack.clear();
        if (shown != null) {
            stack.push(shown);
        }
    }

    /**
     * Drops a screen from the navigation. Its controller leaves the buses too: a screen pushed
     * with addBackStack stays alive in the fragment back stack, which nothing pops, so it would
     * go on answering its group's requests (a dropped camera screen restarting its camera).
     */
    private void forget(BaseMvcFragment fragment) {
        screenIds.remove(fragment);
        tags.remove(fragment);
        fragment.releaseController();
    }

    public BaseMvcFragment findCurrentFragment(String menu) throws BrokenFlowException {
        Stack<BaseMvcFragment> stack = menu == null ? null : menuStacks.get(menu);
        if (stack == null || stack.isEmpty()) {
            throw new BrokenFlowException(String.valueOf(menu), getActivityGroup());
        }
        return stack.peek();
    }

    public ScreenId getSubScreen() {
        return currentSubScreen;
    }

    /**
     * Back closes the settings menu when it is open; otherwise the current screen may keep the
     * press for itself (onBackPressed returns false), else the current menu is popped.
     */
    public void handleBackPress() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(SETTINGS_TAG) != null) {
            fragmentManager.popBackStack();
            return;
        }
        Bundle extras = null;
        try {
            BaseMvcFragment current = findCurrentFragment(currentMenu);
            if (!current.onBackPressed()) {
                return;
            }
            // What the screen hands back (e.g. the chosen filter) goes to the screen below it.
            extras = current.getExtras();
        } catch (BrokenFlowException e) {
            Logger.logException(e);
        }
        popFragment(extras);
    }

    /**
     * Goes back one screen without asking the current screen, which already decided to go.
     */
    public void navigateBackAsync() {
        popFragment(null);
    }

    /**
     * Opens the settings side menu over the current screen, or closes it when it is open.
     */
    public void toggleSettingsFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(SETTINGS_TAG) == null) {
            AppUtils.hideKeyboard(this);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right,
                            R.animator.slide_in_right, R.animator.slide_out_right)
                    .add(R.id.fragment_container, new SettingsFragment(), SETTINGS_TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.popBackStack();
        }
    }

    private void showFragment(BaseMvcFragment fragment, String tag, boolean animate, boolean back,
                              boolean addBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            if (back) {
                transaction.setCustomAnimations(R.animator.dump_slide_in_left, R.animator.dump_slide_out_right);
            } else {
                transaction.setCustomAnimations(R.animator.dump_slide_in_right, R.animator.dump_slide_out_left);
            }
        }
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    // ---------- messages and dialogs ----------

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(CharSequence message) {
        runOnUiThread(() -> {
            CoordinatorLayout snackbarLayout = findViewById(R.id.snackbar_layout);
            if (snackbarLayout != null) {
                AppUtils.showSnackbar(snackbarLayout, message);
            }
        });
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * As in ActionbarActivity: the flag makes the dialog indeterminate; it never cancels.
     */
    @Override
    public void showLoading(String title, String message, boolean cancelable) {
        showMessageDialogOnUiThread(title, message, cancelable, false);
    }

    public void showProgressDialog(String title, String message, boolean cancelable) {
        showLoading(title, message, cancelable);
    }

    public void showDialog(String title, String message, boolean cancelable) {
        showLoading(title, message, cancelable);
    }

    public void showDialogAsync() {
        showProcessing();
    }

    public void showProcessing() {
        showLoading("", "Processing", true);
    }

    /**
     * One progress dialog at a time: a shown one is replaced.
     */
    public void showMessageDialogOnUiThread(final String title, final String message,
                                            final boolean indeterminate, final boolean cancelable) {
        runOnUiThread(() -> {
            dismissProgress();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        });
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(this::dismissProgress);
    }

    public void dismissDialogAsync() {
        hideProgressDialog();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public void showToastAsync(final String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * The tablet purchase dialog for the user's contacts.
     */
    public void showInfoDialogOnUiThread() {
        runOnUiThread(() -> new GalnoRelDialog.Builder(this)
                .setOffenders(Session2.offenders)
                .setInmatePlayer(null)
                .build()
                .show());
    }

    /**
     * A failure the controllers could not handle themselves.
     */
    public void showInboxEmailMessage() {
        showMessage(getString(R.string.generic_ws_err));
    }

    /**
     * After a network failure: the screen on display offers the lost-connection dialog.
     */
    public void refreshIfResumed() {
        runOnUiThread(() -> {
            try {
                findCurrentFragment(currentMenu).showNoInternetDialog();
            } catch (BrokenFlowException e) {
                Logger.logException(e);
            }
        });
    }

    // ---------- window ----------

    public void setSoftInputModeAsync(final int mode) {
        runOnUiThread(() -> getWindow().setSoftInputMode(mode));
    }

    public void finishOnUiThread() {
        runOnUiThread(this::finish);
    }

    /**
     * Lays the screens out below the status bar once the window is drawn edge to edge.
     */
    public void setFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        RelativeLayout fragmentContainer = findViewById(R.id.fragment_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        params.topMargin = AppUtils.getStatusBarHeight(this);
    }

    // ---------- session ----------

    /**
     * Refreshes the login token with the saved credentials; listener gets the outcome.
     */
    public void executeTask(ResultListener listener) {
        showLoading("", getString(R.string.loading), true);
        new RefreshLoginTokenTask(listener, this)
                .execute(Session2.userProfile.emailAddress, Session2.userProfile.memo);
    }
}
