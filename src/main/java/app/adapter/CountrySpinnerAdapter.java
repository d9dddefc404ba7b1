/*
 * Adapter that feeds Option entries to a country Spinner. getView draws the closed spinner and
 * getDropDownView draws each list entry. Both reuse convertView through a holder stored in its
 * tag. An entry labeled "Select Country" acts as a placeholder and is drawn in a faded color.
 * Other entries use full color, and in the closed view they also get the medium font.
 * getCountryCode maps a selected position back to the Option code.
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

import app.inmate.payment.Option;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends BaseAdapter {

    private ArrayList countries;

    private Context context;

    public CountrySpinnerAdapter(Context context, ArrayList countries) {
        this.countries = countries;
        this.context = context;
    }

    /**
     * No range check: a bad position throws from the list's get, and a null list throws as well.
     */
    public String getCountryCode(int position) {
        Option option = (Option) getItem(position);

        return  option.code;
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setCountries(ArrayList countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (countries == null) {
            return 0;
        }

        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so selection is tracked by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;

        if (convertView == null) {
            // The view is inflated without a parent, and its holder is cached in the tag for later
            // reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.country_spinner_item, null);
            holder = new CountryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set when it was first inflated.
            holder = (CountryViewHolder) convertView.getTag();
        }

        Option option = (Option) getItem(position);

        holder.label.setText(option.label);

        // Placeholder detection compares the label text, so the placeholder must carry exactly
        // this label.
        if (option.label.equals("Select Country")) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue_alpha_36));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue));
            // The medium typeface is set only on non-placeholder entries in the closed spinner
            // view.
            holder.label.setTypeface(Typeface.create(context.getResources().getString(R.string.font_family_medium), Typeface.NORMAL));
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_spinner_item, null);
            holder = new CountryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }

        Option option = (Option) getItem(position);

        holder.label.setText(option.label);

        if (option.label.equals("Select Country")) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue_alpha_36));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.jpay_dark_blue));
        }

        return convertView;
    }

    /**
     * Caches the label TextView so that recycled views skip findViewById.
     */
    class CountryViewHolder {
        TextView label;
        public CountryViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.tv_country_name);
        }
    }
}
