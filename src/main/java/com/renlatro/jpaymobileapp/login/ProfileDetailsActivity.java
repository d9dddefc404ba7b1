/*
 * Hosts ProfileManagementFragment in a container and turns its completion callback into this
 * activity's result. onCreate sets up the layout and title through the base activity's helpers,
 * then places the fragment. When the fragment reports back, the activity sets RESULT_CANCELED or
 * RESULT_OK and finishes.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.common.ui.ProfileManagementFragment;

public class ProfileDetailsActivity extends JPayActivity implements
		ProfileManagementFragment.OnProfileManagementListener {
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private ProfileManagementFragment profileManagementFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(this.getClass().getName(), "onCreate()");
		super.initView(R.layout.activity_profile_details);
		initVariables();
		super.showButtonTitle();
		super.setBottomBorderColor(getResources().getColor(R.color.white));
		addFragmentProfileManagement();
	}

	/*
	 * Here we are adding ProfileManagementFragment class to screen.
	 */
	public void addFragmentProfileManagement() {

		Log.v(this.getClass().getName(), "addFragmentProfileManagement()");

		// Reuses a fragment already in the container, such as one restored with the activity, and
		// creates a new one only when none is found.
		if (profileManagementFragment == null) {
			profileManagementFragment = (ProfileManagementFragment) fragmentManager
					.findFragmentById(R.id.profile_management_fragment_container);
		}
		if (profileManagementFragment == null) {
			profileManagementFragment = new ProfileManagementFragment();
		}

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace swaps out whatever is in the container, so calling this again never stacks a
		// second fragment.
		fragmentTransaction.replace(R.id.profile_management_fragment_container,
				profileManagementFragment);
		/*
		 * Using commit method you can able to commit the transaction made
		 */
		fragmentTransaction.commit();
	}

	@Override
	public void onProfileManagementListener(boolean isCanceled) {
		Log.v(this.getClass().getName(), "onCardManagementListener()");

		// isCanceled picks the result code the caller receives.
		if (isCanceled) {

			setResult(Activity.RESULT_CANCELED);
		} else {

			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	/**
	 * To initialize view components.
	 */
	@Override
	protected void initVariables() {
		Log.v(this.getClass().getName(), "initVariables()");

		// Only delegates to the base activity, after logging the call.
		super.initVariables();
	}

}
