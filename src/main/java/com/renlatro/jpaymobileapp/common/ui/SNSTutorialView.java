/*
 * A tutorial overlay that cycles through three panels in the order 2, 3, 1, 2 and so on, with one
 * panel visible at a time. When a panel's slide-in animation ends, its listener posts the next
 * panel after 2500 ms. Control therefore runs from each start method through a listener into the
 * next start method, with no loop or timer field. The cycle starts as soon as the view is
 * constructed. Tapping OK hides the view, and if the checkbox is ticked it also records that the
 * tutorial is complete.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brisk.jpay.R;

import cache.CachePrefs;

import app.util.AppUtils;

public class SNSTutorialView extends FrameLayout {

    private CheckBox dontShowAgain;
    private Button okButton;
    private LinearLayout step1Layout;
    private LinearLayout step2Layout;
    private LinearLayout step3Layout;

    public SNSTutorialView(Context context) {
        super(context);
        initViews();
    }

    public SNSTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SNSTutorialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with a null root and then added, so its root's layout_ attributes
        // are not applied and addView gives it FrameLayout's default parameters.
        RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.sns_tutorial_view, null);
        addView(parent);

        dontShowAgain = parent.findViewById(R.id.cb_dont_show_again);
        okButton = parent.findViewById(R.id.btn_ok);
        step1Layout = parent.findViewById(R.id.ll_step_1);
        step2Layout = parent.findViewById(R.id.ll_step_2);
        step3Layout = parent.findViewById(R.id.ll_step_3);

        okButton.setOnClickListener((v) -> onOkClicked(v));

        // Because the cycle starts at step 2, the first pass shows panels 2, 3, then 1.
        startStep2();
    }

    private void onOkClicked(View v)
    {
        // Completion is saved only when the box is ticked, but the view is set to GONE either way,
        // so it stops taking layout space.
        if(dontShowAgain.isChecked())
        {
            CachePrefs.completeSnsTutorial(getContext());
        }
        this.setVisibility(View.GONE);
    }

    private void startStep3()
    {
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.GONE);
        step3Layout.setVisibility(View.VISIBLE);

        // When this slide-in ends, Step3AnimationListener calls onStep3AnimationEnd, which queues
        // step 1 after 2500 ms.
        AppUtils.animateView(step3Layout, R.animator.fragment_slide_in_left, new Step3AnimationListener(this));
    }

    private void startStep1()
    {
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.GONE);
        step3Layout.setVisibility(View.GONE);

        // Step1AnimationListener adds the 2500 ms pause itself before onStep1AnimationEnd goes
        // straight to startStep2.
        AppUtils.animateView(step1Layout, R.animator.fragment_slide_in_left, new Step1AnimationListener(this));
    }

    private void startStep2()
    {
        animateStep2();
    }

    private void animateStep2()
    {
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.VISIBLE);
        step3Layout.setVisibility(View.GONE);

        // The end event goes to onStep2AnimationEnd, which schedules step 3.
        AppUtils.animateView(step2Layout, R.animator.fragment_slide_in_left, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SNSTutorialView.this.onStep2AnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void scheduleStep3()
    {
        // This is posted on the panel's message queue, so startStep3 runs on the UI thread. Each
        // panel stays 2500 ms after its slide-in ends before the next one replaces it.
        step3Layout.postDelayed(() -> SNSTutorialView.this.startStep3(), 2500);
    }

    private void scheduleStep1()
    {
        step1Layout.postDelayed(() -> SNSTutorialView.this.startStep1(), 2500);
    }

    private static class Step1AnimationListener implements Animation.AnimationListener
    {
        private final SNSTutorialView tutorialView;

        Step1AnimationListener(SNSTutorialView _tutorialView)
        {
            tutorialView = _tutorialView;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {

        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Unlike steps 2 and 3, the delay is made here rather than in a schedule method, and
            // the cycle then restarts at step 2.
            tutorialView.getStep1Layout().postDelayed(() -> tutorialView.onStep1AnimationEnd(), 2500);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private static class Step3AnimationListener implements Animation.AnimationListener
    {
        private final SNSTutorialView tutorialView;

        Step3AnimationListener(SNSTutorialView _tutorialView)
        {
            tutorialView = _tutorialView;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tutorialView.onStep3AnimationEnd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private LinearLayout getStep1Layout() {
        return step1Layout;
    }

    private void onStep1AnimationEnd()
    {
        startStep2();
    }

    private void onStep2AnimationEnd()
    {
        scheduleStep3();
    }

    private void onStep3AnimationEnd()
    {
        scheduleStep1();
    }

}
