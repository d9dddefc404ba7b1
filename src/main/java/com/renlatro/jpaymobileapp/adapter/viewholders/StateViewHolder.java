/*
 * Holds the name and check-icon views of one state row plus the parent container that takes
 * clicks. ButterKnife fills the fields through StateViewHolder_ViewBinding when the constructor
 * runs.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

public class StateViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_state_name)
    public TextView txtStateName;

    @BindView(R.id.imv_check_icon)
    public ImageView imgCheckIcon;

    @BindView(R.id.rl_parent)
    public View parent;

    public StateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Attaches the listener to parent; if parent is null, for example after unbind, it is looked
     * up again from itemView first.
     */
    public void setParentOnClickListener(View.OnClickListener listener) {
        if (parent == null) {
            parent = itemView.findViewById(R.id.rl_parent);
        }
        parent.setOnClickListener(listener);
    }
}
