/*
 * Binds a list of inbox entries to row views, reusing recycled rows and caching their child views
 * in a ViewHolder stored as the row's tag. getView takes a working view, gets or builds its
 * holder, then fills it. An ordinary entry gets a background set by its read state, an attachment
 * icon, recipient, subject and formatted date. An entry marked isLastEntry shows only its message
 * text, on the read-colour background. Rows are filled only when the adapter was built with the
 * inbox row layout; with any other layout the inflated row is returned as inflated.
 */
package com.renlatro.jpaymobileapp.email;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.util.Utils;

import java.text.SimpleDateFormat;

/**
 * A ListView Adapter for EmailInbox entries.
 */
@SuppressLint("SimpleDateFormat")
public class EmailArrayAdapter extends ArrayAdapter<JPayUserEmailInbox> {

	private final int itemLayoutResource;

	private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

	/**
	 * Passes 0 as the resource to ArrayAdapter because this class inflates itemLayoutResource
	 * itself in getWorkingView.
	 */
	public EmailArrayAdapter(Context context, int itemLayoutResource) {
		super(context, 0);

		this.itemLayoutResource = itemLayoutResource;
	}

	public JPayUserEmailInbox getListEntry(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		JPayUserEmailInbox entry = this.getItem(position);

		View view = getWorkingView(convertView, entry);

		ViewHolder viewHolder = getViewHolder(view, entry);

		// Each branch sets every view it binds, because a recycled row keeps whatever state it had
		// for the entry it last showed.
		if (!entry.isLastEntry) {
			if (itemLayoutResource == R.layout.listview_email_inbox_row) {

				// A readStatus of 0 is drawn white, and any other value uses the inbox_read
				// colour.
				if (entry.readStatus == 0) {
					viewHolder.email_list_row.setBackgroundColor(Color.WHITE);
				}
				else {
					viewHolder.email_list_row.setBackgroundColor(getContext().getResources().getColor(R.color.inbox_read));
				}

				if (entry.emailHasAttachments) {
					viewHolder.imageViewAttachment.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.imageViewAttachment.setVisibility(View.INVISIBLE);
				}

				viewHolder.textViewRecipient.setText(entry.sRecipientName);
				viewHolder.textViewSubject.setText(entry.message);
				viewHolder.textViewDate.setText(Utils.parseCreatedDate(entry.createdDate));
			}
		}
		else {
			if (itemLayoutResource == R.layout.listview_email_inbox_row) {
				viewHolder.imageViewAttachment.setVisibility(View.INVISIBLE);
				viewHolder.textViewRecipient.setText("");
				viewHolder.textViewSubject.setText(entry.message);
				viewHolder.textViewDate.setText("");

				viewHolder.email_list_row.setBackgroundColor(getContext().getResources().getColor(R.color.inbox_read));
			}
				
		}

		return view;

	}

	
	/**
	 * A null convertView means no recycled row is available, so a new one is inflated with no
	 * parent. Otherwise the recycled view is returned as it is.
	 */
	private View getWorkingView(View convertView, JPayUserEmailInbox entry) {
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
	 * A view whose tag is not a ViewHolder gets a new holder. The child views are looked up once
	 * and the holder is reused on later calls for the same recycled view.
	 */
	private ViewHolder getViewHolder(View workingView, JPayUserEmailInbox entry) {
		Object tag = workingView.getTag();
		ViewHolder viewHolder = null;

		if (null == tag || !(tag instanceof ViewHolder)) {
			viewHolder = new ViewHolder();

			if (itemLayoutResource == R.layout.listview_email_inbox_row) {

				viewHolder.email_list_row = (RelativeLayout) workingView.findViewById(R.id.email_list_row);
				viewHolder.imageViewAttachment = (ImageView) workingView.findViewById(R.id.email_attachment_icon);
				viewHolder.textViewRecipient = (TextView) workingView.findViewById(R.id.email_recipient);
				viewHolder.textViewSubject = (TextView) workingView.findViewById(R.id.email_subject);
				viewHolder.textViewDate = (TextView) workingView.findViewById(R.id.email_date);
				viewHolder.showMore = (TextView) workingView.findViewById(R.id.show_more_text_id);
				// The show-more text is hidden once, when the holder is built, and getView does
				// not touch it again.
				viewHolder.showMore.setVisibility(View.GONE);

			}

			workingView.setTag(viewHolder);

		}
		else {
			viewHolder = (ViewHolder) tag;
		}

		return viewHolder;
	}

	/**
	 * Caches child view references so getView avoids repeated findViewById calls. Only the fields
	 * assigned in getViewHolder are ever set.
	 */
	private static class ViewHolder {

		public TextView textViewSender;
		public TextView textViewRecipient;
		public TextView textViewSubject;
		public TextView showMore;
		public TextView textViewDate;
		public TextView textViewBody;
		public ImageView imageViewAttachment;
		public RelativeLayout email_list_row;
	}

}
