/*
 * Shows a fixed list of hard-coded entries. Tapping any row opens a confirmation dialog whose text
 * is the same fixed entry whatever row was tapped. Confirming starts CreateAccountActivity, and
 * declining just closes the dialog. The activity also inflates an options menu, and its
 * View.OnClickListener method does nothing.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brisk.jpay.R;

public class StateListActivity extends FragmentActivity implements
		View.OnClickListener {
	public ListView lvInmates = null;
	public Activity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_state_list);

		// Kept so the anonymous listeners can use this activity as the dialog builder's context.
		activity = this;

		lvInmates = (ListView) findViewById(R.id.scrollViewInmates);

		final String[] values = new String[] { "Alan Porter 1124574590 NC DOC",
				"Alan Porter 1124574590 NC DOC",
				"Victor Brannock... 1124574590 NC DOC",
				"Paul Renner 45678901 NC DOC", "Oscar Wendt 890123 NC DOC",
				"Leon Mabry 44335566 NC DOC",
				"Simon Thorne 1124574590 NC DOC",
				"Henry Castell 134572 NC DOC",
				"Carl Ivers 1124574590 NC DOC", };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, values);

		// Rows are made clickable so the item listener below receives taps.
		lvInmates.setClickable(true);

		lvInmates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, final View v,
					int position, long arg3) {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setPositiveButton("No",
						new DialogInterface.OnClickListener() {
							// Empty handler: pressing the button still closes the dialog, which is
							// standard AlertDialog behavior.
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				builder.setNegativeButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent myIntent = new Intent(
										v.getContext(),
										CreateAccountActivity.class);
								// Request code 0; the context comes from the tapped row's view.
								startActivityForResult(myIntent, 0);
							}
						});

				// The message is fixed, and the tapped position is not used.
				CharSequence message = "Paul Renner\nID: 45678901\nNC DOC";
				builder.setMessage(message);

				CharSequence title = "Are you sure this is the correct inmate?";
				builder.setTitle(title);

				final AlertDialog dialog = builder.create();

				dialog.show();
			}
		});

		lvInmates.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_state_list, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public void onClick(View v) {
	}
}
