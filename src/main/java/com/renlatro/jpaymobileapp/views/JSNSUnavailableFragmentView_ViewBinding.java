/*
 * Binds the unavailable screen's two description text views by id and clears them on unbind. A
 * second unbind throws IllegalStateException because the first one nulls target.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

public class JSNSUnavailableFragmentView_ViewBinding implements Unbinder {
    private JSNSUnavailableFragmentView target;

    public JSNSUnavailableFragmentView_ViewBinding(JSNSUnavailableFragmentView target, View source) {
        this.target = target;

        // Lookup fails if either id is missing or is not a TextView.
        target.tvDes1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_des_1, "field 'tvDes1'", TextView.class);
        target.tvDes2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_des_2, "field 'tvDes2'", TextView.class);
    }

    @Override
    public void unbind() {
        JSNSUnavailableFragmentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDes1 = null;
        target.tvDes2 = null;
    }
}
