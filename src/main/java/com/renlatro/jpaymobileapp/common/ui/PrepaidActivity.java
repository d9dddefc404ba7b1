/*
 * Builds the prepaid reply screen from the session's offenders and account features, choosing
 * between a sectioned contact list and a single pair of checkboxes. onCreate logs out when there
 * is no account. Otherwise bindViews finds the two containers and calls setupLayout, which
 * onResume calls again on every return, so the first display builds everything twice. setupLayout
 * resets both show flags and lets loadOffenders fill the eligible lists and clear a flag for an
 * empty list; its result then picks setupContactsList or setupPrepaidOptions. Checkbox state lives
 * in the app's private preferences file and is written back on each click, and the settings button
 * toggles a SettingsFragment on the back stack.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.ui.PrepaidContactAdapter;
import app.ui.SectionedAdapter;
import app.ui.SettingsFragment;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the prepaid reply options for the account's contacts: a per-contact list when there is
 * more than one offender, otherwise a single pair of email and velmetor checkboxes.
 */
public class PrepaidActivity extends ActionbarActivity {
    /**
     * Offenders who pass the email checks in loadOffenders. The list is replaced on each pass and
     * handed to the email section adapter.
     */
    private ArrayList emailOffenders;
    /**
     * Set true at the start of setupLayout and cleared when no offender qualifies; it decides
     * whether the email section or email row is shown. showVelmetor follows the same rule and can
     * also be cleared by setupPrepaidOptions.
     */
    private boolean showEmail;
    private ArrayList velmetorOffenders;
    private boolean showVelmetor;
    /**
     * setupLayout makes exactly one of these two containers visible.
     */
    private LinearLayout singleLayout;
    private LinearLayout multiLayout;
    private RelativeLayout emailLayout;
    private CheckBox emailCheckBox;
    private RelativeLayout velmetorLayout;
    private CheckBox velmetorCheckBox;
    /**
     * Numeric id strings copied from the account features by loadVelmetorIds and loadEmailIds.
     * When the features are missing, the exception is logged and each field keeps its previous
     * value, which is null at first.
     */
    private List velmetorIds;
    private List emailIds;
    /**
     * Holds the settings fragment while it is on the back stack, and is set to null when
     * toggleOptionsFragment pops it.
     */
    private Fragment optionsFragment = null;
    private ListView contactsListView;
    private PrepaidContactAdapter emailAdapter;
    private PrepaidContactAdapter velmetorAdapter;
    private SectionedAdapter adapter;

    private void bindViews() {
        singleLayout = findViewById(R.id.linearLayoutOne);
        multiLayout = findViewById(R.id.linearLayoutMulti);

        setupLayout();
    }

    /**
     * Linear scan that parses each stored string with Integer.parseInt, so entries must be
     * numeric. For example, ids "12" and "40" with inmateId 40 match on the second entry. Null ids
     * mean no offender qualifies.
     */
    private boolean isEmailOffender(int inmateId) {
        if (emailIds == null) {
            return false;
        }
        for (int i = 0; i < emailIds.size(); i++) {
            if (inmateId == Integer.parseInt((String) emailIds.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the id in both the velmetor-enabled list and the prepaid-reply list; any null along
     * the session chain is logged and treated as not eligible.
     */
    private boolean isVelmetorOffender(int inmateId) {
        try {
            if (velmetorIds == null) {
                return false;
            }
            for (int i = 0; i < velmetorIds.size(); i++) {
                if (inmateId == Integer.parseInt((String) velmetorIds.get(i))) {
                    // Reached only on a match in velmetorIds, after which the prepaid-reply list
                    // alone decides. So velmetorIds ["7"] with prepaid ids ["3","7"] gives true,
                    // while prepaid ids ["3"] gives false without scanning further.
                    Iterator it = Session2.accountFeatures.velmetorPrepaidReplyEnabled.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (inmateId == Integer.parseInt((String) it.next())) {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        } catch (NullPointerException e) {
            // Reached when the account features or their prepaid-reply list is null at this point.
            Logger.logError(e);
            return false;
        }
    }

    private void onHomeClicked(View view) {
        AppUtils.performClickFeedback(view);
        navigateToMainMenu();
    }

    private void onSettingsClicked(View view) {
        toggleOptionsFragment();
    }

    /**
     * Stores the box's checked state as it is after the click has toggled it, so the saved value
     * matches what the user sees. apply writes in the background.
     */
    private void saveEmailChecked(final SharedPreferences sharedPreferences, final String prefKey, View view) {
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(prefKey, emailCheckBox.isChecked());
        edit.apply();
    }

    private void saveVelmetorChecked(final SharedPreferences sharedPreferences, final String prefKey, View view) {
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(prefKey, velmetorCheckBox.isChecked());
        edit.apply();
    }

    /**
     * Sections are added only for enabled products, so the list shows email first, then velmetor,
     * and can end up empty.
     */
    private void setupContactsList() {
        contactsListView = findViewById(R.id.listViewPrepaidContacts);

        // A new adapter is built on every call, so rebuilding from onResume replaces the sections
        // instead of adding to them.
        adapter = new SectionedAdapter(this);

        if (showEmail) {
            emailAdapter = new PrepaidContactAdapter(this, emailOffenders, "Email");
            adapter.addSection(getResources().getString(R.string.prepaid_email), emailAdapter);
        }

        if (showVelmetor) {
            velmetorAdapter = new PrepaidContactAdapter(this, velmetorOffenders, "Velmetor");
            adapter.addSection(getResources().getString(R.string.prepaid_velmetor), velmetorAdapter);
        }

        contactsListView.setAdapter(adapter);
    }

    // Returns true when there is more than one offender
    private boolean loadOffenders() {
        // With no offender list this returns false before touching the lists or flags, so the
        // single layout is shown with both flags still true.
        if (Session2.offenders == null) {
            return false;
        }
        // The ids must be loaded before the loop, since the eligibility checks read these fields.
        loadEmailIds();
        loadVelmetorIds();
        emailOffenders = new ArrayList();
        velmetorOffenders = new ArrayList();
        int size = Session2.offenders.size();
        for (int i = 0; i < size; i++) {
            LimitedOffender limitedOffender = Session2.offenders.get(i);
            int inmateId = limitedOffender.inmateUniqueId;
            // Email also needs self-addressed letter support, and both products skip excluded
            // offenders. One offender may therefore land in both lists or in neither.
            if (limitedOffender.supportSelfAddressedLetters && isEmailOffender(inmateId) && !AppUtils.isOffenderExcluded(inmateId)) {
                emailOffenders.add(limitedOffender);
            }
            if (isVelmetorOffender(inmateId) && !AppUtils.isOffenderExcluded(inmateId)) {
                velmetorOffenders.add(limitedOffender);
            }
        }
        if (emailOffenders.size() == 0) {
            showEmail = false;
        }
        if (velmetorOffenders.size() == 0) {
            showVelmetor = false;
        }
        // Counts all offenders, not just eligible ones. Three offenders with none eligible still
        // choose the list layout, which then has no sections.
        return size > 1;
    }

    private void setupPrepaidOptions() {
        emailLayout = findViewById(R.id.relativeLayoutEmail);
        velmetorLayout = findViewById(R.id.relativeLayoutVelmetor);

        // This shared flag can hide the single layout even though setupLayout has just made it
        // visible.
        if (AppState.hideSingleLayout) {
            singleLayout.setVisibility(View.GONE);
        }
        // The email preference key is per account, while the velmetor key below uses the first
        // offender's id.
        SharedPreferences sharedPreferences = getSharedPreferences("JPayMobileApp2PrefsFile", MODE_PRIVATE);
        // Session2.account is non-null here because onCreate and onResume log out before reaching
        // setupLayout. An account id of 55 gives the key "EmailPrepaid55".
        final String emailPrefKey = "EmailPrepaid" + Session2.account.accountId;
        if (showEmail) {
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
        }
        emailCheckBox = findViewById(R.id.checkBoxEmail);
        if (sharedPreferences != null) {
            if (sharedPreferences.getBoolean(emailPrefKey, false)) {
                emailCheckBox.setChecked(true);
            }
            // A saved true value is restored, but a false one leaves the box in its current state.
            // The click listener is attached only when a preferences object exists.
            emailCheckBox.setOnClickListener(view -> saveEmailChecked(sharedPreferences, emailPrefKey, view));
        }
        // The velmetor option is skipped entirely with no offenders, leaving its layout at its
        // inflated visibility.
        if (!(Session2.offenders == null || Session2.offenders.size() == 0)) {
            // Reaching the single layout with a non-empty list means there is exactly one
            // offender, so index 0 is the only one. The key begins with the literal
            // "VelmetorPrepaid".
            final String velmetorPrefKey = "Velmetor" + "Prepaid" + Session2.offenders.get(0).getOffenderId();
            try {
                // Hides velmetor when the account has no prepaid-reply ids at all, on top of any
                // flag already cleared by loadOffenders.
                if (Session2.accountFeatures == null) {
                    showVelmetor = false;
                } else if (Session2.accountFeatures.velmetorPrepaidReplyEnabled == null) {
                    showVelmetor = false;
                } else if (Session2.accountFeatures.velmetorPrepaidReplyEnabled.size() == 0) {
                    showVelmetor = false;
                }
            } catch (NullPointerException e) {
                Logger.logError(e);
            }
            if (showVelmetor) {
                velmetorLayout.setVisibility(View.VISIBLE);
            } else {
                velmetorLayout.setVisibility(View.GONE);
            }
            // The checkbox is looked up only in this branch, so velmetorCheckBox stays unset when
            // there are no offenders.
            velmetorCheckBox = findViewById(R.id.checkBoxVelmetor);
            if (sharedPreferences != null) {
                if (sharedPreferences.getBoolean(velmetorPrefKey, false)) {
                    velmetorCheckBox.setChecked(true);
                }
                velmetorCheckBox.setOnClickListener(view -> saveVelmetorChecked(sharedPreferences, velmetorPrefKey, view));
            }
        }
    }

    private void loadEmailIds() {
        try {
            emailIds = Session2.accountFeatures.mailEnabled;
        } catch (NullPointerException e) {
            Logger.logError(e);
        }
    }

    private void loadVelmetorIds() {
        try {
            velmetorIds = Session2.accountFeatures.velmetorEnabled;
        } catch (NullPointerException e) {
            Logger.logError(e);
        }
    }

    /**
     * Restoring both flags to true first lets a product hidden on an earlier pass reappear once it
     * has eligible offenders again.
     */
    private void setupLayout() {
        showEmail = true;
        showVelmetor = true;

        if (loadOffenders()) {
            singleLayout.setVisibility(View.GONE);
            multiLayout.setVisibility(View.VISIBLE);
            // Records the chosen mode in shared AppState.
            AppState.singleOffenderMode = false;
            setupContactsList();
        } else {
            singleLayout.setVisibility(View.VISIBLE);
            multiLayout.setVisibility(View.GONE);
            AppState.singleOffenderMode = true;
            setupPrepaidOptions();
        }
    }

    /**
     * An empty back stack means the settings panel is closed. In that case it is added into
     * fragment_container with slide animations and pushed on the back stack, so the system back
     * button can also close it. Otherwise the top entry is popped.
     */
    protected void toggleOptionsFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            optionsFragment = new SettingsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right);
            transaction.add(R.id.fragment_container, optionsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        getSupportFragmentManager().popBackStack();
        optionsFragment = null;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before the account check, and a missing account logs out and skips all
        // view binding.
        setContentView(R.layout.activity_prepaid);

        if (Session2.account == null) {
            ActionbarActivity.logOut(this);
            return;
        }
        bindViews();

        // Full-screen layout setup runs only on API 35 (Vanilla Ice Cream) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setupFullScreenLayout();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Replaces the action bar content with a custom view. Its home button gives click feedback
        // before returning to the main menu, and its settings button toggles the settings panel.
        View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        actionBarLayout.findViewById(R.id.menu_home).setOnClickListener(v -> {
            onHomeClicked(v);
        });
        actionBarLayout.findViewById(R.id.menu_setting).setOnClickListener(v -> {
            onSettingsClicked(v);
        });

        bindNotificationMenu(actionBarLayout);
        return super.onCreateOptionsMenu(menu);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public void onResume() {
        super.onResume();
        // Rebuilds the lists from current session data on every resume, and logs out if the
        // account was lost while the screen was away.
        if (Session2.account == null) {
            ActionbarActivity.logOut(this);
        } else {
            setupLayout();
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
