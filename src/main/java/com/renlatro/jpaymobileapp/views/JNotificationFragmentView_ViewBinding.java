/*
 * Binds the list fragment's RecyclerView, progress bar and empty-state view from an inflated
 * layout, and clears them again on unbind.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

public class JNotificationFragmentView_ViewBinding implements Unbinder{
    private JNotificationFragmentView target;

    public JNotificationFragmentView_ViewBinding(JNotificationFragmentView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing. The empty view is bound as a
        // plain View, so any view type can fill that slot.
        target.rlvNotification = Utils.findRequiredViewAsType(source, R.id.rlv_notification_list, "field 'rlvNotification'", RecyclerView.class);
        target.pgbLoading = Utils.findRequiredViewAsType(source, R.id.pgb_loading, "field 'pgbLoading'", ProgressBar.class);
        target.emptyView = Utils.findRequiredView(source, R.id.rl_empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        JNotificationFragmentView target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.rlvNotification = null;
        target.pgbLoading = null;
        target.emptyView = null;
    }
}
