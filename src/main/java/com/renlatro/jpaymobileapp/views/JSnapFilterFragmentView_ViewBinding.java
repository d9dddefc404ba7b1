/*
 * Binds JSnapFilterFragmentView's grid and no-data text by id, failing if either view is absent.
 * unbind nulls both fields once, and calling it again throws.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brisk.jpay.R;

public class JSnapFilterFragmentView_ViewBinding implements Unbinder {
	private JSnapFilterFragmentView target;

	public JSnapFilterFragmentView_ViewBinding(JSnapFilterFragmentView target,
			View source) {
		this.target = target;

		// No listeners are attached here; selections reach the fragment through its adapter
		// instead.
		target.gridView = Utils.findRequiredViewAsType(source, R.id.filter_gridview,
				"field 'gridView'", GridView.class);
		target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data,
				"field 'txt_no_data'", TextView.class);
	}

	@Override
	public void unbind() {
		JSnapFilterFragmentView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.gridView = null;
		target.txt_no_data = null;
	}
}
