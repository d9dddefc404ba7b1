/*
 * Backs a list of video contacts. Each row shows the contact's name, id and a badge with the
 * number of unread video grams. The unread counts come from a list of string maps keyed "InmateID"
 * and "Count", matched against each contact's iD. getView reuses rows through a ViewHolder stored
 * in the view tag, hides the badge and then shows it only when the count is above zero.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.login.PushBadgeContactView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoContactsArrayAdapter extends BaseAdapter
{
	private final String kInmateID = "InmateID";
	private final String kCount = "Count";
	
	private LayoutInflater inflater;
	private ArrayList<LimitedOffender> contactList;
	/**
	 * May be null, in which case no row shows a badge.
	 */
	private List<HashMap<String, String>> unreadVGList = null;
	
	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder
	{
		TextView tvContactName;
		TextView tvContactId;
		PushBadgeContactView pushBadgeVmail;
	};

    public VideoContactsArrayAdapter(Context context, ArrayList<LimitedOffender> items, List<HashMap<String, String>> unreadVGList) 
    {
    	super();
    	this.contactList = items;
        this.inflater = LayoutInflater.from(context);
        this.unreadVGList = unreadVGList;
    }

    public int getCount() 
    {
        return contactList.size();
    }

    public Object getItem(int position) 
    {
        return contactList.get(position);
    }

    /**
     * The position doubles as the id, so ids change when the list changes.
     */
    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.video_contacts_row, null);
            holder = new ViewHolder();
            holder.tvContactName = (TextView) convertView.findViewById(R.id.textViewContactName);
            holder.tvContactId = (TextView) convertView.findViewById(R.id.textViewContactID);
            holder.pushBadgeVmail = (PushBadgeContactView) convertView.findViewById(R.id.textViewVmailNotifications);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        LimitedOffender lo = contactList.get(position);
        
        holder.tvContactName.setText(lo.firstName + " " + lo.lastName);
        holder.tvContactId.setText("id: " + lo.iD);
		// Recycled rows may still show a badge from an earlier contact, so the badge is hidden
		// before the count is checked.
		holder.pushBadgeVmail.setVisibility(View.INVISIBLE);
		
		// See how many unread video grams there are
		if(unreadVGList != null)
		{
	        int unreadVGCount = getUnreadVGCount(lo.iD);
	        if(unreadVGCount > 0)
	        {
	        	holder.pushBadgeVmail.setNumber(unreadVGCount);
				holder.pushBadgeVmail.setVisibility(View.VISIBLE);
	        }
		}
        
        return convertView;
    }
    
    /**
     * Scans the list linearly, and the first map whose InmateID equals the given id wins. The
     * method returns 0 when nothing matches. For example, the map {InmateID "42", Count "3"} and
     * id "42" give 3. A non-numeric Count makes parseInt throw NumberFormatException.
     */
    private int getUnreadVGCount(String inmateId)
    {
    	int count = 0;

        if(unreadVGList != null)
	    {
		    for (HashMap<String, String> vgCount : unreadVGList)
		    {
		    	if(inmateId.equals(vgCount.get(kInmateID)))
		    	{
		    		count = Integer.parseInt(vgCount.get(kCount));
		    		break;
		    	}
	    	}
	    }
	    
		return count;    	
    }
}
