/*
 * Sends a "VelmetorListIntro" broadcast both when the fragment is attached and on every resume. It
 * fills in the contact name and camera button only when a customer email is set in the shared
 * container.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.util.VariableContainer;

/**
 * Intro screen for the velmetor list: it shows the current contact's name and a button that opens
 * the camera.
 */
public class VelmetorListIntroFragment extends Fragment{
	private View view;
	private TextView tvContactName;
	private Button goToCameraButton;
	private VelmetorActivity activity;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// The broadcast goes out through the activity passed in, before onCreateView has stored
		// the activity field.
		Intent intent = new Intent("VelmetorListIntro");
		activity.sendBroadcast(intent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view = inflater.inflate(R.layout.velmetor_list_intro, container, false);
		activity = (VelmetorActivity)getActivity();
		// With no customer email, the name and button are left unbound and the button has no click
		// handler.
		if(VariableContainer.customerEmail != null)
			initVariables();
		return view;
	}
	
	private void initVariables(){		
		tvContactName = (TextView)view.findViewById(R.id.textViewContactName);
		// The name is the first and last name joined by one space.
		tvContactName.setText(VariableContainer.videoContact.firstName + " " + VariableContainer.videoContact.lastName);
		goToCameraButton = (Button)view.findViewById(R.id.buttonNewVelmetor);
		goToCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is routed to the owning VelmetorActivity with the source tag "Contacts".
				activity.openCamera("Contacts");
			}
		});		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Broadcasting again on resume lets receivers hear each time the fragment returns to the
		// foreground, not only on first attach.
		Intent intent = new Intent("VelmetorListIntro");
		activity.sendBroadcast(intent);
	}
}
