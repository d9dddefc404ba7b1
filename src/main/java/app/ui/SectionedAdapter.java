package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of titled sections (PrepaidActivity: an "Email" and a "Velmetor" section of
 * contacts). Each section is a header row followed by the rows of its own adapter; header rows
 * cannot be clicked.
 */
public class SectionedAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;

    private final Context context;
    private final List<String> titles = new ArrayList<>();
    private final List<Adapter> sections = new ArrayList<>();

    public SectionedAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String title, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter adapter : sections) {
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            if (position == 0) {
                return titles.get(i);
            }
            int size = sections.get(i).getCount() + 1;
            if (position < size) {
                return sections.get(i).getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 1;
        for (Adapter adapter : sections) {
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = TYPE_HEADER + 1;
        for (Adapter adapter : sections) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            int size = adapter.getCount() + 1;
            if (position < size) {
                return typeOffset + adapter.getItemViewType(position - 1);
            }
            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            if (position == 0) {
                TextView header = convertView instanceof TextView ? (TextView) convertView
                        : (TextView) LayoutInflater.from(context).inflate(android.R.layout.preference_category, parent, false);
                header.setText(titles.get(i));
                return header;
            }
            int size = adapter.getCount() + 1;
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}
