/*
 * Shows the settings menu as a fragment that closes itself by popping the back stack after any
 * item tap or any touch on its root view. initVariables builds the label array and the parallel
 * icon array and creates the adapter; setListeners then attaches the click handler and hands over
 * that adapter. A click maps its list position to one of four actions: an app screen, a
 * change-username or change-password dialog, a logout, or a browser page. App screens open only
 * when loggedIn() holds; otherwise the target is stored in VariableContainer.nextScreen and a
 * login dialog is shown with it.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.login.ChangePasswordDialog;
import com.renlatro.jpaymobileapp.login.InmateContactsActivity;
import com.renlatro.jpaymobileapp.login.LoginDialogFragment;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.login.CardProfileActivity;
import com.renlatro.jpaymobileapp.login.ProfileSettingsActivity;
import com.renlatro.jpaymobileapp.pushnotifications.PushNotificationSettingActivity;
import com.renlatro.jpaymobileapp.login.TransHistoryActivity;
import com.renlatro.jpaymobileapp.util.RMSDepot;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

public class SettingsFragment extends Fragment {

    private ListView lvSettings = null;
    private SettingsArrayAdapter adapter;
    private View view = null;
    /**
     * Holds the in-app target chosen by the latest click; the dispatch step reads it for every
     * non-browser row.
     */
    private Intent responseIntent = null;
    private ChangePasswordDialog changePasswordDialog = null;
    /**
     * True when the click picked a dialog rather than an activity; only onCreateView sets it back
     * to false.
     */
    private boolean noGo;
    /**
     * Holds a browser intent for the web-page rows; when it is non-null, the dispatch starts it
     * without checking login state.
     */
    private Intent intent = null;
    private String versionName = "";


    private Uri uri;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_settings, container, false);
        // initVariables must run first because setListeners passes the adapter it creates to the
        // list; reversing the order would set a null adapter.
        initVariables();
        setListeners();
        noGo = false;

            // Any touch that reaches the root view while the fragment is visible pops it off the
            // back stack, and the touch is always consumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(isVisible()) {
                        getFragmentManager().popBackStack();
                        setUserVisibleHint(false);
                    }
                    return true;
                }
            });


        return view;
    }

    private void initVariables() {
        lvSettings = (ListView) view.findViewById(R.id.listViewSettings);
        intent = null;

        String status;
        // Index 9 reads Log Out or Log In according to login state when the view is created; the
        // label changes only when the view is inflated again.
        if (loggedIn()) {
            status = "Log Out";
        }
        else {
            status = "Log In";
        }
        // If the package lookup throws, versionName stays empty and the last row reads "Version ".
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {}


        // This order defines the positions that the click switch and SettingsArrayAdapter rely on:
        // index 10 is the empty divider entry and 15 is the version row.
        String[] settings = {"Profile", "Payment Methods", "Contacts",
                "Change Username", "Change Password",
                "Stamps", "Prepaid", "Statement", "Notifications", status, "",
                "Privacy Policy", "Legal Agreements",
                "Consumer Protection", "Help", "Version " + versionName};


        // Each icon matches the label at the same index; 0 sits at the divider and version
        // positions, which have no icon.
        int[] icons = {R.drawable.ic_social_person, R.drawable.ic_action_payment,
                R.drawable.ic_social_cc_bcc, R.drawable.ic_content_email, R.drawable.ic_action_password,
                R.drawable.ic_stamp, R.drawable.ic_settings_prepaid, R.drawable.ic_statement, R.drawable.ic_action_notification,
                R.drawable.ic_action_logout, 0, R.drawable.ic_device_access_secure, R.drawable.ic_action_legal,
                R.drawable.ic_action_consumer, R.drawable.ic_action_help, 0};

        adapter = new SettingsArrayAdapter(view.getContext(), settings, icons);

    }



    private void setListeners() {
        lvSettings.setClickable(true);

        lvSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

                // Positions 10 and 15 have no case; the adapter disables them, so they never
                // arrive here.
                switch (position) {
                    case 0: responseIntent = new Intent(v.getContext(), ProfileSettingsActivity.class);
                        break;
                    case 1: responseIntent = new Intent(v.getContext(), CardProfileActivity.class);
                        break;
                    case 2: responseIntent = new Intent(v.getContext(), InmateContactsActivity.class);
                        break;
                    // Cases 3 and 4 build the dialog in Email or Password mode and set noGo, so
                    // the dispatch below shows the dialog instead of starting an activity.
                    case 3: changePasswordDialog = new ChangePasswordDialog(getActivity(), ChangePasswordDialog.eMode.Email);
                        noGo = true;
                        break;
                    case 4: changePasswordDialog = new ChangePasswordDialog(getActivity(), ChangePasswordDialog.eMode.Password);
                        noGo = true;
                        break;
                    case 5: responseIntent = new Intent(v.getContext(), BuyStampSettingsActivity.class);
                        break;
                    case 6: responseIntent = new Intent(v.getContext(), PrepaidActivity.class);
                        break;
                    case 7: responseIntent = new Intent(v.getContext(), TransHistoryActivity.class);
                        break;
                    case 8: responseIntent = new Intent(v.getContext(), PushNotificationSettingActivity.class);
                        break;
                    // Logout stores 0 as the account id, builds an intent to the main activity
                    // with CLEAR_TOP and an EXIT extra, and finishes the host activity. loggedIn()
                    // reads customer email and date of birth, which this case leaves unchanged, so
                    // the dispatch below still starts this intent.
                    case 9: if (loggedIn()) {
                        RMSDepot.saveInt(getActivity(), "accountid", 0);
                        Toast.makeText(getActivity(), "Logging Out", Toast.LENGTH_SHORT).show();
                        responseIntent = new Intent(v.getContext(), JPayMainActivity.class);
                        responseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        responseIntent.putExtra("EXIT", true);
                        (getActivity()).finish();
                    }
                        break;
                    // Each web row sets a browser intent for its page and sends an analytics event
                    // in the Help category.
                    case 11: uri = Uri.parse("https://www.appvendor.example/LegalAgreementsOut.aspx?Panel=PrivacyPolicy");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        Utils.onSendEvent(getActivity(), "Help", "Privacy Policy");
                        break;
                    case 12: uri = Uri.parse("https://www.appvendor.example/LegalAgreementsOut.aspx");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        Utils.onSendEvent(getActivity(), "Help", "Legal Agreements");
                        break;
                    case 13: uri = Uri.parse("https://www.appvendor.example/LegalAgreementsOut.aspx?Panel=StateDisclosures");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        Utils.onSendEvent(getActivity(), "Help", "Consumer Protection");
                        break;
                    case 14: uri = Uri.parse("https://www.appvendor.example/help/Content/getting%20started/Getting%20Started.htm");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        Utils.onSendEvent(getActivity(), "Help", "Help");
                        break;
                }

                // The browser intent takes priority. Otherwise: logged in with noGo shows the
                // dialog; logged in without it starts responseIntent for a result; not logged in
                // saves the target and asks for a login.
                if (intent == null) {
                    if (loggedIn() && noGo) {
                        changePasswordDialog.show();
                    } else if (loggedIn()) {
                        startActivityForResult(responseIntent, 0);
                    } else {
                        VariableContainer.nextScreen = responseIntent;
                        showLoginDialog(responseIntent);
                    }
                } else {
                    startActivity(intent);
                }

                // The fragment closes after every click, whichever branch ran.
                getFragmentManager().popBackStack();
            }

        });

        lvSettings.setAdapter(adapter);
    }


    /**
     * The user counts as logged in only when both the customer email and the date of birth in
     * VariableContainer are non-null.
     */
    private boolean loggedIn() {
        return VariableContainer.customerEmail != null && VariableContainer.customerDateOfBirth != null;
    }

    //launch the login fragment
    private void showLoginDialog(Intent intent) {
        // The dialog receives the chosen target intent together with the host activity.
        LoginDialogFragment loginFragment = new LoginDialogFragment(getActivity(), null, intent);
        loginFragment.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
