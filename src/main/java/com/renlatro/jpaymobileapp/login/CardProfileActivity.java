/*
 * Hosts a card-management fragment inside the shared activity frame and turns its single callback
 * into the activity result. onCreate sets up the layout and title bar, then places the fragment.
 * When the fragment reports back, the activity returns RESULT_CANCELED or RESULT_OK and closes.
 */
package com.renlatro.jpaymobileapp.login;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.common.ui.CardManagementFragment;

public class CardProfileActivity extends JPayActivity implements	CardManagementFragment.OnCardManagementListener {
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private CardManagementFragment cardManagementFragment = null;
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Log.v(this.getClass().getName(), "onCreate()");
		
		super.initView(R.layout.activity_card_profile);
		this.initVariables();				
		super.showButtonTitle();
		super.setBottomBorderColor(getResources().getColor(R.color.white));
		
		this.addFragmentCardManagement();
	}
	
	@Override
	protected void initVariables(){
		Log.v(this.getClass().getName(), "initVariables()");
		super.initVariables();
	}	
	
	/**
	 * The same fragment instance is reused across calls; its creditCardDetails is set to null
	 * before each replace, so the fragment is shown with no card loaded.
	 */
	public void addFragmentCardManagement() {		
		Log.v(this.getClass().getName(), "addFragmentCardManagement()");
		if(this.cardManagementFragment == null){
			this.cardManagementFragment = new CardManagementFragment();
		}
		
		this.cardManagementFragment.creditCardDetails = null;
		
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, this.cardManagementFragment);
		fragmentTransaction.commit();		
	}	

	/**
	 * Any answer ends the activity; isCanceled only picks the result code the caller receives.
	 */
	@Override
	public void onCardManagementListener(boolean isCanceled) {
		Log.v(this.getClass().getName(), "onCardManagementListener()");
		if(isCanceled==true){			
	        setResult(RESULT_CANCELED);					
		} else{			
			setResult(RESULT_OK);			
		}
		
		finish();
	}	
}
