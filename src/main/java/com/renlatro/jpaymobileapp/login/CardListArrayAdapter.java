package com.renlatro.jpaymobileapp.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.util.Utils;

/**
 * Adapter for saved payment cards; each row shows the card type with a masked number, the expiry
 * and the holder's name.
 */
public class CardListArrayAdapter extends ArrayAdapter<CreditCardDetails> {
	private static class ViewHolder {
		public TextView textViewNumber;
		public TextView textViewExpirationDate;
		public TextView textViewHoldersName;
	}

	private final int itemLayoutResource;

	/**
	 * @param context
	 * @param itemLayoutResource
	 *            The layout inflated for each row.
	 */
	public CardListArrayAdapter(final Context context, final int itemLayoutResource) {
		// Passes 0 as the resource id because rows are inflated in getWorkingView from
		// itemLayoutResource, not by ArrayAdapter.
		super(context, 0);

		this.itemLayoutResource = itemLayoutResource;
	}


	/**
	 * Get the list entry at the specified position.
	 * 
	 * @param position
	 *            The position of the list entry.
	 * @return The list entry at the specified position.
	 */
	public CreditCardDetails getListEntry(int position) {
		return getItem(position);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getWorkingView(convertView);

		CardListArrayAdapter.ViewHolder viewHolder = getViewHolder(view);

		CreditCardDetails entry = this.getItem(position);

		// A null entry leaves a recycled row showing whatever the previous card put there.
		if (entry != null) {					
			String cardNumber = null;
			// With no type, cardNumber starts as null and the += below yields "null ****1234".
			if(entry.type!=null){
				cardNumber = entry.type.toString();				
			}
			if(!Utils.isBlank(entry.number)){
				// Keeps only the last four digits, e.g. "4111111111111111" becomes " ****1111";
				// shorter numbers are appended whole after the mask.
				if(entry.number.length()>=4){
					cardNumber += " ****"+entry.number.substring(entry.number.length()-4, entry.number.length());	
				}else{
					cardNumber += " ****"+entry.number;
				}
			}
			
			// When both type and number are blank, setText is skipped, so a recycled row keeps the
			// previous card's number.
			if(!Utils.isBlank(cardNumber)){
				viewHolder.textViewNumber.setText(cardNumber);	
			}
			
			// Month and year are concatenated as they are, with no zero padding.
			viewHolder.textViewExpirationDate.setText("Exp "+entry.expMonth+"/"+entry.expYear);
			viewHolder.textViewHoldersName.setText(entry.firstName + " "	+ entry.lastName);
		}

		return view;
	}


	/**
	 * Try to return the passed view, or inflate one and return that if the view
	 * is null.
	 * 
	 * @param convertView
	 * @return The view to fill.
	 */
	private View getWorkingView(View convertView) {
		View workingView = convertView;

		// If there's no view to work with, inflate one.
		if (workingView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the row's root layout params are not applied.
			workingView = inflater.inflate(this.itemLayoutResource, null);
		}

		return workingView;
	}


	/**
	 * Extract the list's viewHolder instance from the view.
	 * 
	 * @param view
	 * @return The view holder attached to the view.
	 */
	private ViewHolder getViewHolder(View view) {
		// Recycled rows carry their ViewHolder in the tag, so findViewById runs only once per
		// inflated row.
		Object tag = view.getTag();
		CardListArrayAdapter.ViewHolder viewHolder;

		// If there's no sensible holder, create one.
		
		if(tag != null && tag instanceof ViewHolder){
			viewHolder = (CardListArrayAdapter.ViewHolder) tag;
		}
		else{
			viewHolder = new CardListArrayAdapter.ViewHolder();
			viewHolder.textViewNumber = (TextView) view.findViewById(R.id.card_number);
			viewHolder.textViewExpirationDate = (TextView) view.findViewById(R.id.card_expiration);
			viewHolder.textViewHoldersName = (TextView) view.findViewById(R.id.card_holders_name);
	
			view.setTag(viewHolder);
		}

		return viewHolder;
	}
}
