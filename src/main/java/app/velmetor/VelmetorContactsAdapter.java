/*
 * Feeds a list view with contact rows, showing each contact's name, ID, agency and an unread
 * badge. The adapter keeps its own copy of the list, and updateContacts swaps that copy and
 * triggers a redraw. getView reuses recycled rows through a ViewHolder tag, so it finds each row's
 * views only once and then rewrites every field for the current position.
 */
package app.velmetor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.login.PushBadgeContactView;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;

public class VelmetorContactsAdapter extends BaseAdapter {
    private ArrayList contacts;
    private LayoutInflater inflater;

    public VelmetorContactsAdapter( Context context, ArrayList contacts ) {
        super();
        // clone makes a shallow copy, so adding or removing items in the caller's list later does
        // not change what is shown until updateContacts runs; the cast to a typed list is
        // unchecked.
        this.contacts = (ArrayList<LimitedOffender>)contacts.clone();
        this.inflater = LayoutInflater.from( context );
    }

    /*
     * Replaces the contacts with a copy of the given list and refreshes the views.
     */
    public void updateContacts( ArrayList contacts ) {
        this.contacts = (ArrayList<LimitedOffender>)contacts.clone();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.contacts != null ? this.contacts.size() : 0;
    }

    public Object getItem( int position ) {
        return this.contacts != null ? this.contacts.get( position ) : null;
    }

    public long getItemId( int position ) {
        // The position doubles as the ID, so an item's ID changes when the list is replaced with a
        // different order.
        return position;
    }

    public View getView( int position, View convertView, ViewGroup parent ) {
        VelmetorContactsAdapter.ViewHolder holder;

        // A row is inflated and its views cached only when no recycled row is offered; a recycled
        // row keeps its old holder, so each field below must be set for every position.
        if( convertView == null ) {
            convertView = this.inflater.inflate( R.layout.video_contacts_row, (ViewGroup)null );

            holder = new VelmetorContactsAdapter.ViewHolder();
            holder.nameView = (TextView)convertView.findViewById( R.id.textViewContactName );
            holder.idView = (TextView)convertView.findViewById( R.id.textViewContactID );
            holder.agencyView = (TextView)convertView.findViewById( R.id.txt_agency_name );
            holder.badgeView = (PushBadgeContactView)convertView.findViewById( R.id.textViewVmailNotifications );

            convertView.setTag( holder );
        }
        else {
            holder = (VelmetorContactsAdapter.ViewHolder)convertView.getTag();
        }

        LimitedOffender item = (LimitedOffender)this.contacts.get( position );
        holder.nameView.setText( item.firstName + " " + item.lastName );
        holder.idView.setText( "ID: " + item.getOffenderId() );
        holder.agencyView.setText( item.agencyName );
        holder.badgeView.setNumber( item.unreadCount );
        // The count is set first, then a positive count shows the badge, zero hides it and a
        // negative count clears it.
        if( item.unreadCount > 0 ) {
            holder.badgeView.showBadge();
        }
        else if( item.unreadCount == 0 ) {
            holder.badgeView.hideBadge();
        }
        else {
            holder.badgeView.clearBadge();
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView idView;
        TextView agencyView;
        PushBadgeContactView badgeView;
    }
}
