/*
 * Runs the intro screen that opens the app and decides where to go next. newInstance may store a
 * push type in the arguments, and onCreateView hands it to the controller as the target screen.
 * onCreateView also shows the version label, starts a rotation and a 3000 ms timer whose end
 * triggers the controller's startup check, and registers the activity-result launcher. reportIssue
 * launches its activity with request code 9828, and when that result returns the startup check
 * runs again. The build*Menu methods return menu entry arrays for the register,
 * registration-detail, login and main-menu screens.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.contract.ActivityResultContracts;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.reportissues.ReportIssueActivity;

import app.presenter.IntroController;
import app.binding.IntroBinding;
import app.ui.DatePickerFragment;

import app.util.ActivityResultDispatcher;
import app.util.AppUtils;

public class HomeFragment extends MenuEntryProvider<IntroController> {
    /**
     * Stays empty unless an activity is attached when onCreateView runs.
     */
    private String appVersion = "";
    private IntroBinding binding;
    /**
     * Created only in registerResultLauncher during onCreateView, so reportIssue must not be
     * called before the view exists.
     */
    private ActivityResultDispatcher resultHelper;

    /**
     * A null or empty push type leaves the fragment without arguments, so onCreateView never calls
     * setTargetScreen.
     */
    public static HomeFragment newInstance(String pushType) {
        HomeFragment frag = new HomeFragment();
        if (!AppUtils.isNullOrEmpty(pushType)) {
            Bundle args = new Bundle();
            args.putString("extra.push.type", pushType);
            frag.setArguments(args);
        }
        return frag;
    }

    private void handleActivityResult(ActivityResult result) {
        this.resultHelper.dispatch(result);
    }

    private void registerResultLauncher() {
        // Every result from the launcher goes through handleActivityResult into dispatch, which
        // calls onResult with the request code of the launch.
        this.resultHelper = new ActivityResultDispatcher(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(result))) {
            @Override
            protected void onResult(Intent data, int requestCode, int resultCode) {
                // Only 9828, the code reportIssue launches with, reruns the startup check; results
                // for any other code are ignored.
                if (requestCode == 9828) {
                    HomeFragment.this.controller.runStartupCheck();
                }
            }
        };
    }

    private void forwardPushScreen(String targetScreen) {
        this.controller.pushScreen(targetScreen);
    }

    /**
     * Defers the push by 2000 ms on the view's message queue; when there is no view yet the
     * request is dropped without notice.
     */
    public void pushScreenDelayed(String targetScreen) {
        if (getView() != null) {
            getView().postDelayed(() -> forwardPushScreen(targetScreen), 2000);
        }
    }

    /**
     * End action of the 3000 ms intro animator set up in onCreateView.
     */
    private void onSplashFinished() {
        this.controller.runStartupCheck();
    }

    public void reportIssue() {
        Intent i = new Intent(getActivity(), ReportIssueActivity.class);
        this.resultHelper.launch(9828, i);
    }

    @Override
    protected IntroController createController() {
        return new IntroController();
    }

    /**
     * The chosen date and the two names go unchanged to validateDobAndUpdate. The dialog is
     * dismissed on both selection and cancel, and only a selection reaches the controller.
     */
    public void showDatePicker(String name, String commonName) {
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setListener(new DatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(DatePicker picker, int year, int month, int dayOfMonth) {
                dialog.dismiss();
                HomeFragment.this.controller.validateDobAndUpdate(year, month, dayOfMonth, name, commonName);
            }

            @Override
            public void onCancelled() {
                dialog.dismiss();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "DOB");
    }

    @Override
    protected void onTransitionIn() {
    }

    public void showAgeRestrictionError() {
        // Inserts the minimum age 18 into the localized message's format placeholder.
        showToastOnUiThread(String.format(getString(R.string.age_restriction_error_message), Integer.valueOf(18)));
    }

    public void showGenericError(Context context) {
        // Passes the generic service message twice, once for each of the two message arguments,
        // followed by a login error code string.
        showErrorSnackbar(context, HomeFragment.class.getSimpleName(), context.getString(R.string.generic_ws_err), context.getString(R.string.generic_ws_err), context.getString(R.string.generic_ws_err_code_login1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = IntroBinding.inflate(inflater, container, false);
        RelativeLayout rootView = this.binding.getRoot();
        if (getArguments() != null) {
            String targetScreen = getArguments().getString("extra.push.type");
            this.controller.setTargetScreen(targetScreen);
            // Clearing the consumed arguments means a later onCreateView still enters this branch
            // but reads null as the target screen.
            getArguments().clear();
        }
        if (getActivity() != null) {
            this.appVersion = AppUtils.getAppVersion(getActivity());
            this.binding.versionNumber.setText(getString(R.string.slide_menu_version) + " " + this.appVersion);
            // Fullscreen is requested only on API 35 and above, and the host must be the main
            // activity type used in the cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ((JPayMainActivity) getActivity()).setFullscreen();
            }
        }
        startRotateAnimation();
        // The animator changes no properties and acts only as a 3000 ms timer whose end action
        // starts the startup check.
        this.binding.imgIntroLoad.animate().setDuration(3000).withEndAction(() -> onSplashFinished()).start();
        registerResultLauncher();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; code that uses the binding must not run after
        // this.
        this.binding = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
    }

    // Menu entry: tag, target screen, fragment and three boolean flags
    public Object[] buildRegisterMenu(String email, String phone, int postalCode) {
        // Register entry: flags true, true, false, and the register fragment is given Login as the
        // screen it leads to.
        return new Object[]{"menu.register", ScreenId.Register, RegisterFragment.newInstance(email, phone, postalCode, ScreenId.Login, null), Boolean.valueOf(true), Boolean.valueOf(true), false};
    }

    public Object[] buildRegisterDetailMenu(String firstName, String lastName, int isIndividual) {
        // Only this entry has false as its first flag.
        return new Object[]{"menu.register", ScreenId.RegisterUserDetail, SignupFragment.newInstance(firstName, lastName, isIndividual), false, true, false};
    }

    public Object[] buildLoginMenu(String pushType) {
        return new Object[]{"menu.login", ScreenId.Login, LoginFragment.newInstanceWithPushType(pushType), true, true, false};
    }

    public Object[] buildMainMenu(String pushType) {
        // The main menu is the only entry here with all three flags true.
        return new Object[]{"menu.mainmenu", ScreenId.MainMenu, MainMenuFragment.newInstance(pushType), true, true, true};
    }

    /**
     * The listener's callbacks are all empty, so the rotation's start, end and repeat trigger
     * nothing.
     */
    private void startRotateAnimation() {
        AppUtils.startAnimation(this.binding.imgIntroLoad, R.animator.anim_rotate, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
