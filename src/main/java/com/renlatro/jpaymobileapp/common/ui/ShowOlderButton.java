/*
 * A button-like view that switches between a "show older" text layout and a spinning loading
 * image. setState is the only public switch: it swaps which part is visible and starts or clears
 * the rotation. It does nothing when the requested state equals the current one. The state starts
 * as null, so the first setState call always takes effect.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;

public class ShowOlderButton extends FrameLayout {

    public enum  ViewState
    {
        loading,
        normal
    }

    private ViewState state;

    private ImageView loadingImage;
    private View normalLayout;
    private TextView showOlderText;

    public ShowOlderButton(Context context) {
        super(context);
        init();
    }

    public ShowOlderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowOlderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // Passing this as the root attaches the inflated layout directly to this FrameLayout, so
        // the returned parent is this view itself.
        View parent = View.inflate(getContext(), R.layout.show_older_button, this);
        normalLayout = parent.findViewById(R.id.ll_normal_layout);
        loadingImage = parent.findViewById(R.id.img_loading_animation);
        showOlderText = parent.findViewById(R.id.txt_show_older);
    }

    private void setLoadingVisible(boolean visible)
    {
        // This only moves between GONE and VISIBLE; an INVISIBLE image is left as it is in either
        // direction, and setNormalVisible works the same way.
        if(visible)
        {
            if(loadingImage.getVisibility() == View.GONE)
            {
                loadingImage.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(loadingImage.getVisibility() == View.VISIBLE)
            {
                loadingImage.setVisibility(View.GONE);
            }
        }
    }

    private void setNormalVisible(boolean visible)
    {
        if(visible)
        {
            if(normalLayout.getVisibility() == View.GONE)
            {
                normalLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(normalLayout.getVisibility() == View.VISIBLE)
            {
                normalLayout.setVisibility(View.GONE);
            }
        }
    }

    private void startLoadingAnimation()
    {
        // This is skipped when an animation is already attached, so entering loading again does
        // not restart the spin.
        if(loadingImage.getAnimation() == null)
        {
            // The rotation goes from 360 to 0 degrees about the image's centre, turning
            // counter-clockwise once per 1000 ms, and repeats forever.
            Animation spinAnim = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spinAnim.setDuration(1000);
            spinAnim.setRepeatMode(Animation.RESTART);
            spinAnim.setRepeatCount(Animation.INFINITE);
            loadingImage.startAnimation(spinAnim);
        }
    }

    private void stopLoadingAnimation()
    {
        // Clearing the attached animation lets the null check in startLoadingAnimation pass the
        // next time loading starts.
        loadingImage.setAnimation(null);
    }

    public ViewState getState() {
        return state;
    }

    public void setState(ViewState newState)
    {
        if(state == newState)
            return;

        state = newState;
        switch (newState)
        {
            case loading:
                setNormalVisible(false);
                setLoadingVisible(true);
                startLoadingAnimation();
                break;
            case normal:
                setNormalVisible(true);
                setLoadingVisible(false);
                stopLoadingAnimation();
                break;
        }
    }

    public void setText(String txt)
    {
        showOlderText.setText(txt);
    }
}
