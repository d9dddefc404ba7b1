/*
 * Flow layout that places children left to right and starts a new row when the next child plus its
 * spacing would pass the view's measured width. onMeasure measures every child and adds up row
 * heights to get its own height. onLayout repeats the same width accumulation to position the
 * children, so the two must keep the same rule to agree on where rows break. The spacing values
 * come from XML attributes.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brisk.jpay.R;

public class AutoWrapItemViewGroup extends ViewGroup {

	private int horizontalSpacing = 0;
	private int verticalSpacing;
	private int maxHeight = 0;

	public AutoWrapItemViewGroup(Context context) {
		super(context);
		readAttributes(null);
	}

	public AutoWrapItemViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public AutoWrapItemViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Reads the auto_wrap_view_group attributes by index: 0 horizontal spacing, 1 vertical
	 * spacing, 2 max height. Each defaults to 0 and is truncated to whole pixels; the code-only
	 * constructor passes null and keeps the defaults.
	 */
	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.auto_wrap_view_group);
			maxHeight = (int) a.getDimension(2, 0);
			horizontalSpacing = (int) a.getDimension(0, 0);
			verticalSpacing = (int) a.getDimension(1, 0);
			a.recycle();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Place the children row by row, wrapping when a row is full
		int height = 0;
		int width = 0;
		int rowHeight = 0;

		int measuredWidth = 0;

		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {

			View child = getChildAt(i);

			// The running total includes each child's trailing spacing. Example: width 300,
			// children 100 wide, spacing 10: totals run 110, 220, 330, so the third child starts
			// row two at x 0 and the total resets to 110.
			measuredWidth = measuredWidth + child.getMeasuredWidth() + horizontalSpacing;

			if (measuredWidth > getMeasuredWidth()) {
				width = 0;
				// Row height uses the tallest child of the previous row.
				height += rowHeight + verticalSpacing;
				rowHeight = 0;
				measuredWidth = child.getMeasuredWidth() + horizontalSpacing;
			}

			// Positions are relative to this view's top-left corner; padding is not applied.
			child.layout(width, height, width + child.getMeasuredWidth(), height + child.getMeasuredHeight());
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());

			width += child.getMeasuredWidth() + horizontalSpacing;
		}

	}

	// TODO add support for max height if passed as a part of attrs
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int rowWidth = 0;
		// custom dimension calculation based on childs
		int childCount = getChildCount();

		int totalHeight = 0, maxHeight = 0, rowHeight = 0;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			// The first child opens row one, so its height plus verticalSpacing is counted once
			// here.
			if (totalHeight == 0) {
				totalHeight += child.getMeasuredHeight() + verticalSpacing;
				rowHeight = child.getMeasuredHeight();
			}

			// Accumulates row width, mirroring onLayout so both wrap at the same child.
			rowWidth = rowWidth + child.getMeasuredWidth() + horizontalSpacing;

			if (rowWidth > getMeasuredWidth()) {
				rowWidth = child.getMeasuredWidth() + horizontalSpacing;
				totalHeight += child.getMeasuredHeight() + verticalSpacing;
				rowHeight = child.getMeasuredHeight();
			} else if (child.getMeasuredHeight() > rowHeight) {
				totalHeight += child.getMeasuredHeight() - rowHeight;
				rowHeight = child.getMeasuredHeight();
			}
		}

		maxHeight = totalHeight;

		// The width stays as measured by super.onMeasure; only the height is replaced.
		setMeasuredDimension(getMeasuredWidth(), maxHeight);

	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

}
