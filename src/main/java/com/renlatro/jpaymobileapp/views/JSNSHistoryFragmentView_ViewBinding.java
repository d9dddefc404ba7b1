/*
 * Binds the history fragment's recycler and swipe-refresh views by id in its constructor, and
 * unbind nulls both fields and drops the target.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brisk.jpay.R;

public class JSNSHistoryFragmentView_ViewBinding implements Unbinder {
    private JSNSHistoryFragmentView target;

    public JSNSHistoryFragmentView_ViewBinding(JSNSHistoryFragmentView target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has the wrong type; the string names the field in
        // that error.
        target.rcvHistory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
        target.srlHistory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl_history, "field 'srlHistory'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        JSNSHistoryFragmentView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvHistory = null;
        target.srlHistory = null;
    }
}
