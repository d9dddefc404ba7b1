/*
 * Adapts a raw list of offender records to recycled list rows. Each row's view holder caches its
 * child views so lookups run once per inflated row. An entry whose unique id is -2 shows a single
 * "add contact" line; any other shows its name, agency and "#"-prefixed offender id. Because a
 * recycled row may last have shown either kind, both visibilities are set on every bind.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.List;

public class LimitedOffenderAdapter extends BaseAdapter {
    /**
     * Raw list, possibly null; getCount and getItem treat null as empty, and elements are cast to
     * LimitedOffender in getView.
     */
    private List offenders;
    private LayoutInflater inflater;
    private String addContactText;

    /**
     * Cached child views of one row, stored as the row's tag and reused when the row is recycled.
     */
    private class ViewHolder {

        LinearLayout infoLayout;

        TextView singleLineView;

        TextView nameView;

        TextView facilityView;

        TextView idView;

        ViewHolder() {
        }
    }

    public LimitedOffenderAdapter(Context context, List offenders) {

        this.inflater = LayoutInflater.from(context);
        this.offenders = offenders;
        // Built once: the resource text followed by four tab characters and " + ".
        this.addContactText = context.getResources().getString(R.string.addContact) + "\t\t\t\t + ";
    }

    public int getCount() {
        return this.offenders == null ? 0 : this.offenders.size();
    }

    public Object getItem(int position) {
        // Negative or out-of-range positions give null instead of throwing, and getView then
        // leaves the row content unchanged.
        return (this.offenders == null || this.offenders.size() <= position || position < 0) ?
        null : this.offenders.get(position);
    }

    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is attached as the tag for later recycling.
            convertView = this.inflater.inflate(R.layout.p_p_item_view, null);
            holder = new ViewHolder();
            holder.infoLayout = convertView.findViewById(R.id.ln_inmate_info);
            holder.singleLineView = convertView.findViewById(R.id.txt_single_line);
            holder.nameView = convertView.findViewById(R.id.txt_inmate_name);
            holder.facilityView = convertView.findViewById(R.id.txt_inmate_facility);
            holder.idView = convertView.findViewById(R.id.txt_inmate_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getItem(position) != null) {
            // The cast throws ClassCastException if the list holds any other type.
            LimitedOffender offender = (LimitedOffender) getItem(position);
            // -2 marks the "add contact" entry
            if (offender.inmateUniqueId == -2) {
                // Hide the info block and show the single line, since this row may have been an
                // info row before.
                if (holder.infoLayout.getVisibility() == View.VISIBLE) {
                    holder.infoLayout.setVisibility(View.GONE);
                }
                if (holder.singleLineView.getVisibility() == View.GONE) {
                    holder.singleLineView.setVisibility(View.VISIBLE);
                }
                holder.singleLineView.setText(this.addContactText);
            } else {
                // The reverse switch for a normal entry, so a reused row never shows both parts.
                if (holder.singleLineView.getVisibility() == View.VISIBLE) {
                    holder.singleLineView.setVisibility(View.GONE);
                }
                if (holder.infoLayout.getVisibility() == View.GONE) {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                }
                holder.nameView.setText(offender.firstName + " " + offender.lastName);
                holder.facilityView.setText(offender.agencyName);
                // getOffenderId is appended after "#" through string concatenation.
                holder.idView.setText("#" + offender.getOffenderId());
            }
        }
        return convertView;
    }
}
