/*
 * Lists contacts by name, each with a check box whose state persists in a private
 * SharedPreferences file. The key depends on the contact type: "Email" keys join first name, last
 * name, the literal "Email" and the current user's id, while other types use a fixed prefix plus
 * the offender id. Every getView call goes through bindRow, which reloads the checked state and
 * replaces the click listener, so a recycled row always reflects its current contact.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.util.Session2;

import java.util.ArrayList;

public class PrepaidContactAdapter extends BaseAdapter {
    /**
     * The adapter's own copy, filled once in the constructor; later changes to the caller's list
     * are not seen.
     */
    private ArrayList contacts = new ArrayList();
    private String contactType;
    private Context context;
    private LayoutInflater inflater;

    static class ViewHolder {
        CheckBox checkBox;
        TextView nameView;
    }

    public PrepaidContactAdapter(Context context, ArrayList list, String contactType) {
        this.context = context;
        this.contacts.addAll(list);
        this.inflater = LayoutInflater.from(context);
        this.contactType = contactType;
    }

    /**
     * Runs after the click has toggled the box, so the new state is stored; commit writes
     * synchronously on the calling thread.
     */
    private static void saveCheckState(SharedPreferences prefs, String id, ViewHolder holder, View view) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(id, holder.checkBox.isChecked());
        editor.commit();
    }

    private void bindRow(int position, ViewHolder viewHolder, View view) {
        // Lookups repeat on every bind, recycled rows included.
        viewHolder.nameView = (TextView) view.findViewById(R.id.textViewPrepaidContact);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBoxPrepaid);
        LimitedOffender offender = (LimitedOffender) this.contacts.get(position);
        viewHolder.nameView.setText(offender.firstName + " " + offender.lastName);
        SharedPreferences prefs = this.context.getSharedPreferences("JPayMobileApp2PrefsFile", Context.MODE_PRIVATE);
        String uniqueId;
        if (this.contactType.equals("Email")) {
            // Example: user id 42 gives a key ending in "Email42", so the same contact is stored
            // per user.
            uniqueId = offender.firstName + offender.lastName + "Email" + Session2.userProfile.userId;
        } else {
            // Keyed only by offender id, so the state is shared across users.
            uniqueId = "VelmetorPrepaid" + offender.getOffenderId();
        }
        // A key never written reads as unchecked.
        viewHolder.checkBox.setChecked(prefs.getBoolean(uniqueId, false));
        // The listener is replaced on every bind, capturing this row's key.
        viewHolder.checkBox.setOnClickListener(v -> saveCheckState(prefs, uniqueId, viewHolder, v));
    }

    public int getCount() {
        return this.contacts.size();
    }

    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    public long getItemId(int position) {
        // The position itself serves as the row id.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.prepaid_contact_row, null);
            bindRow(position, viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            bindRow(position, (ViewHolder) convertView.getTag(), convertView);
        }
        return convertView;
    }
}
