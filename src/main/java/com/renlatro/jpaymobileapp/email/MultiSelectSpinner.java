/*
 * Turns a Spinner into a checkbox picker of contacts. A tap opens an AlertDialog over the _items
 * labels, _selection holds one flag per label, and the closed spinner shows a single summary
 * string from its private adapter. setItems with an offender list must be called first, because it
 * sets the offender list, the listener and labels whose indexes match _offenderList. Each check
 * change rebuilds the summary, notifies the listener, and writes the offender's ID to
 * VariableContainer when exactly one is checked. In single-select mode, closing the dialog cuts
 * the choice down to one recipient whose attachment limit fits VariableContainer.numAttachments.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MultiSelectSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

	/**
	 * When true, closing the dialog trims the choice to one recipient; otherwise any number of
	 * checks may stay.
	 */
	public Boolean _isSingleSelect = false;
	ArrayList<LimitedOffender> _offenderList;
    String[] _items = null;
    boolean[] _selection = null;
    AlertDialog spinner = null;
    /**
     * Holds only the one summary row shown in the closed spinner; the public setAdapter is blocked
     * so this adapter cannot be replaced.
     */
    ArrayAdapter<String> _proxyAdapter;
        
    private EmailComposeFragment _emailComposeFragment = null;
    
    private MultiSpinnerListener listener;

    public MultiSelectSpinner(Context context) {
        super(context);

        _proxyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        // Goes through super because this class's own setAdapter override throws.
        super.setAdapter(_proxyAdapter);        
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        _proxyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(_proxyAdapter);     
    }

    /**
     * An index past the end of _selection throws IllegalArgumentException instead of being
     * ignored.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (_selection != null && which < _selection.length) {
            _selection[which] = isChecked;

            _proxyAdapter.clear();
            _proxyAdapter.add(buildSelectedItemString());
            
            // This is Spinner's setSelection(int), not the int[] overload, so the closed spinner
            // shows the rebuilt summary row.
            this.setSelection(0);
            
            setCurrentInmate(_selection);
            
           listener.onItemsSelected(_selection);
            
           // With no offenders the only row is the add-contact label, so checking it closes the
           // dialog at once, and closing it this way also runs onCancel.
           if (_offenderList.size() == 0) 
        	   dialog.cancel();
        }
        else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }

    /**
     * Changes the shared recipient ID only when exactly one flag is set. For [false, true, false]
     * it stores offender 1's ID, while zero or several checks leave the old value.
     */
    private void setCurrentInmate(boolean[] _selection) {
		
    	if (_selection != null) {
			int count = _selection.length;
			int multi = 0;
			int selectedIndex = -1;
			for (int i=0; i<count; i++) {
				if (_selection[i]) {
					selectedIndex = i;
				 	multi++;
				}
			}
			
			if (multi==1) {
				if (selectedIndex != -1) {
					if (_offenderList.size() > 0) {
						LimitedOffender offender = _offenderList.get(selectedIndex);
						VariableContainer.offenderUniqueID = offender.inmateUniqueID;
					}
				}
			}
		}
	}
	
	public int getOffenderListSize() {
		
		return _offenderList.size();
	}

	/**
	 * Builds a new dialog on every tap from the current labels and flags, so earlier checks
	 * reappear. Returning true without calling super keeps the normal spinner popup from opening.
	 */
	@Override
    public boolean performClick() {
                
    	AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(_items, _selection, this);
        
        builder.setTitle("Select Contact(s)");
		builder.setOnCancelListener(this);
		
		// Done goes through onCancel, so it applies the same single-select trimming as backing out
		// of the dialog.
		builder.setNegativeButton("Done", new DialogInterface.OnClickListener() {
	
				@Override
				public void onClick(DialogInterface dialog, int id) {
					onCancel(dialog);
				}
			});
        
        spinner = builder.create();
        spinner.show();
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Resets every flag to false; this overload and the List one leave _offenderList and the
     * listener unchanged.
     */
    public void setItems(String[] items) {
        _items = items;
        _selection = new boolean[_items.length];
        Arrays.fill(_selection, false);
    }

    public void setItems(List<String> items) {
        _items = items.toArray(new String[items.size()]);
        _selection = new boolean[_items.length];
        Arrays.fill(_selection, false);
    }

    public void setItems(ArrayList<LimitedOffender> offenderList, MultiSpinnerListener listener) {

    	_proxyAdapter.clear();
        _proxyAdapter.add("Select contact");

    	_offenderList = offenderList;
    	
    	this.listener = listener;
    	
    	// Each label joins firstName, lastName and iD with spaces, in list order, so label i
    	// belongs to offender i.
    	_items = new String[offenderList.size()];
    	
    	
    	for (int i=0; i<offenderList.size(); i++) {
    		_items[i] = offenderList.get(i).firstName + " " + offenderList.get(i).lastName + " " + offenderList.get(i).iD;
    	}
    	
    	// An empty list gets one add-contact label instead, so the dialog is not empty and _items
    	// is longer than _offenderList.
    	if (offenderList.size() == 0) {
    		_items = new String[1];
    		_items[0] = getResources().getString(R.string.addContact) + "\t\t\t\t\t\t+";
    	}
    	
        _selection = new boolean[_items.length];
        Arrays.fill(_selection, false);
        
        this.setSelection(0);
    }
    
    /**
     * Keeps the first checked offender whose maxNumAttachments limit is at least
     * VariableContainer.numAttachments and clears every other flag. Example: two offenders
     * checked, 3 attachments pending, limits 2 and -1 (read as 100): index 0 is cleared and index
     * 1 is kept. If none fits, all flags end up cleared.
     */
    public void clearAllButFirstSelection() {
    
    	int count = _selection.length;
    	Boolean status = false;
    	for (int i=0; i<count; i++) {
    	    
    		// Indexes past the offender list, such as the add-contact row, get -1 as their limit.
    		int maxAttachments = i < _offenderList.size() ? maxNumAttachments(_offenderList.get(i)) : -1;
    		
    		if (!status && _selection[i] && maxAttachments >= VariableContainer.numAttachments) {
    	    	_selection[i] = true;
    	    	status = true;
    	    					
    			VariableContainer.offenderUniqueID = _offenderList.get(i).inmateUniqueID;
    			
    			// Shows the prepaid option only when the kept offender supports self-addressed
    			// letters and a compose fragment has been set.
    			if (_offenderList.get(i).supportSelfAddressedLetters && _emailComposeFragment != null) {
    				_emailComposeFragment.setPrepaidVisible(true, _offenderList.get(i));
    			} 
    	    } else
    	    	_selection[i] = false;
        }
          
        _proxyAdapter.clear();
        _proxyAdapter.add(buildSelectedItemString());        
    }
    
    /**
     * Checks every label equal to a given string, so duplicate labels are all checked and unknown
     * strings are ignored; existing checks are kept.
     */
    public void setSelection(String[] selection) {
        for (String cell : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(cell)) {
                    _selection[j] = true;
                }
            }
        }
    }

    public void setSelection(List<String> selection) {
        for (String sel : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(sel)) {
                    _selection[j] = true;
                }
            }
        }
    }

    /**
     * Indexes are applied in order, so an out-of-range one throws after the earlier valid ones are
     * already set.
     */
    public void setSelection(int[] selectedIndicies) {
        for (int index : selectedIndicies) {
            if (index >= 0 && index < _selection.length) {
                _selection[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            }
        }
    }

    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<String>();
        for (int i = 0; i < _items.length; ++i) {
            if (_selection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<Integer>();
        for (int i = 0; i < _items.length; ++i) {
            if (_selection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }
    
    /**
     * Indexes beyond _offenderList, such as the add-contact row, are skipped, so with no contacts
     * this returns an empty list.
     */
    public ArrayList<LimitedOffender> getSelectedOffender() {
        ArrayList<LimitedOffender> selection =  new ArrayList<LimitedOffender>();
        
        if (_selection != null && _selection.length > 0) {
            for (int i = 0; i < _items.length; ++i) {
                if (_selection[i] && i < _offenderList.size()) {
                    selection.add(_offenderList.get(i));
                }
            }            
        }
        
        return selection;
    }

    /**
     * Shows the first checked label, then " +N" for the N further checks. Tracing A, B and C all
     * checked: A gives "A", B gives "A +1", and C swaps the last character for 2, giving "A +2".
     * Nothing checked gives an empty string.
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;
        Integer count = 0;
        
        for (int i = 0; i < _items.length; ++i) {
            if (_selection[i]) {
                if (foundOne) {
                	count++;
                }
                foundOne = true;
                if (count == 0) {
                	sb.append(_items[i]);
                } else if (count == 1) {
                	sb.append(" +");
                	sb.append(count);
                } else {
                	sb.replace(sb.length()-1, sb.length(), count.toString());
                }
            }
        }
        
        return sb.toString();
    }
	
	public interface MultiSpinnerListener {
        public void onItemsSelected(boolean[] selected);
    }

	/**
	 * Runs when the dialog is cancelled or Done is pressed; in multi-select mode it does nothing.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		
	    if (_isSingleSelect) {
	    	ArrayList<LimitedOffender> offenders = getSelectedOffender();
	    	if (offenders.size() > 1) {
	    		clearAllButFirstSelection();
	    	} else if (offenders.size() == 1) {
	    		VariableContainer.offenderUniqueID = offenders.get(0).inmateUniqueID;
	    		VariableContainer.maxNumAttachments = maxNumAttachments(offenders.get(0));
	    	}
	    }
	}

	/**
	 * Copies selected.length flags, so an array longer than _selection throws
	 * ArrayIndexOutOfBoundsException. cancel, unlike dismiss, also triggers onCancel.
	 */
	public void setSelected(boolean[] selected) {
		
		for (int i=0; i<selected.length; i++) {
			_selection[i] = selected[i];
		}
		
		if (spinner != null)
			spinner.cancel();
		
        _proxyAdapter.clear();
        _proxyAdapter.add(buildSelectedItemString());
	}
	
	/**
	 * Returns the live array, so a caller that writes to it changes the spinner's state directly.
	 */
	public boolean[] getSelected() {
		
		return _selection;
	}
	
	/**
	 * A limit of -1 is taken as 100, so such an offender passes the check for up to 100
	 * attachments.
	 */
	private int maxNumAttachments(LimitedOffender offender) {

		int maxAttachments = offender.maximumNumberOfAttachments;
		if (maxAttachments == -1) maxAttachments = 100;
		
		return maxAttachments;
	}
	
	/**
	 * dismiss, unlike cancel, closes the dialog without running onCancel, so no single-select
	 * trimming happens.
	 */
	public void dismissSpinner() {
		
		if (spinner != null)
			spinner.dismiss();
	}
	
	/**
	 * False when no dialog has been built yet.
	 */
	public boolean isSpinnerShowing() {
		
		return (spinner != null ? spinner.isShowing() : false);
	}
	
	/**
	 * Optional; while it is null, clearAllButFirstSelection skips the prepaid update.
	 */
	public void setEmailComposeFragment(EmailComposeFragment emailComposeFragment) {
		
		_emailComposeFragment = emailComposeFragment;
    }
}
