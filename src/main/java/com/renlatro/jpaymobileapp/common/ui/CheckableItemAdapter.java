package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;

import java.util.List;

/**
 * List adapter in which at most one item is marked checked through setPos. The checked row shows
 * checkedImgId in bold white text, and the other rows are gray with no image.
 */
public class CheckableItemAdapter extends BaseAdapter {
		 
	/** The items. */
	private final List<CheckableItem> items;
	
	/** The selected position. */
	private int selectedPos = -1;
	
	/** The checked img id. */
	private int checkedImgId;
	
	/** The last checked name. */
	private String selectedItemName;
	
	/**
 * Instantiates a new checkable item adapter.
 * 
 * @param context
 *            the context
 * @param itemResId
 *            the item res id
 * @param items
 *            the items
 * @param checkedImgId
 *            the checked img id
 * @param otherImgId
 *            the other img id
 */
public CheckableItemAdapter(Context context, int itemResId, List<CheckableItem> items, int checkedImgId, int otherImgId) {
		this.items = items;
		this.checkedImgId = checkedImgId;
		// selectedPos is -1 here, so this call matches the current value and does nothing. No item
		// starts out checked.
		setPos(selectedPos);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}
	
	/**
	 * Sets the pos.
	 * 
	 * @param pos
	 *            the new pos
	 */
	public void setPos(int pos) {
		if (selectedPos != pos) {
			this.reset();
			this.items.get(pos).setChecked(true);
			this.selectedPos = pos;
			selectedItemName = items.get(pos).getName();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Reset.
	 */
	public void reset() {
		// Clears the checked flags on the items but leaves selectedPos and selectedItemName
		// unchanged.
		for (int i = 0; i < getCount(); i++) {
			this.items.get(i).setChecked(false);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Gets the item name.
	 * 
	 * @param idx
	 *            the idx
	 * @return the item name
	 */
	public String getItemName(int idx) {
		return items.get(idx).getName();
	}
	
	/**
	 * Sets the selected item by name.
	 * 
	 * @param name
	 *            the new selected item by name
	 */
	public void setSelectedItemByName(String name) {
		// Every matching name is passed to setPos, so when names repeat, the last match ends up
		// selected. If no name matches, nothing changes.
		for (int i = 0; i < getCount(); i++) {
			if (this.items.get(i).getName().equals(name)) {
				this.setPos(i);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CheckableItem item = this.items.get(position);
		View view;
		TextView itemName;
		ImageView itemImage;
		
		// Recycled rows are reused, so both branches below must set the colour, typeface and image
		// visibility. Otherwise a row would keep the state it had at its old position.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_item, null);
		} else {
			view = convertView;
		}
		
		itemName = (TextView) view.findViewById(R.id.itemName);
		
		itemName.setText(item.getName());
		
		// Locate the image view whose visibility marks the checked item
		itemImage = (ImageView) view.findViewById(R.id.itemImage);
		if (item.isChecked()) {
			itemImage.setImageResource(this.checkedImgId);
			itemImage.setVisibility(View.VISIBLE);
			itemName.setTextColor(parent.getContext().getResources().getColor(R.color.white));
			itemName.setTypeface(null, Typeface.BOLD);
		} else {
			itemName.setTextColor(Color.GRAY);
			itemImage.setVisibility(View.GONE);
			itemName.setTypeface(null, Typeface.NORMAL);
		}
		
		return view;
	}
	
	/**
	 * Gets the last checked name.
	 * 
	 * @return the last checked name
	 */
	public String getSelectedItemName() {
		// Holds the name captured at the last setPos. It is null until some item has been
		// selected.
		return selectedItemName;
	}
	
}
