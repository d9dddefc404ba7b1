/*
 * Lets the user turn biometric login on or off with one switch, and confirms each change in a
 * custom dialog that cannot be cancelled. onCreate checks the switch when the stored biometric
 * email matches the current user name, then attaches the toggle listener. Turning the switch off
 * asks for confirmation, and yes overwrites the stored email. Turning it on shows a one-button
 * dialog that resets a preference flag. When the code sets the switch itself, the listener is not
 * attached, so no dialog opens; the action bar's settings button toggles SettingsFragment over the
 * screen.
 */
package com.renlatro.jpaymobileapp.biometrics;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.binding.ActivityBiometricSettingBinding;
import cache.CachePrefs;
import app.ui.SettingsFragment;
import app.util.AppUtils;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

public class BiometricSettingActivity extends ActionbarActivity {

    /**
     * Created in onCreate and set to null in onDestroy; the switch handlers reach the switch only
     * through it.
     */
    private ActivityBiometricSettingBinding binding;

    /**
     * Called after the switch already shows its new state: checked opens the enable dialog,
     * unchecked opens the disable dialog.
     */
    private void onBiometricToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showEnableDialog();
        } else {
            showDisableDialog();
        }
    }

    private void onHomeClicked(View v) {
        AppUtils.handleMenuClick(v);

        navigateToMainMenu();
    }

    /**
     * Yes in the disable dialog: the switch stays off, and the stored email that onCreate compares
     * with the user name is overwritten.
     */
    private void onConfirmDisable(AlertDialog dialog, View v) {
        dialog.dismiss();
        // If disabled, set the saved Biometric email to an empty string.
        CachePrefs.putPrefString( getApplicationContext(), "REGISTERED_BIOMETRIC_EMAIL", "" );
    }

    /**
     * No in the disable dialog puts the switch back on. The listener is removed first, because
     * setChecked(true) would otherwise call onBiometricToggled and open the enable dialog.
     */
    private void onKeepEnabled(AlertDialog dialog, View v) {
        dialog.dismiss();
        binding.biometricSwitch.setOnCheckedChangeListener(null);
        binding.biometricSwitch.setChecked(true);
        setupToggleListener();
    }

    /**
     * OK in the enable dialog clears the BIO_DONOT_SHOW_AGAIN flag and returns the switch to off.
     * The listener is detached for that change, so no disable dialog appears; no email is written
     * here.
     */
    private void onConfirmEnable(AlertDialog dialog, View v) {
        dialog.dismiss();

        CachePrefs.putPrefBoolean( getApplicationContext(), "BIO_DONOT_SHOW_AGAIN", false );
        binding.biometricSwitch.setOnCheckedChangeListener(null);
        binding.biometricSwitch.setChecked(false);
        setupToggleListener();
    }

    /**
     * setCancelable(false) means only the two buttons close this dialog, so every disable attempt
     * ends in onConfirmDisable or onKeepEnabled. The button listeners are bound after show() so
     * that each can dismiss this dialog instance.
     */
    private void showDisableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom_v2, null);

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogDescription = dialogView.findViewById(R.id.dialog_description);
        TextView positiveButton = dialogView.findViewById(R.id.positive_button);
        TextView negativeButton = dialogView.findViewById(R.id.negative_button);

        dialogTitle.setText(R.string.biometric_touch_face_login);
        dialogDescription.setText(R.string.biometric_disable_biometric_authentication);
        positiveButton.setText(R.string.popup_yes_button);
        negativeButton.setText(R.string.popup_no_button);

        builder.setView(dialogView);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();

        positiveButton.setOnClickListener( v -> onConfirmDisable( dialog, v ) );
        negativeButton.setOnClickListener( v -> onKeepEnabled( dialog, v ) );
    }

    /**
     * Same layout as the disable dialog, but the negative button is hidden, so OK and
     * onConfirmEnable are the only way out.
     */
    private void showEnableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom_v2, null);

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogDescription = dialogView.findViewById(R.id.dialog_description);
        TextView positiveButton = dialogView.findViewById(R.id.positive_button);
        TextView negativeButton = dialogView.findViewById(R.id.negative_button);

        dialogTitle.setText(R.string.biometric_touch_face_login);
        dialogDescription.setText(R.string.biometric_enable_next_time);
        positiveButton.setText(R.string.popup_ok_button);
        negativeButton.setVisibility(View.GONE);

        builder.setView(dialogView);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();

        positiveButton.setOnClickListener( v -> onConfirmEnable( dialog, v ) );
    }

    /**
     * Public so the listener can be reattached after programmatic setChecked calls; each call
     * replaces the previous listener rather than adding a second one.
     */
    public void setupToggleListener() {
        binding.biometricSwitch.setOnCheckedChangeListener(
                ( buttonView, isChecked ) ->
                        onBiometricToggled( buttonView, isChecked ) );
    }

    /**
     * Toggles the settings panel. With an empty back stack it adds SettingsFragment to
     * fragment_container with slide animations and records the transaction; otherwise it pops that
     * entry, which plays the pop animations.
     */
    protected void showSettingFragment() {

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            SettingsFragment fragment = new SettingsFragment();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(R.animator.slide_in_right,
                    R.animator.slide_out_right,
                    R.animator.slide_in_right,
                    R.animator.slide_out_right);

            ft.add(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        binding = ActivityBiometricSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.container.setVisibility(View.VISIBLE);

        // The switch is checked only when the registered biometric email equals the logged-in user
        // name, ignoring case. The listener is attached after setChecked so that this initial
        // state opens no dialog.
        String savedEmail = CachePrefs.getPrefString( this, "REGISTERED_BIOMETRIC_EMAIL");
        String currentEmail = CachePrefs.getUserName(this);
        binding.biometricSwitch.setChecked( savedEmail.equalsIgnoreCase(currentEmail) );
        setupToggleListener();

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) {
            setupFullScreenLayout();
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Replaces the action bar content with a custom view holding home, settings and
        // notification buttons; home returns to the main menu.
        View mainMenuActionBarLayout = LayoutInflater.from( this ).inflate( R.layout.mainmenu_actionbar_menu, null );

        if( getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayShowCustomEnabled( true );
            getSupportActionBar().setCustomView( mainMenuActionBarLayout );
        }

        mainMenuActionBarLayout.findViewById(R.id.menu_home).setOnClickListener( v -> onHomeClicked( v ) );

        mainMenuActionBarLayout.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                showSettingFragment();
            }
        });

        bindNotificationMenu(mainMenuActionBarLayout);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Drops the binding so the inflated views are not referenced after the activity is
        // destroyed.
        binding = null;
        super.onDestroy();
    }

}
