/*
 * Binds the search-inmate fragment to its views and handlers. The constructor looks up each
 * required view in the inflated layout and stores it in the target's fields. It also attaches
 * click, editor-action, focus and text listeners that call target methods. Each view that gets a
 * listener is also kept here, so unbind can later detach exactly those listeners. unbind is meant
 * to run once after binding: it nulls the target's view fields, removes the listeners, and throws
 * if called again.
 */
package com.renlatro.jpaymobileapp.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JRegisterSearchInmateFragmentView_ViewBinding implements Unbinder {

    /**
     * Fragment that receives the views; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private JRegisterSearchInmateFragmentView target;

    private View viewSelectContactLocation;

    private View viewInmateId;

    /**
     * Kept so the very same watcher instance can be passed to removeTextChangedListener in unbind;
     * a new instance would not match.
     */
    private TextWatcher viewInmateIdTextWatcher;

    private View viewSearch;

    private View viewInmateNotFound;

    public JRegisterSearchInmateFragmentView_ViewBinding(final JRegisterSearchInmateFragmentView target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error that ButterKnife's Utils throws when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_select_contact_location_w_value, "field 'edtSearchContactLocation' and method 'onBtnSelectContactLocationWithValueClicked'");
        target.edtSearchContactLocation = Utils.castView(view, R.id.btn_select_contact_location_w_value, "field 'edtSearchContactLocation'", AppCompatEditText.class);
        viewSelectContactLocation = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSelectContactLocationWithValueClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_inmate_id, "field 'edtInmateId', method 'onEditorActionActionListenerOfSearchBox', method 'onInmateIdEdtFocusChanged', and method 'onAfterTextChangedOfInmateId'");
        target.edtInmateId = Utils.castView(view, R.id.edt_inmate_id, "field 'edtInmateId'", AppCompatEditText.class);
        viewInmateId = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorActionActionListenerOfSearchBox(p0, p1, p2);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInmateIdEdtFocusChanged(p0, p1);
            }
        });
        // Only afterTextChanged forwards to the target; the other two callbacks are intentionally
        // empty.
        viewInmateIdTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p_Editable) {
                target.onAfterTextChangedOfInmateId(p_Editable);
            }
        };
        ((TextView) view).addTextChangedListener(viewInmateIdTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onBtnSearchInmateClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSearchInmateClicked();
            }
        });
        // These views are only assigned to fields with no listeners, so unbind just nulls them and
        // keeps no extra reference.
        target.tvSearchInmateState = Utils.findRequiredViewAsType(source, R.id.tv_search_inmate_state, "field 'tvSearchInmateState'", TextView.class);
        target.tvInmateId = Utils.findRequiredViewAsType(source, R.id.tv_inmate_id, "field 'tvInmateId'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.vLoading = Utils.findRequiredView(source, R.id.ll_searching, "field 'vLoading'");
        target.tilInmateId = Utils.findRequiredViewAsType(source, R.id.til_inmate_id, "field 'tilInmateId'", TextInputLayout.class);
        target.rlSearchNotFound = Utils.findRequiredView(source, R.id.rl_search_not_found, "field 'rlSearchNotFound'");
        // This view gets a click handler but no target field, so the local reference is the only
        // way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.tv_inmate_not_found, "method 'onInmateNotFoundClicked'");
        viewInmateNotFound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInmateNotFoundClicked();
            }
        });
    }

    @Override
    public void unbind() {
        JRegisterSearchInmateFragmentView target = this.target;
        // A second unbind call fails here instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below so that any later unbind call hits the guard above.
        this.target = null;

        target.edtSearchContactLocation = null;
        target.edtInmateId = null;
        target.btnSearch = null;
        target.tvSearchInmateState = null;
        target.tvInmateId = null;
        target.tvSearch = null;
        target.vLoading = null;
        target.tilInmateId = null;
        target.rlSearchNotFound = null;

        // Detaching listeners drops the anonymous listener objects, which each hold a reference to
        // the target fragment.
        viewSelectContactLocation.setOnClickListener(null);
        viewSelectContactLocation = null;
        ((TextView) viewInmateId).setOnEditorActionListener(null);
        viewInmateId.setOnFocusChangeListener(null);
        ((TextView) viewInmateId).removeTextChangedListener(viewInmateIdTextWatcher);
        viewInmateIdTextWatcher = null;
        viewInmateId = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewInmateNotFound.setOnClickListener(null);
        viewInmateNotFound = null;
    }
}
