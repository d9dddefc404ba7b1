/*
 * Shows the inmate id and state passed in the launching Intent, and hosts an InmateListFragment
 * that lists matching inmates. When the fragment reports a pick, a dialog that cannot be cancelled
 * asks the user to confirm the name, id and state. Confirming stores the inmate in
 * VariableContainer.currentInmate and opens CreateAccountActivity. Declining only closes the
 * dialog.
 */
package com.renlatro.jpaymobileapp.login;

import ui.InmateListFragment;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import org.ksoap2.serialization.SoapObject;

public class InmateResultsActivity extends JPayActivity implements InmateListFragment.OnInmateListListener{

	private TextView textViewInmateId;
	private TextView textViewInmateState;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private InmateListFragment inmateListFragment = null;
	private String inmateId = "";
	private String inmateStateName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(this.getClass().getName(), "onCreate()");

		super.onCreate(savedInstanceState);

		// The Intent must carry extras, and they are read before initVariables because that method
		// copies these fields into the text views.
		Bundle extras = getIntent().getExtras();
		this.inmateStateName = extras.getString("inmateStateName"); 
		this.inmateId = extras.getString("inmateId");
		
		// Inflate your view
		super.initView(R.layout.activity_inmate_results,
				R.layout.titlebar_back_title);

		// Set up your ui
		initVariables();
		super.showButtonTitleLeft();
		super.showImageViewTitle();

		// The title bar's left button behaves exactly like the system Back key.
		buttonTitleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		
		
		addFragmentInmateList();
	}

	@Override
	protected void initVariables() {
		Log.v(this.getClass().getName(), "initVariables()");
		
		// Call super class
		super.initVariables();

		
		textViewInmateState = (TextView) findViewById(R.id.textViewInmateState);
		textViewInmateState.setText(this.inmateStateName);
		
		textViewInmateId = (TextView) findViewById(R.id.textViewInmateId);
		textViewInmateId.setText(this.inmateId);	

	}	

	/**
	 * Reuses an existing fragment instance, and replace swaps out anything already in
	 * fragment_container.
	 */
	public void addFragmentInmateList() {
		Log.v(this.getClass().getName(), "addFragmentInmateList()");

		if (inmateListFragment == null) {
			inmateListFragment = new InmateListFragment();
		}

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragmentTransaction.replace(R.id.fragment_container, inmateListFragment);

		fragmentTransaction.commit();
	}
	
    /**
     * The SoapObject must have the sFirstName, sLastName, sInmateID, sState and sName properties,
     * because each one is read and converted to text.
     */
    @Override
    public void onInmateListListener(final SoapObject soapObjectInmate) { 
                                                                         
    	Log.v(this.getClass().getName(), "onInmateListListener() -> "+
    			soapObjectInmate.getProperty("sFirstName").toString()+
    			" "+soapObjectInmate.getProperty("sLastName").toString() + " : "+
    			soapObjectInmate.getProperty("sInmateID").toString() + " : "+
    			soapObjectInmate.getProperty("sState").toString()+ " : "+
    			soapObjectInmate.getProperty("sName").toString()
    			);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure this is the correct inmate?\n"+
        soapObjectInmate.getProperty("sFirstName").toString()+" "+ 
        soapObjectInmate.getProperty("sLastName").toString() +"\n"+                                                         
        soapObjectInmate.getProperty("sInmateID").toString() + "\n"+                                                   
        soapObjectInmate.getProperty("sState").toString()
        		                                                                                
                ).setCancelable(false)
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	VariableContainer.currentInmate = soapObjectInmate;
                    	nextIntent();
     		
                    }
                })
                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
    
	private void nextIntent()	{
				
    	Intent myIntent = new Intent(InmateResultsActivity.this,CreateAccountActivity.class);
    	// Starts the next screen with request code 0.
    	InmateResultsActivity.this.startActivityForResult(myIntent, 0);
        		
    }
    
    

}
