/*
 * Adapts a list of SOAP inmate records for display, filling each row with the inmate ID, full name
 * and agency name read as SOAP properties. getView reuses the recycled row when one is supplied
 * and caches its TextView lookups in a ViewHolder kept in the view's tag. Items are added through
 * the inherited ArrayAdapter methods, since the constructor supplies none.
 */
package com.renlatro.jpaymobileapp.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;

import org.ksoap2.serialization.SoapObject;

public class InmateListArrayAdapter extends ArrayAdapter<SoapObject>
{

	private static class ViewHolder
	{
		public TextView textViewName;
		public TextView textViewId;
		public TextView textViewAgency;
	}

	private final int itemLayoutResource;

	public InmateListArrayAdapter(Context context, int itemLayoutResource)
	{
		// A resource ID of 0 goes to the superclass because getView inflates itemLayoutResource
		// itself and never uses the default view creation.
		super(context, 0);
		this.itemLayoutResource = itemLayoutResource;
	}

	public SoapObject getListEntry(int position)
	{
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final View workingView = getWorkingView(convertView);
		final ViewHolder viewHolder = getViewHolder(workingView);

		// Each property is converted with toString, so a record lacking sInmateID, sFirstName,
		// sLastName or sName fails here.
		final SoapObject entry = getItem(position);

		viewHolder.textViewId.setText(entry.getProperty("sInmateID").toString());
		viewHolder.textViewName.setText(entry.getProperty("sFirstName").toString() + " " + entry.getProperty("sLastName").toString());
		viewHolder.textViewAgency.setText(entry.getProperty("sName").toString());


		return workingView;
	}

	private View getWorkingView(View convertView)
	{
		final View workingView;

		if (null == convertView)
		{
			final Context context = getContext();
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the row is created unattached and returned for the list
			// to place.
			workingView = inflater.inflate(itemLayoutResource, null);
		}
		else
		{
			workingView = convertView;
		}

		return workingView;
	}

	private ViewHolder getViewHolder(View workingView)
	{
		final Object tag = workingView.getTag();
		final ViewHolder viewHolder;

		// A fresh holder is also built when the view carries a tag of some other type, replacing
		// that tag.
		if (null == tag || !(tag instanceof ViewHolder))
		{
			viewHolder = new ViewHolder();

			viewHolder.textViewName = (TextView) workingView.findViewById(R.id.inmate_name);
			viewHolder.textViewId = (TextView) workingView.findViewById(R.id.inmate_id);
			viewHolder.textViewAgency = (TextView) workingView.findViewById(R.id.inmate_agency);

			workingView.setTag(viewHolder);

		}
		else
		{
			viewHolder = (ViewHolder) tag;
		}

		return viewHolder;
	}

}
