/*
 * Shows contact rows from a list of maps and highlights the row at the selected position. getView
 * reuses recycled rows through a tagged holder, reads name, ID and agency from each map by key,
 * then paints the background; setSelectedPosition stores the index and triggers a redraw so the
 * highlight moves.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListAdapter extends BaseAdapter {

    private ArrayList items;
    /**
     * Starts at 0, so row 0 is highlighted until setSelectedPosition is called; -1 leaves every
     * row white.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    private Context context;
    
    public ContactListAdapter(Context c, ArrayList list) {
        context = c;
        this.items = list;
        this.inflater = LayoutInflater.from(c);
    }
    
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow list order rather than the contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // tagged on; recycled rows reuse the tag and skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inmate_contacts_row, null);
            holder = new ContactViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.TextViewContactNameId);
            holder.idView = (TextView) convertView.findViewById(R.id.contactIdTextView);
            holder.agencyView = (TextView) convertView.findViewById(R.id.txt_agency_name);
            convertView.setTag(holder);
        }else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        
        HashMap map = (HashMap) items.get(position);
    	// First name "F" and last name "L" give "F L"; a missing key puts the text null in its
    	// place.
    	String name = (String) map.get("offenderFirstName") + " " + (String) map.get("offenderLastName");
    	String id = (String) map.get("offenderID");
    	CharSequence agency = (CharSequence) map.get("offenderAgencyName");

        holder.nameView.setText(name);
        holder.idView.setText("#" + id);
        holder.agencyView.setText(agency);
        
        if(selectedPosition != -1 && position == selectedPosition){
        	int color = ContextCompat.getColor(context, R.color.holo_blue_light);
            convertView.setBackgroundColor(color);
        }else{
            // Recycled rows keep their old background, so every unselected row is reset to white
            // here.
            convertView.setBackgroundColor(Color.WHITE);
        }
        
        return convertView;
    }
    
    static class ContactViewHolder {
        TextView nameView;
        TextView idView;
        TextView agencyView;
    }
}
