/*
 * Recipient picker for composing email: the plus button opens a MultiSelectDialog built by
 * setUpDialog, and the chosen offenders appear as name chips in an AutoWrapItemViewGroup inside a
 * height-limited scroll view. setSelectedInmate rebuilds the chips from a list, and removeOffender
 * drops one offender from the list, the chips and the dialog. Both switch between the default hint
 * and the chip area and notify the SelectionListener. Offenders are matched to chips by "first
 * last" name text, ignoring case, so offenders with the same name resolve to the first one.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.Logger;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;

public class EmailReceiverInputView extends RelativeLayout {

	private LinearLayout itemListLayout;

	/**
	 * The same list object passed to setSelectedInmate, not a copy, so removeOffender also shrinks
	 * the caller's list; null until that method first runs.
	 */
	private ArrayList selectedInmates;

	private TextView defaultText;
	private ScrollViewMaxHeight scrollView;
	private AutoWrapItemViewGroup itemList;
	private View plusButton;

	private MultiSelectDialog dialog;

	/**
	 * Offender of the last tapped chip. It stays until clearPendingOffender or another tap
	 * overwrites it, and removeSelectedOffender removes it.
	 */
	private LimitedOffender selectedOffender;

	private SelectionListener listener;

	public EmailReceiverInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public EmailReceiverInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EmailReceiverInputView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Does nothing until setUpDialog has created the dialog.
	 */
	private void onPlusClicked(View v) {
		Dialog dialog = this.dialog;
		if (dialog != null) {
			dialog.show();
		}
	}

	private void initViews() {
		View view = View.inflate(getContext(), R.layout.email_compose_input_view, this);

		plusButton = view.findViewById(R.id.btn_plus);
		AppUtils.expandTouchArea(plusButton, 50, 50, 50, 50);
		plusButton.setOnClickListener(v -> onPlusClicked(v));

		defaultText = ((TextView) view.findViewById(R.id.txt_default_text));

		scrollView = ((ScrollViewMaxHeight) view.findViewById(R.id.scv_max_height));
		itemListLayout = ((LinearLayout) view.findViewById(R.id.ll_item_list_layout));

		itemList = (AutoWrapItemViewGroup) view.findViewById(R.id.scv_item_list);
	}

	private View createItemView(LimitedOffender offender) {
		if (offender == null) {
			return null;
		}

		// create text view
		TextView itemView = (TextView) View.inflate(getContext(), R.layout.email_compose_receiver_item, null);
		itemView.setText(offender.firstName + " " + offender.lastName);
		itemView.setOnClickListener(itemClickListener);

		return itemView;
	}

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick( View v ) {
			// Reports the matched offender and hides the chip list; a listener must be set before
			// any chip is tapped.
			String text = ((TextView) v).getText().toString().trim();

			for (Object object : selectedInmates) {
				LimitedOffender offender = (LimitedOffender) object;

				if (text.equalsIgnoreCase(offender.firstName + " " + offender.lastName)) {
					selectedOffender = offender;
					break;
				}
			}

			if (selectedOffender != null) {
				listener.onOffenderSelected(selectedOffender);
				setItemListVisible(false);
			}
		}
	};

	/**
	 * Reads the selection from the dialog rather than from the chips; null before setUpDialog.
	 */
	public ArrayList getSelectedOffenders() {
		return dialog != null ? dialog.getSelectedItems() : null;
	}

	/**
	 * Switches only between GONE and VISIBLE; a hint that is INVISIBLE is left as it is.
	 * setScrollVisible follows the same rule.
	 */
	private void setDefaultTextVisible(boolean visible) {
		if (visible) {
			if (defaultText.getVisibility() == GONE) {
				defaultText.setVisibility(VISIBLE);
			}
		} else {
			if (defaultText.getVisibility() == VISIBLE) {
				defaultText.setVisibility(GONE);
			}
		}
	}

	private void setScrollVisible(boolean vis) {
		if (vis) {
			if (scrollView.getVisibility() == GONE) {
				scrollView.setVisibility(VISIBLE);
			}
		} else {
			if (scrollView.getVisibility() == VISIBLE) {
				scrollView.setVisibility(GONE);
			}
		}
	}

	public void cancelDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		} catch (IllegalStateException e) {
			Logger.error("EmailReceiverInputView", e.getLocalizedMessage());
		}
	}

	public void dismissDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();

			}
		} catch (IllegalStateException e) {
			Logger.error("EmailReceiverInputView", e.getLocalizedMessage());
		}
	}

	public void removeSelectedOffender() {
		removeOffender(selectedOffender);
	}

	/**
	 * A null offender or an empty or null list returns before anything changes. Only the first
	 * chip whose text matches the name is removed. Afterwards the plus button shows only if no
	 * chips remain, and the hint or the chip area is shown depending on whether any offenders are
	 * left.
	 */
	public void removeOffender(LimitedOffender selectedObj) {
		if (selectedInmates == null || selectedInmates.size() == 0) {
			return;
		}
		
		if (selectedObj == null) {
			return;
		}
			
		selectedInmates.remove(selectedObj);

		int numOfItems = itemList.getChildCount();

		for (int i = 0; i < numOfItems; i++) {

			TextView child = (TextView) itemList.getChildAt(i);
			String text = child.getText().toString().trim();

			if (text.equalsIgnoreCase(selectedObj.firstName + " " + selectedObj.lastName)) {
				itemList.removeViewAt(i);
				break;
			}
		}

		plusButton.setVisibility(itemList.getChildCount() > 0 ? GONE : VISIBLE);

		if (dialog != null) {
			dialog.removeOffender(selectedObj);
		}

		if (selectedInmates != null && selectedInmates.size() > 0) {
			setDefaultTextVisible(false);
			setScrollVisible(true);
		} else {
			setDefaultTextVisible(true);
			setScrollVisible(false);
		}

		if (listener != null) {
			listener.onSelectionChanged();
		}
	}

	/**
	 * Empties the shared list and the dialog selection but leaves the chips and visibility
	 * unchanged; both selectedInmates and the dialog must already exist.
	 */
	public void clearSelection() {
		selectedInmates.clear();
		dialog.clearSelection();
	}

	public void clearPendingOffender() {
		selectedOffender = null;
	}

	/**
	 * Restores the empty look without touching selectedInmates or the chips; setUpDialog must have
	 * run first.
	 */
	public void resetView() {
		dialog.clearSelection();
		plusButton.setVisibility(VISIBLE);
		setDefaultTextVisible(true);
		setScrollVisible(false);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the list keeps its space while hidden; a list that is
	 * GONE is left unchanged.
	 */
	public void setItemListVisible(boolean visible) {
		if (visible) {
			if (itemListLayout.getVisibility() == INVISIBLE) {
				itemListLayout.setVisibility(VISIBLE);
			}
		} else {
			if (itemListLayout.getVisibility() == VISIBLE) {
				itemListLayout.setVisibility(INVISIBLE);

			}
		}

	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * A null list is ignored. Otherwise the chips are rebuilt from scratch, the dialog selection
	 * is synced if a dialog exists, and the plus button is hidden once any chip exists.
	 */
	public void setSelectedInmate(ArrayList<LimitedOffender> inmates) {
		
		if (inmates == null) {
			return;
		}
		
		selectedInmates = inmates;
		itemList.removeAllViews();
		for (LimitedOffender inmate : inmates) {
			itemList.addView(createItemView(inmate));
		}
		
		if (dialog != null) {	
			dialog.setSelectedItems(inmates);
		}
		
		
		plusButton.setVisibility(itemList.getChildCount() > 0 ? GONE : VISIBLE);

		if (selectedInmates.size() > 0) {
			setDefaultTextVisible(false);
			setScrollVisible(true);
		} else {
			setDefaultTextVisible(true);
			setScrollVisible(false);
		}
		
		if (listener != null) {
			listener.onSelectionChanged();
		}

	}

	/**
	 * Replaces any earlier dialog. The placeholder below is added in place, so an empty list the
	 * caller passed grows to one entry; a null list is passed through unchanged.
	 */
	public void setUpDialog(ArrayList<LimitedOffender> selectableList, InmateSelectionAdapter.SelectionListener selectListener,
			DialogInterface.OnDismissListener dismissListener) {

		// an empty list gets a single placeholder entry
		if (selectableList != null && selectableList.size() == 0) {
			LimitedOffender ANYOffender = new LimitedOffender();
			ANYOffender.inmateUniqueId = -2;
			selectableList.add(ANYOffender);
		}

		dialog = new MultiSelectDialog(getContext(), selectableList, selectListener, false);
		dialog.setOnDismissListener(dismissListener);
	}

	public interface SelectionListener {
		void onSelectionChanged();

		void onOffenderSelected(LimitedOffender offender);
	}
	
	/**
	 * Removes the dialog's offender at the given position; the dialog must be set up first.
	 */
	public void removeDialogOffenderAt(int position) {
		dialog.removeOffenderAt(position);
	}
}
