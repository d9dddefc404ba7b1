/*
 * Base list adapter holding an item list and a set of checked rows, leaving row views and the
 * reaction to merged items to subclasses. Checked rows live in a SparseLongArray keyed by row
 * position, with the row's id as value, rather than keyed by item. Each change that takes effect
 * ends with notifyDataSetChanged so attached list views redraw.
 */
package app.mail;

import android.content.Context;
import android.util.SparseLongArray;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CheckableListAdapter extends BaseAdapter {

	protected ArrayList items;
	protected android.content.Context context;
	private SparseLongArray checkedItems;

	public CheckableListAdapter(Context context){
		super();
		this.context = context;
		checkedItems = new SparseLongArray();
	}

	/**
	 * Unchecking deletes the key rather than storing a marker, so getCheckedItems().size() counts
	 * only checked rows.
	 */
	private void updateChecked(int position, long id, boolean checked){
		if (checked){
			checkedItems.put(position, id);
		} else {
			checkedItems.delete(position);
		}

		this.notifyDataSetChanged();
	}

	public Object getLastItem(){
		if (items == null || items.size() == 0){
			return null;
		}
		return items.get(items.size() -1);
	}

	public SparseLongArray getCheckedItems(){
		return checkedItems;
	}

	public void setItems(ArrayList items){
		if (items != null){
			// ArrayList.clone is a shallow copy, so later adds or removes on the caller's list do
			// not reach the adapter, though element objects are shared.
			this.items = (ArrayList) items.clone();
			this.notifyDataSetChanged();
		}
	}

	public synchronized void addItems(ArrayList itemsToAdd){
		if (itemsToAdd != null && itemsToAdd.size() > 0){
			if (items == null){
				items = new ArrayList();
			}

			// the merged result comes back as two lists, appended in order
			List[] newItems = AppUtils.mergeLists(itemsToAdd, items);
			items.clear();
			items.addAll(newItems[0]);
			items.addAll(newItems[1]);

			onItemsUpdated(items);

			this.notifyDataSetChanged();
		}
	}

	/**
	 * Requires setItems or addItems to have created the list first.
	 */
	public void removeItem(Object obj){
		items.remove(obj);
		this.notifyDataSetChanged();
	}

	public void removeItems(Collection c){
		items.removeAll(c);

		this.notifyDataSetChanged();
	}

	public void clearChecked(){
		// A fresh array replaces the old one, so a reference taken earlier from getCheckedItems
		// keeps its old entries.
		checkedItems = new SparseLongArray();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	protected abstract void onItemsUpdated(List items);

	public void setChecked(int position, long id, boolean checked) {
		updateChecked(position, id, checked);

	}
	protected static class ViewHolder {
		public RelativeLayout layout;
		public ImageView leftImage;
		public ImageView rightImage;
		public TextView primaryText;
		public TextView secondaryText;
		public TextView dateText;
		public CheckBox checkBox;
	}
}
