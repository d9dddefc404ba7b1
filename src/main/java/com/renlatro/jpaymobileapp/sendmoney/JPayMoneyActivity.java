/*
 * Serves as a base activity for money screens. It installs a custom action bar whose home and
 * settings buttons are wired to handlers here, and gives subclasses keyboard and toast helpers.
 * Home leaves the screen unless the account has only the money feature. Settings toggles a
 * SettingsFragment in the layout's fragment container, so a subclass layout needs that container.
 */
package com.renlatro.jpaymobileapp.sendmoney;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import app.ui.SettingsFragment;
import app.util.AppUtils;
import app.util.Session2;

@SuppressLint({"UseValueOf", "Registered"})
public class JPayMoneyActivity extends ActionbarActivity {

    protected int activePointerId;
    protected float swipeVelocity;
    protected float touchStartY;
    protected float touchStartX;

    // Does nothing when no profile or feature set is loaded. A feature counts as enabled when its
    // list is non-null and non-empty. With only moneyEnabled filled, the user stays here;
    // otherwise the main menu opens when this activity is the root of its task, and the activity
    // finishes when it is not.
    private void onMenuHomeClicked(View view) {
        AppUtils.dismissKeyboard(view);
        if (Session2.userProfile != null && Session2.accountFeatures != null) {
            if (Session2.accountFeatures != null) {
                boolean mailEnabledBln = Session2.accountFeatures.mailEnabled != null && Session2.accountFeatures.mailEnabled.size() > 0;
                boolean videoEnabledBoolean = Session2.accountFeatures.velmetorEnabled != null && Session2.accountFeatures.velmetorEnabled.size() > 0;
                boolean interfaceEnabledBoolean = Session2.accountFeatures.moneyEnabled != null && Session2.accountFeatures.moneyEnabled.size() > 0;
                boolean jPayEnabledBln = Session2.accountFeatures.dollarsEnabled != null && Session2.accountFeatures.dollarsEnabled.size() > 0;
                boolean snapEnabledBln = Session2.accountFeatures.snapNSendEnabled != null && Session2.accountFeatures.snapNSendEnabled.size() > 0;

                // A money-only account stays on this screen
                if (interfaceEnabledBoolean && (!mailEnabledBln) && (!videoEnabledBoolean) && (!jPayEnabledBln) && (!snapEnabledBln)) {
                    return;
                } else {
                    if (isTaskRoot()) {
                        navigateToMainMenu();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    private void onMenuSettingsClicked(View view) {
        openSettingsFragment();
    }

    // Takes the window token from the given field, so that field must be attached to a window.
    protected void hideKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),
                0);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // Asks the input method to show its keyboard for this field; the field is expected to have
    // focus.
    protected void showKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    // Works as a toggle: with an empty back stack it adds the settings fragment and records the
    // transaction; otherwise it pops the back stack, which removes the fragment.
    protected void openSettingsFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            AppUtils.hideKeyboard(this);
            SettingsFragment settingFragment = new SettingsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(com.brisk.jpay.R.animator.slide_in_right, com.brisk.jpay.R.animator.slide_out_right, com.brisk.jpay.R.animator.slide_in_right, com.brisk.jpay.R.animator.slide_out_right);
            fragmentTransaction.add(com.brisk.jpay.R.id.fragment_container, settingFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated with no parent, because the action bar becomes its parent when it is set as the
        // custom view.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(com.brisk.jpay.R.layout.money_actionbar_menu, null);

        // Without an action bar, the inflated view is dropped, and the home and settings handlers
        // are never attached.
        if (getSupportActionBar() == null) {
            return super.onCreateOptionsMenu(menu);
        }


        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(view);


        view.findViewById(com.brisk.jpay.R.id.menu_home).setOnClickListener(this::onMenuHomeClicked);
        view.findViewById(com.brisk.jpay.R.id.menu_setting).setOnClickListener(this::onMenuSettingsClicked);
        bindNotificationMenu(view);
        return super.onCreateOptionsMenu(menu);
    }

}
