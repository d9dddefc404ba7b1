/*
 * Builds the rows of the settings list from parallel arrays of labels and icon ids, matched by
 * index. Position 10 becomes a divider row and every other position a label row with an icon. The
 * Prepaid row is hidden when VariableContainer.hasPrepaidInmate is false. Rows 10 and 15 do not
 * respond to taps.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.util.VariableContainer;

public class SettingsArrayAdapter extends ArrayAdapter {
	private final Context context;
	private final String[] values;
	private final int[] icons;
	/**
	 * dividerPosition and versionPosition are fixed indexes that must match the order of the
	 * values array. In the list SettingsFragment builds, index 10 is the empty entry and 15 is the
	 * version label.
	 */
	private final int dividerPosition = 10;
	private final int versionPosition = 15;
	private final int notificationPos = 7;


	public SettingsArrayAdapter(Context context, String[] values, int[] icons) {
		super(context, R.layout.settingsrow, values);
		this.context = context;
		this.values = values;
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is never reused.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView;
		if (position == dividerPosition) {
			rowView = inflater.inflate(R.layout.listview_divider, parent, false);
		} else {
			rowView = inflater.inflate(R.layout.settingsrow, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			ImageView imageView = null;

			// An icon is set only for positions that the icons array covers.
			if (position < icons.length) {
				imageView = (ImageView) rowView.findViewById(R.id.icon);
				imageView.setImageResource(icons[position]);
			}
			textView.setText(values[position]);
			textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			// Hiding with GONE keeps the row in the adapter, so every later position, and the
			// click switch that depends on it, stays the same.
			if (values[position].equals("Prepaid") && !VariableContainer.hasPrepaidInmate) {
				rowView.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
			}
		}
		return rowView;
	}

	@Override
	public boolean isEnabled(int position) {
			// Returning false makes the divider and version rows ignore taps.
			if ( position == dividerPosition || position == versionPosition ) {
			return false;
		}
		else { return true; }
	}


}
