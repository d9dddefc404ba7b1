/*
 * Caches a row whose whole view is a TextView; OffenderSpinnerAdapter uses it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

public class TextViewHolder {
    TextView label;
    public TextViewHolder(View v) {
        this.label = (TextView) v;
    }
}
