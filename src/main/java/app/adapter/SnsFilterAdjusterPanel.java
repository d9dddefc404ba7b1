/*
 * Builds one seek-bar row per adjuster inside a given container and reports slider moves to an
 * AdjusterChangeListener as an adjuster index and value. renderAsync posts the work to the
 * container's message queue, so rows appear only after the current UI work finishes. Each render
 * replaces the container's whole content with fresh rows built from the AdjusterSource passed in.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.util.AppUtils;
import app.util.Filters;

public class SnsFilterAdjusterPanel {

    public interface AdjusterChangeListener {
        void onAdjusted(int index, int value);
    }

    private AdjusterChangeListener listener;
    private Context context;
    private Filters.AdjusterSource adjusters;
    private Filters.FilterType filter;
    private ViewGroup container;

    public SnsFilterAdjusterPanel(Context context, ViewGroup container, AdjusterChangeListener changeListener) {
        this.context = context;
        this.container = container;
        this.listener = changeListener;
    }

    /**
     * The row is inflated without a parent, so its root's layout attributes are dropped and the
     * container's defaults apply on addView.
     */
    private View createAdjusterRow(final int index) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.listview_sns_filter_adjuster_row, null);

        TextView nameView = convertView.findViewById(R.id.txtAdjusterName);
        // Adjusters without a name fall back to a default label.
        if (AppUtils.isNullOrEmpty(adjusters.getName(index))) {
            nameView.setText(context.getString(R.string.sns_filter_adjuster_default_name));
        } else {
            nameView.setText(adjusters.getName(index));
        }

        SeekBar seekBar = convertView.findViewById(R.id.skbAdjuster);
        // Progress is set before the listener is attached, so the initial value does not trigger
        // onAdjusted.
        seekBar.setProgress(adjusters.getValue(index));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // userTriggered is ignored, so programmatic progress changes are reported as well.
            public void onProgressChanged(SeekBar bar, int value, boolean userTriggered) {
                if (listener != null) {
                    listener.onAdjusted(index, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });

        // SRC_IN tints both the track and the thumb with one colour while keeping their shapes.
        Drawable progress = seekBar.getProgressDrawable();
        progress.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        progress = seekBar.getThumb();
        progress.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        return convertView;
    }

    private void renderAdjusters(Filters.AdjusterSource adjusters, Filters.FilterType filter) {
        this.adjusters = adjusters;
        this.filter = filter;
        // All old rows are removed first, so rendering again rebuilds from scratch rather than
        // appending.
        container.removeAllViews();
        for (int index = 0; index < this.adjusters.count(); index++) {
            container.addView(createAdjusterRow(index));
        }
    }

    public void renderAsync(final Filters.AdjusterSource adjusters, final Filters.FilterType filter) {
        container.post(() -> renderAdjusters(adjusters, filter));
    }
}
