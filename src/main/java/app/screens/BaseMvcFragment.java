/*
 * Gives every screen a fragment base that is paired with a controller of type C. The controller is
 * created in onCreate, or an existing one is reused when retained. It is attached with a group key
 * read from the arguments, receives the start, resume, pause and stop callbacks, and is detached
 * in onDestroy. The base also offers user feedback: snackbars that need a bound coordinator
 * layout, toasts, error and contact dialogs, a reused no-connection dialog, and loading dialogs
 * shown by the host activity. onCreateAnimator builds a 400 ms slide-and-fade and calls
 * onTransitionIn once an enter transition is finished.
 */
package app.screens;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.exception.MissingControllerException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import ui.MessageDialog;

import app.presenter.BaseController;

import app.util.Logger;
import app.util.AppUtils;

import java.util.Locale;

/**
 * C is the concrete controller type a subclass works with; createController's result is cast to
 * it, so a subclass must return an instance of C.
 */
public abstract class BaseMvcFragment<C extends BaseController> extends Fragment implements ViewContract, MenuProvider {

    /**
     * Null until onCreate runs, which is why most lifecycle callbacks check it before forwarding.
     */
    protected C controller;
    /**
     * Shared by both no-connection dialogs; null means none has been built yet, and
     * resetDialogAndRefresh clears it so the next call builds a fresh one.
     */
    private AlertDialog alertDialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Built on the first showAddContactDialog call and then reused, with its message and listener
     * replaced on each call.
     */
    private MessageDialog contactDialog;
    /**
     * True between onAttach and onDetach; the snackbar and progress calls return quietly while it
     * is false.
     */
    private boolean attached;

    /**
     * No menu by default; a screen that registers itself with addMenuProvider overrides these.
     */
    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Must run from the subclass's view setup before any snackbar call; if the view has no view
     * with this id, the field stays null and the snackbar methods throw.
     */
    protected void bindCoordinatorLayout(View v) {
        coordinatorLayout = v.findViewById(R.id.coordinatorLayout);
    }

    @Override
    public void showMessage(CharSequence message) {
        // A missing activity or a detached fragment drops the message silently, so late controller
        // callbacks are harmless; only an attached screen without a bound layout throws.
        if (getActivity() == null || !attached) {
            return;
        }
        if (coordinatorLayout != null) {
            AppUtils.showSnackbar(coordinatorLayout, message);
        } else {
            throw new IllegalStateException("You have to define the coordinator layout in your xml and initial it in your view before using the snackbar");
        }
    }

    private boolean retainController;
    private String title;
    private String groupKey;

    /**
     * Clears the stored dialog and sends a back press through the activity's dispatcher, so the
     * host navigates away from this screen; no-op without an activity.
     */
    public final void resetDialogAndRefresh() {
        if (getActivity() == null) {
            return;
        }
        alertDialog = null;
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Default retry action is to go back; onCreate also falls back to it when the controller
     * cannot be attached.
     */
    public void onConnectionRetry() {
        resetDialogAndRefresh();
    }

    /**
     * Returns the extras of this screen.
     *
     * @return A Bundle containing the extras or null for none.
     */
    public Bundle getExtras() {
        return null;
    }

    public String getScreenTitle() {
        return title;
    }

    /**
     * Subclasses return false to make onBackPressed keep the press for this screen.
     */
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * Asked by the host on a back press: true lets the host go back one screen, false keeps the
     * press for this screen.
     */
    public boolean onBackPressed() {
        return isBackEnabled();
    }

    public String getGroupKey() {
        return groupKey;
    }

    public boolean isRetainController() {
        return retainController;
    }

    /**
     * Performs any changes to the screen since it's completed the transition in
     */
    protected abstract void onTransitionIn();

    /**
     * Creates a controller when we need one.
     *
     * @return The new controller.
     */
    protected abstract BaseController createController();

    /**
     * The host activity is cast to the app's base activity type, so hosting this fragment in any
     * other activity fails with a ClassCastException.
     */
    public void dismissLoading() {
        if (getActivity() != null)
            ((JBaseMVCVMActivity) getActivity()).dismissDialogAsync();
    }

    public void releaseController() {
        if (controller != null) {
            controller.detach();
        }
    }

    /**
     * Sets the title of this fragment.
     *
     * @param title The title.
     */
    public void setScreenTitle(String title) {
        this.title = title;
    }

    /**
     * Sets whether an existing controller is reused when this screen is created again.
     *
     * @param retainController Whether the controller should be retained.
     */
    public void setRetainController(boolean retainController) {
        this.retainController = retainController;
    }

    /**
     * Sets the group key to associate with this screen.
     *
     * @param groupKey The group key.
     */
    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void showErrorDialog(String message) {
        // The OK button only dismisses the dialog; it takes no further action.
        new AlertDialog.Builder(getActivity()).
                setTitle("Error").
                setMessage(message).
                setPositiveButton(android.R.string.ok, (dialog, which) -> dismissDialog(dialog, which)).
                show();
    }

    public void showAddContactDialog(LimitedOffender contact, DialogInterface.OnDismissListener listener) {
        // Example: first name "Ann" and last name "Lee" give "ANN LEE " followed by the success
        // string, upper-cased with the device's default locale.
        String message = (contact.firstName + " " + contact.lastName).toUpperCase(Locale.getDefault()) + " " + getString(R.string.add_inmate_success);

        // Only the most recently passed dismiss listener fires, because each call replaces the
        // previous one on the shared dialog.
        if (contactDialog == null) {
            contactDialog = new MessageDialog(getActivity(), "Contact Added", message, true, this);
        }
        contactDialog.setMessage("Contact Added", message);
        contactDialog.setOnDismissListener(listener);
        contactDialog.show();
    }

    public void showSnackbarResId(int idRes) {
        showMessage(getString(idRes));
    }

    /**
     * Uses the caller's context instead of the activity and skips when that context is null or the
     * fragment is detached.
     */
    public void showSnackbarWithContext(CharSequence message, Context context) {
        if (context == null || !attached) {
            return;
        }
        if (coordinatorLayout != null) {
            AppUtils.showSnackbarWithContext(coordinatorLayout, message, context);
        } else {
            throw new IllegalStateException("You have to define the coordinator layout in your xml and initial it in your view before using the snackbar");
        }
    }

    public void showErrorSnackbar(Context context, String title, String message, String error, String errorCode) {
        // The error is reported before the attached check, so it is logged even when no snackbar
        // can be shown.
        AppUtils.reportError(context, title + ", Code:" + errorCode + ", UserMessage:" + message, error);
        if (context == null || !attached) {
            return;
        }
        if (coordinatorLayout != null) {
            // Example: message "Payment failed" and code "E12" show "Payment failed E12".
            AppUtils.showSnackbarWithContext(coordinatorLayout, message + " " + errorCode, context);
        } else {
            throw new IllegalStateException("You have to define the coordinator layout in your xml and initial it in your view before using the snackbar");
        }
    }

    public void showMessageDialog(String title, String message, boolean cancel) {
        if (getActivity() != null)
            ((JBaseMVCVMActivity) getActivity()).showDialog(title, message, cancel);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void onDialogCancel(DialogInterface dialog) {
        dialog.cancel();
    }


    public void showNoInternetDialog() {
        // Closes any loading dialog first so it does not stay on top of the connection message.
        dismissLoading();
        // The first call builds a non-cancelable dialog whose OK cancels it; later calls reuse
        // that instance and only show it again if it is hidden.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.OK), (dialog, which) -> cancelDialog(dialog, which))
                    .show();
        } else if (!alertDialog.isShowing()) {
            alertDialog.setOnCancelListener((dialog) -> onDialogCancel(dialog));
            alertDialog.show();
        }
    }

    /**
     * Cancels the stored dialog, then goes back; resetDialogAndRefresh also nulls the field, so a
     * later call builds a new dialog.
     */
    private void cancelAndReload(DialogInterface dialog, int which) {
        alertDialog.cancel();
        resetDialogAndRefresh();
    }

    private void cancelAndRelaunch(DialogInterface dialog, int which) {
        alertDialog.cancel();
        resetDialogAndRefresh();
    }

    /**
     * Unlike showNoInternetDialog, this always ends with a newly built dialog: any existing one is
     * dismissed and replaced, so OK always leads to a back navigation.
     */
    public void showNoInternetDialogWithRetry() {
        dismissLoading();
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.OK), (dialog, which) -> cancelAndReload(dialog, which))
                    .show();
        } else {
            alertDialog.dismiss();
            alertDialog = null;
            alertDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.OK), (dialog, which) -> cancelAndRelaunch(dialog, which))
                    .show();
        }
    }


    private void showToast(String message) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void showToastOnUiThread(String message) {
        // Posts the toast to the UI thread so background callers can use it; showToast re-checks
        // the activity when it actually runs.
        AppUtils.runOnUiThread((() -> {
            showToast(message);
        }));
    }


    @Override
    public void showProgress() {
        // Shows the host's dialog with an empty title and the loading text, with its cancel flag
        // set to true.
        if (getActivity() != null)
            ((JBaseMVCVMActivity) getActivity()).showDialog("", getString(R.string.loading), true);
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    /**
     * The slide-in/out animators of onCreateAnimator animate these two properties of the
     * fragment; they apply to its view.
     */
    public void setAlpha(float alpha) {
        // ObjectAnimator looks up these setters by the property names "alpha" and "translationX",
        // so renaming them stops the animations. Values set before the view exists or after it is
        // destroyed are dropped.
        if (getView() != null) {
            getView().setAlpha(alpha);
        }
    }

    public void setTranslationX(float translationX) {
        if (getView() != null) {
            getView().setTranslationX(translationX);
        }
    }

    public void showProgressDialog() {
        if (getActivity() == null || !attached) {
            return;
        }
        showNoInternetDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check whether we want to retain our controller or not
        // If need creating
        if (!retainController || controller == null) {
            // retainController only helps if this same fragment instance goes through onCreate
            // again with its field still set; otherwise a new controller is created.
            controller = (C) createController();
        }

        try {
            // Attach our controller to us
            Bundle args = getArguments();
            // The key comes from the fragment arguments, not from the groupKey field, and is null
            // when there are no arguments or the entry is absent.
            String groupKey = args != null ? args.getString("controller.key.activity.group") : null;
            controller.attach(this, groupKey);
        } catch (MissingControllerException e) {
            // A controller that cannot be attached is logged and handled like a connection retry,
            // which by default goes back.
            Logger.logException(e);
            // Handle missing controller exception
            onConnectionRetry();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // 0 means no animator resource was given: an entering screen gets onTransitionIn at once,
        // and returning null keeps the default behaviour.
        if (nextAnim == 0) { // anim defaults to 0
            if (enter)
                onTransitionIn();
            return null;
        }
        // The slide distance is half the display width; for a 1080 px wide display, slide-in-left
        // moves from -540 to 0.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float width = size.x;
        // Entering fades from 0 to 1, leaving from 1 to 0, and this runs alongside whichever slide
        // is chosen below.
        ObjectAnimator alphaAnimator = enter ? ObjectAnimator.ofFloat(this, "alpha", 0f, 1f) :
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator translationAnimator;

        switch (nextAnim) {
            case R.animator.dump_slide_in_left:
                translationAnimator = ObjectAnimator.ofFloat(this, "translationX", -(width / 2), 0);
                Logger.log("CreateAnimator", "Animator slide in left");
                break;
            case R.animator.dump_slide_in_right:
                translationAnimator = ObjectAnimator.ofFloat(this, "translationX", (width / 2), 0);
                Logger.log("CreateAnimator", "Animator slide in right");
                break;
            case R.animator.dump_slide_out_left:
                translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -(width / 2));
                Logger.log("CreateAnimator", "Animator slide out left");
                break;
            case R.animator.dump_slide_out_right:
                translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, (width / 2));
                Logger.log("CreateAnimator", "Animator slide out right");
                break;
            // Unknown animator resources keep translation at 0, so only the fade is visible.
            default:
                translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
                Logger.log("CreateAnimator", "Animator default");
                break;
        }

        AnimatorSet typeAnimatorSet = new AnimatorSet();
        // The duration set on the set applies to both child animators, which run together.
        typeAnimatorSet.setDuration(400L);
        typeAnimatorSet.playTogether(translationAnimator, alphaAnimator);
        // Only entering transitions notify the screen; on Android, onAnimationEnd also runs after
        // a cancel, so onTransitionIn still fires.
        if (enter) {
            typeAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    onTransitionIn();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        return typeAnimatorSet;
    }

    @Override
    public void onDestroy() {
        // The controller is detached before the fragment finishes its own destruction.
        releaseController();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs are dismissed with the view so their windows do not outlive it; the fields keep
        // the instances, so later calls reuse them.
        if (contactDialog != null) {
            contactDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
            // String.valueOf turns a null Uri into "null", hence the comparison below. Action is
            // taken only when the data matches one of the five fixed links and the host's string
            // form names the main activity class; then it either resets to the main menu or, on
            // the notification list, goes back.
            String appLinkIntent = String.valueOf(getActivity().getIntent().getData());
            if (appLinkIntent.equals("null")
                    || (!appLinkIntent.equals("https://links.example/velmetor")
                    && !appLinkIntent.equals("https://links.example/fundmedia")
                    && !appLinkIntent.equals("https://links.example/sendmoney")
                    && !appLinkIntent.equals("https://links.example/email")
                    && !appLinkIntent.equals("https://links.example/snapnsend"))
                    || !getActivity().toString().contains("JPayMainActivity")) {
                // do nothing
            } else if (((JPayMainActivity) getActivity()).isNonMainScreen()) {
                ((JPayMainActivity) getActivity()).resetToMainMenu();
            } else if (((JPayMainActivity) getActivity()).getSubScreen() == ScreenId.NotificationList) {
                resetDialogAndRefresh();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // No null check here: this relies on the controller that onCreate set.
        controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the controller sees the stop whenever it was started.
        if (controller != null) {
            controller.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
