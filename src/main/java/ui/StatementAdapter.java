/*
 * Lists transaction history items, one row each with recipient, date, type and amount. getView
 * reuses rows via a tagged holder, then fills it either as the "Show all transactions" entry,
 * which blanks everything but the recipient, or as a real transaction with a formatted date, a
 * type, and an amount shown as dollars or as a stamp count.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.login.ITransHistoryItem;
import com.renlatro.jpaymobileapp.models.soapobjects.GalraDorPlayerTransfer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class StatementAdapter extends BaseAdapter {
	
	private ArrayList items;
	private LayoutInflater inflater;
		
	public StatementAdapter(Context c, ArrayList list){
		this.items = list;
		this.inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		StatementViewHolder holder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_statement, null);
			holder = new StatementViewHolder();
			holder.recipientView = (TextView) convertView.findViewById(R.id.TextViewStatementRecipient);
			holder.dateView = (TextView) convertView.findViewById(R.id.TextViewStatementDate);
			holder.typeView = (TextView) convertView.findViewById(R.id.TextViewStatementType);
			holder.amountView = (TextView) convertView.findViewById(R.id.TextViewStatementAmount);
			
			convertView.setTag(holder);			
		}else{
			holder = (StatementViewHolder) convertView.getTag();
		}
		
		ITransHistoryItem item = (ITransHistoryItem) items.get(position);
		
		// Matched by exact recipient text; the other fields are cleared because a recycled row may
		// still hold a previous transaction's values.
		if (item.getInmateFullName().equals("Show all transactions")) {
			holder.recipientView.setText(item.getInmateFullName());
			holder.dateView.setText("");
			holder.typeView.setText("");
			holder.amountView.setText("");
		} else {
			// Dates render as two-digit month, two-digit day and four-digit year separated by
			// slashes; a null date leaves the cell empty.
			DateFormat dataFormat = new SimpleDateFormat("MM/dd/yyyy");
			if (null != item.getCreatedDateValue()) {
				String datetime = dataFormat.format(item.getCreatedDateValue());
				holder.dateView.setText(datetime);
			} else {
				holder.dateView.setText("");
			}
			
			holder.recipientView.setText(item.getInmateFullName());
			
			// GalraDorPlayerTransfer items show their deviceDescription field as the type; all
			// others use getTransactionDescription.
			if(item instanceof GalraDorPlayerTransfer) {
				GalraDorPlayerTransfer tran = (GalraDorPlayerTransfer)item;	
				holder.typeView.setText(tran.deviceDescription);
			} else {
				holder.typeView.setText(item.getTransactionDescription());
			}
			
			// An amount of "N/A" means the item counts in stamps: the reserved value is parsed as
			// an integer, so "1" shows "1 stamp" and "3" shows "3 stamps"; a non-numeric value
			// throws NumberFormatException.
			if (item.getTotalAmountText().equals("N/A")) {
				int stamps = Integer.parseInt((item.getReservedValue()));
				String reserveVal = (stamps) + " stamp";
				if (stamps > 1) {
					reserveVal = reserveVal + "s";
				}
				holder.amountView.setText(reserveVal);
			} else {
				// Other amounts are trimmed and prefixed with a dollar sign, so " 25.00" shows
				// "$25.00".
				holder.amountView.setText("$" + item.getTotalAmountText().trim());
			}		
		}
		return convertView;
	}
	
	static class StatementViewHolder{
		TextView recipientView;
		TextView dateView;
		TextView typeView;
		TextView amountView;
	}
}
