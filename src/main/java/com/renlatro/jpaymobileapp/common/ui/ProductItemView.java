/*
 * Compound view for one product tile. It inflates the single-item layout into itself and positions
 * the inner product_sub_parent from a styled alignment value. It shows an icon and name once bind
 * receives a ProductItem. Only the two XML constructors exist, so it is created from layout files
 * such as the product grids.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisk.jpay.R;



import app.ui.ProductItem;

public class ProductItemView extends RelativeLayout {
    /**
     * The last item passed to bind; null until then.
     */
    public ProductItem item;

    public ProductItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyStyle(context, attributeSet);
    }

    public ProductItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyStyle(context, attributeSet);
    }

    private void applyStyle(Context context, AttributeSet attributeSet) {
        View.inflate(getContext(), R.layout.product_available_single_item, this);
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ProductItemView, 0, 0);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.product_sub_parent);
        LayoutParams layoutParams = (LayoutParams) relativeLayout.getLayoutParams();
        // Reads the first attribute of the ProductItemView styleable by index, defaulting to 0. A
        // value of 0 centres the tile, 1 aligns it left with a left margin, 2 aligns it right with
        // a right margin, and any other value adds no rule.
        int alignment = styledAttributes.getInteger(0, 0);
        if (alignment != 0) {
            if (alignment != 1) {
                if (alignment == 2) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.product_available_align_left_right_margin), 0);
                }
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.product_available_align_left_right_margin), 0, 0, 0);
            }
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        relativeLayout.setLayoutParams(layoutParams);
        // Recycled after the single read, since a TypedArray must not be used once returned.
        styledAttributes.recycle();
    }

    public void bind(ProductItem productItem) {
        this.item = productItem;
        ((ImageView) findViewById(R.id.imv_icon)).setImageResource(this.item.iconRes);
        ((TextView) findViewById(R.id.tv_product_name)).setText(this.item.name);
    }
}
