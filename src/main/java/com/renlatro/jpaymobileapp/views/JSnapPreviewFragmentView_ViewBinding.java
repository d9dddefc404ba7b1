/*
 * Connects a JSnapPreviewFragmentView to its inflated layout. The constructor looks up each
 * required view in source and stores eleven of them into the fragment's fields. It also attaches
 * debounced click listeners that call the fragment's five button handlers. unbind reverses this
 * work once, nulling the fragment fields and detaching the listeners, and a second call throws.
 * The five clickable views are also held here so their listeners can be removed, even though only
 * the send button has a matching fragment field.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;

import it.sephiroth.android.library.widget.HListView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class JSnapPreviewFragmentView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
     * already cleared.
     */
    private JSnapPreviewFragmentView target;

    /**
     * Kept only so unbind can detach the send listener; the same view is also stored as
     * target.btnSend.
     */
    private View viewBtnSend;

    private View viewBtnDiscard;

    private View viewBtnSticker;

    private View viewBtnCancelStick;

    private View viewBtnDoneStick;

    public JSnapPreviewFragmentView_ViewBinding(final JSnapPreviewFragmentView target, View source) {
        this.target = target;

        View view;
        // Utils lookups throw IllegalStateException, quoting the description string, when the id
        // is absent from source or the view has another type, so the layout must contain every id
        // used here.
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", GPUImageView.class);
        target.previewRoot = Utils.findRequiredView(source, R.id.ll_preview_root, "field 'previewRoot'");
        target.spReceivers = Utils.findRequiredViewAsType(source, R.id.sp_receivers, "field 'spReceivers'", PopupSpinner.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        viewBtnSend = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
        // after the previous one, so a rapid double tap calls onBtnSendClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendClicked();
            }
        });
        target.tvStampCost = Utils.findRequiredViewAsType(source, R.id.tv_stamp_cost, "field 'tvStampCost'", TextView.class);
        target.bottomToolBar = Utils.findRequiredViewAsType(source, R.id.list_tools, "field 'bottomToolBar'", HListView.class);
        target.sendArea = Utils.findRequiredViewAsType(source, R.id.send_area, "field 'sendArea'", LinearLayout.class);
        target.drawArea = Utils.findRequiredViewAsType(source, R.id.drawing_view_container, "field 'drawArea'", ViewGroup.class);
        target.sendButtonArea = Utils.findRequiredViewAsType(source, R.id.send_button_area, "field 'sendButtonArea'", LinearLayout.class);
        target.stickerButtonArea = Utils.findRequiredViewAsType(source, R.id.sticker_button_area, "field 'stickerButtonArea'", LinearLayout.class);
        target.imvFrame = Utils.findRequiredViewAsType(source, R.id.imvFrame, "field 'imvFrame'", RelativeLayout.class);
        // The discard, sticker, cancel-stick and done-stick buttons have no fragment field; their
        // views are kept here only so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.btn_discard, "method 'onBtnDiscardClicked'");
        viewBtnDiscard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDiscardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sticker, "method 'onBtnStickerClicked'");
        viewBtnSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnStickerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_stick, "method 'onBtnCancelStickClicked'");
        viewBtnCancelStick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelStickClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done_stick, "method 'onBtnDoneStickClicked'");
        viewBtnDoneStick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDoneStickClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field into a local so it can be nulled first; once it is null, any later
        // unbind call fails here.
        JSnapPreviewFragmentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgPreview = null;
        target.previewRoot = null;
        target.spReceivers = null;
        target.btnSend = null;
        target.tvStampCost = null;
        target.bottomToolBar = null;
        target.sendArea = null;
        target.drawArea = null;
        target.sendButtonArea = null;
        target.stickerButtonArea = null;
        target.imvFrame = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the fragment reachable after unbinding.
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewBtnDiscard.setOnClickListener(null);
        viewBtnDiscard = null;
        viewBtnSticker.setOnClickListener(null);
        viewBtnSticker = null;
        viewBtnCancelStick.setOnClickListener(null);
        viewBtnCancelStick = null;
        viewBtnDoneStick.setOnClickListener(null);
        viewBtnDoneStick = null;
    }
}
