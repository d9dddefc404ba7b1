/*
 * Builds the settings menu rows from parallel label and icon arrays. It inflates a divider layout
 * at one position and a label-with-icon row at every other position. isEnabled makes the divider
 * and one other chosen row untappable, and the row labelled Prepaid is collapsed when both prepaid
 * flags in AppState are false.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.util.AppState;

public class SettingsAdapter extends ArrayAdapter {
    private final Context context;
    private final String[] labels;
    private final int[] icons;
    private final int dividerPosition;
    private final int disabledPosition;

    /**
     * labels and icons are matched by index and icons may be shorter than labels; dividerPosition
     * and disablePosition are list indexes.
     */
    public SettingsAdapter(Context context, String[] labels, int[] icons, int dividerPosition, int disablePosition) {
        super(context, R.layout.settingsrow, labels);
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.dividerPosition = dividerPosition;
        this.disabledPosition = disablePosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated on every call, so a recycled divider
        // view is never reused as a normal row or the reverse.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        if (position == dividerPosition) {
            rowView = inflater.inflate(R.layout.listview_divider, parent, false);
        }
        else {
            rowView = inflater.inflate(R.layout.settingsrow, parent, false);
            final TextView labelView = (TextView) rowView.findViewById(R.id.label);
            ImageView icon = null;
            // Rows past the end of the icon array get no icon set. Rows 2 and 10 keep their
            // drawable unscaled and centered, while all other rows scale it to fit.
            if (position < icons.length) {
                icon = (ImageView) rowView.findViewById(R.id.icon);
                if (position == 10 || position == 2) {
                    icon.setScaleType(ImageView.ScaleType.CENTER);
                    icon.setImageResource(icons[position]);
                }
                else {
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    icon.setImageResource(icons[position]);
                }
            }

            labelView.setText(labels[position]);
            labelView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            // Matches the exact label text "Prepaid"; the row, its icon and its label are hidden
            // only when both prepaid flags are false.
            if ((labels[position].equals("Prepaid")) && (!AppState.prepaidAllowed && !AppState.prepaidContactAllowed)) {
                rowView.setVisibility(View.GONE);
                if (icon != null) {
                    icon.setVisibility(View.GONE);
                }
                labelView.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The list ignores taps on the divider and on the disabled row because both return false
        // here.
        if (position == dividerPosition || position  == disabledPosition) {
            return false;
        }
        else {
            return true;
        }
    }
}
