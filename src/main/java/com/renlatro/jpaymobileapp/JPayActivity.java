package com.renlatro.jpaymobileapp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

/**
 * Base of the older stand-alone screens: a content layout under a custom title bar that has a
 * left (back) button, a title image, a title button and a search button, each hidden until the
 * screen shows it.
 */
public abstract class JPayActivity extends ActionbarActivity {

    protected View titleBar;
    protected Button buttonTitleLeft;
    protected Button buttonTitle;
    protected Button buttonSearch;
    protected ImageView imageViewTitle;
    protected View bottomBorder;

    protected void initView(int layoutId) {
        initView(layoutId, R.layout.titlebar_back_title);
    }

    /** Sets the content layout and puts titleLayoutId in the action bar. */
    protected void initView(int layoutId, int titleLayoutId) {
        setContentView(layoutId);
        titleBar = LayoutInflater.from(this).inflate(titleLayoutId, null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(titleBar);
        }
    }

    /** Finds the title bar's views; screens override it to find their own and call it first. */
    protected void initVariables() {
        if (titleBar == null) {
            return;
        }
        buttonTitleLeft = titleBar.findViewById(R.id.buttonTitleLeft);
        buttonTitle = titleBar.findViewById(R.id.buttonTitle);
        buttonSearch = titleBar.findViewById(R.id.buttonSearch);
        imageViewTitle = titleBar.findViewById(R.id.imageViewTitle);
        bottomBorder = titleBar.findViewById(R.id.titleBottomBorder);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    protected void showButtonTitleLeft() {
        setShown(buttonTitleLeft, true);
    }

    protected void hideButtonTitleLeft() {
        setShown(buttonTitleLeft, false);
    }

    protected void showButtonTitle() {
        setShown(buttonTitle, true);
    }

    protected void showImageViewTitle() {
        setShown(imageViewTitle, true);
    }

    protected void showButtonSearch() {
        setShown(buttonSearch, true);
    }

    protected void setBottomBorderColor(int color) {
        if (bottomBorder != null) {
            bottomBorder.setBackgroundColor(color);
        }
    }
}
