package com.renlatro.jpaymobileapp.login;

import android.os.Bundle;

import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import ui.ResultCallback;

/**
 * Profile screen of the side menu (PROFILE): hosts EditProfileDialog, which loads the signed-in
 * user's profile and saves the changes; the screen closes when the dialog is done.
 */
public class ProfileSettingsActivity extends ActionbarActivity implements ResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditProfileDialog dialog = new EditProfileDialog(this);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    @Override
    public void onResult(String result) {
        finish();
    }
}
