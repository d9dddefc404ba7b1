/*
 * Binds the select-inmate fragment's RecyclerView field from its layout and nulls it on unbind. No
 * listeners are attached, and a second unbind throws IllegalStateException.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class JRegisterSelectInmateFragmentView_ViewBinding implements Unbinder {

    private JRegisterSelectInmateFragmentView target;

    public JRegisterSelectInmateFragmentView_ViewBinding(JRegisterSelectInmateFragmentView target, View source) {
        this.target = target;

        target.lvInmates = Utils.findRequiredViewAsType(source, R.id.lv_inmates, "field 'lvInmates'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JRegisterSelectInmateFragmentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call fails at the guard above.
        this.target = null;

        target.lvInmates = null;
    }
}
