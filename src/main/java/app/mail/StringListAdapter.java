/*
 * Backs a one-line dropdown with its own string list. replaceItems fills that list from a set, and
 * getItem and getCount read it instead of the base adapter's storage.
 */
package app.mail;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StringListAdapter extends ArrayAdapter
{
	private Context context;
	private List items = new ArrayList();

	public StringListAdapter(Context context)
	{
		super(context, android.R.layout.simple_dropdown_item_1line);
		this.context = context;
	}

	@Override
	public String getItem(int position)
	{
		return (String) items.get(position);
	}

	public void replaceItems(HashSet items)
	{
		// A null or empty set keeps the current items. The new order is the set's iteration order.
		if (items != null && items.size() > 0)
		{
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}
}
