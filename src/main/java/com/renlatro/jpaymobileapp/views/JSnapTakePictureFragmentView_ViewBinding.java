/*
 * Binds a JSnapTakePictureFragmentView to its inflated layout. The constructor finds each required
 * view in source and stores ten of them into the fragment's fields. For eight of those, it also
 * attaches a debounced click listener that calls the matching fragment method. unbind runs once,
 * clearing the fragment fields and then detaching all eight listeners; a second call throws
 * IllegalStateException.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.SNSTutorialView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class JSnapTakePictureFragmentView_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; that null is the check that rejects a second unbind.
     */
    private JSnapTakePictureFragmentView target;

    /**
     * These view references duplicate the fragment fields, but stay here so unbind can still
     * detach each listener after the fragment fields are nulled.
     */
    private View viewBtnFlash;

    private View viewBtnSwitchCamera;

    private View viewBtnTakingPicture;

    private View viewBtnFilterAdjuster;

    private View viewBtnFilter;

    private View viewTexture;

    private View viewBtnHistory;

    private View viewBtnPickPhoto;

    public JSnapTakePictureFragmentView_ViewBinding(final JSnapTakePictureFragmentView target, View source) {
        this.target = target;

        View view;
        // Each clickable view is looked up once and then cast. A missing id or wrong view type
        // raises IllegalStateException with the quoted description, so the layout must hold every
        // id listed.
        view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'onBtnFlashClicked'");
        target.btnFlash = Utils.castView(view, R.id.btn_flash, "field 'btnFlash'", ImageButton.class);
        viewBtnFlash = view;
        // The debouncing listener drops a second click that arrives before the main thread
        // re-enables it, so one rapid double tap triggers one flash change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFlashClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onBtnSwitchCameraClicked'");
        target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageButton.class);
        viewBtnSwitchCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSwitchCameraClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_taking_picture, "field 'btnTakingPicture' and method 'onBtnTakingPictureClicked'");
        target.btnTakingPicture = Utils.castView(view, R.id.btn_taking_picture, "field 'btnTakingPicture'", ImageButton.class);
        viewBtnTakingPicture = view;
        // Debouncing here keeps a double tap from calling onBtnTakingPictureClicked twice in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakingPictureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pick_photo, "field 'btnPickPhoto' and method 'onBtnPickPhotoClicked'");
        target.btnPickPhoto = Utils.castView(view, R.id.btn_pick_photo, "field 'btnPickPhoto'", ImageButton.class);
        viewBtnPickPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPickPhotoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onBtnHistoryClicked'");
        target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", ImageButton.class);
        viewBtnHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnHistoryClicked();
            }
        });
        // The tutorial view is bound as a field only and gets no click listener.
        target.tutorialView = Utils.findRequiredViewAsType(source, R.id.sns_tutorial_view, "field 'tutorialView'", SNSTutorialView.class);
        // The camera texture is both a field and a click target; taps on it reach
        // onTextureClicked.
        view = Utils.findRequiredView(source, R.id.texture, "field 'textureView' and method 'onTextureClicked'");
        target.textureView = Utils.castView(view, R.id.texture, "field 'textureView'", GPUImageView.class);
        viewTexture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onBtnFilterClicked'");
        target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", ImageButton.class);
        viewBtnFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFilterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter_adjuster, "field 'btnFilterAdjuster' and method 'onBtnFilterAdjusterClicked'");
        target.btnFilterAdjuster = Utils.castView(view, R.id.btn_filter_adjuster, "field 'btnFilterAdjuster'", ImageButton.class);
        viewBtnFilterAdjuster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFilterAdjusterClicked();
            }
        });
        // The adjuster panel is bound as a field only; its visibility is driven by the fragment's
        // helpers.
        target.lnFilterAdjuster = Utils.findRequiredViewAsType(source, R.id.ln_filter_adjuster, "field 'lnFilterAdjuster'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so the rest of the method still
        // reaches the fragment.
        JSnapTakePictureFragmentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fragment fields are cleared first, which is why the fragment's helpers null-check the
        // views they touch.
        target.btnFlash = null;
        target.btnSwitchCamera = null;
        target.btnTakingPicture = null;
        target.btnPickPhoto = null;
        target.btnHistory = null;
        target.tutorialView = null;
        target.textureView = null;
        target.btnFilter = null;
        target.btnFilterAdjuster = null;
        target.lnFilterAdjuster = null;

        // The listeners capture target, so detaching them ends the views' references to the
        // fragment.
        viewBtnFlash.setOnClickListener(null);
        viewBtnFlash = null;
        viewBtnSwitchCamera.setOnClickListener(null);
        viewBtnSwitchCamera = null;
        viewBtnTakingPicture.setOnClickListener(null);
        viewBtnTakingPicture = null;
        viewBtnPickPhoto.setOnClickListener(null);
        viewBtnPickPhoto = null;
        viewBtnHistory.setOnClickListener(null);
        viewBtnHistory = null;
        viewTexture.setOnClickListener(null);
        viewTexture = null;
        viewBtnFilter.setOnClickListener(null);
        viewBtnFilter = null;
        viewBtnFilterAdjuster.setOnClickListener(null);
        viewBtnFilterAdjuster = null;
    }
}
