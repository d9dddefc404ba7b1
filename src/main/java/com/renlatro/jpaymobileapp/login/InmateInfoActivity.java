/*
 * Shows the account's saved inmates in a list and drives search, add and delete of inmates through
 * web-service tasks. Each task is started with a "Processing..." progress dialog and reports back
 * through a listener built in initVariables. The list is rebuilt from the shared ResponseContainer
 * account data, and a row click copies that inmate into static VariableContainer fields before
 * fetching details. Adding goes from the search form to the search task, the result list fragment,
 * a confirm dialog, AddInmateTask, and then a list reload that selects the last row. Deleting goes
 * from DeleteInmateTask to a reload that selects the first row.
 */
package com.renlatro.jpaymobileapp.login;

import ui.InmateListFragment;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.SettingsFragment;
import com.renlatro.jpaymobileapp.soapobjects.JPayUserInmate;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.AddInmateTask;
import com.renlatro.jpaymobileapp.wstasks.DeleteInmateTask;
import com.renlatro.jpaymobileapp.wstasks.GetInmateDetailsTask;
import com.renlatro.jpaymobileapp.wstasks.GetInmateListTask;
import com.renlatro.jpaymobileapp.wstasks.InmateSearchTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class InmateInfoActivity extends FragmentActivity implements View.OnClickListener, SearchInmateFragment.OnSearchInmateListener, InmateListFragment.OnInmateListListener
{
	private Button btnAccountSettings = null;
	private Button btnSearch = null;
	private Button btnHome = null;
	private Button btnInmateDelete = null;
	private Activity activity = null;
	private TextView tvAddNew = null;
	/**
	 * Set when the settings panel is shown and cleared to null when it is toggled off; it only
	 * tracks the current instance.
	 */
	private Fragment acctSettingsFragment = null;
	private FrameLayout layoutFooter = null;
	/**
	 * Holds the most recent progress dialog; each web-service call replaces it and hands the new
	 * one to its task.
	 */
	private ProgressDialog dialog = null;
	
    /**
     * Fetched once when the activity is constructed and reused by the fragment add/remove helpers,
     * while settings toggling and back handling call getSupportFragmentManager() afresh.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
	private SearchInmateFragment searchInmateFragment = null;
	private InmateListFragment inmateListFragment = null;
	
	/**
	 * All of these are created in initVariables; the first list listener follows an add and
	 * selects the last row, while onDeleteCompleteResponseListener follows a delete and selects
	 * the first row.
	 */
	private InmateSearchTask.OnResponseListener onResponseListener;
	private AddInmateTask.OnAddResponseListener onAddResponseListener;
	private GetInmateDetailsTask.OnResponseDetailsListener onResponseDetailsListener;
	private GetInmateListTask.OnInmateListResponseListener onInmateListResponseListener;
	private DeleteInmateTask.OnDeleteResponseListener onDeleteResponseListener;
	private GetInmateListTask.OnInmateListResponseListener onDeleteCompleteResponseListener;
	/**
	 * Both are reassigned on every displayInmateList call, which builds a fresh adapter from the
	 * current account data.
	 */
	private SimpleAdapter adapter;
	private ListView list;

	/**
	 * Filled by onSearchInmateListener and read by callInmateSearchWS when it configures the
	 * search task.
	 */
	private String inmateId = "";
	private String inmateStateCode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inmate_info);
		
		// initVariables looks up the views that setListeners attaches handlers to, so it must run
		// first.
		initVariables();
		setListeners();
	}

	protected void initVariables()
	{
		btnAccountSettings = (Button) findViewById(R.id.buttonSettings);
		btnSearch = (Button) findViewById(R.id.buttonSearch);
		btnHome = (Button) findViewById(R.id.buttonHome);
		
		btnInmateDelete = (Button) findViewById(R.id.btnInmateDelete);
		
		layoutFooter = (FrameLayout) findViewById(R.id.layoutFooter);
		
		tvAddNew = (TextView) findViewById( R.id.textID );
		// The underline span makes the plain TextView read as a link.
		SpannableString content = new SpannableString("Add Inmate");   
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvAddNew.setText(content);
		
		// Must run before list.setOnItemClickListener below, because displayInmateList is what
		// assigns list; without it that call would hit a null field.
		displayInmateList();
		
		// Search result: success shows the matching inmates in InmateListFragment, failure shows
		// the no-results toast.
		onResponseListener = new InmateSearchTask.OnResponseListener()
		{
			@Override
			public void onSuccess()
			{
				addFragmentInmateList();
			}
			
			@Override
			public void onFailure(String message)
			{
				displayNoResultsFound();
			}
		};
		
		// After an add succeeds, this closes the result and search fragments and restores the
		// footer and settings button. It then reloads the inmate list through
		// onInmateListResponseListener.
		onAddResponseListener = new AddInmateTask.OnAddResponseListener()
		{
			@Override
			public void onSuccess()
			{
				removeFragmentInmateList();
				removeFragmentSearchInmate();
				layoutFooter.setVisibility(View.VISIBLE);
				btnSearch.setVisibility(View.GONE);
				btnAccountSettings.setVisibility(View.VISIBLE);
				
				dialog = ProgressDialog.show (activity, "", "Processing...", true);
				GetInmateListTask inmateListTask = new GetInmateListTask(onInmateListResponseListener, "", dialog);
				inmateListTask.execute();
			}
			
			@Override
			public void onFailure(String message)
			{
				displayNoResultsFound();
			}
		};
		
		onResponseDetailsListener = new GetInmateDetailsTask.OnResponseDetailsListener()
		{
			@Override
			public void onSuccess()
			{
			}
			
			@Override
			public void onFailure(String message)
			{
				displayNoResultsFound();
			}
		};
		
		// Runs after the post-add reload: rebuilds the rows, fetches details and then treats the
		// last row as the new inmate.
		onInmateListResponseListener = new GetInmateListTask.OnInmateListResponseListener()
		{
			@Override
			public void onSuccess()
			{
				displayInmateList();
				
				dialog = ProgressDialog.show (activity, "", "Processing...", true);
				GetInmateDetailsTask getInmateDetailsTask = new GetInmateDetailsTask(null, "", dialog);
				getInmateDetailsTask.execute();
				
				//Select the newly added inmate
				int lastItem = list.getCount()-1;
				list.setItemChecked(lastItem, true);
				list.performItemClick(list.getAdapter().getView(lastItem, null, null), lastItem, lastItem);
			}
			
			@Override
			public void onFailure(String message)
			{
				displayNoResultsFound();
			}
		};
		
		// After a delete, this reloads the list through onDeleteCompleteResponseListener. It also
		// redraws the rows from the container data held at this moment and starts a details fetch.
		onDeleteResponseListener = new DeleteInmateTask.OnDeleteResponseListener()
		{
			@Override
			public void onSuccess(boolean inmateHasCalls)
			{
			    dialog = ProgressDialog.show (activity, "", "Processing...", true);
			    GetInmateListTask inmateListTask = new GetInmateListTask(onDeleteCompleteResponseListener, "", dialog);
				inmateListTask.execute();
				
				displayInmateList();
				
				dialog = ProgressDialog.show (activity, "", "Processing...", true);
				GetInmateDetailsTask getInmateDetailsTask = new GetInmateDetailsTask(null, "", dialog);
				getInmateDetailsTask.execute();
			}
			
			@Override
			public void onFailure(String message)
			{
				Toast.makeText(getBaseContext(), "FAILED - Inmate Delete - FAILED",
						Toast.LENGTH_LONG).show();
			}
		};
		
		// After the post-delete reload, the first row is selected and clicked if any remain; an
		// empty list leaves nothing selected.
		onDeleteCompleteResponseListener = new GetInmateListTask.OnInmateListResponseListener()
		{
			@Override
			public void onSuccess()
			{
				displayInmateList();
				if(list.getCount() >= 1)
				{
					list.setItemChecked(0, true);
					list.performItemClick(list.getAdapter().getView(0, null, null), 0, 0);
				}
			}
			
			@Override
			public void onFailure(String message)
			{
				Toast.makeText(getBaseContext(), "FAILED - Inmate Delete - FAILED",
						Toast.LENGTH_LONG).show();
			}
		};
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int selected, long arg3)
			{
				// The row position doubles as the index into limitedOffenders, since
				// displayInmateList adds rows in that list's order.
				String offenderID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(selected).iD;
				String offenderFirstName = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(selected).firstName;
				String offenderLastName = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(selected).lastName;
				int offenderAgency = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(selected).agencyID;
				
				// These static fields define the current inmate: the delete prompt shows
				// offenderName and offenderID, and displayInmateList matches rows against
				// offenderID.
				VariableContainer.offenderID = offenderID;
				VariableContainer.offenderFirstName = offenderFirstName;
				VariableContainer.offenderLastName = offenderLastName;
				VariableContainer.offenderName = offenderFirstName + " " + offenderLastName;
				VariableContainer.offenderAgencyID = offenderAgency;
				VariableContainer.offenderUniqueID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(selected).inmateUniqueID;

				adapter.notifyDataSetChanged();
				
				// Only rows past index 7 are scrolled to the top with setSelection; earlier rows
				// are left in place.
				if(selected > 7)
				{
					list.setSelection(selected);
				}

				// Uses onResponseDetailsListener, whose failure branch shows the no-results toast.
				dialog = ProgressDialog.show (activity, "", "Processing...", true);
				GetInmateDetailsTask getInmateDetailsTask = new GetInmateDetailsTask(onResponseDetailsListener, "", dialog);
				getInmateDetailsTask.execute();
			}
		});
				
		activity = this;
	}
	
	/**
	 * Builds one row map per limitedOffenders entry, with three keys bound to the row's TextViews,
	 * and remembers the row whose ID matches VariableContainer.offenderID ignoring case. For
	 * example, with IDs A, B, C and a stored "b", selectedOffenderListItem becomes 1. A null list
	 * yields an empty adapter.
	 */
	private void displayInmateList()
	{
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

        // -1 marks no match, and it is never above 7, so no scroll happens.
        int selectedOffenderListItem = -1;
        if(ResponseContainer.outLimitedCitizenAccount.limitedOffenders != null)
        {
        	int offenderSize = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.size();
			for(int i = 0; i < offenderSize; i++)
			{				
				HashMap<String, String> offenderMap = new HashMap<String, String>();
				String offenderID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(i).iD;
		        String offenderFirstName = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(i).firstName;
		        String offenderLastName = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(i).lastName;
		        offenderMap.put("offenderID", offenderID);
				offenderMap.put("offenderFirstName", offenderFirstName);
				offenderMap.put("offenderLastName", offenderLastName);
				
				// Requires VariableContainer.offenderID to be non-null, since equalsIgnoreCase is
				// called on it.
				if(VariableContainer.offenderID.equalsIgnoreCase(offenderID))
				{
					selectedOffenderListItem = i;
				}
		        data.add(offenderMap);
			}
        }
        list = (ListView)findViewById(R.id.list);

        adapter = new SimpleAdapter(this, data, R.layout.inmate_info_row, new String[] {"offenderFirstName", "offenderLastName", "offenderID"}, new int[] {R.id.textViewFirstName, R.id.textViewLastName, R.id.textViewInmateId});
        list.setAdapter(adapter);
        
		if(selectedOffenderListItem > 7)
		{
			list.setSelection(selectedOffenderListItem);
		}
	}
	
	private void displayNoResultsFound()
	{
		Toast.makeText(getBaseContext(), "No results found.",
				Toast.LENGTH_LONG).show();
	}
			
	/**
	 * With an empty back stack, this slides the settings panel into fragment_container and records
	 * a back-stack entry. Otherwise it pops the top entry, which may be the search form rather
	 * than settings, since both use the back stack.
	 */
	protected void toggleActivitySettings()
	{
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			acctSettingsFragment = new SettingsFragment();
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			
			transaction.setCustomAnimations( R.animator.slide_in_right,
					R.animator.slide_out_right);
			transaction.add( R.id.fragment_container, acctSettingsFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		else
		{
			getSupportFragmentManager().popBackStack();
			acctSettingsFragment = null;
		}
	}
	
	/**
	 * An empty back stack finishes this screen and starts JPayMainActivity. Otherwise the footer,
	 * search and settings buttons are reset to the list-mode layout before popping the top
	 * fragment.
	 */
	@Override
	public void onBackPressed()
	{
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			activity.finish();
			Intent myIntent = new Intent(activity, JPayMainActivity.class);
			startActivityForResult(myIntent, 0);
		}
		else
		{
			layoutFooter.setVisibility(View.VISIBLE);
			btnSearch.setVisibility(View.GONE);
			btnAccountSettings.setVisibility(View.VISIBLE);
			getSupportFragmentManager().popBackStack();
		}
	}

	protected void setListeners()
	{
		btnAccountSettings.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleActivitySettings();
			}
		});
		
		btnHome.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent myIntent = new Intent(v.getContext(), JPayMainActivity.class);
				startActivityForResult(myIntent, 0);
			}
		});

		// The "Yes" label sits on the negative button and starts the delete for the inmate
		// currently held in VariableContainer; the "No" label on the positive button only cancels.
		btnInmateDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("Are you want to delete this inmate?\n" +VariableContainer.offenderName + " #" +VariableContainer.offenderID)
				       .setCancelable(false)
				       .setNegativeButton("Yes", new DialogInterface.OnClickListener()
				       {
				           public void onClick(DialogInterface dialog, int id)
				           {
				        	   callDeleteInmateWS();
				           }
				       })
				       .setPositiveButton("No", new DialogInterface.OnClickListener()
				       {
				           public void onClick(DialogInterface dialog, int id)
				           {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		// searchInmateFragment is created by addFragmentSearchInmate, which the add-link handler
		// calls before making this button visible.
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				//Call the event handling for the onClick of search from the fragment
				searchInmateFragment.buttonSearch.performClick();
			}
		});
		
		// Switches into add mode: the footer and settings button hide, the search form opens and
		// the search button appears.
		tvAddNew.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				layoutFooter.setVisibility(View.GONE);
				addFragmentSearchInmate();
				btnSearch.setVisibility(View.VISIBLE);
				btnAccountSettings.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_inmate_info, menu);
		return true;
	}

	@Override
	public void onClick(View v)
	{
		Toast.makeText(v.getContext(), "TODO - OnClick event", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores the chosen state code and ID so callInmateSearchWS can copy them onto the search
	 * task.
	 */
	@Override
	public void onSearchInmateListener(String argStateName,
			String argStateCode, String argInmateId)
	{
		inmateStateCode = argStateCode;
		inmateId = argInmateId;
		
		callInmateSearchWS();
	}
	
	/**
	 * The first call creates the fragment, and later calls repopulate the existing one before it
	 * replaces the body container. No back-stack entry is added, so Back does not remove it.
	 */
	public void addFragmentInmateList()
	{
		Log.v(getClass().getName(), "addFragmentInmateList()");
		if(inmateListFragment == null)
		{
			inmateListFragment = new InmateListFragment();
		}
		else
		{
			inmateListFragment.populateList();
		}
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    fragmentTransaction.replace(R.id.fragment_container_body, inmateListFragment);
	    fragmentTransaction.commit();
	}
	
	/**
	 * Does nothing if the list fragment was never created.
	 */
	public void removeFragmentInmateList()
	{
		Log.v(getClass().getName(), "removeFragmentInmateList()");
		if(inmateListFragment != null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(inmateListFragment);
			fragmentTransaction.commit();
		}
	}
	
	public void addFragmentSearchInmate()
	{
		Log.v(getClass().getName(), "addFragmentSearchInmate()");
		if(searchInmateFragment == null)
		{
			searchInmateFragment = new SearchInmateFragment();
		}
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    fragmentTransaction.replace(R.id.fragment_container, searchInmateFragment);
	    fragmentTransaction.addToBackStack(null);
	    fragmentTransaction.commit();
	}
	
	/**
	 * Pops whatever back-stack entry is on top, expected to be the search form that
	 * addFragmentSearchInmate pushed.
	 */
	public void removeFragmentSearchInmate()
	{
		Log.v(getClass().getName(), "addFragmentSearchInmate()");
		if(searchInmateFragment != null)
		{
			fragmentManager.popBackStack();
		}
	}

	/**
	 * The ID and state code must be set on the task before execute, because they are copied in as
	 * fields rather than passed to the constructor.
	 */
	private void callInmateSearchWS()
	{
		dialog = ProgressDialog.show (this, "", "Processing...", true);		
		InmateSearchTask getInmateTask = new InmateSearchTask(onResponseListener, "", dialog);
		getInmateTask.mInmateId = inmateId;
		getInmateTask.mInmateStateCode = inmateStateCode;
		getInmateTask.execute();
	}

	/**
	 * No inmate is passed to AddInmateTask; the chosen inmate travels through
	 * VariableContainer.addJPayUserInmate, so populateAddInmate must run first, as the confirm
	 * dialog does.
	 */
	private void callAddInmateWS()
	{
		dialog = ProgressDialog.show (this, "", "Processing...", true);		
		AddInmateTask addInmateTask = new AddInmateTask(onAddResponseListener, "", dialog);
		addInmateTask.execute();
	}

	/**
	 * The task receives only the listener, an empty string and the dialog.
	 */
	private void callDeleteInmateWS()
	{
		dialog = ProgressDialog.show (this, "", "Processing...", true);		
		DeleteInmateTask deleteInmateTask = new DeleteInmateTask(onDeleteResponseListener, "", dialog);
		deleteInmateTask.execute();
	}

	/**
	 * Copies four SOAP properties into a new JPayUserInmate; Integer.parseInt throws
	 * NumberFormatException if iFacility is not an integer string.
	 */
	private void populateAddInmate(SoapObject argSoapInmate)
	{
		VariableContainer.addJPayUserInmate = new JPayUserInmate();
		VariableContainer.addJPayUserInmate.iFacilityID = Integer.parseInt(argSoapInmate.getProperty("iFacility").toString());
		VariableContainer.addJPayUserInmate.aInmateID = argSoapInmate.getProperty("sInmateID").toString();
		VariableContainer.addJPayUserInmate.aInmateFirstName = argSoapInmate.getProperty("sFirstName").toString();
		VariableContainer.addJPayUserInmate.aInmateLastName = argSoapInmate.getProperty("sLastName").toString();
	}

	/**
	 * Called when a search result is picked. It builds a five-field summary for the confirm
	 * dialog, where "Yes", on the negative button, stores the inmate and starts the add.
	 */
	@Override
	public void onInmateListListener(final SoapObject soapObjectInmate)
	{
		String msg = soapObjectInmate.getProperty("sFirstName").toString() 
				+ " " + soapObjectInmate.getProperty("sLastName").toString() + "\n" 
				+ soapObjectInmate.getProperty("sInmateID").toString() + "\n" 
				+ soapObjectInmate.getProperty("sState").toString() + "\n" 
				+ soapObjectInmate.getProperty("sName").toString();

		Log.v(getClass().getName(), "onInmateListListener() -> " + msg);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure this is the correct inmate?\n" + msg)
		       .setCancelable(false)
		       .setNegativeButton("Yes", new DialogInterface.OnClickListener()
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
		        	   populateAddInmate(soapObjectInmate);
		        	   callAddInmateWS();
		           }
		       })
		       .setPositiveButton("No", new DialogInterface.OnClickListener()
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
}
