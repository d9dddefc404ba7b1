/*
 * Assigns a VerticalItemHolder's two image views from its row view and clears them on unbind. The
 * holder's constructor triggers the lookups through ButterKnife.bind.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class VerticalItemHolder_ViewBinding implements Unbinder {
    private VerticalItemHolder target;

    public VerticalItemHolder_ViewBinding(VerticalItemHolder target, View source) {
        this.target = target;

        // Both views are cast to ImageView; a missing id or another view type throws an exception
        // naming the quoted field.
        target.imgQueue = Utils.findRequiredViewAsType(source, R.id.imgQueue, "field 'imgQueue'", ImageView.class);
        target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check_icon, "field 'imvCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        VerticalItemHolder target = this.target;
        // Unbind may succeed only once; a later call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQueue = null;
        target.imvCheck = null;
    }
}
