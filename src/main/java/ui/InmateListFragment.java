/*
 * Shows inmate search results in a list and hands the tapped row to the host activity. Each time
 * the view is created, populateList builds an InmateResultAdapter from the SoapObject children of
 * AppState.inmateList. A click looks the row up in the adapter and passes it to the activity cast
 * to OnInmateListListener. onAttach checks that cast early, so a host without the interface fails
 * on attach instead of on the first tap. The other lifecycle overrides only log and call through.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;

import app.util.AppState;
import app.util.Logger;

import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that lists the inmate search results.
 *
 */
public class InmateListFragment extends Fragment {
	
	private View rootView;
	private InmateResultAdapter adapter = null;
	private ListView listView;

    /**
     * Relies on adapter having been filled by populateList; the position indexes adapter rows,
     * which follow the property order of AppState.inmateList.
     */
    private void onInmateItemClicked(AdapterView parent, View v, int position, long id) {
		SoapObject item = (SoapObject) adapter.getItem(position);
		((OnInmateListListener) getActivity()).onInmateListListener(item);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (getActivity() != null) {
			try {
				// The cast is made only so it can throw; the listener is not kept, and the click
				// handler casts again.
				OnInmateListListener listener = (OnInmateListListener) getActivity();
			} catch (ClassCastException e) {
				// Rethrows with the activity's text in the message so the log shows which host
				// lacks the interface.
				throw new ClassCastException(getActivity().toString() + " must implement OnInmateListListener");
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(this.getClass().getName(),"onCreate()");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(this.getClass().getName(),"onCreateView()");
       	super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_inmate_list, container, false);
        populateList();
        
        return rootView;
	}

	@Override
	public void onDestroy() {
		Logger.i(this.getClass().getName(),"onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Logger.i(this.getClass().getName(),"onPause()");
		super.onPause();
	}
	
	 // Populate the list with the inmate search results
	 public void populateList()
	 {
	    	adapter = new InmateResultAdapter(rootView.getContext(), R.layout.listview_inmate_result_row);
	    	// Rows come from AppState.inmateList in property order. It must be set before
	    	// the view is created.
	    	for(int i = 0; i < AppState.inmateList.getPropertyCount(); i++) {
	    		SoapObject object = (SoapObject) AppState.inmateList.getProperty(i);
	    		adapter.add(object);	
	    		// Logs each row's sInmateID as it is added; a child without that property fails
	    		// here before the list is shown.
	    		Logger.i(this.getClass().getName(),"ParseOutput() -> " + object.getProperty("sInmateID").toString());
	    	}
	    	adapter.notifyDataSetChanged();
	    	listView = (ListView) rootView.findViewById(R.id.listViewInmates);
	    	listView.setAdapter(adapter);
	    	listView.setOnItemClickListener((parent, v, position, id) -> onInmateItemClicked(parent, v, position, id));
	 }

	/**
	 * Host of this list; each implementing activity receives the chosen inmate row.
	 */
	public interface OnInmateListListener {
		void onInmateListListener(SoapObject soapObjectInmate);
	}
}
