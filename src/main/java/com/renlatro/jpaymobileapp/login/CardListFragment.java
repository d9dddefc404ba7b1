/*
 * Shows the user's saved credit cards in a list and hands the tapped card to the host activity.
 * onCreateView builds the list and adapter, prepares the response listener and starts the
 * card-list web task behind a progress dialog. On success, updateUI rebuilds the adapter from the
 * shared static containers, keeping only details whose card ID appears in the limited-citizen
 * account's card list. On failure, the host is replaced by the main activity with an EXIT extra.
 * onAttach must have run before any row is tapped, so that the click handler has a callback.
 */
package com.renlatro.jpaymobileapp.login;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCreditCard;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.GetCCListTask;

public class CardListFragment extends Fragment {
	private ListView listViewCards = null;
	private CardListArrayAdapter cardListArrayAdapter = null;
	private ProgressDialog dialog = null;
	private Boolean updateUIStatus = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {     
        Log.v(this.getClass().getName(), "onCreate()");     
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(this.getClass().getName(), "onCreateView()");
		super.onCreateView(inflater, container, savedInstanceState);		
				
		View view = inflater.inflate(R.layout.activity_card_list, container, false);
	
		
		this.cardListArrayAdapter = new CardListArrayAdapter(view.getContext(), R.layout.listview_card_result_row);
		this.listViewCards = (ListView)view.findViewById(R.id.listViewCards);
		this.listViewCards.setAdapter(this.cardListArrayAdapter);
		// Tapping a row passes that row's CreditCardDetails to the host through mCallback, which
		// onAttach sets.
		this.listViewCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		       	      		    	
		    	CreditCardDetails entry = cardListArrayAdapter.getItem(position);		    	
		    	mCallback.onCardListListener(entry);
		    }
		});
				
		// Assigned before callWS runs, because callWS passes this field to the task; reversing the
		// order would hand the task null.
		this.onAddResponseListener = new GetCCListTask.OnAddResponseListener() {
			@Override
			public void onSuccess() {
				if(updateUIStatus){
					updateUI();
				}
			}
			@Override
			public void onFailure(String errorMessage) {
				Log.v(this.getClass().getName(), "Failed....");
				// Any exception while leaving, for instance when the fragment no longer has an
				// activity, is ignored.
				try {
					Intent nextScreen = new Intent(getActivity(), JPayMainActivity.class);
					nextScreen.putExtra("EXIT", true);
					startActivity(nextScreen);
					getActivity().finish();
				} catch (Exception e) {
				}			
			}
		};	    	
    	
    	callWS(view.getContext());
		return view;
	}

	@Override
	public void onPause() {
		Log.v(this.getClass().getName(), "onPause()");		
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		Log.v(this.getClass().getName(), "onDestroy()");
		super.onDestroy();
	}
	
	public interface OnCardListListener {
        public void onCardListListener(final CreditCardDetails entry);
    }
 
    OnCardListListener mCallback;
    
    private GetCCListTask.OnAddResponseListener onAddResponseListener;
 
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
 
        try {
            mCallback = (OnCardListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                + " must implement OnCardListListener");
        }
    }
    
	private void callWS(Context ctx){				
		// The progress dialog is handed to the task rather than dismissed here.
		dialog = ProgressDialog.show(ctx, "", "Processing...", true);
		GetCCListTask getCCListTask = new GetCCListTask(this.onAddResponseListener, null, dialog);
		getCCListTask.execute();		
		// onSuccess refreshes the list only once this flag is true.
		updateUIStatus = true;
	 
	}
	
    public void updateUI(){

    	// Clearing first means each call rebuilds the list from scratch, so repeated successes
    	// never duplicate rows.
    	cardListArrayAdapter.clear();

		// Populate credit card list
		if(VariableContainer.vectorCreditCardDetails!=null
		&& ResponseContainer.outLimitedCitizenAccount !=null
		&& ResponseContainer.outLimitedCitizenAccount.limitedCreditCards!=null){				
			
			int detailCount = VariableContainer.vectorCreditCardDetails.size();
			int cardCount = ResponseContainer.outLimitedCitizenAccount.limitedCreditCards.size();

			// Each detail is kept at most once: the inner scan stops at the first card whose
			// cardID equals the detail's jPayCardID, compared with ==. For example, details with
			// IDs 5 and 7 checked against cards [7] yield only the second detail, and an empty
			// card list yields an empty adapter.
			for (int lcv = 0; lcv < detailCount; lcv++) {				
				for( int cardIndex = 0; cardIndex < cardCount; cardIndex++){
					
					CreditCardDetails detail = VariableContainer.vectorCreditCardDetails.get(lcv);								
					LimitedCreditCard card = ResponseContainer.outLimitedCitizenAccount.limitedCreditCards.get(cardIndex);
					
					if(detail.jPayCardID==card.cardID){
						cardListArrayAdapter.add(detail);	
						
						Log.v(this.getClass().getName(), "ParseOutput() -> "+detail.firstName+" "+detail.lastName);
						break;
					}	
				}			
			}
		}			
		
		cardListArrayAdapter.notifyDataSetChanged();
    }
}
