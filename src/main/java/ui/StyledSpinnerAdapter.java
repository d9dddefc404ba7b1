/*
 * Applies one typeface and vertical centering to both the closed spinner view and its drop-down
 * rows. In the drop-down it bolds two prompt entries; on the closed view it adds a left padding
 * and an optional text size.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StyledSpinnerAdapter extends ArrayAdapter {

	private Typeface typeface;

	private int textSize = 0;

	public StyledSpinnerAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		
		view.setTypeface(typeface);
		view.setGravity(Gravity.CENTER_VERTICAL);

		String text = (String) this.getItem(position);
		if (text != null) {
			// Bold is applied with a null typeface, so these prompt rows use the default bold face
			// instead of the custom one.
			if (text.equalsIgnoreCase("Select Contact")) {
				view.setTypeface(null, Typeface.BOLD);
	        }
			
			if (text.equalsIgnoreCase("Select payment method")) {
				view.setTypeface(null, Typeface.BOLD);
	        }
		}
		
		return view;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);

		view.setTypeface(typeface);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setPadding(10, 0, 0, 0);

		// A size of 0 or less keeps the view's own text size.
		if (textSize > 0) {
			view.setTextSize(textSize);
		}

		return view;
	}
}
