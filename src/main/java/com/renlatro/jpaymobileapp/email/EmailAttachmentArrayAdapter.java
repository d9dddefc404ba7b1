/*
 * Shows an email's attachments as list rows, with behaviour set by the email mode chosen at
 * construction. In Compose and Reply modes rows are disabled, and a trash icon, when the layout
 * has one, passes the attachment's id, letter id and position to the compose fragment. In other
 * modes, such as Read, rows are enabled and the trash icon is hidden. Each row shows the file
 * name, hides the size view, and shows an ecard or paper-clip icon for its entry. Recycled rows
 * are reused through a ViewHolder stored as the tag.
 */
package com.renlatro.jpaymobileapp.email;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;

/**
 * A ListView Adapter for email attachment entries.
 */
public class EmailAttachmentArrayAdapter extends ArrayAdapter<JPayUserEmailAttahment> {

	private final int itemLayoutResource;
	private Context _context;
	private EmailActivity.EmailMode _emailMode;
	private EmailAttachmentArrayAdapter _emailAttachmentArrayAdapter;
	private EmailDetailsFragment _emailDetailsFragment;
	private EmailComposeFragment _emailComposeFragment;

	/**
	 * The fragment is cast according to mode: Read expects an EmailDetailsFragment, and any other
	 * mode expects an EmailComposeFragment. A failed cast is swallowed, which leaves both fragment
	 * fields null.
	 */
	public EmailAttachmentArrayAdapter(Fragment fragment, Context context, int itemLayoutResource, EmailActivity.EmailMode emailMode) {
		super(context, 0);
		_context = context;
		this.itemLayoutResource = itemLayoutResource;
		_emailMode = emailMode;
		// Self-reference used inside the click listener to reach the adapter's items.
		_emailAttachmentArrayAdapter = this;
		try {
			// one of the fragments will be null
			if (emailMode == EmailActivity.EmailMode.Read) {
				_emailDetailsFragment = (EmailDetailsFragment) fragment;
			}
			else {
				_emailComposeFragment = (EmailComposeFragment) fragment;
			}
		}
		catch (Exception e) {
			// Fail quietly;
		}
	}

	public JPayUserEmailAttahment getListEntry(int position) {
		return getItem(position);
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes the list ask isEnabled for each row. Both methods apply the same
		// mode rule, so rows in Compose and Reply modes cannot be clicked.
		if ((_emailMode == EmailActivity.EmailMode.Compose) || (_emailMode == EmailActivity.EmailMode.Reply))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		if ((_emailMode == EmailActivity.EmailMode.Compose) || (_emailMode == EmailActivity.EmailMode.Reply))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		View view = getWorkingView(convertView);

		ViewHolder viewHolder = getViewHolder(view);

		final JPayUserEmailAttahment entry = this.getItem(position);
		
		// The name is set on every call because a recycled row may still hold another entry's
		// text.
		viewHolder.textViewName.setText(entry.fileName);

		// Size is hidden
		viewHolder.textViewSize.setVisibility(View.GONE);

		// Trash icon
		ImageView imageDelete = (ImageView) view.findViewById(R.id.imageViewDelete);
		// This view is looked up on each call rather than cached in the holder. A layout without
		// it simply gets no delete control.
		if (imageDelete != null) {
			if (_emailMode == EmailActivity.EmailMode.Compose || _emailMode == EmailActivity.EmailMode.Reply) {
				imageDelete.setVisibility(View.VISIBLE);
				// A new listener is attached on each bind so that it captures the current
				// position. The item is fetched again from that position when the click happens.
				imageDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JPayUserEmailAttahment ask = _emailAttachmentArrayAdapter.getItem(position);
						int linkId = ask.id;
						int outLetterID = ask.letterID;
						
							// The deletion itself is delegated to the compose fragment, which
							// receives the attachment link id, its letter id and the row position.
							_emailComposeFragment.deleteDraftEmailAttachment(linkId, outLetterID, position);
				
					}
				});
			}
			else {
				imageDelete.setVisibility(View.GONE);
			}
		}

		// Attachment icon
		ImageView imageAttachment = (ImageView) view.findViewById(R.id.imageViewPaperClip);
		// The icon is set in both branches so a recycled row does not keep the previous entry's
		// icon.
		if (entry.isEcard) {
			imageAttachment.setImageDrawable(view.getResources().getDrawable(R.drawable.ecard_attachment_icon));
		}
		else {
			imageAttachment.setImageDrawable(view.getResources().getDrawable(R.drawable.ic_attachment));
		}

		return view;
	}

	private View getWorkingView(View convertView) {
		View workingView = null;

		if (null == convertView) {
			Context context = getContext();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			workingView = inflater.inflate(itemLayoutResource, null);
		}
		else {
			workingView = convertView;
		}

		return workingView;
	}

	/**
	 * Builds a holder once per inflated view and stores it as the tag. Later calls with the same
	 * recycled view reuse that holder.
	 */
	private ViewHolder getViewHolder(View workingView) {
		Object tag = workingView.getTag();
		ViewHolder viewHolder = null;

		if (null == tag || !(tag instanceof ViewHolder)) {
			viewHolder = new ViewHolder();

			viewHolder.textViewName = (TextView) workingView.findViewById(R.id.textViewAttName);
			viewHolder.textViewSize = (TextView) workingView.findViewById(R.id.textViewAttSize);

			workingView.setTag(viewHolder);

		}
		else {
			viewHolder = (ViewHolder) tag;
		}

		return viewHolder;
	}

	private static class ViewHolder {

		public TextView textViewName;
		public TextView textViewSize;
	}

}
