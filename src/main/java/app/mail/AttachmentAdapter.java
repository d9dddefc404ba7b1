/*
 * Shows a list of AttachmentInfo items, one row each, with the file name, a paperclip or ecard
 * icon, and a delete button in Compose, Draft and Reply modes. getView reuses a recycled row or
 * inflates the given layout, caches the name view in the row's tag, and binds the item at that
 * position. A tap on delete goes through AttachmentListener with the attachment's id, letter id
 * and row position. In those same three modes the rows report themselves disabled.
 */
package app.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.screens.ScreenId;

public class AttachmentAdapter extends ArrayAdapter
{
	private final int layoutResId;
	private ScreenId mode;
	private AttachmentListener listener;

	public AttachmentAdapter(Context context, int layoutResourceId, ScreenId _mode, AttachmentListener listener)
	{
		// Passes 0 as the layout because getView inflates layoutResId itself and never relies on
		// the base class's view creation.
		super(context, 0);
		this.layoutResId = layoutResourceId;
		this.mode = _mode;
		this.listener = listener;
	}

	private static class ViewHolder
	{
		public TextView nameView;
	}

	private ViewHolder getViewHolder(View view)
	{
		ViewHolder holder;
		Object tag = view.getTag();

		// A tag of any other type is replaced with a fresh holder, so the name view lookup runs
		// once per inflated row.
		if (tag == null || !(tag instanceof ViewHolder))
		{
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.textViewAttName);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) tag;
		}

		return holder;
	}

	private View inflateIfNeeded(View view)
	{
		if (view == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(layoutResId, null);
		}

		return view;
	}

	public interface AttachmentListener
	{
		void onAttachmentDelete(long attachmentId, long letterId, int attachmentPosition);
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Returns false in Compose, Draft and Reply, the same modes that show the delete button;
		// isEnabled applies the same test to every position.
		return !(mode == ScreenId.Compose || mode == ScreenId.Draft || mode == ScreenId.Reply);
	}

	@Override
	public boolean isEnabled(int position)
	{
		return !(mode == ScreenId.Compose || mode == ScreenId.Draft || mode == ScreenId.Reply);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = inflateIfNeeded(convertView);
		ViewHolder holder = getViewHolder(view);

		final AttachmentInfo attachment = (AttachmentInfo) getItem(position);

		// Set the attachment file name.
		holder.nameView.setText(attachment.fileName);

		// Each attachment's delete button reports the attachment to the listener.
		ImageView deleteBtn = (ImageView) view.findViewById(R.id.imageViewDelete);
		if (deleteBtn != null)
		{
			if (mode == ScreenId.Compose || mode == ScreenId.Draft || mode == ScreenId.Reply)
			{
				deleteBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				deleteBtn.setVisibility(View.GONE);
			}

			// The listener is attached even when the button is hidden. The position is captured at
			// bind time, so a click reports the index the row had when it was last bound.
			deleteBtn.setOnClickListener(v -> onDeleteClick(attachment, position, v));
		}

		// Show the user what type of attachment it is. If it's an ecard, show
		// the ecard icon, otherwise show the regular paperclip.
		ImageView iv = (ImageView) view.findViewById(R.id.imageViewPaperClip);

		if (attachment.isEcard)
			iv.setImageResource(R.drawable.ecard_attachment_icon);
		else
			iv.setImageResource(R.drawable.ic_attachment);

		return view;
	}

	private void onDeleteClick(AttachmentInfo attachment, int position, View v)
	{
		if (listener != null)
			listener.onAttachmentDelete(attachment.id, attachment.letterId, position);
	}
}
