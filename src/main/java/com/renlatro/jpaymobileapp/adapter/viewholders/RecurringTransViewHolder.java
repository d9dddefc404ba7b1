/*
 * Holds the payment-method icon, the text fields and the edit button of one recurring-transaction
 * row in a RecyclerView. The constructor passes the row to ButterKnife, which fills each field
 * through RecurringTransViewHolder_ViewBinding.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;

public class RecurringTransViewHolder extends RecyclerView.ViewHolder {
    /**
     * The field name differs from its id: the view under imv_icon is exposed as imvPaymentMethod.
     */
    @BindView(R.id.imv_icon)
    public ImageView imvPaymentMethod;
    @BindView(R.id.txt_payment_method)
    public TextView txtPaymentMethod;
    @BindView(R.id.txt_inmate)
    public TextView txtInmateName;
    @BindView(R.id.txt_interval)
    public TextView txtInterval;
    @BindView(R.id.txt_status)
    public TextView txtStatus;
    @BindView(R.id.txt_amount)
    public TextView txtAmount;
    /**
     * The view under btn_edit must be a JTouchFeedBackImageButton or a subclass of it, otherwise
     * binding throws.
     */
    @BindView(R.id.btn_edit)
    public JTouchFeedBackImageButton btnEdit;

    public RecurringTransViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
