/*
 * Spinner adapter for states that reuses the country spinner row layout and its label id. Both
 * getView and getDropDownView show stateCode and reuse convertView through a holder stored in its
 * tag. The closed view draws a "Select Province" code in a faded color, and the drop-down list
 * does the same for a "State" code. Other entries use full color, and in the closed view they also
 * get the medium font.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import java.util.ArrayList;

public class StateSpinnerAdapter extends BaseAdapter {

    private ArrayList states;

    private Context context;

    public StateSpinnerAdapter(Context context, ArrayList states) {
        this.states = states;
        this.context = context;
    }

    /**
     * Returns the stateName field of the state at that position; a bad position throws.
     */
    public String getStateCode(int position) {
        JPayState state = (JPayState) getItem(position);

        return  state.stateName;
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setStates(ArrayList states) {
        this.states = states;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (states == null) {
            return 0;
        }

        return states.size();
    }

    @Override
    public Object getItem(int position) {
        // No range or null check; a bad position or a null list throws.
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so selection is tracked by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StateViewHolder holder;

        if (convertView == null) {
            // Reuses the country layout; its label is looked up through the country label id.
            convertView = LayoutInflater.from(context).inflate(R.layout.country_spinner_item, null);
            holder = new StateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StateViewHolder) convertView.getTag();
        }

        JPayState state = (JPayState) getItem(position);

        holder.label.setText(state.stateCode);

        // Placeholder detection in the closed view compares the code text exactly.
        if (state.stateCode.equals("Select Province")) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue_alpha_36));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue));
            holder.label.setTypeface(Typeface.create(context.getResources().getString(R.string.font_family_medium), Typeface.NORMAL));
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        StateViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_spinner_item, null);
            holder = new StateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StateViewHolder) convertView.getTag();
        }

        JPayState state = (JPayState) getItem(position);

        holder.label.setText(state.stateCode);

        // In the drop-down list, the faded color goes to an entry whose code is "State".
        if (state.stateCode.equals("State")) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue_alpha_36));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue));
        }

        return convertView;
    }

    class StateViewHolder {
        TextView label;
        public StateViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.tv_country_name);
        }
    }
}
