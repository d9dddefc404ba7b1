/*
 * Binds the select-contact fragment's six view fields from its layout and sends clicks on the
 * location button to onBtnSelectContactClicked. That button is the only view with a listener, so
 * it alone is kept for unbind. unbind nulls all six fields and detaches that listener, and throws
 * if called a second time.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.IndexerLinearLayout;
import com.renlatro.jpaymobileapp.common.ui.NoIOBListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JRegisterSelectContactFragmentView_ViewBinding implements Unbinder {

    private JRegisterSelectContactFragmentView target;

    private View viewSelectContactLocation;

    public JRegisterSelectContactFragmentView_ViewBinding(final JRegisterSelectContactFragmentView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_select_contact_location, "field 'btnSelectContactLocation' and method 'onBtnSelectContactClicked'");
        // The field is typed View, so the found view is assigned without a cast.
        target.btnSelectContactLocation = view;
        viewSelectContactLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSelectContactClicked();
            }
        });
        // Views without listeners are assigned directly and need no saved reference.
        target.tvRegisterDes1 = Utils.findRequiredView(source, R.id.tv_register_des_1, "field 'tvRegisterDes1'");
        target.llFacility = Utils.findRequiredView(source, R.id.ll_facilities, "field 'llFacility'");
        target.listViewFacilities = Utils.findRequiredViewAsType(source, R.id.lv_facilities, "field 'listViewFacilities'", NoIOBListView.class);
        target.llAlphabet = Utils.findRequiredViewAsType(source, R.id.ll_side_alphabet_layout, "field 'llAlphabet'", IndexerLinearLayout.class);
        target.selectContactView = Utils.findRequiredView(source, R.id.ll_top, "field 'selectContactView'");
    }

    @Override
    public void unbind() {
        JRegisterSelectContactFragmentView target = this.target;
        // Guards against a repeated unbind after the target was already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnSelectContactLocation = null;
        target.tvRegisterDes1 = null;
        target.llFacility = null;
        target.listViewFacilities = null;
        target.llAlphabet = null;
        target.selectContactView = null;

        // Removing the click listener releases the anonymous listener that holds the target
        // fragment.
        viewSelectContactLocation.setOnClickListener(null);
        viewSelectContactLocation = null;
    }
}
