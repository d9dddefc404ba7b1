/*
 * Screen that fetches a terms text from the server and shows it in a WebView, with an OK button
 * that closes the screen. onCreate shows a loading dialog and runs RecordFetchTask with the
 * intent's value extra. On success, the HTML is taken from ProductSettings.HtmlContent in the
 * result, and the title is chosen by the same extra. Server messages and errors hide the dialog
 * and report through a snackbar, except no-network and timeout errors, which show a dialog that
 * leaves the screen. The action bar carries home and settings buttons; settings toggles a fragment
 * on the back stack.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import service.ServiceError;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import app.ui.SettingsFragment;
import app.model.WsResult;
import app.task.RecordFetchTask;
import app.task2.ResultListener;

import app.util.AppUtils;
import app.util.Logger;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class JWebViewActivity extends ActionbarActivity {
    /**
     * The settings fragment while it is shown; null otherwise.
     */
    private Fragment currentFragment = null;

    private void onHomeClicked(View v) {
        AppUtils.hideKeyboard(v);
        navigateToMainMenu();
    }

    private void onSettingsClicked(View v) {
        toggleSettingsFragment();
    }
    protected void toggleSettingsFragment() {
        // The back stack count stands for the open state: zero means settings are closed, so a tap
        // adds the fragment; one entry means a tap pops it. The first tap goes 0 to 1, the second
        // goes back to 0.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            currentFragment = new SettingsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Enter and pop-enter share one slide, as do exit and pop-exit, so closing with back
            // slides the same way as closing with the settings button.
            fragmentTransaction.setCustomAnimations(
                    R.animator.slide_in_right,
                    R.animator.slide_out_right,
                    R.animator.slide_in_right,
                    R.animator.slide_out_right);
            fragmentTransaction.add(R.id.fragment_container, currentFragment);
            // Added to the back stack so the system back action also closes settings and the count
            // check above stays in step.
            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
            currentFragment = null;
        }
    }
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_web_view);

        // The dialog stays until one of the three callbacks calls hideProgressDialog.
        showMessageDialogOnUiThread("","Loading...", false,false);
        new RecordFetchTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                Vector <?> vResult = (Vector <?>)result;
                // Index 1 of the result vector holds the settings object, so the task's result
                // must have at least two elements.
                SoapObject settingsResult = (SoapObject)vResult.get(1);

                String title="";
                String html="";
                if(settingsResult.hasProperty("ProductSettings")){
                    SoapObject productSettings =(SoapObject)settingsResult.getProperty("ProductSettings");
                    if(productSettings.hasProperty("HtmlContent")){
                        html=productSettings.getProperty("HtmlContent").toString();
                    }
                }
                // Without HTML, the title, web view and OK button are left as they are and only
                // the dialog is hidden.
                if(!AppUtils.isEmpty(html)){
                    // The same extra sent to the task picks the title: Mail and Generic each have
                    // one, and any other value leaves the title empty.
                    switch(getIntent().getStringExtra("value")){
                        case "Mail":
                            title = getString(R.string.general_terms_conditions_title);
                            break;
                        case "Generic":
                            title = getString(R.string.payment_terms_of_service_title);
                            break;
                    }
                    ((TextView)findViewById(R.id.textViewTitle)).setText(title);
                    WebView myWebView = (WebView)findViewById(R.id.webview);
                    myWebView.setHorizontalScrollBarEnabled(false);
                    myWebView.getSettings().setUserAgentString("AndroidWebView");
                    myWebView.clearCache(true);
                    byte[] data = html.getBytes();
                    // Base64 is used so loadData does not read characters such as # or % in the
                    // markup as URL syntax; getBytes uses the platform default charset, UTF-8 on
                    // Android.
                    String base64 = Base64.encodeToString(data, Base64.NO_PADDING);
                    myWebView.getSettings().setJavaScriptEnabled(true);
                    myWebView.loadData(base64, "text/html", "base64");
                    ((Button)findViewById(R.id.btnOk)).setOnClickListener(view ->onOkClicked(view));
                }
                hideProgressDialog();
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSnackbar(result.errorMessage);
                Logger.error(JWebViewActivity.class.getSimpleName(), result.errorMessage);
            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                // Only no-network and timeout errors get this dialog; it cannot be dismissed
                // except by its button, and confirming runs the back action, which leaves the
                // screen.
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    new AlertDialog.Builder(JWebViewActivity.this)
                            .setMessage(getString(R.string.lost_internet_connection_message))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> onDialogConfirmed(dialog, which))
                            .show();
                    return;
                }
                showSnackbar(error.message);
                Logger.error(JWebViewActivity.class.getSimpleName(), error.message);

            }

            private void onDialogConfirmed(DialogInterface dialog, int which) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        },this).execute(getIntent().getStringExtra("value"));
        // Runs right after the task starts, before any result arrives, and only on
        // VANILLA_ICE_CREAM and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setupFullScreenLayout();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated without a parent and set as the action bar's custom view; its home and settings
        // buttons are wired here, and bindNotificationMenu gets the same view.
        View customNavView = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(customNavView);
        }

        customNavView.findViewById(R.id.menu_home).setOnClickListener(view -> onHomeClicked(view));
        customNavView.findViewById(R.id.menu_setting).setOnClickListener(view -> onSettingsClicked(view));
        bindNotificationMenu(customNavView);
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * OK only finishes the activity and sets no result.
     */
    private void onOkClicked(View view) {
       finish();
    }
}
