/*
 * Binds the detail fragment's WebView, date TextView and icon ImageView from an inflated layout
 * and wires the back view to onBackViewClicked; unbind reverses all of it.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

public class JNotificationDetailFragmentView_ViewBinding implements Unbinder {
    private JNotificationDetailFragmentView target;

    private View backButtonView;

    /**
     * Each required lookup throws, naming the field or method, if the id is absent or the view has
     * the wrong type.
     */
    public JNotificationDetailFragmentView_ViewBinding(final JNotificationDetailFragmentView target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
        target.tvDisplayDate = Utils.findRequiredViewAsType(source, R.id.tv_display_date, "field 'tvDisplayDate'", TextView.class);
        target.imvIcon = Utils.findRequiredViewAsType(source, R.id.imv_icon, "field 'imvIcon'", ImageView.class);
        backButtonView = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackViewClicked'");
        // The debouncing listener drops a tap that comes too soon after a previous one, so rapid
        // taps do not trigger several back navigations.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        JNotificationDetailFragmentView target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.tvContent = null;
        target.tvDisplayDate = null;
        target.imvIcon = null;
        // Removing the listener drops its reference to the fragment.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
    }
}
