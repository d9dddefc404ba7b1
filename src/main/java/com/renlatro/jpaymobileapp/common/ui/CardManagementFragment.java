/*
 * Shows a form for adding, editing or deleting a stored credit card and passes the entered data to
 * a web service task. onCreateView binds the widgets and handlers in initVariables. It then fills
 * the form in setCardData from creditCardDetails, from the profile in VariableContainer, or with
 * blanks, and adapts the buttons and CVV field to the host in setUIBasedOnParentActivity. The
 * country and state spinners write codes into selectedCountry and selectedState, which
 * setStateBasedOnCountry keeps in step. Save checks the fields and calls callWS with Add or
 * Update, Delete calls it with Delete, and the outcome or a cancel is reported to the host through
 * OnCardManagementListener.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.email.EmailActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.AddCreditCardTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host activity must implement OnCardManagementListener, because onAttach casts it.
 * creditCardDetails may be assigned before the view is created to open an existing card for
 * editing.
 */
public class CardManagementFragment  extends Fragment {

	
	// Container Activity must implement this interface
    OnCardManagementListener mCallback;

	
	/**
	 * Holds the same activity as parentActivity. setStateBasedOnCountry uses it as the adapter
	 * context, so it must be set before that method first runs.
	 */
	private Activity fragmentParent;
	private EditText editTextFirstName;
	private EditText editTextMiddleInitial;
	private EditText editTextLastName;
	private EditText editTextCardNumber;
	private EditText editTextMonth;
	private EditText editTextYear;
	private EditText editTextCvv;
	private EditText editTextAddress;
	private EditText editTextCity;
	private EditText editTextZip;
	private ArrayAdapter<CharSequence> adapterState;
	private Spinner spinnerCountries;
	private Spinner spinnerStates;
	private Button buttonDelete;
	private Button buttonCancel;
	private Button buttonSave;
	private ArrayAdapter<CharSequence> adapterCountry;
	/**
	 * Holds the state code from column 1 of the Utils state table, not the label the spinner
	 * shows; it is empty when the country has no state list.
	 */
	private String selectedState = "";
	/**
	 * Holds a country code, the value side of countryMap. It starts empty, so the first
	 * setStateBasedOnCountry call in initVariables hides the state spinner.
	 */
	private String selectedCountry = "";

	
	/**
	 * Null when the view is built means a new card. After setCardData it is never null, and
	 * jPayCardID of -1 marks a card the service has not stored yet.
	 */
	public CreditCardDetails creditCardDetails;
	
	/**
	 * Keys are the country names shown in the spinner and values are the codes. Its insertion
	 * order gives the spinner positions.
	 */
	private LinkedHashMap <String, String> countryMap;
	private AddCreditCardTask.OnAddCCResponseListener onAddCCResponseListener;

	private View view;
	
	private ProgressDialog dialog = null;
	/**
	 * Used only for instanceof EmailActivity checks, which switch the form between card management
	 * and email payment.
	 */
	private Activity parentActivity = null;
	/**
	 * A new task is created on each callWS call; this keeps the latest one.
	 */
	private AddCreditCardTask addCreditCardTask = null;
	

	/**
	 * Basic lifecycle method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(getClass().getName(), "onCreate() " + this.toString());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Basic lifecycle method
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(getClass().getName(), "onCreateView() " + this.toString());
		super.onCreateView(inflater, container, savedInstanceState);
		// Cached before initVariables and setCardData run, because both branch on the host type
		// through parentActivity.
		this.parentActivity = getActivity();
		this.view = inflater.inflate(R.layout.activity_card_management, container, false);
		Log.v(getClass().getName(), "onCreateView() view = " + this.view.toString());

		// Initialize view variables
		this.initVariables(this.view);
		
		// Runs before setUIBasedOnParentActivity, because that method decides Delete visibility
		// from the creditCardDetails this call leaves behind.
		this.setCardData();
		this.setUIBasedOnParentActivity();
		
		return this.view;
	}

	/**
	 * setTestCardData
	 */
	private void setTestCardData() {
		// Fills fixed sample values and resets creditCardDetails to a new card (jPayCardID -1), so
		// a later save would send Add.
		this.editTextFirstName.setText("Test");
		this.editTextMiddleInitial.setText("");
		this.editTextLastName.setText("User");
		this.editTextCardNumber.setText("4111111111111111");
		this.editTextMonth.setText("07");
		this.editTextYear.setText("15");
		this.editTextAddress.setText("100 Sample Street");
		this.editTextCity.setText("Sampletown");
		this.editTextZip.setText("12345");
		this.buttonDelete.setVisibility(View.GONE);
		this.creditCardDetails = new CreditCardDetails();
		this.creditCardDetails.jPayCardID = -1;
	}
	
	
	/**
	 * setUIBasedOnParentActivity()
	 */
	private void setUIBasedOnParentActivity() {
		// For an EmailActivity host the card is entered for one payment: the CVV is shown, Delete
		// is hidden, and Cancel and Save take the backBtn and submitBtn labels.
		if (this.parentActivity instanceof EmailActivity) {
			this.editTextCvv.setVisibility(View.VISIBLE);
			this.buttonDelete.setVisibility(View.GONE);
			this.buttonCancel.setText(R.string.backBtn);
			this.buttonSave.setText(R.string.submitBtn);
		} else {
			this.editTextCvv.setVisibility(View.GONE);
			// creditCardDetails is non-null after setCardData, so Delete shows only for a stored
			// card, that is, any jPayCardID other than -1.
			this.buttonDelete.setVisibility(this.creditCardDetails != null && this.creditCardDetails.jPayCardID != -1 ? View.VISIBLE : View.GONE);
		}
	}
	
	
	/**
	 * setCardData
	 */
	private void setCardData() {
		Log.v(getClass().getName(), "setCardData()");
		
		// If creditCardDetails is not null, it means that the activity that started this one passed us a reference to an existing credit card record...
		if (this.creditCardDetails != null) {
			this.editTextFirstName.setText(this.creditCardDetails.firstName);
			this.editTextMiddleInitial.setText(this.creditCardDetails.middleName);
			this.editTextLastName.setText(this.creditCardDetails.lastName);
			this.editTextCardNumber.setText(this.creditCardDetails.number);
			// Concatenation turns the numeric month into text without padding, so a stored month
			// of 7 shows as "7".
			this.editTextMonth.setText("" + this.creditCardDetails.expMonth);
			this.editTextYear.setText("" + this.creditCardDetails.expYear);
			this.editTextAddress.setText(this.creditCardDetails.address1);
			this.editTextCity.setText(this.creditCardDetails.city);
			this.selectedCountry = this.creditCardDetails.country;
			if (this.selectedCountry != null) {
				// Turns the stored code back into its display name, then finds that name's
				// position in adapterCountry so the spinner can show it.
				String profileCountry = Utils.getKeyByValue(countryMap, this.selectedCountry);
				int selCountryPos = adapterCountry.getPosition(profileCountry);
				// Passing false selects the item without animating the change.
				spinnerCountries.setSelection(selCountryPos, false);
			}
			// Set before setStateBasedOnCountry so that call can preselect this state in the US or
			// CA list. For any other country that call clears it again.
			this.selectedState = this.creditCardDetails.state;
			this.setStateBasedOnCountry(this.selectedCountry);
			this.editTextZip.setText(this.creditCardDetails.zip);
			
			// Show the DELETE button
			this.buttonDelete.setVisibility(View.VISIBLE);
		} 
		// Else, a new card is being added, so set the credit card details's name and address properties to be the same as that contained in the user's profile...
		else if (VariableContainer.myProfileCustomerDetails != null) {
			this.editTextFirstName.setText(VariableContainer.myProfileCustomerDetails.firstName);
			this.editTextMiddleInitial.setText(VariableContainer.myProfileCustomerDetails.middleName);
			this.editTextLastName.setText(VariableContainer.myProfileCustomerDetails.lastName);
			this.editTextCardNumber.setText("");
			this.editTextMonth.setText("");
			this.editTextYear.setText("");
			this.editTextAddress.setText(VariableContainer.myProfileCustomerDetails.streetAddress);
			this.editTextCity.setText(VariableContainer.myProfileCustomerDetails.city);
			this.editTextZip.setText(VariableContainer.myProfileCustomerDetails.zip);
			// The profile branch fills names and address but not country or state. It creates a
			// fresh record marked -1 so Save sends Add.
			this.creditCardDetails = new CreditCardDetails();
			this.creditCardDetails.jPayCardID = -1;
			
			// Hide the DELETE button
			this.buttonDelete.setVisibility(View.GONE);
		} else {
			this.editTextFirstName.setText("");
			this.editTextMiddleInitial.setText("");
			this.editTextLastName.setText("");
			this.editTextCardNumber.setText("");
			this.editTextMonth.setText("");
			this.editTextYear.setText("");
			this.editTextAddress.setText("");
			this.editTextCity.setText("");
			this.editTextZip.setText("");
			
			// Hide the DELETE button
			this.buttonDelete.setVisibility(View.GONE);
			this.creditCardDetails = new CreditCardDetails();
			this.creditCardDetails.jPayCardID = -1;

			if (this.parentActivity instanceof EmailActivity) {
			}
		}
	}
		
	
	
	
	/**
	 * initVariables
	 */	
	protected void initVariables(View view) {
		
		Log.v(getClass().getName(), "initVariables()");
		
		// Cache the parent activity
		this.fragmentParent = this.getActivity();
	    
	    // Get references to the text boxes
	    this.editTextFirstName = (EditText)view.findViewById(R.id.editTextFirstName);
	    this.editTextMiddleInitial = (EditText)view.findViewById(R.id.editTextMiddleInitial);
	    this.editTextLastName = (EditText)view.findViewById(R.id.editTextLastName);
	    this.editTextCardNumber = (EditText)view.findViewById(R.id.editTextCardNumber);
	    this.editTextMonth = (EditText)view.findViewById(R.id.editTextExpMonth);
	    this.editTextYear = (EditText)view.findViewById(R.id.editTextExpYear);
	    this.editTextCvv = (EditText)view.findViewById(R.id.editTextCvv);
	    this.editTextAddress = (EditText)view.findViewById(R.id.editTextAddress);
	    this.editTextCity = (EditText)view.findViewById(R.id.editTextCity);
	    this.editTextZip = (EditText)view.findViewById(R.id.editTextZip);
	    
	    // Populate the spinnerCountry
	    this.spinnerCountries = (Spinner)view.findViewById(R.id.spinnerCountry);
	    this.adapterCountry = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.jpay_spinner);
	    this.adapterCountry.setDropDownViewResource(R.layout.jpay_spinner_dropdown_item);
	    
	    // Build list from the country name to country code mapping
	    countryMap = Utils.LoadCountries();
	    // Adds the names in the map's insertion order, so spinner position n is the n-th key.
	    for(Map.Entry<String,String> entry : countryMap.entrySet()) {
	   	    adapterCountry.add(entry.getKey());
	    }

	    this.spinnerCountries.setAdapter(adapterCountry);
	    this.spinnerCountries.setOnItemSelectedListener(
	             new AdapterView.OnItemSelectedListener() {
	                  public void onItemSelected(
	                             AdapterView<?> parent, View view, int pos, long id) {
	                        String country = (String) parent.getSelectedItem();
	                        // The spinner shows names, and the map converts the chosen name to its
	                        // code. The state list is then rebuilt for that country.
	                        selectedCountry = countryMap.get(country);
	                        setStateBasedOnCountry(selectedCountry);
	                  }
	 
	                  public void onNothingSelected(AdapterView<?> arg0) {
	                  }
	 
	            });
	    
	    
	    // States/Provinces
	    this.spinnerStates = (Spinner)view.findViewById(R.id.spinnerState);
	    adapterState = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.jpay_spinner);
	    adapterState.setDropDownViewResource(R.layout.jpay_spinner_dropdown_item);
	    // spinnerStates is assigned just above, so it exists here. With selectedCountry still
	    // empty this hides it and clears selectedState.
	    setStateBasedOnCountry(this.selectedCountry);
	    this.spinnerStates.setOnItemSelectedListener(
	             new AdapterView.OnItemSelectedListener() {
	                  public void onItemSelected(
	                             AdapterView<?> parent, View view, int pos, long id) {
	                	  	// The state adapter was filled from column 0 of the same table in the
	                	  	// same order, so the position indexes the row directly. For example,
	                	  	// position 2 under US stores Utils.states[2][1].
	                	  	int index = parent.getSelectedItemPosition();
	                	  	if (selectedCountry.equalsIgnoreCase("US")) {
	                	  		selectedState = Utils.states[index][1];
	                	  	} else if (selectedCountry.equalsIgnoreCase("CA")) {
	                	  		selectedState = Utils.canadaStates[index][1];
	                	  	} else {
	                	  		selectedState = "";
	                	  	}
	                  }
	 
	                  public void onNothingSelected(AdapterView<?> arg0) {
	                  }
	 
	            });	    
	    
	    
	    // Get references to the buttons
	    this.buttonDelete = (Button)view.findViewById(R.id.buttonDelete);
	    this.buttonCancel = (Button)view.findViewById(R.id.buttonCancel);
	    this.buttonSave = (Button)view.findViewById(R.id.buttonSave);
	    
	    // Create event handlers
	    buttonDelete.setOnClickListener(new Button.OnClickListener() {
	        public void onClick(final View v) {
	        	Log.v(getClass().getName(), "buttonDelete.setOnClickListener()");

				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				// Not cancelable, so the user must answer. Only "Yes" starts the Delete call.
				builder.setMessage("Are you sure you want to delete this card?")
					       .setCancelable(false)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // callWS still copies every form field into the record before
					        	   // sending Delete.
					        	   callWS(v.getContext(), WS_Enums.CreditCardEventType.Delete);	
					           }
					       }).setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
	        }
	    });		    
	    
	    // Cancel credit card button
	    buttonCancel.setOnClickListener(new Button.OnClickListener() {
	        public void onClick(final View v) {
	        	Log.v(getClass().getName(), "buttonCancel.setOnClickListener()");
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				// The "Yes" choice is wired as the negative button: it drops the working record
				// and tells the host the flow was cancelled (true).
				builder.setMessage("Are you sure you want to cancel?")
					       .setCancelable(false)
					       .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					               creditCardDetails = null;
					               mCallback.onCardManagementListener(true);
					           }
					       }).setPositiveButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
	        }
	    });	    
	    
	    // Save credit card button
	    buttonSave.setOnClickListener(new Button.OnClickListener() {
	        public void onClick(final View v) {
	        	Log.v(getClass().getName(), "buttonSave.setOnClickListener()");
	            
	            // Last name
	            if (editTextLastName.getText().toString() == null
	            		|| editTextLastName.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter the card holder's last name.", Toast.LENGTH_SHORT).show();
	            	return;
	            }
	            
	            // First name
	            if (editTextFirstName.getText().toString() == null
	            		|| editTextFirstName.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter the card holder's first name.", Toast.LENGTH_SHORT).show();
	            	return;
	            }
	            
	            // Card number
	            if (editTextCardNumber.getText().toString() == null
	            		|| editTextCardNumber.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter the card number.", Toast.LENGTH_SHORT).show();
	            	return;
	            }
	            
	            // Month
	            if (editTextMonth.getText().toString() == null
	            		|| editTextMonth.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter the expiration month.", Toast.LENGTH_SHORT).show();
	            	return;
	            }	
	            // Parses the month text. "07" gives 7 and passes; 0 or 13 fails the range check.
	            int month = Integer.valueOf(editTextMonth.getText().toString());
	            if (month < 1 || month > 12) {
	            	Toast.makeText(v.getContext(), "Please enter the expiration month.", Toast.LENGTH_SHORT).show();
	            	return;
	            }
	            
	            
	            // Year
	            if (editTextYear.getText().toString() == null
	            		|| editTextYear.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter the expiration year.", Toast.LENGTH_SHORT).show();
	            	return;
	            }
	            int year = Integer.valueOf(editTextYear.getText().toString());	            
	            // Only zero is rejected. A two-digit year such as "15" passes as 15.
	            if (year == 0) {
	            	Toast.makeText(v.getContext(), "Please enter the expiration year.", Toast.LENGTH_SHORT).show();
	            	return;
	            }	            
	            
	            
	            // Address
	            if (editTextAddress.getText().toString() == null
	            		|| editTextAddress.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter a street address.", Toast.LENGTH_SHORT).show();
	            	return;
	            }	           
	            	            
	            
	            // City
	            if (editTextCity.getText().toString() == null
	            		|| editTextCity.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter a city.", Toast.LENGTH_SHORT).show();
	            	return;
	            }		  
	            
	            
	            // State
	            if (selectedCountry != null) {
	            	// A state is required only for US and CA, the two countries whose state
	            	// spinner is shown.
	            	if (selectedCountry.equalsIgnoreCase("US") || selectedCountry.equalsIgnoreCase("CA")) {
			            if (selectedState == null || selectedState.length() < 1) {
			            	Toast.makeText(v.getContext(), "Please select a state.", Toast.LENGTH_SHORT).show();
			            	return;
			            }	            		
	            	}
	
	            	   
		            // Country
		            if (selectedCountry == null || selectedCountry.length() < 1) {
		            	Toast.makeText(v.getContext(), "Please select a country.", Toast.LENGTH_SHORT).show();
		            	return;
		            }
	            }
	            
	            // Zip
	            if (editTextZip.getText().toString() == null
	            		|| editTextZip.getText().toString().length() < 1) {
	            	Toast.makeText(v.getContext(), "Please enter a zip code.", Toast.LENGTH_SHORT).show();
	            	return;
	            }		  
	            
	           // The -1 marker chooses the operation: a new record gives Add, and any other id
	           // gives Update of that stored card.
	           callWS(v.getContext(), creditCardDetails.jPayCardID == -1 ? WS_Enums.CreditCardEventType.Add : WS_Enums.CreditCardEventType.Update);
	            
	        }
	    });	    

	    // Create anonymous implementation of OnAddCCResponseListener
	    onAddCCResponseListener = new AddCreditCardTask.OnAddCCResponseListener() {
			@Override
			public void onFailure(String result) {
				Toast.makeText(CardManagementFragment.this.getActivity(), "Add Credit Card - failed...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int jPayCardID) {
				// Stores the returned card id in the shared VariableContainer before the host is
				// told the flow finished (false).
				VariableContainer.jPayCardID = jPayCardID;
				mCallback.onCardManagementListener(false);
			}
	    };	    
		    
	}
	
	/**
	 * Rebuilds the state adapter on every call, so switching countries never leaves stale entries.
	 */
	private void setStateBasedOnCountry(String selCountry) {
		adapterState = null;
	    adapterState = new ArrayAdapter<CharSequence>(this.fragmentParent, R.layout.jpay_spinner);
	    adapterState.setDropDownViewResource(R.layout.jpay_spinner_dropdown_item);
	    int selStatePos = 0;

	    if (selCountry != null && selCountry.equalsIgnoreCase("US")) {
		    for (int i = 0; i < Utils.states.length; i++) {
		    	adapterState.add(Utils.states[i][0]);
		    }
		    spinnerStates.setAdapter(adapterState);
		    spinnerStates.setVisibility(View.VISIBLE);
		    // Preselects the current selectedState by looking it up with Utils.indexOfState in the
		    // table just shown.
		    selStatePos = Utils.indexOfState(Utils.states, this.selectedState);
			spinnerStates.setSelection(selStatePos, false);
			
			return;
	    } else if (selCountry != null && selCountry.equalsIgnoreCase("CA")) {
		    for (int i = 0; i < Utils.canadaStates.length; i++) {
		    	adapterState.add(Utils.canadaStates[i][0]);
		    }
		    spinnerStates.setAdapter(adapterState);
		    spinnerStates.setVisibility(View.VISIBLE);
		    selStatePos = Utils.indexOfState(Utils.canadaStates, this.selectedState);
			spinnerStates.setSelection(selStatePos, false);
			return;
	    }
	    
	    // For any other country, or null, no state is kept and the spinner gets an empty adapter
	    // and is hidden.
	    this.selectedState = "";
	    spinnerStates.setAdapter(adapterState);
	    spinnerStates.setVisibility(View.GONE);
	}
	

	
	
	/**
	 * Basic lifecycle method
	 */	
	@Override
	public void onPause() {
		// Each lifecycle override here only logs and then defers to the superclass.
		Log.v(getClass().getName(), "onPause()");
		super.onPause();
	}

	/**
	 * Basic lifecycle method
	 */
	@Override
	public void onDestroy() {
		Log.v(getClass().getName(), "onDestroy()");
		super.onDestroy();
	}

	
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
 
        // This makes sure that the host activity has implemented
        // the callback interface.  If not, it throws an exception
        try {
            // A host that does not implement the interface fails right at attach time, with a
            // message naming the host, instead of later when a callback is used.
            mCallback = (OnCardManagementListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCardManagementListener");
        }
    }

    
    
    /**
     * callWS()
     * 
     * Adds, updates, or deletes a stored credit card record.
     * 
     * @param ctx the context used for the progress dialog
     * @param creditCardTransactionType the kind of operation to perform
     */
    
    private void callWS(Context ctx, WS_Enums.CreditCardEventType creditCardTransactionType) {

    	// Indeterminate progress dialog. It is handed to the task below, which receives it along
    	// with the response listener.
    	this.dialog = ProgressDialog.show(ctx,"", 
			  	  "Processing...", true);  
		
    	// Add the credit card...
		addCreditCardTask = new AddCreditCardTask(onAddCCResponseListener, null, this.dialog);
		addCreditCardTask.creditCardTransactionType = creditCardTransactionType;
		
		// Update the creditCardDetails
		addCreditCardTask.ccDetails = creditCardDetails;
		addCreditCardTask.ccDetails.number = editTextCardNumber.getText().toString();
		addCreditCardTask.ccDetails.expMonth = Integer.valueOf(editTextMonth.getText().toString());
		addCreditCardTask.ccDetails.expYear = Integer.valueOf(editTextYear.getText().toString());
		// Derives the card type from the number through Utils.getCreditCardType.
		addCreditCardTask.ccDetails.type = Utils.getCreditCardType(addCreditCardTask.ccDetails.number);
		addCreditCardTask.ccDetails.firstName = editTextFirstName.getText().toString();
		addCreditCardTask.ccDetails.middleName = editTextMiddleInitial.getText().toString();
		addCreditCardTask.ccDetails.lastName = editTextLastName.getText().toString();
		addCreditCardTask.ccDetails.address1 = editTextAddress.getText().toString();
		// The form has a single address line, so the second line is always sent empty.
		addCreditCardTask.ccDetails.address2 = "";
		addCreditCardTask.ccDetails.city = editTextCity.getText().toString();
		addCreditCardTask.ccDetails.country = selectedCountry;
		addCreditCardTask.ccDetails.state = selectedState;
		addCreditCardTask.ccDetails.zip = editTextZip.getText().toString();
		
    	// For an email host the CVV, number, type and last digits go into shared VariableContainer
    	// fields for later use outside this fragment.
    	if (this.parentActivity instanceof EmailActivity) {
    		VariableContainer.code = this.editTextCvv.getText().toString();
    		VariableContainer.number = addCreditCardTask.ccDetails.number;
    		VariableContainer.type = addCreditCardTask.ccDetails.type;
    		// Takes the last four characters. For a 16-digit number this is substring(12); a
    		// number shorter than four keeps all of it, because the start index is clamped at 0.
    		VariableContainer.cardLast4Digits = addCreditCardTask.ccDetails.number.substring(Math.max(0, addCreditCardTask.ccDetails.number.length() - 4));
    	}		
		
		// Starts the task only after every field is copied, so it reads the full record.
		addCreditCardTask.execute();    	
    }    
    
    
    /**
     * OnCardManagementListener
     */
    public interface OnCardManagementListener {
    	/**
    	 * This method handles creating/updating/deleting existing registered credit cards
    	 */
        public void onCardManagementListener(boolean cancelled);
    }
}
