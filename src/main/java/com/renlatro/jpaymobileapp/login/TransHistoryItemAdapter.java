/*
 * Binds a list of TransHistoryItem objects to list_item_statement rows. It uses a view holder
 * stored as each row's tag, so recycled rows skip inflation and view lookups. A row whose
 * recipient name is exactly "Show all transactions" shows only that label, and every other row
 * shows recipient, date, type and a dollar amount. The list is kept by reference, so its current
 * size and contents are read on each call.
 */
package com.renlatro.jpaymobileapp.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;

import java.util.ArrayList;

public class TransHistoryItemAdapter extends BaseAdapter {

	/**
	 * The caller's own list, not a copy; changes to it show up once the adapter is notified.
	 */
	private ArrayList<TransHistoryItem> transHistoryItemArrayList;
	private LayoutInflater inflater;

	public TransHistoryItemAdapter(Context context,
			ArrayList<TransHistoryItem> transHistoryItems) {

		transHistoryItemArrayList = transHistoryItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return transHistoryItemArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return transHistoryItemArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID.
		return position;
	}

	/**
	 * Caches the four text views of one row so getView avoids repeated findViewById calls on
	 * recycled rows.
	 */
	static class ViewHolder {
		TextView tvRecipient;
		TextView tvDate;
		TextView tvStatementType;
		TextView tvTotalAmount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_item_statement, null);

			holder = new ViewHolder();
			holder.tvRecipient = (TextView) convertView
					.findViewById(R.id.TextViewStatementRecipient);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.TextViewStatementDate);
			holder.tvStatementType = (TextView) convertView
					.findViewById(R.id.TextViewStatementType);
			holder.tvTotalAmount = (TextView) convertView
					.findViewById(R.id.TextViewStatementAmount);

			// The holder is stored as the row's tag so the recycled branch below can retrieve it.
			convertView.setTag(holder);
		} else {
			// get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();
		}

		// The special row is detected by exact string equality on the recipient name. Its other
		// three fields are cleared because a recycled row may still show values from a normal
		// item.
		if (transHistoryItemArrayList.get(position).getRecipientName()
				.equals("Show all transactions")) {
			holder.tvRecipient.setText(transHistoryItemArrayList
					.get(position).getRecipientName());
			holder.tvDate.setText("");
			holder.tvStatementType.setText("");
			holder.tvTotalAmount.setText("");
		} else {
			holder.tvRecipient.setText(transHistoryItemArrayList
					.get(position).getRecipientName());
			holder.tvDate.setText(transHistoryItemArrayList
					.get(position).getCreatedDate());
			holder.tvStatementType.setText(transHistoryItemArrayList
					.get(position).getTransactionTypeLabel());
			// Prefixes the amount text with a dollar sign, so "25.00" is shown as "$25.00".
			holder.tvTotalAmount.setText("$"
					+ transHistoryItemArrayList.get(position)
							.getTotalAmountText());
		}

		return convertView;
	}
}
