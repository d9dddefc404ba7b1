package app.mail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;

import app.util.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * Sent-mail rows with multi-select checkboxes; unlike the inbox, there is no read status.
 */
public class SentMailAdapter extends CheckableListAdapter
{

	public SentMailAdapter(Context _context)
	{
		super(_context);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View rowView = convertView;

		if (convertView == null)
		{
			holder = new ViewHolder();

			// Reuses the inbox row layout, so the view IDs must stay shared.
			rowView = LayoutInflater.from(context).inflate(R.layout.listview_email_inbox_row, null);

			holder.layout = (RelativeLayout) rowView.findViewById(R.id.email_list_row);
			holder.rightImage = (ImageView) rowView.findViewById(R.id.imageLine);
			holder.leftImage = (ImageView) rowView.findViewById(R.id.email_attachment_icon);
			holder.primaryText = (TextView) rowView.findViewById(R.id.email_recipient);
			holder.secondaryText = (TextView) rowView.findViewById(R.id.email_subject);
			holder.dateText = (TextView) rowView.findViewById(R.id.email_date);
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.email_selected_for_delete);

			rowView.setTag(holder);
		}
		else
		{
			// Recycled rows reuse the holder stored by setTag above.
			holder = (ViewHolder) rowView.getTag();
		}

		JPayUserEmailSentMail sentmailItem = (JPayUserEmailSentMail) getItem(position);

		// Show the attachment icon only when the email has attachments.
		if (sentmailItem.emailHasAttachments)
		{
			// True if the email has attachments.
			holder.leftImage.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the icon's space so text columns stay aligned across rows.
			holder.leftImage.setVisibility(View.INVISIBLE);
		}

		// Set the name shown in the email's recipient field.
		holder.primaryText.setText(sentmailItem.recipientName);

		// Set the email's subject field to the first 100 characters of the
		// email doc
		if (!AppUtils.isNullOrEmpty(sentmailItem.message))
		{
			// Preview is capped at 100 characters; a 250-character message shows characters 0 to
			// 99.
			String emailDoc = sentmailItem.message.length() > 100 ? sentmailItem.message.substring(0, 100)
					: sentmailItem.message;
			holder.secondaryText.setText(emailDoc);
		}
		else
		{
			holder.secondaryText.setText("");
		}

		// Set the date of the email.
		holder.dateText.setText(AppUtils.formatDate(sentmailItem.createdDate));

		// Show a separator line under every item except the last one.
		if (position < getCount() - 1)
		{
			// Recycled rows may carry either state, so both branches must reset it.
			if (holder.rightImage.getVisibility() == View.GONE)
				holder.rightImage.setVisibility(View.VISIBLE);
		}
		else
		{
			if (holder.rightImage.getVisibility() == View.VISIBLE)
				holder.rightImage.setVisibility(View.GONE);
		}

		boolean found = false;
		// Linear scan of checked positions; the key is the list position, so sorting the items
		// changes which rows look checked.
		for (int i = 0, size = getCheckedItems().size(); i < size; i++)
		{
			if (position == getCheckedItems().keyAt(i))
			{
				found = true;
				break;
			}
		}

		// Checkboxes appear on every row once any row is checked, and hide when none is.
		if (getCheckedItems().size() > 0)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.checkBox.setVisibility(View.GONE);
		}

		if (found)
		{
			holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_long_press_background_color));
			holder.checkBox.setChecked(true);
		}
		else
		{
			// This colours the same inner layout as the checked case, so recycled rows lose the
			// highlight.
			holder.layout.setBackgroundColor(Color.WHITE);
			holder.checkBox.setChecked(false);
		}

		return rowView;
	}

	@Override
	protected void onItemsUpdated(List items)
	{
		// Sort the items in reverse natural order.
		Collections.sort(items, Collections.reverseOrder());
	}
}
