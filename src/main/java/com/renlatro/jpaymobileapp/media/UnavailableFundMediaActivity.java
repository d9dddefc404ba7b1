/*
 * Screen shown when funds cannot be added. It sets a different description text outside default
 * mode, turns a text link into a website opener, and uses a custom action bar. On that bar, the
 * home button closes the activity and the settings button adds or removes a settings panel through
 * the fragment back stack.
 */
package com.renlatro.jpaymobileapp.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import app.ui.SettingsFragment;

import app.util.AppUtils;
import app.util.AppState;

public class UnavailableFundMediaActivity extends ActionbarActivity {
    /**
     * Holds the settings fragment while it is added, and is set to null when the back stack is
     * popped.
     */
    private Fragment currentFragment = null;

    /**
     * Delegates to AppUtils.openUrl with this activity as the context; the clicked view is not
     * used.
     */
    private void openWebsite(View view) {
        String url = "https://www.transfer-service.example/";
        AppUtils.openUrl(url, this);
    }

    // menu
    private void onMenuHomeClick(View view) {
        // The keyboard is hidden before finish() so it does not stay on screen as the activity
        // closes.
        AppUtils.hideKeyboard(view);

        finish();
    }

    private void onMenuSettingClick(View view) {
        toggleFragment();
    }

    /**
     * Adds SettingsFragment when getBackStackEntryCount() reports 0. Otherwise it calls
     * popBackStack() and drops the
     * reference, so repeated taps alternate between open and closed.
     */
    protected void toggleFragment() {
        // The test counts the whole back stack, so any entry there, not only the settings
        // fragment, sends a tap to the pop branch.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            currentFragment = new SettingsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The four animations are for enter, exit, pop-enter and pop-exit, so opening slides
            // in from the right and closing by pop slides out the same way.
            transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right);
            transaction.add(R.id.fragment_container, currentFragment);
            // The back-stack entry makes the count non-zero for the next toggle and lets the
            // system back button remove the panel too.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
            currentFragment = null;
        }
    }

    // region app life circle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unavailable_fund_media);

        // The layout's own description stays in default mode; otherwise it is replaced with the
        // string resource set here.
        if (!AppState.defaultMode) {
            TextView txtMediaDes = findViewById(R.id.txt_unavailable_media_des);
            final String message = getString(R.string.fund_media_unavailable_inmate_text_1);
            txtMediaDes.setText(message);
        }

        findViewById(R.id.txt_goto_jpay).setOnClickListener(view -> openWebsite(view));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated with no parent because it becomes the action bar's custom view rather than part
        // of the layout.
        View view = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(view);

        view.findViewById(R.id.menu_home).setOnClickListener(v -> onMenuHomeClick(v));
        view.findViewById(R.id.menu_setting).setOnClickListener(v -> onMenuSettingClick(v));

        return super.onCreateOptionsMenu(menu);
    }
    // endregion
}
