/*
 * Shows a grid of the products available to the user inside this RelativeLayout.
 * setUpAvailableProduct clears old children and gathers a ProductItem for each enabled product in
 * a fixed order. It then inflates the grid layout whose slot count matches the number gathered and
 * binds one item per ProductItemView slot. The seven flags yield at most five items, since the
 * email pair and the velmetor pair each give one, so every non-empty case has a matching layout;
 * with nothing enabled the view is left empty.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brisk.jpay.R;

import app.ui.ProductItem;

import java.util.ArrayList;

public class ProductAvailableView extends RelativeLayout {

    /**
     * All three constructors call init, so any setup placed there applies however the view is
     * created.
     */
    public ProductAvailableView(Context context) {
        super(context);
        init();
    }

    public ProductAvailableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ProductAvailableView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Email and velmetor each appear once whether plain or prepaid is enabled.
     */
    public void setUpAvailableProduct(boolean showEmail, boolean showEmailPrepaid, boolean showVelmetor, boolean showVelmetorPrepaid, boolean hasMedia, boolean hasMoneyTransfer, boolean hasScanAndShop) {
        // Clearing first lets repeated calls replace the previous grid instead of stacking grids.
        removeAllViews();

        // Collect the available products in display order; their count picks the grid layout
        ArrayList products = new ArrayList();
        if (hasMoneyTransfer) {
            products.add(new ProductItem(getResources().getString(R.string.money_transfer), R.drawable.ic_pa_money));
        }
        if (showEmail || showEmailPrepaid) {
            products.add(new ProductItem(getResources().getString(R.string.email), R.drawable.ic_pa_email));
        }
        if (showVelmetor || showVelmetorPrepaid) {
            products.add(new ProductItem(getResources().getString(R.string.videograms), R.drawable.ic_pa_velmetor));
        }
        if (hasMedia) {
            products.add(new ProductItem(getResources().getString(R.string.media), R.drawable.ic_pc_music));
        }
        if (hasScanAndShop) {
            products.add(new ProductItem(getResources().getString(R.string.snap_n_send), R.drawable.ic_pa_sns));
        }

        // Stays null when no product was gathered, which leaves the view empty after the clear
        // above.
        View layout = null;
        // Item order fixes the slot order: money transfer, email, velmetor, media, then snap and
        // send; e.g. email plus media fills slot 1 with email and slot 2 with media.
        if (products.size() == 1) {
            // Each grid layout must contain ProductItemView children with the ids product_item_1
            // up to its slot count, or the cast fails.
            layout = View.inflate(getContext(), R.layout.product_available_grid_1_item, null);
            ((ProductItemView) layout.findViewById(R.id.product_item_1)).bind((ProductItem) products.get(0));
        } else if (products.size() == 2) {
            layout = View.inflate(getContext(), R.layout.product_available_grid_2_items, null);
            ((ProductItemView) layout.findViewById(R.id.product_item_1)).bind((ProductItem) products.get(0));
            ((ProductItemView) layout.findViewById(R.id.product_item_2)).bind((ProductItem) products.get(1));
        } else if (products.size() == 3) {
            layout = View.inflate(getContext(), R.layout.product_available_grid_3_items, null);
            ((ProductItemView) layout.findViewById(R.id.product_item_1)).bind((ProductItem) products.get(0));
            ((ProductItemView) layout.findViewById(R.id.product_item_2)).bind((ProductItem) products.get(1));
            ((ProductItemView) layout.findViewById(R.id.product_item_3)).bind((ProductItem) products.get(2));
        } else if (products.size() == 4) {
            layout = View.inflate(getContext(), R.layout.product_available_grid_4_items, null);
            ((ProductItemView) layout.findViewById(R.id.product_item_1)).bind((ProductItem) products.get(0));
            ((ProductItemView) layout.findViewById(R.id.product_item_2)).bind((ProductItem) products.get(1));
            ((ProductItemView) layout.findViewById(R.id.product_item_3)).bind((ProductItem) products.get(2));
            ((ProductItemView) layout.findViewById(R.id.product_item_4)).bind((ProductItem) products.get(3));
        } else if (products.size() == 5) {
            // Five is the largest reachable count, when money transfer, email, velmetor, media and
            // snap and send are all enabled.
            layout = View.inflate(getContext(), R.layout.product_available_grid_5_items, null);
            ((ProductItemView) layout.findViewById(R.id.product_item_1)).bind((ProductItem) products.get(0));
            ((ProductItemView) layout.findViewById(R.id.product_item_2)).bind((ProductItem) products.get(1));
            ((ProductItemView) layout.findViewById(R.id.product_item_3)).bind((ProductItem) products.get(2));
            ((ProductItemView) layout.findViewById(R.id.product_item_4)).bind((ProductItem) products.get(3));
            ((ProductItemView) layout.findViewById(R.id.product_item_5)).bind((ProductItem) products.get(4));
        }
        if (layout != null) {
            addView(layout);
        }
    }
}
