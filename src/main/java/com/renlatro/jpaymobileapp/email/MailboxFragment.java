/*
 * Shows one mailbox list: the inbox or the sent box, either current or archived. The hosting
 * EmailActivity's inMailType and _isArchived flags pick the list, and it is filled from vectors
 * held statically in ResponseContainer. onAttach stores the activity as the selection callback
 * before onCreateView builds the list. A tap hands the matching ResponseContainer entry to that
 * callback, or, for an entry flagged isLastEntry, asks the activity to switch between the current
 * and archived fragment. Opening an inbox entry marks it read in the shared vector, and
 * onRefreshInbox reloads the inbox adapter from that vector.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;

public class MailboxFragment extends Fragment implements View.OnClickListener {
	
	private ListView listViewEmails = null;
	
	private EmailArrayAdapter emailArrayAdapter = null;
	private EmailSentArrayAdapter emailSentArrayAdapter = null;
	/**
	 * Copied from the activity in onCreateView and read again on every tap and in onStart, so it
	 * decides both how the list is filled and how taps are handled.
	 */
	public WS_Enums.eMailType mailListType;
	private TextView textViewLabel = null;
	private EmailActivity mEmailActivity = null;
	private LinearLayout LinearLayoutBody = null;
	private Button btnEmailCompose;
	
    /**
     * Must be implemented by the hosting activity, since onAttach throws ClassCastException when
     * it is not.
     */
    public static interface OnEmailInboxSelectedListener {
        public void onEmailInboxSelected(JPayUserEmailInbox inboxEntry);
        
        public void onEmailSentMailSelected(JPayUserEmailSentMail sentEntry);
    }
    OnEmailInboxSelectedListener mCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mailbox, container, false);

		// Cast without a check, so only an EmailActivity can host this fragment, and any other
		// host fails here with ClassCastException.
		mEmailActivity = (EmailActivity)getActivity();
		
		mailListType = mEmailActivity.inMailType;
		
		listViewEmails = (ListView)view.findViewById(R.id.list);
		textViewLabel = (TextView)view.findViewById(R.id.textViewLabel);
		
		LinearLayoutBody = (LinearLayout)view.findViewById(R.id.LinearLayoutBody);
		
		emailArrayAdapter = new EmailArrayAdapter(view.getContext(), R.layout.listview_email_inbox_row);
		emailSentArrayAdapter = new EmailSentArrayAdapter(view.getContext(), R.layout.listview_email_inbox_row);
				
		// Each branch adds entries in the same order as its ResponseContainer vector, which lets
		// the click handler index that vector directly with the list position.
		if (mailListType == WS_Enums.eMailType.InMail) {
			if (mEmailActivity._isArchived) {
				VectorJPayUserEmailInbox emailListInboxArchiveResult = ResponseContainer.emailListInboxArchive;
				
				textViewLabel.setText("Inbox");
				
				// A null or empty vector leaves the adapter empty, and the empty-mailbox message
				// is then shown further down.
				if( emailListInboxArchiveResult != null && emailListInboxArchiveResult.size() > 0 ) {
					
					for(JPayUserEmailInbox entry: emailListInboxArchiveResult) {
						emailArrayAdapter.add(entry);
					}
					
					//Build last item for on demand paging
					JPayUserEmailInbox lastEntry = new JPayUserEmailInbox();
					lastEntry.isLastEntry = true;
					lastEntry.message = "Hide older messages";					
				}
			} else {
				VectorJPayUserEmailInbox emailListResult = ResponseContainer.emailListInbox;
				
				textViewLabel.setText("Inbox");
				
				if( emailListResult != null && emailListResult.size() > 0 ) {
					
					for(JPayUserEmailInbox entry: emailListResult) {
						emailArrayAdapter.add(entry);
					}
					
					//Build last item for on demand paging
					JPayUserEmailInbox lastEntry = new JPayUserEmailInbox();
					lastEntry.isLastEntry = true;
					lastEntry.message = "Show older messages";					
				}
				
			}
			
			listViewEmails.setAdapter(emailArrayAdapter); 
			
		} else if (mailListType == WS_Enums.eMailType.OutMail) {
			if (mEmailActivity._isArchived) {
				VectorJPayUserEmailSentMail emailListSentboxArchiveResult = ResponseContainer.emailListSentArchive;
				
				textViewLabel.setText("Sent");
				
				if( emailListSentboxArchiveResult != null && emailListSentboxArchiveResult.size() > 0 ) {
					
					for(JPayUserEmailSentMail entry: emailListSentboxArchiveResult) {
						emailSentArrayAdapter.add(entry);
					}
					
					//Build last item for on demand paging
					JPayUserEmailSentMail lastEntry = new JPayUserEmailSentMail();
					lastEntry.isLastEntry = true;
					lastEntry.message = "Hide older messages";
				}
			} else {
				VectorJPayUserEmailSentMail emailSentListResult = ResponseContainer.emailListSentbox;
				
				textViewLabel.setText("Sent");
				
				// Only the current sent list forces a white body background; the other three lists
				// keep the layout's own.
				LinearLayoutBody.setBackgroundColor(Color.WHITE);
				
				if( emailSentListResult != null && emailSentListResult.size() > 0 ) {
					
					for(JPayUserEmailSentMail entry: emailSentListResult) {
						emailSentArrayAdapter.add(entry);
					}
					
					//Build last item for on demand paging
					JPayUserEmailSentMail lastEntry = new JPayUserEmailSentMail();
					lastEntry.isLastEntry = true;
					lastEntry.message = "Show older messages";
				}
			}
			
			listViewEmails.setAdapter(emailSentArrayAdapter); 
			
		} else {
			// Any other mail type gets an empty inbox adapter, so the list shows nothing and the
			// empty-mailbox message appears.
			emailArrayAdapter.clear();
			listViewEmails.setAdapter(emailArrayAdapter);
		}
		
		listViewEmails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any type other than InMail takes the sent-mail branch, so the cast there assumes
				// the sent adapter is attached.
				if (mailListType == WS_Enums.eMailType.InMail) {
					JPayUserEmailInbox listEntry = (JPayUserEmailInbox)listViewEmails.getItemAtPosition(position);
					
					if (mEmailActivity != null) {
						// Records the entry's sInmateID on the activity before canReply runs, so
						// canReply sees the inmate just tapped.
						mEmailActivity.setSelectedInmate(listEntry.sInmateID);
						mEmailActivity.canReply();
					}
					
					// Marks the entry read the first time it is opened; an entry whose readStatus
					// is already 1 is left alone.
					if (!isRead(listEntry)) {
						setRead(position);
					}	
					
					if (mEmailActivity._isArchived) {
						if (listEntry.isLastEntry) {
							mEmailActivity.addFragmentInbox();
						} else {
							// The callback gets the vector's own entry at this position, not the
							// adapter's, which works because both were filled in the same order.
							mCallback.onEmailInboxSelected(ResponseContainer.emailListInboxArchive.get(position));
						}
					} else {
						if (listEntry.isLastEntry ) {
							// Logs an analytics event before the activity switches to the archived
							// inbox.
							Utils.onSendEvent(mEmailActivity, "Archived", "Inbox Messages");
							
							mEmailActivity.addFragmentInboxArchive();
						} else {
							mCallback.onEmailInboxSelected(ResponseContainer.emailListInbox.get(position));
						}
					}
				} else {
					JPayUserEmailSentMail listEntry = (JPayUserEmailSentMail)listViewEmails.getItemAtPosition(position);
					
					if (mEmailActivity._isArchived) {
						if (listEntry.isLastEntry) {
							mEmailActivity.addFragmentSent();
						} else {
							mCallback.onEmailSentMailSelected(ResponseContainer.emailListSentArchive.get(position));
						}
					} else {
						if (listEntry.isLastEntry) {
							Utils.onSendEvent(mEmailActivity, "Archived", "Sent Messages");
							
							mEmailActivity.addFragmentSentArchive();
						} else {
							mCallback.onEmailSentMailSelected(ResponseContainer.emailListSentbox.get(position));
						}
					}
				}
			}  
	 
		});
		
		// Checked after the adapter is set, so a count of 0 covers both an empty vector and an
		// unknown mail type.
		if (isMailboxEmpty()) {
			displayMailboxEmptyMsg(view);
		}
		
		return view;
	}
	
	/**
	 * Only readStatus 1 counts as read; 0 or any other value is treated as unread.
	 */
	private Boolean isRead(JPayUserEmailInbox listEntry) {
		
		return  (listEntry.readStatus == 1 ? true : false);
		
	}
	
	/**
	 * Picks the archive or current inbox vector by _isArchived, which must match the list the
	 * index came from.
	 */
	private void setRead(int index) {
		
		if (mEmailActivity._isArchived) {
			ResponseContainer.emailListInboxArchive.get(index).readStatus = 1;
			} else {
				ResponseContainer.emailListInbox.get(index).readStatus = 1;
			}
		
	}
	
	/**
	 * Lets the activity redraw its button bar once this list goes away, unless the activity is
	 * already finishing.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		
		if ( (mEmailActivity != null) && (!mEmailActivity.isFinishing()) ) {
			mEmailActivity.updateButtonBar();
		}
	}
	
	private boolean isMailboxEmpty() {
		
		boolean empty = false;
		
		int count = listViewEmails.getCount();
		empty = (count == 0) ? true : false;
		
		return empty;
	}
	
	private void displayMailboxEmptyMsg(View view) {
		
        // textviewMessage is the empty-mailbox notice; the code here only ever makes it visible.
        TextView textViewMsg = (TextView)view.findViewById(R.id.textviewMessage);
        textViewMsg.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reloads from the current inbox vector whatever mailListType this fragment shows, clearing
	 * first so entries are not added twice. It does nothing until onCreateView has created the
	 * adapter.
	 */
	public void onRefreshInbox( ) {
		if ( emailArrayAdapter != null ) {
			
			emailArrayAdapter.clear();
			
			VectorJPayUserEmailInbox emailListResult = ResponseContainer.emailListInbox;
			if( emailListResult != null && emailListResult.size() > 0 ) {
				
				for(JPayUserEmailInbox entry: emailListResult) {
					emailArrayAdapter.add(entry);
				}
				
				//Build last item for on demand paging
				JPayUserEmailInbox lastEntry = new JPayUserEmailInbox();
				lastEntry.isLastEntry = true;
				lastEntry.message = "Show older messages";					
			}
			
			emailArrayAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		
		v.getId();
	}
	
	/**
	 * Runs before onCreateView, so mCallback is already set before any tap can use it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
		try {
			mCallback = (OnEmailInboxSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnEmailInboxSelectedListener");
        }
	}
	
	/**
	 * Points the tracker at the activity stored in onCreateView, then reports a screen view named
	 * after the list type; any other type sends no view.
	 */
	@Override
	public void onStart() {
		super.onStart();

		//Google Analytics
		EasyTracker.getInstance().setContext(mEmailActivity);
        
        if (mailListType == WS_Enums.eMailType.InMail) {
        	EasyTracker.getTracker().sendView("Inbox");
        } else if (mailListType == WS_Enums.eMailType.OutMail) {
        	EasyTracker.getTracker().sendView("Sent");
        }
	}
}
