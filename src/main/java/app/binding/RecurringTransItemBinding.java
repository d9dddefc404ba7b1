/*
 * Binds the layout of one recurring-transfer entry to typed view fields whose root is a
 * FrameLayout. inflate builds the view tree and passes its root to bind, which looks up ten
 * required views by id in a fixed order and only then calls the private constructor with them. If
 * any lookup returns null, bind throws a NullPointerException naming that id's resource, so every
 * instance has all of its fields set. Each call to inflate or bind produces a separate instance
 * holding that tree's own views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;

public final class RecurringTransItemBinding {
    /**
     * Private and exposed through getRoot as the FrameLayout that bind cast the root to.
     */
    private final FrameLayout rootView;

    public final JTouchFeedBackImageButton btnEdit;

    public final ImageView imvIcon;

    public final LinearLayout lnImvLayout;

    public final LinearLayout lnTransInfo;

    public final TextView txtAmount;

    public final TextView txtInmate;

    public final TextView txtInterval;

    public final TextView txtPaymentMethod;

    public final TextView txtStatus;

    public final LinearLayout viewForeground;

    /**
     * Private so instances come only from bind, after each argument has been checked for null.
     */
    private RecurringTransItemBinding(FrameLayout rootView, JTouchFeedBackImageButton btnEdit,
            ImageView imvIcon, LinearLayout lnImvLayout, LinearLayout lnTransInfo, TextView txtAmount,
            TextView txtInmate, TextView txtInterval, TextView txtPaymentMethod, TextView txtStatus,
            LinearLayout viewForeground) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.imvIcon = imvIcon;
        this.lnImvLayout = lnImvLayout;
        this.lnTransInfo = lnTransInfo;
        this.txtAmount = txtAmount;
        this.txtInmate = txtInmate;
        this.txtInterval = txtInterval;
        this.txtPaymentMethod = txtPaymentMethod;
        this.txtStatus = txtStatus;
        this.viewForeground = viewForeground;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RecurringTransItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, because inflating
        // with attach true would return the parent instead of this layout's root; the parent still
        // supplies layout parameters, so a caller passing false gets a detached root that is sized
        // for that parent.
        View root = inflater.inflate(R.layout.recurring_trans_item_view, parent, false);
        // With attachToParent true, parent must be non-null or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecurringTransItemBinding bind(View rootView) {
        // Looks up each required child in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.btn_edit;
            // The variable's type fixes the type findChildViewById returns, so a layout that used
            // another view class for btn_edit would throw a ClassCastException here rather than
            // the missing-view error.
            JTouchFeedBackImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.imv_icon;
            ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
            if (imvIcon == null) {
                break missingId;
            }

            id = R.id.ln_imv_layout;
            LinearLayout lnImvLayout = ViewBindings.findChildViewById(rootView, id);
            if (lnImvLayout == null) {
                break missingId;
            }

            id = R.id.ln_trans_info;
            LinearLayout lnTransInfo = ViewBindings.findChildViewById(rootView, id);
            if (lnTransInfo == null) {
                break missingId;
            }

            id = R.id.txt_amount;
            TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtAmount == null) {
                break missingId;
            }

            id = R.id.txt_inmate;
            TextView txtInmate = ViewBindings.findChildViewById(rootView, id);
            if (txtInmate == null) {
                break missingId;
            }

            id = R.id.txt_interval;
            TextView txtInterval = ViewBindings.findChildViewById(rootView, id);
            if (txtInterval == null) {
                break missingId;
            }

            id = R.id.txt_payment_method;
            TextView txtPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (txtPaymentMethod == null) {
                break missingId;
            }

            id = R.id.txt_status;
            TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.view_foreground;
            LinearLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
            if (viewForeground == null) {
                break missingId;
            }

            // Requires the layout's root to be a FrameLayout; any other root type fails here with
            // a ClassCastException after every lookup has passed.
            return new RecurringTransItemBinding((FrameLayout) rootView, btnEdit, imvIcon, lnImvLayout,
                    lnTransInfo, txtAmount, txtInmate, txtInterval, txtPaymentMethod, txtStatus,
                    viewForeground);
        }
        // Reached only through a break, so id is the first lookup that came back null; later ids
        // are never checked, and getResourceName expands the id into the resource's full name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
