/*
 * Holds the views of one card row in a RecyclerView and returns its foreground layer through
 * getForegroundView from BaseFragment. The constructor hands the row to ButterKnife, which fills
 * every field through CardListViewHolder_ViewBinding.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

import swipe.BaseFragment;

public class CardListViewHolder extends RecyclerView.ViewHolder implements BaseFragment {

    @BindView(R.id.card_number)
    public TextView textViewNumber;
    @BindView(R.id.card_expiration)
    public TextView textViewExpirationDate;
    @BindView(R.id.card_holders_name)
    public TextView textViewHoldersName;
    /**
     * Package-private unlike its neighbours, so outside this package it is reached only through
     * getForegroundView.
     */
    @BindView(R.id.view_foreground)
    View viewForeGround;
    @BindView(R.id.view_background)
    public View viewBackground;
    @BindView(R.id.img_agreement)
    public ImageView imgMoveToAgreement;
    @BindView(R.id.divider)
    public View viewDivider;

    public CardListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns null once CardListViewHolder_ViewBinding.unbind has cleared the field.
     */
    @Override
    public View getForegroundView() {
        return viewForeGround;
    }
}
